package unnamed;

/**
 * Tab taps of a CommonTabLayout: a new tab chosen, or the current tab tapped again.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    /**
     * Called instead of onTabSelect when the tapped tab is already current.
     */
    void onTabReselect(int position);
}
