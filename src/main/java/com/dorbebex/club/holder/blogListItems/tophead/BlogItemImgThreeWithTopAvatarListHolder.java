/*
 * Binds one feed row for a recommended thread: the author header, a title, three square
 * thumbnails, and a bottom bar with forum, topic, share, read, comment and like info. It also
 * routes taps on that row. bindData stores the model first and only then reads the blog info from
 * it, and bindContent fills the header, bottom bar and image grid from that info. Taps go to one
 * of two listener fields. The whole item, avatar and share go through a single-click guard. Forum,
 * topic, follow and like go through an instrumented listener, whose like path changes the count
 * locally and then calls notifyModelUpdated.
 */
package com.dorbebex.club.holder.blogListItems.tophead;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.common.ImgurlBean;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.holder.blogListItems.BaseBlogItemInListHolder;
import com.dorbebex.club.module.recommend.focus.bean.FocusBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsReporter;
import unnamed.AnalyticsUtils;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.ItemSizeHelper;
import unnamed.ListUtils;
import unnamed.LikeCallback;
import unnamed.LikeCallbackDefaults;
import unnamed.LikeRequest;
import unnamed.Logger2;
import unnamed.PrefsCache;
import unnamed.PushTokenManager;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

/**
 * Every view reference is looked up once in the constructor and kept final, so later binds only
 * change the views' contents and visibility and never search the layout again.
 */
public class BlogItemImgThreeWithTopAvatarListHolder extends BaseBlogItemInListHolder<FocusBean.RecommendedThreadsBean> {
    public final LinearLayout subjectItem;
    public final RelativeLayout authorLayout;
    public final ImageView headImage;
    public final ImageView vipIcon;
    public final TextView authorName;

    public final TextView singleImageTitle;
    public final ImageView singleImage;
    public final ImageView medalIcon;
    public final TextView timeText;
    public final LinearLayout followedGroup;
    public final ViewGroup followGroup;
    public final ViewGroup blogLayout;
    public final ViewGroup followLayout;
    public final BlogItemHeadTopExtraView extraView;
    public final ImageView leftImage;
    public final ImageView midImage;
    public final ImageView rightImage;

    /**
     * The listener fields are declared below the constructor, but Java runs field initializers
     * right after super() and before the rest of this body, so the setOnClickListener calls here
     * receive non-null listeners.
     */
    public BlogItemImgThreeWithTopAvatarListHolder(@NonNull final ViewGroup parent) {
        super(parent, R.layout.view_of_blog_item_top_head_image_three);
        TextView followText = $(R.id.focus_on);
        ViewTextUtils.setBoldOutline(followText);
        TextView followedText = $(R.id.focus_on_false);
        ViewTextUtils.setBoldOutline(followedText);
        subjectItem = $(R.id.subjec_item);
        authorLayout = $(R.id.author_layout);

        headImage = $(R.id.iv_blog_host_head_image);
        vipIcon = $(R.id.ic_vip);
        authorName = $(R.id.subject_author);

        blogLayout = $(R.id.blog_layout);
        followLayout = $(R.id.follow_layout);

        singleImageTitle = $(R.id.normal_single_image_title);
        singleImage = $(R.id.normal_single_image);

        medalIcon = $(R.id.subject_xunzhang);
        timeText = $(R.id.subject_time);
        followedGroup = $(R.id.focus_on_group_yes);
        followGroup = $(R.id.focus_on_group);

        extraView = $(R.id.v_blog_item_bottom);
        leftImage = $(R.id.subject_image_layout_left);
        midImage = $(R.id.subject_image_layout_mid);
        rightImage = $(R.id.subject_image_layout_right);
        TextView subTopicName = extraView.getTopic_name();
        TextView subForumName = extraView.getPlate_name();
        // Topic and forum names sit side by side, so each is capped at half the window width minus
        // 32dp; for a 1080px window where dp2px(32) gives 96, each cap is (1080 - 96) / 2 = 492px.
        subTopicName.setMaxWidth((getWindowWidth() - DensityUtils.dp2px(32)) / 2);
        subForumName.setMaxWidth((getWindowWidth() - DensityUtils.dp2px(32)) / 2);
        ViewTextUtils.setBoldOutline(subTopicName);
        ViewTextUtils.setBoldOutline(subForumName);

        // Forum, topic, follow and like taps go to clickListener, while share, whole-item and
        // avatar taps go to the single-click-guarded itemClickListener; each listener tells the
        // views apart by reference comparison.
        subForumName.setOnClickListener(clickListener);
        subTopicName.setOnClickListener(clickListener);

        followGroup.setOnClickListener(clickListener);
        extraView.getZan_layout().setOnClickListener(clickListener);
        extraView.getShare_linearlayout().setOnClickListener(itemClickListener);

        subjectItem.setOnClickListener(itemClickListener);
        headImage.setOnClickListener(itemClickListener);
    }
    /**
     * The inner listener is wrapped in SingleClickListener2, so a repeated tap is filtered before
     * any of these branches run.
     */
    public View.OnClickListener itemClickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == subjectItem){
                BlogItemInfo blogItemInfo = getBlogInfo();
                if (blogItemInfo == null) {
                    return;
                }
                // The item tap opens the item menu first; the analytics below only run when the
                // blog info was non-null.
                onItemMenuClick(getBlogInfo());
                // The feed position is stored zero-based, so one is added; a stored 0 becomes
                // position 1 in the event text.
                final int position = blogItemInfo.getCs_position_infeeds() + 1;
                String pstid = blogItemInfo.getTid();
                //统计首页关注列表详情页 tid
                Map<String,Object> hashMap = new HashMap<>();
                hashMap.put("帖子id",pstid);
                AnalyticsReporter.report("HomeFollowTheadClick", hashMap);
                // Only the first ten positions (1 through 10) send the image-feed click event; the
                // thread-id report above is sent for every position.
                if (position <= 10) {
                    String clickurl = null;
                    AnalyticsUtils.onEvent(getContext(), "首页图文feed流", "点击第" + position + "个位置，url是：" + clickurl);
                }
            }else if (v == headImage){
                onItemClicked(getBlogInfo());
            }else if (v == extraView.getShare_linearlayout()){
                onItemShare(getBlogInfo());
            }
        }
    });
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Each early return below calls onClickEventExit itself, so every enter is matched by
            // exactly one exit.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            Bundle bundle = new Bundle();
            if (view == extraView.getPlate_name()) {
                BlogItemInfo blog = getBlogInfo();
                if (blog == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                onItemAction(blog);
            } else if (view == followGroup) {
                final BlogItemInfo blog = getBlogInfo();
                FocusBean.RecommendedThreadsBean recommendedThreadsBean = getModel();
                if (blog == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Following goes through the static performAction, which passes the true flag
                // through to followUser on this holder.
                performAction(BlogItemImgThreeWithTopAvatarListHolder.this, getContext(), blog, recommendedThreadsBean, followGroup, true);
                // The stored "follow_setting" flag defaults to false when absent.
                boolean isShowDialog = PrefsCache.getBooleanSafe(PrefsCache.getDialogSettingCancelPrefs(), "follow_setting", false);
                Logger2.debug("setLeftClickListener isshowdialog = " + isShowDialog);
                // The row is refreshed here only when push is off and the stored flag is false; in
                // either other case this branch does nothing more.
                if (PushTokenManager.isPushOn() || isShowDialog) {
                } else {
                    onItemRefresh();
                }
            } else if (view == extraView.getZan_layout()) {
                final BlogItemInfo blog = getBlogInfo();
                if (blog == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                ImageView currentZanIcon = extraView.getZan_icon();
                ImageView zanIcon2 = extraView.getPicture_praise2();
                TextView zanNum = extraView.getZan_num();
                // The like area becomes a polite live region while the request runs, so the
                // description set in the result is announced; it is turned back to none after
                // that.
                view.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
                // The current isprise state is passed last, so the request toggles away from what
                // the blog model holds.
                LikeRequest.toggleLike(String.valueOf(blog.getTid()), currentZanIcon, zanIcon2,new LikeCallback() {
                            @Override
                            public void onLikeFailed() {

                            }

                            @Override
                            public void onLikeResult(boolean isLike) {
                                // The count text takes the selected-tab color when liked and the
                                // normal bottom-bar color when not.
                                zanNum.setTextColor(ResourceUtils.getColor(isLike?R.color.tab_select_text_color:R.color.list_item_bottom_text_color));

                                // The count is derived locally from the previous value, plus one
                                // on like and minus one on unlike, so the UI updates without a
                                // refetch; StringUtils.toInt turns the stored string into the
                                // base number.
                                blog.setLikes(String.valueOf(isLike?StringUtils.toInt(blog.getLikes())+1:StringUtils.toInt(blog.getLikes())-1));

                                // For example, a stored "12" becomes "13" after a like and "11"
                                // after an unlike, and that new string is what gets formatted and
                                // described.
                                final String likeNum = blog.getLikes();
                                zanNum.setText(UserSession.formatCount(likeNum,"赞"));
                                if (isLike) {
                                    // This first description states the new result while the
                                    // region is still polite, so screen readers announce it.
                                    view.setContentDescription("已点赞，点赞数：" + likeNum);
                                } else {
                                    view.setContentDescription("已取消，点赞数：" + likeNum);
                                }
                                view.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);

                                if (isLike) {
                                    // After announcing, the description is replaced with the
                                    // action the next tap would perform, for example "取消点赞" when
                                    // the post is now liked.
                                    view.setContentDescription("取消点赞：" + likeNum);
                                } else {
                                    view.setContentDescription("点赞：" + likeNum);
                                }
                                // The new like state is written back so the next toggle sends the
                                // right current state, and notifyModelUpdated reports the changed
                                // model.
                                blog.setIsprise(isLike);
                                notifyModelUpdated();
                            }

                            @Override
                            public void onFinish() {
                                // onFinish is delegated to the shared LikeCallbackDefaults
                                // implementation.
                                LikeCallbackDefaults.onFinish(this);
                            }
                        }
                        , blog.isIsprise()
                );
            } else if (view == extraView.getTopic_name()) {
                if (getBlogInfo() == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // A tap on the topic name calls onItemReport with the current blog info.
                onItemReport(getBlogInfo());
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * setModel must run before getBlogInfo, since the blog info is read from the model just
     * stored; if it is null, no view is updated.
     */
    public void bindData(final FocusBean.RecommendedThreadsBean data, ItemSizeHelper helper) {
        setSizeCallback(helper);

        setModel(data);

        BlogItemInfo blog = getBlogInfo();

        if (blog == null) {
            return;
        }
        bindContent(blog, data);

    }

    /**
     * Header, bottom bar, then image grid; the thread bean argument is not read in this method.
     */
    @Override
    public void bindContent(BlogItemInfo blog, FocusBean.RecommendedThreadsBean recommendedThreadsBean) {
        bindHeader(blog);
        bindBottomInfo(blog);
        bindImageGrid(blog);
    }
    /**
     * Width and height are written into the view's layout params before the load starts, so the
     * image is requested for a view that already has its final size.
     */
    public final void loadImage(ImageView imageView, String url, int size, int height) {
        ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
        imageParams.width = size;
        imageParams.height = height;
        imageView.setLayoutParams(imageParams);
        ImageLoadUtils.loadImage(getUIContextTag(),url,imageView);
    }

    /**
     * With fewer than three images the grid views are not touched at all.
     */
    public final void bindImageGrid(BlogItemInfo blog) {
        List<ImgurlBean> imgurl = blog.getImgurl();
        if (ListUtils.size(imgurl) < 3) {
            return;
        }
        // Three columns share the window width minus 36dp; for a 1080px window where dp2px(36)
        // gives 108, each cell is round(972 / 3) = 324px, and the height equals the width, so
        // cells are square.
        int imgSize = Math.round((float)(getWindowWidth() - DensityUtils.dp2px(36))/3);
        bindThreeImages(imgurl,imgSize, Math.round(imgSize *1));
    }
    /**
     * Only the first three entries' thumbnails are used, and any further images are ignored;
     * callers must pass at least three entries.
     */
    public final void bindThreeImages(List<ImgurlBean> data, int width, int height) {
        loadImage(leftImage,data.get(0).getThumb(),width,height);
        loadImage(midImage,data.get(1).getThumb(),width,height);
        loadImage(rightImage,data.get(2).getThumb(),width,height);
    }

    /**
     * The whole body is wrapped in a catch-all, so any exception ends the method and leaves the
     * remaining views unchanged.
     */
    public final void bindBottomInfo(BlogItemInfo blog) {
        if (blog == null) {
            return;
        }
        try {
            String subject = StringUtils.safeString(blog.getSubject());
            TextView titleText = singleImageTitle;
            bindTitleIcon(blog, titleText);

            TextView subTopicName = extraView.getTopic_name();
            TextView subForumName = extraView.getPlate_name();
            String forumName = blog.getForumname();
            // Each label is hidden first and only shown when its name is non-empty, so a reused
            // row never keeps a name from an earlier binding.
            subForumName.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(forumName)) {
                subForumName.setVisibility(View.VISIBLE);
                subForumName.setText(forumName);
                subForumName.setContentDescription("所属板块：" + forumName);
            }
            String topicName = blog.getTopicname();
            subTopicName.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(topicName)) {
                subTopicName.setVisibility(View.VISIBLE);
                subTopicName.setText(topicName);
                subTopicName.setContentDescription("所属话题：" + topicName);
            }
            TextView shareText = extraView.getShare_num();
            // Share text and description are only written when the share count string is
            // non-empty.
            if (!StringUtils.isEmpty(blog.getSharetimes())) {
                shareText.setText(UserSession.formatCount(blog.getSharetimes(), "分享"));
                shareText.setContentDescription("分享数：" + blog.getSharetimes());
            }


            TextView readNum = extraView.getReading_number_textview();
            View readLayout = extraView.getRead_layout();
            // Read and comment counts are always written, using formatReadCount and formatCount
            // with their unit words.
            readNum.setText(UserSession.formatReadCount(blog.getViews(), "阅读"));
            readLayout.setContentDescription("阅读数：" + blog.getViews());
            TextView commentText = extraView.getReplies_num();
            View commentLayout = extraView.getReply_layout();
            commentText.setText(UserSession.formatCount(blog.getReplies(), "评论"));
            commentLayout.setContentDescription("评论数：" + blog.getReplies());
            TextView zanText = extraView.getZan_num();
            View zanLayout = extraView.getZan_layout();
            // The live region is reset during binding so that rebinding a row does not announce
            // the like area.
            zanLayout.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
            if (!StringUtils.isEmpty(blog.getLikes())) {
                zanText.setText(UserSession.formatCount(blog.getLikes(), "赞"));
            }
            ImageView zanIcon = extraView.getZan_icon();
            ImageView zanIcon2 = extraView.getPicture_praise2();
            // Liked rows get the highlighted icon and selected color; unliked rows get the plain
            // icon, normal color, and the second like icon hidden.
            if (blog.isIsprise()) {
                zanIcon.setImageResource(R.mipmap.ic_like_hl);
                zanText.setTextColor(ResourceUtils.getColor(R.color.tab_select_text_color));
                zanLayout.setContentDescription("取消点赞：" + blog.getLikes());
            } else {
                zanText.setTextColor(ResourceUtils.getColor(R.color.list_item_bottom_text_color));
                zanIcon.setImageResource(R.mipmap.ic_like);
                zanIcon2.setVisibility(View.GONE);
                zanLayout.setContentDescription("点赞：" + blog.getLikes());
            }
        } catch (Exception e) {
        }

    }

    /**
     * Loads the avatar, VIP badge, author name, medal, group prefix and follow buttons; a null
     * blog leaves all of them as they were.
     */
    public final void bindHeader(BlogItemInfo blog) {
        if (blog == null) {
            return;
        }

        setDescription(subjectItem);
        String authorImg = StringUtils.safeString(blog.getHeadimg());
        ImageLoadUtils.loadAvatar(getUIContextTag(),authorImg,headImage);
        vipIcon.setVisibility(blog.isIsvip() ? View.VISIBLE : View.GONE);

        ViewTextUtils.setBoldOutline(authorName);
        Logger2.debug("si.getAuthor() = " + blog.getAuthor());
        String authorNames = StringUtils.safeString(blog.getAuthor());
        authorName.setText(authorNames);
        authorName.setContentDescription("作者："+authorNames);

        // The medal is loaded and shown only when a medal string is present, and hidden otherwise.
        if (!StringUtils.isEmpty(blog.getWearmedal())) {
            ImageLoadUtils.loadIcon(getUIContextTag(), blog.getWearmedal(), medalIcon);
            medalIcon.setVisibility(View.VISIBLE);
        } else {
            medalIcon.setVisibility(View.GONE);
        }

        // The time view shows buildGroupPrefix's text, while its description names the user group.
        timeText.setText(buildGroupPrefix(blog));
        timeText.setContentDescription("用户组：" + blog.getGroupname());

        // The already-followed group is always hidden when a row is bound.
        setGroupVisible(followedGroup, false);
        // The follow button is hidden for followed authors and for the current user's own posts
        followGroup.setVisibility(blog.isIsfollow() || Integer.valueOf(blog.getAuthorid())==UserSession.getUserId() ? View.GONE : View.VISIBLE);

    }

    /**
     * Static entry used by the follow branch of clickListener; it forwards every argument to
     * followUser on the given holder.
     */
    public static void performAction(BlogItemImgThreeWithTopAvatarListHolder blogListItemPmc,Context context, BlogItemInfo blog, FocusBean.RecommendedThreadsBean recommendedThreadsBean, ViewGroup view, boolean b) {
        blogListItemPmc.followUser(context,blog, recommendedThreadsBean, view, b);
    }
}
