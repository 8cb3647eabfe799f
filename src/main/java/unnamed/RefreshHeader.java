package unnamed;

/**
 * The refresh header under the app's own name.
 */
public interface RefreshHeader extends com.dorbebex.club.view.refresh.api.RefreshHeader {
}
