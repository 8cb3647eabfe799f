/*
 * Handles the reply to a recommended-plates request for the forum index fragment. On success it
 * caches the reply as JSON, records whether plates were loaded and hands them to the adapter. On
 * finish it hides the progress view and stops the refresh indicator.
 */
package unnamed;

import android.view.View;

import com.dorbebex.club.bean.forum.ForumPlateRecommend;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.module.forum.fragment.ForumdFragment;
import com.dorbebex.club.utils.SpAgents;

import java.util.List;

/**
 * The forum index's recommended plates: shows them and keeps them in the forum cache, where the
 * index reads them at its next start.
 */
public class PlateCallback extends JsonCallback<ForumPlateRecommend> {
    public final ForumdFragment fragment;
    public final boolean refresh;

    public PlateCallback(ForumdFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(HttpResponse<ForumPlateRecommend> response) {
        ForumPlateRecommend data = response.getData();
        // A reply with no data, or a fragment no longer attached to an activity, leaves the cache,
        // the flag and the list as they were.
        if (data == null || fragment.getActivity() == null) {
            return;
        }
        List<PlateItemInfo> plates = data.getRecommentlist();
        // The whole reply is cached, even when its plate list is empty or null.
        SpAgents.getForumCacheAgent().putString(ForumdFragment.PLATES_CACHE_KEY, JsonUtils.toJson(data));
        // Only a non-empty list counts as loaded, so a later reconnect asks again for an empty one.
        ForumdFragment.setPlateCacheLoaded(fragment, !CollectionUtils.isEmpty(plates));
        ForumdFragment.getAdapter(fragment).setPlateItems(plates);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // A detached fragment's views are left alone once the base class has finished its own
        // work.
        if (fragment.getActivity() == null) {
            return;
        }
        ForumdFragment.getProgressLayout(fragment).setVisibility(View.GONE);
        ForumdFragment.stopRefresh(fragment, ForumdFragment.getRefreshLayout(fragment));
    }
}
