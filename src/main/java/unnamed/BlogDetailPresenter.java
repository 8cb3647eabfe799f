/*
 * Forwards each selected blog snap item to an optional PagingListener and reports whether that
 * listener is active. Release drops the listener. The three attach methods each hand the view to
 * attachAll.
 */
package unnamed;

import com.dorbebex.club.bean.forum.BlogSnapItem;

public class BlogDetailPresenter extends BaseSnapView implements BlogSnapListener {
    public PagingListener listener;

    @Override
    public void onBlogSnapSelected(BlogSnapItem blogSnapItem) {
        // Reads the field once into a local, so the null check and the call use the same listener.
        PagingListener pagingListener = this.listener;
        if (pagingListener == null) {
            return;
        }
        pagingListener.handleSnapItem(blogSnapItem);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Clears the listener after the superclass release, so later selections are ignored and
        // hasListener returns false.
        setListener((PagingListener) null);
    }

    @Override
    public boolean hasListener() {
        PagingListener pagingListener = this.listener;
        if (pagingListener == null) {
            return false;
        }
        return pagingListener.isActive();
    }

    public void setListener(PagingListener pagingListener) {
        this.listener = pagingListener;
    }

    public void attachCallback(BlogFloorData view) {
        attachAll(view);
    }

    public void attachListener(BlogFloorData view) {
        attachAll(view);
    }

    public void attachHost(BlogFloorData view) {
        attachAll(view);
    }
}
