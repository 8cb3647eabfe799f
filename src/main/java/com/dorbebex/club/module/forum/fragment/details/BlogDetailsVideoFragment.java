/*
 * Shows a video post's detail screen, with a SurfaceView player on top and, below it, a host-post
 * list and a reply list that can be expanded or collapsed. A pull-to-refresh layout pages the
 * floor data in. One VideoTask (mPlayer) is initialised once both the blog detail info and the
 * surface exist. mVideoPlayerActionCallback then drives init, prepare and start, switches the
 * progress, play and failed icons, and starts a Timer that copies the playback position into the
 * SeekBar once a second. The autoToPlay flag decides whether a finished prepare, a completed video
 * or a recreated surface leads straight back into playback. Paging requests go to the base class
 * as BlogDetailLocation objects, and results return through onDataUpdated, which refreshes both
 * adapters and re-runs video initialisation.
 */
package com.dorbebex.club.module.forum.fragment.details;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.CommentInfos;
import com.dorbebex.club.bean.forum.Debate;
import com.dorbebex.club.bean.forum.VideoShow;
import com.dorbebex.club.bean.forum.VideoSlideListData;
import com.dorbebex.club.bean.forum.blog_location.BlogDetailLocation;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.FollowUsersActivity;
import com.dorbebex.club.module.forum.activity.PictureSelectorActivity;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.BlogReplyDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.BlogVideoHostDetailsAdapter;
import com.dorbebex.club.module.forum.dialog.BaseDialog;
import com.dorbebex.club.module.forum.dialog.BlogCommentOperationDialog;
import com.dorbebex.club.module.forum.dialog.BlogManageTypeListDialog;
import com.dorbebex.club.module.forum.dialog.BlogPageSelectorDialog;
import com.dorbebex.club.module.forum.dialog.BlogReplyControllerDialog;
import com.dorbebex.club.module.forum.dialog.BlogReplyDetailsDialog;
import com.dorbebex.club.module.forum.dialog.BlogRewordDialog;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.fragment.details.listeners.OnBlogDetailBaseWholeListenerAgent;
import com.dorbebex.club.module.forum.layoutmananger.TextClickableLinearLayoutManager;
import com.dorbebex.club.module.forum.listeners.OnSingleClickListener;
import com.dorbebex.club.module.forum.listeners.SingleClickAgent;
import com.dorbebex.club.module.forum.popup.BlogPopupWindow;
import com.dorbebex.club.module.forum.popup.PopupUtils;
import com.dorbebex.club.module.openbeta.activity.OpenBateActivity;
import com.dorbebex.club.utils.AssistUtils;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.CorelUtils;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.NetworkUtils;
import com.dorbebex.club.utils.SPHelper;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.ToastUtils;
import com.dorbebex.club.utils.transform.DialogHelper;
import com.dorbebex.club.video_player.IVideoCallback;
import com.dorbebex.club.video_player.IVideoTask;
import com.dorbebex.club.video_player.PlayerConstance;
import com.dorbebex.club.video_player.VideoTask;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.view.refresh.api.RefreshLayout;
import com.dorbebex.club.view.refresh.listener.OnRefreshLoadMoreListener;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Detail fragment for video posts. As the refresh listener, a pull-down loads either the first
 * data or the page before the loaded range, and a pull-up loads the next page.
 */
public class BlogDetailsVideoFragment extends BaseBlogDetailsFragment



        implements  OnRefreshLoadMoreListener {

    /**
     * True means a finished prepare, a completed video or a recreated surface starts playback at
     * once. Tapping the video sets it to false; tapping the play or failed icon sets it back to
     * true.
     */
    private boolean autoToPlay = true;

    private Toolbar mToolbar;
    private ImageView mCustomView;
    private ImageView mIvFailed;
    private ImageView mIconToPlay;
    private SurfaceView mSurfaceView;
    private View mLayoutVideo;
    private View mIvProgress;
    private View mBgOfHostHead;
    private View mBgFloat;
    private SeekBar mSeekBar;
    /**
     * Created on first use in showDetailPopup and anchored to the options icon, then reused.
     * releaseActivityResource drops the reference.
     */
    private BlogPopupWindow mBlogPopup;
    private View mLayoutCustomActionbar;
    /**
     * Bottom action bar under the host layout. initView binds it with slide data translated from
     * the current detail info.
     */
    private BottomActionVideoController mBottomActionController;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerReply;
    private RecyclerView mRecyclerHost;
    private BaseBlogDetailsAdapter mBlogHostAdapter;
    /**
     * Bottom action bar shown with the reply layout. It is built from view_blog_details_actions
     * inside fl_bottom_layout_reply.
     */
    private BaseBlogDetailsFragment.BottomActionController mBottomActionControllerOfReply;

    private View btnToGatherup;
    private TextView tvToGatherup;
    private View mIvCloseReply;
    private View mLayoutOfHost;
    private View mLayoutOfReply;
    private BlogReplyDetailsDialog mBlogReplyDetailsDialog;
    /**
     * Whether the host list is expanded to fill its parent. Only setShowAllHost writes it, and the
     * host adapter reads it back through isShowAllHost.
     */
    private boolean showAllHost;

    /**
     * Read by needCheckByNetRemindDialog; while it is false, a mobile-data reminder can still be
     * requested.
     */
    private boolean netAgreedShowing;
    /**
     * Set once the mobile-data toast has been shown. From then on needCheckByNetRemindDialog
     * returns false unless the activity is detached, so the toast appears once per fragment.
     */
    private boolean netAgreed;
    /**
     * Set by onError and cleared when a new init starts. While it is set, a completion callback
     * neither fills the seek bar nor restarts playback.
     */
    private boolean errored;
    /**
     * Set by the first reload after a failure and cleared by a successful prepare. Repeated failed
     * reloads therefore keep the first saved resume position instead of overwriting it with the
     * failed player's position.
     */
    private boolean erroredRetry;

    /**
     * A single Timer is reused across play and pause cycles and cancelled only in onDestroy. mTask
     * is replaced each time playback starts.
     */
    private Timer mTimer;
    private TimerTask mTask;

    /**
     * The video of the current detail info. Once its viewvideo value is 1, onVideoInfoUpdated
     * stops replacing it.
     */
    private VideoShow mVideoShow;


    /**
     * Receives the player's lifecycle events. Several handlers wrap their view changes in
     * postMainRunnable with zero delay instead of touching views directly.
     */
    private IVideoCallback mVideoPlayerActionCallback = new IVideoCallback() {


        @Override
        public void onPlayerIniting(IVideoTask taskType, VideoShow show) {
            // Clearing the error flag at each new init lets a completion that follows a successful
            // reload restart the video again.
            errored = false;
        }

        @Override
        public void onPlayerInited(IVideoTask taskType) {
            // A successful init goes straight into prepare, through the network reminder check in
            // tryToPrepare.
            tryToPrepare(taskType);
        }

        @Override
        public void onPlayerInitFailed(IVideoTask taskType, Exception e, Object data) {
            // A failed init is treated like any playback error: the spinner and play icon are
            // hidden and the failed icon is shown.
            onError(taskType, null);
        }

        @Override
        public void onPlayerReleased(IVideoTask player) {

        }

        @Override
        public void onPreparing(IVideoTask taskType) {
            // The spinner shows alone while preparing; onPrepared or the buffering info hides it
            // again.
            mIvProgress.setVisibility(View.VISIBLE);
            mIconToPlay.setVisibility(View.GONE);
            mIvFailed.setVisibility(View.GONE);
        }

        @Override
        public void onPrepared(IVideoTask taskType) {
            // After a successful prepare, the next reload failure records a fresh resume position.
            erroredRetry = false;
            // With autoplay on, start is queued. Otherwise the spinner is swapped for the play
            // icon and the video waits for a tap.
            if (autoToPlay) {
                postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        tryToStart(taskType);
                    }
                },0);
            } else {
                mIvProgress.setVisibility(View.GONE);
                mIconToPlay.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPrepareFailed(IVideoTask taskType, Exception e, Object data) {
            onError(taskType, null);
        }

        @Override
        public void onTryToStartPlay(IVideoTask taskType) {
            postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    // Playback is starting, so the overlay icons go away and the one-second seek
                    // bar updates begin.
                    mIconToPlay.setVisibility(View.GONE);
                    mIvFailed.setVisibility(View.GONE);
                    startTimerTask();
                }
            },0);
        }

        @Override
        public void onPlayerStarted(IVideoTask taskType) {

        }

        @Override
        public void onPlayerStartFailed(IVideoTask taskType, Exception e, Object data) {
            onError(taskType, null);
        }

        @Override
        public void onTryToPausePlay(IVideoTask taskType) {
            // On pause the play icon returns, the seek bar is synced once, and the timer task is
            // cancelled so the bar stops moving.
            postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    mIvProgress.setVisibility(View.GONE);
                    mIconToPlay.setVisibility(View.VISIBLE);
                    if (mSeekBar != null) {
                        mSeekBar.setProgress(taskType.getCurrentPosition());
                    }
                    pauseTimerTask();
                }
            },0);
        }

        @Override
        public void onPlayerPaused(IVideoTask taskType) {

        }

        @Override
        public void onPlayerPauseFailed(IVideoTask taskType, Exception e, Object data) {

        }

        @Override
        public void onTryToStopPlayer(IVideoTask taskType) {

        }

        @Override
        public void onPlayerStoped(IVideoTask taskType) {

        }

        @Override
        public void onPlayerStopFailed(IVideoTask taskType, Exception e, Object data) {
            onError(taskType, null);
        }

        @Override
        public void onStartPlayerReload(IVideoTask taskType, int position) {
            postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    mIconToPlay.setVisibility(View.GONE);
                    mIvFailed.setVisibility(View.GONE);
                }
            },0);
        }

        @Override
        public void onBufferingUpdate(IVideoTask taskType, int percent) {
            postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    // Converts the buffered percentage into a position in the duration's units.
                    // For example, 40 percent of a 120000 duration gives secondary progress 48000.
                    int second = (int)(percent *1.0f * taskType.getDuration()/100f);
                    mSeekBar.setSecondaryProgress(second);
                }
            },0);
        }

        @Override
        public void onVideoCompletedPlay(IVideoTask taskType) {
            // After an error the completion is ignored, so a failed video does not loop into a
            // restart.
            if (errored) {
                return;
            }
            if (mSeekBar != null) {
                // Fills the seek bar to the end. With autoplay on, the video then starts again
                // from the beginning, which makes it loop.
                mSeekBar.setProgress(taskType.getDuration());
            }
            if (autoToPlay) {
                tryToStart(taskType);
            }
        }

        @Override
        public void onInfoChanged(IVideoTask taskType, PlayerConstance.Info info) {
            // Buffering start and end toggle the spinner. The first rendered frame sets the seek
            // bar's max to the duration and its progress to the current position, so later timer
            // and seek values share that range.
            if (info != null) {
                switch (info) {
                    case MEDIA_INFO_BUFFRING_START:
                        mIvProgress.setVisibility(View.VISIBLE);
                        break;
                    case MEDIA_INFO_BUFFERING_END:
                        mIvProgress.setVisibility(View.GONE);
                        break;
                    case MEDIA_INFO_VIDEO_RENDERING_START:
                        LogUtil.SubLogUtil.i("---------------->"+info.msg);
                        mIvProgress.setVisibility(View.GONE);
                        if (mSeekBar != null) {
                            mSeekBar.setMax(taskType.getDuration());
                            mSeekBar.setProgress(taskType.getCurrentPosition());
                        }
                        break;
                    default:
                        break;

                }
            }
        }

        @Override
        public void onError(IVideoTask taskType, PlayerConstance.Error error) {
            // The flag is set at once, before the queued view changes run, so a completion
            // callback that arrives in between already sees the error.
            errored = true;
            postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    mIvProgress.setVisibility(View.GONE);
                    mIconToPlay.setVisibility(View.GONE);
                    mIvFailed.setVisibility(View.VISIBLE);
                    pauseTimerTask();
                }
            },0);
        }

        @Override
        public void onVideoSizeChanged(IVideoTask taskType, int width, int height) {
            // A new video size recomputes the surface size so the picture keeps its aspect ratio.
            resetLayout(width, height);
        }


    };


    /**
     * Returns the video thumbnail for sharing only when the detail info allows an image in shares
     * and the chosen target has type 1, 2, 3 or 4. In every other case, including a null target or
     * no video, it returns null.
     */
    @Override
    public String getShareThumbUrl(ShareDialog.FixedResolveInfo shareToothers, ResolveInfo info) {
        boolean showImg = getBlogDetailsInfo() != null && getBlogDetailsInfo().isShareuseimg();
        if(!showImg){
            return null;
        }
        boolean isThumb = shareToothers != null
                && shareToothers.mType == 1;
        boolean isQzone = shareToothers != null
                && shareToothers.mType == 2;
        boolean isFriend = shareToothers != null
                && shareToothers.mType == 3;
        boolean isWeibo = shareToothers != null
                && shareToothers.mType == 4;
        if (!isThumb && !isQzone && !isFriend && !isWeibo) {
            return null;
        }
        return mVideoShow!= null?mVideoShow.getVideoimg():null;
    }




    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public void onShareClick(BlogItemInfo info) {

    }

    @Override
    public void onTopicClick(BlogItemInfo topic) {

    }

    /**
     * Builds the fragment before it has views. updateDetails stores the info, but its
     * onVideoInfoUpdated returns early because mSurfaceView is still null, so player setup waits
     * for initView. updateActionbar runs here only in its base part, because mCustomView is not
     * yet set.
     */
    public static BlogDetailsVideoFragment getInstance(BlogDetailInfo detailsInfo,int initedPage, int position) {
        BlogDetailsVideoFragment fragment = new BlogDetailsVideoFragment();
        fragment.updateDetails(detailsInfo);
        fragment.updateActionbar(detailsInfo);
        fragment.updateLocaltion(detailsInfo, initedPage, position);
        return fragment;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_video;
    }

    @Override
    public boolean isVideoBlog() {
        return true;
    }


    /**
     * Sets both the first and the last loaded page to initedPage and records the floor position to
     * jump to. The location then takes its paging values from the detail info.
     */
    private BlogDetailsVideoFragment updateLocaltion(BlogDetailInfo detailsInfo,int initedPage,int position) {
        getLocation().setCurrentPages(initedPage, initedPage)
                    .setDesPosition(position);
        getLocation().update(detailsInfo);
        return this;
    }

    /**
     * Only the first non-null detail info is kept; later calls leave the stored info unchanged.
     */
    private void updateDetails(BlogDetailInfo detailInfo) {
        if (getBlogDetailsInfo() != null) {
            return;
        }
        if (detailInfo == null) {
            return;
        }
        setBlogDetailsInfo(detailInfo);
        onVideoInfoUpdated();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the screen on while this screen is shown. tryToContinue then moves the player on
        // from whatever state it has reached by now.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tryToContinue();

        // Pushes the custom action bar below the status bar by using the status bar height as its
        // top margin.
        if (mLayoutCustomActionbar != null) {
            ((ViewGroup.MarginLayoutParams)mLayoutCustomActionbar.getLayoutParams()).topMargin = CorelUtils.getStatusBarHeight(HwFansApplication.getContext());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The support action bar is configured and then hidden. The back, title and options views
        // inside the layout act as the bar, and all of them go to mClickListener.
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            layout.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            mActionBar.hide();
            mBackView = $(R.id.noedit_break);
            mTitleView = $(R.id.noedit_title);
            CorelUtils.setFakeBoldText(mTitleView, true);
            mCustomView = $(R.id.ab_options);
            mCustomView.setVisibility(View.VISIBLE);
            AssistUtils.setAssist(mCustomView,R.string.ass_option_more);

            mBackView.setOnClickListener(mClickListener);
            mTitleView.setOnClickListener(mClickListener);
            mCustomView.setOnClickListener(mClickListener);
            // Re-applies the stored detail info now that mCustomView exists, so the draft rule
            // below can take effect.
            updateActionbar(getBlogDetailsInfo());
        }
    }

    /***
     * 更新标题
     * @param detailInfo
     */
    @Override
    protected void updateActionbar(BlogDetailInfo detailInfo){
        super.updateActionbar(detailInfo);
        // Drafts (isdrafts true or non-zero) hide the options icon and all other posts show it.
        // Before initActionBar has run, mCustomView is null and this step is skipped.
        if(mCustomView!=null){
            if (detailInfo!=null && CorelUtils.isValueTrueNotZero(detailInfo.getIsdrafts())){
                mCustomView.setVisibility(View.GONE);
            }else{
                mCustomView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_blog_details);
    }

    @Override
    public Toolbar initToolbar() {
        // Stores the toolbar in mToolbar and also returns it to the caller.
        return mToolbar = $(R.id.toolbar);
    }

    @Override
    public void initView() {
        // The order here matters. Views are looked up first, then the bottom controllers and reply
        // dialogs are built, then both lists get their adapters, and only then is the surface
        // hooked to the player.
        mLayoutCustomActionbar =  $(R.id.layout_custom_actionbar);
        mIvFailed = $(R.id.iv_icon_failed);
        mIvFailed.setVisibility(View.GONE);
        mIconToPlay = $(R.id.iv_to_play);
        mLayoutVideo =  $(R.id.layout_video);
        mSurfaceView = $(R.id.surf_video);

        mIvProgress = $(R.id.iv_progress);
        mIvProgress.setVisibility(View.GONE);

        mRefreshLayout = $(R.id.refresh_layout);
        mRecyclerHost = $(R.id.recycler_host);
        // FOCUS_AFTER_DESCENDANTS lets child views inside the list items take focus before the
        // RecyclerView itself.
        mRecyclerHost.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRecyclerReply =  $(R.id.recycler_reply);
        mRecyclerReply.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mLayoutOfHost = $(R.id.layout_of_host);
        mBottomActionController = new BottomActionVideoController(getContext(),  (ViewGroup) $(R.id.fl_bottom_layout));
        mBottomActionControllerOfReply = new BottomActionController(getContext(), (ViewGroup) $(R.id.fl_bottom_layout_reply),R.layout.view_blog_details_actions);
        mSeekBar = $(R.id.seek_bar);
        mSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangedListener);
        mLayoutOfHost.setVisibility(View.VISIBLE);
        mLayoutOfReply = $(R.id.layout_of_reply);
        mIvCloseReply = $(R.id.iv_close);
        mLayoutOfReply.setVisibility(View.GONE);
        mBgOfHostHead = $(R.id.iv_bg_of_host_head);
        mBgFloat=$(R.id.iv_bg_float);
        btnToGatherup = $(R.id.btn_gatherup);
        btnToGatherup.setVisibility(View.GONE);
        tvToGatherup = $(R.id.tv_gatherup);
        CorelUtils.setFakeBoldText(tvToGatherup, true);

        initController();
        showBottomStateDefault();

        mRecyclerReply.setLayoutManager(new TextClickableLinearLayoutManager(getContext()));
        mBlogDetailAdapter = new BlogReplyDetailsAdapter();
        mBlogDetailAdapter.setOnBlogDetailAction(mOnBlogDetailListenerAgent);
        // A view cache of 0 makes every item that scrolls back into view bind again from the
        // adapter's data.
        mRecyclerReply.setItemViewCacheSize(0);
        mRecyclerReply.setAdapter(mBlogDetailAdapter);
        mBlogDetailAdapter.updateData();
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        mRecyclerHost.setLayoutManager(new TextClickableLinearLayoutManager(getContext()));
        mBlogHostAdapter = new BlogVideoHostDetailsAdapter();
        mBlogHostAdapter.setOnBlogDetailAction(mOnBlogDetailListenerAgent);
        mRecyclerHost.setItemViewCacheSize(0);
        mRecyclerHost.setAdapter(mBlogHostAdapter);
        mBlogHostAdapter.updateData();

        tvToGatherup.setOnClickListener(mClickListener);
        mIvCloseReply.setOnClickListener(mClickListener);
        mBgOfHostHead.setVisibility(View.VISIBLE);
        mBgFloat.setVisibility(View.GONE);

        mIvFailed.setOnClickListener(mClickListener);
        mSurfaceView.setOnClickListener(mClickListener);
        mIconToPlay.setOnClickListener(mClickListener);
        mSurfaceView.getHolder().addCallback(mCallback);
        // SurfaceHolder.isCreating is true only while the surface is being created inside a
        // callback. Outside that window, surfaceCreated is called by hand so the player is
        // initialised or re-attached at once.
        if (!mSurfaceView.getHolder().isCreating()) {
            mCallback.surfaceCreated(mSurfaceView.getHolder());
        }
        // Remembers the last size of the video container and resizes the surface only when the
        // player is prepared and the size is positive and different. For example, a change from
        // 1080x608 to 2340x1080 triggers resetLayout with the player's video dimensions.
        mLayoutVideo.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            int width = 0;
            int height = 0;
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mPlayer.isPlayerPrepared()) {
                    int currentWidth = Math.abs(left - right);
                    int currentHeight = Math.abs(top - bottom);

                    if (currentWidth <= 0 || currentHeight <= 0) {
                        return;
                    }
                    if (width == currentWidth && height == currentHeight) {
                        return;
                    }
                    width = currentWidth;
                    height = currentHeight;
                    resetLayout(mPlayer.getWisePlayer().getVideoWidth(), mPlayer.getWisePlayer().getVideoHeight());
                }
            }
        });
        // Binds the video bottom bar with slide data translated from the detail info, which may
        // still be absent if it was not passed in at creation.
        mBottomActionController.bind(mOnBlogDetailListenerAgent, VideoSlideListData.Videoslide.translate(getBlogDetailsInfo()));
        mBottomActionControllerOfReply.bind(mOnBlogDetailListenerAgent);
        // Repeats the video setup that was skipped at creation, now that the surface view exists.
        onVideoInfoUpdated();
    }

    /**
     * Needs both the detail info and the surface view. A current video with viewvideo equal to 1
     * is kept as is. Otherwise the video is taken from the detail info and the player is
     * initialised, unless the surface is still being created, in which case surfaceCreated handles
     * it.
     */
    protected void onVideoInfoUpdated() {
        BlogDetailInfo detailInfo = getBlogDetailsInfo();
        if (detailInfo == null) {
            return;
        }
        if (mSurfaceView == null) {
            return;
        }
        if (mVideoShow != null && mVideoShow.getViewvideo() == 1) {
            return;
        }
        mVideoShow = detailInfo.getVideo();
        if (!mSurfaceView.getHolder().isCreating()) {
            mPlayer.initPlayer(mVideoShow, mSurfaceView.getHolder(), mVideoPlayerActionCallback);
        }
    }

    private void reload() {
        // Only the first retry after a failure saves the current position as the place to resume.
        // The player is then released and tryToContinue chooses init, prepare or start from the
        // resulting state.
        if(!erroredRetry){
            erroredRetry = true;
            mPlayer.setLastPosition(mPlayer.getCurrentPosition());
        }
        tryToRelease();
        tryToContinue();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses playback; only a later start call resumes it.
        tryToPause(mPlayer);
    }

    @Override
    public void onDestroy() {
        // Releases the player and cancels the timer thread before the base class tears down.
        tryToRelease();
        releaseTimer();
        super.onDestroy();
    }

    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangedListener = new SeekBar.OnSeekBarChangeListener() {

        // Holds the progress from when the user touched the bar, or -1 when none is saved.
        int lastProgress = -1;
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user seek; progress that code sets through setProgress is ignored
            // here. Without a player, the bar snaps back to the saved touch-start value.
            if (fromUser) {
                if (mPlayer != null) {
                    tryToSeek(mPlayer, progress);
                } else {
                    if (lastProgress>=0) {
                        seekBar.setProgress(lastProgress);
                        lastProgress = -1;
                    }
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            lastProgress = seekBar.getProgress();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };




    /**
     * Created during construction and forwards the adapters' and bottom bars' detail actions to
     * this fragment.
     */
    private OnBlogDetailBaseWholeListenerAgent mOnBlogDetailListenerAgent = initDetailListener();



    /**
     * Handles every click through one filter. Each branch compares the clicked view with a field,
     * so a view must be assigned to its field before it is given this listener.
     */
    private SingleClickAgent  mClickListener = new SingleClickAgent(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        if (v == mBackView) {
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().finish();
                        } else if (v == mTitleView) {
                            gotoPlateDetails();
                        }  else if (v == mIconToPlay) {
                            // The play icon turns autoplay back on and moves the player one step
                            // on: init, prepare or start.
                            autoToPlay = true;
                            tryToContinue();
                        } else if (v == mIvFailed) {
                            // The failed icon turns autoplay on and runs a full release and
                            // re-init through reload.
                            autoToPlay = true;
                            reload();
                        } else if (v == mSurfaceView) {
                            // Tapping the video pauses it and turns autoplay off, so completion,
                            // prepare or a recreated surface will not start it again until the
                            // play icon is tapped.
                            autoToPlay = false;
                            tryToPause(mPlayer);
                        } else if (v == btnToGatherup || v == tvToGatherup) {
                            setShowAllHost(false);
                        } else if (v == mCustomView) {
                            showDetailPopup();
                        } else if (v == mIvCloseReply) {
                            hideReplyDialog();
                        }
                    }


    });


    @Override
    public View getOverAll(){
        return mRecyclerReply;
    }

    @Override
    protected void initTopCallback() {
        // The top popup's callback is set to this fragment before the base class runs its own
        // setup.
        mTopPop.setTopActionCallback(this);
        super.initTopCallback();
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // A network switch may show the mobile-data reminder and stops further handling of the
        // event here.
        if (event.getCode() == CommonEvent.EventCode.CODE_NETWORK_SWITCH) {
            showNetToast();
            return;
        }
    }

    private void initController() {
        // Both dialogs need the base activity. Without it, mController and
        // mCommentOperationController stay unset, and releaseActivityResource checks them for
        // null.
        if(getBaseActivity()==null){
            return;
        }

        mController = BlogReplyControllerDialog.createDialog(getBaseActivity(),true);

        mController.setControllerCallback(new BlogReplyControllerDialog.Controller() {
            @Override
            public boolean doOpenCamera() {
                if (!checkPicCounts()) {
                    return false;
                }
                // The camera opens directly only when the stored setting is true. Otherwise a
                // confirmation dialog is shown and false is returned, as it also is when the
                // picture limit is reached.
                if (SPHelper.getBoolean(SPHelper.getSpMySettings(), "cammera_statistics_state_module", false)) {
                    return openCamera();
                } else {
                    showCammeraConfirmDialog();
                }
                return false;
            }

            @Override
            public void doOpenPictureSelector(ArrayList<PicItem> defaultList, int maxCounts) {
                PictureSelectorActivity.ComeIn(getActivity(), getEventTag(),
                        defaultList, maxCounts, false,
                        11001);
            }

            @Override
            public void doOpenFollowUser(List<Long> selectedUser) {
                // Opens the follow-user picker with the users already chosen, under this
                // fragment's event tag.
                startActivityForResult(FollowUsersActivity.createIntent(getEventTag(), selectedUser), 0);
            }

            @Override
            public void doSendReplyOrComment(View v) {
                sendReplyOrCommentByCheckReal(v, false);
            }

            @Override
            public FansConfigInfo getConfigInfo() {
                return getFansConfigInfo();
            }

            @Override
            public boolean isSending() {
                return isSending;
            }

            @Override
            public void onDelPic(PicItem pic) {
                mUploadController.remove(pic);
            }
        });


        mCommentOperationController = BlogCommentOperationDialog.createDialog(getBaseActivity());
        mCommentOperationController.setControllerCallback(new BlogCommentOperationDialog.Controller() {
            @Override
            public void reply(BlogFloorInfo floorData, CommentInfos.CommentItemInfo comment) {
                // Replying from the operation dialog goes through onClickFloorComment, which also
                // scrolls the reply list to that floor.
                onClickFloorComment(floorData, comment);
            }

            @Override
            public void copy(String content) {
                onClickCopy(content);
            }

            @Override
            public void report(BlogFloorInfo floorData, CommentInfos.CommentItemInfo comment, boolean isComment) {
                showReportDialog(floorData, comment);
            }

            @Override
            public void showManagerButtons() {

            }

            @Override
            public void delete(BlogManageTypeListDialog.ManageMode buttonMode, final BlogFloorInfo floorData, final CommentInfos.CommentItemInfo comment, boolean isComment) {
                showManagerSubmitDeleteDialog(buttonMode, floorData, comment);
            }

            @Override
            public void stick(BlogManageTypeListDialog.ManageMode buttonMode, BlogFloorInfo floorData) {
                showManagerSubmitDialog(buttonMode, floorData, BlogManageTypeListDialog.ModeMenu.STICKREPLY);
            }

            @Override
            public void warn(BlogManageTypeListDialog.ManageMode buttonMode, BlogFloorInfo floorData, CommentInfos.CommentItemInfo comment) {
                showManagerSubmitDialog(buttonMode, floorData, comment,BlogManageTypeListDialog.ModeMenu.WARN);
            }

            @Override
            public void ban(BlogManageTypeListDialog.ManageMode buttonMode, BlogFloorInfo floorData, CommentInfos.CommentItemInfo comment) {
                showManagerSubmitDialog(buttonMode, floorData, comment,BlogManageTypeListDialog.ModeMenu.BANPOST);
            }

        });
    }

    @Override
    public void onPraiseStateUpdate(BlogFloorInfo floorInfo, boolean isPraised) {
        // A null floor or the host post updates the praise state in both bottom bars. The lists
        // are notified in every case.
        if(floorInfo==null || floorInfo.isHostPost()){
            if(mBottomActionController!=null){
                mBottomActionController.updatePraiseStateUpdate(isPraised);
            }
            if(mBottomActionControllerOfReply!=null){
                mBottomActionControllerOfReply.updatePraiseStateUpdate(isPraised);
            }
        }
        justNotify(false);
    }

    @Override
    public void onClickToPublicBeta() {
        // Requires a positive thread id and a passing network and login check. The id is passed to
        // the beta activity as an int.
        if (getTid() <= 0) {
            return;
        }
        if (!checkNetAndLoginState()) {
            return;
        }
        Intent intent = new Intent(getActivity(), OpenBateActivity.class);
        intent.putExtra("tid", (int) getTid());
        startActivity(intent);
    }

    /*打赏*/
    @Override
    public void toReward(BlogFloorInfo floorData) {
        BlogRewordDialog.create((BaseActivity) getActivity(), 1422, new BaseDialog.OnDialogActionListener.OnDialogListener<BlogRewordDialog, Integer>() {
                }
        ).show();
    }

    @Override
    public void onReplySwitch() {
        // Toggles the reply layout according to whether it is visible now.
        if(mLayoutOfReply.getVisibility() == View.VISIBLE){
            hideReplyDialog();
        }else{
            showReplyDialog();
        }
    }


    @Override
    public void setShowAllHost(boolean isShowAllHost) {
        // Expanded, the host list shows the collapse button and the float background and fills its
        // parent. Collapsed, it shows the host head background and wraps its content. The adapter
        // refreshes between those steps.
        showAllHost = isShowAllHost;
        btnToGatherup.setVisibility(isShowAllHost ? View.VISIBLE : View.GONE);
        mBgFloat.setVisibility(isShowAllHost ? View.VISIBLE : View.GONE);
        mBgOfHostHead.setVisibility(isShowAllHost ? View.GONE : View.VISIBLE);
        mBlogHostAdapter.updateData();
        mRecyclerHost.getLayoutParams().height = (isShowAllHost ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isShowAllHost() {
        return showAllHost;
    }

    @Override
    public void initData() {


        // If the detail info was passed in at creation, the host floor at position 1 is fetched
        // only when it is missing. Otherwise, before the first load, autoRefresh triggers
        // onRefresh, which calls initDataByServer.
        if (getBlogDetailsInfo() != null) {
            if(getHostFloorInfo()==null){
                getForumDetailsDataByPosition(1);
            }
            mBlogDetailAdapter.updateData();
            mBlogHostAdapter.updateData();
        } else {
            if (!isInited()) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    private void initDataByServer() {
        // A positive target floor becomes its page. For example, with 20 floors per page, position
        // 45 gives (45 - 1) / 20 + 1 = 3, and position 20 gives page 1. Otherwise a positive pid
        // loads around that post, and with neither the data is reset from the start.
        if (getDesPosition() > 0) {
            int desPage = (getDesPosition() - 1 ) / getLocation().getPerPageCount() + 1 ;
            getForumDetailsData(BlogDetailLocation.createLocationJumpPage(getLocation(), desPage, getDesPosition()));
        } else if (getPid() > 0) {
            mRefreshLayout.autoRefresh();
            getForumDetailsDataByPid( getPid(),false);
        } else {
            getForumDetailsData(BlogDetailLocation.createLocationResetData(getLocation()));
        }
    }



    private void showDetailPopup() {
        BlogDetailInfo detailData = getBlogDetailsInfo();
        if(detailData==null){
            return;
        }
        // The popup needs both the detail info and the host floor; without either, nothing is
        // shown.
        BlogFloorInfo mHostFloorInfo = getHostFloorInfo();
        if (mHostFloorInfo == null) {
            return;
        }

        if (mBlogPopup == null) {
            mBlogPopup = new BlogPopupWindow((BaseActivity) getActivity());
            mBlogPopup.setListener(mOnBlogDetailPopupClick);
            mBlogPopup.setAnchorView(mCustomView);
        }
        // This flag is true when the host floor's mtype is empty. canEditByHost therefore requires
        // a non-empty mtype, no debate and the viewer being the author.
        boolean mtype = StringUtil.isEmpty(mHostFloorInfo.getMtype());
        boolean isSelf = isSelf(mHostFloorInfo.getAuthorid());
        Debate debate = detailData.getDebate();
        boolean canEditByHost = !mtype && debate == null && isSelf;
        // Moderation items appear only for a moderator flag that is true or non-zero together with
        // a non-empty menu list.
        boolean isShowManage = detailData!=null
                && CorelUtils.isValueTrueNotZero(detailData.getIsmoderator())
                && !CollectionUtils.isEmpty(detailData.getModemenus());
        mBlogPopup.setData(BlogPopupWindow.getBlogDetailVideoPopupItems(isSelf,canEditByHost,isShowManage,detailData));

        // The popup is shown with offsets of 6 dp and 16 dp, converted to pixels.
        PopupUtils.showPopup(mBlogPopup, DensityUtil.dp2px(6), DensityUtil.dp2px(16));
    }


    @Override
    protected void updateFeedback() {
        if(mBlogHostAdapter!=null){
            mBlogHostAdapter.updateFeedback();
        }
    }

    @Override
    protected void updateHostHeadInfo() {
        if(mBlogHostAdapter!=null){
            mBlogHostAdapter.updateHost();
        }
    }


    @Override
    protected void updateHostUI() {
        if(mBottomActionController!=null){
            mBottomActionController.update();
        }
        if(mBottomActionControllerOfReply!=null){
            mBottomActionControllerOfReply.update();
        }
    }



    @Override
    public void releaseActivityResource() {
        // Detaches clicks, the detail data, the adapters, the dialog callbacks and the refresh
        // listener, so that late callbacks find nothing to act on. The base class cleans up last.
        mClickListener.realse();
        setBlogDetailsInfo(null);
        if (mBlogHostAdapter != null) {
            mBlogHostAdapter.release();
        }
        if(mRecyclerHost!=null){
            mRecyclerHost.setAdapter(null);
        }

        if(mOnBlogDetailListenerAgent!=null){
            mOnBlogDetailListenerAgent.release();
        }
        if(mController!=null){
            mController.setControllerCallback(null);
        }
        if(mCommentOperationController!=null){
            mCommentOperationController.setControllerCallback(null);
        }
        if(mRefreshLayout!=null){
            mRefreshLayout.setOnRefreshLoadMoreListener(null);
        }
        DialogHelper.removeDialog();
        if (mBlogPopup != null) {
            mBlogPopup = null;
        }
       super.releaseActivityResource();
    }

    @Override
    public void releasePopup() {
        super.releasePopup();
        // Dismisses this fragment's popup after the base class has released its own popups.
        PopupUtils.dismiss(mBlogPopup);
    }

    @Override
    public void onRefreshEnded() {
        // Ends the pull-to-refresh or load-more animation when the base class finishes a request.
        stopSmart(mRefreshLayout);
    }

    @Override
    public void onDataUpdated(boolean isResetDataByServer,int position) {
        // Each data update first re-checks the video and the bottom bars. A non-zero floor
        // position then refreshes and scrolls to that floor. A server reset re-assigns both
        // adapters so they rebind from scratch. Any other update just refreshes the data.
        onVideoInfoUpdated();
        updateHostUI();
        if(position!=0){
            mBlogDetailAdapter.updateData();
            mBlogHostAdapter.updateData();
            scrollToFloorPosition(position,0);
        }else if (isResetDataByServer){
            mBlogDetailAdapter.resetData();
            mRecyclerHost.setAdapter(mBlogHostAdapter);
            mBlogHostAdapter.resetData();
            mRecyclerReply.setAdapter(mBlogDetailAdapter);
        }else{
            mBlogDetailAdapter.updateData();
            mBlogHostAdapter.updateData();
        }
    }

    @Override
    protected void scrollToFloorPosition(final int position,final int offset) {
        if(mBlogDetailAdapter==null){
            return;
        }
        // Searches the reply adapter in order for the first item whose floor position matches. The
        // scroll is queued with a 50 ms delay instead of running at once. If no item matches,
        // nothing scrolls.
        final LinearLayoutManager llm = (LinearLayoutManager) mRecyclerReply.getLayoutManager();
        int len = mBlogDetailAdapter.getItemCount();
        for (int index = 0; index < len; index++) {
            BaseBlogDetailsAdapter.DetailsMulticulMode detailsMulticulMode
                    = (BaseBlogDetailsAdapter.DetailsMulticulMode) mBlogDetailAdapter.getItemData(index).getData();
            if (detailsMulticulMode != null && detailsMulticulMode.floorInfo != null
                    && detailsMulticulMode.floorInfo.getPosition() == position) {
                final int findPosition = index;
                postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        llm.scrollToPositionWithOffset(findPosition, offset);
                    }
                },50);
                break;
            }
        }
    }

    @Override
    protected void updatePublicBeta() {
        if (mBlogHostAdapter != null) {
            mBlogHostAdapter.updatePublicBeta();
        }
    }

    @Override
    public void onPollSubmitEnded() {
        if (mBlogHostAdapter != null) {
            mBlogHostAdapter.onVoteSubmitUpdate();
        }
    }



    @Override
    public void onClickFloorComment(BlogFloorInfo floorData, CommentInfos.CommentItemInfo comment) {
        super.onClickFloorComment(floorData, comment);
        // After the base handling of a floor tap, the reply list scrolls to that floor.
        scrollToFloor(floorData,comment);
    }

    @Override
    public void onLongClickFloorComment(BlogFloorInfo floorData, CommentInfos.CommentItemInfo comment, boolean isByOperationDialog, boolean isComment) {
        super.onLongClickFloorComment(floorData, comment, isByOperationDialog, isComment);
        // Only non-host floors scroll, since the host post is not looked up in the reply list.
        if(floorData!=null && !floorData.isHostPost()){
            scrollToFloor(floorData,comment);
        }
    }

    /***
     * 点击按钮回复
     */
    @Override
    protected void showBottomStateReply(BlogFloorInfo targetFloor) {
       super.showBottomStateReply(targetFloor);
        scrollToFloor(targetFloor,null);
    }

    private void scrollToFloor(BlogFloorInfo floorData, CommentInfos.CommentItemInfo comment) {
        // Scrolls by the floor's position alone, so floorData must not be null.
        scrollToFloorPosition(floorData.getPosition(),0);
    }

    /***
     *  上拉时调用
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // Loads the next page when the location has one. Otherwise a "no more data" toast is shown
        // and the refresh animation stops at once.
        if(getLocation().hasNextPage()){
            getForumDetailsData(BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), false));
        }else{
            ToastUtils.show(R.string.msg_load_more_fail_no_more_data);
            stopSmart(mRefreshLayout);
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
       // After the first load, a pull-down fetches the page before the loaded range. Before it,
       // the pull-down performs the initial load.
       if(isInited()){
           getForumDetailsData(BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), true));
       }else{
           initDataByServer();
       }
    }


    @Override
    protected void showJumpPageDialog() {
        // In reversed order no page jump is offered. Missing data or zero pages, and a single
        // page, each show their own toast instead.
        if(getLocation().isRevert()){
            return;
        }
        if(getBlogDetailsInfo() == null || getLocation() == null || getLocation().getTotalPage() == 0) {
            ToastUtils.show(R.string.msg_direct_page_need_init_data);
            return;
        }
        if (getLocation() != null && getLocation().getTotalPage() == 1) {
            ToastUtils.show(R.string.msg_direct_page_only_one_page);
            return;
        }
        BlogPageSelectorDialog baseDialog = BlogPageSelectorDialog.create(getActivity(),getCurrentPage(), getLocation().getTotalPage());
        baseDialog.setCallback(new BaseDialog.OnDialogActionListener.OnDialogListener<BlogPageSelectorDialog, Integer>() {
            @Override
            public void onSelectedChanged(BlogPageSelectorDialog commentPageSelectorDialog, Integer integer, int state) {
                // A page inside the loaded range is only scrolled to, and any other page is
                // fetched. For example, with pages 2 to 4 loaded, choosing 3 scrolls and choosing
                // 7 requests page 7 with target position 0.
                BlogDetailLocation location = BlogDetailsVideoFragment.this.getLocation();
                if(location != null
                        && integer<=location.getCurrentEndPage()
                        && integer>=location.getCurrentBeginPage()){
                    scrollToPage(integer);
                }else{
                    getForumDetailsData(BlogDetailLocation.createLocationJumpPage(BlogDetailsVideoFragment.this.getLocation(), integer, 0));
                }
            }
        });
        DialogHelper.showDialog(baseDialog);
    }

    @Override
    protected void scrollToPage(int page) {
        // Scrolls the host list to the first item whose floor page index is at least the target
        // page. Items without floor info count as page 0. For example, with page indexes [0, 1, 1,
        // 2, 3] and target 3, it goes to index 4; if no item qualifies, nothing moves.
        int len = mBlogHostAdapter.getItemCount();
        for (int findPosition = 0; findPosition < len; findPosition++) {
            BaseBlogDetailsAdapter.DetailsMulticulMode detailsMulticulMode
                    = (BaseBlogDetailsAdapter.DetailsMulticulMode) mBlogHostAdapter.getItemData(findPosition).getData();
            int pageIndex = detailsMulticulMode != null && detailsMulticulMode.floorInfo != null
                    ? detailsMulticulMode.floorInfo.getAtPageIndex() : 0;
            if (pageIndex >= page) {
                ((LinearLayoutManager)mRecyclerHost.getLayoutManager()).scrollToPositionWithOffset(findPosition, 0);
                break;
            }
        }
    }

    private int getCurrentPage(){
        // Takes the page index of the first item with floor info at or after the first visible
        // position. Failing that, it searches backwards down to index 1, and it returns 1 when
        // nothing is found.
        LinearLayoutManager layoutManager = (LinearLayoutManager)mRecyclerHost.getLayoutManager();
        int findPosition = layoutManager.findFirstVisibleItemPosition();
        int len = mBlogHostAdapter.getItemCount();
        for (int index = findPosition; index < len; index++) {
            BaseBlogDetailsAdapter.DetailsMulticulMode data
                    = (BaseBlogDetailsAdapter.DetailsMulticulMode) mBlogHostAdapter.getItemData(index).getData();
            if (data == null) {
                continue;
            }
            BlogFloorInfo floorInfo = data.floorInfo;
            if (floorInfo == null) {
                continue;
            }
            return floorInfo.getAtPageIndex();
        }
        for (int index = findPosition; index > 0; index--) {
            BaseBlogDetailsAdapter.DetailsMulticulMode data
                    = (BaseBlogDetailsAdapter.DetailsMulticulMode) mBlogHostAdapter.getItemData(index).getData();
            if (data == null) {
                continue;
            }
            BlogFloorInfo floorInfo = data.floorInfo;
            if (floorInfo == null) {
                continue;
            }
            return floorInfo.getAtPageIndex();
        }
        return 1;
    }

    @Override
    protected void scrollToTagPosition(RecyclerView recyclerView, BaseBlogDetailsAdapter detailAdapter) {
        super.scrollToTagPosition(recyclerView,detailAdapter);
    }



    public void showReplyDialog() {
        BlogDetailInfo blogDetail = getBlogDetailsInfo();
        // 没有回复楼层时不展开回复列表
        if(blogDetail==null || CollectionUtils.isEmpty(blogDetail.getPostlist())
                ||(blogDetail.getPostlist().size()==1 && blogDetail.getPostlist().get(0).isHostPost())){
            hideReplyDialog();
        }else{
            mLayoutOfHost.setVisibility(View.GONE);
            mLayoutOfReply.setVisibility(View.VISIBLE);
            mBgOfHostHead.setVisibility(View.GONE);
            mBgFloat.setVisibility(View.VISIBLE);
        }
    }

    public void hideReplyDialog() {
        // Collapsing the replies also collapses the host list through setShowAllHost(false), which
        // restores the backgrounds.
        mLayoutOfHost.setVisibility(View.VISIBLE);
        mLayoutOfReply.setVisibility(View.GONE);
        setShowAllHost(false);
    }


    private void startTimerTask() {
        // Creates the Timer on first use and cancels any earlier task, so only one update task
        // runs. The bar is set right away, then refreshed every 1000 ms after a 1000 ms delay on
        // the Timer's own thread.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        pauseTimerTask();
        if (mSeekBar != null) {
            mSeekBar.setProgress(getCurrentPosition());
        }
        mTask = new TimerTask() {
            @Override
            public void run() {
                if (mSeekBar != null) {
                    mSeekBar.setProgress(getCurrentPosition());
                }
            }
        };
        mTimer.schedule(mTask, 1000, 1000);
    }

    /**
     * Cancels only the task; the Timer stays for the next start.
     */
    private void pauseTimerTask() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    /**
     * Cancels the Timer and its thread; a later startTimerTask would create a new one.
     */
    private void releaseTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Returns true when the activity is detached. It returns false with no network, on Wi-Fi, or
     * once the reminder was agreed. In the remaining case, mobile data without agreement, it
     * returns true unless a reminder is already showing.
     */
    private boolean needCheckByNetRemindDialog() {
        LogUtil.SubLogUtil.i("*************************needCheckByNetRemindDialog");
        if (getActivity() == null) {
            return true;
        }
        if (!NetworkUtils.isNetworkAvailable(HwFansApplication.getContext())) {
           return false;
        }
        boolean isWIFI = NetworkUtils.isWIfi();
        if (netAgreed || isWIFI) {
           return false;
        }
        return !netAgreedShowing;
    }

    private boolean showNetRemindDialog() {
            // Delegates to the toast, so its result is the toast's result.
            return showNetToast();
    }

    private boolean showNetToast() {
        // Both branches return false, so tryToPrepare and tryToStart always go on. The only effect
        // is a single toast on mobile data that also sets netAgreed.
        if (needCheckByNetRemindDialog()) {
            netAgreed = true;
            ToastUtils.show(mContext.getResources().getString(R.string.msg_remind_of_net_to_play));
            return false;
        }
        return false;
    }



    private void tryToContinue() {
        // Moves the player one step on: prepared goes to start and inited goes to prepare. Not yet
        // inited goes to init, unless the surface is mid-creation, in which case surfaceCreated
        // does it.
        if (mPlayer.isPlayerInited()) {
            if (mPlayer.isPlayerPrepared()) {
                tryToStart(mPlayer);
            } else {
                tryToPrepare(mPlayer);
            }
        } else {
            if (mSurfaceView.getHolder().isCreating()) {
                return;
            }
            mPlayer.initPlayer(mVideoShow, mSurfaceView.getHolder(), mVideoPlayerActionCallback);
        }
    }

    private int getCurrentPosition() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    private void tryToRelease() {
        if (mPlayer != null) {
            mPlayer.doRelease();
        }
    }

    private void tryToPrepare(IVideoTask taskType) {
        // Preparing and starting both pass the network reminder check first; seeking and pausing
        // do not.
        if(showNetRemindDialog()){
            return;
        }
        if (taskType == null) {
            return;
        }
        taskType.doPrepare();
    }

    private void tryToStart(IVideoTask taskType) {
        if(showNetRemindDialog()){
            return;
        }
        if (taskType == null) {
            return;
        }
        taskType.doStart();
    }

    private void tryToSeek(VideoTask taskType, int progress) {
        if (taskType == null) {
            return;
        }
        taskType.doSeekTo(progress);
    }

    private void tryToPause(VideoTask taskType) {
        if (taskType == null) {
            return;
        }
        taskType.doPause();
    }

    /**
     * One player per fragment. Every play, pause, seek and release goes through this instance.
     */
    private final VideoTask mPlayer = new VideoTask();
    private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            LogUtil.i("000000----------------->surfaceCreated" );
            // A new surface initialises the player when a video is known. An existing player is
            // re-attached to the new holder and resumes only with autoplay on.
            if (!mPlayer.isPlayerInited()) {
                if (mVideoShow != null) {
                    mPlayer.initPlayer(mVideoShow, holder, mVideoPlayerActionCallback);
                }
            } else {
                mPlayer.setDisplay(holder);
                if (autoToPlay) {
                    tryToStart(mPlayer);
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Passes the surface's new size into resetLayout.
            resetLayout(width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Pausing when the surface goes away leaves the player inited, so surfaceCreated can
            // re-attach it later.
            mPlayer.doPause();
        }
    };

    /**
     *  按视频等比宽高放大最大限制区域相对于surfaceView，获取最大区域宽高数值再动态设置surfaceView宽高。
     *
     * @param videoWidth
     * @param videoHeight
     */
    private void resetLayout(final int videoWidth, final int videoHeight) {
        // Posted so the parent has been measured; a zero parent size skips the resize. Example: a
        // 1080x1920 parent with a 1920x1080 video gives ratios 1.78 and 0.5625, so the width is
        // 1080, the height is round(1080*1080/1920) = 608, and the background turns black. Equal
        // ratios fill the parent with a transparent background. Otherwise the height fills and the
        // width is scaled to keep the aspect ratio.
        postMainRunnable(new Runnable() {
            @Override
            public void run() {
                int areaWidth = ((View) mSurfaceView.getParent()).getMeasuredWidth();
                int areaHeight = ((View) mSurfaceView.getParent()).getMeasuredHeight();
                if (areaWidth != 0 && areaHeight != 0) {
                    if (videoWidth *1.0f / areaWidth > videoHeight*1.0f / areaHeight) {//宽放大比例小于高
                        mSurfaceView.getLayoutParams().width = areaWidth;
                        mSurfaceView.getLayoutParams().height = Math.round(videoHeight * 1.0f * areaWidth / videoWidth);
                        mSurfaceView.requestLayout();
                        mLayoutVideo.setBackgroundColor(HwFansApplication.getContext().getResources().getColor(R.color.color_black));
                    } else if (videoWidth*1.0f / areaWidth == videoHeight*1.0f / areaHeight) {
                        mSurfaceView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                        mSurfaceView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                        mLayoutVideo.setBackgroundColor(HwFansApplication.getContext().getResources().getColor(R.color.transparent));
                    } else {
                        mSurfaceView.getLayoutParams().width = Math.round(videoWidth * 1.0f * areaHeight / videoHeight);
                        mSurfaceView.getLayoutParams().height = areaHeight;
                        mLayoutVideo.setBackgroundColor(HwFansApplication.getContext().getResources().getColor(R.color.color_black));
                    }
                    mSurfaceView.requestLayout();
                }
            }
        },0);
    }


    /**
     * Runs as a field initialiser during construction and points the agent at this fragment for
     * all detail callbacks.
     */
    private OnBlogDetailBaseWholeListenerAgent initDetailListener() {
        OnBlogDetailBaseWholeListenerAgent detailListener = new OnBlogDetailBaseWholeListenerAgent();
         detailListener.setBaseWholeListener(this);
        return detailListener;
    }


}
