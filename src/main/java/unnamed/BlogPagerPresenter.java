package unnamed;

/**
 * Presenter of a page in the theme pager.
 */
public class BlogPagerPresenter extends BasePresenter {
}
