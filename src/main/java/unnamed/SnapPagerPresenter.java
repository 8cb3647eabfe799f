/*
 * isActive is true until the presenter is destroyed. handleSnapItem opens the picked post's detail
 * page by its tid through BlogDetailsActivity.openBlog, using the activity of the fragment the
 * presenter holds.
 */
package unnamed;

import android.app.Activity;

import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.bean.forum.BlogSnapItem;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;

/**
 * Presenter of a post pager page: the pager attaches itself as the view and hands in its paging
 * listener; a snap item picked on one of its pages opens that post.
 */
public class SnapPagerPresenter extends BasePresenter implements PagingListener {

    @Override
    public boolean isActive() {
        return !isDestroyed();
    }

    @Override
    public void handleSnapItem(BlogSnapItem snapItem) {
        BaseFragment fragment = getFragment();
        Activity activity = fragment != null ? fragment.getActivity() : null;
        // A null item, a missing fragment or activity, or a finishing activity drops the tap, so
        // no page opens from a screen that is closing.
        if (snapItem == null || activity == null || activity.isFinishing()) {
            return;
        }
        BlogDetailsActivity.openBlog(activity, snapItem.getTid());
    }
}
