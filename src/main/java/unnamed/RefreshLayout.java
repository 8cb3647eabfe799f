package unnamed;

/**
 * The refresh layout under the app's own name (SmartRefreshLayout implements it).
 */
public interface RefreshLayout extends com.dorbebex.club.view.refresh.api.RefreshLayout {
}
