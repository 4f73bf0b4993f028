// Stand-in for me.jessyan.autosize.external.ExternalAdaptManager of AndroidAutoSize: the
// activities (of outside libraries) left out of the adaptation.
package me.jessyan.autosize.external;

import java.util.ArrayList;
import java.util.List;

public class ExternalAdaptManager {

    private final List<String> cancelAdaptList = new ArrayList<>();

    public synchronized ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
        cancelAdaptList.add(targetClass.getCanonicalName());
        return this;
    }
}
