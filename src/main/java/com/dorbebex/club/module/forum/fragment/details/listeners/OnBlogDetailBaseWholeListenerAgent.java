/*
 * Forwards every blog-detail callback to one of seven delegate slots, so the detail screen can
 * supply or swap the real handlers behind this single object. setBaseWholeListener fills all seven
 * slots with one object, and each individual setter replaces one slot. Calling a setter after
 * setBaseWholeListener therefore overrides just that slot, while the reverse order overwrites it.
 * Each forwarding method checks only its own slot and, when that slot is null, does nothing or
 * returns a fixed default. The avatar-click overloads taking a floor, a comment or a uid resolve a
 * user id and route it through onUidClick to the user-click slot. release empties every slot by
 * passing null to setBaseWholeListener.
 */
package com.dorbebex.club.module.forum.fragment.details.listeners;

import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.BrowserPic;
import com.dorbebex.club.bean.forum.CommentInfos;
import com.dorbebex.club.bean.forum.ShopGuide;
import com.dorbebex.club.bean.forum.blog_location.BlogDetailLocation;
import com.dorbebex.club.bean.forum.blog_location.OrderbyItem;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;
import com.dorbebex.club.module.forum.adapter.holder.BlogPKHolder;
import com.dorbebex.club.module.forum.listeners.OnBlogItemListener;
import com.dorbebex.club.module.forum.listeners.OnImageSizeListener;

import java.util.List;

/**
 * 将帖子详情的各类回调转发给已设置的监听器
 *
 */
public class OnBlogDetailBaseWholeListenerAgent implements OnBlogDetailBaseWholeListener{

    /**
     * Receives every call of the base simple interface, such as the detail-data getters, reply and
     * comment actions, grading, reward, praise and plate navigation; while it is null all of those
     * become no-ops that return defaults.
     */
    private OnBlogDetailBaseSimpleListener mListener;
    private ActionOfPicBrowserListener mActionOfPicBrowserListener;
    private ActionOfShareListener mActionOfShareListener;
    private ActionOfUserClickListener mActionOfUserClickListener;
    private ActionOfPKListener mActionOfPKListener;
    /**
     * Both image-size calls go to this slot; with no delegate, getImageLoaded answers null for any
     * url.
     */
    private OnImageSizeListener mOnImageSizeListener;
    /**
     * Receives item click, share, topic, the List<String> picture overload and, in this class, the
     * BlogItemInfo avatar click.
     */
    private OnBlogItemListener mOnBlogItemListener;

    /**
     * Because this type is accepted by all seven setters, it is a subtype of each delegate type,
     * so one object can serve every slot; passing null clears all of them, which is how release
     * works.
     */
    public void setBaseWholeListener(OnBlogDetailBaseWholeListener listener) {
        setBaseSimpleListener(listener);
        setActionOfPicBrowserListener(listener);
        setActionOfShareListener(listener);
        setActionOfUserClickListener(listener);
        setActionOfPKListener(listener);
        setOnImageSizeListener(listener);
        setOnBlogItemListener(listener);
    }

    /**
     * Replaces only mListener; the other six slots keep whatever they held, so a caller can mix
     * handlers from different objects.
     */
    public void setBaseSimpleListener(OnBlogDetailBaseSimpleListener listener) {
        this.mListener = listener;
    }

    public void setActionOfPicBrowserListener(ActionOfPicBrowserListener actionOfPicBrowserListener) {
        this.mActionOfPicBrowserListener = actionOfPicBrowserListener;
    }

    public void setActionOfShareListener(ActionOfShareListener actionOfShareListener) {
        this.mActionOfShareListener = actionOfShareListener;
    }

    public void setActionOfUserClickListener(ActionOfUserClickListener actionOfUserClickListener) {
        this.mActionOfUserClickListener = actionOfUserClickListener;
    }

    public void setActionOfPKListener(ActionOfPKListener actionOfPKListener) {
        this.mActionOfPKListener = actionOfPKListener;
    }

    public void setOnImageSizeListener(OnImageSizeListener onImageSizeListener) {
        this.mOnImageSizeListener = onImageSizeListener;
    }

    public void setOnBlogItemListener(OnBlogItemListener onBlogItemListener) {
        this.mOnBlogItemListener = onBlogItemListener;
    }

    /**
     * Each mListener-backed method below follows this shape: forward when a delegate is set,
     * otherwise return null, false or 0, or do nothing for void calls; exceptions are noted where
     * they occur.
     */
    @Override
    public BlogDetailInfo getBlogDetailsInfo() {
        if (mListener == null) {
            return null;
        }
        return mListener.getBlogDetailsInfo();
    }

    @Override
    public BlogFloorInfo getHostFloorInfo() {
        if (mListener == null) {
            return null;
        }
        return mListener.getHostFloorInfo();
    }

    @Override
    public BlogDetailLocation getLocation() {
        if (mListener == null) {
            return null;
        }
        return mListener.getLocation();
    }

    /**
     * Returns 0 when no delegate is set, a value that no non-zero user id equals.
     */
    @Override
    public long getCurrentLoginUserId() {
        if (mListener == null) {
            return 0;
        }
        return mListener.getCurrentLoginUserId();
    }

    @Override
    public boolean isVideoBlog() {
        if (mListener == null) {
            return false;
        }
        return mListener.isVideoBlog();
    }

    @Override
    public BaseFragment getFragment() {
        if (mListener == null) {
            return null;
        }
        return mListener.getFragment();
    }

    /**
     * Unlike the other boolean getters this defaults to true, so once release has cleared
     * mListener any caller that checks it before acting will skip its work.
     */
    @Override
    public boolean isDestroyed() {
        if (mListener == null) {
            return true;
        }
        return mListener.isDestroyed();
    }

    @Override
    public boolean isNeedUpdateHostByOption() {
        if (mListener == null) {
            return false;
        }
        return mListener.isNeedUpdateHostByOption();
    }

    /**
     * Without a delegate the flag is dropped and isNeedUpdateHostByOption keeps returning false,
     * so a set followed by a get does not round-trip.
     */
    @Override
    public void setHostNeedUpdateByOption(boolean hostNeedUpdateByOption) {
        if (mListener == null) {
            return;
        }
        mListener.setHostNeedUpdateByOption(hostNeedUpdateByOption);
    }

    @Override
    public boolean checkReplyState() {
        if (mListener == null) {
            return false;
        }
        return mListener.checkReplyState();
    }

    @Override
    public void onLinkTopicClick(LinkItem item) {
        if (mListener == null) {
            return;
        }
        mListener.onLinkTopicClick(item);
    }

    @Override
    public void onClickGuide() {
        if (mListener == null) {
            return;
        }
        mListener.onClickGuide();
    }

    /**
     * Returns null when no delegate is set, so a caller must handle a missing ShopGuide.
     */
    @Override
    public ShopGuide getGuideInfo() {
        if (mListener == null) {
            return null;
        }
        return mListener.getGuideInfo();
    }

    @Override
    public void onReplySwitch() {
        if (mListener == null) {
            return;
        }
        mListener.onReplySwitch();
    }

    @Override
    public void showOrderbyPopup(View view) {
        if (mListener == null) {
            return;
        }
        mListener.showOrderbyPopup(view);
    }

    @Override
    public OrderbyItem getOrderByItem() {
        if (mListener == null) {
            return null;
        }
        return mListener.getOrderByItem();
    }

    @Override
    public void showReplyPopup(View view, BlogFloorInfo floorInfo) {
        if (mListener == null) {
            return;
        }
        mListener.showReplyPopup(view,floorInfo);
    }

    @Override
    public void onRefreshEnded() {
        if (mListener == null) {
            return;
        }
        mListener.onRefreshEnded();
    }

    @Override
    public void justNotify(boolean notify) {
        if (mListener == null) {
            return;
        }
        mListener.justNotify(notify);
    }

    /**
     * Both arguments pass through unchanged; this agent does not interpret division or position.
     */
    @Override
    public void onDataUpdated(boolean division, int position) {
        if (mListener == null) {
            return;
        }
        mListener.onDataUpdated(division, position);
    }

    /**
     * Resolves the floor's author id and sends it through onUidClick, so the user-click slot, not
     * mListener, handles it; a null floor is ignored. Example: a floor whose author id is 42 ends
     * as mActionOfUserClickListener.onUidClick(42).
     */
    @Override
    public void onAvatarClick(BlogFloorInfo floorInfo) {
        if (floorInfo != null) {
            onUidClick(floorInfo.getAuthorid());
        }
    }

    /**
     * Picks the user id by the flag: true takes the comment's author id, false takes its touid,
     * and either value then goes through onUidClick.
     */
    @Override
    public void onAvatarClick(boolean clickComment, CommentInfos.CommentItemInfo commentItemInfo) {
        onUidClick(clickComment ? commentItemInfo.getAuthorid() : commentItemInfo.getTouid());
    }

    /**
     * Passes the uid straight to onUidClick, so it shares that method's null-slot check.
     */
    @Override
    public void onAvatarClick(long uid) {
        onUidClick(uid);
    }

    @Override
    public void onClickFloorComment(BlogFloorInfo hostFloorInfo, CommentInfos.CommentItemInfo commentInfo) {
        if (mListener == null) {
            return;
        }
        mListener.onClickFloorComment(hostFloorInfo, commentInfo);
    }

    @Override
    public void onLongClickFloorComment(BlogFloorInfo hostFloorInfo, CommentInfos.CommentItemInfo commentInfo, boolean isHost, boolean isComment) {
        if (mListener == null) {
            return;
        }
        mListener.onLongClickFloorComment(hostFloorInfo, commentInfo, isHost, isComment);
    }

    @Override
    public void onClickToReply(BlogFloorInfo floorInfo) {
        if (mListener == null) {
            return;
        }
        mListener.onClickToReply(floorInfo);
    }

    @Override
    public void onClickAddHost() {
        if (mListener == null) {
            return;
        }
        mListener.onClickAddHost();
    }

    @Override
    public void onClickFloorEdit(BlogFloorInfo floorInfo) {
        if (mListener == null) {
            return;
        }
        mListener.onClickFloorEdit(floorInfo);
    }

    @Override
    public void addFollowBlog() {
        if (mListener == null) {
            return;
        }
        mListener.addFollowBlog();
    }

    @Override
    public void delFollowBlog() {
        if (mListener == null) {
            return;
        }
        mListener.delFollowBlog();
    }

    @Override
    public void getAllComments(AbstractBaseViewHolder vh, BlogFloorInfo hostFloorInfo) {
        if (mListener == null) {
            return;
        }
        mListener.getAllComments(vh, hostFloorInfo);
    }

    @Override
    public void onLinkClick(String url) {
        if (mListener == null) {
            return;
        }
        mListener.onLinkClick(url);
    }

    @Override
    public void onActionCreated(TextView textView, ActionMode mode) {
        if (mListener == null) {
            return;
        }
        mListener.onActionCreated(textView, mode);
    }

    @Override
    public void onActionDestroyed(ActionMode mode) {
        if (mListener == null) {
            return;
        }
        mListener.onActionDestroyed(mode);
    }

    @Override
    public void onClickGrade(View anchor) {
        if (mListener == null) {
            return;
        }
        mListener.onClickGrade(anchor);
    }

    @Override
    public void onGradeSuccess() {
        if (mListener == null) {
            return;
        }
        mListener.onGradeSuccess();
    }

    @Override
    public void toReward(BlogFloorInfo floorInfo) {
        if (mListener == null) {
            return;
        }
        mListener.toReward(floorInfo);
    }

    @Override
    public void showAllRewardUsers(BlogFloorInfo floorInfo) {
        if (mListener == null) {
            return;
        }
        mListener.showAllRewardUsers(floorInfo);
    }

    @Override
    public void onPraiseClick(BlogFloorInfo floorInfo) {
        if (mListener == null) {
            return;
        }
        mListener.onPraiseClick(floorInfo);
    }

    @Override
    public void onPraiseStateUpdate(BlogFloorInfo floorInfo, boolean success) {
        if (mListener == null) {
            return;
        }
        mListener.onPraiseStateUpdate(floorInfo, success);
    }

    @Override
    public void gotoPlateDetails(long plateId, String plateName) {
        if (mListener == null) {
            return;
        }
        mListener.gotoPlateDetails(plateId, plateName);
    }

    @Override
    public void gotoPlateDetails() {
        if (mListener == null) {
            return;
        }
        mListener.gotoPlateDetails();
    }

    @Override
    public void onHostBind() {
        if (mListener == null) {
            return;
        }
        mListener.onHostBind();
    }

    @Override
    public boolean isShowAllHost() {
        if (mListener == null) {
            return false;
        }
        return mListener.isShowAllHost();
    }

    @Override
    public void setShowAllHost(boolean showAllHost) {
        if (mListener == null) {
            return;
        }
        mListener.setShowAllHost(showAllHost);
    }

    /**
     * This BrowserPic overload goes to the picture-browser slot, while the List<String> overload
     * further down goes to the blog-item slot; Java picks between them by argument types.
     */
    @Override
    public void onPicsClick(List<BrowserPic> pics, BrowserPic pic) {
        if (mActionOfPicBrowserListener == null) {
            return;
        }
        mActionOfPicBrowserListener.onPicsClick(pics, pic);
    }

    @Override
    public void showShareDialog() {
        if (mActionOfShareListener == null) {
            return;
        }
        mActionOfShareListener.showShareDialog();
    }

    /**
     * Every avatar-click overload that resolves a uid ends here, so clearing
     * mActionOfUserClickListener silences all of them at once.
     */
    @Override
    public void onUidClick(long uid) {
        if (mActionOfUserClickListener == null) {
            return;
        }
        mActionOfUserClickListener.onUidClick(uid);
    }

    @Override
    public void onActionOfPK(BlogPKHolder holder, boolean win) {
        if (mActionOfPKListener == null) {
            return;
        }
        mActionOfPKListener.onActionOfPK(holder, win);
    }

    @Override
    public void onImageLoaded(OnImageSizeListener.ImageSize imageSize) {
        if (mOnImageSizeListener == null) {
            return;
        }
        mOnImageSizeListener.onImageLoaded(imageSize);
    }

    /**
     * Returns null when no image-size delegate is set.
     */
    @Override
    public OnImageSizeListener.ImageSize getImageLoaded(String url) {
        if (mOnImageSizeListener == null) {
            return null;
        }
        return mOnImageSizeListener.getImageLoaded(url);
    }

    @Override
    public void onBlogItemClick(BlogItemInfo blogItemInfo) {
        if (mOnBlogItemListener == null) {
            return;
        }
        mOnBlogItemListener.onBlogItemClick(blogItemInfo);
    }

    /**
     * Here the blog-item avatar click goes to mOnBlogItemListener with the whole item;
     * OnBlogDetailOfNormalListenerAgent overrides this to resolve the author id instead.
     */
    @Override
    public void onAvatarClick(BlogItemInfo blogItemInfo) {
        if (mOnBlogItemListener == null) {
            return;
        }
        mOnBlogItemListener.onAvatarClick(blogItemInfo);
    }

    /**
     * Forwards the url list and the tapped index unchanged.
     */
    @Override
    public void onPicsClick(List<String> pics, int position) {
        if (mOnBlogItemListener == null) {
            return;
        }
        mOnBlogItemListener.onPicsClick(pics, position);
    }

    @Override
    public void onShareClick(BlogItemInfo blogItemInfo) {
        if (mOnBlogItemListener == null) {
            return;
        }
        mOnBlogItemListener.onShareClick(blogItemInfo);
    }

    @Override
    public void onTopicClick(BlogItemInfo blogItemInfo) {
        if (mOnBlogItemListener == null) {
            return;
        }
        mOnBlogItemListener.onTopicClick(blogItemInfo);
    }

    /**
     * Clears all seven slots so this agent stops forwarding and drops its references to the
     * handlers; afterwards isDestroyed reports true and the other getters return their defaults.
     */
    public void release() {
        setBaseWholeListener(null);
    }
}
