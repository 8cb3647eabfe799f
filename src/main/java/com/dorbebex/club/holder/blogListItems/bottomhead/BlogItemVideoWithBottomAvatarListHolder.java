/*
 * Binds one blog-list row that shows a video with an avatar and counters bar at the bottom.
 * bindContent drives the work: it sets the head/bottom bar, then the texts, counters and like
 * state, then the video cover and URL, and finally stops playback. Two click listeners split taps
 * by comparing the clicked view with the holder's fields. The like handler changes the
 * BlogItemInfo's like count and liked flag in place and then calls notifyModelUpdated. The
 * constructor caps the topic and plate label widths from the window width and attaches each
 * listener to its views.
 */
package com.dorbebex.club.holder.blogListItems.bottomhead;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.common.ImgurlBean;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.view.AutoPlayVideoView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.BlogItemHolder;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.BlogItemData;
import unnamed.LikeCallback;
import unnamed.LikeCallbackDefaults;
import unnamed.LikeRequest;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.ViewClickBinder;
import unnamed.ViewTextUtils;

public class BlogItemVideoWithBottomAvatarListHolder<D extends BlogItemData> extends BlogItemHolder<D> {

    /**
     * Handles taps on the body, the host avatar and the share area, wrapped in
     * ClickUtils.SingleClickListener2. The view is matched by reference, so only the exact views
     * bound in the constructor take a branch.
     */
    public View.OnClickListener itemClickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // A tap on the body layout reports the whole item with its model, item position and
            // sub-position.
            if (v == subjectItemLayout) {
                //点击正文，它下边的小部件一律不算
                notifyItemAction(getBlogInfo(), getModel(), getItemPosition(), getSubPosition());
            } else if (v == bottomHeadView.getHostHeadImage()) {
                onItemClicked(getBlogInfo());
            } else if (v == bottomHeadView.getShare_linearlayout()) {
                onItemShare(getBlogInfo());
            }
        }
    });

    /**
     * Handles plate name, like area and topic name taps. Each branch reads getBlogInfo() at click
     * time, so a recycled holder acts on the item it currently shows.
     */
    public View.OnClickListener bottomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every onClickEventEnter is matched by onClickEventExit, including on each early
            // return below.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            Bundle bd = new Bundle();
            if (view == bottomHeadView.getPlate_name()) {
                final BlogItemInfo b = getBlogInfo();
                // With no bound blog info the plate tap does nothing.
                if (b == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                onItemMenuClick(b);

            } else if (view == bottomHeadView.getZan_layout()) {
                final BlogItemInfo b = getBlogInfo();
                if (b == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                ImageView zanView = bottomHeadView.getZan_icon();
                ImageView zanAnimationView = bottomHeadView.getPicture_praise2();
                final TextView zanNumView = bottomHeadView.getZan_num();


                // Sets the like area as a polite live region (1) so the description set in
                // onLikeResult can be announced. It is set back to none (0) in the same callback.
                view.setAccessibilityLiveRegion(1);

                // The current liked flag from b.isIsprise() is passed as the last argument, so the
                // request goes from that state to the other one. The icon views are handed over so
                // LikeRequest can update them itself.
                LikeRequest.toggleLike(String.valueOf(b.getTid()), zanView, zanAnimationView, new LikeCallback() {
                    @Override
                    public void onLikeFailed() {

                    }

                    @Override
                    public void onFinish() {
                        LikeCallbackDefaults.onFinish(this);
                    }

                    @Override
                    public void onLikeResult(boolean isLiked) {
                        zanNumView.setTextColor(ResourceUtils.getColor(isLiked ? R.color.tab_select_text_color : R.color.list_item_bottom_text_color));
                        // The count is parsed, moved by one and stored back as text. For example,
                        // "12" becomes "13" on a like and "11" on an unlike.
                        b.setLikes(String.valueOf(isLiked ? StringUtils.toInt(b.getLikes()) + 1 : StringUtils.toInt(b.getLikes()) - 1));
                        String likesString = b.getLikes();
                        zanNumView.setText(UserSession.formatCountString(likesString, "赞"));

                        // The first description reports the outcome while the region is still
                        // live, so it can be announced.
                        if (isLiked) {
                            view.setContentDescription("已点赞，点赞数：" + likesString);
                        } else {
                            view.setContentDescription("已取消，点赞数：" + likesString);
                        }

                        // After that, the live region is turned off and the description changes to
                        // the action the next tap would perform.
                        view.setAccessibilityLiveRegion(0);
                        if (isLiked) {
                            view.setContentDescription("取消点赞：" + likesString);
                        } else {
                            view.setContentDescription("点赞：" + likesString);
                        }

                        // The liked flag is stored only after the count, so the model matches the
                        // text shown before observers are told of the update.
                        b.setIsprise(isLiked);
                        notifyModelUpdated();
                    }
                }, b.isIsprise());

            } else if (view == bottomHeadView.getTopic_name()) {
                // Unlike the other branches, getBlogInfo() is read twice here: once for the null
                // check and once for the report.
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
    public final AutoPlayVideoView videoView;

    public final BlogItemHeadBottomView bottomHeadView;

    public final View titleContainer;
    public final TextView titleView;
    public final ImageView singleImage;

    /**
     * All child views are looked up once from R.layout.view_of_blog_item_bottom_head_video. The
     * fields are final, so later binds only change their content.
     */
    public BlogItemVideoWithBottomAvatarListHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.view_of_blog_item_bottom_head_video);

        subjectItemLayout = (LinearLayout) $(R.id.subjec_item);
        titleContainer = $(R.id.ll_title_container);
        titleView = (TextView) $(R.id.normal_single_image_title);
        singleImage = (ImageView) $(R.id.normal_single_image);
        ViewTextUtils.setBoldOutline((TextView) $(R.id.focus_on));
        ViewTextUtils.setBoldOutline((TextView) $(R.id.focus_on_false));

        bottomHeadView = (BlogItemHeadBottomView) $(R.id.v_blog_item_bottom);
        videoView = (AutoPlayVideoView) $(R.id.auto_play_video_view);

        //底部话题名和板块名，根据屏幕宽度决定展示多少位
        TextView topicName = bottomHeadView.getTopic_name();
        TextView plateName = bottomHeadView.getPlate_name();
        // Each label may take at most half of the window width minus 32dp. For example, a 1080 px
        // window with dp2px(32) = 96 gives (1080 − 96) / 2 = 492 px for each label.
        topicName.setMaxWidth((getWindowWidth() - DensityUtils.dp2px(32.0F)) / 2);
        plateName.setMaxWidth((getWindowWidth() - DensityUtils.dp2px(32.0F)) / 2);

        ViewTextUtils.setBoldOutline(topicName);
        ViewTextUtils.setBoldOutline(plateName);

        //底部三个view的点击事件及回调
        ViewClickBinder.bind(plateName, bottomClickListener);
        ViewClickBinder.bind(topicName, bottomClickListener);
        // The like area goes to bottomClickListener, while share, body and avatar go to
        // itemClickListener.
        ViewClickBinder.bind(bottomHeadView.getZan_layout(), bottomClickListener);
        ViewClickBinder.bind(bottomHeadView.getShare_linearlayout(), itemClickListener);

        ViewClickBinder.bind(subjectItemLayout, itemClickListener);
        ViewClickBinder.bind(bottomHeadView.getHostHeadImage(), itemClickListener);
    }

    /**
     * Hides both the title block and the plate label. The null checks only matter for a call made
     * before the constructor has assigned these fields.
     */
    public void hideTitleContainer() {
        if (titleContainer != null) {
            titleContainer.setVisibility(View.GONE);
        }
        if (bottomHeadView != null) {
            bottomHeadView.getPlate_name().setVisibility(View.GONE);
        }
    }


    /**
     * Fills the bottom bar labels, counters and like state from b. The whole body is inside a try
     * block, so an exception stops the remaining steps without reaching the caller.
     */
    public final void bindTextInfo(final BlogItemInfo b) {
        if (b == null) {
            return;
        }
        try {
            String subject = StringUtils.emptyIfNull(b.getSubject());
            bindTitleIcon(b, titleView);

            TextView topic_name = bottomHeadView.getTopic_name();
            TextView plate_name = bottomHeadView.getPlate_name();

            String forumName = b.getForumname();
            // The label is hidden first and shown again only for a non-empty forum name, so a
            // recycled row does not keep an earlier item's label.
            plate_name.setVisibility(View.GONE);
            if (!StringUtils.isEmptyString(forumName)) {
                plate_name.setVisibility(View.VISIBLE);
                plate_name.setText(forumName);
                plate_name.setContentDescription("所属板块：" + forumName);
            }
            // When isListenerVisible() is true the topic name is treated as absent, so the topic
            // label stays hidden.
            String topicName = isListenerVisible() ? null : b.getTopicname();
            topic_name.setVisibility(View.GONE);
            if (!StringUtils.isEmptyString(topicName)) {
                topic_name.setVisibility(View.VISIBLE);
                topic_name.setText(topicName);
                topic_name.setContentDescription("所属话题：" + topicName);
            }

            //分享数量
            TextView share_num = bottomHeadView.getShare_num();
            if (!StringUtils.isEmptyString(b.getSharetimes())) {
                share_num.setText(UserSession.formatCountString(b.getSharetimes(), "分享"));
                share_num.setContentDescription("分享数：" + b.getSharetimes());
            }

            //阅读数量
            TextView reading_number_textview = bottomHeadView.getReading_number_textview();
            View read_layout = bottomHeadView.getRead_layout();
            reading_number_textview.setText(UserSession.formatCount(b.getViews(), "阅读"));
            read_layout.setContentDescription("阅读数：" + b.getViews());

            //评论数量
            TextView replies_num = bottomHeadView.getReplies_num();
            View reply_layout = bottomHeadView.getReply_layout();
            replies_num.setText(UserSession.formatCountString(b.getReplies(), "评论"));
            reply_layout.setContentDescription("评论数：" + b.getReplies());

            //点赞数量
            TextView zan_num = bottomHeadView.getZan_num();
            View zan_layout = bottomHeadView.getZan_layout();
            // Resets the live region so binding a row does not trigger an announcement.
            zan_layout.setAccessibilityLiveRegion(0);

            if (!StringUtils.isEmptyString(b.getLikes())) {
                zan_num.setText(UserSession.formatCountString(b.getLikes(), "赞"));
            }

            ImageView zan_icon = bottomHeadView.getZan_icon();
            ImageView picture_praise2 = bottomHeadView.getPicture_praise2();

            // Liked rows get the highlighted icon and text colour. Only the unliked branch hides
            // picture_praise2.
            if (b.isIsprise()) {
                zan_icon.setImageResource(R.mipmap.ic_like_hl);
                zan_num.setTextColor(ResourceUtils.getColor(R.color.tab_select_text_color));
                zan_layout.setContentDescription("取消点赞：" + b.getLikes());
            } else {
                zan_num.setTextColor(ResourceUtils.getColor(R.color.list_item_bottom_text_color));
                zan_icon.setImageResource(R.mipmap.ic_like);
                picture_praise2.setVisibility(View.GONE);
                zan_layout.setContentDescription("点赞：" + b.getLikes());
            }
        } catch (Exception e) {

        }


    }

    /**
     * Sizes the cover to the row width and keeps the image's or video's aspect ratio.
     */
    public void bindVideo(final BlogItemInfo b) {
        if (b == null) {
            return;
        }
        videoView.setTag(true);
        videoView.setVideoTid(String.valueOf(b.getTid()));
        videoView.setAudioOpenCloseListener(getListener());

        final List<ImgurlBean> imageList = b.getImgurl();
        // Only the first image in the list is used as the cover source.
        ImgurlBean imgurlBean = ListUtils.isEmpty(imageList) ? null : imageList.get(0);
        BlogItemInfo.VideoinfoBean videoinfoBean = b.getVideoinfo();
        int width = imgurlBean == null ? 0 : imgurlBean.getWidth();
        int height = imgurlBean == null ? 0 : imgurlBean.getHeight();

        // Falls back to the video's own size when either image dimension is zero or there is no
        // image.
        if (width == 0 || height == 0) {
            width = videoinfoBean != null ? videoinfoBean.getVideowidth() : 0;
            height = videoinfoBean != null ? videoinfoBean.getVideoheight() : 0;
        }

        // 宽高未知时使用默认宽高比
        float ratio = width != 0 && height != 0 ? width * 1.0F / height : 1.5873016F;
        // Example: a 1080×720 image gives a ratio of 1.5. If displayWidth is 1000 px, the height
        // is round(1000 / 1.5) = 667 px. When the size is unknown, the fixed default ratio is used
        // instead.
        float displayWidth = getWindowWidth() - DensityUtils.dp2px(32.0F);
        int displayHeight = Math.round(displayWidth / ratio);
        String coverImageUrl = imgurlBean != null ? imgurlBean.getAttachment() : null;
        // The cover URL may be null here, when there is no first image.
        videoView.setCoverImageUrl((int) displayWidth, displayHeight, coverImageUrl);
        if (videoinfoBean != null) {
            videoView.setVideoUrl(videoinfoBean.getVideourl());
        }
    }

    /**
     * The null check only matters for a call made before the constructor has assigned videoView.
     */
    public final void pauseVideo() {
        if (videoView != null) {
            videoView.stop();
        }
    }

    /**
     * pauseVideo runs after bindVideo, so a freshly bound row starts stopped.
     */
    @Override
    public void bindContent(BlogItemInfo blogInfo, D item) {
        setDescription(subjectItemLayout);
        bindHeadBottomView(bottomHeadView, blogInfo);
        bindTextInfo(blogInfo);
        bindVideo(blogInfo);
        pauseVideo();
    }
}
