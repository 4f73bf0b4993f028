// Stand-in for me.jessyan.autosize.external.ExternalAdaptManager of AndroidAutoSize: the
// activities (of outside libraries) left out of the adaptation; there is no adaptation here.
package me.jessyan.autosize.external;

public class ExternalAdaptManager {

    /**
     * Records nothing; AndroidAutoSize keeps the class.
     */
    public ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
        return this;
    }
}
