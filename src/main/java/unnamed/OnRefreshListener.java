package unnamed;

/**
 * Called when the user pulls the list down to refresh it.
 */
public interface OnRefreshListener {

    /**
     * Gets the layout that was pulled, so one listener can serve several layouts.
     */
    void onRefresh(RefreshLayout refreshLayout);
}
