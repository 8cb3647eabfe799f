/*
 * Takes one page of hot posts for ForumdFragment and hides its loading views once the request
 * ends. All work goes through ForumdFragment's static accessors on the fragment given at
 * construction. Both callbacks do nothing once that fragment has no activity.
 */
package unnamed;

import android.view.View;

import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.ForumBlogRecommend;
import com.dorbebex.club.module.forum.fragment.ForumdFragment;
import com.dorbebex.club.utils.SpAgents;

import java.util.List;

/**
 * One page of the forum index's hot posts: a refresh (page 1) replaces the list and the forum
 * cache, a later page is added below.
 */
public class HotBlogCallback extends JsonCallback<ForumBlogRecommend> {
    public final ForumdFragment fragment;
    public final boolean refresh;
    public final int page;

    public HotBlogCallback(ForumdFragment fragment, boolean refresh, int page) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.page = page;
    }

    @Override
    public void onSuccess(HttpResponse<ForumBlogRecommend> response) {
        ForumBlogRecommend data = response.getData();
        // With no data, or a fragment already detached from its activity, the list, the cache and
        // the page number all stay as they were.
        if (data == null || fragment.getActivity() == null) {
            return;
        }
        List<BlogItemInfo> blogs = data.getHotthreadlist();
        if (refresh) {
            SpAgents.getForumCacheAgent().putString(ForumdFragment.HOT_CACHE_KEY, JsonUtils.toJson(data));
            // The cache counts as loaded only when the refreshed list has posts, yet an empty or
            // null list is still written to the cache first.
            ForumdFragment.setHotCacheLoaded(fragment, !CollectionUtils.isEmpty(blogs));
        }
        // The page is recorded only after a successful reply, so a failed request leaves the
        // fragment's current page unchanged.
        ForumdFragment.setCurrentPage(fragment, page);
        ForumdFragment.getAdapter(fragment).addBlogItems(blogs, refresh);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Same detachment check as onSuccess. This is done in onFinish rather than onSuccess, so
        // that onSuccess's early returns do not skip it.
        if (fragment.getActivity() == null) {
            return;
        }
        ForumdFragment.getProgressLayout(fragment).setVisibility(View.GONE);
        ForumdFragment.stopRefresh(fragment, ForumdFragment.getRefreshLayout(fragment));
    }
}
