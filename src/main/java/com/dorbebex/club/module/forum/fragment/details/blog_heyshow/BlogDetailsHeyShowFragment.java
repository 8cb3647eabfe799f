/*
 * Shows a post detail page whose host post plays in a WebView, with fullscreen video support,
 * above a paged RecyclerView of floors. createPresenter wires the presenter back to this fragment
 * as both detail view and web callback. initView builds the WebView holder, list, adapter, bottom
 * bar and reply editor, and initData then picks the page or floor to load. When a load returns,
 * the presenter reports through refreshList, which refreshes the bottom bar, rebinds the web
 * content and updates the adapter. Shared state includes webHolder, the webLoadError and
 * webAttached flags, and the cached poster bitmap.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_heyshow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.module.forum.activity.FollowUsersActivity;
import com.dorbebex.club.module.forum.activity.PictureSelectorActivity;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.BlogHeihaDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.holder.BlogWebViewHeyShowHolder;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.dorbebex.club.module.forum.fragment.details.DetailsInitDataAgent;
import com.dorbebex.club.module.forum.popup.BlogPopupWindow;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.widget.card_recycler.BaseCardItemDecoration;
import com.dorbebex.club.widget.card_recycler.CardItemProvider;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLifecycleAdapter;
import unnamed.BaseWebViewClient;
import unnamed.BlogDetailView;
import unnamed.BlogPresenter;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import com.dorbebex.club.utils.AssistUtils;
import unnamed.GlideRequestListener;
import unnamed.ImageLoadUtils;
import unnamed.ImagePickerDialog;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.PageParams;
import unnamed.PopupWindowUtils;
import unnamed.RecyclerClickHelper;
import unnamed.RefreshLayout;
import unnamed.ScreenUtils;
import unnamed.ViewClickBinder;
import unnamed.ViewTextUtils;
import unnamed.WebChromeHelper;
import unnamed.WebViewCallback;

/**
 * Implements both BlogDetailView and WebViewCallback, so the one presenter built in
 * createPresenter drives the floor list and the WebView holder through this object.
 */
@NBSInstrumented
public class BlogDetailsHeyShowFragment extends BaseBlogDetailsFragment<BlogPresenter>
    implements BlogDetailView, WebViewCallback<BlogWebViewHeyShowHolder> {
    public static final int INITIAL_PAGE = 0;

    public static final int PAGE_SIZE = 20;

    public int pendingIndex = 0;

    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;// 列表

    public BaseBlogDetailsFragment.BottomActionsHolder actionsHolder;

    public ViewGroup fullscreenContainer;

    public ViewGroup unfullscreenContainer;

    /**
     * Set by PageLoadClient.onReceivedError. While it is true, a back click finishes the activity
     * instead of stepping back through the WebView's history.
     */
    public boolean webLoadError;

    public boolean hasMore2 = true;

    /**
     * Created in initWebView and set back to null by releaseWebHolder, so each use in this class
     * checks it for null first.
     */
    public BlogWebViewHeyShowHolder webHolder;

    /**
     * Starts true and is set true again when the WebView attaches to a window. isOrientationLocked
     * treats false as locked.
     */
    public boolean webAttached = true;

    /**
     * Held softly so the system may reclaim the poster bitmap under memory pressure.
     * getDefaultVideoPoster falls back to a bundled icon once it has been cleared.
     */
    public SoftReference<Bitmap> defaultPosterRef;

    public ImageView backButton;

    /**
     * Backing value for isUserReady and setUserReady. It starts false.
     */
    public boolean readyFlag;

    public ImageView optionsView;

    /**
     * Built on the first showPagePopup call and reused afterwards. Only its items are rebuilt on
     * each call.
     */
    public BlogPopupWindow popupWindow;

    /**
     * Packs the agent into the fragment arguments through the base class's createArgs, so a
     * fragment the system recreates gets the same input back.
     */
    public static BlogDetailsHeyShowFragment newInstance(DetailsInitDataAgent agent) {
        BlogDetailsHeyShowFragment fragment = new BlogDetailsHeyShowFragment();

        Bundle arguments = BaseBlogDetailsFragment.createArgs(agent);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void pauseContent() {
        if (adapter != null) {
            adapter.pauseMedia();
        }
    }

    /**
     * Along with the list media, asks the web holder to refresh its own display.
     */
    @Override
    public void resumeContent() {
        if (adapter != null) {
            adapter.resumeMedia();
        }

        if (webHolder != null) {
            webHolder.justUpdate();
        }
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_heyshow;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    /**
     * Detaches the adapter from the RecyclerView and clears the editor callback and the
     * refresh/load-more listener before the base class finishes releasing. The click wrapper is
     * released first so no queued click dispatches into a fragment being torn down.
     */
    @Override
    public void releaseHost() {
        clickListener.release();

        if (adapter != null) {
            adapter.release();
        }

        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }

        if (editor != null) {
            editor.setCallback(null);
        }

        if (refreshLayout != null) {
            refreshLayout.setRefreshLoadMoreListener(null);
        }

        super.releaseHost();
    }

    /**
     * Nulling the field after releasing the WebView makes every later null-checked use, such as
     * onResume and onStop, skip the released holder.
     */
    @Override
    public void releaseWebHolder() {
        if (webHolder != null) {
            webHolder.releaseWebView();
            webHolder = null;
        }
    }

    /**
     * With reset, the adapter rebuilds its data and is set on the RecyclerView again, which drops
     * all existing view holders and rebinds from scratch. Without reset, only the data set is
     * notified.
     */
    @Override
    public void refreshAdapter(boolean reset) {
        if (adapter != null) {
            if (reset) {
                adapter.resetData();
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * position is a floor position, not an adapter index, so every adapter row is scanned for a
     * floor whose getPosition matches. For example, floor 5 at adapter index 7 (after header rows)
     * scrolls index 7 to the top with zero offset. The cast relies on the LinearLayoutManager
     * installed in initView.
     */
    @Override
    public void scrollToPosition(int position, int offset) {
        if (recyclerView == null) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int itemCount = adapter.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            BaseBlogDetailsAdapter.BlogDetailsData blogDetailsData =
                adapter.getItemData(i).getData();
            if (blogDetailsData != null && blogDetailsData.floorInfo != null && blogDetailsData.floorInfo.getPosition() == position) {
                layoutManager.scrollToPositionWithOffset(i, 0);
            }
        }
    }

    /**
     * Forwards the presenter's auto-load-more settings to the refresh layout. It does nothing
     * before initView has found that layout.
     */
    @Override
    public void setAutoLoadConfig(boolean enable, int min2nd, int pre2nd) {
        if (refreshLayout != null) {
            refreshLayout.setEnableAutoPreLoadMore(enable);
            refreshLayout.setAutoMinTotalCountLoadMore(min2nd);
            refreshLayout.setAutoPreCountLoadMore(pre2nd);
        }
    }

    /**
     * Portrait clears only the FLAG_FULLSCREEN bit (and ~flag keeps all other window flags), so
     * the status bar returns. Landscape ORs the bit in to hide it. Both write the modified
     * attributes back, since changing the copy alone has no effect.
     */
    @Override
    public void updateFullscreenFlag(boolean portrait) {
        Activity activity = getActivity();
        Window window = activity.getWindow();
        if (portrait) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(attrs);
        } else {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attrs);
        }
    }

    /**
     * A null floor is treated like the host post, so the bottom bar's praise state follows it. The
     * web holder and the floor list are refreshed in every case.
     */
    @Override
    public void onPraiseChanged(BlogFloorInfo floor, boolean praiseFlag) {
        if (floor == null || floor.isHostPost()) {
            if (actionsHolder != null) {
                actionsHolder.refreshPraise(praiseFlag);
            }
        }

        if (webHolder != null) {
            webHolder.justUpdate();
        }

        refreshAdapter(false);
    }

    /**
     * Replaces the stock action bar title and home button with a custom view. The view is inflated
     * without a root, so the MATCH_PARENT size must come from the explicit ActionBar.LayoutParams.
     * Back, title and options all go to the shared clickListener, which tells them apart by view
     * identity.
     */
    @Override
    public void initActionBar() {
        super.initActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view =
                inflater.inflate(R.layout.view_actionbar_custom_blog_details, null);

            mActionBar.setCustomView(view, lp);
            mBackLayout = view.findViewById(R.id.back_layout);
            mBackView = view.findViewById(R.id.noedit_break);
            mTitleView = view.findViewById(R.id.noedit_title);
            ViewClickBinder.bind(mBackLayout, clickListener);
            ViewClickBinder.bind(mBackView, clickListener);
            ViewClickBinder.bind(mTitleView, clickListener);
            ViewTextUtils.setBold(mTitleView, true);

            optionsView = view.findViewById(R.id.ab_options);
            optionsView.setVisibility(View.VISIBLE);
            ViewClickBinder.bind(optionsView, clickListener);
            AssistUtils.setAssist(optionsView, R.string.ass_option_more);

            updateTitle(getBlogDetail());
        }
    }

    /**
     * With detail data already present, the host floor is loaded when missing and the floors are
     * parsed asynchronously. Otherwise, unless a scroll is pending, loading starts from the
     * requested floor position, then the initial pid, then the first page.
     */
    @Override
    public void initData() {
        BlogDetailInfo detailData = getBlogDetail();
        if (detailData != null) {
            BlogFloorInfo floorData = getHostFloorInfo();
            if (floorData == null) {
                loadFloor(1);
            }

            parseFloorsAsync(detailData);
        } else {
            if (!isPendingScroll()) {
                if (getPosition() > 0) {
                    // Maps a 1-based floor position to a 1-based page. With page size 20, position
                    // 45 gives 44/20 + 1 = 3, and position 20 gives 19/20 + 1 = 1.
                    int pageIndex = (getPosition() - 1) / getPageParams().getPageSize() + 1;
                    loadPage(PageParams.forPage(getPageParams(), pageIndex, getPosition()));
                } else if (getInitPid() > 0) {
                    loadFloorPosition(getInitPid(), false);
                } else {
                    loadPage(PageParams.firstPage(getPageParams()));
                }
            }
        }
    }

    /**
     * Creates the WebView holder before looking up the list views. Pull-to-refresh and over-scroll
     * dragging are turned off, while load-more and auto load-more stay on with this fragment as
     * listener, so paging only moves forward through onLoadMore.
     */
    @Override
    public void initView() {
        initWebView();

        fullscreenContainer = $(R.id.fullscreen_video_container);
        unfullscreenContainer = $(R.id.layout_unfullscreen);

        refreshLayout = $(R.id.refresh_layout);
        recyclerView = $(R.id.recycler_view);

        recyclerView.setContentDescription(" ");
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        refreshLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //忽略下拉刷新功能
        refreshLayout.setRefreshEnabled(false);
        refreshLayout.setOverScrollDragEnabled(false);
        // Wraps the bottom action bar layout. It is bound to the presenter at the end of initView,
        // once the adapter exists.
        actionsHolder = new BaseBlogDetailsFragment.BottomActionsHolder(getContext(),
            $(R.id.fl_bottom_layout));

        backButton = $(R.id.btn_back);
        ViewGroup.MarginLayoutParams backParams =
            (ViewGroup.MarginLayoutParams) backButton.getLayoutParams();

        initMediaPicker();
        bindHeaderView();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerClickHelper.attachTopClick(recyclerView, getTopClick());

        // The adapter reads its floors from the presenter passed to setFloorData, so list contents
        // follow whatever the presenter has loaded.
        adapter = new BlogHeihaDetailsAdapter();
        adapter.setTagUICallback(getTagForUICallback());
        adapter.setSizeCallback(getSizeCallback());
        BlogPresenter presenter = getPresenter();
        adapter.setFloorData(presenter);

        recyclerView.setAdapter(adapter);
        // Card decoration asks the adapter how each row is drawn as a card, and returns null when
        // there is no adapter.
        recyclerView.addItemDecoration(new BaseCardItemDecoration() {
            @Override
            public CardItemProvider getCardItem(int position) {
                if (adapter != null) {
                    return adapter.getCardItem(position);
                } else {
                    return null;
                }
            }
        });

        adapter.updateData();// 第一次则需调用

        refreshLayout.setLoadMoreEnabled(true);
        refreshLayout.setAutoLoadMoreEnabled(true);
        refreshLayout.setRefreshLoadMoreListener(this);
        // The bottom back button starts hidden but still routes through clickListener like the
        // action bar back views.
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(clickListener);
        actionsHolder.bind(getPresenter());

        AssistUtils.setAssist(backButton, R.string.ass_btn_back);
    }

    /**
     * Does nothing until the detail, the host floor and the host activity all exist. The popup is
     * created once and dismisses itself when the activity pauses. Its items are rebuilt on every
     * call because authorship and moderator menus can differ between loads.
     */
    @Override
    public void showPagePopup(View anchor) {
        BlogDetailInfo detailData = getBlogDetail();
        if (detailData == null) {
            return;
        }

        BlogFloorInfo floorData = getHostFloorInfo();
        if (floorData == null) {
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (popupWindow == null) {
            final BlogPopupWindow menu = new BlogPopupWindow(activity);
            menu.setListener(orderMenuListener);
            menu.setAnchorView(anchor);

            addLifecycleCallback(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    PopupWindowUtils.dismissListPopup(menu);
                }
            });

            popupWindow = menu;
        }

        boolean self = isSelf(floorData.getAuthorid());

        // The moderator section needs both a non-zero ismoderator value and a non-empty modemenus
        // list.
        boolean craftMenu = ViewTextUtils.isNonZero(detailData.getIsmoderator())
            && !ListUtils.isEmpty(detailData.getModemenus());

        popupWindow.setItems(BlogPopupWindow.buildOwnerMenu(self, craftMenu, detailData));

        // Offsets are given in dp and converted to pixels: 6 dp to the left and 16 dp down from
        // the anchor.
        PopupWindowUtils.show(popupWindow, -DensityUtils.dp2px(6.0F), DensityUtils.dp2px(16.0F));
    }

    /**
     * Creates the reply editor on the host activity. It returns early with no editor when there is
     * no base activity, which is why releaseHost null-checks editor. Camera opens only if
     * checkPicCount allows it. Picture preview uses request code 11001 and mentioning users uses
     * 0. canSend reads canReply at call time, not at creation.
     */
    public final void initMediaPicker() {
        if (getBaseActivity() == null) {
            return;
        }

        editor = ImagePickerDialog.create(getBaseActivity());
        editor.setListener(new ImagePickerDialog.ReplyActions() {
            @Override
            public void doOpenCamera() {
                if (!checkPicCount()) {
                    return;
                }
                openCamera();
            }

            @Override
            public void submitPics(ArrayList<String> list, int index) {
                PictureSelectorActivity.startForResult(BlogDetailsHeyShowFragment.this.getActivity(),
                    BlogDetailsHeyShowFragment.this.getEventTag(), list, index, false, 11001);
            }

            @Override
            public void onUsersMentioned(List<Long> userIds) {
                BlogDetailsHeyShowFragment fragment = BlogDetailsHeyShowFragment.this;
                fragment.startActivityForResult(FollowUsersActivity.newIntent(fragment.getEventTag(), userIds), 0);
            }

            @Override
            public void onSendButtonClick(View view) {
                onImageSelected(view, false);
            }

            @Override
            public void onPicRemoved(PicItem item) {
                imageUploader.remove(item);
            }

            @Override
            public FansConfigInfo getFansConfig() {
                return BlogDetailsHeyShowFragment.this.getReplyFansConfig();
            }

            @Override
            public boolean canSend() {
                return BlogDetailsHeyShowFragment.this.canReply;
            }
        });
    }

    /**
     * Builds the web holder inside its container, passing this fragment as its WebViewCallback,
     * the type whose setupWebView configures the holder's WebView.
     */
    public final void initWebView() {
        ViewGroup group = $(R.id.web_layout_container);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) group.getLayoutParams();
        BlogPresenter presenter = getPresenter();
        webHolder = new BlogWebViewHeyShowHolder(group, presenter, this);
        group.addView(webHolder.itemView);
    }

    /**
     * Turns on JavaScript and DOM storage, and turns off file and content access, geolocation,
     * multiple windows and saved form data. LOAD_NO_CACHE makes each load go to the network. Zoom
     * follows screen density, and mixed content uses compatibility mode.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    public void setupWebView(BlogWebViewHeyShowHolder holder) {
        WebView webView = holder.webView;

        // Only attach events matter here. Detaching does not clear webAttached.
        webView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                setWebAttached(true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        WebSettings ws = webView.getSettings();

        ws.setJavaScriptEnabled(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setUseWideViewPort(true);
        ws.setAllowFileAccess(false);// 关闭File文件访问
        ws.setAllowContentAccess(false);// 关闭内容访问
        ws.setGeolocationEnabled(false);// 关闭定位
        ws.setSupportZoom(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportMultipleWindows(false);// 禁止弹窗
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setDomStorageEnabled(true);
        ws.setSaveFormData(false);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setSavePassword(false);
        ws.setDisplayZoomControls(false);

        // Only high, medium and low densities are mapped. For example xhdpi (320) matches no case
        // and keeps the MEDIUM default.
        int density = getResources().getDisplayMetrics().densityDpi;

        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (density) {
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
        }
        ws.setDefaultZoom(zoomDensity);

        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        final VideoChromeClient webChromeClient = new VideoChromeClient(holder);
        webView.setWebChromeClient(webChromeClient);
        PageLoadClient webClient = new PageLoadClient(holder);
        // Installs PageLoadClient through the instrumentation helper rather than calling
        // webView.setWebViewClient directly.
        NBSWebLoadInstrument.setWebViewClient(webView, webClient);
        // The attach listener only fires on future attaches, so a WebView that is already attached
        // must set the flag here.
        if (webView.isAttachedToWindow()) {
            setWebAttached(true);
        }
    }

    /**
     * Registers this fragment for both view and web callbacks before returning, so the presenter
     * can call back from its first use.
     */
    @Override
    public BlogPresenter createPresenter() {
        BlogPresenter presenter = new BlogPresenter<>();
        presenter.setDetailView(this);
        presenter.setWebCallback(this);
        return presenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        // FLAG_KEEP_SCREEN_ON is added to the host activity's whole window, not just this
        // fragment's views.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Reapplies the fullscreen flag after rotation, so landscape hides the status bar and portrait
     * shows it. It is skipped once the web holder has been released.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (webHolder != null) {
            updateFullscreenFlag(isPortraitMode());
        }
    }

    @Override
    public void onDestroy() {
        // Forces portrait, undoing the sensor-landscape request made when video went fullscreen.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Repeats the portrait reset in case the fragment detaches without going through onDestroy
        // first.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (webHolder != null) {
            // The WebView resumes and pauses in step with the fragment's resume and stop.
            webHolder.resumeWebView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (webHolder != null) {
            webHolder.pauseWebView();
        }
    }

    /**
     * Orientation counts as locked when the WebView is not attached, the reply editor is visible,
     * or the system auto-rotate setting reads 0.
     */
    public final boolean isOrientationLocked() {
        return !webAttached || isEditorVisible() || getAccelerometerRotation(
            HwFansApplication.getInstance()) == 0;
    }

    /**
     * Reads the system auto-rotate setting, where 1 means on and 0 means off. A missing setting
     * yields the default 0 and so counts as off.
     */
    public static int getAccelerometerRotation(Context c) {
        int accelerometerRotation = 0;
        int defaultVal = 0;

        accelerometerRotation = Settings.System.getInt(c.getContentResolver(),
            Settings.System.ACCELEROMETER_ROTATION, defaultVal);

        return accelerometerRotation;
    }

    /**
     * Starts an asynchronous load of the post's poster image into defaultPosterRef for
     * getDefaultVideoPoster. The holder is then bound at once with the host floor and detail,
     * without waiting for the poster, and even when the detail is null.
     */
    public final void bindWebContent() {
        if (webHolder != null) {
            BlogDetailInfo detailInfo = getBlogDetail();
            if (detailInfo != null && detailInfo.getHeyshowlist() != null) {
                String posterUrl = detailInfo.getHeyshowlist().getImgurl();
                ImageLoadUtils.BitmapLoader.loadBitmapCenter(getActivity(), posterUrl, new GlideRequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model,
                        Target<Bitmap> target, DataSource dataSource,
                        boolean isFirstResource) {
                        setDefaultPoster(resource);
                        return true;
                    }
                }, null);
            }
            BlogFloorInfo floorData = getHostFloorInfo();
            webHolder.bind(floorData, detailInfo);
        }
    }

    @Override
    public boolean isUserReady() {
        return readyFlag;
    }

    @Override
    public void setUserReady(boolean ready) {
        this.readyFlag = ready;
    }

    /**
     * Returns the poster image URL only when the post allows image sharing and the target type is
     * 1 to 4. For example, type 2 with shareuseimg true yields the imgurl, while type 5 or a null
     * target yields null.
     */
    @Override
    public String getSummaryFor(ShareDialog.ShareTarget target,
        ResolveInfo resolveInfo) {
        BlogDetailInfo detailInfo = getBlogDetail();
        boolean shareuseimg = detailInfo != null ? detailInfo.isShareuseimg() : false;
        if (!shareuseimg) {
            return null;
        }

        boolean isMoments = target != null && target.type == 1;
        boolean isWeibo = target != null && target.type == 2;
        boolean isLife = target != null && target.type == 3;
        boolean isCircle = target != null && target.type == 4;
        if (isMoments || isWeibo || isLife || isCircle) {
            BlogDetailInfo detailData = getBlogDetail();
            if (detailData != null && detailData.getHeyshowlist() != null) {
                return detailData.getHeyshowlist().getImgurl();
            }
        }

        return null;
    }

    /**
     * The list's top offset equals the status bar height, since this page has no toolbar.
     */
    @Override
    public int getTopOffset() {
        return ViewTextUtils.getStatusBarHeight(getContext());
    }

    @Override
    public void resetBottomBar() {
        if (actionsHolder != null) {
            actionsHolder.refresh();
        }
    }

    /**
     * Called after a load. It returns at once if the fragment is destroyed. A non-zero position
     * keeps the existing rows, updates the data and jumps to that floor. Otherwise a successful
     * load fully resets and rebinds the adapter, and a failed one only updates it.
     */
    @Override
    public void refreshList(boolean success, int position) {
        if (isDestroyed()) {
            return;
        }

        resetBottomBar();

        bindWebContent();

        if (position != 0) {
            adapter.updateData();
            scrollToPosition(position, 0);
        } else {
            if (success) {
                adapter.resetData();
                recyclerView.setAdapter(adapter);
            } else {
                adapter.updateData();

            }
        }
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getInstance().getString(R.string.page_name_blog_details_heyshow);
    }

    /**
     * Requests the page after the current one, passing false where onRefresh passes true.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadPage(PageParams.next(getPageParams(), false));
    }

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadPage(PageParams.next(getPageParams(), true));
    }

    /**
     * Tells the adapter to refresh when the list footer changes.
     */
    @Override
    public void onFooterChanged() {
        if (adapter != null) {
            adapter.adapterNotify();
        }
    }

    @Override
    public void onLoadStart() {

    }

    /**
     * Also called from PageLoadClient.onPageFinished, so the refresh layout stops its indicator
     * once the web content has loaded.
     */
    @Override
    public void stopRefreshing() {
        stopSmart(refreshLayout);
    }

    @Override
    public void dismissPopups() {
        super.dismissPopups();
    }

    @Override
    public void updateBottomBar() {

    }

    @Override
    public void setWebAttached(boolean flag) {
        this.webAttached = flag;
    }

    /**
     * Wraps the poster in a new soft reference each time, replacing any earlier poster.
     */
    @Override
    public void setDefaultPoster(Bitmap posterBitmap) {
        defaultPosterRef = new SoftReference<>(posterBitmap);
    }

    @Override
    public void onRecommendExposed(BlogItemInfo blogItem) {

    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onFloorDeleted(int position) {

    }

    @Override
    public boolean isPortraitMode() {
        return ScreenUtils.isPortrait();
    }

    /**
     * Ignores jumpTop and scrolls the list to its last row.
     */
    @Override
    public void scrollToComments(boolean jumpTop) {
        scrollToBottom(recyclerView, adapter);
    }

    @Override
    public void onRecommendClick(BlogItemInfo blogItem) {

    }

    /**
     * Maps WebView load events onto the holder. A page start shows progress, a page finish shows
     * the video panel and stops refreshing, and an error marks webLoadError and shows the failure
     * view.
     */
    public class PageLoadClient extends BaseWebViewClient {
        public final BlogWebViewHeyShowHolder holder;

        public PageLoadClient(BlogWebViewHeyShowHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            holder.showProgress();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            holder.showVideoPanel();
            stopRefreshing();
        }

        @Override
        public void onLoadResource(WebView view, String urlStr) {
            super.onLoadResource(view, urlStr);
            // Posting requestLayout defers it until after the current callback, so the WebView
            // re-measures as resources arrive and the page height can grow.
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.requestLayout();
                }
            });
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
            // Set before the failure view shows, so a back click from then on finishes the
            // activity instead of trying WebView history.
            webLoadError = true;
            holder.showFailure();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale,
            float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    /**
     * Supplies the fullscreen video view and the default video poster.
     */
    @NBSInstrumented
    public class VideoChromeClient extends WebChromeHelper {
        public final BlogWebViewHeyShowHolder holder;

        public VideoChromeClient(BlogWebViewHeyShowHolder holder) {
            this.holder = holder;
        }

        /**
         * Moves the video view into the fullscreen container and hides the normal layout with
         * INVISIBLE, which keeps its size. It then requests sensor landscape and hides the action
         * bar. The resulting rotation reaches onConfigurationChanged, which sets FLAG_FULLSCREEN.
         */
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            fullscreenContainer.addView(view);
            unfullscreenContainer.setVisibility(View.INVISIBLE);
            updateTitle(getBlogDetail());
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            if (mActionBar != null) {
                mActionBar.hide();// 隐藏标题栏
            }
        }

        /**
         * Reverses onShowCustomView. The normal layout shows again, the video view is removed,
         * portrait is requested and the action bar returns.
         */
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            updateTitle(getBlogDetail());
            unfullscreenContainer.setVisibility(View.VISIBLE);
            fullscreenContainer.removeAllViews();
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (mActionBar != null) {
                mActionBar.show();// 显示标题栏
            }
        }

        /**
         * Tries the parent's poster first, then the post image cached by bindWebContent if the
         * soft reference has not been cleared, and decodes the bundled play icon as a last resort.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
            Bitmap poster = super.getDefaultVideoPoster();
            // 默认先使用贴子图片
            if (poster == null) {
                if (defaultPosterRef != null && defaultPosterRef.get() != null) {
                    poster = defaultPosterRef.get();
                } else {
                    poster = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.mipmap.icon_to_play);
                }
            }

            return poster;
        }
    }

    /**
     * Shared by the action bar views, the bottom back button and the options view, telling them
     * apart by identity. Back goes through WebView history only if no load error occurred and
     * history exists, and otherwise finishes the activity.
     */
    public ClickUtils.SingleClickWrapper clickListener = new ClickUtils.SingleClickWrapper(new ClickUtils.OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (view == mBackLayout || view == mBackView || view == backButton) {
                if (!webLoadError && webHolder != null && webHolder.webView.canGoBack()) {
                    webHolder.webView.goBack();
                } else {
                    finishActivity();
                }
            } else if (view == mTitleView) {
                onForumClick();
            } else if (view == optionsView) {
                showPagePopup(optionsView);
            }
        }
    });
}
