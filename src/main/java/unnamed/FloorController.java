/*
 * Builds the comments panel for a detail page. create settles which adapter the panel's list shows
 * and, when that adapter is a BaseBlogDetailsAdapter, makes it the page's adapter as well.
 * setViewDelegate then hands the page's delegate to that adapter as its floor data, so it has to
 * run after create has set the adapter.
 */
package unnamed;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * The comments panel of a detail page: the page's floors in a FloorControllerBase, with the
 * page's view delegate.
 */
public class FloorController extends FloorControllerBase {

    public final BaseBlogDetailsFragment<?> host;
    public BlogViewDelegate viewDelegate;

    public FloorController(Activity activity, BaseBlogDetailsFragment<?> host) {
        super(activity);
        this.host = host;
    }

    /**
     * Makes the panel of host; with no adapter given it shows the adapter of the page's own list.
     * A page without a list of its own (the pagers' pages) hands the panel its details adapter,
     * which then is the page's adapter.
     */
    public static FloorController create(Activity activity, BaseBlogDetailsFragment<?> host, RecyclerView.Adapter<?> adapter) {
        FloorController controller = new FloorController(activity, host);
        // With a null host, or a host without a list, the panel keeps whatever adapter was passed,
        // which may be null.
        if (adapter == null && host != null && host.getRecyclerView() != null) {
            adapter = host.getRecyclerView().getAdapter();
        }
        // The adapter is wired to the host's tag and size callbacks before the list receives it.
        if (adapter instanceof BaseBlogDetailsAdapter && host != null) {
            host.adapter = (BaseBlogDetailsAdapter) adapter;
            host.adapter.setTagUICallback(host.getTagForUICallback());
            host.adapter.setSizeCallback(host.getSizeCallback());
        }
        controller.setAdapter(adapter);
        return controller;
    }

    public BlogViewDelegate getViewDelegate() {
        return viewDelegate;
    }

    /** The page's presenter: the floor data (the post's detail) of the panel's list. */
    public void setViewDelegate(BlogViewDelegate viewDelegate) {
        this.viewDelegate = viewDelegate;
        // When the list's adapter is of any other type, the delegate is only stored.
        if (list.getAdapter() instanceof BaseBlogDetailsAdapter) {
            ((BaseBlogDetailsAdapter) list.getAdapter()).setFloorData(viewDelegate);
        }
    }

    public void setPresenter(BlogViewDelegate presenter) {
        setViewDelegate(presenter);
    }
}
