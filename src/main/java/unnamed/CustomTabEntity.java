package unnamed;

/**
 * One tab of a CommonTabLayout.
 */
public interface CustomTabEntity {

    /**
     * The text shown on the tab.
     */
    String getTabTitle();
}
