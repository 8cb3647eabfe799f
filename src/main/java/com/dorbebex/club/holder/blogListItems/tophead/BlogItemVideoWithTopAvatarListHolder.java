/*
 * Binds one recommended video thread into a feed row with the author header on top, and routes the
 * row's clicks to the base holder's callbacks. The constructor looks up the views, caps the forum
 * and topic label widths, and attaches two listeners. Row, avatar and share clicks go through a
 * single-click wrapper; forum, topic, follow and like clicks go through an instrumented listener.
 * setData stores the size callback and model, then bindContent fills the author header, the stats
 * row and the video cover, and finally stops playback. A like click toggles the like remotely,
 * then rewrites the count, colour and accessibility text from the result and writes the new state
 * back into the model.
 */
package com.dorbebex.club.holder.blogListItems.tophead;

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
import com.dorbebex.club.view.AutoPlayVideoView;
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
import unnamed.LikeCallback;
import unnamed.LikeCallbackDefaults;
import unnamed.LikeRequest;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.PrefsCache;
import unnamed.PushTokenManager;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

/**
 * 类描述：帖子列表中的列表项视图（视频类型）
 * 列表项的特征：含有点击事件，对应的是帖子详情
 */
public class BlogItemVideoWithTopAvatarListHolder extends BaseBlogItemInListHolder<FocusBean.RecommendedThreadsBean> {
    /**
     * Handles row, avatar and share clicks, each leading to a different base-class callback; the
     * wrapper filters repeated taps before onSingleClick runs.
     */
    public View.OnClickListener itemClickListener = new ClickUtils.SingleClickWrapper(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (view == subjectItemLayout) {
                BlogItemInfo info = getBlogInfo();
                if (info == null) return;
                onItemMenuClick(getBlogInfo());
                // The feed position is zero-based, so the stored position 4 gives rank 5, and the
                // extra analytics event below is sent only for ranks 1 to 10.
                final int rank = info.getCs_position_infeeds() + 1;
                Map<String, Object> map = new HashMap<>();
                map.put("帖子id", info.getTid());
                // The thread id is reported for every row click, whatever the rank.
                AnalyticsReporter.reportHome("HomeFollowTheadClick", map);
                if (rank <= 10) {
                    String url = null;
                    AnalyticsUtils.onEvent(getContext(), "首页图文feed流", "点击第" + rank + "个位置，url是：" + url);
                }
            } else if (view == hostHeadImage) {
                onItemClicked(getBlogInfo());
            } else if (view == extraView.getShare_linearlayout()) {
                onItemShare(getBlogInfo());
            }
        }
    });

    /**
     * Handles the forum name, topic name, follow button and like button; other views that share
     * this listener do nothing.
     */
    public View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every exit path, including each early return on missing info, must call
            // onClickEventExit to pair with this enter call.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            Bundle data = new Bundle();

            if (view == extraView.getPlate_name()) {
                BlogItemInfo info = getBlogInfo();
                if (info == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                onItemAction(info);
            } else if (view == focusGroup) {
                BlogItemInfo info = getBlogInfo();
                FocusBean.RecommendedThreadsBean bean = getModel();
                if (info == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The follow dialog is shown first; the push check below decides only whether the
                // row is also refreshed.
                showFollowDialog(getContext(), info, bean, focusGroup, true);
                // 获取设置里是否显示关注弹框
                boolean isShowFollowDialog = PrefsCache.getBooleanSafe(PrefsCache.getDialogSettingCancelPrefs(), "follow_setting", false);
                Logger2.log("setLeftClickListener isshowdialog = " + isShowFollowDialog);
                // The refresh runs only when push is off and the saved follow-dialog setting is
                // false, which is also its default when unset.
                if (!PushTokenManager.isPushOn() && !isShowFollowDialog) {
                    // 提醒打开推送页面
                    onItemRefresh();
                }
            } else if (view == extraView.getZan_layout()) {
                final BlogItemInfo zanInfo = getBlogInfo();
                if (zanInfo == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                ImageView zan_icon = extraView.getZan_icon();
                ImageView picture_praise2 = extraView.getPicture_praise2();
                final TextView zanNumView = extraView.getZan_num();
                // The polite live region makes a screen reader announce the result text set in
                // onLikeResult; it is switched off again before the button label is restored.
                view.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
                // The current liked state is passed last so the request knows which way to toggle;
                // the two icons are handed over so it can update them itself.
                LikeRequest.toggleLike(String.valueOf(zanInfo.getTid()), zan_icon, picture_praise2, new LikeCallback() {
                    @Override
                    public void onLikeResult(boolean like) {

                        // The count text uses the highlight colour when liked and the normal
                        // bottom-row colour otherwise, matching bindStatsRow.
                        int textColorRes = like ? R.color.tab_select_text_color : R.color.list_item_bottom_text_color;
                        zanNumView.setTextColor(ResourceUtils.getColor(textColorRes));
                        // The stored count string is adjusted by one, for example "12" becomes
                        // "13" on like and "11" on unlike, and the new value drives the text
                        // below.
                        zanInfo.setLikes(String.valueOf(like ? StringUtils.toInt(zanInfo.getLikes()) + 1 : StringUtils.toInt(zanInfo.getLikes()) - 1));
                        String likes = zanInfo.getLikes();
                        zanNumView.setText(UserSession.formatCount(likes, "赞"));
                        if (like) {
                            // This outcome text is set while the region is still polite, so it is
                            // what gets announced.
                            view.setContentDescription("已点赞，点赞数：" + likes);
                        } else {
                            view.setContentDescription("已取消，点赞数：" + likes);
                        }
                        view.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
                        if (like) {
                            // After announcing, the description is switched to the label of the
                            // next action, matching what bindStatsRow sets for the same state.
                            view.setContentDescription("取消点赞：" + likes);
                        } else {
                            view.setContentDescription("点赞：" + likes);
                        }
                        // The liked flag is written back before notifying, so a later rebind shows
                        // the same state.
                        zanInfo.setIsprise(like);
                        notifyModelUpdated();
                    }

                    @Override
                    public void onLikeFailed() {
                    }

                    @Override
                    public void onFinish() {
                        LikeCallbackDefaults.onFinish(this);
                    }
                }, zanInfo.isIsprise());
            } else if (view == extraView.getTopic_name()) {
                if (getBlogInfo() == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                onItemReport(getBlogInfo());
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public final LinearLayout subjectItemLayout;
    public final RelativeLayout authorLayout;
    public final ImageView hostHeadImage;
    public final ImageView vipIcon;
    public final TextView authorText;
    public final TextView titleText;
    public final ImageView singleImage;

    public final ImageView medalIcon;
    public final TextView timeText;
    public final LinearLayout focusYesGroup;
    /**
     * Tapping this group opens the follow dialog; bindAuthorInfo hides it for followed authors and
     * for the viewer's own threads.
     */
    public final ViewGroup focusGroup;
    public final ViewGroup blogLayout, followLayout;
    /**
     * The bottom bar that holds the forum, topic, share, read, reply and like views.
     */
    public final BlogItemHeadTopExtraView extraView;

    public final AutoPlayVideoView videoView;

    public BlogItemVideoWithTopAvatarListHolder(@NonNull ViewGroup parent) {
        // Inflates the top-head video layout; every view lookup below depends on ids in that
        // layout.
        super(parent, R.layout.view_of_blog_item_top_head_video);

        subjectItemLayout = (LinearLayout) $(R.id.subjec_item);
        authorLayout = (RelativeLayout) $(R.id.author_layout);

        hostHeadImage = (ImageView) $(R.id.iv_blog_host_head_image);
        vipIcon = (ImageView) $(R.id.ic_vip);
        authorText = (TextView) $(R.id.subject_author);
        ViewTextUtils.applyTextStyle((TextView) $(R.id.focus_on));
        ViewTextUtils.applyTextStyle((TextView) $(R.id.focus_on_false));
        titleText = (TextView) $(R.id.normal_single_image_title);
        singleImage = (ImageView) $(R.id.normal_single_image);
        medalIcon = (ImageView) $(R.id.subject_xunzhang);
        timeText = (TextView) $(R.id.subject_time);

        focusYesGroup = (LinearLayout) $(R.id.focus_on_group_yes);
        focusGroup = (ViewGroup) $(R.id.focus_on_group);


        blogLayout = (ViewGroup) $(R.id.blog_layout);
        followLayout = (ViewGroup) $(R.id.follow_layout);
        extraView = (BlogItemHeadTopExtraView) $(R.id.v_blog_item_bottom);
        videoView = (AutoPlayVideoView) $(R.id.auto_play_video_view);


        final TextView topic_name = extraView.getTopic_name();

        final TextView plate_name = extraView.getPlate_name();
        // Each label gets half of the window width minus 32dp; on a 1080px-wide window where 32dp
        // is 96px, each is capped at 492px.
        topic_name.setMaxWidth((getWindowWidth() - DensityUtils.dp2px(32f)) / 2);
        plate_name.setMaxWidth((getWindowWidth() - DensityUtils.dp2px(32f)) / 2);

        ViewTextUtils.applyTextStyle(topic_name);
        ViewTextUtils.applyTextStyle(plate_name);
        plate_name.setOnClickListener(actionClickListener);
        topic_name.setOnClickListener(actionClickListener);


        focusGroup.setOnClickListener(actionClickListener);

        extraView.getZan_layout().setOnClickListener(actionClickListener);
        // Share goes through the single-click wrapper, while the like button uses the instrumented
        // listener.
        extraView.getShare_linearlayout().setOnClickListener(itemClickListener);


        subjectItemLayout.setOnClickListener(itemClickListener);
        hostHeadImage.setOnClickListener(itemClickListener);
    }

    /**
     * The size callback and model are set before getBlogInfo is read; if the info is null, nothing
     * is bound and the views keep their previous contents.
     */
    public void setData(FocusBean.RecommendedThreadsBean data, ItemSizeHelper sw) {
        setSizeCallback(sw);
        setModel(data);
        // 列表项的Model只包含基本信息
        BlogItemInfo info = getBlogInfo();
        if (info == null) return;
        bindContent(info, data);
    }

    @Override
    public void bindContent(BlogItemInfo info, FocusBean.RecommendedThreadsBean data) {
        bindAuthorInfo(info);
        bindStatsRow(info);
        bindVideo(info);
        pauseVideo();
    }

    /**
     * 绑定标题区
     */
    public final void bindStatsRow(BlogItemInfo info) {
        // All steps run inside one try block, so an exception skips the remaining bindings.
        if (info == null) return;
        try {
            String subject = info.getSubject();
            subject = StringUtils.nullToEmpty(subject);
            bindTitleIcon(info, titleText);

            TextView topic_name = extraView.getTopic_name();
            TextView plate_name = extraView.getPlate_name();
            String forumname = info.getForumname();
            // Each label is hidden first and shown only when its text is non-empty, so a reused
            // row does not keep an earlier thread's forum or topic.
            plate_name.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(forumname)) {
                plate_name.setVisibility(View.VISIBLE);
                plate_name.setText((forumname));
                plate_name.setContentDescription("所属板块：" + forumname);
            }

            String topicname = info.getTopicname();
            topic_name.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(topicname)) {
                topic_name.setVisibility(View.VISIBLE);
                topic_name.setText((topicname));
                topic_name.setContentDescription("所属话题：" + topicname);
            }
            TextView sharetimes_textview = extraView.getShare_num();
            String sharetimes = info.getSharetimes();
            // The share count and its description are updated only when the server value is
            // non-empty.
            if (!StringUtils.isEmpty(sharetimes)) {
                sharetimes_textview.setText(UserSession.formatCount(info.getSharetimes(), "分享"));
                sharetimes_textview.setContentDescription("分享数：" + info.getSharetimes());
            }

            //阅读数
            TextView reading_number_textview = extraView.getReading_number_textview();
            View read_layout = extraView.getRead_layout();
            final String views = info.getViews();
            reading_number_textview.setText(UserSession.formatViewCount(views, "阅读"));
            read_layout.setContentDescription("阅读数：" + info.getViews());

            //评论数
            TextView replies_num = extraView.getReplies_num();
            View replies_layout = extraView.getReply_layout();
            final String replies = info.getReplies();
            replies_num.setText(UserSession.formatCount(replies, "评论"));
            replies_layout.setContentDescription("评论数：" + info.getReplies());

            //点赞数
            TextView zan_num = extraView.getZan_num();
            View zan_layout = extraView.getZan_layout();
            // The live region is reset here, so rebinding does not trigger announcements.
            zan_layout.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
            if (!StringUtils.isEmpty(info.getLikes())) {
                zan_num.setText(UserSession.formatCount(info.getLikes(), "赞"));
            }
            ImageView zan_icon = extraView.getZan_icon();
            ImageView picture_praise2 = extraView.getPicture_praise2();
            // Liked rows get the highlighted icon and colour; only unliked rows hide the second
            // praise image.
            if (info.isIsprise()) {
                zan_icon.setImageResource(R.mipmap.ic_like_hl);
                zan_num.setTextColor(ResourceUtils.getColor(R.color.tab_select_text_color));
                zan_layout.setContentDescription("取消点赞：" + info.getLikes());
            } else {
                zan_num.setTextColor(ResourceUtils.getColor(R.color.list_item_bottom_text_color));
                zan_icon.setImageResource(R.mipmap.ic_like);
                picture_praise2.setVisibility(View.GONE);
                zan_layout.setContentDescription("点赞：" + info.getLikes());
            }
        } catch (Exception e) {
        }
    }

    /**
     * 帖子的作者信息区域：头像，昵称，行数据分组的左下部分
     */
    public final void bindAuthorInfo(BlogItemInfo info) {
        if (info == null) return;

        // Applies the base holder's description to the row.
        setDescription(subjectItemLayout);

        String headUrl = StringUtils.nullToEmpty(info.getHeadimg());
        ImageLoadUtils.loadHeadImage(getUIContextTag(), headUrl, hostHeadImage);
        // The VIP badge and the medal below are toggled in both directions, so reused rows do not
        // show stale badges.
        vipIcon.setVisibility(info.isIsvip() ? View.VISIBLE : View.GONE);
        ViewTextUtils.applyTextStyle(authorText);
        Logger2.log("si.getAuthor() = " + info.getAuthor());
        String author = StringUtils.nullToEmpty(info.getAuthor());
        authorText.setText(author);
        authorText.setContentDescription("作者：" + author);
        if (!StringUtils.isEmpty(info.getWearmedal())) {
            ImageLoadUtils.loadImage(getUIContextTag(), info.getWearmedal(), medalIcon);
            medalIcon.setVisibility(View.VISIBLE);
        } else {
            medalIcon.setVisibility(View.GONE);
        }
        // The time view holds the group prefix built from the info, and its description names the
        // user group.
        timeText.setText(buildGroupPrefix(info));
        timeText.setContentDescription("用户组：" + info.getGroupname());
        // The yes-followed group is always hidden on bind; only focusGroup's visibility depends on
        // the data.
        setGroupVisible(focusYesGroup, false);
        // The follow button is hidden when the viewer already follows the author or is the author.
        focusGroup.setVisibility(
                info.isIsfollow() || Integer.valueOf(info.getAuthorid()) == UserSession.getUserId()
                        ? View.GONE : View.VISIBLE);
    }

    public void bindVideo(BlogItemInfo info) {
        if (info == null) return;
        // The tag, thread id and audio listener are set on the player before its cover and URL.
        videoView.setTag(true);
        videoView.setVideoTid(String.valueOf(info.getTid()));
        videoView.setAudioOpenCloseListener(getListener());
        List<ImgurlBean> imgurl = info.getImgurl();
        ImgurlBean imgurlBean = ListUtils.isEmpty(imgurl) ? null : imgurl.get(0);
        BlogItemInfo.VideoinfoBean videoinfo = info.getVideoinfo();

        // Width and height come from the first cover image and fall back to the video metadata
        // when either is zero; if both sources fail, the fixed default ratio is used.
        int w = imgurlBean != null ? imgurlBean.getWidth() : 0;
        int h = imgurlBean != null ? imgurlBean.getHeight() : 0;
        // 如果视频封面图目录下的视频宽高信息，没有，那么取视频信息的宽高数据
        if (w == 0 || h == 0) {
            w = videoinfo != null ? videoinfo.getVideowidth() : 0;
            h = videoinfo != null ? videoinfo.getVideoheight() : 0;
        }
        // 宽高比
        float ratio = w != 0 && h != 0 ? w * 1.0f / h : 1.5873016f;

        // The cover spans the window width minus 32dp; with a 1080px window, 96px for 32dp and a
        // 1000 by 500 source, the width is 984 and the height is round(984 / 2.0) = 492.
        float width = getWindowWidth() - DensityUtils.dp2px(32f);
        int height = Math.round(width / ratio);
        String imgUrl = imgurlBean != null ? imgurlBean.getAttachment() : null;
        videoView.setCoverImageUrl(getWindowWidth(), width, height, imgUrl);
        // The video URL is set only when video metadata exists, so a thread without it gets only a
        // cover.
        if (videoinfo != null)
            videoView.setVideoUrl((videoinfo.getVideourl()));
    }

    public final void pauseVideo() {
        // Stops playback; the null check lets this run safely even if the view lookup failed.
        if (videoView != null) videoView.stop();
    }

}
