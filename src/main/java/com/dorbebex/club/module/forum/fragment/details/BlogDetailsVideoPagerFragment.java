/*
 * Drives a vertically paged feed of video posts, each page a VideoPagerItem with a slide summary,
 * lazily fetched details, a paging location and a player. VerticalPagerManager callbacks resume
 * the selected page, pause and rewind the previous one, fetch details on first visit and request
 * more slides when the pager signals load-more. Most actions find their target through
 * getCurrentPageItem, which reads the adapter at mCurrentPosition as set by onPageSelected. New
 * slides are filtered against the id window in PlayerTaskController's shared VideoRecord, and data
 * changes reach the reply and host dialogs through justNotify.
 */
package com.dorbebex.club.module.forum.fragment.details;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.base_recycler_adapter.ItemTypeData;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.CommentInfos;
import com.dorbebex.club.bean.forum.Debate;
import com.dorbebex.club.bean.forum.ModeItemMenu;
import com.dorbebex.club.bean.forum.PraiseResultInfo;
import com.dorbebex.club.bean.forum.PublishPlateAndSubjectInfo;
import com.dorbebex.club.bean.forum.ScoreStateInfo;
import com.dorbebex.club.bean.forum.SpecialStateInfo;
import com.dorbebex.club.bean.forum.VideoPagerItem;
import com.dorbebex.club.bean.forum.VideoSlideListData;
import com.dorbebex.club.bean.forum.blog_location.BlogDetailLocation;
import com.dorbebex.club.callback.JsonCallbackHf;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.ConstanceResultCode;
import com.dorbebex.club.module.forum.activity.FollowUsersActivity;
import com.dorbebex.club.module.forum.activity.PictureSelectorActivity;
import com.dorbebex.club.module.forum.activity.ScoreSubmitActivity;
import com.dorbebex.club.module.forum.activity.edit.controller.BlogEditUnit;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.adapter.BlogReplyDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.VideoAdapter;
import com.dorbebex.club.module.forum.dialog.BaseDialog;
import com.dorbebex.club.module.forum.dialog.BaseListDialog;
import com.dorbebex.club.module.forum.dialog.BlogCommentOperationDialog;
import com.dorbebex.club.module.forum.dialog.BlogHostDetailsDialog;
import com.dorbebex.club.module.forum.dialog.BlogManageBumpListDialog;
import com.dorbebex.club.module.forum.dialog.BlogManageCloseDialog;
import com.dorbebex.club.module.forum.dialog.BlogManageDeleteListDialog;
import com.dorbebex.club.module.forum.dialog.BlogManageMovePlateDialog;
import com.dorbebex.club.module.forum.dialog.BlogManageSubmitListDialog;
import com.dorbebex.club.module.forum.dialog.BlogManageTypeListDialog;
import com.dorbebex.club.module.forum.dialog.BlogReplyControllerDialog;
import com.dorbebex.club.module.forum.dialog.BlogReplyDetailsDialog;
import com.dorbebex.club.module.forum.dialog.BlogVideoGuideDialog;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.fragment.details.listeners.ActionOfVideoListener;
import com.dorbebex.club.module.forum.fragment.details.listeners.OnBlogDetailOfVideoPagersListenerAgent;
import com.dorbebex.club.module.forum.layoutmananger.VerticalPagerManager;
import com.dorbebex.club.module.forum.popup.BasePopupWindow;
import com.dorbebex.club.module.forum.popup.BlogFloorPopupWindow;
import com.dorbebex.club.module.forum.popup.BlogPopupWindow;
import com.dorbebex.club.module.forum.popup.OnPopupItemSelectorListener;
import com.dorbebex.club.module.forum.popup.PopupItem;
import com.dorbebex.club.module.forum.popup.PopupUtils;
import com.dorbebex.club.module.forum.widget.RecyclerOutterView;
import com.dorbebex.club.request.base.Request;
import com.dorbebex.club.request.httpmodel.Response;
import com.dorbebex.club.utils.AppUtils;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.CorelUtils;
import com.dorbebex.club.utils.DMPAReport;
import com.dorbebex.club.utils.ErrorMsgUtils;
import com.dorbebex.club.utils.GsonUtil;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.NetworkUtils;
import com.dorbebex.club.utils.RequestAgent;
import com.dorbebex.club.utils.SPHelper;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.ToastUtils;
import com.dorbebex.club.utils.exporter.third_app.ShareCountUtil;
import com.dorbebex.club.utils.exporter.third_app.ShareUrlUtils;
import com.dorbebex.club.utils.exporter.third_app.SinaAgent;
import com.dorbebex.club.utils.realname.RealNameUtils;
import com.dorbebex.club.utils.transform.DialogHelper;
import com.dorbebex.club.video_player.PlayerTaskController;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.view.refresh.api.RefreshLayout;
import com.dorbebex.club.view.refresh.listener.OnRefreshLoadMoreAnimalEnded;
import com.dorbebex.club.view.refresh.listener.OnRefreshLoadMoreListener;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.eldelia.sdk.extra.TrackHelper;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Overrides the single-post hooks of BaseBlogDetailsFragment so each one works on the current
 * page's item rather than one fixed post. It is also the refresh and load-more listener of
 * mRefreshLayoutVideo and the ActionOfVideoListener that page holders reach through
 * mVideoListenerAgent.
 */
public class BlogDetailsVideoPagerFragment extends BaseBlogDetailsFragment implements OnRefreshLoadMoreListener, ActionOfVideoListener {
    /**
     * Becomes true once the mobile-data toast has been shown. From then on
     * needCheckByNetRemindDialog returns false, so later network-switch events do not repeat the
     * toast for this fragment instance.
     */
    private boolean netAgreed = false;
    /**
     * Copy of the current item's isShowAll flag, taken in setShowAllHost. While it is true, both
     * the pager and the refresh layout are made non-scrollable, so the user cannot swipe away from
     * an expanded host view.
     */
    private boolean isShowAllHost;
    private RecyclerOutterView mViewPager;
    private SmartRefreshLayout mRefreshLayoutVideo;
    private VerticalPagerManager mPagerManager;
    /**
     * Adapter index of the selected page, written only in onPageSelected. It starts at 0, which is
     * the entry post placed by initData, so getCurrentPageItem resolves to that post before any
     * page-selection callback arrives.
     */
    private int mCurrentPosition;
    /**
     * Pages that have left the screen, oldest first. onPageRelease keeps at most three here and
     * releases the players of older entries; onDetach drains the list and releases every remaining
     * player.
     */
    private final List<VideoPagerItem> releasePreparePageItems = new ArrayList<>();

    private BlogReplyDetailsDialog mBlogReplyDetailsDialog;
    private BlogHostDetailsDialog mBlogHostDetailsDialog;
    private BlogPopupWindow mBlogPopup;

    /**
     * Built during field initialization, before the constructor body runs, so the agent forwards
     * base-list and video callbacks to this fragment from construction onward;
     * releaseActivityResource releases it and clears its video listener.
     */
    private OnBlogDetailOfVideoPagersListenerAgent mVideoListenerAgent = initDetailListener();
    /**
     * Tid of the post the pager was opened on, set by getInstance from the entry post's host
     * floor. Every slide request sends it as the anchor, whichever page is currently shown.
     */
    private long mFirstTid;//入口Tid
    private ImageView mCustomView;
    /**
     * Shared record holding the range of slide ids already seen (startPosition/endPosition, their
     * cache copies and lastId). This class mutates it and writes it back with
     * PlayerTaskController.setVideoRecord, so the state outlives this fragment.
     */
    private PlayerTaskController.VideoRecord mVideoRecord = PlayerTaskController.getVideoRecord();
    /**
     * Id of the last slide in the most recent non-empty batch, first seeded from the record's
     * lastId in initData. Load-more requests start from it.
     */
    private long mLastId;
    /**
     * Armed when a reset request finds that the newest batch is already inside the recorded
     * window. The next such result then shows the no-more-new-video toast instead of retrying. It
     * is cleared whenever a batch adds items or a page is selected without load-more.
     */
    private boolean needRemindEnd;


    /**
     * Answers RecyclerOutterView's question of whether the current page's inner RecyclerView,
     * taken from its video holder, can scroll in a direction. It returns false when there is no
     * current item, no holder, no host list, or when the host list has no visible area.
     */
    private RecyclerOutterView.CanScrollCallback mCanScrollCallback = new RecyclerOutterView.CanScrollCallback() {
        @Override
        public boolean canScrollVertically(int direction) {
            VideoPagerItem item = getCurrentPageItem();
            if (item == null) {
                return false;
            }
            RecyclerView recyclerView = null;
            if (item != null && item.getVideoHolder() != null) {
                recyclerView = item.getVideoHolder().getRecyclerHost();
            }
            if (recyclerView != null) {
                Rect visibleRect = new Rect();
                recyclerView.getLocalVisibleRect(visibleRect);
                // A local visible rect of zero width or height means the inner list is not on
                // screen. It is then reported as unscrollable even if its content could scroll.
                if (visibleRect.left == visibleRect.right || visibleRect.top == visibleRect.bottom) {
                    return false;
                } else {
                    return recyclerView.canScrollVertically(direction);
                }
            }
            return false;
        }

        @Override
        public boolean canScrollHorizontally(int direction) {
            VideoPagerItem item = getCurrentPageItem();
            if (item == null) {
                return false;
            }
            RecyclerView recyclerView = null;
            if (item != null && item.getVideoHolder() != null) {
                recyclerView = item.getVideoHolder().getRecyclerHost();
            }
            if (recyclerView != null) {
                Rect visibleRect = new Rect();
                recyclerView.getLocalVisibleRect(visibleRect);
                if (visibleRect.left == visibleRect.right || visibleRect.top == visibleRect.bottom) {
                    return false;
                } else {
                    return recyclerView.canScrollHorizontally(direction);
                }
            }
            return false;
        }
    };

    /**
     * Runs when the footer's load-more animation ends and scrolls the pager to its first visible
     * item, which puts the pager back on a single page after the footer has pushed it.
     */
    private OnRefreshLoadMoreAnimalEnded loadMoreAnimalEnded = new OnRefreshLoadMoreAnimalEnded() {
        @Override
        public void onLoadMoreEnded() {
            int firstVisibleItemPosition = mPagerManager.findFirstVisibleItemPosition();
            mViewPager.scrollToPosition(firstVisibleItemPosition);
        }
    };
    /**
     * Configures the video refresh layout in one call. The header stays at height 1 even when
     * enabled, and the footer is 60 high when enabled and 0 otherwise. Example: each page
     * selection calls (true, false, false), so load-more stays off until getVideoPagerData's
     * onFinish switches the footer back on with (true, true, false).
     */
    private void enableVideoRefresh(boolean header, boolean footer, boolean footerAutoLoadMore) {
        mRefreshLayoutVideo.setEnableRefresh(header);
        mRefreshLayoutVideo.setHeaderHeight(1);
        mRefreshLayoutVideo.setFooterHeight(footer ? 60 : 0);
        mRefreshLayoutVideo.setEnableLoadMore(footer);
        mRefreshLayoutVideo.setEnableAutoLoadMore(footerAutoLoadMore);
    }

    /**
     * Receives VerticalPagerManager callbacks. Its selectedPosition and maxPosition fields belong
     * to this anonymous object, not to the fragment, and both start at 0 to match the entry page.
     */
    private VerticalPagerManager.OnViewPagerListener mViewPagerListener = new VerticalPagerManager.OnViewPagerListener() {
        @Override
        public void onPagePrepare(int position) {
            VideoPagerItem item = getPageItem(position);
            LogUtil.SubLogUtil.i("0-------------->onPagePrepare:" + position + "   \t" + item.getVideoslide().getSubject());

            // Only the page that is already selected resumes playback here, so preparing
            // neighbouring pages does not start their players.
            if (position == selectedPosition) {
                if (item.getVideoHolder() != null) {
                    item.getVideoHolder().tryToContinue(true);
                }
            }
        }

        // Highest position selected so far. The record's lastId only moves forward past it.
        // Example: selecting 0, 1, 2, 1, 3 updates the record at 1, 2 and 3, and skips the return
        // to 1.
        int maxPosition = 0;
        int selectedPosition = 0;

        @Override
        public void onPageSelected(int position, boolean isLoadMore) {
            mCurrentPosition = position;
            // mCurrentPosition must already hold the new index, because setShowAllHost reads the
            // current item to collapse the expanded-host state of the newly shown page.
            setShowAllHost(false);
            // Load-more is switched off on every selection; only the finish of a slide request
            // turns the footer back on.
            enableVideoRefresh(true, false, false);

            int lastPosition = selectedPosition;
            selectedPosition = position;
            // When the selection really changed, the previous page is paused and seeked to 0, so
            // coming back to it plays from the start.
            if (lastPosition != selectedPosition) {
                VideoPagerItem lastItem = getPageItem(lastPosition);
                if (lastItem.getVideoHolder() != null) {
                    lastItem.getVideoHolder().tryToPause();
                    lastItem.getPlayer().doSeekTo(0);
                }
            }

            if (maxPosition < position) {
                maxPosition = position;
                //视频id的更新
                updateRecordId(position);
            }

            // The pager's load-more flag requests the next batch from mLastId with isLoadmore
            // false, so if a request is already in flight the call just returns without touching
            // the refresh layout. Otherwise the end reminder is re-armed from scratch for the new
            // page.
            if (isLoadMore) {
                //加载视频数据，滑动到最后一个位置
                getVideoPagerData(mLastId, false);
            } else {
                //新的一个分页开始滑动，重置为false，在滑动到最后一个，且到底部，提醒加载更多内容
                needRemindEnd = false;
            }

            VideoPagerItem currentPageItem = getPageItem(position);
            if (currentPageItem.getPlayer() != null) {
                currentPageItem.getPlayer().mTimeLog2.logTime(currentPageItem.getVideoslide().getSubject() + "-------------------------->onPageSelected");
            }
            String mPageName = currentPageItem.getVideoslide().getSubject();
            LogUtil.SubLogUtil.i("1-------------->onPageSelected:" + position + "   \t" + mPageName);
            if (currentPageItem.getVideoHolder() != null) {
                currentPageItem.getVideoHolder().tryToContinue(true);
            }

            //详情加载
            if (currentPageItem.getBlogDetailInfo() == null) {
                // On first visit the page has no BlogDetailInfo, so its details are fetched with
                // the item's own location. Later visits reuse the cached details.
                BlogDetailLocation location = currentPageItem != null ? currentPageItem.getLocation() : null;
                getForumDetailsData(currentPageItem, location);
            } else {
                // With details already loaded, the holder's host UI is reset only when the page
                // actually changed, not when the same position is reported again.
                if (lastPosition != selectedPosition) {
                    if (currentPageItem != null && currentPageItem.getVideoHolder() != null)
                        currentPageItem.getVideoHolder().resetHostUI();
                }
            }
            // One reply dialog is shared by all pages, so its position is reset on each selection
            // to avoid keeping the previous page's scroll.
            if (mBlogReplyDetailsDialog != null) {
                mBlogReplyDetailsDialog.resetPosition();
            }
        }

        // Pauses the leaving page and moves it to the back of the release queue, removing any
        // earlier entry first so it is listed once. While more than three are queued, the oldest
        // are removed and their players released. Example: releasing pages 0, 1, 2 and 3 in turn
        // releases page 0's player and keeps 1, 2 and 3 prepared.
        @Override
        public void onPageRelease(boolean isNext, int position) {
            VideoPagerItem item = getPageItem(position);
            LogUtil.SubLogUtil.i("4-------------->onPageRelease:" + position + "   \t" + item.getVideoslide().getSubject());
            if (item.getVideoHolder() != null) {
                item.getVideoHolder().tryToPause();
            }

            if (releasePreparePageItems.contains(item)) {
                releasePreparePageItems.remove(item);
            }
            releasePreparePageItems.add(item);

            while (releasePreparePageItems.size() > 3) {
                VideoPagerItem removedItem = releasePreparePageItems.remove(0);
                removedItem.getPlayer().doRelease();
            }
        }

        @Override
        public void onLayoutComplete() {

        }

        // Only positive slide ids are recorded. When the record has no window yet (negative
        // startPosition), the cached start and end are promoted first. Then the id becomes lastId
        // and the record is published through PlayerTaskController.
        private void updateRecordId(int position) {
            VideoPagerItem pagerItem = getPageItem(position);
            long id = pagerItem.getVideoslide().getId();
            if (id > 0) {
                if (mVideoRecord.startPosition < 0) {
                    mVideoRecord.setStartPosition(mVideoRecord.cacheStartPosition);
                    mVideoRecord.setEndPosition(mVideoRecord.cacheEndPosition);
                }
                mVideoRecord.setLastId(id);
                PlayerTaskController.setVideoRecord(mVideoRecord);
            }
        }
    };

    /**
     * Holds the VideoPagerItems. Position 0 is the entry post placed by initData, and later slide
     * batches are appended by addNextPageItems.
     */
    private VideoAdapter videAdapter;

    /**
     * Back finishes the host activity, the custom view opens the detail popup, and any other click
     * falls through to the base handler.
     */
    @Override
    public void widgetClick(View v) {
        if (v == mBackView) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (v == mCustomView) {
            showDetailPopup(mCustomView);
        } else {
            super.widgetClick(v);
        }
    }

    /**
     * Uses the current slide's tid when a current item with a slide exists, otherwise the base
     * getTid(), so the shared link follows the page being watched.
     */
    @Override
    public String getLinkUrl() {
        VideoSlideListData.Videoslide videoslide = null;
        if (getCurrentPageItem() != null) {
            videoslide = getCurrentPageItem().getVideoslide();
        }
        return ShareUrlUtils.getBlogUrl(videoslide != null ? videoslide.getTid() : getTid());
    }

    /**
     * The title is the current slide's subject; showShareDialog only opens the dialog when a
     * current item with a slide exists.
     */
    @Override
    public String getShareTitle(ShareDialog.FixedResolveInfo fixedResolveInfo, ResolveInfo resolveInfo) {
        return getCurrentPageItem().getVideoslide().getSubject();
    }

    /**
     * Returns the video thumbnail only when the page's loaded details allow image sharing and the
     * target's mType is 1 to 4. It returns null when the details have not arrived yet, when the
     * target is null, or when the type is any other value.
     */
    @Override
    public String getShareThumbUrl(ShareDialog.FixedResolveInfo fixedResolveInfo, ResolveInfo resolveInfo) {
        BlogDetailInfo blogDetailInfo = getCurrentPageItem().getBlogDetailInfo();
        boolean isShareuseimg = blogDetailInfo != null ? blogDetailInfo.isShareuseimg() : false;
        if (!isShareuseimg) {
            return null;
        }
        boolean isType1 = fixedResolveInfo != null && fixedResolveInfo.mType == 1;
        boolean isType2 = fixedResolveInfo != null && fixedResolveInfo.mType == 2;
        boolean isType3 = fixedResolveInfo != null && fixedResolveInfo.mType == 3;
        boolean isType4 = fixedResolveInfo != null && fixedResolveInfo.mType == 4;
        if (!isType1 && !isType2 && !isType3 && !isType4) {
            return null;
        }

        return getCurrentPageItem().getVideoslide().getVideo().getVideoimg();
    }

    /**
     * mType 4 gets SinaAgent's message built from the subject and link, and other fixed targets
     * get the bare subject. A null fixed target gets AppUtils' normal share text combining the
     * subject with the link.
     */
    @Override
    public String getShareDescription(ShareDialog.FixedResolveInfo fixedResolveInfo, ResolveInfo resolveInfo) {
        String subject = getCurrentPageItem().getVideoslide().getSubject();
        if (fixedResolveInfo != null) {
            if (fixedResolveInfo.mType == 4) {
                //微博
                return SinaAgent.getShareMsg(subject, getLinkUrl(), false);
            } else {
                return subject;
            }
        } else {
            return AppUtils.getShareMsgOfNormal(subject, getLinkUrl()).toString();
        }
    }

    /**
     * Returns null when there is no current item or when its host floor has not been loaded yet.
     */
    @Override
    public String getAuthor() {
        VideoPagerItem currentPageItem = getCurrentPageItem();
        return currentPageItem != null && currentPageItem.getHostFloorInfo() != null ? currentPageItem.getHostFloorInfo().getAuthor() : null;
    }

    /**
     * Counts the share against the current page's tid, falling back to getTid() when there is no
     * current item.
     */
    @Override
    public void onShared() {
        VideoPagerItem currentPageItem = getCurrentPageItem();
        ShareCountUtil.countShare(currentPageItem != null ? currentPageItem.getVideoslide().getTid() : getTid());
    }

    /**
     * Requires a current item with a slide. It reports the share event with that slide's tid
     * before showing the share dialog, which uses this fragment as its data source.
     */
    @Override
    public void showShareDialog() {
        VideoPagerItem currentPagerItem = getCurrentPageItem();
        if (currentPagerItem == null) return;
        if (currentPagerItem.getVideoslide() == null) {
            return;
        }

        long tid = currentPagerItem.getVideoslide().getTid();
        DMPAReport.onEvent(null, TrackHelper.ACTION.SHARE, null, String.valueOf(tid));

        DialogHelper.showDialog(ShareDialog.create(getActivity(), BlogDetailsVideoPagerFragment.this));
    }

    /**
     * Replying is refused when the current page's host floor is not loaded yet. It is also
     * refused, with a toast, when the host floor's invisible value is -2; any other value allows
     * the reply.
     */
    @Override
    public boolean checkReplyState() {
        BlogFloorInfo hostInfo = getCurrentPageItem() == null ? null : getCurrentPageItem().hostFloorInfo;
        if (hostInfo == null) {
            return false;
        }
        if (hostInfo.getInvisible() == -2) {
            ToastUtils.show(R.string.circle_status_applyed);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Toggles the reply dialog: a showing dialog is hidden, otherwise showReplyDialog decides
     * whether there is anything to show.
     */
    @Override
    public void onReplySwitch() {
        if (mBlogReplyDetailsDialog != null && mBlogReplyDetailsDialog.isShowing()) {
            hideReplyDialog();
        } else {
            showReplyDialog();
        }
    }


    /**
     * Needs the current page's loaded details for fid and fname, and does nothing silently before
     * they arrive.
     */
    @Override
    public void gotoPlateDetails() {
        VideoPagerItem item = getCurrentPageItem();
        if (item == null) {
            return;
        }
        BlogDetailInfo blogDetailInfo = item.getBlogDetailInfo();
        if (blogDetailInfo == null) {
            return;
        }
        gotoPlateDetails(blogDetailInfo.getFid(), blogDetailInfo.getFname());
    }

    /**
     * After the network and login check, opens the base manage dialog with the current page's
     * details instead of the base fragment's details.
     */
    @Override
    protected void showBlogManageDialog(BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentInfo) {
        if (!checkNetAndLoginState()) {
            return;
        }
        showBlogManageDialog(getCurrentPageItem().getBlogDetailInfo(), floorInfo, commentInfo);
    }

    /**
     * Bump dialog for the current page after the network, login and loaded-details checks, with
     * notify-author preset from modeMenu. Cancel discards the selected item's new expiration, the
     * extra option opens the time picker, and manage closes both the type dialog and this one
     * before sending the request.
     */
    @Override
    protected void showManagerBumpDialog(BlogManageTypeListDialog.ManageMode manageMode, BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentItemInfo, BlogManageTypeListDialog.ModeMenu modeMenu) {
        if (!checkNetAndLoginState()) {
            return;
        }
        VideoPagerItem item = getCurrentPageItem();
        if (item == null) {
            return;
        }
        BlogDetailInfo blogDetailInfo = item.getBlogDetailInfo();
        long tid = item.getVideoslide().getTid();
        if (blogDetailInfo == null) {
            return;
        }
        boolean defaultChecked = modeMenu != null && modeMenu.notifyAuthor;
        BlogManageBumpListDialog dialog = BlogManageBumpListDialog.create(getActivity(), manageMode.menuInfo.titleId, manageMode.itemMenu, defaultChecked);
        dialog.setCallback(new BaseDialog.OnDialogActionListener.OnDialogListener<BaseListDialog, ModeItemMenu>() {
            @Override
            public void onCancle(BaseListDialog listDialog) {
                // Reads the selection from the outer bump dialog and casts it to ModeItemMenu, so
                // a pending expiration edit is dropped when the user cancels.
                ModeItemMenu selectedData = (ModeItemMenu) dialog.getSelectedData();
                selectedData.resetNewExpiration();
                DialogHelper.dismissDialog(listDialog);
            }

            @Override
            public void onOtherOption(BaseListDialog listDialog, ModeItemMenu data, int option) {
                super.onOtherOption(listDialog, data, option);
                DialogHelper.dismissDialog(listDialog);
                BlogDetailsVideoPagerFragment.this.showTimePicker(dialog, manageMode, data);
            }

            @Override
            public void onSure(BaseListDialog dialog) {
                super.onSure(dialog);
            }

            @Override
            public void onManage(BaseListDialog anchor, ModeItemMenu data, String reason) {
                //开始
                BlogDetailsVideoPagerFragment.this.dismissBlogManageTypee();
                DialogHelper.dismissDialog(anchor);
                if (data == null) {
                    return;
                }
                // tid was captured when the dialog opened, so the request targets the page shown
                // then, even if the user swipes before confirming.
                RequestAgent.toManangeBlogFloor(getActivity(), tid, floorInfo, commentItemInfo,
                        manageMode.menuInfo, data, reason, dialog.isNotifyAuthor(),
                        new RequestAgent.DialogEncryptCallbackHf<JSONObject>() {
                            @Override
                            protected Dialog initDialog() {
                                return DialogHelper.createNetProgressDialog((BaseActivity) getActivity());
                            }

                            @Override
                            public void onStart(Request<JSONObject, ? extends Request> request) {
                                super.onStart(request);
                                anchor.showProgressbar();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                anchor.hideProgressbar();
                            }

                            @Override
                            public void onSuccess(Response<JSONObject> response) {
                                if (isDestroyed()) {
                                    return;
                                }
                                JSONObject jsonObject = response.body();
                                String resultmsg = jsonObject != null ? jsonObject.optString("resultmsg") : null;
                                int result = jsonObject != null ? jsonObject.optInt("result", -1) : -1;

                                // The JSON result defaults to -1 when the body is missing. 0
                                // refreshes the changed floor, 2 resets the expiration and re-runs
                                // the login check, and anything else resets it and toasts
                                // resultmsg or the fallback text.
                                if (result == 0) {
                                    DialogHelper.dismissDialog(anchor);
                                    // The host post, or a null floor, refreshes position 1; any
                                    // other floor refreshes its own position. The refresh goes
                                    // through getCurrentPageItem, so it follows the page that is
                                    // current when the response arrives.
                                    int position = 1;
                                    if (floorInfo != null && !floorInfo.isHostPost()) {
                                        position = floorInfo.getPosition();
                                    }
                                    getForumDetailsDataByPosition(position);
                                } else if (result == 2) {
                                    data.resetNewExpiration();
                                    checkNetAndLoginState();
                                } else {
                                    data.resetNewExpiration();
                                    showToast(resultmsg, R.string.msg_operation_fail);
                                }
                            }

                            // A failed request also resets the item's new expiration, so the
                            // edited value is not kept for the next attempt.
                            @Override
                            public void onError(Response<JSONObject> response) {
                                super.onError(response);
                                data.resetNewExpiration();
                            }
                        });

            }
        });
        DialogHelper.showDialog(dialog, true);
    }


    /**
     * Same flow as the bump dialog for submit-type actions, except that cancel only dismisses and
     * no expiration is reset on failure.
     */
    @Override
    protected void showManagerSubmitDialog(BlogManageTypeListDialog.ManageMode manageMode, BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentInfo, BlogManageTypeListDialog.ModeMenu modeMenu) {
        if (!checkNetAndLoginState()) {
            return;
        }
        VideoPagerItem item = getCurrentPageItem();
        if (item == null) {
            return;
        }
        BlogDetailInfo blogDetailInfo = item.getBlogDetailInfo();
        long tid = item.getVideoslide().getTid();
        if (blogDetailInfo == null) {
            return;
        }
        boolean defaultChecked = modeMenu != null && modeMenu.notifyAuthor;
        BlogManageSubmitListDialog dialog = BlogManageSubmitListDialog.create(getActivity(), manageMode.menuInfo.titleId, manageMode.itemMenu, defaultChecked);
        dialog.setCallback(new BaseDialog.OnDialogActionListener.OnDialogListener<BaseListDialog, ModeItemMenu>() {
            @Override
            public void onCancle(BaseListDialog dialog) {
                DialogHelper.dismissDialog(dialog);
            }

            @Override
            public void onManage(BaseListDialog anchor, ModeItemMenu data, String reason) {
                //开始
                BlogDetailsVideoPagerFragment.this.dismissBlogManageTypee();
                DialogHelper.dismissDialog(anchor);
                if (data == null) {
                    return;
                }
                RequestAgent.toManangeBlogFloor(getActivity(), tid, floorInfo, commentInfo,
                        manageMode.menuInfo, data, reason, dialog.isNotifyAuthor(),
                        new RequestAgent.DialogEncryptCallbackHf<JSONObject>() {
                            @Override
                            protected Dialog initDialog() {
                                return DialogHelper.createNetProgressDialog((BaseActivity) getActivity());
                            }

                            @Override
                            public void onStart(Request<JSONObject, ? extends Request> request) {
                                super.onStart(request);
                                anchor.showProgressbar();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                anchor.hideProgressbar();
                            }

                            @Override
                            public void onSuccess(Response<JSONObject> response) {
                                if (isDestroyed()) {
                                    return;
                                }
                                JSONObject jsonObject = response.body();
                                String resultmsg = jsonObject != null ? jsonObject.optString("resultmsg") : null;
                                int result = jsonObject != null ? jsonObject.optInt("result", -1) : -1;

                                if (result == 0) {
                                    DialogHelper.dismissDialog(anchor);
                                    int position = 1;
                                    if (floorInfo != null && !floorInfo.isHostPost()) {
                                        position = floorInfo.getPosition();
                                    }
                                    getForumDetailsDataByPosition(position);
                                } else if (result == 2) {
                                    checkNetAndLoginState();
                                } else {
                                    showToast(resultmsg, R.string.msg_operation_fail);
                                }
                            }
                        });
            }
        });
        DialogHelper.showDialog(dialog, true);
    }

    /**
     * The floor popup is created once. Lifecycle listeners registered at that time dismiss it on
     * pause, and on destroy also release mOnBlogFloorPopupClick. Each call re-anchors the popup
     * and rebuilds its items for replyInfo.
     */
    @Override
    public void showReplyPopup(View anchor, BlogFloorInfo replyInfo) {
        VideoPagerItem item = getCurrentPageItem();
        if (item == null) {
            return;
        }
        BlogDetailInfo blogDetailInfo = item.getBlogDetailInfo();
        if (mBlogFloorPopup == null) {
            mBlogFloorPopup = new BlogFloorPopupWindow((BaseActivity) getActivity());
            ((BaseActivity) getActivity()).addOnPauseListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    PopupUtils.dismiss(mBlogFloorPopup);
                }
            });
            ((BaseActivity) getActivity()).addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    PopupUtils.dismiss(mBlogFloorPopup);
                    mOnBlogFloorPopupClick.release();
                }
            });
            mBlogFloorPopup.setListener(mOnBlogFloorPopupClick);
        }
        // The delete item is offered only for the user's own reply with a non-empty mtype.
        boolean isDelete = replyInfo != null && isSelf(replyInfo.getAuthorid()) && !TextUtils.isEmpty(replyInfo.getMtype());
        mBlogFloorPopup.setAnchorView(anchor);
        mBlogFloorPopup.setBlogFloorInfo(replyInfo);
        // Moderator items need the page's ismoderator flag and a non-empty getrepliesmenus list on
        // the reply. A null reply or an empty list turns them off even for a moderator.
        boolean isIsmoderator = blogDetailInfo != null && CorelUtils.isValueTrueNotZero(blogDetailInfo.getIsmoderator());
        if (replyInfo == null || CollectionUtils.isEmpty(replyInfo.getGetrepliesmenus())) {
            isIsmoderator = false;
        }
        mBlogFloorPopup.setData(BlogFloorPopupWindow.getFloorPopupItems(isDelete, isIsmoderator));
        PopupUtils.showPopup(mBlogFloorPopup, DensityUtil.dp2px(6), DensityUtil.dp2px(16));
    }


    /**
     * Delete dialog fed with the page's moderation reasons. It needs a non-empty itemMenu because
     * its first entry is sent as the menu. Request and result handling follow the other manage
     * dialogs, but success edits local data instead of always re-fetching.
     */
    @Override
    protected void showManagerSubmitDeleteDialog(final BlogManageTypeListDialog.ManageMode manageMode, final BlogFloorInfo floorInfo, final CommentInfos.CommentItemInfo commentInfo) {
        if (!checkNetAndLoginState()) {
            return;
        }
        VideoPagerItem pagerItem = getCurrentPageItem();
        if (pagerItem == null) {
            return;
        }
        BlogDetailInfo blogDetails = pagerItem.getBlogDetailInfo();
        long tid = pagerItem.getVideoslide().getTid();
        if (blogDetails == null) {
            return;
        }


        if (CollectionUtils.isEmpty(manageMode.itemMenu)) {
            return;
        }
        BlogManageDeleteListDialog dialog = BlogManageDeleteListDialog.create(getActivity(),
                manageMode.menuInfo.titleId, manageMode, blogDetails.getModreasons());
        dialog.setCallback(new BaseDialog.OnDialogActionListener.OnDialogListener<BaseListDialog, BlogManageDeleteListDialog.DeleteReasion>() {

            @Override
            public void onCancle(BaseListDialog dialog) {
                DialogHelper.dismissDialog(dialog);
            }

            @Override
            public void onManage(BaseListDialog anchor, BlogManageDeleteListDialog.DeleteReasion deleteReasion, String reason) {
                //开始
                BlogDetailsVideoPagerFragment.this.dismissBlogManageTypee();
                DialogHelper.dismissDialog(anchor);

                // Only the first menu entry is sent; the chosen DeleteReasion itself is not
                // passed, while the typed reason text is.
                ModeItemMenu menu = manageMode.itemMenu.get(0);
                RequestAgent.toManangeDelBlogFloor(getActivity(), tid, floorInfo, commentInfo, manageMode.menuInfo,
                        menu, reason, dialog.isCount(), dialog.isNotifyAuthor(), new JsonCallbackHf<JSONObject>() {
                            @Override
                            public void onStart(Request<JSONObject, ? extends Request> request) {
                                super.onStart(request);
                                anchor.showProgressbar();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                anchor.hideProgressbar();
                            }

                            @Override
                            public void onSuccess(Response<JSONObject> response) {
                                if (isDestroyed()) {
                                    return;
                                }
                                JSONObject jsonObject = response.body();
                                String resultmsg = jsonObject != null ? jsonObject.optString("resultmsg") : null;
                                int result = jsonObject != null ? jsonObject.optInt("result", -1) : -1;

                                if (result == 0) {
                                    DialogHelper.dismissDialog(anchor);

                                    // A deleted comment is removed from its floor's commentdata
                                    // and the count drops by one. A deleted reply is removed from
                                    // the captured details' postlist. Deleting the host post, or a
                                    // null floor, re-requests details for the current page with a
                                    // reset copy of the captured item's location.
                                    if (floorInfo != null && !floorInfo.isHostPost()) {
                                        if (commentInfo != null) {
                                            //评论删除
                                            floorInfo.getCommentdata().remove(commentInfo);
                                            floorInfo.setCommentcount(floorInfo.getCommentcount() - 1);
                                            onDataUpdated(false, 0);
                                        } else {
                                            //回帖删除
                                            blogDetails.getPostlist().remove(floorInfo);
                                            onDataUpdated(false, 0);
                                        }
                                    } else {
                                        //重新获取详情数据
                                        getForumDetailsData(BlogDetailLocation.createLocationResetData(pagerItem.getLocation()));
                                    }
                                } else if (result == 2) {
                                    checkNetAndLoginState();
                                } else {
                                    showToast(resultmsg, R.string.msg_operation_fail);
                                }
                            }
                        });
                //结束
            }
        });
        DialogHelper.showDialog(dialog, true);
    }


    /**
     * Seeds the base fragment with the entry post's details, action bar and location, then stores
     * its host floor's tid as mFirstTid. blogDetailsInfo and its host floor must be non-null.
     */
    public static BlogDetailsVideoPagerFragment getInstance(BlogDetailInfo blogDetailsInfo, int desPosition, int currentPosition) {
        BlogDetailsVideoPagerFragment fragment = new BlogDetailsVideoPagerFragment();
        fragment.setBlogDetailsInfo(blogDetailsInfo);
        fragment.updateActionbar(blogDetailsInfo);

        // Runs before initView creates the adapter, so getLocation() inside resolves to the base
        // fragment's own location.
        fragment.updateLocaltion(blogDetailsInfo, desPosition, currentPosition);
        fragment.mFirstTid = blogDetailsInfo.getHostFloorInfo().getTid();
        return fragment;
    }

    private BlogDetailsVideoPagerFragment updateLocaltion(BlogDetailInfo blogDetailsInfo, int desPosition, int currentPosition) {
        // Both current-page bounds are set to desPosition and the destination position to
        // currentPosition, in that order. The location is then updated from the entry details.
        getLocation().setCurrentPages(desPosition, desPosition).setDesPosition(currentPosition);
        getLocation().update(blogDetailsInfo);
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the screen on while this window is shown, then checks whether the mobile-data
        // toast is due.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        showNetToast();
    }

    /**
     * Hides the host activity's support action bar, when it has one, after base setup.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }
    }

    /**
     * The custom view is hidden only for a draft that also has a debate, and shown otherwise.
     * Nothing changes while mCustomView is null.
     */
    @Override
    protected void updateActionbar(BlogDetailInfo details) {
        super.updateActionbar(details);
        if (mCustomView != null) {
            if (details != null && CorelUtils.isValueTrueNotZero(details.getIsdrafts()) && details.getDebate() != null) {
                mCustomView.setVisibility(View.GONE);
            } else {
                mCustomView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_blog_details);
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_video_pager;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public boolean isVideoBlog() {
        return true;
    }

    /**
     * Order matters: the reply controller is built first, then the pager with its scroll callback,
     * the refresh layout with header-only refresh, and the layout manager whose listener drives
     * playback. The adapter receives the listener agent as both of its listeners.
     */
    @Override
    public void initView() {
        initController();

        mViewPager = (RecyclerOutterView) $(R.id.vertical_pager);
        // Keeps up to three detached page views cached so they can come back without rebinding.
        mViewPager.setItemViewCacheSize(3);
        mViewPager.setCanScrollCallback(mCanScrollCallback);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mRefreshLayoutVideo = (SmartRefreshLayout) $(R.id.refresh_layout_video);
        mRefreshLayoutVideo.setLoadMoreAnimalEnded(loadMoreAnimalEnded);
        mRefreshLayoutVideo.setOnRefreshLoadMoreListener(this);
        enableVideoRefresh(true, false, false);

        // The pager takes focus only when none of its children wants it, which leaves inputs in
        // page holders focusable.
        mViewPager.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mPagerManager = new VerticalPagerManager(getContext());
        mPagerManager.setOnViewPagerListener(mViewPagerListener);
        mViewPager.setLayoutManager(mPagerManager);
        videAdapter = new VideoAdapter();
        videAdapter.setListener(mVideoListenerAgent, mVideoListenerAgent);
        mViewPager.setAdapter(videAdapter);
        showBottomStateDefault();
        // The base reply adapter is created here, then onPraiseStateUpdate(null, false) refreshes
        // whichever of the reply and host dialogs already exist.
        mBlogDetailAdapter = new BlogReplyDetailsAdapter();
        //更新控制器
        onPraiseStateUpdate(null, false);
    }

    /**
     * The video guide is checked on every resume; showGuid clears the flag before showing, so it
     * appears only once.
     */
    @Override
    public void onResume() {
        super.onResume();
        showGuid();
    }

    /**
     * 分享的回调，这里需要再对具体帖子分享比例更新
     *
     * @param tid
     */
    @Override
    public void onShareCountedSuccess(long tid) {

        // Looks up the first adapter item with the shared tid and stops there. Only an item with a
        // bound holder is updated. The details count is set from the slide count before the slide
        // is incremented, so both end equal, e.g. slide 5 gives details 6 and then slide 6. The
        // host UI is refreshed only when that item is current.
        List<VideoPagerItem> pagerItems = videAdapter.getPagerItems();
        for (VideoPagerItem item : pagerItems) {
            if (item.getVideoslide().getTid() == tid) {
                if (item != null) {
                    if (item.getVideoHolder() != null) {
                        BlogDetailInfo blogDetailInfo = item.getBlogDetailInfo();
                        VideoSlideListData.Videoslide videoSlide = item.getVideoslide();
                        if (blogDetailInfo != null) {
                            blogDetailInfo.setSharetimes(videoSlide.getSharetimes() + 1);
                        }
                        videoSlide.setSharetimes(videoSlide.getSharetimes() + 1);
                        if (getCurrentPageItem() == item) {
                            updateHostUI();
                        }
                    }
                }
                break;
            }
        }
    }

    private void showGuid() {
        if (PlayerTaskController.getGuidNeedShow()) {
            PlayerTaskController.setGuidNeedShow(false);
            DialogHelper.showDialog(BlogVideoGuideDialog.create(getActivity()), true);
        }
    }

    /**
     * Returns null before initView creates the adapter, or when the adapter has no data at
     * mCurrentPosition.
     */
    private VideoPagerItem getCurrentPageItem() {
        if (videAdapter == null) {
            return null;
        }
        ItemTypeData<VideoPagerItem> itemData = videAdapter.getItemData(mCurrentPosition);
        if (itemData != null && itemData.getData() != null) {
            return itemData.getData();
        }
        return null;
    }

    /**
     * Falls back to the base details only when there is no current item. A current item whose
     * details are not loaded yet yields null.
     */
    public BlogDetailInfo getCurrentBlogDetailsInfo() {
        VideoPagerItem currentPageItem = getCurrentPageItem();
        if (currentPageItem == null) {
            return super.getBlogDetailsInfo();
        }
        return currentPageItem.getBlogDetailInfo();
    }

    @Override
    public BlogDetailInfo getBlogDetailsInfo() {
        return super.getBlogDetailsInfo();
    }

    /**
     * Position 0 is the entry post, so until its item has details of its own it falls back to the
     * base details. Any other position can return null.
     */
    @Override
    public BlogDetailInfo getBlogDetailsInfo(int position) {
        VideoPagerItem currentPageItem = getPageItem(position);
        BlogDetailInfo item = currentPageItem == null ? null : currentPageItem.getBlogDetailInfo();
        if (position == 0 && item == null) {//第一个
            return getBlogDetailsInfo();
        } else {
            return item;
        }
    }

    /**
     * Only the upper bound is checked, so callers must pass a non-negative position. A position at
     * or past the item count returns null.
     */
    @Override
    public VideoPagerItem getPageItem(int position) {
        if (videAdapter != null && position < videAdapter.getItemCount()) {
            return videAdapter.getItemData(position).getData();
        } else {
            return null;
        }
    }

    /**
     * Reuses the pending reply unit, keeping its draft text and images, when it is not in edit
     * mode and targets the same tid and pid. Otherwise the edit text is cleared and a fresh unit
     * aimed at replyToFloor is installed. Example: tapping reply on the host again keeps the
     * draft, and switching to another floor's pid discards it.
     */
    @Override
    public void onClickToReply(BlogFloorInfo replyToFloor) {
        if (!checkNetAndLoginState()) {
            return;
        }

        //这里只是对帖子内的楼层回复
        BlogReplyControllerDialog.BlogReplyCommentUnit editUnit = getReplyOrCommentUnit();
        if (editUnit != null) {
            BlogFloorInfo unitFloorInfo = editUnit.floorInfo;//楼层信息
            long floorTid = replyToFloor != null ? replyToFloor.getTid() : getTid();//当前楼层的tid
            // A null replyToFloor compares getTid() with the unit's tid, and a unit without a
            // floor counts as tid 0.
            if (floorTid == (unitFloorInfo != null ? unitFloorInfo.getTid() : 0)) {//先判断同一个主题下的回帖，安装tid+pid联合验证----此处Tid为回帖的父Tid
                long floorTiPid = replyToFloor != null && !replyToFloor.isHostPost() ? replyToFloor.getPid() : 0;//当前楼层的编辑楼层Pid
                long unitTiPid = unitFloorInfo != null && !unitFloorInfo.isHostPost() ? unitFloorInfo.getPid() : 0;//原楼层的编辑楼层pid
                // The host post and a null floor both count as pid 0, so two host-level replies
                // match each other.
                if (!editUnit.isEditMode && floorTiPid == unitTiPid) {//非编辑状态且按照tid+pid一致
                    showBottomStateReply(replyToFloor);
                    updateReplyImages(editUnit.replyUnit);
                    refreshSendState();
                    return;
                }
            }
        }
        getReplyEditText().setText("");
        BlogReplyControllerDialog.BlogReplyCommentUnit newUnit = new BlogReplyControllerDialog.BlogReplyCommentUnit();
        newUnit.floorInfo = replyToFloor;
        newUnit.replyUnit = BlogEditUnit.create();
        setReplyOrCommentUnit(newUnit);
        showBottomStateReply(replyToFloor);
        updateReplyImages(newUnit.replyUnit);
        refreshSendState();
    }


    /**
     * After a successful send, the bottom bar returns to default, the draft is cleared, and a new
     * unit aimed at the current page's host floor is installed for the next reply.
     */
    @Override
    protected void onFloorUpdate(long tid, int position, BlogFloorInfo postItem, CommentInfos.CommentItemInfo editUnit) {
        if (mController == null) {
            return;
        }
        showBottomStateDefault();//每次执行成功之后都切换为正常状态
        //置空编辑单位
        setReplyOrCommentUnit(null);
        //将键盘也设置为空
        mController.mEditPostReply.setText("");
        BlogReplyControllerDialog.BlogReplyCommentUnit newUnit = new BlogReplyControllerDialog.BlogReplyCommentUnit();
        newUnit.floorInfo = getCurrentPageItem().hostFloorInfo;
        newUnit.replyUnit = BlogEditUnit.create();
        setReplyOrCommentUnit(newUnit);
        // An edited comment with its floor only refreshes the dialogs. Otherwise a positive
        // position re-fetches that floor, and a non-positive one re-fetches by pid.
        if (editUnit != null && postItem != null) {
            justNotify(false);
        } else {
            if (position > 0) {
                getForumDetailsDataByPosition(position);
            } else {
                getForumDetailsDataByPid(tid, true);
            }
        }
    }


    /**
     * The host dialog is created once, and its dismiss listener collapses the current page's
     * show-all state. The listener agent is set again on every show. Without loaded details and a
     * host floor the dialog is hidden instead.
     */
    @Override
    public void showHostDialog() {
        VideoPagerItem currentPageItem = getCurrentPageItem();
        BlogDetailInfo blogDetailInfo = currentPageItem != null ? currentPageItem.getBlogDetailInfo() : null;
        if (blogDetailInfo != null && blogDetailInfo.getHostFloorInfo() != null) {
            if (mBlogHostDetailsDialog == null) {
                DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        //恢复大小状态
                        VideoPagerItem pagerItem = getCurrentPageItem();
                        pagerItem.setShowAll(false);
                        pagerItem.justUpdateVideoHolder();
                        setShowAllHost(false);
                    }
                };
                mBlogHostDetailsDialog = BlogHostDetailsDialog.createDialog((BaseActivity) getActivity(), dismissListener);
            }
            mBlogHostDetailsDialog.setListenerAgent(mVideoListenerAgent, mVideoListenerAgent);
            DialogHelper.showDialog(mBlogHostDetailsDialog, true);
        } else {
            hideHostDialog();
        }


    }

    public void hideHostDialog() {
        DialogHelper.dismissDialog(mBlogHostDetailsDialog);
        setShowAllHost(false);
    }


    @Override
    public void showReplyDialog() {

        VideoPagerItem currentPageItem = getCurrentPageItem();
        BlogDetailInfo blogDetailInfo = currentPageItem != null ? currentPageItem.getBlogDetailInfo() : null;
        // Opens only when the postlist has entries and is not just the lone host post. Example: a
        // list holding only the host floor hides the dialog, while host plus one reply shows it.
        if (blogDetailInfo != null && !CollectionUtils.isEmpty(blogDetailInfo.getPostlist()) && !(blogDetailInfo.getPostlist().size() == 1 && blogDetailInfo.getPostlist().get(0).isHostPost())) {
            if (mBlogReplyDetailsDialog == null) {
                DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                };
                // Created once with this fragment as its data source, so later pages reuse the
                // same instance.
                mBlogReplyDetailsDialog = BlogReplyDetailsDialog.createDialog((BaseActivity) getActivity(), BlogDetailsVideoPagerFragment.this, dismissListener);
            }
            mBlogReplyDetailsDialog.setListenerAgent(mVideoListenerAgent);

            DialogHelper.showDialog(mBlogReplyDetailsDialog, true);
        } else {
            hideReplyDialog();
        }
    }

    /**
     * Besides dismissing, this re-syncs the show-all state through setShowAllHost, which needs a
     * current item.
     */
    @Override
    public void hideReplyDialog() {
        DialogHelper.dismissDialog(mBlogReplyDetailsDialog);
        setShowAllHost(false);
    }


    /**
     * Playback progress moves the host dialog's position so it stays in step with the video.
     */
    @Override
    public void onVideoPlayProgressUpdated() {
        if (mBlogHostDetailsDialog != null) {
            mBlogHostDetailsDialog.resetPosition();
        }
    }

    /**
     * Reports 0 while the current page has no player; a current item must exist.
     */
    @Override
    public int getVideoPlayProgress() {
        VideoPagerItem pagerItem = getCurrentPageItem();
        return pagerItem.getPlayer() == null ? 0 : pagerItem.getPlayer().getCurrentPosition();
    }

    @Override
    public int getVideoPlayDuration() {
        VideoPagerItem pagerItem = getCurrentPageItem();
        return pagerItem.getPlayer() == null ? 0 : pagerItem.getPlayer().getDuration();
    }

    @Override
    public BlogFloorInfo getHostFloorInfo() {
        VideoPagerItem pagerItem = getCurrentPageItem();
        if (pagerItem == null) {
            return null;
        } else {
            return pagerItem.hostFloorInfo;
        }
    }


    /**
     * Each page keeps its own paging location. The base location is used only when there is no
     * current item, e.g. in getInstance and initData before the first item is set.
     */
    @Override
    public BlogDetailLocation getLocation() {
        VideoPagerItem currentPageItem = getCurrentPageItem();
        if (currentPageItem == null) {
            return super.getLocation();
        } else {
            return currentPageItem.getLocation();
        }
    }

    /**
     * isSuccess is ignored; the reply dialog refreshes without animation and the host dialog
     * refreshes its data.
     */
    @Override
    public void justNotify(boolean isSuccess) {
        updataReplyDetailsDialog(false);
        //更新楼主
        updataHostDetailsDialog();
    }


    @Override
    protected void updateLocation(BlogDetailLocation location) {
        super.updateLocation(location);
    }

    @Override
    public void onPraiseClick(BlogFloorInfo floorInfo) {
        onPraiseClick(getCurrentPageItem(), floorInfo);
    }

    /**
     * pagerItem is captured so the response updates the page that was tapped, even if the user
     * swipes away. Counts and flags change on the captured slide, details and floor, while the UI
     * and toasts change only when that item is still current.
     */
    public void onPraiseClick(VideoPagerItem pagerItem, final BlogFloorInfo floorInfo) {
        if (!checkNetAndLoginState()) {
            return;
        }
        if (pagerItem == null) {
            return;
        }
        VideoSlideListData.Videoslide videoslide = pagerItem.getVideoslide();
        if (videoslide == null) {
            return;
        }
        final long tid = videoslide.getTid();
        final BlogDetailInfo blogDetails = pagerItem.getBlogDetailInfo();
        RequestAgent.toRecommendBlog(getActivity(), tid, floorInfo, new RequestAgent.DialogEncryptCallbackHf<PraiseResultInfo>() {
            @Override
            public void onSuccess(Response<PraiseResultInfo> response) {
                if (getActivity() == null || isDestroyed()) {
                    return;
                }
                PraiseResultInfo resultInfo = response.body();

                int result = resultInfo.getResult();
                String resultmsg = resultInfo.getResultmsg();
                if (result == 0) {
                    int attitude = resultInfo.getStatus();
                    boolean isSelected = attitude == 1;
                    // A null floor or the host post counts as praising the video. Its like count
                    // drives the slide, the details' recommend count and the floor's support, and
                    // the tid is returned to the caller as praise_id.
                    boolean isHost = floorInfo == null || floorInfo.isHostPost();
                    if (isHost) {
                        if (isSelected) {
                            DMPAReport.onEvent(null, TrackHelper.ACTION.PRAISE, null, String.valueOf(tid));
                        }

                        // Status 1 means liked. Example: 10 likes become 11 on status 1 and 9 on
                        // any other status.
                        int count = videoslide.getLikes();
                        count += isSelected ? 1 : -1;
                        videoslide.setAttitude(isSelected);
                        videoslide.setLikes(count);

                        if (blogDetails != null) {
                            blogDetails.setIsrecommend(attitude);
                            blogDetails.setRecommendnums(count);
                        }

                        if (floorInfo != null) {
                            floorInfo.setAttitude(attitude);
                            floorInfo.setSupport(count);
                        }

                        //设置结果
                        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("praise_id", tid));
                    } else {
                        // Praising a reply floor only moves that floor's support count by one and
                        // leaves the video's count unchanged.
                        if (floorInfo != null) {
                            floorInfo.setAttitude(attitude);
                            floorInfo.setSupport(floorInfo.getSupport() + (isSelected ? 1 : -1));
                        }
                    }

                    if (pagerItem == getCurrentPageItem()) {
                        int toastRes = R.string.msg_praise_success_cancle;
                        if (isHost) {
                            // The feedback check reads the base getBlogDetailsInfo(), which holds
                            // the entry post's details, not those of this page.
                            if (CorelUtils.isValueTrueNotZero(getBlogDetailsInfo().getIsfeedback())) {//意见反馈
                                toastRes = isSelected ? R.string.msg_feedback_userfull_success : R.string.msg_feedback_userfull_success_cancle;
                            } else {
                                toastRes = isSelected ? R.string.msg_praise_success : R.string.msg_praise_success_cancle;
                            }

                            pagerItem.justUpdateVideoHolder();
                            justNotify(false);
                            ToastUtils.show(toastRes);
                        } else {
                            pagerItem.justUpdateVideoHolder();
                            if (isSelected) {
                                //显示动画---推荐
                                pagerItem.showPraiseAnimal();
                            }
                            onPraiseStateUpdate(floorInfo, true);
                            toastRes = isSelected ? R.string.msg_praise_host_success : R.string.msg_praise_success_cancle;
                            ToastUtils.show(toastRes);
                        }
                    }
                } else {
                    // A failed result shows the server message when present, otherwise a generic
                    // praise failure.
                    int toastRes = R.string.msg_praise_fail;
                    if (StringUtil.isEmpty(resultmsg)) {
                        ToastUtils.show(toastRes);
                    } else {
                        ToastUtils.show(resultmsg);
                    }
                }
            }

            @Override
            public void onError(Response<PraiseResultInfo> response) {
                super.onError(response);
                ToastUtils.show(R.string.msg_praise_fail);
            }
        });
    }


    /**
     * Needs the base activity. It builds the reply controller dialog and the comment operation
     * dialog, and forwards each of their callbacks to the matching fragment method.
     */
    private void initController() {
        if (getBaseActivity() == null) {
            return;
        }
        mController = BlogReplyControllerDialog.createDialog(getBaseActivity(), true);
        //dialog的监听器回调
        mController.setControllerCallback(new BlogReplyControllerDialog.Controller() {

            @Override
            public void doOpenPictureSelector(ArrayList<String> selectedPic, int moreSize) {
                // Opens the picture selector with request code 11001, passing the pictures already
                // chosen and how many more may be added.
                PictureSelectorActivity.ComeIn(getActivity(), getEventTag(), selectedPic, moreSize, false, 11001);
            }

            @Override
            public void doOpenFollowUser(List<Long> choicedFollowUser) {
                startActivityForResult(FollowUsersActivity.createIntent(getEventTag(), choicedFollowUser), 0);
            }

            @Override
            public void doSendReplyOrComment(View v) {
                BlogDetailsVideoPagerFragment.this.sendReplyOrCommentByCheckReal(v, false);
            }

            @Override
            public boolean isSending() {
                return BlogDetailsVideoPagerFragment.this.isSending;
            }

            @Override
            public boolean doOpenCamera() {
                if (!checkPicCounts()) {
                    return false;
                }
                // The camera opens directly only when the picture count allows it and the stored
                // setting flag is true. Otherwise a confirm dialog is shown and false is returned.
                if (SPHelper.getBoolean(SPHelper.getSpMySettings(), "cammera_statistics_state_module", false)) {
                    return openCamera();
                } else {
                    //弹出窗口,主动触发事件
                    showCammeraConfirmDialog();
                    return false;
                }
            }

            @Override
            public FansConfigInfo getConfigInfo() {
                return BlogDetailsVideoPagerFragment.this.getFansConfigInfo();
            }

            @Override
            public void onDelPic(PicItem data) {
                mUploadController.remove(data);
            }
        });
        // Reply, copy and report go to the base handlers. Delete opens the delete dialog, and
        // stick, warn and ban open the submit dialog preset with STICKREPLY, WARN and BANPOST.
        mCommentOperationController = BlogCommentOperationDialog.createDialog(getBaseActivity());
        mCommentOperationController.setControllerCallback(new BlogCommentOperationDialog.Controller() {
            @Override
            public void showManagerButtons() {

            }

            @Override
            public void reply(BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentInfo) {
                //回复评论
                onClickFloorComment(floorInfo, commentInfo);
            }

            @Override
            public void copy(String content) {
                onClickCopy(content);

            }

            @Override
            public void report(BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentInfo, boolean isClick) {
                showReportDialog(floorInfo, commentInfo);
            }

            @Override
            public void delete(BlogManageTypeListDialog.ManageMode manageMode, BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentInfo, boolean isClick) {
                //直接删除
                showManagerSubmitDeleteDialog(manageMode, floorInfo, commentInfo);
            }

            @Override
            public void stick(BlogManageTypeListDialog.ManageMode manageMode, BlogFloorInfo floorInfo) {
                showManagerSubmitDialog(manageMode, floorInfo, BlogManageTypeListDialog.ModeMenu.STICKREPLY);
            }

            @Override
            public void warn(BlogManageTypeListDialog.ManageMode manageMode, BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentInfo) {
                showManagerSubmitDialog(manageMode, floorInfo, commentInfo, BlogManageTypeListDialog.ModeMenu.WARN);
            }

            @Override
            public void ban(BlogManageTypeListDialog.ManageMode manageMode, BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentInfo) {
                // 禁言
                showManagerSubmitDialog(manageMode, floorInfo, commentInfo, BlogManageTypeListDialog.ModeMenu.BANPOST);
            }

        });
    }

    /**
     * On a network switch the mobile-data check runs again; netAgreed keeps the toast to a single
     * showing.
     */
    @Override
    protected void receiveEvent(Event mEvent) {
        super.receiveEvent(mEvent);
        if (mEvent.getCode() == CommonEvent.EventCode.CODE_NETWORK_SWITCH) {
            showNetToast();
        }
    }

    /**
     * Both dialogs are refreshed, and the reply dialog also plays the praise animation when animal
     * is true.
     */
    @Override
    public void onPraiseStateUpdate(BlogFloorInfo floorInfo, boolean animal) {
        //更新帖子
        updataReplyDetailsDialog(animal);
        //更新楼主
        updataHostDetailsDialog();

    }


    /**
     * The refresh is skipped while the reply dialog has not been created yet.
     */
    private void updataReplyDetailsDialog(boolean animal) {
        if (mBlogReplyDetailsDialog != null) {
            mBlogReplyDetailsDialog.onDataUpdated(false, 0);
            if (animal) {
                mBlogReplyDetailsDialog.showPraiseAnimal();
            }
        }
    }

    private void updataHostDetailsDialog() {
        if (mBlogHostDetailsDialog != null) {
            mBlogHostDetailsDialog.onDataUpdated(false);
        }
    }


    /**
     * Guards run in order: network and login, the host's -2 invisible state, then a current item
     * with loaded details and host floor. A real-name check comes last, before the host floor's
     * grade info is requested.
     */
    @Override
    public void onClickGrade(View v) {
        if (!checkNetAndLoginState()) {
            return;
        }
        if (!checkStatus()) {
            return;
        }
        VideoPagerItem pagerItem = getCurrentPageItem();
        if (pagerItem == null) {
            return;
        }
        final BlogFloorInfo hostFloorInfo = pagerItem.hostFloorInfo;
        if (pagerItem.getBlogDetailInfo() == null || hostFloorInfo == null) {
            return;
        }
        RealNameUtils.isRealName(this, new RealNameUtils.RealNameCallBack(this) {
            @Override
            protected void doHasRealNameWork() {
                BlogDetailsVideoPagerFragment.this.getUserGradeInfo(hostFloorInfo);
            }
        }, v);
    }

    @Override
    protected void getUserGradeInfo(BlogFloorInfo floorInfo) {
        if (floorInfo == null) {
            return;
        }
        getUserGradeInfo(floorInfo.getTid(), floorInfo.getPid());
    }

    /**
     * On result 0 the whole ScoreStateInfo is serialized to JSON and passed with tid and pid to
     * ScoreSubmitActivity. Any other result toasts its message.
     */
    private void getUserGradeInfo(final long tid, final long pid) {
        if (!checkNetAndLoginState()) {
            return;
        }
        RequestAgent.getUserGradeInfo(getActivity(), tid, pid, new RequestAgent.DialogEncryptCallbackHf<ScoreStateInfo>() {
            @Override
            protected Dialog initDialog() {
                return DialogHelper.createNetProgressDialog((BaseActivity) getActivity());
            }

            @Override
            public void onSuccess(Response<ScoreStateInfo> response) {
                if (isDestroyed()) {
                    return;
                }
                ScoreStateInfo scoreStateInfo = response.body();

                int result = scoreStateInfo.getResult();
                String resultmsg = scoreStateInfo.getMsg();

                if (result != 0) {
                    ToastUtils.show(resultmsg);
                } else {
                    String dataJson = GsonUtil.JsonToString(scoreStateInfo);
                    startActivity(ScoreSubmitActivity.createIntent(getEventTag(), tid, pid, dataJson));
                }
            }
        });
    }


    /**
     * Returns false without a current item, or, with a toast, when its host floor is in the -2
     * invisible state.
     */
    private boolean checkStatus() {
        VideoPagerItem pagerItem = getCurrentPageItem();
        if (pagerItem == null) {
            return false;
        }
        BlogFloorInfo hostFloorInfo = pagerItem.getHostFloorInfo();
        if (hostFloorInfo != null && hostFloorInfo.getInvisible() == -2) {
            ToastUtils.show(R.string.msg_circle_status_applyed);
            return false;
        }
        return true;
    }

    @Override
    public void initData() {

        // The adapter is still empty, so getLocation() resolves to the base location and the entry
        // post becomes page 0 with it.
        videAdapter.setFirstItem(getBlogDetailsInfo(), getLocation());
        // The first batch starts from the record's stored lastId, so a later session can continue
        // after the last slide it recorded.
        mLastId = mVideoRecord.lastId;
        getVideoPagerData(mLastId, false);
    }

    /**
     * Besides storing the details, this copies favourite state, favid, like count, reply count and
     * forum name onto the slide, so UI built from the slide agrees with them. The holder refreshes
     * only for the current page. A null item stores the details on the base fragment instead.
     */
    private void setBlogDetailsInfoToPagerItem(VideoPagerItem pagerItem, BlogDetailInfo update) {
        if (pagerItem != null) {
            pagerItem.setBlogDetailInfo(update);
            //再复制一次数据给视频
            VideoSlideListData.Videoslide videoslide = pagerItem.getVideoslide();
            videoslide.setIsfavorite(update.isIsfavorite());
            videoslide.setFavid(update.getFavid());
            videoslide.setLikes(update.getRecommendnums());
            videoslide.setReplies(update.getReplies());
            videoslide.setFname(update.getFname());
            if (getCurrentPageItem() == pagerItem) {
                pagerItem.justUpdateVideoHolder();
            }
        } else {
            setBlogDetailsInfo(update);
        }
    }


    @Override
    protected void updateEditBlogDetails() {
        VideoPagerItem pagerItem = getCurrentPageItem();
        getForumDetailsData(pagerItem, pagerItem.getLocation());
    }


    @Override
    protected void getForumDetailsData(BlogDetailLocation location) {
        getForumDetailsData(getCurrentPageItem(), location);
    }

    /**
     * Fetches one page of floors for pagerItem according to location and merges it into that item.
     * A null location only ends the refresh. Every finish, whether success or error, stops the
     * refresh indicators.
     */
    private void getForumDetailsData(final VideoPagerItem pagerItem, final BlogDetailLocation location) {
        if (location == null) {
            onRefreshEnded();
            return;
        }
        // oldBlogDetails comes from the base getBlogDetailsInfo(), so just-host mode uses the
        // entry post's author id. With no base details it stops, and an author id of 0 means all
        // authors.
        BlogDetailInfo oldBlogDetails = getBlogDetailsInfo();


        final int perPageCount = location.getPerPageCount();
        boolean justHost = location.isJustHost();
        location.isRevert();
        final int page = location.getRequestPage();
        int startPosition = location.getRequestStartPosition();
        long authorid = 0;
        if (justHost) {
            if (oldBlogDetails == null) {
                //提示楼主id为空
                onRefreshEnded();
                return;
            }
            authorid = oldBlogDetails.getAuthorid();
        }
        // Captured before the request so the total page count and last floor can be compared with
        // the updated location afterward.
        final BlogDetailLocation oldLoactation = getLocation();

        // The tid comes from the item's slide, falling back to getTid() when no item is given.
        long mCurrentTid = pagerItem != null ? pagerItem.getVideoslide().getTid() : getTid();
        RequestAgent.getForumBlogDetails(getActivity(), authorid, mCurrentTid, startPosition,
                perPageCount, location.getOrderby(), new RequestAgent.DialogEncryptCallbackHf<BlogDetailInfo>() {
                    // Each floor is parsed with toParser while the response is being converted, so
                    // the success handler gets floors that are already parsed.
                    @Override
                    public BlogDetailInfo convertResponse(okhttp3.Response response) throws Throwable {
                        BlogDetailInfo convertResponse = super.convertResponse(response);
                        List<BlogFloorInfo> postlist = convertResponse.getPostlist();
                        if (CollectionUtils.isEmpty(postlist)) {
                            return convertResponse;
                        }
                        for (BlogFloorInfo blogFloorInfo : postlist) {
                            //借此提前转换好
                            blogFloorInfo.toParser();
                        }
                        logTime("请求数据处理转换步骤二（帖子，回帖解析）--->");
                        return convertResponse;
                    }

                    @Override
                    public void onSuccess(Response<BlogDetailInfo> response) {
                        if (isDestroyed()) {
                            return;
                        }
                        BlogDetailInfo resultInfo = response.body();

                        // The offset is local time minus the server's Date header, so it is
                        // positive when the device clock is ahead. Example: local 1,000,500 ms
                        // against server 1,000,000 ms stores 500 on the poll.
                        if (resultInfo != null && resultInfo.getPoll() != null) {
                            long serviceTimestamp = response.getRawResponse().headers().getDate("Date").getTime();
                            long localTimestamp = System.currentTimeMillis();
                            long serviceOffsetTimestamp = localTimestamp - serviceTimestamp;//作为基本的时间戳正数
                            resultInfo.getPoll().setCs_OffsetTime(serviceOffsetTimestamp);
                        }

                        if (resultInfo == null) {
                            return;
                        }
                        int result = resultInfo.getResult();
                        String resultmsg = resultInfo.getMsg();
                        // A non-zero result toasts the message and finishes the host activity
                        // unless it is already destroyed.
                        if (result != 0) {
                            ToastUtils.show(resultmsg);
                            //做是失败，正常详情返回都是成功的,且请求成功的//走这里可能是错误的资讯
                            BaseActivity activity = (BaseActivity) getActivity();
                            if (activity != null && !activity.isDestroyed()) {
                                getActivity().finish();
                            }
                        } else {
                            //更新数据
                            BlogDetailInfo update = BlogDetailInfo.update(pagerItem.getBlogDetailInfo(), resultInfo, location);
                            // BlogDetailInfo.update has merged the response into the item's
                            // existing details using location, and the result is written back to
                            // the item and its slide.
                            setBlogDetailsInfoToPagerItem(pagerItem, update);
                            if (location.firstRequest() || update != null) {//首条请求成功，切换为其他状态
                                updateActionbar(update);
                            }
                            // When the current page still has no host floor after the merge, floor
                            // position 1 is fetched separately.
                            if (getHostFloorInfo() == null) {
                                getForumDetailsDataByPosition(1);
                            }
                            boolean scrolled = false;//默认不滑动
                            int desPosition = 0;//无效
                            // Only a current-only location passes its destination position on;
                            // otherwise 0 is used.
                            if (location.isCurrentOnly()) {
                                desPosition = location.getDesPosition();//记住目标位置,需要滑动，后面的请求数据insert操作都需要往后推楼
                            }

                            //更新当前Location
                            location.update(pagerItem.getBlogDetailInfo());

                            //是否要重试的最后一页
                            boolean hadLoadLastPage = oldLoactation != null && location.isRetryLastPage()
                                    && oldLoactation.getTotalPage() == location.getTotalPage();
                            // The no-more-data toast appears when a retried last page comes back
                            // with the same total pages and the same last floor. It also appears
                            // when a page above 0 returns no floors.
                            if (hadLoadLastPage && oldLoactation.getLastFloorPosition() == location.getLastFloorPosition()) {
                                //这次请求和上次都到达最后一页请求失败
                                ToastUtils.show(R.string.msg_load_more_fail_no_more_data);
                            } else if (page > 0 && CollectionUtils.isEmpty(resultInfo.getPostlist())) {//请求的分页数据超出范围
                                //加载更多提示失败
                                ToastUtils.show(R.string.msg_load_more_fail_no_more_data);
                            }
                            updatePublicBeta();
                            //保存location
                            if (pagerItem != null) {
                                pagerItem.setLocation(location);
                            } else {
                                updateLocation(location);
                            }
                            // scrolled is true when the location holds a jump page. onDataUpdated
                            // in this class ignores both arguments and only refreshes the dialogs.
                            scrolled = location.getJumpPage() > 0;
                            onDataUpdated(scrolled, desPosition);
                        }
                    }

                    @Override
                    public void onError(Response<BlogDetailInfo> response) {
                        super.onError(response);
                        onDataLoadedFailed();
                        ToastUtils.show(R.string.msg_load_more_fail);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onRefreshEnded();//停止刷新即可
                    }
                });
    }

    @Override
    protected void getForumDetailsDataByPosition(int position) {
        getForumDetailsDataByPosition(getCurrentPageItem(), position);
    }

    /**
     * Clamps position to at least 1, then requests a single floor at that position for all
     * authors. The floor is merged with updateFloor and the reply dialog scrolls to it. Example:
     * position 0 becomes 1, which fetches the host floor.
     */
    private void getForumDetailsDataByPosition(final VideoPagerItem pagerItem, int position) {
        if (position <= 0) {
            position = 1;
        }
        long mCurrentTid = pagerItem != null ? pagerItem.getVideoslide().getTid() : getTid();
        RequestAgent.getForumBlogDetails(getActivity(), 0, mCurrentTid, position, 1,
                new JsonCallbackHf<BlogDetailInfo>() {

                    @Override
                    public void onSuccess(Response<BlogDetailInfo> response) {
                        if (isDestroyed()) {
                            return;
                        }
                        BlogDetailInfo resultInfo = response.body();

                        if (resultInfo != null && resultInfo.getPoll() != null) {
                            long serviceTimestamp = response.getRawResponse().headers().getDate("Date").getTime();
                            long localTimestamp = System.currentTimeMillis();
                            long serviceOffsetTimestamp = localTimestamp - serviceTimestamp;//作为基本的时间戳正数
                            resultInfo.getPoll().setCs_OffsetTime(serviceOffsetTimestamp);
                        }

                        if (resultInfo != null) {
                            int result = resultInfo.getResult();
                            resultInfo.getMsg();
                            if (result == 0) {
                                // The first returned floor is kept for scrolling, or null when
                                // none came back.
                                BlogFloorInfo floorInfo = CollectionUtils.isEmpty(resultInfo.getPostlist()) ? null : resultInfo.getPostlist().get(0);
                                //更新数据
                                BlogDetailInfo finalDetails = BlogDetailInfo.updateFloor(pagerItem.getBlogDetailInfo(), resultInfo);
                                setBlogDetailsInfoToPagerItem(pagerItem, finalDetails);
                                //不用滚动
                                onDataUpdated(false, 0);
                                //滚动到位置
                                scrollToReplyPosition(floorInfo);
                            }
                        }
                    }

                    @Override
                    public BlogDetailInfo convertResponse(okhttp3.Response response) throws Throwable {
                        BlogDetailInfo convertResponse = super.convertResponse(response);
                        List<BlogFloorInfo> postlist = convertResponse.getPostlist();
                        if (CollectionUtils.isEmpty(postlist)) {
                            return convertResponse;
                        }
                        for (BlogFloorInfo blogFloorInfo : postlist) {
                            //借此提前转换好
                            blogFloorInfo.toParser();
                        }
                        return convertResponse;
                    }
                });
    }

    @Override
    protected void scrollToReplyPosition(BlogFloorInfo floorInfo) {
        // Only floors flagged sd_added are scrolled to. The scroll runs on the main thread 500 ms
        // later and is skipped if the activity is finishing by then.
        if (floorInfo != null && floorInfo.isSd_added()) {
            postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    //延时滑动
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        scrollToFloorPosition(floorInfo.getPosition(), 0);
                    }
                }
            }, 500);
        }
    }

    /**
     * Allows only one slide request at a time. doFinish clears it in onSuccess and onError.
     */
    boolean requestPagerData = false;

    private void getVideoPagerData(long _lastId, boolean isLoadmore) {
        // A second call while a request is in flight returns at once; a load-more call also stops
        // the refresh animation so the footer does not hang.
        if (requestPagerData) {
            if (isLoadmore) {//加载更多需要取消
                stopSmart(mRefreshLayoutVideo);
            }
            return;
        }
        requestPagerData = true;
        final long mHostTid = mFirstTid;
        // _curVideoId becomes _lastId only when it is above the record's endPosition; otherwise 0
        // asks for the newest slides. Example: with endPosition 500, lastId 800 requests from 800
        // and lastId 300 requests from 0.
        long _curVideoId = 0L;
        final long _recordStartId = mVideoRecord.startPosition;
        final long _recordEndId = mVideoRecord.endPosition;

        //如果更早的ID大于缓存的原来的ID，那么是上拉的
        if (_lastId > _recordEndId) {
            _curVideoId = _lastId;
        }

        final long finalCurVideoId = _curVideoId;

        RequestAgent.toRequestVideoPagerData(this, mHostTid, _curVideoId, new JsonCallbackHf<VideoSlideListData>() {

            // Every finished request stops the refresh layout and enables the footer again for the
            // next load-more.
            @Override
            public void onFinish() {
                super.onFinish();
                stopSmart(mRefreshLayoutVideo);
                enableVideoRefresh(true, true, false);
            }

            @Override
            public VideoSlideListData convertResponse(okhttp3.Response response) throws Throwable {
                VideoSlideListData videoSlideListData = super.convertResponse(response);
                return videoSlideListData;
            }

            @Override
            public void onSuccess(Response<VideoSlideListData> response) {
                doFinish();
                VideoSlideListData renderData = response.body();
                long recordStartId = _recordStartId;
                long recordEndId = _recordEndId;
                if (renderData.getResult() == 0) {
                    // 拿到新数据，判断有没有
                    List<VideoSlideListData.Videoslide> videoslideList = renderData.getVideoslide();
                    // An empty batch after a load-more falls back to a fresh request from 0; an
                    // empty reset request just stops.
                    if (CollectionUtils.isEmpty(videoslideList)) {
                        if (_lastId > 0) {//上拉出现空值
                            needRemindEnd = false;
                            getVideoPagerData(0, false);//恢复数据为下拉
                        }
                        return;
                    }
                    int count = videoslideList.size();
                    //获取开始位置
                    long topId = videoslideList.get(0).getId();
                    long lastId = videoslideList.get(count - 1).getId();
                    mLastId = lastId;
                    // A reset request moves the window. The cache start becomes the larger of
                    // topId and its old value, and the cache end becomes the old startPosition but
                    // at least -1. Both are then copied to start and end. Example: old start 900
                    // and topId 1000 give the new range 1000 down to 900.
                    if (finalCurVideoId == 0) {
                        //重置数据
                        mVideoRecord.cacheStartPosition = Math.max(topId, mVideoRecord.cacheStartPosition);
                        mVideoRecord.cacheEndPosition = Math.max(mVideoRecord.startPosition, -1);
                        mVideoRecord.startPosition = mVideoRecord.cacheStartPosition;
                        mVideoRecord.endPosition = mVideoRecord.cacheEndPosition;

                        recordStartId = mVideoRecord.startPosition;
                        recordEndId = mVideoRecord.endPosition;
                    }

                    // A batch whose newest id is at or below the window end has already been seen.
                    // The window is published with lastId 0. The next step is either the end toast
                    // when already armed, a retry from 0 after a load-more, or arming the
                    // reminder.
                    if (topId <= recordEndId) {//已经加载完毕
                        mVideoRecord.setStartPosition(mVideoRecord.cacheStartPosition);
                        mVideoRecord.setEndPosition(mVideoRecord.cacheEndPosition);
                        mVideoRecord.setLastId(0);
                        PlayerTaskController.setVideoRecord(mVideoRecord);

                        if (needRemindEnd) {
                            //最后一次加载
                            ToastUtils.show(R.string.msg_video_no_more_new);
                        } else {
                            if (_lastId > 0) {
                                needRemindEnd = false;
                                getVideoPagerData(0, false);//恢复数据为下拉
                            } else {
                                needRemindEnd = true;
                            }
                        }
                        return;
                    }
                    //判断之间的数据，重复判断即可
                    int index = count;
                    // Only when the batch reaches back into the window is it cut at the first id
                    // at or below the window end. Example: ids 1000, 950, 900, 850 with start 1000
                    // and end 900 keep 1000 and 950.
                    if (lastId <= recordStartId) {
                        index = count;
                        for (int i = 0; i < count; i++) {
                            if (videoslideList.get(i).getId() <= recordEndId) {
                                index = i;
                                break;
                            }
                        }
                    }

                    // A positive cut appends those slides and clears the end reminder. A cut at 0
                    // after a load-more retries from 0.
                    if (index > 0) {
                        if (videAdapter != null) {
                            videAdapter.addNextPageItems(renderData.getVideoslide().subList(0, index));
                            needRemindEnd = false;
                        }
                    } else {//无效数据
                        if (_lastId > 0) {
                            needRemindEnd = false;
                            getVideoPagerData(0, false);//恢复数据为下拉
                        }
                    }
                } else {

                    enableVideoRefresh(true, true, false);
                }
            }

            @Override
            public void onError(Response<VideoSlideListData> response) {
                doFinish();
                super.onError(response);
            }

            private void doFinish() {
                requestPagerData = false;
            }

        });

    }


    /**
     * Shows the mobile-data toast once when needCheckByNetRemindDialog asks for it, and always
     * returns false.
     */
    private boolean showNetToast() {
        if (needCheckByNetRemindDialog()) {
            netAgreed = true;
            ToastUtils.show("当前正使用移动网络播放，请注意流量消耗");

        }
        return false;
    }


    /**
     * Returns true with no activity. It returns false with no network, on Wi-Fi, or after the
     * toast was already shown, and true otherwise, e.g. on mobile data the first time.
     */
    private boolean needCheckByNetRemindDialog() {
        LogUtil.SubLogUtil.i("*************************needCheckByNetRemindDialog");
        if (getActivity() == null) {
            return true;
        }
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(HwFansApplication.getContext());
        if (!networkAvailable) {
            return false;
        }

        boolean isWifiConnected = NetworkUtils.isWIfi();
        if (netAgreed || isWifiConnected) {
            return false;
        }
        return true;
    }


    @Override
    public void onClickToPublicBeta() {

    }

    /**
     * Needs a current item with loaded details and a host floor. The popup is created once and
     * re-anchored on each call.
     */
    @Override
    public void showDetailPopup(View anchor) {
        VideoPagerItem pagerItem = getCurrentPageItem();
        if (pagerItem == null) {
            return;
        }
        BlogDetailInfo blogDetailInfo = pagerItem.getBlogDetailInfo();
        if (blogDetailInfo == null) {
            return;
        }
        BlogFloorInfo hostFloorInfo = getHostFloorInfo();
        if (hostFloorInfo == null) {
            return;
        }
        if (mBlogPopup == null) {
            mBlogPopup = new BlogPopupWindow((BaseActivity) getActivity());
            mBlogPopup.setListener(mOnBlogDetailPopupClick);
        }
        mBlogPopup.setAnchorView(anchor);
        boolean isPoll = !StringUtil.isEmpty(hostFloorInfo.getMtype());
        boolean isSelfEdit = isSelf(hostFloorInfo.getAuthorid());
        Debate debate = blogDetailInfo.getDebate();//辩论约束
        // Editing is offered only for the user's own post with a non-empty mtype and no debate.
        boolean canEdit = isPoll && debate == null && isSelfEdit;
        // Moderator items also need a non-empty modemenus list on the details.
        boolean isIsmoderator = blogDetailInfo != null && CorelUtils.isValueTrueNotZero(blogDetailInfo.getIsmoderator());
        if (CollectionUtils.isEmpty(blogDetailInfo.getModemenus())) {
            isIsmoderator = false;
        }
        mBlogPopup.setData(BlogPopupWindow.getBlogDetailVideoPopupItems(isSelfEdit, canEdit, isIsmoderator, blogDetailInfo));
        PopupUtils.showPopup(mBlogPopup, DensityUtil.dp2px(6), DensityUtil.dp2px(16));
    }

    @Override
    public boolean isShowAllHost() {
        return isShowAllHost;
    }

    /**
     * isShowAllHost comes from the current item's isShowAll, not from showAll. Scrolling is locked
     * when the item is expanded, while showAll only sets whether the views are enabled. It needs a
     * current item and views created by initView.
     */
    @Override
    public void setShowAllHost(boolean showAll) {
        VideoPagerItem pagerItem = getCurrentPageItem();
        isShowAllHost = pagerItem.isShowAll();
        mViewPager.setScrollable(!isShowAllHost);
        mRefreshLayoutVideo.setScrollable(!isShowAllHost);
        mViewPager.setEnabled(!showAll);
        mRefreshLayoutVideo.setEnabled(!showAll);
        pagerItem.justUpdateVideoHolder();
    }

    @Override
    public void onShareClick(BlogItemInfo blog) {

    }


    @Override
    public void onPollSubmitEnded() {

    }

    @Override
    protected void scrollToPage(int page) {

    }


    @Override
    public void onTopicClick(BlogItemInfo blog) {

    }

    /**
     * Refreshes the current page's holder and the reply dialog; the host dialog is not touched
     * here.
     */
    @Override
    protected void updateHostUI() {
        VideoPagerItem pagerItem = getCurrentPageItem();
        if (pagerItem != null) {
            pagerItem.justUpdateVideoHolder();
        }
        if (mBlogReplyDetailsDialog != null) {
            mBlogReplyDetailsDialog.onDataUpdated(false, 0);
        }
    }


    /**
     * Drops the floor popup, the base details and the detail popup. It detaches the listener agent
     * and both controller callbacks and removes dialogs, then runs base cleanup last.
     */
    @Override
    public void releaseActivityResource() {
        mBlogFloorPopup = null;
        setBlogDetailsInfo(null);
        if (mVideoListenerAgent != null) {
            mVideoListenerAgent.release();
            mVideoListenerAgent.setVideoListener(null);
        }
        if (mController != null) {
            mController.setControllerCallback(null);
        }
        if (mCommentOperationController != null) {
            mCommentOperationController.setControllerCallback(null);
        }
        DialogHelper.removeDialog();
        if (mBlogPopup != null) {
            mBlogPopup = null;
        }
        super.releaseActivityResource();
    }


    @Override
    public void releasePopup() {
        PopupUtils.dismiss(mBlogFloorPopup);
        PopupUtils.dismiss(mBlogPopup);
        super.releasePopup();
    }


    /**
     * Stops the video refresh layout and also ends the reply dialog's own refresh.
     */
    @Override
    public void onRefreshEnded() {
        stopSmart(mRefreshLayoutVideo);
        if (mBlogReplyDetailsDialog != null) {
            mBlogReplyDetailsDialog.onRefreshEnded();
        }
    }


    /**
     * Both arguments are ignored; any data change only refreshes the dialogs.
     */
    @Override
    public void onDataUpdated(boolean scrolled, int position) {
        justNotify(false);
    }


    /**
     * Replies are shown in the reply dialog, so floor scrolling is forwarded there and does
     * nothing until it exists.
     */
    @Override
    protected void scrollToFloorPosition(int position, int offset) {
        if (mBlogReplyDetailsDialog != null) {
            mBlogReplyDetailsDialog.scrollToFloorPosition(position, offset);
        }
    }


    /**
     * The video layout loads the next slide batch from mLastId. Any other layout loads the current
     * page's next reply page when its location has one, and otherwise toasts and ends the refresh.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (refreshLayout == mRefreshLayoutVideo) {
            getVideoPagerData(mLastId, true);
        } else {

            VideoPagerItem pagerItem = getCurrentPageItem();
            //下一页
            if (pagerItem != null && pagerItem.getLocation().hasNextPage()) {
                getForumDetailsData(pagerItem, BlogDetailLocation.createLocationPerpageOrNextpage(pagerItem.getLocation(), false));
            } else {
                ToastUtils.show(R.string.msg_load_more_fail_no_more_data);
                onRefreshEnded();//需要调用停止
            }
        }
    }

    /**
     * Pulling down the video layout has no older history to load, so it only stops and toasts. Any
     * other layout loads the previous reply page when details exist, and otherwise re-requests
     * them with a fresh location.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (refreshLayout == mRefreshLayoutVideo) {
            stopSmart(refreshLayout);
            ToastUtils.show(R.string.msg_video_no_more_history);
        } else {
            VideoPagerItem pagerItem = getCurrentPageItem();
            if (pagerItem == null) {
                return;
            }
            if (pagerItem.getBlogDetailInfo() != null) {
                //上一页,才可以刷新
                getForumDetailsData(pagerItem, BlogDetailLocation.createLocationPerpageOrNextpage(pagerItem.getLocation(), true));
            } else {
                getForumDetailsData(pagerItem, BlogDetailLocation.createLocationResetData(null));//重新初始化数据，然后请求
            }
        }

    }


    /**
     * Only the author of the current page's loaded post can edit. The edit screen is started from
     * the activity, so the activity receives its result.
     */
    @Override
    protected void gotoEdit() {
        VideoPagerItem pagerItem = getCurrentPageItem();
        if (pagerItem == null) {
            return;
        }
        BlogDetailInfo blogDetailInfo = pagerItem.getBlogDetailInfo();
        if (blogDetailInfo == null) {
            return;
        }
        BlogFloorInfo hostInfo = pagerItem.getHostFloorInfo();
        if (hostInfo == null) {
            return;
        }

        // Authorship is checked against the details' author id, not the host floor's.
        if (!isSelf(blogDetailInfo.getAuthorid())) {//不是作者
            return;
        }
        if (getActivity() == null) {
            return;
        }
        getActivity().startActivityForResult(BlogPublishActivity.createEditIntent(getActivity(), blogDetailInfo, hostInfo, getEventTag()), 0);
    }

    @Override
    protected void updatePublicBeta() {

    }

    @Override
    protected void updateFeedback() {

    }

    @Override
    protected void updateHostHeadInfo() {

    }

    @Override
    public VideoSlideListData.Videoslide getVideoslide() {
        return getCurrentPageItem() != null ? getCurrentPageItem().getVideoslide() : null;
    }

    @Override
    public int getCurrentVideoIndexPosition() {
        return mCurrentPosition;
    }

    @Override
    public void toReward(BlogFloorInfo floorInfo) {

    }

    @Override
    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Releases every queued player, dismisses the reply dialog and unhooks the refresh and scroll
     * callbacks that reference this fragment before base detach.
     */
    @Override
    public void onDetach() {
        //清空
        while (releasePreparePageItems.size() > 0) {
            VideoPagerItem videoPagerItem = releasePreparePageItems.remove(0);
            videoPagerItem.getPlayer().doRelease();
        }
        if (mBlogReplyDetailsDialog != null) {
            DialogHelper.dismissDialog(mBlogReplyDetailsDialog);
        }
        if (mRefreshLayoutVideo != null) {
            mRefreshLayoutVideo.setLoadMoreAnimalEnded(null);
        }

        if (mViewPager != null) {
            mViewPager.setCanScrollCallback(null);
        }

        super.onDetach();
    }

    @Override
    public void delFollowBlog() {
        // Reads the current item before the network check; the slide and item captured here are
        // the ones updated on success.
        final VideoPagerItem pagerItem = getCurrentPageItem();
        if (pagerItem == null) {
            return;
        }
        final VideoSlideListData.Videoslide videoslide = pagerItem.getVideoslide();
        if (!checkNetAndLoginState()) {
            return;
        }
        RequestAgent.toDelBlogFollowState(getActivity(), videoslide.getFavid(), new JsonCallbackHf<SpecialStateInfo>() {
            @Override
            public void onSuccess(Response<SpecialStateInfo> response) {
                if (isDestroyed()) {
                    return;
                }
                SpecialStateInfo resultInfo = response.body();
                int result = resultInfo.getResult();
                // Results 0 and 4902 are both treated as removed. The slide and details are marked
                // not favourite with the returned favid before the host UI refreshes.
                if (result == 0 || result == 4902) {
                    videoslide.setIsfavorite(false);
                    videoslide.setFavid(resultInfo.getFavid());
                    BlogDetailInfo blogDetails = pagerItem.getBlogDetailInfo();
                    if (blogDetails != null) {
                        blogDetails.setFavid(resultInfo.getFavid());
                        blogDetails.setIsfavorite(false);
                    }
                    updateHostUI();
                    showToast(resultInfo.getMsg(), R.string.msg_favor_del_success);
                } else {
                    showToast(resultInfo.getMsg(), R.string.msg_operation_fail);
                }
            }
        });
    }

    @Override
    public void addFollowBlog() {
        if (!checkNetAndLoginState()) {
            return;
        }
        final VideoPagerItem pagerItem = getCurrentPageItem();
        if (pagerItem == null) {
            return;
        }
        final VideoSlideListData.Videoslide videoslide = pagerItem.getVideoslide();
        final long tid = videoslide.getTid();
        RequestAgent.toAddBlogFollowState(getActivity(), tid, new JsonCallbackHf<SpecialStateInfo>() {
            @Override
            public void onSuccess(Response<SpecialStateInfo> response) {
                if (isDestroyed()) {
                    return;
                }
                SpecialStateInfo resultInfo = response.body();
                int result = resultInfo.getResult();
                // Results 0 and 3203 are both treated as added. A collect event is reported and
                // the slide and details take the returned favid.
                if (result == 0 || result == 3203) {

                    DMPAReport.onEvent(null, TrackHelper.ACTION.COLLECT, null, String.valueOf(tid));

                    videoslide.setIsfavorite(true);
                    videoslide.setFavid(resultInfo.getFavid());
                    BlogDetailInfo blogDetails = pagerItem.getBlogDetailInfo();
                    if (blogDetails != null) {
                        blogDetails.setFavid(resultInfo.getFavid());
                        blogDetails.setIsfavorite(true);
                    }
                    updateHostUI();
                    ToastUtils.show(R.string.msg_favor_add_success);
                } else {
                    showToast(resultInfo.getMsg(), R.string.msg_operation_fail);
                }
            }
        });
    }

    /**
     * Follow state is toggled by the details' isfollow above 0, so the page's details must already
     * be loaded.
     */
    @Override
    public void onClickAddHost() {
        VideoPagerItem pagerItem = getCurrentPageItem();
        if (pagerItem == null) {
            return;
        }
        if (!checkNetAndLoginState()) {
            return;
        }
        if (pagerItem.getBlogDetailInfo().getIsfollow() > 0) {
            delFollowUser();
        } else {
            addFollowUser();
        }
    }

    /**
     * Unfollows the current page's host author. On result 0, isfollow is cleared and the server
     * message shown only when details exist.
     */
    @Override
    protected void delFollowUser() {

        final VideoPagerItem pagerItem = getCurrentPageItem();
        if (pagerItem == null) {
            return;
        }
        final BlogDetailInfo blogDetailInfo = pagerItem.getBlogDetailInfo();
        final BlogFloorInfo hostFloorInfo = pagerItem.getHostFloorInfo();
        if (hostFloorInfo != null) {
            RequestAgent.toDelFollow(getActivity(), hostFloorInfo.getAuthorid(), new RequestAgent.DialogEncryptCallbackHf<BaseStateInfo>() {
                @Override
                protected Dialog initDialog() {
                    return DialogHelper.createNetProgressDialog((BaseActivity) getActivity());
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(Response<BaseStateInfo> response) {
                    if (isDestroyed()) {
                        return;
                    }
                    BaseStateInfo resultInfo = response.body();

                    int result = resultInfo.getResult();
                    String resultmsg = resultInfo.getMsg();
                    if (result == 0) {
                        if (blogDetailInfo != null) {
                            blogDetailInfo.setIsfollow(0);
                            pagerItem.justUpdateVideoHolder();
                            ToastUtils.show(resultmsg);
                        }
                    } else {
                        showToast(resultmsg, R.string.msg_operation_fail);
                    }
                }
            });
        }
    }

    /**
     * Follows the current page's host author. An already-followed result also marks the page as
     * followed, so the UI matches the server.
     */
    @Override
    protected void addFollowUser() {
        final VideoPagerItem pagerItem = getCurrentPageItem();
        if (pagerItem == null) {
            return;
        }
        final BlogDetailInfo blogDetailInfo = pagerItem.getBlogDetailInfo();
        final BlogFloorInfo hostFloorInfo = pagerItem.getHostFloorInfo();
        if (hostFloorInfo != null) {
            RequestAgent.toAddFollow(getActivity(), hostFloorInfo.getAuthorid(), new RequestAgent.DialogEncryptCallbackHf<BaseStateInfo>() {
                @Override
                protected Dialog initDialog() {
                    return DialogHelper.createNetProgressDialog((BaseActivity) getActivity());
                }

                @Override
                public void onSuccess(Response<BaseStateInfo> response) {
                    if (isDestroyed()) {
                        return;
                    }
                    BaseStateInfo resultInfo = response.body();
                    int result = resultInfo.getResult();
                    String resultmsg = resultInfo.getMsg();

                    switch (result) {
                        case 0://关注成功
                            followed();
                            break;
                        case ConstanceResultCode.RESULT_CODE_NO_USER://用户不存在
                            showToast(resultmsg, R.string.msg_no_user);
                            break;
                        case ConstanceResultCode.RESULT_CODE_FOLLOW_SELF_ERROR://不能关注自身
                            showToast(resultmsg, R.string.msg_follow_self_error);
                            break;
                        case ConstanceResultCode.RESULT_CODE_FOLLOWED://已关注
                            showToast(resultmsg, R.string.msg_followed_error);
                            followed();
                            break;
                        default:
                            showToast(resultmsg, R.string.msg_operation_fail);
                            break;
                    }
                }

                // Sets isfollow to 1 and refreshes the holder, doing nothing when the page had no
                // details.
                private void followed() {
                    if (blogDetailInfo != null) {
                        blogDetailInfo.setIsfollow(1);
                        pagerItem.justUpdateVideoHolder();
                    }
                }
            });
        }
    }


    /**
     * Dispatches popup clicks by the item's title string.
     */
    @NotNull
    @Override
    protected OnPopupItemSelectorListener initBlogDetailsPopupClick() {
        return new OnPopupItemSelectorListener() {
            @Override
            public void onItemClick(BasePopupWindow popup, PopupItem item, int position) {
                switch (item.getItemTitleRes()) {
                    case R.string.popup_favorit_to_add: {
                        addFollowBlog();
                    }
                    break;
                    case R.string.popup_favorited_to_del: {
                        delFollowBlog();
                    }
                    break;
                    case R.string.popup_mananger: {
                        showBlogManageDialog(getHostFloorInfo());
                    }
                    break;
                    case R.string.popup_jubao: {
                        showReportDialog(getHostFloorInfo());
                    }
                    break;
                    case R.string.popup_top_self://置顶个人资料
                    {
                        stickOrCanclePostOfMine(true);
                    }
                    break;
                    case R.string.popup_top_self_cancle://取消置顶个人资料
                    {
                        stickOrCanclePostOfMine(false);
                    }
                    break;
                    case R.string.popup_edit://编辑
                    {
                        // Edit is blocked by the network and login check, a missing host floor, a
                        // forbidden author, or a banned post; these early returns skip the final
                        // dismiss and leave the popup open.
                        if (!checkNetAndLoginState()) {
                            return;
                        }
                        VideoPagerItem pagerItem = getCurrentPageItem();
                        if (pagerItem == null) {
                            return;
                        }
                        BlogFloorInfo hostFloorInfo = pagerItem.getHostFloorInfo();
                        if (hostFloorInfo == null) {
                            return;
                        }
                        if (hostFloorInfo.isAuthorForbidden()) {
                            ToastUtils.show(R.string.msg_author_fobidden);
                            return;
                        }
                        if (hostFloorInfo.isSd_is_banpost()) {
                            ToastUtils.show(R.string.msg_blog_unable_to_edit);
                            return;
                        }
                        BlogDetailInfo blogDetailInfo = pagerItem != null ? pagerItem.getBlogDetailInfo() : null;
                        sureToEdit(blogDetailInfo);
                    }
                    break;
                    default:
                        break;
                }
                // Every other branch ends here, closing the popup after acting.
                PopupUtils.dismiss(popup);
            }
        };
    }

    /**
     * Needs the current page's loaded details; they are captured so the stick flag lands on the
     * page that was current when the request started. Error results are shown through
     * ErrorMsgUtils.
     */
    @Override
    protected void stickOrCanclePostOfMine(final boolean stick) {
        VideoPagerItem pagerItem = getCurrentPageItem();
        if (pagerItem == null) {
            return;
        }
        final BlogDetailInfo detials = pagerItem.getBlogDetailInfo();
        if (detials == null) {
            return;
        }
        // On success the stick flag is stored locally and event CODE_STICK_BLOG_STATE_CHANGED is
        // posted so other screens can refresh.
        RequestAgent.stickPostOfMine(this, pagerItem.videoslide.getTid(), stick, new JsonCallbackHf<BaseStateInfo>() {
            @Override
            public void onSuccess(Response<BaseStateInfo> response) {
                BaseStateInfo resultInfo = response.body();
                if (resultInfo.getResult() != 0) {
                    ErrorMsgUtils.showErrorMsg(resultInfo.getResult(), resultInfo.getResultmsg());
                } else {
                    //标记
                    detials.setMypostisstick(stick ? 1 : 0);
                    ToastUtils.show(stick ? R.string.msg_top_for_user : R.string.msg_top_for_user_cancled);
                    Event event = new Event(CommonEvent.EventCode.CODE_STICK_BLOG_STATE_CHANGED);
                    BusFactory.getBus().post(event);
                }

            }

            @Override
            public void onError(Response<BaseStateInfo> response) {
                super.onError(response);
                ToastUtils.show(R.string.msg_operation_fail);
            }
        });
    }

    /**
     * Close or open dialog for the current page, following the bump dialog's cancel, time-picker
     * and expiration handling. The request carries the floor without a comment.
     */
    @Override
    protected void showManagerSubmitCloseOrOpenDialog(final BlogManageTypeListDialog.ManageMode manageMode, final BlogFloorInfo floorInfo
            , BlogManageTypeListDialog.ModeMenu modeMenu) {
        if (!checkNetAndLoginState()) {
            return;
        }
        VideoPagerItem item = getCurrentPageItem();
        if (item == null) {
            return;
        }
        BlogDetailInfo blogDetailInfo = item.getBlogDetailInfo();
        long tid = item.getVideoslide().getTid();
        if (blogDetailInfo == null) {
            return;
        }
        if (CollectionUtils.isEmpty(manageMode.itemMenu)) {
            return;
        }
        boolean defaultChecked = modeMenu != null && modeMenu.notifyAuthor;
        BlogManageCloseDialog dialog = BlogManageCloseDialog.create(getActivity(), manageMode.menuInfo.titleId, manageMode.itemMenu, defaultChecked);
        dialog.setCallback(new BaseDialog.OnDialogActionListener.OnDialogListener<BaseListDialog, ModeItemMenu>() {
            @Override
            public void onCancle(BaseListDialog listDialog) {
                ModeItemMenu selectedData = (ModeItemMenu) dialog.getSelectedData();
                selectedData.resetNewExpiration();
                DialogHelper.dismissDialog(listDialog);
            }

            @Override
            public void onOtherOption(BaseListDialog listDialog, ModeItemMenu data, int option) {
                super.onOtherOption(listDialog, data, option);
                DialogHelper.dismissDialog(listDialog);
                BlogDetailsVideoPagerFragment.this.showTimePicker(dialog, manageMode, data);
            }

            @Override
            public void onSure(BaseListDialog dialog) {
                super.onSure(dialog);
            }

            @Override
            public void onManage(BaseListDialog anchor, ModeItemMenu data, String reason) {
                //开始
                BlogDetailsVideoPagerFragment.this.dismissBlogManageTypee();
                DialogHelper.dismissDialog(anchor);
                if (data == null) {
                    return;
                }
                // On success it toasts, dismisses and reloads the current page's details through
                // updateEditBlogDetails.
                RequestAgent.toManangeBlogFloor(getActivity(), tid, floorInfo, null,
                        manageMode.menuInfo, data, reason, dialog.isNotifyAuthor(), new RequestAgent.DialogEncryptCallbackHf<JSONObject>() {
                            @Override
                            protected Dialog initDialog() {
                                return DialogHelper.createNetProgressDialog((BaseActivity) getActivity());
                            }

                            @Override
                            public void onStart(Request<JSONObject, ? extends Request> request) {
                                super.onStart(request);
                                anchor.showProgressbar();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                anchor.hideProgressbar();
                            }

                            @Override
                            public void onSuccess(Response<JSONObject> response) {
                                if (isDestroyed()) {
                                    return;
                                }
                                JSONObject jsonObject = response.body();
                                String resultmsg = jsonObject != null ? jsonObject.optString("resultmsg") : null;
                                int result = jsonObject != null ? jsonObject.optInt("result", -1) : -1;

                                if (result == 0) {
                                    BlogDetailsVideoPagerFragment.this.showToast(resultmsg, R.string.msg_option_success);
                                    DialogHelper.dismissDialog(anchor);
                                    updateEditBlogDetails();
                                } else if (result == 2) {
                                    data.resetNewExpiration();
                                    checkNetAndLoginState();
                                } else {
                                    data.resetNewExpiration();
                                    BlogDetailsVideoPagerFragment.this.showToast(resultmsg, R.string.msg_operation_fail);
                                }
                            }

                            @Override
                            public void onError(Response<JSONObject> response) {
                                super.onError(response);
                                data.resetNewExpiration();
                            }
                        });

            }
        });
        DialogHelper.showDialog(dialog, true);
    }


    /**
     * Move dialog preset with the page's current plate and the plate list. Manage needs both a
     * selected item and a new plate-and-subject, otherwise it only closes. Success reloads the
     * current page's details.
     */
    @Override
    protected void showManagerSubmitMoveDialog(final BlogManageTypeListDialog.ManageMode manageMode) {
        if (!checkNetAndLoginState()) {
            return;
        }
        VideoPagerItem item = getCurrentPageItem();
        if (item == null) {
            return;
        }
        BlogDetailInfo blogDetailInfo = item.getBlogDetailInfo();
        long tid = item.getVideoslide().getTid();
        if (blogDetailInfo == null) {
            return;
        }
        if (CollectionUtils.isEmpty(manageMode.itemMenu)) {
            return;
        }
        BlogManageMovePlateDialog dialog = BlogManageMovePlateDialog.create((BaseActivity) getActivity(), manageMode.menuInfo.titleId,
                manageMode, initPlateByDetails(blogDetailInfo), getEventTag());
        dialog.setPlateList(getPlateList());
        dialog.setCallback(new BaseDialog.OnDialogActionListener.OnDialogListener<BlogManageMovePlateDialog, ModeItemMenu>() {
            @Override
            public void onCancle(BlogManageMovePlateDialog dialog) {
                DialogHelper.dismissDialog(dialog);
            }

            @Override
            public void onManage(BlogManageMovePlateDialog anchor, final ModeItemMenu data, String reason) {
                if (dialog == null) {
                    return;
                }
                BlogDetailsVideoPagerFragment.this.dismissBlogManageTypee();
                PublishPlateAndSubjectInfo customPosition = anchor.getNewPlateAndSubject();
                if (data == null) {
                    DialogHelper.dismissDialog(anchor);
                    return;
                }
                if (customPosition == null) {
                    DialogHelper.dismissDialog(anchor);
                    return;
                }
                DialogHelper.dismissDialog(anchor);
                RequestAgent.toManangeMoveBlog(BlogDetailsVideoPagerFragment.this.getActivity(), tid, customPosition,
                        manageMode.menuInfo, data, reason, dialog.isNotifyAuthor(), new JsonCallbackHf<JSONObject>() {
                            @Override
                            public void onStart(Request<JSONObject, ? extends Request> request) {
                                super.onStart(request);
                                anchor.showProgressBar();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                anchor.hideProgressbar();
                            }

                            @Override
                            public void onSuccess(Response<JSONObject> response) {
                                if (isDestroyed()) {
                                    return;
                                }
                                JSONObject jsonObject = response.body();
                                String resultmsg = jsonObject != null ? jsonObject.optString("resultmsg") : null;
                                int result = jsonObject != null ? jsonObject.optInt("result", -1) : -1;

                                if (result == 0) {
                                    BlogDetailsVideoPagerFragment.this.showToast(resultmsg, R.string.msg_option_success);
                                    DialogHelper.dismissDialog(anchor);
                                    updateEditBlogDetails();
                                } else if (result == 2) {
                                    checkNetAndLoginState();
                                } else {
                                    BlogDetailsVideoPagerFragment.this.showToast(resultmsg, R.string.msg_operation_fail);
                                }
                            }

                        });
            }
        });
        DialogHelper.showDialog(dialog, true);
    }

    /**
     * Called from a field initializer, so the agent points at this fragment for both base-list and
     * video callbacks before any lifecycle method runs.
     */
    private OnBlogDetailOfVideoPagersListenerAgent initDetailListener() {
        OnBlogDetailOfVideoPagersListenerAgent agent = new OnBlogDetailOfVideoPagersListenerAgent();
        agent.setBaseWholeListener(BlogDetailsVideoPagerFragment.this);
        agent.setVideoListener(BlogDetailsVideoPagerFragment.this);
        return agent;
    }

}
