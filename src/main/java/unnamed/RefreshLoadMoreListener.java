package unnamed;

/**
 * Refresh on a pull down, and load the next page on a pull up at the end of the list.
 */
public interface RefreshLoadMoreListener extends OnRefreshListener {

    /**
     * Extends OnRefreshListener, so one object handles both pulls.
     */
    void onLoadMore(RefreshLayout refreshLayout);
}
