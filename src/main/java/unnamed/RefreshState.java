/*
 * Holds the library's None, Refreshing and Loading states under this class name. The fields are
 * the same enum instances, so comparing them with == against the library's values works.
 */
package unnamed;

/**
 * The refresh layout's states under the app's own name.
 */
public final class RefreshState {
    public static final com.dorbebex.club.view.refresh.constant.RefreshState None =
            com.dorbebex.club.view.refresh.constant.RefreshState.None;
    public static final com.dorbebex.club.view.refresh.constant.RefreshState Refreshing =
            com.dorbebex.club.view.refresh.constant.RefreshState.Refreshing;
    public static final com.dorbebex.club.view.refresh.constant.RefreshState Loading =
            com.dorbebex.club.view.refresh.constant.RefreshState.Loading;

    /**
     * Private, so the class only serves as a holder of constants.
     */
    private RefreshState() {
    }
}
