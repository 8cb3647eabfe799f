/*
 * Both attach methods forward the same view to the inherited attachAll and do the same thing.
 */
package unnamed;

/**
 * Presenter of an activity post (a post with a sign-up form).
 */
public class BlogDetailsActivePresenter extends BasePresenter {
    public void attachActiveView(BlogFloorData view) {
        attachAll(view);
    }

    public void attachHost(BlogFloorData view) {
        attachAll(view);
    }
}
