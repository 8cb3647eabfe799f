/*
 * Shows one blog post in a layout where a WebView holder sits above a RecyclerView of reply floors
 * inside a pull-to-refresh layout, with a bottom bar and a back button. newInstance seeds the
 * detail info and page location. initView builds the views, and initData then either requests a
 * page, loads by pid or location, or reuses data already held. onDataLoaded updates the bottom
 * bar, binds the web holder and refreshes the adapter. One PagePresenter is shared by the adapter,
 * the web holder and the bottom bar. ChromeClient moves fullscreen video into a separate container
 * and forces landscape, and releaseResources detaches the shared listeners.
 */
package com.dorbebex.club.module.forum.fragment.details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.blog_location.BlogDetailLocation;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.BlogHeihaDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.holder.BlogWebViewHeyShowHolder;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.lang.ref.SoftReference;

import unnamed.AccessibilityUtils;
import unnamed.BaseWebViewClient;
import unnamed.BlogDetailsCallbacks;
import unnamed.ClickAction;
import unnamed.ClickDispatcher;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.LoadMoreListener;
import unnamed.NonNull;
import unnamed.PagePresenter;
import unnamed.PosterLoadCallback;
import unnamed.ResourceLoadedTask;
import unnamed.ShareController;
import unnamed.ShareControllerCallback;
import unnamed.ShareImageProvider;
import unnamed.ShareManager;
import unnamed.ViewUtils;
import unnamed.WebHolderListener;
import unnamed.WebViewAttachListener;

public class BlogDetailsHeyShowFragment extends BaseBlogDetailsFragment implements BlogDetailsCallbacks, WebHolderListener<BlogWebViewHeyShowHolder> {
	public static final int    LENGHT            = 20;
	public static final int    ORIENTATION_UNKNOWN = 0;
	public               int    pageIndex   = 0;
	public               boolean hasDataLoaded = true;
	/**
	 * Set through setLoadEnabled; isOrientationLocked treats false as locked.
	 */
	public               boolean isLoadEnabled = true;
	/**
	 * Built in the field initializer, which runs once super() returns, so it exists before
	 * initView hands it to the adapter, the web holder and the bottom bar.
	 */
	public PagePresenter pagePresenter =createPresenter();
	/**
	 * Wraps a ClickAction bound to this fragment; it is the back button's listener, and
	 * releaseResources cancels it.
	 */
	public ClickDispatcher mClickListener =new ClickDispatcher(new ClickAction(this));
	public RecyclerView mRecyclerView;
	public BaseBlogDetailsFragment.BottomBar bottomBar;
	public SmartRefreshLayout refreshLayout;

	/**
	 * Becomes null after releaseWebView, which is why every use checks for null first.
	 */
	public BlogWebViewHeyShowHolder webHolder;
	/**
	 * ChromeClient adds the custom video view to this container and hides the other one while the
	 * video is fullscreen.
	 */
	public ViewGroup fullscreenContainer;
	public ViewGroup unfullscreenContainer;
	/**
	 * The soft reference lets the collector free the poster under memory pressure;
	 * getDefaultVideoPoster then falls back to a bundled icon.
	 */
	public SoftReference<Bitmap> cachedPoster;
	public ImageView backButton;
	public boolean   heyShowMode;
	/**
	 * Set to true by WebClient.onReceivedError through setLoadError.
	 */
	public boolean loadError;

	public BlogDetailsHeyShowFragment() {
		super();
	}

	/**
	 * Order matters: the info is stored only if none is held yet, it is then pushed through
	 * updateDetailInfo, and the location finally gets the page and destination floor position.
	 */
	public static BlogDetailsHeyShowFragment newInstance(BlogDetailInfo info, int page, int position) {
		BlogDetailsHeyShowFragment fragment = new BlogDetailsHeyShowFragment();
		fragment.setInfoIfAbsent(info);
		fragment.updateDetailInfo(info);
		fragment.applyLocation(info, page, position);

		return fragment;
	}

	@Override
	public int bindingView() {
		return R.layout.fragment_blog_details_heyshow;
	}

	@Override
	public void initTopCallback() {
		mTopPop.setCallback(this);
		super.initTopCallback();
	}

	/**
	 * Keeps any info already held and ignores a null argument, so a fragment created with null
	 * info relies on initData to load it.
	 */
	private void setInfoIfAbsent(BlogDetailInfo info) {
		if (getBlogDetailInfo() == null) {
			if (info != null) {
				setBlogDetailInfo(info);
			}
		}
	}

	private BlogDetailsHeyShowFragment applyLocation(BlogDetailInfo info, int page, int position) {
		// The same page value is passed as both arguments of setCurrentPages.
		getLocation().setCurrentPages(page, page).setDesPosition(position);
		getLocation().update(info);
		return this;
	}

	@Override
	public void updateDetailInfo(BlogDetailInfo info) {
		super.updateDetailInfo(info);
	}

	/**
	 * Registers the fragment both as host and as web holder listener, so the presenter can reach
	 * this fragment's WebHolderListener methods such as initWebView.
	 */
	private PagePresenter createPresenter() {
		PagePresenter pagePresenter = new PagePresenter<>();
		pagePresenter.setHost(this);
		pagePresenter.setWebHolderListener(this);
		return pagePresenter;
	}

	/**
	 * Returns no title resource and no toolbar; the layout supplies its own back button instead.
	 */
	@Override
	public int initTitle() {
		return 0;
	}

	@Override
	public Toolbar initToolbar() {
		return null;
	}

	/**
	 * Without an activity this returns early and leaves mController and mShareManager unset;
	 * releaseResources null-checks both.
	 */
	private void initControllers() {
		if (getBaseActivity() == null) {
			return;
		}
		mController = ShareController.of(getBaseActivity());
		mController.setCallback(new ShareControllerCallback(this));

		mShareManager = ShareManager.of(getBaseActivity());
		mShareManager.setImageProvider(new ShareImageProvider(this));

	}

	@Override
	public String getPageName() {
		return HwFansApplication.getContext().getString(R.string.page_name_blog_details_heyshow);
	}

	@Override
	public void initActionBar() {
		super.initActionBar();
		// Hides the action bar and then re-applies the current info, but only when the base class
		// created an action bar.
		if (mActionBar != null) {
			mActionBar.hide();
			updateDetailInfo(getBlogDetailInfo());
		}
	}

	/**
	 * With info held: if there is no host floor, page 1 is requested; otherwise the data is
	 * treated as already loaded. Without info and with no load running, the target page is derived
	 * from the destination position. For example, position 45 with 20 per page gives (45-1)/20+1 =
	 * 3, and position 20 gives page 1. Otherwise a positive pid is loaded, or else the location is
	 * reset.
	 */
	@Override
	public void initData() {
		if (getBlogDetailInfo() != null) {
			if (getHostFloorInfo() == null) {
				requestPage(1);
			} else {
				onDataLoaded(true, 0);
			}

		} else if (!isLoading()) {
			if (getDesPosition() > 0) {
				int page = (getDesPosition() - 1) / getLocation().getPerPageCount() + 1;
				loadLocation(BlogDetailLocation.createLocationJumpPage(getLocation(), page, getDesPosition()));
			} else {
				if (getPid() > 0) {
					loadByPid(getPid(), false);
				} else {
					loadLocation(BlogDetailLocation.createLocationResetData(getLocation()));
				}
			}
		}
	}

	/**
	 * Does nothing once detached. When the post's recommend flag is 1, RESULT_OK with the tid as
	 * "praise_id" is set on the activity before it finishes.
	 */
	private void finishWithResult() {
		if (getActivity() == null || !isAdded()) {
			return;
		}
		if (getBlogDetailInfo() != null) {
			if (getBlogDetailInfo().getIsrecommend() == 1) {
				FragmentActivity activity = getActivity();
				if (activity instanceof BaseActivity) {
					((BaseActivity) activity).setResultKeepOpen(Activity.RESULT_OK,
							new Intent().putExtra("praise_id", getTid()));
				}
			}
		}
		getActivity().finish();
	}

	@Override
	public void initView() {
		// The web holder is built first, so its container is in place before the list and the
		// bottom bar are set up.
		initWebHolder();

		fullscreenContainer = (ViewGroup) $(R.id.fullscreen_video_container);
		unfullscreenContainer = (ViewGroup) $(R.id.layout_unfullscreen);
		refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
		mRecyclerView = (RecyclerView) $(R.id.recycler_view);
		mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		refreshLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
		refreshLayout.finishRefresh(false);
		refreshLayout.n(false);

		bottomBar = new BaseBlogDetailsFragment.BottomBar(getContext(), (ViewGroup) $(R.id.fl_bottom_layout));
		backButton = (ImageView) $(R.id.btn_back);
		// Pushes the back button down by the status bar height so that it sits below the status
		// bar.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) backButton.getLayoutParams();
		lp.topMargin = ViewUtils.getStatusBarHeight(HwFansApplication.getContext());
		initControllers();
		initBaseViews();

		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mAdapter = new BlogHeihaDetailsAdapter();
		mAdapter.setItemPresenter(pagePresenter);
		mAdapter.setWebPresenter(pagePresenter);
		mRecyclerView.setAdapter(mAdapter);
		// Called after setAdapter, so the first data set is drawn by the attached RecyclerView.
		mAdapter.updateData();

		refreshLayout.T(true);
		refreshLayout.H(true);
		// releaseResources repeats this call with null.
		refreshLayout.a(this);

		backButton.setOnClickListener(mClickListener);
		bottomBar.setPresenter(pagePresenter);
		AccessibilityUtils.setDescription(backButton,R.string.ass_btn_back);
	}

	/**
	 * Gives the web container the same status-bar top margin as the back button and then adds the
	 * holder's root view into it. The presenter is passed for both of the holder's presenter
	 * parameters.
	 */
	private void initWebHolder() {
		ViewGroup webLayout = (ViewGroup) $(R.id.web_layout_container);

		ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) webLayout.getLayoutParams();
		marginParams.topMargin = ViewUtils.getStatusBarHeight(HwFansApplication.getContext());

		webHolder = new BlogWebViewHeyShowHolder(webLayout, pagePresenter, pagePresenter);
		webLayout.addView(webHolder.itemView);
	}

	@Override
	public int getTopInset() {
		return ViewUtils.getStatusBarHeight(getContext());
	}

	@Override
	public void onRefresh(@NonNull LoadMoreListener l) {
		// A pull-down refresh passes true and load-more passes false to the same location factory;
		// either way, loading goes through loadLocation.
		loadLocation(BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), true));
	}

	@Override
	public void onLoadMore(@NonNull LoadMoreListener l) {
		loadLocation(BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), false));
	}

	@Override
	public void setVideoPoster(Bitmap poster) {
		// Each call replaces the previously cached poster.
		cachedPoster = new SoftReference<Bitmap>(poster);
	}

	/**
	 * A URL is returned only when the post enables image sharing, the share item's mType is 1 to
	 * 4, and a heyshow list exists. For example, an mType of 5 or a null item gives null.
	 */
	@Override
	public String getShareImageUrl(ShareDialog.ShareItem attributes, ResolveInfo resolveInfo) {
		BlogDetailInfo blogDetailInfo = getBlogDetailInfo();

		boolean hasImage = blogDetailInfo != null && blogDetailInfo.isShareuseimg();
		if (!hasImage) {
			return null;
		}

		boolean wechat = (attributes != null && attributes.mType == 1);
		boolean wechatMoments =
				(attributes != null && attributes.mType == 2);
		boolean weibo = (attributes != null && attributes.mType == 3);
		boolean qq = (attributes != null && attributes.mType == 4);
		if (!wechat && !wechatMoments && !weibo && !qq) {
			return null;
		}
		BlogDetailInfo info = getBlogDetailInfo();
		if (info != null) {
			if (info.getHeyshowlist() != null) {
				return info.getHeyshowlist().getImgurl();
			}
		}
		return null;
	}

	@Override
	public View getOverAll() {
		return mRecyclerView;
	}

	// Accessors used by the helper classes that work on this fragment.
	public static ImageView getBackButton(BlogDetailsHeyShowFragment fragment) {
		return fragment.backButton;
	}

	public static boolean isLoadError(BlogDetailsHeyShowFragment fragment) {
		return fragment.loadError;
	}

	/**
	 * Returns the value it just assigned.
	 */
	public static boolean setLoadError(BlogDetailsHeyShowFragment fragment, boolean loadError) {
		return fragment.loadError = loadError;
	}

	public static BlogWebViewHeyShowHolder getWebHolder(BlogDetailsHeyShowFragment fragment) {
		return fragment.webHolder;
	}

	public static void finishFragment(BlogDetailsHeyShowFragment fragment) {
		fragment.finishWithResult();
	}

	public static SoftReference getCachedPoster(BlogDetailsHeyShowFragment fragment) {
		return fragment.cachedPoster;
	}

	public static Context getFragmentContext(BlogDetailsHeyShowFragment fragment) {
		return fragment.mContext;
	}

	@Override
	@SuppressLint("JavascriptInterface")
	public void initWebView(BlogWebViewHeyShowHolder holder) {
		WebView webView = holder.mWebView;
		webView.addOnAttachStateChangeListener(new WebViewAttachListener(this));

		// API 11 to 17 add these JavaScript interfaces to every WebView, so they are removed to
		// keep page scripts from reaching them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
				Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setUseWideViewPort(true);
		// File and content access, geolocation, form data and password saving are turned off,
		// while JavaScript and DOM storage stay on.
		webSettings.setAllowFileAccess(false);
		webSettings.setAllowContentAccess(false);
		webSettings.setGeolocationEnabled(false);
		webSettings.setSupportZoom(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportMultipleWindows(false);
		// With LOAD_NO_CACHE, every load fetches from the network and ignores the HTTP cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDomStorageEnabled(true);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSavePassword(false);
		webSettings.setDisplayZoomControls(false);

		WebSettings.ZoomDensity zoomDensity;
		// Low density maps to CLOSE, high to FAR, and medium or any other density (for example 320
		// dpi) to MEDIUM.
		switch (getResources().getDisplayMetrics().densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				zoomDensity = WebSettings.ZoomDensity.CLOSE;
				break;
			case DisplayMetrics.DENSITY_HIGH:
				zoomDensity = WebSettings.ZoomDensity.FAR;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				zoomDensity = WebSettings.ZoomDensity.MEDIUM;
				break;
			default:
				zoomDensity = WebSettings.ZoomDensity.MEDIUM;
				break;
		}
		webSettings.setDefaultZoom(zoomDensity);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode lets an HTTPS page load some HTTP subresources on Lollipop and
			// later, where mixed content is otherwise restricted by default.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		webView.setWebChromeClient(new ChromeClient(holder));
		webView.setWebViewClient(new WebClient(holder));

		// isAttachedToWindow exists only from API 19, hence the version check. A WebView that is
		// already attached enables loading right away.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (webView.isAttachedToWindow()) {
				setLoadEnabled(true);
			}
		}
	}

	public static ViewGroup getFullscreenContainer(BlogDetailsHeyShowFragment fragment) {
		return fragment.fullscreenContainer;
	}

	public static ViewGroup getUnfullscreenContainer(BlogDetailsHeyShowFragment fragment) {
		return fragment.unfullscreenContainer;
	}

	/**
	 * True when loading is disabled, when isRotationLocked says so, or when the system auto-rotate
	 * setting reads 0.
	 */
	private boolean isOrientationLocked() {
		return !isLoadEnabled || isRotationLocked() || getAccelerometerRotation(HwFansApplication.getContext()) == 0;
	}

	/**
	 * The default of 0 means a missing setting is read as auto-rotate off.
	 */
	public static int getAccelerometerRotation(Context context) {
		return Settings.System.getInt(
				context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
	}

	@Override
	public void onExtraAction() {
	}

	@Override
	public void onMenuAction() {

	}

	@Override
	public boolean isHeyShowMode() {
		return heyShowMode;
	}

	@Override
	public void setHeyShowMode(boolean isHeyShow) {
		this.heyShowMode = isHeyShow;
	}

	@Override
	public void setLoadEnabled(boolean enable) {
		isLoadEnabled = enable;
	}

	@Override
	public void notifyContentUpdate() {
		if (mAdapter != null) {
			mAdapter.updateContent();
		}
	}

	/**
	 * Portrait clears FLAG_FULLSCREEN, and landscape sets it and dismisses the top popup. It needs
	 * an attached activity, because getActivity() is dereferenced without a check.
	 */
	@Override
	public void updateFullScreen(boolean isPortrait) {
		Window window = getActivity().getWindow();
		if (isPortrait) {
			WindowManager.LayoutParams attrs = window.getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.setAttributes(attrs);
		} else {
			WindowManager.LayoutParams attrs = window.getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			window.setAttributes(attrs);
			if (mTopPop != null) {
				mTopPop.dismiss();
			}
		}
	}

	@Override
	public boolean isPortraitMode() {
		return DensityUtils.isPortrait();
	}

	@Override
	public void notifyFooterUpdate() {
		if (mAdapter != null) {
			mAdapter.updateFooter();
		}
	}

	@Override
	public void notifyHeaderUpdate() {
		if (mAdapter != null) {
			mAdapter.updateHeader();
		}
	}

	@Override
	public void onReplyCountChanged(BlogFloorInfo floorInfo, boolean isReplyCountAdded) {
		// Only a host-post or null floor changes the bottom bar's reply state, but the web holder
		// and the list are refreshed in every case.
		if(floorInfo == null || floorInfo.isHostPost()){
			if (bottomBar != null) {
				bottomBar.updateReplyState(isReplyCountAdded);
			}
		}
		if (webHolder != null) {
			webHolder.justUpdate();
		}
		notifyList(false);
	}

	@Override
	public void onFloorClick(BlogFloorInfo floorInfo) {

	}

	@Override
	public void notifyList(boolean reset) {
		if (mAdapter != null) {
			// Calling setAdapter again after resetData makes the RecyclerView discard its recycled
			// views and rebind everything; the non-reset path only notifies.
			if (reset) {
				mAdapter.resetData();
				mRecyclerView.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void setAutoLoadMore(boolean enable, int triggerDistance, int preNum) {
		if (refreshLayout != null) {
			refreshLayout.setEnableAutoPreLoadMore(enable);
			refreshLayout.setAutoMinTotalCountLoadMore(triggerDistance);
			refreshLayout.setAutoPreCountLoadMore(preNum);
		}
	}

	/**
	 * A nonzero position refreshes the data and scrolls to that floor. At position 0, changed data
	 * triggers a full reset and unchanged data a plain update. mAdapter must already exist,
	 * because it is not null-checked here.
	 */
	@Override
	public void onDataLoaded(boolean dataChanged, int position) {
		updateBottomBar();
		bindHeyShowData();
		if (position != 0) {
			mAdapter.updateData();
			scrollToFloor(position, 0);
		} else {
			if (dataChanged) {
				mAdapter.resetData();
				mRecyclerView.setAdapter(mAdapter);
			} else {
				mAdapter.updateData();
			}
		}
	}

	/**
	 * The poster bitmap loads asynchronously through PosterLoadCallback, while the holder is bound
	 * right away with the host floor, even when there is no heyshow list.
	 */
	private void bindHeyShowData() {
		if (webHolder != null) {
			BlogDetailInfo detailInfo = getBlogDetailInfo();
			if (detailInfo != null && detailInfo.getHeyshowlist() != null) {
				String url = detailInfo.getHeyshowlist().getImgurl();
				ImageLoader.Loader.loadBitmap(getContext(), url, new PosterLoadCallback(this), null);
			}
			webHolder.bind(getHostFloorInfo(), detailInfo);
		}
	}

	/**
	 * Scans every adapter item and scrolls each one whose floor position matches to the top with
	 * offset 0, so the last match wins. For example, with items [header, floor 1, floor 2] and
	 * position 2, the list scrolls to index 2.
	 */
	@Override
	public void scrollToFloor(int position, int target) {
		if (mRecyclerView == null) {
			return;
		}
		LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
		int length = mAdapter.getItemCount();
		for (int i = 0; i < length; i++) {
			BaseBlogDetailsAdapter.ItemData item = (BaseBlogDetailsAdapter.ItemData) mAdapter.getListItem(i).getData();
			if (item != null) {
				BlogFloorInfo blogFloorInfo = item.floorInfo;
				if (blogFloorInfo != null) {
					if (blogFloorInfo.getPosition() == position) {
						linearLayoutManager.scrollToPositionWithOffset(i, 0);
					}
				}
			}
		}
	}

	@Override
	public void onPidSelected(int pid) {

	}

	@Override
	public void refreshHeader() {
		super.refreshHeader();
	}

	@Override
	public void stopRefresh() {
		stopSmart(refreshLayout);
	}

	@Override
	public void setupList() {
		attachList(mRecyclerView, mAdapter);
	}

	@Override
	public void onItemShow(BlogItemInfo itemInfo) {

	}

	@Override
	public void onItemHide(BlogItemInfo itemInfo) {

	}

	@Override
	public void updateBottomBar() {
		if (bottomBar != null) {
			bottomBar.update();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The fullscreen flag is only toggled while a web holder exists, so rotation after
		// releaseWebView leaves the window flags untouched.
		if (webHolder != null) {
			boolean isPortrait = isPortraitMode();
			updateFullScreen(isPortrait);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps the screen on for the whole host window while this fragment's activity is alive.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onDetach() {
		// Both detach and destroy restore portrait, so a landscape request made for fullscreen
		// video does not outlive the fragment.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onDestroy();
	}

	@Override
	public void onStop() {
		// The web content is paused on onStop, not onPause, so it keeps running while the fragment
		// is merely partly covered.
		super.onStop();
		if (webHolder != null) {
			webHolder.doPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (webHolder != null) {
			webHolder.doResume();
		}
	}

	@Override
	public void releaseWebView() {
		if (webHolder != null) {
			webHolder.release();
			webHolder = null;
		}
	}

	/**
	 * Clicks are cancelled and the info is dropped first. The adapter is then released and
	 * detached from the list, the presenter is released, and the share callbacks and refresh
	 * listener are cleared before the base class releases its own state.
	 */
	@Override
	public void releaseResources() {
		mClickListener.cancel();
		setBlogDetailInfo((BlogDetailInfo) null);
		if (mAdapter != null) {
			mAdapter.release();
		}
		if (mRecyclerView != null) {
			mRecyclerView.setAdapter(null);
		}
		if (pagePresenter != null) {
			pagePresenter.release();
		}

		if (mController != null) {
			mController.setCallback((ShareController.Callback) null);
		}
		if (mShareManager != null) {
			mShareManager.setImageProvider((ShareManager.ImageProvider) null);
		}
		if (refreshLayout != null) {
			refreshLayout.a((BlogDetailsCallbacks) null);
		}
		super.releaseResources();
	}

	private class ChromeClient extends WebChromeClient {
		public final BlogWebViewHeyShowHolder holder;

		public ChromeClient(BlogWebViewHeyShowHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
			getFullscreenContainer(BlogDetailsHeyShowFragment.this).addView(view);
			getUnfullscreenContainer(BlogDetailsHeyShowFragment.this).setVisibility(View.INVISIBLE);
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		@Override
		public void onHideCustomView() {
			super.onHideCustomView();
			getUnfullscreenContainer(BlogDetailsHeyShowFragment.this).setVisibility(View.VISIBLE);
			getFullscreenContainer(BlogDetailsHeyShowFragment.this).removeAllViews();
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		@Override
		public Bitmap getDefaultVideoPoster() {
			Bitmap s = super.getDefaultVideoPoster();
			if (s == null) {
				if (getCachedPoster(BlogDetailsHeyShowFragment.this) != null
						&& getCachedPoster(BlogDetailsHeyShowFragment.this).get() != null) {
					return (Bitmap) getCachedPoster(BlogDetailsHeyShowFragment.this).get();
				}
				return BitmapFactory.decodeResource(getFragmentContext(BlogDetailsHeyShowFragment.this).getResources(), R.mipmap.icon_to_play);
			}
			return s;
		}
	}

	public class WebClient extends BaseWebViewClient {
		public final BlogWebViewHeyShowHolder holder;

		public WebClient(BlogWebViewHeyShowHolder holder) {
			super();
			this.holder = holder;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			holder.onPageLoading();
		}

		@Override
		public void onScaleChanged(WebView view, float oldScale, float newScale) {
			super.onScaleChanged(view, oldScale, newScale);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			holder.onPageLoaded();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// loadError is set before the holder shows its error state, so code reacting to
			// onPageError can already read it.
			setLoadError(BlogDetailsHeyShowFragment.this, true);
			holder.onPageError();
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			// Posting to the view queue runs the task on the UI thread after this callback
			// returns.
			view.post(new ResourceLoadedTask(this, view));
		}
	}

}
