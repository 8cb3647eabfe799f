/*
 * Shows one video post as a page of a pager: a SurfaceView-backed player, a collapsible list of
 * the host's floors, a bottom action bar, and lazily built comment, options and popup dialogs.
 * newInstance stores the page data, seeds the detail info and location, and sets pageIndex before
 * attachment. initView then binds the views, wires the shared click dispatcher, surface callback
 * and host adapter, and ends with refreshPageViews. Playback is driven by onVisibilityChanged,
 * onResume and onPause through the userVisible, playRequested and resumedOnce flags. Network
 * actions go through ActivityTracker with callback objects that hold this fragment and update it
 * when results arrive.
 */
package com.dorbebex.club.module.forum.fragment.details;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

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
import com.dorbebex.club.bean.forum.VideoPagerItemData;
import com.dorbebex.club.bean.forum.VideoShow;
import com.dorbebex.club.bean.forum.VideoSlideListData;
import com.dorbebex.club.bean.forum.blog_location.BlogDetailLocation;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.BlogVideoHostDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.holder.BlogVideoHostHeadHolder;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.layoutmananger.TextClickableLinearLayoutManager;
import com.dorbebex.club.module.forum.popup.BlogPopupWindow;
import com.dorbebex.club.module.openbeta.activity.OpenBateActivity;
import com.dorbebex.club.video_player.imp.IVideoCallbackIMP;
import com.dorbebex.club.video_player.imp.IVideoTaskIMP;
import com.dorbebex.club.video_player.imp.VideoTaskIMP;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.BottomActionBar;
import unnamed.PopupUtils;
import unnamed.ViewUtils;
import unnamed.StringUtils;
import unnamed.ClickDispatcher;
import unnamed.LoadMoreListener;
import unnamed.ReplyFactory;
import unnamed.FavoriteCallback;
import unnamed.RewardCallback;
import unnamed.ToastUtils;
import unnamed.FollowCallback;
import unnamed.LocationCallback;
import unnamed.PageLoadCallback;
import unnamed.AuthorCallback;
import unnamed.MediaStateListener;
import unnamed.SharePanelCallback;
import unnamed.CommentPanelCallback;
import unnamed.ProgressTask;
import unnamed.ResizeRunnable;
import unnamed.VideoCallbackAdapter;
import unnamed.HostPanelListener;
import unnamed.SeekListener;
import unnamed.ClickRouter;
import unnamed.ShareController;
import unnamed.SurfaceCallback;
import unnamed.LayoutChangeListener;
import unnamed.ControllerCallback;
import unnamed.ShareListener;
import unnamed.ShareManager;
import unnamed.VoteCallback;
import unnamed.ReportCallback;
import unnamed.MediaHelper;
import unnamed.CommentDialog;
import unnamed.BlogDetailsCallbacks;
import unnamed.OptionsPanel;
import unnamed.DialogUtils;
import unnamed.DensityUtils;
import unnamed.ReportDialog;
import unnamed.TextUtils2;
import unnamed.ForumRouter;
import unnamed.NonNull;
import unnamed.AccessibilityUtils;
import unnamed.ShareUrlBuilder;
import unnamed.ActivityTracker;
import unnamed.ShareTextFormatter;
import unnamed.CollectionUtils;

/**
 * 视频Fragment
 */
public class BlogDetailsVideoPageItemFragment extends BaseBlogDetailsFragment implements BlogDetailsCallbacks, MediaStateListener {

    /**
     * 视频位置
     */
    public int pageIndex;
    /**
     * 判断是否可见
     */
    public boolean userVisible;
    /**
     * surface 是否准备好
     */
    public boolean surfaceReady;

    /**
     * Set true when onResume (after the first) or onVisibilityChanged(true) asks for playback, and
     * cleared by pausePlayback, stopPlayback, preparePlayback and onPause.
     */
    public boolean playRequested = false;
    public boolean reloadPending = false;

    /**
     * Stays false until the first onResume finishes, so that first resume, and any pause before
     * it, leave the player alone; the first start comes from onVisibilityChanged instead.
     */
    public boolean resumedOnce = false;

    /**
     * 视频回调
     */
    public IVideoCallbackIMP videoCallback = new VideoCallbackAdapter(this);
    /**
     * seek点击
     */
    public SeekBar.OnSeekBarChangeListener seekListener = new SeekListener(this);

    /**
     * Built during field initialization, so it exists before initView hands it to the head holder,
     * host adapter, bottom bar and dialogs; createMediaHelper registers this fragment on it as the
     * MediaStateListener.
     */
    public MediaHelper mediaHelper = createMediaHelper();
    /**
     * 电影播放显示需要ActionBar
     */
    public View actionBarLayout;
    /**
     * 视频布局
     */
    public View videoLayout;
    /**
     * Overlay views bound in initView; failedIcon and progressIcon start hidden, and failedIcon is
     * hidden again when onVisibilityChanged reloads a player that is in error.
     */
    public ImageView failedIcon;
    public ImageView playIcon;
    public View progressIcon;
    public SeekBar seekBar;

    /**
     * Created in initView; refreshPageViews and showHostAll call it without a null check, so they
     * must not run before initView.
     */
    public BlogVideoHostHeadHolder hostHeadHolder;
    /**
     * Both are built on first use by showOptionsPanel and showCommentDialog, then kept and reused;
     * every other method that touches them checks for null first.
     */
    public OptionsPanel optionsPanel;
    public CommentDialog commentDialog;
    public BottomActionBar bottomActionBar;

    public View rewardLayout;

    /**
     * The host panel has two states: the head container alone when collapsed, or the full list
     * container when showHostAll(true) expands it.
     */
    public View hostLayout;
    public RecyclerView hostRecycler;
    public ViewGroup hostHeadContainer;
    public ViewGroup hostAllContainer;

    /**
     * Visible only while the full host list is expanded; showHostAll toggles it together with the
     * two containers.
     */
    public View gatherUpButton;
    public TextView gatherUpText;


    public ImageView mCustomView;
    /**
     * One dispatcher serves the back, options and title views, the reward layout, failed and play
     * icons, the surface and the gather-up text; ClickRouter tells them apart, and
     * releaseResources clears it.
     */
    public ClickDispatcher mClickListener = new ClickDispatcher(new ClickRouter(this));
    /**
     * 播放器部分
     */
    public final VideoTaskIMP mPlayer = new VideoTaskIMP();

    public SurfaceView mSurfaceView;
    /**
     * Added to the surface holder in initView, and also invoked directly there when the holder is
     * not in the middle of creating its surface.
     */
    public SurfaceHolder.Callback mCallback = new SurfaceCallback(this);
    /**
     * Set by setVideoData from newInstance; when null, onDealView and onActivityCreated return
     * early, while many other methods dereference it directly.
     */
    public VideoPagerItemData videoData;

    /**
     * Created on the first showPagePopup and reused; its anchor stays the view passed that first
     * time.
     */
    public BlogPopupWindow popupWindow;
    /**
     * Told of every showHostAll call before the panel's views change.
     */
    public HostPanelListener hostPanelListener;
    /**
     * 进度条定时器
     */
    public Timer progressTimer;
    /**
     * The ProgressTask currently scheduled on progressTimer; startProgressUpdates cancels it
     * before scheduling a new one.
     */
    public TimerTask mTask;
    /**
     * Reports which pager page is current; isCurrentPage compares it with pageIndex and answers
     * false while it is null, including after releaseResources.
     */
    public PageIndexProvider pageIndexProvider;
    public boolean hostAllShown;

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_video_page_item;
    }

    @Override
    public Toolbar initToolbar() {
        //隐藏
        return null;
    }

    @Override
    public int Vd() {
        //隐藏
        return 0;
    }

    @Override
    public int Ld() {
        return 0;
    }

    @Override
    public boolean Xb() {
        return true;
    }

    @Override
    public void Mf() {

    }

    /**
     * 处理界面
     */
    @Override
    public void onDealView() {
        // Without page data the base class's view handling is skipped entirely.
        if (videoData == null) {
            return;
        }
        super.onDealView();
    }

    /**
     * Delegates with page 0 and destination position 0, so the location starts at the first page
     * with no target floor.
     */
    public static BlogDetailsVideoPageItemFragment newInstance(@NonNull VideoPagerItemData pagemodel, int position) {
        return newInstance(pagemodel, 0, 0, position);
    }

    /**
     * pageIndex is written before the fragment is attached, so initView can already pass it to the
     * head holder.
     */
    public static BlogDetailsVideoPageItemFragment newInstance(@NonNull final VideoPagerItemData pagemodel, int page, int desPosition, final int position) {
        BlogDetailsVideoPageItemFragment fragment = new BlogDetailsVideoPageItemFragment();

        // May be null; initInfoIfNeeded then leaves the detail info unset and later loading goes
        // through loadLocation.
        BlogDetailInfo blogDetailInfo = pagemodel.getBlogDetailInfo();

        fragment.setVideoData(pagemodel);

        /* 处理主帖信息*/
        fragment.initInfoIfNeeded(blogDetailInfo);

        fragment.d(blogDetailInfo);

        fragment.initLocation(blogDetailInfo, page, desPosition);

        fragment.pageIndex = position;

        return fragment;
    }

    /**
     * 尚无主帖信息时初始化主楼信息
     */
    private void initInfoIfNeeded(BlogDetailInfo blogDetailInfo) {
        // Seeds the info only when none is set yet and a non-null one is given; an already present
        // info is kept.
        if (getDetailInfo() == null && blogDetailInfo != null) {
            Ab(true);

            setDetailInfo(blogDetailInfo);
        }
    }

    private BlogDetailsVideoPageItemFragment initLocation(BlogDetailInfo blogDetailInfo, int page, int desPosition) {
        // Both current-page values get the same page, e.g. newInstance(data, 3, 45, 0) sets them
        // to 3 and the target position to 45 before the location is updated from the info.
        getLocation().setCurrentPages(page, page).setDesPosition(desPosition);
        getLocation().update(blogDetailInfo);

        return this;
    }

    /**
     * 初始化ActionBar
     */
    @Override
    public void initActionBar() {
        // All three action bar views share mClickListener, which routes each click by its view.
        mBackView = (ImageView) $(R.id.noedit_break);
        mTitleView = (TextView) $(R.id.noedit_title);
        mCustomView = (ImageView) $(R.id.ab_options);
        mCustomView.setVisibility(View.VISIBLE);

        mBackView.setOnClickListener(mClickListener);
        mCustomView.setOnClickListener(mClickListener);
        mTitleView.setOnClickListener(mClickListener);

        ViewUtils.a(mTitleView, true);

        AccessibilityUtils.setContentDescription(mBackView, R.string.ass_btn_back);
        AccessibilityUtils.setContentDescription(mCustomView, R.string.ass_option_more);

        // Hides the options button for drafts; see updateOptionsVisibility.
        updateOptionsVisibility(getDetailInfo());
    }

    @Override
    public void initView() {
        actionBarLayout = $(R.id.layout_custom_actionbar);
        videoLayout = $(R.id.layout_video);
        mSurfaceView = (SurfaceView) $(R.id.surf_video);
        failedIcon = (ImageView) $(R.id.iv_icon_failed);
        playIcon = (ImageView) $(R.id.iv_to_play);
        progressIcon = $(R.id.iv_progress);
        seekBar = (SeekBar) $(R.id.seek_bar);
        rewardLayout = $(R.id.ll_reward);
        // Reward stays hidden until refreshPageViews() decides from the loaded info.
        rewardLayout.setVisibility(View.GONE);

        hostLayout = $(R.id.layout_of_host);
        hostRecycler = (RecyclerView) $(R.id.recycler_host);

        // The bottom bar builds itself inside fl_bottom_layout; it is filled with the media helper
        // and slide later in this method.
        bottomActionBar = new BottomActionBar(getContext(), (ViewGroup) $(R.id.fl_bottom_layout));

        failedIcon.setVisibility(View.GONE);
        progressIcon.setVisibility(View.GONE);
        seekBar.setOnSeekBarChangeListener(seekListener);

        hostLayout.setVisibility(View.VISIBLE);
        hostHeadContainer = (ViewGroup) $(R.id.layout_of_host_head);
        hostHeadContainer.setVisibility(View.VISIBLE);

        // The holder's itemView is added to the head container by hand, since it is not managed by
        // a RecyclerView.
        hostHeadHolder = new BlogVideoHostHeadHolder(hostHeadContainer);
        hostHeadHolder.b(mediaHelper, mediaHelper);
        hostHeadContainer.addView(hostHeadHolder.itemView);
        hostHeadHolder.Te(pageIndex);

        hostAllContainer = (ViewGroup) $(R.id.layout_of_host_all);
        gatherUpButton = $(R.id.btn_gatherup);
        gatherUpText = (TextView) $(R.id.tv_gatherup);

        ViewUtils.a(gatherUpText, true);

        // Must precede the rest of setup that relies on mController; initController returns early
        // and leaves mController and sUa unset when no activity is attached.
        initController();

        At();//首先更新，注意顺序

        BlogVideoHostDetailsAdapter hostAdapter = new BlogVideoHostDetailsAdapter();
        hostAdapter.c(mediaHelper);
        hostAdapter.a(mediaHelper);

        // From here jc holds the host adapter; most callers check it for null, but scrollToPage,
        // onDataLoaded and showHostAll use it directly.
        jc = hostAdapter;

        jc.Zl();

        hostRecycler.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        hostRecycler.setLayoutManager(new TextClickableLinearLayoutManager(getContext()));
        // A cache size of 0 sends offscreen rows straight to the recycled view pool instead of
        // keeping them bound.
        hostRecycler.setItemViewCacheSize(0);
        hostRecycler.setAdapter(jc);

        // The host list starts collapsed: gather-up hidden and full container hidden, head
        // container visible.
        gatherUpButton.setVisibility(View.GONE);
        hostAllContainer.setVisibility(View.GONE);

        rewardLayout.setOnClickListener(mClickListener);
        failedIcon.setOnClickListener(mClickListener);
        playIcon.setOnClickListener(mClickListener);
        mSurfaceView.setOnClickListener(mClickListener);
        mSurfaceView.getHolder().addCallback(mCallback);
        gatherUpText.setOnClickListener(mClickListener);

        // surface 不在创建过程中时，手动触发 surfaceCreated
        if (!mSurfaceView.getHolder().isCreating()) {
            mCallback.surfaceCreated(mSurfaceView.getHolder());
        }
        // Layout changes of the video area are reported to LayoutChangeListener.
        videoLayout.addOnLayoutChangeListener(new LayoutChangeListener(this));

        bottomActionBar.a(mediaHelper, getVideoslide());

        // Needs a slide with a video object; a zero width or height makes postVideoSize skip the
        // resize.
        postVideoSize(getVideoslide().getVideo().getVideowidth(), getVideoslide().getVideo().getVideoheight());

        // Runs last, after every view, the adapter and the head holder exist, since
        // refreshPageViews uses them without null checks.
        refreshPageViews();
    }

    /**
     * 创建媒体帮助类
     */
    private MediaHelper createMediaHelper() {
        // The helper receives this fragment twice: through f and as the MediaStateListener.
        MediaHelper mediaHelper = new MediaHelper();
        mediaHelper.f(this);
        mediaHelper.a((MediaStateListener) this);
        return mediaHelper;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (videoData == null) {
            return;
        }

        if (actionBarLayout != null) {
            //沉浸式状态栏和ActionBar处理
            int statusBarHeight = ViewUtils.getStatusBarHeight(HwFansApplication.getContext());
            // Pushes the custom action bar down by the status bar height so it sits below the
            // immersive status bar.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) actionBarLayout.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
        }
    }

    private void initController() {
        if (getBaseActivity() == null) {
            return;
        }
        // The controller and share manager are shared base-class fields; their listeners point
        // back here and are detached in releaseResources.
        mController = ShareController.a(getBaseActivity(), true);
        mController.a(new ControllerCallback(this));

        sUa = ShareManager.a(getBaseActivity());
        sUa.a(new ShareListener(this));
    }

    @Override
    public void refreshHostViews() {
        // Both null checks let this run before initView has built the adapter and head holder.
        if (jc != null) {
            jc.yw();
        }
        if (hostHeadHolder != null) {
            hostHeadHolder.Te(pageIndex);
        }
    }

    @Override
    public void refreshPageViews() {
        // Order matters: host views refresh first, then the comment dialog is collapsed without an
        // update and the options panel closed, then the bottom bar and reward layout are
        // refreshed.
        refreshHostViews();

        hideCommentDialog(false);

        dismissOptionsPanel();

        // The head holder gets the current page index after refreshHostViews(), which also set it.
        hostHeadHolder.Te(getPageIndex());

        if (bottomActionBar != null) {
            bottomActionBar.update();
        }

        if (rewardLayout != null) {
            BlogDetailInfo blogInfo = this.bb();
            // Missing detail info counts as no reward, so the reward layout stays hidden until
            // info arrives.
            boolean isReward = blogInfo != null ? ViewUtils._h(blogInfo.getIsreward()) : false;

            rewardLayout.setVisibility(isReward ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void initData() {
        // Without detail info nothing happens here; loading then starts from refreshPageState
        // through loadLocation.
        if (getDetailInfo() != null) {

            refreshHostViews();

            // No effect until the comment dialog has been created.
            updateCommentDialog(false, 0);
        }
    }

    @Override
    public BlogDetailInfo getDetailInfoAt(int position) {
        // One page holds one post, so the position is ignored.
        return getDetailInfo();
    }

    @Override
    public void showOptionsPanel() {
        BlogDetailInfo blogDetailInfo = getDetailInfo();

        // The panel needs the host floor; without it any open panel is closed and the host list
        // collapsed.
        if (blogDetailInfo != null && blogDetailInfo.getHostFloorInfo() != null) {
            if (optionsPanel == null) {
                SharePanelCallback panelCallback = new SharePanelCallback(this);
                optionsPanel = OptionsPanel.a((BaseActivity) getActivity(), panelCallback);
            }
            optionsPanel.a(mediaHelper, mediaHelper);
            // The host list is expanded while the options panel shows; closeOptionsPanel collapses
            // it again.
            showHostAll(true);
            DialogUtils.b(optionsPanel, true);
        } else {
            closeOptionsPanel();
        }
    }

    public void closeOptionsPanel() {
        DialogUtils.b(optionsPanel);
        showHostAll(false);
    }

    @Override
    public void toggleCommentDialog() {
        if (commentDialog != null && commentDialog.isShowing()) {
            dismissCommentDialog();
        } else {
            showCommentDialog();
        }
    }

    @Override
    public void Dt() {
        // These three forward to the host adapter only when it exists.
        if (jc != null) {
            jc.Dt();
        }
    }

    @Override
    public void Zd() {
        if (jc != null) {
            jc.xw();
        }
    }

    @Override
    public void Gt() {
        if (jc != null) {
            jc.Gt();
        }
    }

    @Override
    public void showPagePopup(View view) {
        BlogDetailInfo blogDetailInfo = getDetailInfo();
        if (blogDetailInfo == null) {
            return;
        }

        BlogFloorInfo blogFloorInfo = getHostFloorInfo();
        if (blogFloorInfo == null) {
            return;
        }

        // Built once; the anchor view is fixed on that first call.
        if (popupWindow == null) {
            popupWindow = new BlogPopupWindow((BaseActivity) getActivity());
            popupWindow.a(HUa);
            popupWindow.setAnchorView(view);
        }

        // Editing needs a non-empty mtype, no debate on the post and the current user as author,
        // e.g. an own post with mtype set but a debate attached gives canEdit false.
        boolean hasAuthority = !StringUtils.isEmpty(blogFloorInfo.getMtype());

        boolean isSelf = isSelf(blogFloorInfo.getAuthorid());
        Debate debate = blogDetailInfo.getDebate();

        boolean canEdit = hasAuthority && debate == null && isSelf;

        // 添加 可否被管理的参数
        boolean isBeingAdministered = false;
        if (blogDetailInfo != null) {
            // Management is offered when the moderator flag is set and the mode menu list is not
            // empty.
            boolean hasAuth = ViewUtils.Zh(blogDetailInfo.getIsmoderator());
            isBeingAdministered = hasAuth && !CollectionUtils.isEmpty(blogDetailInfo.getModemenus());
        }

        popupWindow.setData(BlogPopupWindow.a(isSelf, canEdit, isBeingAdministered, blogDetailInfo));
        // Shows the popup with offsets of 6 dp and 16 dp converted to pixels.
        PopupUtils.a(popupWindow, DensityUtils.dp2px(6.0F), DensityUtils.dp2px(16.0F));
    }

    @Override
    public void dismissPopup() {
        super.dismissPopup();
        // Besides the base class's popup, this fragment's own popup window is dismissed too.
        PopupUtils.a(popupWindow);
    }

    @Override
    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void scrollToPosition(int position, int value) {
        // Scrolling targets the comment dialog's list, so it does nothing until that dialog
        // exists.
        if (commentDialog == null) {
            return;
        }
        commentDialog.z(position, value);
    }

    @Override
    public void dismissCommentDialog() {
        DialogUtils.b(commentDialog);
    }

    @Override
    public void stopRefresh() {
        if (commentDialog != null) {
            commentDialog.G();
        }
    }

    @Override
    public long getTid() {
        // Returns 0 when no slide is set. Callers such as openBateActivity() treat 0 as no thread.
        return getVideoslide() != null ? getVideoslide().getTid() : 0L;
    }

    @Override
    public String getAuthor() {
        // Dereferences the slide without a null check, unlike getTid.
        return getVideoslide().getAuthor();
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_blog_details);
    }

    @Override
    public String getShareUrl() {
        // Built from getTid, which may be 0 when no slide is set.
        return ShareUrlBuilder.Wa(getTid());
    }

    @Override
    public void jb() {
        ForumRouter.Va(getTid());
    }

    @Override
    public void openBateActivity() {
        // Needs a positive thread id and passing network and login checks; the id is passed as an
        // int extra under "tid".
        if (getTid() > 0L) {
            if (checkNetAndLoginState()) {
                Intent intent = new Intent(getActivity(), OpenBateActivity.class);
                intent.putExtra("tid", (int) getTid());
                startActivity(intent);
            }
        }
    }

    private int getCurrentPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void showCommentDialog() {
        if (getActivity() == null) return;

        BlogDetailInfo blogDetailInfo = getDetailInfo();

        // The dialog opens only when the post list holds more than a lone host post: [host]
        // dismisses, while [host, reply] or [reply] opens it.
        if (blogDetailInfo != null && !CollectionUtils.isEmpty(blogDetailInfo.getPostlist())) {
            if (blogDetailInfo.getPostlist().size() != 1 || !blogDetailInfo.getPostlist().get(0).isHostPost()) {
                if (commentDialog == null) {
                    CommentPanelCallback panelCallback = new CommentPanelCallback(this);
                    commentDialog = CommentDialog.a((BaseActivity) getActivity(), this, panelCallback);
                    commentDialog.a(mediaHelper);
                }

                DialogUtils.b(commentDialog, true);

                return;
            }
        }

        dismissCommentDialog();
    }

    @Override
    public void onFollowClick() {
        if (!checkNetAndLoginState()) {
            return;
        }
        BlogDetailInfo blogDetailInfo = getDetailInfo();
        // Needs both the detail info and the slide; either being null ends the click without
        // action.
        VideoSlideListData.Videoslide videoslide = videoData.getVideoslide();
        if (blogDetailInfo == null || videoslide == null) {
            return;
        }
        // A positive follow state runs unfollowAuthor(); zero or below runs followAuthor().
        if (blogDetailInfo.getIsfollow() > 0) {
            unfollowAuthor();
        } else {
            followAuthor();
        }
    }

    @Override
    public void unfollowAuthor() {
        final BlogFloorInfo hostFloorInfo = getHostFloorInfo();
        VideoPagerItemData pagemodel = videoData;
        VideoSlideListData.Videoslide video = pagemodel.getVideoslide();
        // Uses the host floor's author when that floor is loaded, otherwise falls back to the
        // slide's author id.
        long authorId = hostFloorInfo != null ? getHostFloorInfo().getAuthorid() : video.getAuthorid();
        ActivityTracker.h(getActivity(), authorId, new FollowCallback(this));
    }

    @Override
    public void followAuthor() {
        BlogFloorInfo hostFloorInfo = getHostFloorInfo();
        // Unlike unfollowAuthor, following has no fallback and does nothing until the host floor
        // is loaded.
        if (hostFloorInfo == null) {
            return;
        }

        ActivityTracker.e(getActivity(), hostFloorInfo.getAuthorid(), new AuthorCallback(this));
    }

    @Override
    public void onFavoriteClick() {
        // The slide and info are read before the login check and handed to FavoriteCallback with
        // the favourite id.
        VideoSlideListData.Videoslide video = getVideoslide();

        BlogDetailInfo blogDetailInfo = getDetailInfo();
        if (!checkNetAndLoginState()) {
            return;
        }

        ActivityTracker.g(getActivity(), video.getFavid(), new FavoriteCallback(this, video, blogDetailInfo));
    }

    public void updateVideoSize() {
        postVideoSize(getVideoslide().getVideo().getVideowidth(), getVideoslide().getVideo().getVideoheight());
    }

    /**
     * 恢复重置
     */
    public void refreshPageState() {
        // Only the current page shows its surface and loads data; any other page stops playback
        // and hides its surface.
        if (isCurrentPage()) {
            mSurfaceView.setVisibility(View.VISIBLE);
            failedIcon.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            /** 已经加载过信息，则不必再重新载入**/
            if (getDetailInfo() != null) {
                // Info is known but the host floor is missing, so page 1 is requested; known info
                // skips a full location load.
                if (getHostFloorInfo() == null) {
                    loadPage(1);
                }

                refreshHostViews();

                updateCommentDialog(false, 0);
            } else {
                loadLocation(getLocation());
            }
        } else {
            stopPlayback();
            mSurfaceView.setVisibility(View.GONE);
        }
    }

    public void pausePlayback() {
        logCurrentMethod();
        // playRequested is cleared before the player is paused, so the request flag never outlives
        // the pause.
        playRequested = false;
        mPlayer.doPause();
    }

    public void stopPlayback() {
        logCurrentMethod();
        playRequested = false;
        mPlayer.doStop();
    }

    public void preparePlayback() {
        // Clears the play request and asks the player to prepare without starting.
        playRequested = false;
        prepare(mPlayer);
    }

    @Override
    public VideoPagerItemData getPagerItemData(int position) {
        return videoData;
    }

    @Override
    public VideoSlideListData.Videoslide getVideoslide() {
        // Null-safe: returns null when no page data was set.
        return videoData == null ? null : videoData.getVideoslide();
    }

    @Override
    public void onRewardClick() {
        if (!checkNetAndLoginState()) {
            return;
        }
        VideoSlideListData.Videoslide video = getVideoslide();
        BlogDetailInfo blogDetailInfo = getDetailInfo();
        // The thread id comes from the slide here, not from getTid, and is passed to
        // RewardCallback with the slide and info.
        long tid = video.getTid();
        ActivityTracker.d(getActivity(), tid, new RewardCallback(this, tid, video, blogDetailInfo));
    }

    @Override
    public void wt() {
        if (commentDialog != null) commentDialog.ka(false);
    }

    private void updateCommentDialog(boolean update, int desPosition) {
        if (commentDialog == null) {
            return;
        }

        BlogDetailInfo blogDetailInfo = getDetailInfo();

        // ka(true) is called at most once, on the first loaded non-host post, and only when the
        // info reports replies above 0; a(update, desPosition) runs in every case.
        if (blogDetailInfo != null && blogDetailInfo.getReplies() > 0) {
            List<BlogFloorInfo> postlist = blogDetailInfo.getPostlist();
            if (!CollectionUtils.isEmpty(postlist)) {
                for (BlogFloorInfo item : postlist) {
                    if (!item.isHostPost()) {
                        //存在非楼主的帖子
                        commentDialog.ka(true);
                        break;
                    }
                }
            }
        }

        commentDialog.a(update, desPosition);
    }

    @Override
    public void refreshState(boolean isJustHost) {
        hideCommentDialog(false);

        if (bottomActionBar != null) {
            bottomActionBar.update();
        }

        if (jc != null) {
            // Host-only mode re-sets the adapter on the recycler to rebuild every row; the normal
            // mode only notifies a data change. Both call Yl first.
            if (isJustHost) {
                jc.Yl();
                hostRecycler.setAdapter(jc);
            } else {
                jc.Yl();
                jc.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void replyToFloor(BlogFloorInfo blogFloorInfo) {
        super.replyToFloor(blogFloorInfo);

        // After the base class handles the reply, the comment dialog scrolls to that floor's
        // position.
        locateFloor(blogFloorInfo, null);
    }

    @Override
    public void onVoteClick(BlogFloorInfo blogFloorInfo) {
        if (!checkNetAndLoginState()) {
            return;
        }

        BlogDetailInfo blogDetailInfo = getDetailInfo();
        VideoSlideListData.Videoslide video = getVideoslide();
        // The thread id is read twice, once for the callback and once for the request, both
        // through getTid.
        long tid = getTid();
        ActivityTracker.a(getActivity(), getTid(), blogFloorInfo, new VoteCallback(this, blogFloorInfo, tid, video, blogDetailInfo));
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void scrollToPage(int position) {
        // Scans rows in order and scrolls the first row whose floor page index is at least
        // position to the top; rows without a floor count as 0. With page indexes [0, 1, 1, 2] and
        // position 2 it scrolls to row 3; if none qualifies nothing scrolls.
        for (int i = 0; i < jc.getItemCount(); i++) {
            BaseBlogDetailsAdapter.ItemData itemData = (BaseBlogDetailsAdapter.ItemData) jc.zb(i).getData();

            int curItemPosition = 0;
            if (itemData != null) {
                final BlogFloorInfo blogFloorInfo = itemData.Rb;
                if (blogFloorInfo != null) {
                    curItemPosition = blogFloorInfo.getAtPageIndex();
                }
            }

            if (curItemPosition >= position) {
                ((LinearLayoutManager) hostRecycler.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    @Override
    public void loadPage(int pageLoadType) {
        VideoSlideListData.Videoslide videoslide = videoData.getVideoslide();
        BlogDetailInfo blogDetailInfo = getDetailInfo();
        // Positive values are used as the page number, anything else becomes 1, e.g. loadPage(0)
        // and loadPage(-2) both request page 1.
        int page = pageLoadType > 0 ? pageLoadType : 1;
        long tid = getTid();

        // Author id 0 and page size 1 are passed along with the page; loadLocation uses 0 as the
        // author id when not filtering to the host.
        ActivityTracker.a(getActivity(), 0L, tid, page, 1, new PageLoadCallback(this, videoslide, blogDetailInfo));
    }

    @Override
    public void onReplyToFloor(BlogFloorInfo blogFloorInfo, CommentInfos.CommentItemInfo commentItemInfo) {
        super.onReplyToFloor(blogFloorInfo, commentItemInfo);

        locateFloor(blogFloorInfo, commentItemInfo);

    }

    private void locateFloor(BlogFloorInfo blogFloorInfo, CommentInfos.CommentItemInfo commentItemInfo) {
        // Only the floor's position is used; the comment item is ignored.
        int position = blogFloorInfo.getPosition();
        scrollToPosition(position, 0);
    }

    @Override
    public void onRefreshNext(@NonNull LoadMoreListener listener) {
        // Once data is loaded this loads the adjacent page in the true direction; before that it
        // jumps to the target floor, pid or a fresh reset.
        if (hasLoadedData()) {
            loadLocation(BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), true));
        } else {
            jumpToTargetPage();
        }
    }

    private void jumpToTargetPage() {
        int desPosition = getDesPosition();
        if (desPosition > 0) {
            // Converts a 1-based target position into a 1-based page: with 20 per page, position
            // 25 gives (24 / 20) + 1 = 2 and position 20 gives 1. The page size must not be 0.
            int i = (desPosition - 1) / getLocation().getPerPageCount() + 1;
            BlogDetailLocation blogDetailLocation = BlogDetailLocation.createLocationJumpPage(getLocation(), i, desPosition);
            loadLocation(blogDetailLocation);
        } else {
            long pid = getPid();
            if (pid > 0L) {
                // No target position, so a positive post id is located instead; with neither, the
                // data is reset.
                locateByPid(pid, false);
            } else {
                BlogDetailLocation blogDetailLocation = BlogDetailLocation.createLocationResetData(getLocation());
                loadLocation(blogDetailLocation);
            }
        }
    }

    @Override
    public void onLoadPrevious(@NonNull LoadMoreListener listener) {
        // Loads in the false direction while the location reports a further page; otherwise shows
        // a no-more-data toast and stops the refresh indicator.
        if (getLocation().hasNextPage()) {
            loadLocation(BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), false));
        } else {
            ToastUtils.show(R.string.msg_load_more_fail_no_more_data);
            stopRefresh();
        }
    }

    @Override
    public boolean isHostAllShown() {
        return hostAllShown;
    }

    @Override
    public void onFloorChanged(BlogFloorInfo blogFloorInfo, boolean hasUpdate) {
        // A null or host floor updates the dialog and the bottom bar: with the dialog showing,
        // hasUpdate goes to the dialog and the bar gets false; otherwise the dialog gets false and
        // the bar gets hasUpdate.
        if (blogFloorInfo == null || blogFloorInfo.isHostPost()) {
            boolean isShowing = DialogUtils.c(commentDialog);

            hideCommentDialog(isShowing ? hasUpdate : false);

            if (bottomActionBar != null) {
                bottomActionBar.Pd(isShowing ? false : hasUpdate);
            }
        }

        // Runs for every changed floor, host or not.
        refreshState(false);
    }

    @Override
    public void onReplyTo(BlogFloorInfo blogFloorInfo, CommentInfos.CommentItemInfo commentItemInfo, boolean firstFlag,
                  boolean secondFlag) {
        super.onReplyTo(blogFloorInfo, commentItemInfo, firstFlag, secondFlag);

        if (blogFloorInfo != null && blogFloorInfo.isHostPost()) {
            //评论楼主帖子或楼主回帖
        }
    }

    @Override
    public void loadLocation(BlogDetailLocation location) {
        // A null location only ends the refresh indicator.
        if (location == null) {
            stopRefresh();
            return;
        }
        BlogDetailInfo blogDetailInfo = getDetailInfo();
        int perPageCount = location.getPerPageCount();
        boolean justHost = location.isJustHost();
        location.isRevert();
        int requestPage = location.getRequestPage();
        int requestStartPosition = location.getRequestStartPosition();
        long authorId;
        // Host-only loads filter by the post's author id and need the detail info for it; the
        // normal load passes 0.
        if (justHost) {
            if (blogDetailInfo == null) {
                stopRefresh();
                return;
            }
            authorId = blogDetailInfo.getAuthorid();
        } else {
            authorId = 0L;
        }
        BlogDetailLocation currentLocation = getLocation();
        VideoSlideListData.Videoslide videoslide = getVideoslide();
        long tid = getTid();
        // The callback receives both the requested and the current location plus the requested
        // page, so it can apply the result against the state at request time.
        ActivityTracker.a(getActivity(), authorId, tid, requestStartPosition, perPageCount, location.getOrderby(),
                new LocationCallback(this, blogDetailInfo, location, videoslide, currentLocation, requestPage));
    }

    @Override
    public void resetEditorAfterPublish(long position, int orderby, BlogFloorInfo blogFloorInfo,
                         CommentInfos.CommentItemInfo commentItemInfo) {
        // The reply target is cleared, the input text emptied, and a fresh blank target with a new
        // reply object installed, in that order.
        At();

        //评论成功后清空输入框和监听
        a((ShareController.ReplyTarget) null);
        mController.Hc.setText("");
        ShareController.ReplyTarget replyItem = new ShareController.ReplyTarget();
        replyItem.Rb = null;
        replyItem.Woc = ReplyFactory.create();
        a(replyItem);

        // A sub-reply only refreshes the list; a positive orderby is passed to loadPage as a page
        // number; otherwise the posted position is located as a post id.
        if (blogFloorInfo != null && commentItemInfo != null) {
            //二级回复
            refreshState(false);
        } else if (orderby > 0) {
            loadPage(orderby);
        } else {
            locateByPid(position, true);
        }
    }


    @Override
    public void onDataLoaded(boolean isJustHost, int desPosition) {
        refreshPageViews();

        // A non-zero target collapses the comment dialog, refreshes the bar and scrolls the dialog
        // to the target; zero refreshes the list state instead.
        if (desPosition != 0) {
            hideCommentDialog(false);
            if (bottomActionBar != null) {
                bottomActionBar.update();
            }
            jc.Zl();

            scrollToPosition(desPosition, 0);
        } else {
            refreshState(isJustHost);
        }
    }

    @Override
    public void a(RecyclerView view, BaseBlogDetailsAdapter adapter) {
        super.a(view, adapter);
    }

    @Override
    public void setDetailInfo(BlogDetailInfo detailInfo) {
        super.setDetailInfo(detailInfo);

    }

    @Override
    public void b(BlogItemInfo blogItemInfo) {

    }

    @Override
    public void a(boolean isHostAll, int pageIndex, int replies) {
        // Forwards the host-all flag, page index and reply count to the comment dialog when it
        // exists.
        if (commentDialog != null) {
            commentDialog.a(isHostAll, pageIndex, replies);
        }
    }

    @Override
    public void c(BlogItemInfo blogItemInfo) {

    }

    @Override
    public void updateOptionsVisibility(BlogDetailInfo detailInfo) {
        super.updateOptionsVisibility(detailInfo);

        if (mCustomView != null) {
            // Drafts hide the options button; any other info, or null info, shows it.
            if (detailInfo != null && ViewUtils.Zh(detailInfo.getIsdrafts())) {
                mCustomView.setVisibility(View.GONE);
            } else {
                mCustomView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置视频信息
     */
    private void updateVideoInfo(VideoSlideListData.Videoslide videoData, BlogDetailInfo blogDetailInfo) {
        // The videoData parameter is a slide and hides the page-data field, which is reached as
        // this.videoData; blogDetailInfo must be non-null when a slide is given.
        setDetailInfo(blogDetailInfo);
        if (this.videoData != null && blogDetailInfo != this.videoData.getBlogDetailInfo()) {
            this.videoData.setBlogDetailInfo(blogDetailInfo);
        }
        if (videoData != null) {
            videoData.setIsfavorite(blogDetailInfo.isIsfavorite());
            videoData.setFavid(blogDetailInfo.getFavid());
            videoData.setLikes(blogDetailInfo.getRecommendnums());
            videoData.setReplies(blogDetailInfo.getReplies());
        }
    }

    @Override
    public void onShared(long tid) {
        VideoSlideListData.Videoslide videoslide = videoData.getVideoslide();
        // Only the share of this page's thread counts; both the info and the slide get the slide's
        // count plus one, e.g. a slide at 5 sets both to 6.
        if (videoslide.getTid() == tid) {
            BlogDetailInfo blogDetailInfo = videoData.getBlogDetailInfo();
            long currentTid = getTid();
            if (currentTid == tid) {
                if (blogDetailInfo != null) {
                    blogDetailInfo.setSharetimes(videoslide.getSharetimes() + 1);
                }
                videoslide.setSharetimes(videoslide.getSharetimes() + 1);

                refreshPageViews();
            }
        }

    }

    @Override
    public String getShareImageUrl(ShareDialog.ShareChannel channel, ResolveInfo resolveInfo) {
        boolean needPic = false;

        BlogDetailInfo blogDetailInfo = getDetailInfo();
        if (blogDetailInfo != null && blogDetailInfo.isShareuseimg()) needPic = true;
        // An image is offered only when the info asks for one and the channel type is 1 to 4;
        // anything else, or a null channel, returns null.
        if (!needPic) return null;

        boolean isQq = channel != null && channel.mType == 1;
        boolean isWx = channel != null && channel.mType == 2;
        boolean isSina = channel != null && channel.mType == 3;
        boolean isWxTimeline = channel != null && channel.mType == 4;

        boolean bundle = isQq || isWx || isSina || isWxTimeline;
        if (!bundle) return null;

        return getVideoslide().getVideo().getVideoimg();
    }

    @Override
    public String getTitleFor(ShareDialog.ShareChannel channel, ResolveInfo resolveInfo) {
        return getVideoslide().getSubject();
    }


    @Override
    public String getContentFor(ShareDialog.ShareChannel channel, ResolveInfo resolveInfo) {
        String subject = getVideoslide().getSubject();
        if (channel != null) {
            // Type 4 gets the subject formatted with the share link, other channels the bare
            // subject, and a null channel the subject joined with the link.
            if (channel.mType == 4) {
                return ShareTextFormatter.f(subject, getShareUrl(), false);
            }
            return subject;
        }
        return TextUtils2.Oa(subject, getShareUrl()).toString();
    }

    @Override
    public void showFloorDialog(BlogFloorInfo blogFloorInfo) {
        // The floor passed in is not used; the dialog gets the activity, a fixed code and a
        // callback to this fragment.
        ReportDialog dialog = ReportDialog.a((BaseActivity) getActivity(), 1422,
                new ReportCallback(this));
        dialog.show();
    }

    public void setHostPanelListener(HostPanelListener hostPanelListener) {
        this.hostPanelListener = hostPanelListener;
    }

    @Override
    public void showHostAll(boolean isHostAll) {
        // The listener hears the new state before any view changes.
        if (hostPanelListener != null) {
            hostPanelListener.m(isHostAll);
        }

        // Stored before the views change, so isHostAllShown() reports the new state.
        hostAllShown = isHostAll;

        gatherUpButton.setVisibility(isHostAll ? View.VISIBLE : View.GONE);
        hostHeadContainer.setVisibility(isHostAll ? View.GONE : View.VISIBLE);
        hostAllContainer.setVisibility(isHostAll ? View.VISIBLE : View.GONE);

        jc.Zl();

        hostHeadHolder.Te(pageIndex);
        // Expanded, the recycler fills its parent; collapsed, it wraps its content. The layout
        // params object is changed in place.
        hostRecycler.getLayoutParams().height = isHostAll ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onPause() {
        logCurrentMethod();
        // Pausing happens only after a first resume, mirroring onResume.
        if (resumedOnce) {
            playRequested = false;
            pausePlayback();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        logCurrentMethod();
        // From the second resume on, playback is requested and restarted if the page is visible
        // and current; the first resume only sets resumedOnce.
        if (resumedOnce) {
            playRequested = true;
            resumeIfVisible();
        }
        resumedOnce = true;
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDetach() {
        logCurrentMethod();
        // onDetach and onDestroy both run this teardown; cancelProgressTimer nulls the timer, so
        // the second call finds nothing to cancel.
        cancelProgressTimer();
        releasePlayer();
        super.onDetach();
    }


    @Override
    public void onDestroy() {
        logCurrentMethod();
        cancelProgressTimer();
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


    }

    public void onVisibilityChanged(boolean isVisibleToUser) {
        // Becoming visible with a player in error hides the failed icon and reloads; otherwise
        // playback continues or starts. Becoming hidden stops playback.
        userVisible = isVisibleToUser;
        if (userVisible) {
            playRequested = true;
            if (mPlayer.isError()) {
                failedIcon.setVisibility(View.GONE);
                reloadPlayer();
            } else {
                startPlayback();
            }
        } else {
            //不可见就停止播放
            stopPlayback();
        }
    }

    private void setVideoData(@NonNull VideoPagerItemData videoData) {
        this.videoData = videoData;
    }

    @Override
    public void releaseResources() {
        // Listeners and references are dropped before super.releaseResources(), so callbacks
        // arriving after teardown find nothing to act on.
        mClickListener.clear();
        setDetailInfo((BlogDetailInfo) null);

        if (jc != null) {
            jc.release();
        }
        if (hostRecycler != null) {
            hostRecycler.setAdapter(null);
        }
        if (mediaHelper != null) {
            mediaHelper.release();
        }
        if (mController != null) {
            mController.a((ShareController.Listener) null);
        }
        if (sUa != null) {
            sUa.a((ShareManager.Listener) null);
        }

        DialogUtils.OT();

        if (popupWindow != null) {
            popupWindow = null;
        }

        // With the provider gone, isCurrentPage answers false from here on.
        setPageIndexProvider((PageIndexProvider) null);

        super.releaseResources();
    }

    public void setPageIndexProvider(PageIndexProvider pageIndexProvider) {
        this.pageIndexProvider = pageIndexProvider;
    }

    private void cancelProgressTask() {
        if (mTask != null) {
            // Cancelling and nulling lets startProgressUpdates schedule a fresh task on the same
            // timer.
            mTask.cancel();
            mTask = null;
        }
    }

    private void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    public void releasePlayer() {
        logCurrentMethod();
        if (mPlayer != null) {
            mPlayer.doRelease();
        }
    }

    private void reloadPlayer() {
        logCurrentMethod();
        // Reloads the slide's video onto the current surface holder with the shared video
        // callback.
        VideoShow video = videoData.getVideoslide().getVideo();
        mPlayer.doReload(video, mSurfaceView.getHolder(), videoCallback);
    }

    private void prepare(IVideoTaskIMP player) {
        if (player == null) return;
        player.doPrepare();
    }

    public void initPlayer(SurfaceHolder holder) {
        // The player is built only when the page is user-visible, the surface is ready and valid,
        // and a slide exists; otherwise this returns without effect.
        if (userVisible && surfaceReady) {
            if (mSurfaceView != null && mSurfaceView.getHolder() != null
                    && mSurfaceView.getHolder().getSurface().isValid()) {
                if (videoData != null && videoData.getVideoslide() != null) {
                    VideoShow video = videoData.getVideoslide().getVideo();
                    mPlayer.initPlayer(video, holder, videoCallback);
                }
            }
        }
    }

    private void startIfVisible() {
        logCurrentMethod();
        // Starts only while the fragment is visible, has the user-visible hint, is attached and is
        // not destroyed.
        if (isVisible() && getUserVisibleHint() && !isDetached() && !isDestroyed()) {
            mPlayer.doStart();
        }
    }

    private void resumeIfVisible() {
        logCurrentMethod();
        // Adds to the startIfVisible checks the need to be resumed or be the current page.
        if (isVisible() && getUserVisibleHint() && !isDetached() && !isDestroyed()
                && (isResumed() || isCurrentPage())) {
            mPlayer.doStart();
        }
    }

    private void startPlayback() {
        logCurrentMethod();
        // When doContinue returns false and the player is not in error, a new player is set up on
        // the current holder.
        if (!mPlayer.doContinue() && !mPlayer.isError()) {
            initPlayer(mSurfaceView.getHolder());
        }
    }

    private boolean isCurrentPage() {
        if (pageIndexProvider == null) return false;
        // Compares this page's fixed index with the provider's current index.
        return getPageIndex() == pageIndexProvider.getPageIndex();
    }

    private void postVideoSize(int vw, int vh) {
        // Zero width or height skips the resize; otherwise it is posted to the main thread with no
        // delay.
        if (vw == 0 || vh == 0) return;

        postMainRunnable(new ResizeRunnable(this, vw, vh), 0L);
    }

    private void hideCommentDialog(boolean update) {
        if (commentDialog != null) {
            // Always collapses the dialog with a(false, 0); hh runs only when update is true.
            commentDialog.a(false, 0);
            if (update) commentDialog.hh();
        }
    }

    private void dismissOptionsPanel() {
        if (optionsPanel != null) {
            optionsPanel.ia(false);
        }
    }

    private void seekTo(int progress) {
        logCurrentMethod();
        mPlayer.doSeekTo(progress);
    }

    private void startProgressUpdates() {

        // The timer is created once and reused; the old task is cancelled and the seek bar set to
        // the current position before the new task is scheduled.
        if (progressTimer == null) {
            progressTimer = new Timer();
        }
        cancelProgressTask();
        if (seekBar != null) {
            seekBar.setProgress(getCurrentPosition());
        }
        mTask = new ProgressTask(this);
        // The period is duration / 100 clamped to 100..1000 ms, about one tick per percent: 60000
        // gives 600, 5000 gives 50 raised to 100, 300000 gives 3000 lowered to 1000. The first
        // tick comes after 500 ms.
        long delay = Math.max(Math.min(mPlayer.getDuration() / 100, 1000L), 100L);
        progressTimer.schedule(mTask, 500L, delay);

    }

    /**
     * Supplied by the pager host through setPageIndexProvider so a page can tell whether it is
     * current.
     */
    public interface PageIndexProvider {
        int getPageIndex();
    }
}
