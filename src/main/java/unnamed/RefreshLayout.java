package unnamed;

/**
 * The refresh layout under the app's own name (SmartRefreshLayout implements it).
 */
public interface RefreshLayout extends com.dorbebex.club.view.refresh.api.RefreshLayout {
    /**
     * Whether the content moves with the header and footer while they are pulled (else they are
     * drawn over it).
     */
    RefreshLayout setFeatureEnabled(boolean enabled);

    /**
     * How far the content follows the finger: 1 is all the way (the drag rate).
     */
    RefreshLayout setRatio(float ratio);
}
