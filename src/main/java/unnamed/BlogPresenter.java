/*
 * Each of the five methods forwards its view unchanged to the inherited attachAll, so a page that
 * calls them all is attached once per call.
 */
package unnamed;

/**
 * Presenter of a single post page (hey-show, video): every part of the page that it is handed is
 * the page itself, so each attach routes the callbacks to it.
 */
public class BlogPresenter<T> extends BasePresenter {
    public void setDetailView(BlogFloorData view) {
        attachAll(view);
    }

    public void setWebCallback(BlogFloorData view) {
        attachAll(view);
    }

    public void attachPage(BlogFloorData view) {
        attachAll(view);
    }

    public void attachItem(BlogFloorData view) {
        attachAll(view);
    }

    public void attachBlogClick(BlogFloorData view) {
        attachAll(view);
    }
}
