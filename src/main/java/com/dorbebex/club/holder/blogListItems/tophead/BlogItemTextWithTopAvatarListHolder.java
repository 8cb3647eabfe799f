/*
 * Shows one followed or recommended thread as a list row: an author header with avatar, VIP and
 * medal icons and a follow button, then the title and a bottom bar with forum, topic, share, read,
 * reply and like counts. The constructor looks up the views once and attaches two shared
 * listeners. Item, avatar and share taps go through a ClickUtils.SingleClickListener2 wrapper;
 * forum, topic, follow and like taps use a plain listener wrapped in NBSActionInstrumentation
 * enter/exit calls. bind stores the row's data, gets its BlogItemInfo and fills the header and
 * then the bottom bar. A like toggle writes the new count and liked flag back into that same
 * BlogItemInfo, so a later rebind shows them.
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
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.holder.blogListItems.BaseBlogItemInListHolder;
import com.dorbebex.club.module.recommend.focus.bean.FocusBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.Map;

import unnamed.ClickUtils;
import unnamed.AnalyticsReporter;
import unnamed.AnalyticsUtils;
import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.PrefsCache;
import unnamed.StringUtils;
import unnamed.LikeRequest;
import unnamed.LikeCallbackDefaults;
import unnamed.LikeCallback;
import unnamed.Logger2;
import unnamed.UserSession;
import unnamed.ItemSizeHelper;
import unnamed.PushTokenManager;
import unnamed.ResourceUtils;
import unnamed.ViewTextUtils;

public class BlogItemTextWithTopAvatarListHolder extends BaseBlogItemInListHolder<FocusBean.RecommendedThreadsBean> {

    public final LinearLayout subjectItem; //最大的容器
    public final ImageView headImage; //头像
    public final RelativeLayout authorLayout; //作者区域
    public final ImageView vipIcon; //vip认证
    public final TextView titleView, authorView; // title,作者
    public final ImageView medalView; //勋章
    public final TextView timeView; //看帖时间
    public final ViewGroup blogLayout, followLayout, followGroup;
    public final LinearLayout followedGroup;
    public final BlogItemHeadTopExtraView extraView;

    /**
     * Finds every child view and caps the two bottom labels. It then wires the listeners, which
     * are already set because field initializers run right after super(...) and before the rest of
     * this body.
     */
    public BlogItemTextWithTopAvatarListHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.view_of_blog_item_top_head_single_text);
        ViewTextUtils.applyTextStyle((TextView) $(R.id.focus_on));
        ViewTextUtils.applyTextStyle((TextView) $(R.id.focus_on_false));
        subjectItem = $(R.id.subjec_item);
        authorLayout = $(R.id.author_layout);
        headImage = $(R.id.iv_blog_host_head_image);
        vipIcon = $(R.id.ic_vip);
        authorView = $(R.id.subject_author);
        titleView = $(R.id.normal_single_image_title);
        medalView = $(R.id.subject_xunzhang);
        timeView = $(R.id.subject_time);
        followedGroup = $(R.id.focus_on_group_yes);
        followGroup = $(R.id.focus_on_group);
        blogLayout = $(R.id.blog_layout);
        followLayout = $(R.id.follow_layout);
        extraView = $(R.id.v_blog_item_bottom);
        TextView topic_name = extraView.getTopic_name();
        TextView plate_name = extraView.getPlate_name();
        int windowWidth = getWindowWidth();
        // Each of the topic and forum labels gets half of the window width minus 32dp. For
        // example, with a 1080 px window and dp2px(32) giving 96, each is capped at (1080 - 96) /
        // 2 = 492 px, so the two labels together never exceed the space left after the 32dp.
        topic_name.setMaxWidth((windowWidth - DensityUtils.dp2px(32)) / 2);
        plate_name.setMaxWidth((windowWidth - DensityUtils.dp2px(32)) / 2);
        ViewTextUtils.applyTextStyle(topic_name);
        ViewTextUtils.applyTextStyle(plate_name);

        // Forum, topic, follow and like taps go to clickListener. Share, whole-item and avatar
        // taps go to singleClickListener, so each view is handled by exactly one of the two
        // listeners.
        plate_name.setOnClickListener(clickListener);
        topic_name.setOnClickListener(clickListener);
        followGroup.setOnClickListener(clickListener);
        extraView.getZan_layout().setOnClickListener(clickListener);
        extraView.getShare_linearlayout().setOnClickListener(singleClickListener);

        subjectItem.setOnClickListener(singleClickListener);
        headImage.setOnClickListener(singleClickListener);
    }


    /**
     * Tells the tapped view apart by identity against the holder's fields. Each branch reads the
     * blog info again at tap time, so it acts on whatever item is bound then.
     */
    public View.OnClickListener singleClickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {

        @Override
        public void onSingleClick(View view) {

            if (view == subjectItem) {
                BlogItemInfo info = getBlogInfo();
                if (info == null) {
                    return;
                }
                openBlogDetail(getBlogInfo());
                // The feed position is raised by one before the check below. A stored 9 becomes 10
                // and is still reported, while a stored 10 becomes 11 and is skipped.
                int position = info.getCs_position_infeeds();
                position++;
                Map<String, Object> param = new HashMap<>();
                param.put("帖子id", info.getTid());
                // This event is sent for every item tap, whatever the position. The second event
                // below is limited to the first ten positions.
                AnalyticsReporter.reportEvent("HomeFollowTheadClick", param);
                if (position <= 10) {
                    Context mContext = BlogItemTextWithTopAvatarListHolder.this.getContext();
                    AnalyticsUtils.onEvent(mContext, "首页图文feed流", "点击第" + position + "个位置，url是：" + (String) null);
                }

            } else if (view == headImage) {
                openUserCenter(getBlogInfo());
            } else if (view == extraView.getShare_linearlayout()) {
                shareBlog(getBlogInfo());
            }
        }
    });

    /**
     * Every path that leaves this method calls onClickEventExit, including the early returns when
     * no blog info is bound. This keeps each onClickEventEnter paired with an exit.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            new Bundle();
            if (view == extraView.getPlate_name()) {
                BlogItemInfo info = getBlogInfo();
                if (info == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                openForum(info);
            } else if (view == followGroup) {
                BlogItemInfo info = getBlogInfo();
                FocusBean.RecommendedThreadsBean threadBean = getItemData();
                if (info == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The follow request runs before the tip check, so the tip can appear right after
                // the tap.
                followAuthor(getContext(), info, threadBean, followGroup, true);

                // A missing follow_setting preference counts as false.
                boolean isshowdialog = PrefsCache.getBoolean(PrefsCache.getPrefs(), "follow_setting", false);
                Logger2.debug("setLeftClickListener isshowdialog = " + isshowdialog);
                // The follow-setting tip is shown only when push is not enabled and follow_setting
                // is false. In every other case nothing more happens after following.
                if (PushTokenManager.isPushEnabled()) {

                } else {
                    if (isshowdialog) {

                    } else {
                        showFollowSettingTip();
                    }

                }


            } else if (view == extraView.getZan_layout()) {
                final BlogItemInfo blogInfo = getBlogInfo();
                if (blogInfo == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                ImageView zan_icon = extraView.getZan_icon();
                ImageView picture_praise2 = extraView.getPicture_praise2();
                TextView zanNumView = extraView.getZan_num();
                // The live region is made polite before the request so that the first description
                // set in the callback is announced to screen readers.
                view.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);

                // Sends the thread id as a string, the two like images and the current liked
                // state, so LikeRequest can decide which way to toggle.
                LikeRequest.toggleLike(String.valueOf(blogInfo.getTid()), zan_icon, picture_praise2, new LikeCallback() {

                    @Override
                    public void onLikeFailed() {
                    }

                    @Override
                    public void onLikeResult(boolean isLiked) {
                        zanNumView.setTextColor(ResourceUtils.getColor(isLiked ? R.color.tab_select_text_color : R.color.list_item_bottom_text_color));
                        // The stored like count is parsed and moved by one in the direction of the
                        // result. For example, "12" becomes "13" after a like and "11" after an
                        // unlike.
                        blogInfo.setLikes(String.valueOf(isLiked ? StringUtils.parseInt(blogInfo.getLikes()) + 1 : StringUtils.parseInt(blogInfo.getLikes()) - 1));
                        final String likes = blogInfo.getLikes();
                        zanNumView.setText(UserSession.formatCount(likes, "赞"));
                        if (isLiked) {
                            // This wording is what the polite live region announces. Right after
                            // it the region is turned off and the description is replaced by the
                            // label for the next tap.
                            view.setContentDescription("已点赞，点赞数：" + likes);
                        } else {
                            view.setContentDescription("已取消，点赞数：" + likes);
                        }
                        view.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
                        if (isLiked) {
                            view.setContentDescription("取消点赞：" + likes);
                        } else {
                            view.setContentDescription("点赞：" + likes);
                        }
                        // The bean is updated after the views, so a rebind with the same
                        // BlogItemInfo shows the same liked state and count.
                        blogInfo.setIsprise(isLiked);
                        onPraiseChanged();

                    }

                    @Override
                    public void onFinish() {
                        // Completion handling is left to LikeCallbackDefaults.
                        LikeCallbackDefaults.onFinish(this);
                    }
                }, blogInfo.isIsprise());
            } else if (view == extraView.getTopic_name()) {
                if (getBlogInfo() == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                openTopic(getBlogInfo());
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };


    /**
     * The size callback and item data are stored before getBlogInfo is read. If no blog info
     * results, the method returns early and the views stay as they were.
     */
    public void bind(FocusBean.RecommendedThreadsBean data, ItemSizeHelper callback) {
        setSizeCallback(callback);
        setItemData(data);
        BlogItemInfo info = getBlogInfo();
        if (info == null) {
            return;
        }
        bindBlogInfo(info, data);

    }


    @Override
    public void bindBlogInfo(BlogItemInfo info, FocusBean.RecommendedThreadsBean threadBean) {

        // The header is filled before the bottom bar. Both setup methods also return early on null
        // info on their own.
        setupTopAvatar(info);
        setupBottom(info);
    }


    /**
     * 设置顶部头像区域
     *
     * @param info
     */
    public final void setupTopAvatar(BlogItemInfo info) {
        if (info == null) {
            return;
        }
        applyItemStyle(subjectItem);
        // nullToEmpty makes sure the image loader gets a string even when the avatar URL is
        // missing.
        ImageLoadUtils.loadHeadImage(getUIContextTag(), StringUtils.nullToEmpty(info.getHeadimg()), headImage);
        vipIcon.setVisibility(info.isIsvip() ? View.VISIBLE : View.GONE);
        ViewTextUtils.applyTextStyle(authorView);
        Logger2.debug("si.getAuthor() = " + info.getAuthor());
        String author = StringUtils.nullToEmpty(info.getAuthor());
        authorView.setText(author);
        authorView.setContentDescription("作者：" + author);

        // The medal icon is loaded and shown only when a medal URL is present; otherwise it is
        // hidden.
        if (!StringUtils.isEmpty(info.getWearmedal())) {
            ImageLoadUtils.loadImage(getUIContextTag(), info.getWearmedal(), medalView);
            medalView.setVisibility(View.VISIBLE);
        } else {
            medalView.setVisibility(View.GONE);
        }

        String time = getTimeText(info);
        timeView.setText(time);
        timeView.setContentDescription("用户组：" + info.getGroupname());

        followedGroup.setVisibility(View.GONE);
        // followedGroup is always hidden here. The follow button is hidden when the user already
        // follows the author or the author id equals the logged-in user id. Integer.valueOf throws
        // NumberFormatException for a non-numeric author id, and this method has no try block to
        // catch it.
        followGroup.setVisibility(info.isIsfollow() || Integer.valueOf(info.getAuthorid()) == UserSession.getUserId() ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置底部区域
     *
     * @param info
     */
    public final void setupBottom(BlogItemInfo info) {
        if (info == null) {
            return;
        }
        // Everything below runs inside one try. An exception partway through stops the remaining
        // bottom-bar views from being filled.
        try {
            StringUtils.nullToEmpty(info.getSubject());
            setTitleText(info, titleView);
            TextView topic_name = extraView.getTopic_name();
            TextView plate_name = extraView.getPlate_name();
            String blocks = info.getForumname();
            // The forum label is hidden first and shown again only for a non-empty name, so a
            // reused row does not keep an earlier item's label. The topic label below follows the
            // same rule.
            plate_name.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(blocks)) {
                plate_name.setVisibility(View.VISIBLE);
                plate_name.setText(blocks);
                plate_name.setContentDescription("所属板块：" + blocks);
            }
            String topic = info.getTopicname();
            topic_name.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(topic)) {
                topic_name.setVisibility(View.VISIBLE);
                topic_name.setText(topic);
                topic_name.setContentDescription("所属话题：" + topic);
            }
            //设置分享
            TextView share_num = extraView.getShare_num();
            // Share text and its description are set only when a share count string is present.
            if (!StringUtils.isEmpty(info.getSharetimes())) {
                share_num.setText(UserSession.formatCount(info.getSharetimes(), "分享"));
                share_num.setContentDescription("分享数：" + info.getSharetimes());
            }
            //设置阅读
            TextView reading_number_textview = extraView.getReading_number_textview();
            View read_layout = extraView.getRead_layout();
            // The read count goes through formatReadCount, while the share, reply and like counts
            // use formatCount.
            reading_number_textview.setText(UserSession.formatReadCount(info.getViews(), "阅读"));
            read_layout.setContentDescription("阅读数：" + info.getViews());
            //设置评论
            TextView replies_num = extraView.getReplies_num();
            View reply_layout = extraView.getReply_layout();
            replies_num.setText(UserSession.formatCount(info.getReplies(), "评论"));
            reply_layout.setContentDescription("评论数：" + info.getReplies());
            //设置点赞
            TextView zan_num = extraView.getZan_num();
            View zan_layout = extraView.getZan_layout();
            // The like area's live region is turned off during binding so that filling the row is
            // not announced. Only a toggle turns it back to polite.
            zan_layout.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
            if (!StringUtils.isEmpty(info.getLikes())) {
                zan_num.setText(UserSession.formatCount(info.getLikes(), "赞"));
            }
            ImageView zan_icon = extraView.getZan_icon();
            ImageView picture_praise2 = extraView.getPicture_praise2();
            // The liked state decides the like icon, the count color and whether the description
            // offers liking or unliking. picture_praise2 is hidden only in the not-liked branch.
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
