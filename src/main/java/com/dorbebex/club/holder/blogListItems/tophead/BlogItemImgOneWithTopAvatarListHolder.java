/*
 * Binds a recommended thread to a list row that shows an author header, a title, one square
 * thumbnail and the bottom bar from BlogItemHeadTopExtraView. The constructor finds the views,
 * caps the widths of the topic and plate labels, and attaches two listeners. itemClickListener
 * handles plate, topic, follow and like. actionClickListener, wrapped in
 * ClickUtils.SingleClickListener2, handles the whole item, the avatar and share. bind stores the
 * size callback and the model, then runs bindHeader, bindBottom and loadImage in that order
 * whenever getBlogInfo yields a value. Click handlers call getBlogInfo at click time, so they act
 * on whatever was bound last. A like result changes that BlogItemInfo in place and then calls
 * notifyModelUpdated.
 */
package com.dorbebex.club.holder.blogListItems.tophead;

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
import unnamed.TagUiCallback;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

/**
 * 单图帖子列表项，顶部带作者头像
 */

public class BlogItemImgOneWithTopAvatarListHolder extends BaseBlogItemInListHolder<FocusBean.RecommendedThreadsBean> {

    /**
     * This is the bottom bar. Its children are reached through its getters, and the constructor
     * sets this holder's listeners on several of them.
     */
    public final BlogItemHeadTopExtraView headExtraView;
    public final ImageView headImage;
    public final ImageView vipIcon;
    public final TextView subjectAuthor;
    public final TextView titleText;
    public final ImageView singleImage;
    public final ImageView subjectMedal;
    public final TextView subjectTime;
    public final LinearLayout focusOnYesGroup;
    public final ViewGroup focusOnGroup;
    public final ViewGroup blogLayout;
    public final ViewGroup followLayout;
    public final RelativeLayout authorLayout;
    public final LinearLayout subjectItem;

    public BlogItemImgOneWithTopAvatarListHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.view_of_blog_item_top_head_image_one);
        //设置TextView加粗
        ViewTextUtils.setBoldOutline((TextView) $(R.id.focus_on));
        ViewTextUtils.setBoldOutline((TextView) $(R.id.focus_on_false));
        subjectItem = $(R.id.subjec_item);
        authorLayout = $(R.id.author_layout);
        headImage = $(R.id.iv_blog_host_head_image);
        vipIcon = $(R.id.ic_vip);
        subjectAuthor = $(R.id.subject_author);
        titleText = $(R.id.normal_single_image_title);
        singleImage = $(R.id.normal_single_image);
        subjectMedal = $(R.id.subject_xunzhang);
        subjectTime = $(R.id.subject_time);
        focusOnYesGroup = $(R.id.focus_on_group_yes);
        focusOnGroup = $(R.id.focus_on_group);
        blogLayout = $(R.id.blog_layout);
        followLayout = $(R.id.follow_layout);
        headExtraView = $(R.id.v_blog_item_bottom);
        //获取对应的view
        TextView topicName = headExtraView.getTopic_name();
        TextView plateName = headExtraView.getPlate_name();
        //不同手机下，宽度是有可能改变的 需要根据实际宽度进行修正
        topicName.setMaxWidth((getWindowWidth()- DensityUtils.dp2px(32.0F)) /2);
        plateName.setMaxWidth((getWindowWidth()- DensityUtils.dp2px(32.0F)) /2);

        //设置TextView加粗
        ViewTextUtils.setBoldOutline(topicName);
        ViewTextUtils.setBoldOutline(plateName);

        // The click listeners tell views apart by reference, so the views registered here must be
        // the same instances that onClick compares against.
        plateName.setOnClickListener(itemClickListener);
        topicName.setOnClickListener(itemClickListener);

        focusOnGroup.setOnClickListener(itemClickListener);

        //点赞
        headExtraView.getZan_layout().setOnClickListener(itemClickListener);
        //分享
        headExtraView.getShare_linearlayout().setOnClickListener(actionClickListener);
        //整体点击事件
        subjectItem.setOnClickListener(actionClickListener);
        //头像点击事件
        headImage.setOnClickListener(actionClickListener);
    }

    /**
     * getBlogInfo is read only after setModel. When it returns null, nothing is rebound and the
     * views keep what the previous item left in them.
     */
    public void bind(FocusBean.RecommendedThreadsBean model, ItemSizeHelper sizeCallback, TagUiCallback tagCallback) {
        setSizeCallback(sizeCallback);
        setModel(model);
        BlogItemInfo blogInfo = getBlogInfo();
        if (blogInfo == null) {
            return;
        }
        // The model is passed along, but bindData's override uses only blogInfo.
        bindData(blogInfo,model);
    }

    /**
     * 绑定数据
     */
    @Override
    public void bindData(BlogItemInfo blogInfo, FocusBean.RecommendedThreadsBean model) {
        bindHeader(blogInfo);
        bindBottom(blogInfo);
        loadImage(blogInfo);
    }

    /**
     * 加载图片
     */
    public final void loadImage(BlogItemInfo blogInfo) {
        ImageView imageView1 = singleImage;
        // The thumbnail side is a third of the window width less 32dp. For example, (1080 - 96) /
        // 3 = 328px on a 1080px screen at 3x. The same square size goes to the layout params and
        // to the loader.
        int viewWidth = (getWindowWidth() - DensityUtils.dp2px(32.0F)) / 3;
        imageView1.getLayoutParams().height = viewWidth;
        imageView1.getLayoutParams().width = viewWidth;
        // The view is made visible before the list check. With no images the method returns
        // without loading, and the view keeps its current drawable.
        imageView1.setVisibility(View.VISIBLE);
        List<ImgurlBean> imgurl = blogInfo.getImgurl();
        // Only the first image's thumb is loaded.
        if (ListUtils.isEmpty(imgurl)) {
            return;
        }
        //加载图片
        ImageLoadUtils.loadImageWithSize(getUIContextTag(), imgurl.get(0).getThumb(), imageView1,
                viewWidth, viewWidth, 8);

    }

    /**
     * 加载底部数据
     */
    public final void bindBottom(BlogItemInfo blogInfo) {
        if (blogInfo == null) {
            return;
        }
        // Any exception thrown inside this block is swallowed. The steps after the failing one are
        // skipped, so those views keep their earlier values.
        try {
            String subject = StringUtils.emptyIfNull(blogInfo.getSubject());
            bindTitleIcon(blogInfo, titleText);

            TextView topicName = headExtraView.getTopic_name();
            TextView plateName = headExtraView.getPlate_name();

            //所属板块
            String forumname = blogInfo.getForumname();
            // The label is hidden first and shown only for a non-empty name, so a recycled row
            // never keeps the previous item's plate. The topic label below follows the same
            // pattern.
            plateName.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(forumname)) {
                plateName.setVisibility(View.VISIBLE);
                plateName.setText(forumname);
                plateName.setContentDescription("所属板块："+forumname);
            }
            //所属话题
            String topicname = blogInfo.getTopicname();
            topicName.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(topicname)) {
                topicName.setVisibility(View.VISIBLE);
                topicName.setText(topicname);
                topicName.setContentDescription("所属话题："+topicname);
            }
            //分享数
            TextView shareNum = headExtraView.getShare_num();
            // The share count is written only when non-empty. Otherwise the text from an earlier
            // bind stays.
            if (!StringUtils.isEmpty(blogInfo.getSharetimes())) {
                shareNum.setText(UserSession.formatCount(blogInfo.getSharetimes(), "分享"));
                shareNum.setContentDescription("分享数："+blogInfo.getSharetimes());
            }
            //阅读数
            TextView readingNumberTextView = headExtraView.getReading_number_textview();
            View readLayout = headExtraView.getRead_layout();
            // Read and reply counts are always written, unlike the share and like counts.
            readingNumberTextView.setText(UserSession.formatViewCount(blogInfo.getViews(), "阅读"));
            readLayout.setContentDescription("阅读数："+blogInfo.getViews());
            //回复数
            TextView repliesNum = headExtraView.getReplies_num();
            View leaveMessageLayout = headExtraView.getReply_layout();
            repliesNum.setText(UserSession.formatCount(blogInfo.getReplies(), "评论"));
            leaveMessageLayout.setContentDescription("评论数："+blogInfo.getReplies());
            //点赞
            TextView zanNum = headExtraView.getZan_num();
            View zanLayout = headExtraView.getZan_layout();
            // Binding resets the live region to none. The like click raises it to polite only for
            // the toggle, and the callback lowers it again.
            zanLayout.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
            if (!StringUtils.isEmpty(blogInfo.getLikes())) {
                zanNum.setText(UserSession.formatCount(blogInfo.getLikes(), "赞"));
            }
            ImageView zanIcon = headExtraView.getZan_icon();
            ImageView picturePraise2 = headExtraView.getPicture_praise2();
            // picturePraise2 is hidden only in the not-liked branch. In the liked branch its
            // visibility is left unchanged, and the same view is handed to LikeRequest.toggleLike
            // on click.
            if (blogInfo.isIsprise()) {
                zanIcon.setImageResource(R.mipmap.ic_like_hl);
                zanNum.setTextColor(ResourceUtils.getColor(R.color.tab_select_text_color));
                zanLayout.setContentDescription("取消点赞："+blogInfo.getLikes());
            } else {
                zanNum.setTextColor(ResourceUtils.getColor(R.color.list_item_bottom_text_color));
                zanIcon.setImageResource(R.mipmap.ic_like);
                picturePraise2.setVisibility(View.GONE);
                zanLayout.setContentDescription("点赞："+blogInfo.getLikes());
            }
        } catch (Exception e) {
        }
    }

    /**
     * 加载头部数据
     */
    public final void bindHeader(BlogItemInfo blogInfo){
        if (blogInfo == null) {
            return;
        }
        setDescription(subjectItem);
        //设置头像
        ImageLoadUtils.loadAvatar(getUIContextTag(), StringUtils.emptyIfNull(blogInfo.getHeadimg()), headImage);

        vipIcon.setVisibility(blogInfo.isIsvip() ? View.VISIBLE : View.GONE);
        ViewTextUtils.setBoldOutline(subjectAuthor);
        Logger2.log("si.getAuthor() = "+blogInfo.getAuthor());
        String s = StringUtils.emptyIfNull(blogInfo.getAuthor());
        subjectAuthor.setText(s);
        subjectAuthor.setContentDescription("作者："+s);
        if (!StringUtils.isEmpty(blogInfo.getWearmedal())) {
            ImageLoadUtils.loadMedalImage(getUIContextTag(), blogInfo.getWearmedal(), subjectMedal);
            subjectMedal.setVisibility(View.VISIBLE);
        } else {
            subjectMedal.setVisibility(View.GONE);
        }
        subjectTime.setText(buildGroupPrefix(blogInfo));
        subjectTime.setContentDescription("用户组："+blogInfo.getGroupname());
        setGroupVisible(focusOnYesGroup,false);

        //关注
        focusOnGroup.setVisibility(!blogInfo.isIsfollow() && Integer.valueOf(blogInfo.getAuthorid()) != UserSession.getUid() ? View.VISIBLE : View.GONE);
    }

    //板块、话题、关注与点赞的点击事件
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // Each branch compares v by reference with one registered view. A click from any other
            // view does nothing.
            if (v == headExtraView.getPlate_name()) {         //所属板块
                BlogItemInfo bi = getBlogInfo();
                if (bi == null) {
                    return;
                }
                onItemAction(bi);
            }  else if (v ==focusOnGroup) {         // 关注
                BlogItemInfo si = getBlogInfo();
                FocusBean.RecommendedThreadsBean bi = getModel();
                if (si == null) {
                    return;
                }
                // After the dialog opens, the "follow_setting" preference (default false) is read.
                // onItemRefresh runs only when push is off and that preference is false. If push
                // is on, or the preference is true, the row is not refreshed here.
                showFollowDialog(getContext(), si, bi,
                        focusOnGroup, true);
                boolean isshowdialog = PrefsCache.getBooleanSafe(PrefsCache.getDialogSettingCancelPrefs(), "follow_setting", false);
                Logger2.log("setLeftClickListener isshowdialog = " + isshowdialog);
                if (PushTokenManager.isPushOn() || isshowdialog) {
                    return;
                } else {
                    onItemRefresh();
                }
            } else if (v == headExtraView.getZan_layout()) {        //点赞
                BlogItemInfo blogItemInfo = getBlogInfo();
                if (blogItemInfo == null) {
                    return;
                }
                ImageView zanIcon = headExtraView.getZan_icon();
                ImageView picturePraise2 = headExtraView.getPicture_praise2();
                TextView zanNumView = headExtraView.getZan_num();
                // The live region is set to polite so the description change in the callback is
                // announced. The callback sets it back to none afterwards.
                v.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
                // The current isIsprise value is passed last, so the toggle acts on the state held
                // at click time. The tid is sent as a string.
                LikeRequest.toggleLike(String.valueOf(blogItemInfo.getTid()), zanIcon, picturePraise2, new LikeCallback() {
                    @Override
                    public void onLikeResult(boolean z) {
                        zanNumView.setTextColor(z ? ResourceUtils.getColor(R.color.tab_select_text_color) : ResourceUtils.getColor(R.color.list_item_bottom_text_color));

                        // The count is adjusted locally rather than re-read. A like adds one and
                        // an unlike subtracts one, so "12" becomes "13" after liking and "11"
                        // after unliking.
                        blogItemInfo.setLikes(
                                String.valueOf(
                                        z ? StringUtils.toInt(blogItemInfo.getLikes()) + 1 :
                                                StringUtils.toInt(blogItemInfo.getLikes()) - 1
                                )
                        );

                        String likes = blogItemInfo.getLikes();
                        zanNumView.setText(UserSession.formatCount(likes, "赞"));
                        if (z) {
                            v.setContentDescription("已点赞，点赞数："+likes);
                        }else{
                            v.setContentDescription("已取消，点赞数："+likes);
                        }
                        String str = "";
                        // The final description names the next action. After a like it reads
                        // "取消点赞：" plus the count, matching the branches in bindBottom so that a
                        // rebind and this callback agree.
                        v.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
                        if (z) {
                            str = "取消点赞：" + likes;
                            v.setContentDescription(str);
                        } else {
                            str = "点赞：" + likes;
                            v.setContentDescription(str);
                        }
                        // Storing the new state before notifyModelUpdated lets the next bind and
                        // the next toggle start from it.
                        blogItemInfo.setIsprise(z);
                        notifyModelUpdated();
                    }

                    @Override
                    public void onLikeFailed() {

                    }

                    @Override
                    public void onFinish() {
                        // Finishing is handed to LikeCallbackDefaults with this callback.
                        LikeCallbackDefaults.onFinish(this);
                    }
                }, blogItemInfo.isIsprise());
            } else if (v == headExtraView.getTopic_name()) {     //所属话题
                BlogItemInfo bi = getBlogInfo();
                if (bi == null) {
                    return;
                }
                // A topic click goes to onItemReport with a fresh getBlogInfo result.
                onItemReport(getBlogInfo());

            }
        }
    };

    //整体、头像与分享的点击事件
    public View.OnClickListener actionClickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == subjectItem) {// 整体点击事件
                BlogItemInfo blogInfo = getBlogInfo();
                // A null blogInfo still reaches onItemMenuClick but skips the analytics below.
                onItemMenuClick(getBlogInfo());
                if (blogInfo == null) {
                    return;
                }
                // The feed position is made one-based. Only the first ten positions log the extra
                // event. For example, a stored position of 4 logs "点击第5个位置".
                int cs_position_infeeds = blogInfo.getCs_position_infeeds() + 1;
                Map<String, Object> map = new HashMap<>();
                // The tid is reported to home analytics on every item click, whatever the
                // position.
                map.put("帖子id", blogInfo.getTid());
                AnalyticsReporter.reportHome("HomeFollowTheadClick", map);
                if (cs_position_infeeds <= 10) {
                    AnalyticsUtils.onEvent(getContext(), "首页图文feed流", "点击第" + cs_position_infeeds +"个位置，url是："+ (String) null);
                }
            }else if (v == headImage) {//头像点击事件
                // The avatar and share branches pass getBlogInfo straight through, even when it is
                // null.
                onItemClicked(getBlogInfo());
            } else if (v == headExtraView.getShare_linearlayout()) {
                onItemShare(getBlogInfo());
            }
        }
    });
}
