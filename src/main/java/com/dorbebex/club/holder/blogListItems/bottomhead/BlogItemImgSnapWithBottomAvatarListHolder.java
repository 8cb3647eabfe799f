/*
 * Binds one blog post into a list row that shows a single cover image above a bottom bar with the
 * author avatar, board and topic tags, and share, read, reply and like counts. The constructor
 * finds every view, caps the width of the two tags and attaches two click listeners. bindContent
 * fills the bottom bar text before it sizes and loads the cover image. headerClickListener sends
 * row, avatar and share taps to the base holder's callbacks. tagClickListener handles board, topic
 * and like taps; on a like result it rewrites the post's stored like count and liked flag.
 */
package com.dorbebex.club.holder.blogListItems.bottomhead;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.common.ImgurlBean;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.BlogItemHolder;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.LikeCallback;
import unnamed.LikeCallbackDefaults;
import unnamed.LikeRequest;
import unnamed.BlogItemData;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

public class BlogItemImgSnapWithBottomAvatarListHolder<D extends BlogItemData> extends BlogItemHolder<D> {

    /**
     * Chooses the action by comparing the tapped view with the row, the avatar and the share
     * layout. A view that matches none of them does nothing. The callback is wrapped in
     * ClickUtils.SingleClickListener2 before it is registered.
     */
    public View.OnClickListener headerClickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == subjectItem) {//点击话题进入详情
                notifyItemAction(getBlogInfo(), getModel(), getItemPosition(), getSubPosition());
            } else if (v == bottomHead.getHostHeadImage()) {//进入个人中心
                onItemClicked(getBlogInfo());
            } else if (v == bottomHead.getShare_linearlayout()) {//分享
                onItemShare(getBlogInfo());
            }
        }
    });

    public final ViewGroup subjectItem;
    public final View titleContainer;
    public final TextView imageTitle;

    public final ImageView singleImage;
    public final BlogItemHeadBottomView bottomHead;


    public final ImageView groupIndexImage;
    public final ImageView groupBlurImage;
    public final View groupNumLayout;
    public final TextView groupNumText;

    //无图模式多图解锁隐藏
    public final ImageView videoPlayIcon;

    /**
     * Handles taps on the board tag, the topic tag and the like layout. Every exit path, including
     * the early returns when no post is bound, calls NBSActionInstrumentation.onClickEventExit to
     * close the onClickEventEnter made on entry, so any new branch must do the same.
     */
    public View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {NBSActionInstrumentation.onClickEventEnter(v, this);
            Bundle extras = new Bundle();
            if (v == bottomHead.getPlate_name()) {
                BlogItemInfo info = getBlogInfo();
                if (info == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            onItemAction(info);
            } else if (v == bottomHead.getZan_layout()) {//点赞
                BlogItemInfo blogItem = getBlogInfo();
                if (blogItem == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            final ImageView zanIcon = bottomHead.getZan_icon();
            final ImageView praiseImage = bottomHead.getPicture_praise2();
            final TextView zanNumText = bottomHead.getZan_num();
            //打点辅助功能
            v.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
            // Sends the like or unlike for this post's tid and passes the current isIsprise flag.
            // The live region was set to polite just before, so the first content description
            // written in onLikeResult is announced as the outcome.
            LikeRequest.praiseWithFlag(String.valueOf(blogItem.getTid()), zanIcon, praiseImage, new LikeCallback() {
                @Override
                public void onLikeResult(final boolean isLike) {
                    zanNumText.setTextColor(ResourceUtils.getColor(isLike ? R.color.tab_select_text_color : R.color.list_item_bottom_text_color));
                    // StringUtils.toIntOrZero parses the stored count; the result is written back
                    // as a string because the bean keeps likes as text.
                    blogItem.setLikes(String.valueOf(isLike ? (StringUtils.toIntOrZero(blogItem.getLikes()) + 1 + "") : (StringUtils.toIntOrZero(blogItem.getLikes()) - 1) + ""));
                    // After a like, a stored count of "12" becomes "13"; after an unlike it
                    // becomes "11". likeTxt reads back the rewritten text, so the label and both
                    // descriptions show the new number.
                    String likeTxt = blogItem.getLikes();
                    zanNumText.setText(UserSession.formatCountString(likeTxt, "赞"));

                    // The first description reports the outcome while the region is still polite.
                    // Once the region is set back to none, the description is replaced with the
                    // label for the next action, for example "取消点赞：13" after a like.
                    if (isLike) {
                        v.setContentDescription("已点赞，点赞数：" + likeTxt);

                    } else {
                        v.setContentDescription("已取消，点赞数：" + likeTxt);
                    }
                    //打点辅助功能
                    v.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
                    //打点辅助功能
                    if (isLike) {
                        v.setContentDescription("取消点赞：" + likeTxt);
                    } else {
                        v.setContentDescription("点赞：" + likeTxt);
                    }
                    // The liked flag is stored only after the count is rewritten.
                    // notifyModelUpdated then reports the changed bean to the base holder.
                    blogItem.setIsprise(isLike);
                    notifyModelUpdated();
                }

                @Override
                public void onLikeFailed() {
                }

                @Override
                public void onFinish() {
                    // Hands finish handling to LikeCallbackDefaults, passing this callback.
                    LikeCallbackDefaults.onFinish(this);
                }
            }, blogItem.isIsprise());

        } else if (v == bottomHead.getTopic_name()) { //tab点击
                BlogItemInfo info = getBlogInfo();
                if (info == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Topic-tag taps go to onItemReport with the bound post, which is fetched again after
            // the null check.
            onItemReport(getBlogInfo());
        }
            NBSActionInstrumentation.onClickEventExit();
    }
    };

    public BlogItemImgSnapWithBottomAvatarListHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.view_of_blog_item_bottom_head_image_snap);
        subjectItem = $(R.id.subjec_item);
        titleContainer = $(R.id.ll_title_container);
        imageTitle = $(R.id.normal_single_image_title);

        singleImage = $(R.id.normal_single_image);
        bottomHead = $(R.id.v_blog_item_bottom);

        groupIndexImage = $(R.id.image_group_index);
        groupBlurImage = $(R.id.image_group_blur);
        groupNumLayout = $(R.id.image_group_num_layout);
        groupNumText = $(R.id.image_group_num);

        videoPlayIcon = $(R.id.video_play_icon);
        // The play icon starts hidden; bindContent sets its visibility again for each post.
        videoPlayIcon.setVisibility(View.GONE);
        //初始化最大值，目标是左右都显示半个屏幕
        TextView topic_name = bottomHead.getTopic_name();
        TextView plate_name = bottomHead.getPlate_name();

        // Each tag may take at most half of the window width minus 32dp. For example, on a
        // 1080-pixel window where dp2px(32) returns 96, both tags are capped at 492 pixels.
        topic_name.setMaxWidth((getWindowWidth() - DensityUtils.dp2px(32)) / 2);
        plate_name.setMaxWidth((getWindowWidth() - DensityUtils.dp2px(32)) / 2);

        ViewTextUtils.setBoldOutline(topic_name);
        ViewTextUtils.setBoldOutline(plate_name);

        // Board, topic and like taps go to tagClickListener. Share, row and avatar taps go to
        // headerClickListener.
        plate_name.setOnClickListener(tagClickListener);
        topic_name.setOnClickListener(tagClickListener);
        bottomHead.getZan_layout().setOnClickListener(tagClickListener);
        bottomHead.getShare_linearlayout().setOnClickListener(headerClickListener);
        subjectItem.setOnClickListener(headerClickListener);

        //个人信息页面
        bottomHead.getHostHeadImage().setOnClickListener(headerClickListener);
    }

    /**
     * Hides the title container and the board tag, skipping either one if its field is null. A
     * later bindBottomInfo shows the board tag again when the post has a forum name.
     */
    public void hideTitle() {
        if (titleContainer != null) {
            titleContainer.setVisibility(View.GONE);
        }
        if (bottomHead != null) {
            bottomHead.getPlate_name().setVisibility(View.GONE);
        }
    }

    @Override
    public void bindContent(BlogItemInfo blogItemInfo, D model) {
        // The play icon is shown when getIsheyshow is nonzero. The same flag also suppresses the
        // image-count badge in bindCoverImage.
        videoPlayIcon.setVisibility(ViewTextUtils.isNonZero(blogItemInfo.getIsheyshow()) ? View.VISIBLE : View.GONE);
        setDescription(subjectItem);
        bindHeadBottomView(bottomHead, blogItemInfo);
        bindBottomInfo(blogItemInfo);
        bindCoverImage(blogItemInfo);
    }

    /**
     * 加载封面图
     *
     * @param blogItemInfo 数据
     */
    public void bindCoverImage(BlogItemInfo blogItemInfo) {
        // Returns without touching any view when there is no post, or when the post has neither an
        // image list nor a cover image, so the previous image and sizes remain.
        if (blogItemInfo == null)
            return;

        List<ImgurlBean> imageLis = blogItemInfo.getImgurl();
        if (ListUtils.isEmpty(imageLis) && blogItemInfo.getCoverimg() == null) {
            return;
        }

        int imageCount = blogItemInfo.getImgcount();
        // The count badge is visible only when the flag is zero, more than one image is reported
        // and no cover is set. Its text is written every time.
        boolean shouldShowGroupIcon = !ViewTextUtils.isNonZero(blogItemInfo.getIsheyshow()) && imageCount > 1;

        groupNumLayout.setVisibility(shouldShowGroupIcon && blogItemInfo.getCoverimg() == null ? View.VISIBLE : View.GONE);
        groupNumText.setText(StringUtils.textOf(blogItemInfo.getImgcount()));

        // The image box is the window width minus 32dp wide, and its height is capped at 462dp.
        int defaultLayoutHeight = DensityUtils.dp2px(462);
        int defaultLayoutWidth = getWindowWidth() - DensityUtils.dp2px(32);

        //宽度适应屏幕，高度按图片比例计算，最高不超过默认高度
        ImgurlBean imgurlBean = blogItemInfo.getCoverimg() == null ? imageLis.get(0) : blogItemInfo.getCoverimg();
        int real_img_width = imgurlBean.getWidth();
        int real_img_height = imgurlBean.getHeight();
        float ratio = real_img_height * 1.0f / real_img_width;
        float defaultRatio = defaultLayoutHeight * 1.0f / defaultLayoutWidth;
        // Take a 984-pixel box width and a 1386-pixel cap. An 800×600 image has a ratio of 0.75,
        // below 1.408, so its height becomes 600×984/800 = 738. A 500×1000 image has a ratio of 2,
        // so it takes the 1386 cap. A zero width with a positive height gives an infinite ratio,
        // which also takes the cap.
        int tempHeight = ratio > defaultRatio ? defaultLayoutHeight : Math.round(real_img_height * 1.0f * defaultLayoutWidth / real_img_width);

        ImageView imageView = groupIndexImage;
        imageView.setVisibility(View.VISIBLE);
        imageView.getLayoutParams().height = tempHeight;
        imageView.getLayoutParams().width = defaultLayoutWidth;
        // Without a cover, the first list image's attachment is loaded; with a cover, the cover's
        // imgurl is loaded. In both cases ".webp" is appended when getWebp_status is true.
        String blogItemsChildImgUrl = blogItemInfo.getCoverimg() == null ? imgurlBean.getAttachment() : imgurlBean.getImgurl();
        if(imgurlBean.getWebp_status()){
            StringBuilder stringBuilder = new StringBuilder(blogItemsChildImgUrl);
            stringBuilder.append(".webp");
            blogItemsChildImgUrl = stringBuilder.toString();
        }
        // The layout params are updated in place just above, so the load request and the view use
        // the same width and height.
        ImageLoadUtils.loadSized(getUIContextTag(), blogItemsChildImgUrl, defaultLayoutWidth, tempHeight, imageView);

        // INVISIBLE hides the blur view but keeps its layout space, unlike GONE.
        groupBlurImage.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置底部的内容
     */
    public final void bindBottomInfo(BlogItemInfo info) {
        if (info == null) {
            return;
        }
        // Any exception thrown while binding is caught and ignored. Views after the failing step
        // keep their previous content.
        try {
            String content = info.getSubject();
            CharSequence s = StringUtils.textOf(content);

            bindTitleIcon(info, imageTitle);

            TextView topic_name = bottomHead.getTopic_name();
            TextView plate_name = bottomHead.getPlate_name();
            String plateName = info.getForumname();

            // The board tag is hidden first and shown only when the forum name is nonempty, so a
            // reused row never keeps an earlier post's tag.
            plate_name.setVisibility(View.GONE);
            if (!StringUtils.isNullOrEmpty(plateName)) {
                plate_name.setVisibility(View.VISIBLE);
                plate_name.setText(plateName);
                plate_name.setContentDescription("所属板块：" + plateName);
            }

            // When isListenerVisible returns true, the topic name is dropped and the topic tag
            // stays hidden.
            String topicName = isListenerVisible()?null:info.getTopicname();
            topic_name.setVisibility(View.GONE);
            if (!StringUtils.isNullOrEmpty(topicName)) {
                topic_name.setVisibility(View.VISIBLE);
                topic_name.setText(topicName);
                topic_name.setContentDescription("所属话题：" + topicName);
            }

            TextView share_num = bottomHead.getShare_num();
            // The share text and description are written only when sharetimes is nonempty;
            // otherwise they are left as they are.
            if (!StringUtils.isNullOrEmpty(info.getSharetimes())) {
                share_num.setText(UserSession.formatCountString(info.getSharetimes(), "分享"));
                share_num.setContentDescription("分享数：" + info.getSharetimes());
            }

            TextView reading_number_textview = bottomHead.getReading_number_textview();
            View read_layout = bottomHead.getRead_layout();
            // The read count goes through formatCount, whereas the share, reply and like counts
            // use formatCountString.
            reading_number_textview.setText(UserSession.formatCount(info.getViews(), "阅读"));
            read_layout.setContentDescription("阅读数：" + info.getViews());

            TextView replies_num = bottomHead.getReplies_num();
            View reply_layout = bottomHead.getReply_layout();
            replies_num.setText(UserSession.formatCountString(info.getReplies(), "评论"));
            reply_layout.setContentDescription("评论数：" + info.getReplies());

            TextView zan_num = bottomHead.getZan_num();
            View zan_layout = bottomHead.getZan_layout();
                //打点辅助功能
            zan_layout.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
            // The like text is written only when likes is nonempty. The live region was reset to
            // none just above, so this rebind is not announced.
            if (!StringUtils.isNullOrEmpty(info.getLikes())) {
                zan_num.setText(UserSession.formatCountString(info.getLikes(), "赞"));
            }

            ImageView zan_icon = bottomHead.getZan_icon();
            ImageView picture_praise2 = bottomHead.getPicture_praise2();

            // A liked post gets the highlighted icon and the selected color. Otherwise it gets the
            // plain icon and the normal color, and picture_praise2 is hidden. Each description
            // names the next action along with the current count.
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


}
