/*
 * Binds one feed entry into a list row and routes taps on it: a recommended thread with its author
 * header on top and one large image below. The constructor looks up each child view once, caps the
 * plate and topic labels at half the usable width, and attaches two listeners. actionClickListener
 * handles the row, avatar and share taps; itemClickListener handles the plate, topic, follow and
 * like taps. bind stores the model, then bindContent fills the author header, the text and
 * counters, and the image block. The like callback writes the new count and liked flag back into
 * the same BlogItemInfo and calls notifyModelUpdated, so a later bind shows that state.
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

import com.dorbebex.club.R;
import com.dorbebex.club.bean.common.ImgurlBean;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.holder.blogListItems.BaseBlogItemInListHolder;
import com.dorbebex.club.module.recommend.focus.bean.FocusBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsReporter;
import unnamed.AnalyticsUtils;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.ItemSizeHelper;
import unnamed.LikeCallback;
import unnamed.LikeCallbackDefaults;
import unnamed.LikeRequest;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.NonNull;
import unnamed.PrefsCache;
import unnamed.PushTokenManager;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

/**
 * 带头像在顶部的列表项：图片快照
 */
public class BlogItemImgSnapWithTopAvatarListHolder extends BaseBlogItemInListHolder<FocusBean.RecommendedThreadsBean> {

    /**
     * One listener instance serves the row, the avatar and the share button. Each branch compares
     * v with a view field, and it is built on ClickUtils.SingleClickListener.
     */
    public View.OnClickListener actionClickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == itemLayout) {
                final BlogItemInfo si = getBlogInfo();
                if (si == null) {
                    return;
                }
                onItemMenuClick(getBlogInfo());
                // si is checked for null first, like the handlers in itemClickListener.
                int index_infeeds = si.getCs_position_infeeds() + 1;

                Map<String, Object> map = new HashMap<>();
                map.put("帖子id", si.getTid());
                AnalyticsReporter.reportHome("HomeFollowTheadClick", map);

                // Only the first ten positions are reported to this event. A stored position of 9
                // gives index 10 and is sent; 10 gives 11 and is not.
                if (index_infeeds <= 10) {
                    String url = null;
                    AnalyticsUtils.onEvent(getContext()
                            , "首页图文feed流"
                            , "点击第" + index_infeeds + "个位置，url是：" + url);
                }

            } else if (v == headImage) {
                // Avatar taps go to onItemClicked, while a tap on the row itself goes to
                // onItemMenuClick above.
                onItemClicked(getBlogInfo());
            } else if (v == bottomExtraView.getShare_linearlayout()) {
                onItemShare(getBlogInfo());
            }
        }
    });


    /**
     * Unlike actionClickListener, this listener has no single-click wrapper. Each branch reads the
     * thread itself and returns early when there is none.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            if (v == bottomExtraView.getPlate_name()) {
                final BlogItemInfo si = getBlogInfo();
                if (si == null) {
                    return;
                }
                onItemAction(si);
            } else if (v == focusOnGroup) {
                final BlogItemInfo si = getBlogInfo();
                final FocusBean.RecommendedThreadsBean model = getModel();
                if (si == null) {
                    return;
                }
                // The follow work is done by the base class's followUser, reached through the
                // static helper with refresh set to true.
                showFollowDialog(BlogItemImgSnapWithTopAvatarListHolder.this, getContext(), si, model, focusOnGroup, true);
                // A missing "follow_setting" entry reads as false.
                boolean isshowdialog = PrefsCache.getBooleanSafe(PrefsCache.getDialogSettingCancelPrefs(), "follow_setting", false);
                Logger2.info("setLeftClickListener isshowdialog = " + isshowdialog);
                // With push on, nothing more happens here. With push off, the row refreshes at
                // once only when the cancel-dialog preference is false.
                if (PushTokenManager.isPushOn()) {
                } else if (!isshowdialog) {
                    onItemRefresh();
                }

            } else if (v == bottomExtraView.getZan_layout()) {
                final BlogItemInfo blogInfo = getBlogInfo();
                if (blogInfo == null) {
                    return;
                }
                final ImageView zanIcon = bottomExtraView.getZan_icon();
                ImageView picturePraise2 = bottomExtraView.getPicture_praise2();
                final TextView zanNum = bottomExtraView.getZan_num();
                // The region is made polite before the request. The callback then sets one
                // description, switches the region to NONE and sets the lasting action label, so
                // only that first change happens while the region is polite.
                v.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);

                // The current liked flag is passed last, so the request knows which way to toggle.
                // The thread id is sent as a string.
                LikeRequest.toggleLike(String.valueOf(blogInfo.getTid()), zanIcon, picturePraise2, new LikeCallback() {
                    @Override
                    public void onLikeFailed() {
                    }

                    @Override
                    public void onLikeResult(boolean isLike) {
                        zanNum.setTextColor(ResourceUtils.getColor((isLike ? R.color.tab_select_text_color : R.color.list_item_bottom_text_color)));
                        // The count is recomputed from the stored string rather than read from the
                        // server. A stored "12" becomes "13" on like and "11" on unlike.
                        blogInfo.setLikes(String.valueOf((isLike ? (StringUtils.toInt(blogInfo.getLikes()) + 1) : (StringUtils.toInt(blogInfo.getLikes()) - 1))));
                        final String likes = blogInfo.getLikes();
                        zanNum.setText(UserSession.formatCount(likes, "赞"));

                        if (isLike) {
                            v.setContentDescription("已点赞，点赞数：" + likes);
                        } else {
                            v.setContentDescription("已取消，点赞数：" + likes);
                        }
                        v.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
                        if (isLike) {
                            v.setContentDescription("取消点赞：" + likes);
                        } else {
                            v.setContentDescription("点赞：" + likes);
                        }
                        // Stores the flag and notifies the model, so a rebind of this row shows
                        // the same icon, colour and count the callback just set.
                        blogInfo.setIsprise(isLike);
                        notifyModelUpdated();
                    }

                    @Override
                    public void onFinish() {
                        // Finishing is left to the shared default behaviour.
                        LikeCallbackDefaults.onFinish(this);
                    }
                }, blogInfo.isIsprise());

            } else if (v == bottomExtraView.getTopic_name()) {
                final BlogItemInfo si = getBlogInfo();
                if (si == null) {
                    return;
                }
                // A topic tap is passed to onItemReport.
                onItemReport(getBlogInfo());
            }
        }
    };

    /**
     * The size callback and model are stored first, because getBlogInfo is read after setModel.
     * When it yields null, nothing is rebound and the views keep whatever they showed before.
     */
    public void bind(FocusBean.RecommendedThreadsBean model, ItemSizeHelper callback) {
        this.setSizeCallback(callback);
        setModel(model);
        final BlogItemInfo blogInfo = getBlogInfo();
        if (blogInfo == null) {
            return;
        }
        bindContent(blogInfo, model);
    }

    /**
     * 头部父布局
     */
    public final LinearLayout itemLayout;

    public final RelativeLayout authorLayout;
    /**
     * 头像
     */
    public final ImageView headImage;
    /**
     * VIP图标
     */
    public final ImageView vipIcon;
    /**
     * 作者名称
     */
    public final TextView authorText;
    /**
     * 帖子标题
     */
    public final TextView titleText;
    /**
     * 单张图片
     */
    public final ImageView singleImage;
    /**
     * 勋章
     */
    public final ImageView medalIcon;
    /**
     * 用户组
     */
    public final TextView timeText;

    /**
     * 关注布局
     */
    public final LinearLayout focusOnGroupYes;
    public final ViewGroup focusOnGroup;
    public final ViewGroup blogLayout;
    public final ViewGroup followLayout;
    /**
     * Supplies the share, like, read, reply, plate and topic views used by both listeners and by
     * bindTextInfo.
     */
    public final BlogItemHeadTopExtraView bottomExtraView;

    public final ImageView groupIndexImage;
    public final ImageView groupBlurImage;

    /**
     * Holds the image-count badge; bindImageGroup decides whether it shows.
     */
    public final View groupNumLayout;

    public final TextView groupNumText;

    public final ImageView videoPlayIcon;

    /**
     * All child views come from the single layout inflated by the base constructor. Every listener
     * is attached here once, not on each bind.
     */
    public BlogItemImgSnapWithTopAvatarListHolder(@NonNull ViewGroup parentView) {
        super(parentView, R.layout.view_of_blog_item_top_head_image_snap);
        itemLayout = (LinearLayout) $(R.id.subjec_item);

        authorLayout = (RelativeLayout) $(R.id.author_layout);

        headImage = (ImageView) $(R.id.iv_blog_host_head_image);
        vipIcon = (ImageView) $(R.id.ic_vip);
        authorText = (TextView) $(R.id.subject_author);
        titleText = (TextView) $(R.id.normal_single_image_title);
        singleImage = (ImageView) $(R.id.normal_single_image);
        medalIcon = (ImageView) $(R.id.subject_xunzhang);
        timeText = (TextView) $(R.id.subject_time);

        focusOnGroupYes = (LinearLayout) $(R.id.focus_on_group_yes);
        focusOnGroup = (ViewGroup) $(R.id.focus_on_group);

        ViewTextUtils.setBoldOutline((TextView) $(R.id.focus_on));
        ViewTextUtils.setBoldOutline((TextView) $(R.id.focus_on_false));

        blogLayout = (ViewGroup) $(R.id.blog_layout);
        followLayout = (ViewGroup) $(R.id.follow_layout);

        bottomExtraView = (BlogItemHeadTopExtraView) $(R.id.v_blog_item_bottom);

        groupIndexImage = (ImageView) $(R.id.image_group_index);
        groupBlurImage = (ImageView) $(R.id.image_group_blur);
        groupNumLayout = $(R.id.image_group_num_layout);
        groupNumText = (TextView) $(R.id.image_group_num);
        videoPlayIcon = (ImageView) $(R.id.video_play_icon);
        // Starts hidden; bindContent sets its visibility for each thread.
        videoPlayIcon.setVisibility(View.GONE);

        TextView topic_name = bottomExtraView.getTopic_name();
        TextView plate_name = bottomExtraView.getPlate_name();
        // Each label gets half of the window width minus 32dp. On a 1080px window at density 3
        // that is (1080 - 96) / 2 = 492px, so the two labels side by side stay within the content
        // width.
        topic_name.setMaxWidth((getWindowWidth() - DensityUtils.dp2px(32f)) / 2);
        plate_name.setMaxWidth(((getWindowWidth() - DensityUtils.dp2px(32f)) / 2));
        ViewTextUtils.setBoldOutline(topic_name);
        ViewTextUtils.setBoldOutline(plate_name);
        plate_name.setOnClickListener(itemClickListener);
        topic_name.setOnClickListener(itemClickListener);
        focusOnGroup.setOnClickListener(itemClickListener);
        bottomExtraView.getZan_layout().setOnClickListener(itemClickListener);
        bottomExtraView.getShare_linearlayout().setOnClickListener(actionClickListener);
        itemLayout.setOnClickListener(actionClickListener);
        headImage.setOnClickListener(actionClickListener);
    }

    @Override
    public void bindContent(BlogItemInfo si, FocusBean.RecommendedThreadsBean model) {
        // A nonzero isheyshow value shows the play icon. The same flag hides the image-count badge
        // in bindImageGroup.
        videoPlayIcon.setVisibility(ViewTextUtils.isNonZero(si.getIsheyshow()) ? View.VISIBLE : View.GONE);
        bindAuthorInfo(si);
        bindTextInfo(si);
        // Author header first, then text and counters, then the image block. Each of these steps
        // checks for null on its own.
        bindImageGroup(si);
    }

    public void bindImageGroup(BlogItemInfo si) {
        if (si == null) {
            return;
        }
        final List<ImgurlBean> imgList = si.getImgurl();
        // The badge shows only for a thread without the isheyshow flag and with more than one
        // image. Three images and a zero flag show it; one image or a nonzero flag hide it.
        final boolean showNum = (ViewTextUtils.isNonZero(si.getIsheyshow()) == false) && (ListUtils.getSize(imgList) > 1);
        groupNumLayout.setVisibility(showNum ? View.VISIBLE : View.GONE);
        // The count text is set even when the badge is hidden.
        groupNumText.setText(StringUtils.toSafeString(si.getImgcount()));

        int maxHeight = DensityUtils.dp2px(462f);
        int maxWidth = getWindowWidth() - DensityUtils.dp2px(32f);

        // Only the first image is measured and shown, so the list must hold at least one entry
        // with a nonzero width.
        int imgWidth = imgList.get(0).getWidth();
        int imgHeight = imgList.get(0).getHeight();
        // Compares the image's height/width ratio with the box's ratio. At density 3 the box is
        // 984 x 1386px, a limit of about 1.41. A 1000 x 500 image (ratio 0.5) takes the scaled
        // branch: round(500 * 984 / 1000) = 492px tall. A 500 x 1000 image (ratio 2) keeps the
        // 1386px cap.
        boolean width_ratio_is_surpass = !(imgHeight * 1f / imgWidth > maxHeight * 1f / maxWidth);
        int resultHeight = maxHeight;
        if (width_ratio_is_surpass) {
            resultHeight = Math.round(imgHeight * 1f * maxWidth / imgWidth);
        }

        // 主图
        final ImageView groupIndexImage = this.groupIndexImage;
        groupIndexImage.setVisibility(View.VISIBLE);
        // Changes the existing layout params in place; the new size takes effect at the next
        // layout pass.
        groupIndexImage.getLayoutParams().height = resultHeight;
        groupIndexImage.getLayoutParams().width = maxWidth;

        ImgurlBean imgurlBean = imgList.get(0);
        // When webp_status is true, ".webp" is appended to the attachment URL; otherwise the URL
        // is used as given.
        String url = imgurlBean.getWebp_status() ? (new StringBuilder(imgurlBean.getAttachment()).append(".webp").toString()) : imgurlBean.getAttachment();
        //全局背景
        groupBlurImage.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadFitCenterImage(getUIContextTag(), url, groupIndexImage);
        // INVISIBLE keeps the blur view's space in the layout, unlike GONE.
        groupBlurImage.setVisibility(View.INVISIBLE);
    }

    public final void bindTextInfo(BlogItemInfo si) {
        if (si == null) {
            return;
        }
        // Any exception ends the remaining steps silently, and the views not yet reached keep
        // their previous values.
        try {
            String msg = (StringUtils.toSafeString(si.getSubject()));
            bindTitleIcon(si, titleText);
            TextView topic_name = bottomExtraView.getTopic_name();
            TextView plate_name = bottomExtraView.getPlate_name();

            String usal_bbsmanes = si.getForumname();
            // Each label is hidden first and shown again only when it has text. This way a
            // recycled row never keeps a previous thread's plate or topic.
            plate_name.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(usal_bbsmanes)) {
                plate_name.setVisibility(View.VISIBLE);
                plate_name.setText(usal_bbsmanes);
                plate_name.setContentDescription("所属板块：" + usal_bbsmanes);
            }

            String f_topics = si.getTopicname();
            topic_name.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(f_topics)) {
                topic_name.setVisibility(View.VISIBLE);
                topic_name.setText(f_topics);
                topic_name.setContentDescription("所属话题：" + f_topics);
            }
            TextView share_num = bottomExtraView.getShare_num();
            // The share count changes only when the value is non-empty; an empty value leaves the
            // earlier text.
            if (!StringUtils.isEmpty(si.getSharetimes())) {
                share_num.setText(UserSession.formatCount(si.getSharetimes(), "分享"));
                share_num.setContentDescription("分享数：" + si.getSharetimes());
            }
            TextView reading_number_textview = bottomExtraView.getReading_number_textview();
            final View read_layout = bottomExtraView.getRead_layout();
            reading_number_textview.setText(UserSession.formatReadCount(si.getViews(), "阅读"));
            read_layout.setContentDescription("阅读数：" + si.getViews());
            TextView replies_num = bottomExtraView.getReplies_num();
            final View reply_layout = bottomExtraView.getReply_layout();
            replies_num.setText(UserSession.formatCount(si.getReplies(), "评论"));
            reply_layout.setContentDescription("评论数：" + si.getReplies());

            TextView zan_num = bottomExtraView.getZan_num();
            final View zan_layout = bottomExtraView.getZan_layout();
            // Binding resets the like area's live region, so filling in the counters is not
            // announced.
            zan_layout.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
            if (!StringUtils.isEmpty(si.getLikes())) {
                zan_num.setText(UserSession.formatCount(si.getLikes(), "赞"));
            }
            ImageView zan_icon = bottomExtraView.getZan_icon();
            ImageView picture_praise2 = bottomExtraView.getPicture_praise2();

            // In the liked case the second praise image is left as it is. Only the not-liked case
            // hides it.
            if (si.isIsprise()) {
                zan_icon.setImageResource(R.mipmap.ic_like_hl);
                zan_num.setTextColor(ResourceUtils.getColor(R.color.tab_select_text_color));
                zan_layout.setContentDescription("取消点赞：" + si.getLikes());
            } else {
                zan_num.setTextColor(ResourceUtils.getColor(R.color.list_item_bottom_text_color));
                zan_icon.setImageResource(R.mipmap.ic_like);
                picture_praise2.setVisibility(View.GONE);
                zan_layout.setContentDescription("点赞：" + si.getLikes());
            }

        } catch (Exception e) {

        }
    }

    public final void bindAuthorInfo(BlogItemInfo si) {
        if (si == null) {
            return;
        }
        // The base class's setDescription is applied to the row container on each bind.
        setDescription(itemLayout);
        ImageLoadUtils.loadAvatarImage(getUIContextTag(), StringUtils.toSafeString(si.getHeadimg()), headImage);
        vipIcon.setVisibility((si.isIsvip() ? View.VISIBLE : View.GONE));
        ViewTextUtils.setBoldOutline(authorText);
        Logger2.info("si.getAuthor() = " + si.getAuthor());
        final String author = StringUtils.toSafeString(si.getAuthor());
        authorText.setText(author);
        authorText.setContentDescription("作者：" + author);
        if (StringUtils.isEmpty(si.getWearmedal())) {
            medalIcon.setVisibility(View.GONE);
        } else {
            ImageLoadUtils.loadImageWithTag(getUIContextTag(), si.getWearmedal(), medalIcon);
            medalIcon.setVisibility(View.VISIBLE);
        }
        // The text comes from buildGroupPrefix, but the spoken description uses only the group
        // name.
        String mix = buildGroupPrefix(si);
        timeText.setText(mix);
        timeText.setContentDescription("用户组：" + si.getGroupname());
        // The already-followed group is always hidden here; only the follow button below changes
        // per thread.
        setGroupVisible(focusOnGroupYes, false);
        // the author id is only parsed for threads not yet followed
        final boolean show = (si.isIsfollow() == false) && (Integer.valueOf(si.getAuthorid()) != UserSession.getUid());
        focusOnGroup.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Forwards to the holder's followUser. followUserLeft is the tapped follow view, and refresh
     * is passed through unchanged.
     */
    public static void showFollowDialog(BlogItemImgSnapWithTopAvatarListHolder holder, Context l, BlogItemInfo si, FocusBean.RecommendedThreadsBean model, ViewGroup followUserLeft, boolean refresh) {
        holder.followUser(l, si, model, followUserLeft, refresh);
    }
}
