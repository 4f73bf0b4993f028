// Stand-in for me.jessyan.autosize.unit.UnitsManager of AndroidAutoSize: which units are adapted
// (there is no adaptation here).
package me.jessyan.autosize.unit;

public class UnitsManager {

    /**
     * Ignores the flag; AndroidAutoSize stores it.
     */
    public UnitsManager setSupportSP(boolean supportSP) {
        return this;
    }
}
