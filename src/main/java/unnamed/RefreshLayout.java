package unnamed;

/**
 * The pull-to-refresh container as its listeners see it (SmartRefreshLayout implements it).
 */
public interface RefreshLayout {
}
