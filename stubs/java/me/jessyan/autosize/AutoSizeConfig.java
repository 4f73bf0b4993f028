// Stand-in for me.jessyan.autosize.AutoSizeConfig of AndroidAutoSize: takes the app's screen
// adaptation settings (there is no density adaptation here to apply them to).
package me.jessyan.autosize;

import me.jessyan.autosize.external.ExternalAdaptManager;
import me.jessyan.autosize.unit.UnitsManager;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final UnitsManager unitsManager = new UnitsManager();
    private final ExternalAdaptManager externalAdaptManager = new ExternalAdaptManager();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the flag, which AndroidAutoSize stores.
     */
    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        return this;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener onAdaptListener) {
        return this;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }

    public ExternalAdaptManager getExternalAdaptManager() {
        return externalAdaptManager;
    }
}
