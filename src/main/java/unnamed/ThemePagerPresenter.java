package unnamed;

/**
 * Presenter of a post pager page: the pager attaches itself as the view and hands in its paging
 * listener.
 */
public class ThemePagerPresenter extends BasePresenter {
}
