/*
 * Binds one blog post into a list row that shows three square thumbnails side by side above the
 * same kind of bottom bar: author avatar, board and topic tags, and share, read, reply and like
 * counts. The constructor finds the views, bolds the focus labels and tags, caps the tag widths
 * and registers two click listeners. bindContent fills the bottom bar before the image grid. The
 * grid is drawn only when the post carries at least three images. A like tap sends a request, and
 * its result rewrites the stored like count and liked flag.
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

public class BlogItemImgThreeWithBottomAvatarListHolder<D extends BlogItemData> extends BlogItemHolder<D> {

    /**
     * Matches the tapped view by identity against the row, the avatar and the share layout, and
     * calls notifyItemAction, onItemClicked or onItemShare. Any other view is ignored.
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

    public final LinearLayout subjectItem;
    public final TextView imageTitle;
    public final ImageView singleImage;
    public final BlogItemHeadBottomView bottomHead;
    public final ImageView leftImage;
    public final ImageView middleImage;
    public final ImageView rightImage;
    /**
     * Routes board, topic and like taps. Each return path calls onClickEventExit to pair with the
     * onClickEventEnter made on entry.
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
            // Sends a like toggle for the post's tid together with its current liked flag. The
            // polite live region set just above lets the first description in onLikeResult be
            // announced.
            LikeRequest.praiseWithFlag(String.valueOf(blogItem.getTid()), zanIcon, praiseImage, new LikeCallback() {
                @Override
                public void onLikeResult(final boolean isLike) {
                    zanNumText.setTextColor(ResourceUtils.getColor(isLike ? R.color.tab_select_text_color : R.color.list_item_bottom_text_color));
                    // A stored "5" becomes "6" after a like and "4" after an unlike. The new text
                    // is read back into likeTxt for the label and the descriptions.
                    blogItem.setLikes(String.valueOf(isLike ? (StringUtils.toIntOrZero(blogItem.getLikes()) + 1 + "") : (StringUtils.toIntOrZero(blogItem.getLikes()) - 1) + ""));
                    String likeTxt = blogItem.getLikes();
                    zanNumText.setText(UserSession.formatCountString(likeTxt, "赞"));

                    // The outcome text is set while the region is polite. Once the region is set
                    // to none, the description is replaced with the next-action label, such as
                    // "点赞：4" after an unlike.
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
                    // The flag is written after the count, and notifyModelUpdated then reports the
                    // updated bean to the base holder.
                    blogItem.setIsprise(isLike);
                    notifyModelUpdated();
                }

                @Override
                public void onLikeFailed() {
                }

                @Override
                public void onFinish() {
                    LikeCallbackDefaults.onFinish(this);
                }

            }, blogItem.isIsprise());
        } else if (v == bottomHead.getTopic_name()) { //tab点击
                BlogItemInfo info = getBlogInfo();
                if (info == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Topic taps go to onItemReport once a bound post is confirmed.
            onItemReport(getBlogInfo());
        }
            NBSActionInstrumentation.onClickEventExit();
    }
    };

    public BlogItemImgThreeWithBottomAvatarListHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.view_of_blog_item_bottom_head_image_three);
        subjectItem = $(R.id.subjec_item);
        imageTitle = $(R.id.normal_single_image_title);
        singleImage = $(R.id.normal_single_image);
        bottomHead = $(R.id.v_blog_item_bottom);
        leftImage = $(R.id.subject_image_layout_left);
        middleImage = $(R.id.subject_image_layout_mid);
        rightImage = $(R.id.subject_image_layout_right);

        // The two focus labels are bolded here but not kept in fields.
        TextView focus_on = $(R.id.focus_on);
        TextView focus_on_false = $(R.id.focus_on_false);
        ViewTextUtils.setBoldOutline(focus_on);
        ViewTextUtils.setBoldOutline(focus_on_false);

        //初始化最大值，目标是左右都显示半个屏幕
        TextView topic_name = bottomHead.getTopic_name();
        TextView plate_name = bottomHead.getPlate_name();
        // Each tag is limited to half of the window width minus 32dp. On a 1080-pixel window where
        // dp2px(32) returns 96, that is 492 pixels.
        topic_name.setMaxWidth((getWindowWidth() - DensityUtils.dp2px(32)) / 2);
        plate_name.setMaxWidth((getWindowWidth() - DensityUtils.dp2px(32)) / 2);

        ViewTextUtils.setBoldOutline(topic_name);
        ViewTextUtils.setBoldOutline(plate_name);

        // Board, topic and like taps use tagClickListener. Share, row and avatar taps use
        // headerClickListener.
        plate_name.setOnClickListener(tagClickListener);
        topic_name.setOnClickListener(tagClickListener);
        bottomHead.getZan_layout().setOnClickListener(tagClickListener);
        bottomHead.getShare_linearlayout().setOnClickListener(headerClickListener);

        subjectItem.setOnClickListener(headerClickListener);

        //个人信息
        bottomHead.getHostHeadImage().setOnClickListener(headerClickListener);
    }

    @Override
    public void bindContent(BlogItemInfo blogItemInfo, D model) {
        // Sets the row's description, binds the base bottom view, fills the bar text and then lays
        // out the three images.
        setDescription(subjectItem);
        bindHeadBottomView(bottomHead, blogItemInfo);
        bindBottomInfo(blogItemInfo);
        bindImageGrid(blogItemInfo);
    }

    /**
     * 加载三图
     *
     * @param info 数据
     */
    public final void bindImageGrid(BlogItemInfo info) {
        // 子图数据
        List<ImgurlBean> lisChildImages = info.getImgurl();
        // With fewer than three images the method returns, and the image views keep whatever they
        // showed before.
        if (ListUtils.size(lisChildImages) < 3) {
            return;
        }

        // The three cells share the window width minus 36dp. On a 1080-pixel window where
        // dp2px(36) returns 108, each cell is round(972/3) = 324 pixels and, being square, 324
        // pixels tall.
        int width = Math.round((getWindowWidth() - DensityUtils.dp2px(36)) / 3F);
        int height = Math.round(width * 1.0f);
        bindThreeImages(lisChildImages, width, height);
    }

    /**
     * 设置底部的内容
     */
    public final void bindBottomInfo(BlogItemInfo info) {
        if (info == null) {
            return;
        }
        // Any exception thrown while binding is swallowed, so the views after the failing step
        // keep their earlier content.
        try {
            String content = info.getSubject();
            CharSequence s = StringUtils.textOf(content);

            bindTitleIcon(info, imageTitle);
            TextView topic_name = bottomHead.getTopic_name();
            TextView plate_name = bottomHead.getPlate_name();
            String plateName = info.getForumname();

            // The board tag is reset to hidden before it is shown for a nonempty forum name, so a
            // reused row cannot keep an old tag.
            plate_name.setVisibility(View.GONE);
            if (!StringUtils.isNullOrEmpty(plateName)) {
                plate_name.setVisibility(View.VISIBLE);
                plate_name.setText(plateName);
                plate_name.setContentDescription("所属板块：" + plateName);
            }

            // While isListenerVisible returns true, the topic name is treated as empty and the
            // topic tag stays hidden.
            String topicName = isListenerVisible()?null:info.getTopicname();
            topic_name.setVisibility(View.GONE);
            if (!StringUtils.isNullOrEmpty(topicName)) {
                topic_name.setVisibility(View.VISIBLE);
                topic_name.setText(topicName);
                topic_name.setContentDescription("所属话题：" + topicName);
            }

            TextView share_num = bottomHead.getShare_num();

            // Share text is updated only for a nonempty count; otherwise the view is left
            // unchanged.
            if (!StringUtils.isNullOrEmpty(info.getSharetimes())) {
                share_num.setText(UserSession.formatCountString(info.getSharetimes(), "分享"));
                share_num.setContentDescription("分享数：" + info.getSharetimes());
            }

            TextView reading_number_textview = bottomHead.getReading_number_textview();
            View read_layout = bottomHead.getRead_layout();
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
            // The like text is rewritten only when likes is nonempty, after the live region has
            // been switched off.
            if (!StringUtils.isNullOrEmpty(info.getLikes())) {
                zan_num.setText(UserSession.formatCountString(info.getLikes(), "赞"));
            }

            ImageView zan_icon = bottomHead.getZan_icon();
            ImageView picture_praise2 = bottomHead.getPicture_praise2();

            // Liked posts show the highlighted icon and the selected color. Unliked posts show the
            // plain icon and the normal color, and picture_praise2 is hidden. The description
            // gives the next action and the count.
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
     * 加载三张图片
     */
    public final void bindThreeImages(List<ImgurlBean> lisImages, int width, int height) {
        //内容图三图模式
        loadImage(leftImage, lisImages.get(0).getThumb(), width, height);

        // Only the first three images are used. Each slot gets the thumb URL of its image at the
        // same cell width and height.
        loadImage(middleImage, lisImages.get(1).getThumb(), width, height);

        loadImage(rightImage, lisImages.get(2).getThumb(), width, height);
    }

    public final void loadImage(ImageView imageView, final String imageUrl, int width, int height) {

        // The cell size is written into the layout params before the load, so the image is fitted
        // inside the square cell.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
        ImageLoadUtils.loadFitCenter(getUIContextTag(), imageUrl, imageView);

    }
}
