// Stand-in for me.jessyan.autosize.unit.UnitsManager of AndroidAutoSize: which units are adapted.
package me.jessyan.autosize.unit;

public class UnitsManager {

    private boolean supportSP = true;

    public UnitsManager setSupportSP(boolean supportSP) {
        this.supportSP = supportSP;
        return this;
    }
}
