/*
 * Shows one video post as a page: the holder binds a VideoPagerItem, plays that item's VideoTask
 * into a SurfaceView, and keeps the play, progress and failed icons, the seek bar and the host
 * text area in step with the player. Control starts in bindPageItem, which stops and releases any
 * previously bound item's player and then initializes the new one. Player events come back through
 * mVideoPlayerActionCallback: init leads to prepare, and prepare leads to start when autoToPlay is
 * set. Surface, seek bar and click listeners feed user and surface lifecycle events into the same
 * tryTo* methods. A shared Timer pushes playback progress to the seek bar while the video plays.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.VideoPagerItem;
import com.dorbebex.club.bean.forum.VideoShow;
import com.dorbebex.club.bean.forum.VideoSlideListData;
import com.dorbebex.club.module.forum.adapter.BlogVideoHostDetailsAdapter;
import com.dorbebex.club.module.forum.dialog.BlogReplyDetailsDialog;
import com.dorbebex.club.module.forum.fragment.details.BottomActionVideoController;
import com.dorbebex.club.module.forum.fragment.details.listeners.ActionOfVideoListener;
import com.dorbebex.club.module.forum.fragment.details.listeners.OnBlogDetailBaseWholeListener;
import com.dorbebex.club.module.forum.layoutmananger.TextClickableLinearLayoutManager;
import com.dorbebex.club.module.forum.listeners.OnSingleClickListener;
import com.dorbebex.club.module.forum.listeners.SingleClickAgent;
import com.dorbebex.club.utils.AssistUtils;
import com.dorbebex.club.utils.CorelUtils;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.video_player.IVideoCallback;
import com.dorbebex.club.video_player.IVideoTask;
import com.dorbebex.club.video_player.PlayerConstance;
import com.dorbebex.club.video_player.VideoTask;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于填充播放详情的一个分页Holder
 *
 */
public class VideoHolder extends AbstractBaseViewHolder {

    private View mLayoutCustomActionbar;
    private Toolbar mToolbar;
    private View mBackView;

    private ViewGroup mLayoutHostAll;
    private ViewGroup mLayoutHostHead;
    /**
     * Page currently bound by bindPageItem; its player becomes mPlayer and its videoslide becomes
     * mVideoslide, and the item points back to this holder through setVideoHolder.
     */
    private VideoPagerItem mPageItem;
    private int mPosition;
    private OnBlogDetailBaseWholeListener mListener;
    private ActionOfVideoListener mVideoListener;
    /**
     * Same object as mPageItem.getPlayer(); callbacks compare pTask against it so that events from
     * a task no longer bound here do not change the icons.
     */
    private VideoTask   mPlayer;
    private TextView    mTvBlogPlate;
    private RecyclerView mRecyclerHost;
    private BlogVideoHostDetailsAdapter mBlogDetailAdapter;
    private BlogReplyDetailsDialog mBlogReplyDetailsDialog;

    private ImageView mCustomView;
    private View      llReward;

    private TextView tvToGatherup;

    private ImageView mIvFailed;
    private SurfaceView mSurfaceView;

    private ImageView mIconToPlay;
    private View mIvProgress;

    private boolean showAllHost;
    /**
     * Decides whether the prepared, completed and surfaceCreated events start playback;
     * tryToContinue(true) sets it, while bindPageItem, a tap on the surface and tryToStop clear
     * it.
     */
    private boolean autoToPlay;

    private BottomActionVideoController mBottomActionController;

    private BlogVideoHostHeadHolder    mViewHostHead;
    private View btnToGatherup;

    /**
     * At most one periodic progress task lives here at a time, because startTimerTask cancels the
     * previous one before scheduling a new one; mTimer is created lazily and reused.
     */
    private TimerTask   mTask;
    private Timer       mTimer;

    private View    mLayoutVideo;
    private SeekBar mSeekBar;
    private View mLayoutBottomButtons;
    private ViewGroup mLayoutWholeBottom;

    private VideoSlideListData.Videoslide mVideoslide;
    /**
     * Passed to initPlayer and doReload; most handlers post their UI work to itemView, so views
     * are touched from the main thread whatever thread the player reports on.
     */
    private IVideoCallback mVideoPlayerActionCallback = new IVideoCallback() {

        @Override
        public void onPlayerIniting(IVideoTask pTask, VideoShow videoshow) {

        }

        @Override
        public void onPlayerInited(IVideoTask pTask) {
            if (mPlayer != null){
                mPlayer.mTimeLog2.logTime(mVideoslide.getSubject() + "-------------------------->onPlayerInited");
            }
            // A successful init moves straight to prepare, which gives the chain init, then
            // onPrepared, then start or the play icon.
            tryToPrepare(pTask);
        }

        public void onPlayerInitFailed(IVideoTask pTask, Exception e, Object extra) {
            // Init failures go through the same onError path as playback errors, so the task is
            // marked errored and the failed icon appears.
            onError(pTask, null);
        }

        @Override
        public void onPreparing(IVideoTask pTask) {
            if (mPlayer != null){
                mPlayer.mTimeLog2.logTime(mVideoslide.getSubject() + "-------------------------->onPreparing");
            }
            LogUtil.SubLogUtil.i("10010-------------->onPreparing  " +"\t"+mPageItem.getVideoslide().getSubject());
            if (pTask == mPlayer) {
                updatePlayStateUI();
            }
        }

        @Override
        public void onPrepared(IVideoTask pTask) {
            if (mPlayer != null){
                mPlayer.mTimeLog2.logTime(mVideoslide.getSubject() + "-------------------------->onPrepared");
            }
            LogUtil.SubLogUtil.i("10011-------------->onPreparing   "  +"\t"+ mPageItem.getVideoslide().getSubject());
            if (pTask == mPlayer) {
                // A successful prepare clears the retry flag, so the next error lets reload record
                // a fresh resume position.
                erroredRetry = false;
                itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With autoToPlay the video starts at once; otherwise the play icon is
                        // shown, because the player is prepared but not playing.
                        if (autoToPlay) {
                            tryToStart();
                        } else {
                            updatePlayStateUI();
                        }
                        // Sizes the surface from the post's stored video dimensions; the
                        // rendering-start event resizes it again from the decoder's real size.
                        onPagePrepared();
                    }
                }, 0);
            }
        }

        @Override
        public void onPrepareFailed(IVideoTask pTask, Exception e, Object extra) {
            onError(pTask, null);
        }

        @Override
        public void onTryToStartPlay(IVideoTask pTask) {
            if (pTask == mPlayer) {
                updatePlayStateUI();
            }
            // The progress timer starts on every start request, whichever task sent it, while the
            // icon refresh is limited to the bound task.
            itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startTimerTask();
                }
            }, 0);
        }

        @Override
        public void onPlayerStarted(IVideoTask pTask) {

        }

        @Override
        public void onPlayerStartFailed(IVideoTask pTask, Exception e, Object extra) {
            onError(pTask, null);
        }

        @Override
        public void onTryToPausePlay(IVideoTask pTask) {
            if (pTask == mPlayer) {
                // On pause the seek bar is frozen at the current position, listeners get a last
                // update, and the periodic task is cancelled so the bar stops moving.
                itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updatePlayStateUI();
                        if (mSeekBar != null) {
                            mSeekBar.setProgress(pTask.getCurrentPosition());
                        }
                        if (mVideoListener != null) {
                            mVideoListener.onVideoPlayProgressUpdated();
                        }
                        pauseTimerTask();
                    }
                }, 0);
            }
        }

        @Override
        public void onPlayerPaused(IVideoTask pTask) {

        }

        @Override
        public void onPlayerPauseFailed(IVideoTask pTask, Exception e, Object extra) {

        }

        @Override
        public void onTryToStopPlayer(IVideoTask pTask) {
            // Stop handles progress the same way as pause: the bar shows where playback ended and
            // the progress task is cancelled.
            itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pTask == mPlayer) {
                        updatePlayStateUI();
                    }
                    if (mSeekBar != null) {
                        mSeekBar.setProgress(pTask.getCurrentPosition());
                    }
                    if (mVideoListener != null) {
                        mVideoListener.onVideoPlayProgressUpdated();
                    }
                    pauseTimerTask();
                }
            }, 0);
        }

        @Override
        public void onPlayerStoped(IVideoTask pTask) {

        }

        @Override
        public void onPlayerStopFailed(IVideoTask pTask, Exception e, Object extra) {
            onError(pTask, null);
        }

        @Override
        public void onPlayerReleased(IVideoTask pTask) {

        }


        // A reload only needs the icons refreshed so the spinner or failed state reflects the new
        // load.
        public void onStartPlayerReload(final IVideoTask pTask, int streamIndex) {
            itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pTask == mPlayer) {
                        updatePlayStateUI();
                    }
                }
            }, 0);

        }

        @Override
        public void onBufferingUpdate(IVideoTask pTask, int percent) {
            itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Converts the buffered percentage into the seek bar's position units; for
                    // example 40 percent of a duration of 200000 gives a secondary progress of
                    // 80000.
                    int buffeingPosition = (int) (percent * 1.0f * pTask.getDuration() / 100);
                    mSeekBar.setSecondaryProgress(buffeingPosition);
                }
            }, 0);
        }


        public void onVideoCompletedPlay(IVideoTask pTask) {
            // Completion fills the bar to the full duration, and with autoToPlay set the video
            // starts again, so it repeats until something clears the flag.
            if (pTask == mPlayer) {
                mPlayer.setBuffering(false);
                if (!mPlayer.isError()) {
                    if (mSeekBar != null) {
                        mSeekBar.setProgress(pTask.getDuration());
                    }
                    if (mVideoListener != null) {
                        mVideoListener.onVideoPlayProgressUpdated();
                    }
                    if (autoToPlay) {
                        tryToStart();
                    }
                }
            }
        }

        @Override
        public void onInfoChanged(IVideoTask pTask, PlayerConstance.Info info) {
            if (info == null) {
                return;
            }
            LogUtil.SubLogUtil.i("---------------------------------------------------> "+ mPageItem.getVideoslide().getSubject()+"\t" + info.code + ":" + info.msg);
            // Only buffering start, buffering end and rendering start change state; the other
            // listed codes are ignored, and codes not listed just refresh the icons.
            switch (info) {
                case MEDIA_INFO_AUDIO_NOT_PLAYING: {
                    break;
                }
                case MEDIA_INFO_BUFFRING_START: {
                    if (pTask == mPlayer) {
                        // The buffering flag is what makes updatePlayStateUI show the progress
                        // spinner, so it has to be set before the refresh.
                        mPlayer.setBuffering(true);
                        updatePlayStateUI();
                    }
                    break;
                }
                case MEDIA_INFO_BUFFERING_END: {
                    if (pTask == mPlayer) {
                        mPlayer.setBuffering(false);
                        updatePlayStateUI();
                    }
                    break;
                }
                case MEDIA_INFO_VIDEO_NOT_PLAYING: {
                    break;
                }
                case MEDIA_INFO_VIDEO_RENDERING_START: {
                    LogUtil.SubLogUtil.i("---------------->" + info.msg);
                    if (mPlayer != null){
                        mPlayer.mTimeLog2.logTime(mVideoslide.getSubject() + "-------------------------->onInfoChanged" +"\t" + info.code + ":" + info.msg);
                    }
                    if (pTask == mPlayer) {
                        // Rendering start is when the decoder's real frame size is known, so the
                        // surface is refitted from it, and the seek bar gets the duration as its
                        // maximum.
                        resetLayout(pTask.getWisePlayer().getVideoWidth(), pTask.getWisePlayer().getVideoHeight());
                        updatePlayStateUI();
                        if (mSeekBar != null) {
                            mSeekBar.setMax(pTask.getDuration());
                        }
                        mSeekBar.setProgress(pTask.getCurrentPosition());
                        if (mVideoListener != null) {
                            mVideoListener.onVideoPlayProgressUpdated();
                        }
                    }
                    break;
                }
                case MEDIA_INFO_BAD_INTERLEAVING: {
                    break;
                }
                case MEDIA_INFO_NOT_SEEKABLE: {
                    break;
                }
                case MEDIA_INFO_VIDEO_TRACK_LAGGING: {
                    break;
                }
                case MEDIA_INFO_METADATA_UPDATE: {
                    break;
                }
                case MEDIA_INFO_UNSUPPORTED_SUBTITLE: {
                    break;
                }
                case MEDIA_INFO_SUBTITLE_TIMED_OUT: {
                    break;
                }
                case MEDIA_INFO_CDN_SWITCH: {
                    break;
                }
                case MEDIA_INFO_UNKNOWN: {
                    break;
                }
                case MEDIA_INFO_OTHER_UNKNOWN: {
                    break;
                }
                default: {
                    if (pTask == mPlayer) {
                        updatePlayStateUI();
                    }
                }
            }
        }

        @Override
        public void onError(IVideoTask pTask, PlayerConstance.Error error) {
            LogUtil.SubLogUtil.i("100020----------------->onError");
            if (pTask == mPlayer) {
                mPlayer.setLastPosition(pTask.getCurrentPosition());
                mPlayer.setError(true);
                itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updatePlayStateUI();
                        pauseTimerTask();
                    }
                }, 0);
            }
        }

        @Override
        public void onVideoSizeChanged(IVideoTask pTask, int width, int height) {
            // Any size report from the player refits the surface to the new aspect ratio.
            VideoHolder.this.resetLayout(width, height);
        }
    };
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangedListener = new SeekBar.OnSeekBarChangeListener() {
        // Progress captured when a drag starts; -1 means no snapshot is waiting to be restored.
        private int lastProgress = -1;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek, and each change seeks at once; without a player the bar snaps
            // back once to where the drag began, and the snapshot is then discarded.
            if (fromUser) {
                if (mPlayer != null) {
                    tryToSeek(mPlayer, progress);
                } else if (lastProgress >= 0) {
                    seekBar.setProgress(lastProgress);
                    lastProgress = -1;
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
    private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            LogUtil.SubLogUtil.i("000000----------------->surfaceCreated");
            // A new surface is needed before the player can render: an uninitialized player is
            // initialized with it, and an initialized one is reattached to it.
            if (mPlayer == null) {
                return;
            }
            if (!mPlayer.isPlayerInited()) {
                LogUtil.SubLogUtil.i("00000000000000000000");
                if (mVideoslide != null) {
                    VideoShow video = mVideoslide.getVideo();
                    mPlayer.initPlayer(video, holder, mVideoPlayerActionCallback);
                }
            } else {
                mPlayer.setDisplay(holder);
                // Returning to a page whose player had failed retries it; otherwise playback
                // resumes only if autoToPlay was already set.
                if (mPlayer.isError()) {
                    LogUtil.SubLogUtil.i("2222222222222222222222222");
                    reload();
                } else {
                    LogUtil.SubLogUtil.i("33333333333333333333");
                    if (VideoHolder.this.autoToPlay) {
                        tryToStart();
                    }
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            LogUtil.SubLogUtil.i("000000------   -------->surfaceDestroyed"+ mPageItem.getVideoslide().getSubject());
            // Once the surface is gone nothing can be drawn, so playback is paused; surfaceCreated
            // resumes it if autoToPlay is still set.
            tryToPause();
        }
    };
    private SingleClickAgent mClickListener = new SingleClickAgent(new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            // The play icon hides itself and asks for playback with autoToPlay set, which also
            // covers a player that still needs init or prepare.
            if (view == mIconToPlay) {
                mIconToPlay.setVisibility(View.GONE);
                tryToContinue(true);
            } else if (view == mTvBlogPlate) {
                if (mPageItem == null) {
                    return;
                }
                if (mPageItem.getVideoslide() == null) {
                    return;
                }
                if (mListener != null) {
                    mListener.gotoPlateDetails();
                }
            } else if (view == mIvFailed) {
                reload();
            } else if (view == mSurfaceView) {
                // Tapping the video pauses it and clears autoToPlay, so later prepared or surface
                // events do not restart it by themselves.
                autoToPlay = false;
                tryToPause(mPlayer);
            } else if (view == btnToGatherup || view == tvToGatherup) {
                // Collapses the full host text back to the head preview for both the item and the
                // listener, then justUpdate redraws the host area.
                mPageItem.setShowAll(false);
                if (mListener != null) {
                    mListener.setShowAllHost(false);
                }
                justUpdate();
            } else if (view == mCustomView) {
                if (mVideoListener != null) {
                    mVideoListener.showDetailPopup(mCustomView);
                }
            } else if (view == llReward) {
                if (mListener == null) {
                    return;
                }
                mListener.onClickGrade(view);
            } else if (view == mBackView) {
                if (mVideoListener != null) {
                    mVideoListener.finishActivity();
                }
            }

        }
    });
    private boolean erroredRetry;

    /**
     * Inflates the page layout and wires its views; bindPageItem has to run before most public
     * methods, because they dereference mPageItem and mPlayer.
     */
    public VideoHolder(ViewGroup parent) {
        super(parent, R.layout.view_blog_video_item);
        initHolder();
    }

    public View getLayoutBottomButtons() {
        return mLayoutBottomButtons;
    }

    private void initHolder() {
        mLayoutCustomActionbar = itemView.findViewById(R.id.layout_custom_actionbar);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLayoutCustomActionbar.getLayoutParams();
        // Pushes the custom action bar below the status bar, as the page draws behind it.
        params.topMargin = CorelUtils.getStatusBarHeight(HwFansApplication.getContext());
        mCustomView = (ImageView) itemView.findViewById(R.id.ab_options);
        mCustomView.setVisibility(View.VISIBLE);
        mBackView = itemView.findViewById(R.id.back_layout);
        llReward = itemView.findViewById(R.id.ll_reward);
        mTvBlogPlate = (TextView) itemView.findViewById(R.id.noedit_title);
        CorelUtils.setFakeBoldText(mTvBlogPlate, true);
        mIvFailed = (ImageView) itemView.findViewById(R.id.iv_icon_failed);
        mIvFailed.setVisibility(View.GONE);

        mIconToPlay = (ImageView) itemView.findViewById(R.id.iv_to_play);
        mLayoutVideo = itemView.findViewById(R.id.layout_video);
        mSurfaceView = (SurfaceView) itemView.findViewById(R.id.surf_video);
        mIvProgress = itemView.findViewById(R.id.iv_progress);
        mIvProgress.setVisibility(View.GONE);
        mBottomActionController = new BottomActionVideoController(getContext(), (ViewGroup) itemView.findViewById(R.id.fl_bottom_layout));

        mRecyclerHost = (RecyclerView) itemView.findViewById(R.id.recycler_host);
        mRecyclerHost.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mSeekBar = (SeekBar) itemView.findViewById(R.id.seek_bar);
        mSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangedListener);

        mLayoutHostHead = (ViewGroup) itemView.findViewById(R.id.layout_of_host_head);
        mLayoutHostHead.setVisibility(View.VISIBLE);
        mViewHostHead = new BlogVideoHostHeadHolder(mLayoutHostHead);
        mLayoutHostHead.addView(mViewHostHead.itemView);

        mLayoutHostAll = (ViewGroup) itemView.findViewById(R.id.layout_of_host_all);
        mLayoutHostHead.setVisibility(View.VISIBLE);
        btnToGatherup = itemView.findViewById(R.id.btn_gatherup);
        btnToGatherup.setVisibility(View.GONE);

        tvToGatherup = (TextView) itemView.findViewById(R.id.tv_gatherup);
        CorelUtils.setFakeBoldText(tvToGatherup, true);

        mLayoutWholeBottom = (ViewGroup) itemView.findViewById(R.id.fl_bottom_layout);
        mLayoutBottomButtons = itemView.findViewById(R.id.fl_menu_layout);

        mRecyclerHost.setLayoutManager(new TextClickableLinearLayoutManager(getContext()));

        mBlogDetailAdapter = new BlogVideoHostDetailsAdapter();
        // mListener and mVideoListener are still null at construction. updateHostUI sets the
        // listeners again once the holder is bound.
        mBlogDetailAdapter.setOnBlogDetailAction(mListener);
        mBlogDetailAdapter.setVideoListener(mVideoListener);
        // With a cache size of 0, off-screen rows are not kept bound and go back to the recycled
        // pool.
        mRecyclerHost.setItemViewCacheSize(0);
        mBlogDetailAdapter.updateData();
        mRecyclerHost.setAdapter(mBlogDetailAdapter);

        tvToGatherup.setOnClickListener(mClickListener);

        mCustomView.setOnClickListener(mClickListener);
        AssistUtils.setAssist(mCustomView, R.string.ass_option_more);

        mLayoutHostHead.setVisibility(View.VISIBLE);
        mLayoutHostAll.setVisibility(View.GONE);

        mTvBlogPlate.setOnClickListener(mClickListener);

        mIvFailed.setOnClickListener(mClickListener);

        mIconToPlay.setOnClickListener(mClickListener);

        mSurfaceView.setOnClickListener(mClickListener);
        llReward.setOnClickListener(mClickListener);
        mBackView.setOnClickListener(mClickListener);
        AssistUtils.setAssistBack(mBackView);

        // Ties player setup to the surface lifecycle: surfaceCreated initializes or reattaches the
        // player, and surfaceDestroyed pauses it.
        mSurfaceView.getHolder().addCallback(mCallback);

        mLayoutVideo.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            // Last container size handled, so the surface is refitted only when the size really
            // changes and not on every layout pass.
            private int width = 0;
            private int height = 0;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mPlayer == null) {
                    return;
                }
                // Refitting needs the decoder's video size, so it runs only after prepare and
                // skips zero-sized layouts.
                if (mPlayer.isPlayerPrepared()) {
                    int w = Math.abs(left - right);
                    int h = Math.abs(top - bottom);
                    if (w <= 0 || h <= 0) {
                        return;
                    }
                    if (width != w || height != h) {
                        width = w;
                        height = h;
                        resetLayout(mPlayer.getWisePlayer().getVideoWidth(), mPlayer.getWisePlayer().getVideoHeight());
                    }
                }

            }
        });

        VideoSlideListData.Videoslide videoslide = null;
        if (mPageItem != null) {
            videoslide = mPageItem.getVideoslide();
        }
        if (videoslide != null) {
            resetLayout(videoslide.getVideo().getVideowidth(), videoslide.getVideo().getVideoheight());
        }
    }

    /**
     * Refreshes the plate title and the host area without touching the player.
     */
    @Override
    public void justUpdate() {
        super.justUpdate();
        mTvBlogPlate.setText(mPageItem.getVideoslide().getFname());
        updateHostUI(mPosition);
    }

    public void bindPageItem(VideoPagerItem pageItem, int position,
                             OnBlogDetailBaseWholeListener listener, ActionOfVideoListener videoListener) {
        // Binding a different item stops and releases the old item's player and unlinks the old
        // item; binding the same item again skips this, so its player is kept.
        if (mPageItem != null && mPageItem != pageItem) {
            mPageItem.getPlayer().doStop();
            mPageItem.getPlayer().doRelease();
            mPageItem.setVideoHolder(null);
        }
        pageItem.setVideoHolder(this);

        mPageItem = pageItem;
        mPlayer = mPageItem.getPlayer();
        mPosition = position;
        this.mListener = listener;
        this.mVideoListener = videoListener;
        mVideoslide = mPageItem.getVideoslide();

        mViewHostHead.setCallback(mListener, mVideoListener);
        // A freshly bound page initializes and prepares its player but stays paused until the user
        // taps play.
        autoToPlay = false;

        if (mBottomActionController != null) {
            mBottomActionController.bind(this.mListener, pageItem.getVideoslide());
        }
        resetHostUI();

        // Starts the init, prepare, onPrepared chain for the new item's video on this holder's
        // surface.
        mPlayer.initPlayer(mVideoslide.getVideo(), mSurfaceView.getHolder(), true, mVideoPlayerActionCallback);
    }

    /**
     * Always opens the page with the host text collapsed to its head preview, then refreshes the
     * icons and the host area.
     */
    public void resetHostUI() {
        mPageItem.setShowAll(false);
        if (mListener != null) {
            mListener.setShowAllHost(false);
        }
        mTvBlogPlate.setText(mPageItem.getVideoslide().getFname());
        mViewHostHead.setCallback(mListener, mVideoListener);
        updatePlayStateUI();
        updateHostUI(mPosition);
    }

    public RecyclerView getRecyclerHost() {
        return mRecyclerHost;
    }

    private void updateHostUI(final int position) {
        VideoPagerItem pageItem = mPageItem;
        BlogDetailInfo blogInfo = pageItem.getBlogDetailInfo();
        VideoSlideListData.Videoslide videoslide = pageItem.getVideoslide();

        // The options button appears only once detail info is loaded and the post is not a draft;
        // a null detail hides it.
        boolean notDraft = blogInfo != null && !CorelUtils.isValueTrueNotZero(blogInfo.getIsdrafts());
        if (notDraft) {
            mCustomView.setVisibility(View.VISIBLE);
        } else {
            mCustomView.setVisibility(View.GONE);
        }

        if (llReward != null) {
            // The reward entry is shown only when detail info is loaded and its reward flag passes
            // isValueTrueOnlyOne.
            boolean isReward = blogInfo != null ? CorelUtils.isValueTrueOnlyOne(blogInfo.getIsreward()) : false;
            llReward.setVisibility(isReward ? View.VISIBLE : View.GONE);
        }

        if (btnToGatherup != null) {
            BlogFloorInfo hostFloorInfo = pageItem.getHostFloorInfo();
            // The gather-up button is shown only when the host floor has message text; a missing
            // floor counts as empty.
            boolean isEmpty = StringUtil.isEmpty(hostFloorInfo != null ? hostFloorInfo.getMessage() : null);
            btnToGatherup.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
        // In expanded mode the full host list fills its parent, and the adapter is given the
        // current position and listeners and reattached so it rebuilds its rows.
        if (pageItem.isShowAll()) {
            mLayoutHostAll.setVisibility(View.VISIBLE);
            mLayoutHostHead.setVisibility(View.GONE);
            mRecyclerHost.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            mBlogDetailAdapter.setPostion(position);
            mBlogDetailAdapter.setVideoListener(mVideoListener);
            mBlogDetailAdapter.setOnBlogDetailAction(mListener);
            mBlogDetailAdapter.updateData();
            mRecyclerHost.setAdapter(mBlogDetailAdapter);
        } else {
            mLayoutHostAll.setVisibility(View.GONE);
            mLayoutHostHead.setVisibility(View.VISIBLE);
        }

        // The head preview is rebound in both modes, so it is current when the user collapses
        // again.
        mViewHostHead.bind(pageItem, position);
        if (mBottomActionController != null) {
            mBottomActionController.update();
        }
    }

    public void showPraiseAnimal() {
        // Does nothing until the post detail has loaded.
        if (mPageItem.getBlogDetailInfo() == null) {
            return;
        }
        if (mBottomActionController == null) {
            return;
        }
        mBottomActionController.updatePraiseStateUpdate(true);
    }

    /**
     * Releases the bound player; tryToContinue has to initialize it again before it can play.
     */
    public void tryToRelease() {
        if (mPlayer != null) {
            LogUtil.SubLogUtil.i("--------------------------------------------------->" + "tryToRelease");
            mPlayer.doRelease();
        }
    }

    private void tryToPrepare(IVideoTask pTask) {
        if (mPlayer == null) {
            return;
        }
        mPlayer.doPrepare();
    }

    private void tryToStart() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.doStart();
    }

    private void tryToSeek(VideoTask pTask, int pPosition) {
        if (pTask == null) {
            return;
        }
        pTask.doSeekTo(pPosition);
    }

    public void tryToPause() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.doPause();
    }

    private void tryToPause(VideoTask pTask) {
        if (pTask == null) {
            return;
        }
        pTask.doPause();
    }

    /**
     * Clears autoToPlay first so that no later event restarts the stopped player.
     */
    public void tryToStop() {
        autoToPlay = false;
        mPlayer.doStop();
    }

    /**
     * Moves the player one step toward playing: a prepared player starts, an inited one prepares
     * (onPrepared then starts it if autoToPlay), and an uninitialized one is initialized with the
     * surface.
     */
    public void tryToContinue(boolean autoPlay) {
        if (autoPlay) {
            autoToPlay = true;
        }
        if (mPlayer.isPlayerInited()) {
            if (mPlayer.isPlayerPrepared()) {
                tryToStart();
            } else {
                tryToPrepare(mPlayer);
            }
        } else {
            // While the surface is still being created, init is left to surfaceCreated, which
            // performs it once the surface exists.
            if (mSurfaceView == null || mSurfaceView.getHolder().isCreating()) {
                return;
            }
            VideoShow video = mVideoslide.getVideo();
            mPlayer.initPlayer(video, mSurfaceView.getHolder(), mVideoPlayerActionCallback);
        }

        updatePlayStateUI();
    }

    private void reload() {
        // Only the first retry after a successful prepare records the resume position, so repeated
        // failing retries keep the original point until onPrepared clears the flag.
        if (!erroredRetry) {
            this.erroredRetry = true;
            mPlayer.setLastPosition(mPlayer.getCurrentPosition());
        }
        // Release followed by tryToContinue(true) rebuilds the player from scratch and starts it
        // once prepared.
        tryToRelease();
        tryToContinue(true);

    }

    /**
     * Returns 0 when no player is bound, so the seek bar resets instead of failing.
     */
    private int getCurrentPosition() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    private void startTimerTask() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // Cancelling first keeps a single periodic task even when start is requested several
        // times.
        this.pauseTimerTask();
        // The bar is updated once right away because the first timed update waits 300
        // milliseconds.
        if (mSeekBar != null) {
            mSeekBar.setProgress(this.getCurrentPosition());
        }
        if (mVideoListener != null) {
            mVideoListener.onVideoPlayProgressUpdated();
        }
        this.mTask = new TimerTask() {

            @Override
            public void run() {
                updatePlayStateUI();
                if(mSeekBar!=null) {
                    mSeekBar.setProgress(getCurrentPosition());
                }
                if (mVideoListener != null) {
                    mVideoListener.onVideoPlayProgressUpdated();
                }
            }
        };
        // The update period is a hundredth of the duration, kept between 100 and 1000; a duration
        // of 60000 gives 600, 5000 gives 100 and 300000 gives 1000.
        long spacing = Math.max(Math.min(mPlayer.getDuration() / 100, 1000L), 100L);
        mTimer.schedule(mTask, 300, spacing);
    }

    /**
     * Cancels only the current task and keeps the Timer for the next start; releaseTimer cancels
     * the Timer itself.
     */
    private void pauseTimerTask() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    private void releaseTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Asks the existing player to reload the same video onto the current surface, whereas the
     * private reload releases the player and initializes it again.
     */
    public void reLoad() {
        mPlayer.doReload(mPageItem.getVideoslide().getVideo(), mSurfaceView.getHolder(), mVideoPlayerActionCallback);
    }

    /**
     * Fits the surface using the width and height stored with the post, before or without decoder
     * dimensions; it does nothing when no item or videoslide is bound.
     */
    public void onPagePrepared() {
        VideoSlideListData.Videoslide videoslide = null;
        if (mPageItem != null) {
            videoslide = mPageItem.getVideoslide();
        }
        if (videoslide == null) {
            return;
        }
        resetLayout(videoslide.getVideo().getVideowidth(), videoslide.getVideo().getVideoheight());
    }

    protected void updatePlayStateUI() {

        // Posted so that callers on other threads, such as the progress TimerTask, change the
        // icons only on the main thread.
        itemView.post(new Runnable() {
            @Override
            public void run() {
                if (mPlayer == null) {
                    mIvProgress.setVisibility(View.GONE);
                    mIconToPlay.setVisibility(View.GONE);
                    mIvFailed.setVisibility(View.GONE);
                    return;
                }
                // The spinner shows while preparing, or while buffering unless an error has
                // occurred; the play icon shows only for a prepared, idle, error-free player that
                // is not playing; the failed icon follows the error flag.
                boolean showProgress = mPlayer.isPlayerPreparing() || (mPlayer.isBuffering() && !mPlayer.isError());

                boolean playing = mPlayer.getWisePlayer() != null && mPlayer.getWisePlayer().isPlaying();
                mIvProgress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
                mIconToPlay.setVisibility(mPlayer.isPlayerPrepared() && !showProgress && !mPlayer.isError() && !playing
                        ? View.VISIBLE : View.GONE);
                mIvFailed.setVisibility(mPlayer.isError() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Fits the video inside the surface's parent while keeping its aspect ratio, leaving bars top
     * and bottom or left and right.
     */
    private void resetLayout(final int videoWidth, final int videoHeight) {
        itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int viewWidth = ((View) mSurfaceView.getParent()).getMeasuredWidth();
                int viewHeight = ((View) mSurfaceView.getParent()).getMeasuredHeight();
                // A zero measurement means the parent has not been laid out yet; the layout-change
                // listener refits later once the player is prepared.
                if (viewWidth == 0 || viewHeight == 0) {
                    return;
                }
                // For example, a 1920 by 1080 video in a 1080 by 1920 parent gives 1.78 against
                // 0.56, so the width is 1080 and the height is 1080 times 1080 divided by 1920,
                // rounded to 608.
                if (videoWidth * 1.0f / viewWidth > videoHeight * 1.0f / viewHeight) { // 上下留边
                    mSurfaceView.getLayoutParams().width = viewWidth;
                    mSurfaceView.getLayoutParams().height = Math.round(videoHeight * 1.0f * viewWidth / videoWidth);
                    mSurfaceView.requestLayout();
                } else if (videoWidth * 1.0f / viewWidth == videoHeight * 1.0f / viewHeight) { // 不留边
                    mSurfaceView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mSurfaceView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else { // 左右留边
                    // For example, a 480 by 1280 video in a 1080 by 1920 parent gets a height of
                    // 1920 and a width of 480 times 1920 divided by 1280, which is 720.
                    mSurfaceView.getLayoutParams().width = Math.round(videoWidth * 1.0f * viewHeight / videoHeight);
                    mSurfaceView.getLayoutParams().height = viewHeight;
                }
                mSurfaceView.requestLayout();
            }
        }, 0);
    }


}
