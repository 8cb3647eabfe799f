/*
 * Binds the child views of one blog-detail theme pager item layout to typed final fields, so
 * callers can read views without their own id lookups. The inflate overloads build the view tree
 * from the layout resource and hand its root to bind. bind looks up each required child by id in a
 * fixed order and stops at the first one that is absent. Only when all 29 lookups succeed are the
 * views passed, together with the root, to the constructor. The resulting object holds no other
 * state and its references never change after construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;
import com.dorbebex.club.view.SafeViewPager;

/**
 * The 30 fields are each assigned once in the constructor; when the object comes from bind, none
 * of them is null.
 */
public final class BlogDetailsThemePagerItemBinding implements ViewBinding {
    /**
     * The root of the inflated layout; bind casts the view it receives to RelativeLayout, so a
     * layout whose root has another type fails with ClassCastException instead of producing a
     * binding.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * The fields from here on follow their layout ids in alphabetical order, which is also the
     * constructor parameter order and the lookup order in bind; keep all three in step when adding
     * a view.
     */
    @NonNull
    public final LinearLayout backLayout;

    @NonNull
    public final TextView btnAddFollow;

    @NonNull
    public final TextView btnDelFollow;

    @NonNull
    public final TextView btnDownload;

    @NonNull
    public final FrameLayout btnFollow;

    @NonNull
    public final ImageView btnGuide;

    @NonNull
    public final ImageView btnOpenDetails;

    @NonNull
    public final TextView btnReplyToLoad;

    @NonNull
    public final TextView btnSetTheme;

    @NonNull
    public final FrameLayout flBottomLayoutSimple;

    @NonNull
    public final ImageView ivBigV;

    @NonNull
    public final ImageView ivHostHeadImage;

    @NonNull
    public final ImageView ivThemeBg;

    @NonNull
    public final ImageView ivWearmedal;

    @NonNull
    public final FrameLayout layoutActionbar;

    @NonNull
    public final RelativeLayout llMoreBtnContainer;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final RelativeLayout lyHostInfo;

    @NonNull
    public final ImageView noeditBreak;

    @NonNull
    public final LinearLayout otherContainer;

    @NonNull
    public final LinearLayout rlHostInfoContainer;

    /**
     * The cast in bind requires the element at theme_blog_detail_pager to be a SafeViewPager or a
     * subclass of it.
     */
    @NonNull
    public final SafeViewPager themeBlogDetailPager;

    @NonNull
    public final LinearLayout titleContainer;

    @NonNull
    public final TextView tvBlogImgIndex;

    @NonNull
    public final TextView tvGroupName;

    @NonNull
    public final TextView tvHostName;

    @NonNull
    public final TextView tvRemindInfo;

    @NonNull
    public final TextView tvThemeInfo;

    @NonNull
    public final RelativeLayout webContainer;

    /**
     * Stores references only and checks none of them for null, so a caller other than bind must
     * pass views it has already found; swapping two arguments of the same type would compile and
     * bind the wrong views.
     */
    public BlogDetailsThemePagerItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout backLayout,
            @NonNull TextView btnAddFollow, @NonNull TextView btnDelFollow, @NonNull TextView btnDownload,
            @NonNull FrameLayout btnFollow, @NonNull ImageView btnGuide, @NonNull ImageView btnOpenDetails,
            @NonNull TextView btnReplyToLoad, @NonNull TextView btnSetTheme,
            @NonNull FrameLayout flBottomLayoutSimple, @NonNull ImageView ivBigV, @NonNull ImageView ivHostHeadImage,
            @NonNull ImageView ivThemeBg, @NonNull ImageView ivWearmedal, @NonNull FrameLayout layoutActionbar,
            @NonNull RelativeLayout llMoreBtnContainer, @NonNull LinearLayout llTitle, @NonNull RelativeLayout lyHostInfo,
            @NonNull ImageView noeditBreak, @NonNull LinearLayout otherContainer,
            @NonNull LinearLayout rlHostInfoContainer, @NonNull SafeViewPager themeBlogDetailPager,
            @NonNull LinearLayout titleContainer, @NonNull TextView tvBlogImgIndex, @NonNull TextView tvGroupName,
            @NonNull TextView tvHostName, @NonNull TextView tvRemindInfo, @NonNull TextView tvThemeInfo,
            @NonNull RelativeLayout webContainer) {
        this.rootView = rootView;
        this.backLayout = backLayout;
        this.btnAddFollow = btnAddFollow;
        this.btnDelFollow = btnDelFollow;
        this.btnDownload = btnDownload;
        this.btnFollow = btnFollow;
        this.btnGuide = btnGuide;
        this.btnOpenDetails = btnOpenDetails;
        this.btnReplyToLoad = btnReplyToLoad;
        this.btnSetTheme = btnSetTheme;
        this.flBottomLayoutSimple = flBottomLayoutSimple;
        this.ivBigV = ivBigV;
        this.ivHostHeadImage = ivHostHeadImage;
        this.ivThemeBg = ivThemeBg;
        this.ivWearmedal = ivWearmedal;
        this.layoutActionbar = layoutActionbar;
        this.llMoreBtnContainer = llMoreBtnContainer;
        this.llTitle = llTitle;
        this.lyHostInfo = lyHostInfo;
        this.noeditBreak = noeditBreak;
        this.otherContainer = otherContainer;
        this.rlHostInfoContainer = rlHostInfoContainer;
        this.themeBlogDetailPager = themeBlogDetailPager;
        this.titleContainer = titleContainer;
        this.tvBlogImgIndex = tvBlogImgIndex;
        this.tvGroupName = tvGroupName;
        this.tvHostName = tvHostName;
        this.tvRemindInfo = tvRemindInfo;
        this.tvThemeInfo = tvThemeInfo;
        this.webContainer = webContainer;
    }

    /**
     * Returns the same root that was passed in, typed as RelativeLayout rather than plain View.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so nothing is attached and the root's XML layout params are not
     * resolved against any container.
     */
    @NonNull
    public static BlogDetailsThemePagerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent requires a non-null parent, because the view is added with
     * parent.addView.
     */
    @NonNull
    public static BlogDetailsThemePagerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attaching is requested; the parent, if
        // given, only supplies layout params, and the attach happens below through addView.
        View root = inflater.inflate(R.layout.fragment_blog_details_theme_pager_item, parent, false);
        if (attachToParent) {
            // The view joins the parent before bind runs, so it stays attached even if bind then
            // throws for a missing id.
            parent.addView(root);
        }
        // bind searches the freshly inflated tree, so the binding refers to this new instance of
        // the layout, not to any earlier one.
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id that cannot be found; when several views are
     * absent, only the one checked earliest is reported.
     */
    @NonNull
    public static BlogDetailsThemePagerItemBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the id whose
        // lookup returned null; the error message after the block uses it.
        int id;
        // Leaving this block by break always leads to the exception below; the only normal exit is
        // the return once every lookup has succeeded.
        missingId: {
            // Each step stores the id first, then looks it up, then breaks on null; storing the id
            // before the lookup is what lets the error message name the right view.
            id = R.id.back_layout;
            // The cast happens right after the lookup, so a view of another type at this id throws
            // ClassCastException instead of taking the missing-id path.
            LinearLayout backLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (backLayout == null) {
                break missingId;
            }

            id = R.id.btn_add_follow;
            TextView btnAddFollow = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnAddFollow == null) {
                break missingId;
            }

            id = R.id.btn_del_follow;
            TextView btnDelFollow = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnDelFollow == null) {
                break missingId;
            }

            id = R.id.btn_download;
            TextView btnDownload = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.btn_follow;
            FrameLayout btnFollow = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnFollow == null) {
                break missingId;
            }

            id = R.id.btn_guide;
            ImageView btnGuide = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnGuide == null) {
                break missingId;
            }

            id = R.id.btn_open_details;
            ImageView btnOpenDetails = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnOpenDetails == null) {
                break missingId;
            }

            id = R.id.btn_reply_to_load;
            TextView btnReplyToLoad = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnReplyToLoad == null) {
                break missingId;
            }

            id = R.id.btn_set_theme;
            TextView btnSetTheme = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnSetTheme == null) {
                break missingId;
            }

            id = R.id.fl_bottom_layout_simple;
            FrameLayout flBottomLayoutSimple = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flBottomLayoutSimple == null) {
                break missingId;
            }

            id = R.id.iv_big_v;
            ImageView ivBigV = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBigV == null) {
                break missingId;
            }

            id = R.id.iv_host_head_image;
            ImageView ivHostHeadImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivHostHeadImage == null) {
                break missingId;
            }

            id = R.id.iv_theme_bg;
            ImageView ivThemeBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivThemeBg == null) {
                break missingId;
            }

            id = R.id.iv_wearmedal;
            ImageView ivWearmedal = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivWearmedal == null) {
                break missingId;
            }

            id = R.id.layout_actionbar;
            FrameLayout layoutActionbar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutActionbar == null) {
                break missingId;
            }

            id = R.id.ll_more_btn_container;
            RelativeLayout llMoreBtnContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (llMoreBtnContainer == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout llTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.ly_host_info;
            RelativeLayout lyHostInfo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (lyHostInfo == null) {
                break missingId;
            }

            id = R.id.noedit_break;
            ImageView noeditBreak = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (noeditBreak == null) {
                break missingId;
            }

            id = R.id.other_container;
            LinearLayout otherContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (otherContainer == null) {
                break missingId;
            }

            id = R.id.rl_host_info_container;
            LinearLayout rlHostInfoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlHostInfoContainer == null) {
                break missingId;
            }

            // Example: if both theme_blog_detail_pager and web_container were absent, the break
            // would happen here with id holding theme_blog_detail_pager, so only that name would
            // be reported and web_container would never be checked.
            id = R.id.theme_blog_detail_pager;
            SafeViewPager themeBlogDetailPager = (SafeViewPager) ViewBindings.findChildViewById(rootView, id);
            if (themeBlogDetailPager == null) {
                break missingId;
            }

            id = R.id.title_container;
            LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            id = R.id.tv_blog_img_index;
            TextView tvBlogImgIndex = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBlogImgIndex == null) {
                break missingId;
            }

            id = R.id.tv_group_name;
            TextView tvGroupName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGroupName == null) {
                break missingId;
            }

            id = R.id.tv_host_name;
            TextView tvHostName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvHostName == null) {
                break missingId;
            }

            id = R.id.tv_remind_info;
            TextView tvRemindInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRemindInfo == null) {
                break missingId;
            }

            id = R.id.tv_theme_info;
            TextView tvThemeInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvThemeInfo == null) {
                break missingId;
            }

            // This is the last lookup; reaching the return below means all 29 children were found.
            id = R.id.web_container;
            RelativeLayout webContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (webContainer == null) {
                break missingId;
            }

            // The root cast happens only here, after every child has been found, so a wrong root
            // type is detected only when the layout has all its ids.
            return new BlogDetailsThemePagerItemBinding((RelativeLayout) rootView, backLayout, btnAddFollow,
                    btnDelFollow, btnDownload, btnFollow, btnGuide, btnOpenDetails, btnReplyToLoad, btnSetTheme,
                    flBottomLayoutSimple, ivBigV, ivHostHeadImage, ivThemeBg, ivWearmedal, layoutActionbar,
                    llMoreBtnContainer, llTitle, lyHostInfo, noeditBreak, otherContainer, rlHostInfoContainer,
                    themeBlogDetailPager, titleContainer, tvBlogImgIndex, tvGroupName, tvHostName, tvRemindInfo,
                    tvThemeInfo, webContainer);
        }
        // getResourceName turns the numeric id into its full resource name for the message; an id
        // unknown to these resources makes it throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException is unchecked, so callers of inflate and bind are not required
        // to handle it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
