/*
 * All four setters pass the same page to attachAll, inherited through BlogPagerPresenter, once for
 * each role the page plays.
 */
package unnamed;

/**
 * The theme pager page's presenter; the page is its detail view, pager view, comment tag provider
 * and host at once.
 */
public class BlogPagerPresenterImpl extends BlogPagerPresenter {
    public void setDetailView(BlogFloorData view) {
        attachAll(view);
    }

    public void setPagerView(BlogFloorData view) {
        attachAll(view);
    }

    public void setCommentProvider(BlogFloorData view) {
        attachAll(view);
    }

    public void setHost(BlogFloorData view) {
        attachAll(view);
    }
}
