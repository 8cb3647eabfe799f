/*
 * All four setters hand the same view to the inherited attachAll; only their names tell which role
 * of the page is being attached.
 */
package unnamed;

/**
 * Presenter of a snapshot-activity post page.
 */
public class BlogDetailsPresenter extends BasePresenter {
    public void setDetailView(BlogFloorData view) {
        attachAll(view);
    }

    public void setFloorView(BlogFloorData view) {
        attachAll(view);
    }

    public void setSnapView(BlogFloorData view) {
        attachAll(view);
    }

    public void setPageCallbacks(BlogFloorData view) {
        attachAll(view);
    }
}
