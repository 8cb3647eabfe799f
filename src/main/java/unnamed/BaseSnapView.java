/*
 * A BasePresenter that drops every attached callback through detachAll in onRelease and reports
 * that it has no listener of its own.
 */
package unnamed;

/**
 * Presenter of a post page that a fragment releases when it goes away: releasing detaches every
 * callback, and it has no page listener of its own.
 */
public class BaseSnapView extends BasePresenter {

    public void onRelease() {
        detachAll();
    }

    public boolean hasListener() {
        return false;
    }
}
