/*
 * Renders one forum post in a list with a bottom author and stats bar and a two-sided debate
 * widget, and handles taps on it. `bindContent` fills the views in a fixed order: subject
 * description, the shared bottom bar, then `bindInfo` for board, topic and counts, then
 * `bindDebate` for the vote widget. Two click listeners are wired once in the constructor and tell
 * the tapped view apart by identity. Likes are toggled through `LikeRequest` and written back into
 * the bound `BlogItemInfo`. Debate votes go through `requestDebateVote`, which copies the server's
 * new counts into both the post's debate object and the widget.
 */
package com.dorbebex.club.holder.blogListItems.bottomhead;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.module.mine.widget.PkPostView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BlogItemHolder;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.ErrorHandler;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.JsonUtils;
import unnamed.LikeCallback;
import unnamed.LikeCallbackDefaults;
import unnamed.LikeRequest;
import unnamed.BlogItemData;
import unnamed.LoginNavigator;
import unnamed.Logger2;
import unnamed.OnPkClickListener;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

public class BlogItemPkWithBottomAvatarListHolder<D extends BlogItemData> extends BlogItemHolder<D> {
    /**
     * Goes through the `ClickUtils` single-click wrapper; the tapped view is matched by reference
     * against the views registered in the constructor, so any other view falls through with no
     * action.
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

    /**
     * Every exit path must call `onClickEventExit` to pair with the enter call, which is why each
     * early return repeats it before returning.
     */
    public View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            Bundle bundle = new Bundle();
            if (v == headBottomView.getPlate_name()) {
                final BlogItemInfo blogInfo = getBlogInfo();
                // A holder with no bound post ignores the tap instead of passing null on to the
                // base-class hooks.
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
                // The polite live region is switched on before the request so the description
                // written in `onLikeResult` is announced, and is switched off again there once the
                // announcement text is set.
                v.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
                // The last argument is the current liked state, so `toggleLike` knows which
                // direction to toggle; the two image views are handed over for it to update.
                LikeRequest.toggleLike(String.valueOf(blogInfo.getTid()), likeImg, like_dynamicImg, new LikeCallback() {
                    @Override
                    public void onLikeFailed() {

                    }

                    @Override
                    public void onLikeResult(boolean isLiked) {

                        zanNumText.setTextColor(ResourceUtils.getColor(isLiked ? R.color.tab_select_text_color : R.color.list_item_bottom_text_color));

                        // The count is adjusted locally instead of refetched: "12" becomes "13" on
                        // like and "11" on unlike. StringUtils.toInt decides what an empty or
                        // non-numeric count turns into.
                        blogInfo.setLikes(String.valueOf(isLiked ? StringUtils.toInt(blogInfo.getLikes()) + 1 : StringUtils.toInt(blogInfo.getLikes()) - 1));

                        String likeString = blogInfo.getLikes();

                        zanNumText.setText(UserSession.formatCountString(likeString, "赞"));
                        if (isLiked) {
                            // Order matters here: this result text is announced while the region
                            // is still polite, and only afterwards is it replaced by the label for
                            // the next tap, e.g. "取消点赞：13" after liking.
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

                        // Storing the new state makes the next tap pass the right current state to
                        // `toggleLike`, and `notifyModelUpdated` lets the owner see the changed
                        // post.
                        blogInfo.setIsprise(isLiked);
                        notifyModelUpdated();
                    }

                    @Override
                    public void onFinish() {
                        LikeCallbackDefaults.onFinish(this);
                    }
                }, blogInfo.isIsprise());

            } else if (v == headBottomView.getTopic_name()) {//所属话题点击

                // A tap on the topic name calls `onItemReport` with the bound post.
                if (getBlogInfo() == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                onItemReport(getBlogInfo());
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Clickable container of the subject; a tap on it goes to `notifyItemAction` with model and
     * positions.
     */
    public final LinearLayout subjectItem;

    public final TextView subjectTitle;
    public final ImageView normalSingleImage;
    /**
     * Bottom bar supplying the avatar, board and topic labels, the count views and the like
     * controls used throughout this class.
     */
    public final BlogItemHeadBottomView headBottomView;

    public final PkPostView pkPostView;

    /**
     * Views are looked up and listeners attached only here, so binding a new post reuses the same
     * listeners, which read the current post through `getBlogInfo`.
     */
    public BlogItemPkWithBottomAvatarListHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.view_of_blog_item_bottom_head_pk);

        subjectItem = (LinearLayout) $(R.id.subjec_item);
        subjectTitle = (TextView) $(R.id.subject_title);
        normalSingleImage = (ImageView) $(R.id.normal_single_image);
        ViewTextUtils.setBoldOutline((TextView) $(R.id.focus_on));
        ViewTextUtils.setBoldOutline((TextView) $(R.id.focus_on_false));
        headBottomView = (BlogItemHeadBottomView) $(R.id.v_blog_item_bottom);
        pkPostView = (PkPostView) $(R.id.pkpost);
        pkPostView.setVisibility(View.VISIBLE);
        TextView topic_name = headBottomView.getTopic_name();
        TextView plate_name = headBottomView.getPlate_name();
        // Each label gets half of the window width minus 32dp so both fit on one row; e.g. a
        // 1080px window at density 3 gives (1080 - 96) / 2 = 492px each.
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
     * Returns at once for a null post. Any exception stops binding at that point and is swallowed,
     * so views set before it show the new post and later ones keep earlier values.
     */
    public final void bindInfo(BlogItemInfo blogInfo) {
        if (blogInfo == null) return;
        try {
            String blogTitle = StringUtils.safeText(blogInfo.getSubject());
            bindTitleIcon(blogInfo, subjectTitle);

            //所属板块 所属话题
            TextView topic_name = headBottomView.getTopic_name();
            TextView plate_name = headBottomView.getPlate_name();
            //所属板块信息
            String platename = blogInfo.getForumname();
            // Hidden first and shown only for a non-empty name, so a label filled for an earlier
            // bound post does not stay visible when this post has none.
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
            // With no share count the share text is left as it was rather than cleared.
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
            // Cleared on bind so setting the like text and description below is not announced as a
            // live change.
            zan_layout.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
            if (!StringUtils.isEmpty(blogInfo.getLikes())) {
                zan_num.setText(UserSession.formatCountString(blogInfo.getLikes(), "赞"));
            }
            ImageView zan_icon = headBottomView.getZan_icon();//点赞小图标
            ImageView picture_praise2 = headBottomView.getPicture_praise2();//点赞小动画

            // Liked posts get the highlighted icon and accent colour; otherwise the plain icon is
            // used and the like animation view is hidden.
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
     * Reads `getDebate()` without a null check and outside any try, so the post must carry a
     * debate object here.
     */
    public final void bindDebate(final BlogItemInfo blogInfo) {
        pkPostView.setBlueContent(blogInfo.getDebate().getAffirmpoint());
        pkPostView.setRedContent(blogInfo.getDebate().getNegapoint());
        pkPostView.setRedVote(String.valueOf(blogInfo.getDebate().getNegavotes()));
        pkPostView.setBlueVote(String.valueOf(blogInfo.getDebate().getAffirmvotes()));
        pkPostView.setProportion(blogInfo.getDebate().getAffirmvotes(), blogInfo.getDebate().getNegavotes());
        pkPostView.setIsPkType(blogInfo.getDebate().getJoin());
        // Only `isend == 1` shows the final result; any other value calls `resetResult`, clearing
        // a result shown for an earlier post.
        if (blogInfo.getDebate().getIsend() == 1) {
            pkPostView.showResult(blogInfo.getDebate().getAffirmvotes(), blogInfo.getDebate().getNegavotes());
        } else {
            pkPostView.resetResult();
        }
        // The left side votes with stand 1 and the right side with stand 2; both capture this post
        // and widget for the callback.
        pkPostView.setLeftClickListener(new OnPkClickListener() {
            @Override
            public void onClick(View v) {
                voteDebate(getUIContextTag(), 1, pkPostView, blogInfo);
            }
        });
        pkPostView.setRightClickListener(new OnPkClickListener() {
            @Override
            public void onClick(View v) {
                voteDebate(getUIContextTag(), 2, pkPostView, blogInfo);
            }
        });
    }

    @Override
    public void bindContent(BlogItemInfo blogInfo, D model) {
        setDescription(subjectItem);
        bindHeadBottomView(headBottomView, blogInfo);
        bindInfo(blogInfo);
        bindDebate(blogInfo);

    }

    /**
     * Forwards its arguments to `requestDebateVote`.
     */
    public static void voteDebate(Context uiContextTag, int stand, PkPostView pkPostView, final BlogItemInfo blogInfo) {
        requestDebateVote(uiContextTag, stand, pkPostView, blogInfo);
    }

    public static void requestDebateVote(Context uiContextTag, int stand, final PkPostView pkPostView, final BlogItemInfo blog) {
        // With no logged-in user, the login screen is opened and no request is sent.
        if (!UserSession.isLogin()) {
            LoginNavigator.toLogin();
            return;
        }
        ForumRequests.addDebateWithStand(uiContextTag, blog.getTid(), stand, new JsonCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                Logger2.log("lihua", "adddebatejson   " + response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing `result` defaults to -1 and goes to the error branch; a missing
                    // `join`, `affirmvotes` or `negavotes` reads as 0.
                    int result = jsonObject.optInt("result", -1);
                    int join = jsonObject.optInt("join");
                    int affirmvotes = jsonObject.optInt("affirmvotes");
                    int negavotes = jsonObject.optInt("negavotes");
                    // Success needs both `result` 0 and a non-negative `join`; e.g. result 0 with
                    // join -1 still goes to the error branch. The counts are stored on the debate
                    // first, so a later rebind shows them, then the widget is animated.
                    if (result == 0 && join >= 0) {
                        blog.getDebate().setJoin(join);
                        blog.getDebate().setAffirmvotes(affirmvotes);
                        blog.getDebate().setNegavotes(negavotes);
                        pkPostView.setIsPkTypeAnim(join);
                        pkPostView.updateLineProportion(affirmvotes, negavotes);
                        pkPostView.setRedVote(String.valueOf(negavotes));
                        pkPostView.setBlueVote(String.valueOf(affirmvotes));

                    } else {
                        // The body is parsed again as `BaseStateInfo` to get the message passed
                        // with the code to `ErrorHandler`.
                        BaseStateInfo data = JsonUtils.fromJson(response.body(), BaseStateInfo.class);
                        ErrorHandler.checkError(result, data.getResultmsg());
                    }
                } catch (JSONException e) {

                }
            }
        });
    }
}
