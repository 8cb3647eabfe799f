/*
 * View binding for the rakingtabfragment layout, holding typed references to its root LinearLayout
 * and eleven required child views. The inflate overloads inflate the layout and hand the root to
 * bind. bind looks up each child by id in a fixed order and leaves a labelled block at the first
 * one that is missing. It then throws a NullPointerException naming that id's resource, so a
 * binding exists only when every view was found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.R;
import com.dorbebex.club.view.smarttablayout.SmartTabLayout;

public final class RakingTabFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout dengjiLayout;

    @NonNull
    public final ImageView icVip;

    @NonNull
    public final ImageView ivRankHeadImage;

    @NonNull
    public final LinearLayout jifenLayout;

    @NonNull
    public final LinearLayout jishuquanzi;

    @NonNull
    public final ViewPager rakingListPager;

    @NonNull
    public final TextView rakingUsername;

    @NonNull
    public final TextView rankJifen;

    @NonNull
    public final TextView rankLevel;

    @NonNull
    public final LinearLayout rankLinearlayout;

    @NonNull
    public final SmartTabLayout viewpagerTab;

    /**
     * Only bind calls this, after checking every view for null, so each field is non-null.
     */
    public RakingTabFragmentBinding(@NonNull LinearLayout rootLayout,
            @NonNull LinearLayout dengjiLayout, @NonNull ImageView icVip,
            @NonNull ImageView ivRankHeadImage, @NonNull LinearLayout jifenLayout,
            @NonNull LinearLayout jishuquanzi, @NonNull ViewPager rakingListPager,
            @NonNull TextView rakingUsername, @NonNull TextView rankJifen,
            @NonNull TextView rankLevel, @NonNull LinearLayout rankLinearlayout,
            @NonNull SmartTabLayout viewpagerTab) {
        this.rootLayout = rootLayout;
        this.dengjiLayout = dengjiLayout;
        this.icVip = icVip;
        this.ivRankHeadImage = ivRankHeadImage;
        this.jifenLayout = jifenLayout;
        this.jishuquanzi = jishuquanzi;
        this.rakingListPager = rakingListPager;
        this.rakingUsername = rakingUsername;
        this.rankJifen = rankJifen;
        this.rankLevel = rankLevel;
        this.rankLinearlayout = rankLinearlayout;
        this.viewpagerTab = viewpagerTab;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The root is the inflated layout itself, cast in bind.
        return rootLayout;
    }

    @NonNull
    public static RakingTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RakingTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the view itself below, so bind
        // receives the layout root rather than the parent.
        View root = inflater.inflate(R.layout.rakingtabfragment, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RakingTabFragmentBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so that after a break it names the view that was
        // missing.
        int id;
        // Each failed lookup breaks out of this block. Only a complete set of views reaches the
        // return inside it.
        missingId: {
            id = R.id.dengji_layout;
            // findChildViewById searches the descendants of rootView for the id. A view of a
            // different type fails with ClassCastException, not with the missing-view error.
            LinearLayout dengjiLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (dengjiLayout == null) {
                break missingId;
            }

            id = R.id.ic_vip;
            ImageView icVip = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icVip == null) {
                break missingId;
            }

            id = R.id.iv_rank_head_image;
            ImageView ivRankHeadImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRankHeadImage == null) {
                break missingId;
            }

            id = R.id.jifen_layout;
            LinearLayout jifenLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (jifenLayout == null) {
                break missingId;
            }

            id = R.id.jishuquanzi;
            LinearLayout jishuquanzi = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (jishuquanzi == null) {
                break missingId;
            }

            id = R.id.raking_list_pager;
            ViewPager rakingListPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (rakingListPager == null) {
                break missingId;
            }

            id = R.id.raking_username;
            TextView rakingUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rakingUsername == null) {
                break missingId;
            }

            id = R.id.rank_jifen;
            TextView rankJifen = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rankJifen == null) {
                break missingId;
            }

            id = R.id.rank_level;
            TextView rankLevel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rankLevel == null) {
                break missingId;
            }

            id = R.id.rank_linearlayout;
            LinearLayout rankLinearlayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rankLinearlayout == null) {
                break missingId;
            }

            id = R.id.viewpagertab;
            SmartTabLayout viewpagerTab = (SmartTabLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewpagerTab == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
            return new RakingTabFragmentBinding((LinearLayout) rootView, dengjiLayout, icVip,
                    ivRankHeadImage, jifenLayout, jishuquanzi, rakingListPager, rakingUsername,
                    rankJifen, rankLevel, rankLinearlayout, viewpagerTab);
        }
        // Turns the numeric id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
