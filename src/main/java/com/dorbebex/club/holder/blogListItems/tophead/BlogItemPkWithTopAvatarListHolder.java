/*
 * Renders one forum post in a list as an author header on top, a two-sided debate panel and a
 * bottom bar of counts, and handles taps on its parts. The constructor finds the views, caps the
 * topic and plate label widths, and attaches two shared click listeners. bindData stores the model
 * and then fills the author, status and debate sections in that order from the BlogItemInfo
 * returned by getBlogInfo. actionClickListener handles the plate, follow, like and topic taps, and
 * headerClickListener handles the item, avatar and share taps. A tap on a debate side goes through
 * joinDebate, which posts the chosen side and writes the returned counts back into the same
 * BlogItemInfo that binding reads.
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
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.holder.blogListItems.BaseBlogItemInListHolder;
import com.dorbebex.club.module.mine.widget.PkPostView;
import com.dorbebex.club.module.recommend.focus.bean.FocusBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsReporter;
import unnamed.AnalyticsUtils;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.ErrorHandler;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.ImageLoadUtils;
import unnamed.ItemSizeHelper;
import unnamed.JsonCallback;
import unnamed.JsonUtils;
import unnamed.LikeCallback;
import unnamed.LikeCallbackDefaults;
import unnamed.LikeRequest;
import unnamed.Logger2;
import unnamed.LoginNavigator;
import unnamed.OnPkClickListener;
import unnamed.PrefsCache;
import unnamed.PushTokenManager;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

public class BlogItemPkWithTopAvatarListHolder extends BaseBlogItemInListHolder<FocusBean.RecommendedThreadsBean> {
    public final LinearLayout subjectItemLayout;
    public final RelativeLayout authorLayout;
    public final ImageView hostHeadImage;
    public final ImageView vipIcon;
    public final TextView authorText;
    public final TextView titleText;
    public final ImageView singleImage;
    public final TextView timeText;
    /**
     * Follow button, hidden in bindAuthorInfo when the viewer already follows the author or is the
     * author; its taps run the follow branch of actionClickListener.
     */
    public final ViewGroup focusOnGroup;
    public final LinearLayout focusOnYesLayout;
    public final ViewGroup blogLayout;
    public final ViewGroup followLayout;
    /**
     * Bottom bar that supplies the topic, plate, share, read, reply and like subviews;
     * bindStatusInfo fills them and the click listeners compare taps against them by identity.
     */
    public final BlogItemHeadTopExtraView bottomExtraView;
    /**
     * Debate panel: the blue side shows the affirm point and votes, the red side the negative
     * ones.
     */
    public final PkPostView pkPostView;
    public final ImageView xunzhangIcon;

    public BlogItemPkWithTopAvatarListHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.view_of_blog_item_top_head_pk);
        subjectItemLayout = (LinearLayout) $(R.id.subjec_item);
        authorLayout = (RelativeLayout) $(R.id.author_layout);
        hostHeadImage = (ImageView) $(R.id.iv_blog_host_head_image);
        vipIcon = (ImageView) $(R.id.ic_vip);
        authorText = (TextView) $(R.id.subject_author);
        titleText = (TextView) $(R.id.subject_title);
        singleImage = (ImageView) $(R.id.normal_single_image);
        xunzhangIcon = (ImageView) $(R.id.subject_xunzhang);
        timeText = (TextView) $(R.id.subject_time);
        focusOnYesLayout = (LinearLayout) $(R.id.focus_on_group_yes);
        focusOnGroup = (ViewGroup) $(R.id.focus_on_group);
        ViewTextUtils.setBoldOutline((TextView) $(R.id.focus_on));
        ViewTextUtils.setBoldOutline((TextView) $(R.id.focus_on_false));

        blogLayout = (ViewGroup) $(R.id.blog_layout);
        followLayout = (ViewGroup) $(R.id.follow_layout);
        bottomExtraView = (BlogItemHeadTopExtraView) $(R.id.v_blog_item_bottom);
        pkPostView = (PkPostView) $(R.id.pkpost);

        TextView tv_topic_name = bottomExtraView.getTopic_name();
        TextView tv_plate_name = bottomExtraView.getPlate_name();
        // Each label gets half of the window width minus 32dp, so the two together never exceed
        // that width; for example, a 1080px window with dp2px(32) = 96 gives (1080 - 96) / 2 =
        // 492px each.
        int allowMaxWidth = (getWindowWidth() - DensityUtils.dp2px(32)) / 2;
        tv_topic_name.setMaxWidth(allowMaxWidth);
        tv_plate_name.setMaxWidth(allowMaxWidth);

        ViewTextUtils.setBoldOutline(tv_topic_name);
        ViewTextUtils.setBoldOutline(tv_plate_name);
        // The listener fields are initialized before this constructor body runs, so they are
        // already non-null here even though they are declared further down.
        tv_plate_name.setOnClickListener(actionClickListener);
        tv_topic_name.setOnClickListener(actionClickListener);
        focusOnGroup.setOnClickListener(actionClickListener);
        bottomExtraView.getZan_layout().setOnClickListener(actionClickListener);
        bottomExtraView.getShare_linearlayout().setOnClickListener(headerClickListener);
        subjectItemLayout.setOnClickListener(headerClickListener);
        hostHeadImage.setOnClickListener(headerClickListener);
    }

    public void bindData(FocusBean.RecommendedThreadsBean threadsBean, ItemSizeHelper sizeHelper) {
        // getBlogInfo is read only after setModel; if it returns null, the views keep whatever an
        // earlier bind left in them.
        setSizeCallback(sizeHelper);
        setModel(threadsBean);
        BlogItemInfo si = getBlogInfo();
        if (si == null) {
            return;
        }
        bindContent(si, threadsBean);
    }

    @Override
    public void bindContent(BlogItemInfo blogInfo, FocusBean.RecommendedThreadsBean info) {
        // bindDebate reads getDebate() without a null check of its own, so posts bound here must
        // carry debate data.
        bindAuthorInfo(blogInfo);
        bindStatusInfo(blogInfo);
        bindDebate(blogInfo);
    }

    public final void bindStatusInfo(BlogItemInfo si) {
        if (si == null) {
            return;
        }
        try {
            String subject = StringUtils.toSafeString(si.getSubject());
            bindTitleIcon(si, titleText);

            TextView tv_topic_name = bottomExtraView.getTopic_name();
            TextView tv_plate_name = bottomExtraView.getPlate_name();

            String forumName = si.getForumname();
            // Hidden first and shown only for a non-empty name, because recycled holders keep the
            // visibility left by the previous post.
            tv_plate_name.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(forumName)) {
                tv_plate_name.setVisibility(View.VISIBLE);
                tv_plate_name.setText(forumName);
                tv_plate_name.setContentDescription("所属板块：" + forumName);
            }


            String topicname = si.getTopicname();
            tv_topic_name.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(topicname)) {
                tv_topic_name.setVisibility(View.VISIBLE);
                tv_topic_name.setText(topicname);
                tv_topic_name.setContentDescription("所属话题：" + topicname);
            }

            /*分享数*/
            TextView share_num = bottomExtraView.getShare_num();
            if (!StringUtils.isEmpty(si.getSharetimes())) {
                share_num.setText(UserSession.formatCount(si.getSharetimes(), "分享"));
                share_num.setContentDescription("分享数：" + si.getSharetimes());
            }

            /*阅读数*/
            TextView reading_number_textview = bottomExtraView.getReading_number_textview();
            View read_layout = bottomExtraView.getRead_layout();
            // Read and reply counts are always rewritten, whatever their value.
            reading_number_textview.setText(UserSession.formatViewCount(si.getViews(), "阅读"));
            read_layout.setContentDescription("阅读数：" + si.getViews());

            /*评论数*/
            TextView replies_num = bottomExtraView.getReplies_num();
            View reply_layout = bottomExtraView.getReply_layout();
            replies_num.setText(UserSession.formatCount(si.getReplies(), "评论"));
            reply_layout.setContentDescription("评论数：" + si.getReplies());

            /*点赞数*/
            TextView zan_num = bottomExtraView.getZan_num();
            View zan_layout = bottomExtraView.getZan_layout();
            // Binding sets no live region so rebinding stays silent; the like tap switches it to
            // polite only while its result is announced.
            zan_layout.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
            if (!StringUtils.isEmpty(si.getLikes())) {
                zan_num.setText(UserSession.formatCount(si.getLikes(), "赞"));
            }

            ImageView zan_icon = bottomExtraView.getZan_icon();
            ImageView picture_praise2 = bottomExtraView.getPicture_praise2();

            // The liked state picks the highlighted icon and colour, and the description names the
            // action a tap would perform, together with the current count.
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

        } catch (Exception ex) {
            return;
        }

    }

    public final void bindDebate(BlogItemInfo blogInfo) {
        pkPostView.setBlueContent(blogInfo.getDebate().getAffirmpoint());
        pkPostView.setRedContent(blogInfo.getDebate().getNegapoint());

        pkPostView.setRedVote(String.valueOf(blogInfo.getDebate().getNegavotes()));
        pkPostView.setBlueVote(String.valueOf(blogInfo.getDebate().getAffirmvotes()));

        // Both raw counts are passed, for example 30 affirm and 10 negative, and PkPostView
        // derives the split itself.
        pkPostView.setProportion(blogInfo.getDebate().getAffirmvotes(), blogInfo.getDebate().getNegavotes());
        pkPostView.setIsPkType(blogInfo.getDebate().getJoin());
        // Only an isend value of 1 shows the finished state; every other value shows the debate as
        // ongoing.
        if (blogInfo.getDebate().getIsend() == 1) {
            pkPostView.showEndState(blogInfo.getDebate().getAffirmvotes(), blogInfo.getDebate().getNegavotes());
        } else {
            pkPostView.showOngoingState();
        }

        // The left side posts stand 1 and the right side posts stand 2. Each bind replaces both
        // listeners, so they always capture the post currently shown.
        pkPostView.setLeftClickListener(new OnPkClickListener() {
            @Override
            public void onClick(View view) {
                joinDebateSide(getUIContextTag(), 1, pkPostView, blogInfo);
            }
        });
        pkPostView.setRightClickListener(new OnPkClickListener() {
            @Override
            public void onClick(View view) {
                joinDebateSide(getUIContextTag(), 2, pkPostView, blogInfo);
            }
        });
    }

    public final void bindAuthorInfo(BlogItemInfo si) {
        if (si == null) {
            return;
        }
        setDescription(subjectItemLayout);
        ImageLoadUtils.loadAvatarImage(getUIContextTag(), StringUtils.toSafeString(si.getHeadimg()), hostHeadImage);
        // The VIP badge is shown only when isIsvip is true.
        vipIcon.setVisibility((si.isIsvip() ? View.VISIBLE : View.GONE));

        ViewTextUtils.setBoldOutline(authorText);
        Logger2.log("si.getAuthor() = " + si.getAuthor());
        String author = StringUtils.toSafeString(si.getAuthor());
        authorText.setText(author);
        authorText.setContentDescription("作者：" + author);
        // The xunzhang icon is loaded from the wearmedal value and hidden when that value is
        // empty, so a recycled row does not keep an earlier image.
        if (!StringUtils.isEmpty(si.getWearmedal())) {
            ImageLoadUtils.loadImageWithTag(getUIContextTag(), si.getWearmedal(), xunzhangIcon);
            xunzhangIcon.setVisibility(View.VISIBLE);
        } else {
            xunzhangIcon.setVisibility(View.GONE);
        }
        timeText.setText(buildGroupPrefix(si));
        timeText.setContentDescription("用户组：" + si.getGroupname());
        // The already-following group is always hidden in this layout, and only focusOnGroup is
        // toggled below.
        setGroupVisible(focusOnYesLayout, false);

        // Hidden when isIsfollow is true or the author id equals UserSession.getUid(); the boxed
        // Integer is unboxed for the comparison.
        focusOnGroup.setVisibility(si.isIsfollow() || Integer.valueOf(si.getAuthorid()) == UserSession.getUid() ? View.GONE : View.VISIBLE);
    }

    public static void bindItemToHolder(BlogItemPkWithTopAvatarListHolder holder, final Context context, final BlogItemInfo itemInfo,
                                        final FocusBean.RecommendedThreadsBean item, final ViewGroup layout, boolean fromList) {
        // Static entry that hands the follow request to the holder's followUser; the follow tap
        // passes fromList as true.
        holder.followUser(context, itemInfo, item, layout, fromList);
    }

    public View.OnClickListener actionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every exit path, including each early return below, calls onClickEventExit, so each
            // enter is paired with an exit.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            Bundle data = new Bundle();
            if (v == bottomExtraView.getPlate_name()) {
                final BlogItemInfo si = getBlogInfo();
                if (si == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // A plate tap hands the post to onItemAction.
                onItemAction(si);

            }
            //关注
            else if (v == focusOnGroup) {
                final BlogItemInfo si = getBlogInfo();
                final FocusBean.RecommendedThreadsBean item = getModel();
                if (si == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                bindItemToHolder(BlogItemPkWithTopAvatarListHolder.this, getContext(), si, item, focusOnGroup, true);

                // The follow_setting flag defaults to false when it is absent. The row is
                // refreshed only when push is off and the flag is false; if either is true, no
                // refresh happens here.
                boolean isshowdialog = PrefsCache.getBooleanSafe(PrefsCache.getDialogSettingCancelPrefs(), "follow_setting", false);
                Logger2.log("setLeftClickListener isshowdialog = " + isshowdialog);
                if (!PushTokenManager.isPushOn() && !isshowdialog) {
                    onItemRefresh();
                }

            }

            //点赞
            else if (v == bottomExtraView.getZan_layout()) {
                final BlogItemInfo item = getBlogInfo();
                if (item == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                final ImageView zan_icon = bottomExtraView.getZan_icon();
                final ImageView picture_praise2 = bottomExtraView.getPicture_praise2();
                final TextView zanNum = bottomExtraView.getZan_num();
                // Polite mode lets accessibility services announce the new description once the
                // result arrives; onLikeResult resets it to none afterwards.
                v.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);

                // The last argument is the current liked state, so toggleLike can tell whether
                // this tap likes or unlikes the post.
                LikeRequest.toggleLike(String.valueOf(item.getTid()), zan_icon, picture_praise2, new LikeCallback() {
                    @Override
                    public void onLikeFailed() {
                    }

                    @Override
                    public void onLikeResult(boolean isLike) {
                        zanNum.setTextColor(ResourceUtils.getColor(isLike ? R.color.tab_select_text_color : R.color.list_item_bottom_text_color));
                        // The stored count moves by one in the direction of the result, for
                        // example "12" becomes "13" on a like and "11" on an unlike.
                        item.setLikes(String.valueOf(isLike ? (StringUtils.parseInt(item.getLikes()) + 1) : StringUtils.parseInt(item.getLikes()) - 1));

                        String likesNums = item.getLikes();
                        zanNum.setText(UserSession.formatCount(likesNums, "赞"));

                        if (isLike) {
                            v.setContentDescription("已点赞，点赞数：" + likesNums);
                        } else {
                            v.setContentDescription("已取消点赞数：" + likesNums);
                        }
                        v.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
                        if (isLike) {
                            v.setContentDescription("取消点赞：" + likesNums);
                        } else {
                            v.setContentDescription("点赞：" + likesNums);
                        }

                        // The new state and count are written into the shared BlogItemInfo before
                        // notifyModelUpdated, so the next bind and the next toggle both start from
                        // them.
                        item.setIsprise(isLike);
                        notifyModelUpdated();
                    }

                    @Override
                    public void onFinish() {
                        LikeCallbackDefaults.onFinish(this);
                    }
                }, item.isIsprise());
            }

            //话题
            else if (v == bottomExtraView.getTopic_name()) {
                final BlogItemInfo si = getBlogInfo();
                if (si == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // A topic tap hands the post to onItemReport.
                onItemReport(si);

            }
            NBSActionInstrumentation.onClickEventExit();
        }

    };

    public static void joinDebate(final Context context, final int ipos, final PkPostView pkpostview,
                                  final BlogItemInfo model) {
        // A visitor who is not logged in is sent to login, and no request is made.
        if (!UserSession.isLoggedIn()) {
            LoginNavigator.toLogin();
            return;
        }
        // Posts the post's tid with the chosen side, 1 or 2; views change only inside the
        // callback.
        ForumRequests.addDebateWithStand(context, model.getTid(), ipos, new JsonCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> stringHttpResponse) {
                Logger2.logTag("zhangsan", "adddebatejson   " + stringHttpResponse.body());
                try {
                    JSONObject js = new JSONObject(stringHttpResponse.body());
                    // A missing result field defaults to -1, so a body without one counts as a
                    // failure.
                    int result = js.optInt("result", -1);
                    int joinvalue = js.optInt("join");
                    int affirmvotes = js.optInt("affirmvotes");
                    int negavotes = js.optInt("negavotes");
                    // Any nonzero result or a negative join value is a failure, and the message
                    // shown comes from parsing the same body as BaseStateInfo.
                    if (result != 0 || joinvalue < 0) {
                        BaseStateInfo errorInfo = JsonUtils.fromJson(stringHttpResponse.body(), BaseStateInfo.class);
                        ErrorHandler.showError(result, errorInfo.getResultmsg());
                    } else {
                        // Writing the counts into the model keeps a later rebind consistent with
                        // the animated view. For example, join 1, affirmvotes 31 and negavotes 10
                        // set the blue vote to "31" and the red vote to "10".
                        model.getDebate().setJoin(joinvalue);
                        model.getDebate().setAffirmvotes(affirmvotes);
                        model.getDebate().setNegavotes(negavotes);
                        pkpostview.setIsPkTypeAnim(joinvalue);
                        pkpostview.animateProportion(affirmvotes, negavotes);
                        pkpostview.setRedVote(String.valueOf(negavotes));
                        pkpostview.setBlueVote(String.valueOf(affirmvotes));
                    }

                } catch (JSONException e) { ;
                }
            }
        });
    }

    /**
     * Static pass-through used by both debate side listeners in bindDebate.
     */
    public static void joinDebateSide(Context context, int i, PkPostView pkPostView, BlogItemInfo blogInfo) {
        joinDebate(context, i, pkPostView, blogInfo);
    }

    /**
     * Taps are told apart by view identity: the whole item, the author avatar or the share button.
     */
    public View.OnClickListener headerClickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == subjectItemLayout) {
                BlogItemInfo si = getBlogInfo();
                if (si == null) {
                    return;
                }
                onItemMenuClick(getBlogInfo());
                // The feed position is shifted by one before reporting. For example, a stored 9
                // reports as position 10 and is still logged, while a stored 10 becomes 11 and is
                // skipped by the check below.
                int klPos = si.getCs_position_infeeds();
                int clickpositition = klPos + 1;
                String tid = si.getTid();//帖子tid
                Map<String, Object> attrsmap = new HashMap<String, Object>();
                attrsmap.put("帖子id", tid);
                // The home-feed click report carries only the post tid and is sent for every item
                // tap, whatever its position.
                AnalyticsReporter.reportHome("HomeFollowTheadClick", attrsmap);
                if (clickpositition <= 10) {
                    String url = null;
                    AnalyticsUtils.onEvent(BlogItemPkWithTopAvatarListHolder.this.getContext(), "首页图文feed流",
                            "点击第" + clickpositition + "个位置，url是：" + url);
                }
            } else if (v == hostHeadImage) {
                // An avatar tap passes the post to onItemClicked, and a share tap passes it to
                // onItemShare; neither branch checks it for null.
                final BlogItemInfo si = getBlogInfo();
                onItemClicked(si);
            } else if (v == bottomExtraView.getShare_linearlayout()) {
                final BlogItemInfo si = getBlogInfo();
                onItemShare(si);
            }
        }
    });

}
