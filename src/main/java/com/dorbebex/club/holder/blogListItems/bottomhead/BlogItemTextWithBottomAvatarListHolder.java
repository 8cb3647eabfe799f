/*
 * Renders one text-only forum post in a list with the bottom author and stats bar, and handles
 * taps on it. `bindContent` sets the subject description, binds the shared bottom bar, then calls
 * `bindInfo` to fill the title, board, topic and counts. The constructor wires two listeners once,
 * and each tells the tapped view apart by reference. A like tap toggles through `LikeRequest` and
 * writes the new count and state back into the bound `BlogItemInfo` before notifying the owner.
 */
package com.dorbebex.club.holder.blogListItems.bottomhead;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.BlogItemHolder;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.LikeCallback;
import unnamed.LikeCallbackDefaults;
import unnamed.LikeRequest;
import unnamed.BlogItemData;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

public class BlogItemTextWithBottomAvatarListHolder<D extends BlogItemData> extends BlogItemHolder<D> {
    /**
     * Taps on the subject area, the avatar and the share control are routed here; the wrapper
     * comes from `ClickUtils`, and a view not matched does nothing.
     */
    public View.OnClickListener headClickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == subjectItem) {
                notifyItemAction(getBlogInfo(), getModel(), getItemPosition(), getSubPosition());
            } else if (v == headBottomView.getHostHeadImage()) {
                onItemClicked(getBlogInfo());
            } else if ( v == headBottomView.getShare_linearlayout()) {
                onItemShare(getBlogInfo());
            }
        }
    });

    public View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Paired with an exit call on every return path below, including each early return.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            Bundle bundle = new Bundle();
            if (v == headBottomView.getPlate_name()) {
                final BlogItemInfo blogInfo = getBlogInfo();
                // With no bound post the tap is dropped before any hook is called.
                if (blogInfo == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                onItemAction(blogInfo);
            } else if (v == headBottomView.getZan_layout()) {//点赞

                final BlogItemInfo blogInfo = getBlogInfo();
                if (blogInfo == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                final ImageView likeImg = headBottomView.getZan_icon();
                final ImageView like_dynamicImg = headBottomView.getPicture_praise2();

                final TextView zanNumText = headBottomView.getZan_num();
                // Made polite so the description set on the like result gets announced; it is set
                // back to none inside `onLikeResult`.
                v.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
                // The post id goes as a string, and the current liked state is passed last so the
                // request toggles from it.
                LikeRequest.toggleLike(String.valueOf(blogInfo.getTid()), likeImg, like_dynamicImg, new LikeCallback() {
                    @Override
                    public void onLikeFailed() {

                    }

                    @Override
                    public void onLikeResult(boolean isLiked) {

                        zanNumText.setTextColor(ResourceUtils.getColor(isLiked ? R.color.tab_select_text_color : R.color.list_item_bottom_text_color));

                        // Adds or subtracts one from the stored count instead of refetching, e.g.
                        // "7" becomes "8" on like; how a blank count parses is left to
                        // `StringUtils.toInt`.
                        blogInfo.setLikes(String.valueOf(isLiked ? StringUtils.toInt(blogInfo.getLikes()) + 1 : StringUtils.toInt(blogInfo.getLikes()) - 1));

                        String likeString = blogInfo.getLikes();

                        zanNumText.setText(UserSession.formatCountString(likeString, "赞"));
                        if (isLiked) {
                            // This announcement is set while the region is polite; it is then
                            // replaced by the action label for the next tap.
                            v.setContentDescription("已点赞" + "，点赞数：" + likeString);
                        } else {
                            v.setContentDescription("已取消" + "，点赞数：" + likeString);
                        }
                        v.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);

                        if (isLiked) {
                            v.setContentDescription("取消点赞：" + likeString);
                        } else {
                            v.setContentDescription("点赞：" + likeString);
                        }

                        // Keeping the state on the post makes the next tap toggle in the right
                        // direction.
                        blogInfo.setIsprise(isLiked);
                        notifyModelUpdated();
                    }

                    @Override
                    public void onFinish() {
                        LikeCallbackDefaults.onFinish(this);
                    }
                }, blogInfo.isIsprise());

            } else if (v == headBottomView.getTopic_name()) {//所属话题点击

                if (getBlogInfo() == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // A topic-name tap reports the bound post through `onItemReport`.
                onItemReport(getBlogInfo());
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public final LinearLayout subjectItem;

    public final TextView subjectTitle;

    /**
     * Bottom bar that provides the avatar, board and topic labels, the counters and the like
     * controls.
     */
    public final BlogItemHeadBottomView headBottomView;

    /**
     * Listeners are attached once here and read the current post through `getBlogInfo` when
     * tapped, so rebinding needs no new listeners.
     */
    public BlogItemTextWithBottomAvatarListHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.view_of_blog_item_bottom_head_single_text);

        subjectItem = (LinearLayout) $(R.id.subjec_item);
        subjectTitle = (TextView) $(R.id.normal_single_image_title);
        ViewTextUtils.setBoldOutline((TextView) $(R.id.focus_on));
        ViewTextUtils.setBoldOutline((TextView) $(R.id.focus_on_false));
        headBottomView = (BlogItemHeadBottomView) $(R.id.v_blog_item_bottom);
        TextView topic_name = headBottomView.getTopic_name();
        TextView plate_name = headBottomView.getPlate_name();
        // Each label is capped at half of the window width minus 32dp; e.g. a 720px window at
        // density 2 gives (720 - 64) / 2 = 328px.
        topic_name.setMaxWidth((getWindowWidth() - DensityUtils.dp2px(32.0F)) / 2);
        plate_name.setMaxWidth((getWindowWidth() - DensityUtils.dp2px(32.0F)) / 2);
        ViewTextUtils.setBoldOutline(topic_name);
        ViewTextUtils.setBoldOutline(plate_name);
        plate_name.setOnClickListener(contentClickListener);
        topic_name.setOnClickListener(contentClickListener);
        headBottomView.getZan_layout().setOnClickListener(contentClickListener);
        headBottomView.getShare_linearlayout().setOnClickListener(headClickListener);
        subjectItem.setOnClickListener(headClickListener);
        headBottomView.getHostHeadImage().setOnClickListener(headClickListener);
    }

    /**
     * Ignores a null post. An exception part-way through is swallowed, leaving views before it
     * updated and later ones as they were.
     */
    public final void bindInfo(BlogItemInfo blogInfo) {
        if (blogInfo == null) return;
        try {
            String blogTitle = StringUtils.safeText(blogInfo.getSubject());
            bindTitleIcon(blogInfo, subjectTitle);
            // The description uses the subject after `safeText`, read above.
            subjectTitle.setContentDescription("标题：" + blogTitle);

            //所属板块 所属话题
            TextView topic_name = headBottomView.getTopic_name();
            TextView plate_name = headBottomView.getPlate_name();
            //所属板块信息
            String platename = blogInfo.getForumname();
            // Reset to hidden before checking, so a board name from an earlier bound post does not
            // remain for a post without one.
            plate_name.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(platename)) {
                plate_name.setVisibility(View.VISIBLE);
                plate_name.setText(platename);
                plate_name.setContentDescription("所属板块：" + platename);
            }
            //所属话题信息
            String topicname = isListenerVisible() ? null : blogInfo.getTopicname();
            topic_name.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(topicname)) {
                topic_name.setVisibility(View.VISIBLE);
                topic_name.setText(topicname);
                topic_name.setContentDescription("所属话题：" + topicname);
            }


            //分享
            TextView share_num = headBottomView.getShare_num();
            String shareNum = blogInfo.getSharetimes();
            // An empty share count leaves the label's earlier text in place.
            if (!StringUtils.isEmpty(shareNum)) {
                shareNum = UserSession.formatCountString(shareNum, "分享");
                share_num.setText(shareNum);
                share_num.setContentDescription("分享数：" + blogInfo.getSharetimes());
            }


            //阅读
            TextView reading_number_textview = headBottomView.getReading_number_textview();
            View read_layout = headBottomView.getRead_layout();
            reading_number_textview.setText(UserSession.formatCount(blogInfo.getViews(), "阅读"));
            read_layout.setContentDescription("阅读数：" + blogInfo.getViews());

            //评论
            TextView replies_num = headBottomView.getReplies_num();
            View reply_layout = headBottomView.getReply_layout();
            replies_num.setText(UserSession.formatCountString(blogInfo.getReplies(), "评论"));
            reply_layout.setContentDescription("评论数：" + blogInfo.getReplies());

            //赞
            TextView zan_num = headBottomView.getZan_num();
            View zan_layout = headBottomView.getZan_layout();
            // Set to none so writing the like text during bind is not announced.
            zan_layout.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
            if (!StringUtils.isEmpty(blogInfo.getLikes())) {
                zan_num.setText(UserSession.formatCountString(blogInfo.getLikes(), "赞"));
            }
            ImageView zan_icon = headBottomView.getZan_icon();//点赞小图标
            ImageView picture_praise2 = headBottomView.getPicture_praise2();//点赞小动画

            // The liked state picks icon, colour and the label for the next action; only the
            // unliked branch hides the animation view.
            if (blogInfo.isIsprise()) {
                zan_icon.setImageResource(R.mipmap.ic_like_hl);
                zan_num.setTextColor(ResourceUtils.getColor(R.color.tab_select_text_color));
                zan_layout.setContentDescription("取消点赞：" + blogInfo.getLikes());
            } else {
                zan_num.setTextColor(ResourceUtils.getColor(R.color.list_item_bottom_text_color));
                zan_icon.setImageResource(R.mipmap.ic_like);
                picture_praise2.setVisibility(View.GONE);
                zan_layout.setContentDescription("点赞：" + blogInfo.getLikes());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs the description, the shared bottom bar, then this class's `bindInfo`, in that order.
     */
    @Override
    public void bindContent(BlogItemInfo blogInfo, D model) {
        setDescription(subjectItem);
        bindHeadBottomView(headBottomView, blogInfo);
        bindInfo(blogInfo);

    }
}
