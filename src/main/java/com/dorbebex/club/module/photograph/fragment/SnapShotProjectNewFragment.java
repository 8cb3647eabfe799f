/*
 * Shows a paged list of photography activities fetched from the "gethandphotoevent" endpoint,
 * headed by an auto-scrolling banner carousel when banners exist, and also parses classification
 * entries into rows. The first page is requested on first becoming visible and on pull-to-refresh;
 * the top button and tab clicks call autoRefresh on the layout. Pull-up load-more asks for the
 * next page by offset. Each successful response is written to a local cache, then read back and
 * bound, so bindData works from the cached copy, and the same cache serves offline or failed first
 * loads. Load-more merges items by tid and, when a whole page is duplicates, requests the
 * following page. The banner timer starts and pauses with visibility, lifecycle and banner
 * show/hide events.
 */
package com.dorbebex.club.module.photograph.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.bean.photograph.ActiveBean;
import com.dorbebex.club.bean.photograph.BannerBean;
import com.dorbebex.club.bean.photograph.ClassfinationInfo;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.fragment_activity.TopicDetailsFragmentContainerActivity;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.photograph.adapter.SnapProjectNewAdapter;
import com.dorbebex.club.module.photograph.adapter.banner.BannerAdapter;
import com.dorbebex.club.module.photograph.widget.BannerViewPager;
import com.dorbebex.club.module.photograph.widget.ClassfinationView;
import com.dorbebex.club.module.recommend.base.SubTabClickRefreshChildFragment;
import com.dorbebex.club.module.recommend.base.TabClickRefreshChildFragment;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorbebex.club.module.photograph.utils.CacheUtils;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.GetRequestBuilder;
import unnamed.JsonCallback;
import unnamed.NetUtil;
import unnamed.NetworkUtils;
import unnamed.NonNull;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.RecyclerClickHelper;
import unnamed.RefreshLayout;
import unnamed.RefreshState;
import unnamed.RequestFactory;
import unnamed.ResourceUtils;
import unnamed.ActivityStateUtils;
import unnamed.ToastUtils;
import unnamed.HttpResponse;
import unnamed.PrefsCache;
import unnamed.Logger2;
import unnamed.UserSession;
import unnamed.AnalyticsReporter;
import unnamed.ViewTextUtils;

/**
 * Acts as its own banner page-change listener and list item-click listener; both are registered on
 * the views built in setupBanner and bindData.
 */
public class SnapShotProjectNewFragment extends SubTabClickRefreshChildFragment implements
    ViewPager.OnPageChangeListener, BaseQuickAdapter.OnItemClickListener {

  /**
   * Cache slot passed with the "snapshot_project"/"snapshot_tab" keys on every cache read and
   * write, and printed in the parse logs.
   */
  private static final int CACHE_TYPE = 3;
  private SmartRefreshLayout refreshLayout;
  /**
   * Number of load-more pages that returned at least one item since the last refresh; buildUrl
   * resets it to 0 on refresh and uses it for the next start offset.
   */
  private int pageIndex = 0;
  private LinearLayout loadingLayout;
  /**
   * True until the fragment is first shown with showLoading set; guards the one-time initial load
   * in onVisibleChanged.
   */
  private boolean firstLoad = true;
  /**
   * Classification entries per row; also divides the usable width into equal column widths.
   */
  private static final int COLUMNS_PER_ROW = 4;
  private List<ClassfinationInfo> classifications;
  private LinearLayout classifyLayout;
  private View classifyView;
  private BannerViewPager bannerPager;
  private View bannerView;
  private ViewGroup bannerGroup;
  private boolean viewInitialized;

  private LinearLayout indicatorLayout;

  /**
   * Indicator index, from 0 to banner count - 1, currently drawn as focused; onPageSelected uses
   * it to unfocus the previous dot.
   */
  private int currentBannerIndex;
  private BannerAdapter bannerAdapter;
  private SnapProjectNewAdapter adapter;
  private Boolean noPictureModule = false;
  private RecyclerView recyclerView;
  /**
   * Set only by the initial load, so a failed first refresh can fall back to cached data once,
   * after which it is cleared.
   */
  private boolean requested = false;
  private boolean dataLoaded = false;
  private List<ActiveBean> activeList;
  private ArrayList<BannerBean> bannerList = new ArrayList<>();
  private TextView allActiveTitle;
  private boolean bannerPending = false;

  private boolean parseBanner = true;

  /**
   * Sizes the pager to the window width minus 32dp at a 2:1 ratio; e.g. a 1080px window at density
   * 3 gives 1080 - 96 = 984px wide and 492px high. Does nothing while the pager has no layout
   * params.
   */
  private void updateBannerSize() {
    if (bannerPager != null) {
      ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
      if (params != null) {
        int width = getWindowWidth() - DensityUtils.dpToPx(32.0F);
        int height = width / 2;
        params.width = width; // 设置宽
        params.height = height; // 设置高
        bannerPager.setLayoutParams(params);
        bannerPager.requestLayout();
      }
    }
  }

  /**
   * 解析轮播图数据
   */
  private void parseBannerJson(String bannerInfo) {
    try {
      // Existing banners are cleared before parsing, so a refresh replaces them; a malformed body
      // throws after the clear and leaves the list empty.
      if (parseBanner) {
        if (bannerList != null) {
          bannerList.clear();
        }
        JSONObject jsonInfo = new JSONObject(bannerInfo);
        // Only the "handphoto_banner" array is read; a missing or empty array yields no banners,
        // which later hides the banner group and its title.
        JSONArray list = jsonInfo.optJSONArray("handphoto_banner");
        if (list != null && list.length() > 0) {
          for (int i = 0; i < list.length(); i++) {
            JSONObject bannerJson = list.optJSONObject(i);
            BannerBean bannerBean = new BannerBean();
            bannerBean.setImageUrl(bannerJson.optString("image"));
            bannerBean.setUrl(bannerJson.optString("url"));
            bannerBean.setTitle(bannerJson.optString("title"));
            // Missing fields fall back to the org.json defaults: empty string, 0 or false.
            bannerBean.setTid(bannerJson.optInt("tid"));
            bannerBean.setHandphoto_activity(bannerJson.optBoolean("handphoto_activity"));
            if (bannerList != null) {
              bannerList.add(bannerBean);
            }
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 创建新的布局
   */
  public LinearLayout createRowLayout() {
    // Each row is a horizontal container; bindData starts a new one every COLUMNS_PER_ROW
    // classifications.
    LinearLayout rowLayout = new LinearLayout(mContext);
    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
    return rowLayout;
  }

  /**
   * 解析数据并刷新列表，加载更多时整页重复则继续加载下一页
   */
  private void bindData(JSONObject bindInfos, boolean isRefresh) {
    // Becomes true only in load-more, when a non-empty page adds no new tid; it then triggers an
    // automatic request for the following page.
    boolean sameContents = false;
    // Read on every bind, so a changed setting reaches the adapter on the next refresh or
    // load-more.
    noPictureModule = PrefsCache.getBoolean(PrefsCache.getFansSettingsPrefs(), "no_picture_module");
    // classifications is null when the JSON is null or its result is not 0, whereas parseActives
    // returns an empty list in those cases.
    classifications = parseClassifications(bindInfos); // content
    List<ActiveBean> activeBeans = parseActives(bindInfos); // content
    // A refresh replaces the list contents; load-more merges into them.
    if (isRefresh) {
      // 更新分类的view
      if (null != classifications && classifications.size() > 0) {

        if (classifyLayout != null) {
          classifyLayout.removeAllViews();
        }
        for (int i = 0; i < classifications.size(); i++) {
          ClassfinationInfo classification = classifications.get(i);
          // A new row starts at indexes 0, 4, 8 and so on; e.g. 9 classifications open rows at i =
          // 0, 4 and 8, giving three rows.
          if (i % COLUMNS_PER_ROW == 0) {
            // 创建新的布局
            if (classifyLayout != null) {
              classifyLayout.addView(createRowLayout());
            }
          }
          ClassfinationView onlineClassficationView = new ClassfinationView(mContext, i + 1);
          // Column width is (screen width - 32dp) / 4; e.g. 1080px at density 3 gives (1080 - 96)
          // / 4 = 246px.
          int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
          int padding = NetworkUtils.dpToPx(mContext, 32.0F);
          RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
              (width - padding) / COLUMNS_PER_ROW, ViewGroup.LayoutParams.WRAP_CONTENT);
          onlineClassficationView.setLayoutParams(params);
          onlineClassficationView.setGravity(Gravity.CENTER_HORIZONTAL);
          onlineClassficationView.setData(classification);
        }
      }
      // activeList is the same list object the adapter holds, so it is changed in place rather
      // than replaced; initView must have created it.
      activeList.clear();
      activeList.addAll(activeBeans);
      // On a refresh that returns no items, an existing adapter is still notified, so the
      // RecyclerView drops the old rows.
      if (null != activeList && activeList.size() > 0) {
        // The adapter is created lazily on the first non-empty data, and at that moment the banner
        // header is attached or hidden depending on whether bannerList has entries.
        if (null == adapter) {
          adapter = new SnapProjectNewAdapter(R.layout.fans_snapshot_activity_sub_item_new,
              activeList, mActivity);
          adapter.setTagUICallback(getTagForUICallback());
          adapter.setSizeCallback(getSizeCallback());
          adapter.setOnItemClickListener(this);
          recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
          adapter.setNoPictureModule(noPictureModule);
          if (bannerList.size() > 0) {
            bannerGroup.setVisibility(View.VISIBLE);
            allActiveTitle.setVisibility(View.VISIBLE);
            setupBanner();
            adapter.addHeaderView(bannerView);
          } else {
            bannerGroup.setVisibility(View.GONE);
            allActiveTitle.setVisibility(View.GONE);
          }
          recyclerView.setAdapter(adapter);
        } else {
          // Later binds reuse the adapter; since it holds activeList, a notify is enough to show
          // the new contents.
          adapter.setNoPictureModule(noPictureModule);
          adapter.notifyDataSetChanged();
        }
      } else if (adapter != null) {
        adapter.notifyDataSetChanged();
      }

    } else { // 加载更多
      // A null or empty page marks the end of the data: pageIndex is not advanced and a
      // no-more-data toast is shown.
      if (activeBeans != null && activeBeans.size() >= 1) {
        // Advanced before the duplicate check, so even an all-duplicate page moves the next
        // request on by 10; e.g. pageIndex 1 becomes 2 and the next start is 10 * 2 + 11 = 31.
        pageIndex++;
        sameContents = true; // 如果与此前的内容完全重复，不要加入
        Iterator<ActiveBean> iterator = activeBeans.iterator();
        boolean flag;
        while (iterator.hasNext()) {
          ActiveBean next = iterator.next();
          flag = false;
          // An incoming item is appended only if no item already in activeList, including ones
          // appended earlier in this loop, has the same tid.
          for (ActiveBean activeBean : activeList) {
            String nextTid = next.getTid();
            String activeBeanTid = activeBean.getTid();
            if (nextTid.equals(activeBeanTid)) {
              flag = true;
              break;
            }
          }
          if (!flag) {
            // 没有重复的
            activeList.add(next);
            sameContents = false;
          }
        }
        // Same lazy construction as in the refresh branch, for when the first data arrives through
        // load-more.
        if (adapter == null) {
          adapter = new SnapProjectNewAdapter(R.layout.fans_snapshot_activity_sub_item_new,
              activeList, mActivity);
          adapter.setTagUICallback(getTagForUICallback());
          adapter.setSizeCallback(getSizeCallback());
          recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
          adapter.setNoPictureModule(noPictureModule);
          if (bannerList.size() > 0) {
            bannerGroup.setVisibility(View.VISIBLE);
            allActiveTitle.setVisibility(View.VISIBLE);
            setupBanner();
            adapter.addHeaderView(bannerView);
          } else {
            bannerGroup.setVisibility(View.GONE);
            allActiveTitle.setVisibility(View.GONE);
          }
          adapter.setOnItemClickListener(this);
          recyclerView.setAdapter(adapter);
        } else {
          adapter.setNoPictureModule(noPictureModule);
          adapter.notifyDataSetChanged();
        }
      } else {
        ToastUtils.show(R.string.no_more_data);
      }
    }
    // The early return skips stopSmart, leaving the loading state shown while the next page is
    // fetched; a run of duplicate pages keeps requesting until one adds an item or comes back
    // empty.
    if (sameContents) {
      // 这一页完全是重复数据，自动再次加载下
      Logger2.debug("+++全部重复");
      requestData(bannerPager, false);
      return;
    }
    // Ends the refresh or load-more animation and swaps the loading placeholder for the list, for
    // both branches and for empty results.
    stopSmart(refreshLayout);
    refreshLayout.setVisibility(View.VISIBLE);
    loadingLayout.setVisibility(View.GONE);
  }

  /**
   * Returns null when nothing usable is read: a JSONException or NullPointerException while
   * reading or parsing is caught and logged, and both parse methods accept null.
   */
  private JSONObject readCache() {
    JSONObject resultJson = null;
    try {
      resultJson = new JSONObject(
          CacheUtils.readString(mContext, "snapshot_project", "snapshot_tab", CACHE_TYPE));
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
    return resultJson;
  }

  /**
   * Pages hold 10 items. A refresh resets pageIndex and asks for start=1; load-more asks for start
   * = 10 * pageIndex + 11, so after a refresh the first load-more gets 11, then 21, 31 as pages
   * arrive.
   */
  private String buildUrl(boolean loadStart) {
    String url;
    if (loadStart) {
      // Reset at request time, so a refresh restarts the numbering even if its response later
      // fails.
      pageIndex = 0;
      url = ServerUrls.buildDefaultInterfaceUrl("gethandphotoevent") + "&start=1" + "&num=" + 10
          + "&type=all"; // 刷新第一页
    } else {
      url = ServerUrls.buildDefaultInterfaceUrl("gethandphotoevent") + "&start="
          + (10 * pageIndex + 10 + 1) + "&num=" + 10
          + "&type=all"; // 加载更多
    }
    Logger2.debug("GETHANDPHOTOEVENT   " + url);
    return url;
  }

  /**
   * Builds one indicator dot per banner, 12x6dp with a 3dp left margin, then attaches the banner
   * adapter and starts auto-scroll.
   */
  private void setupBanner() {
    mContext = null;
    for (int i = 0; i < bannerList.size(); i++) {
      if (mContext == null) {
        mContext = HwFansApplication.getInstance();
      }
      ImageView imageView = new ImageView(mContext);
      imageView.setImageResource(R.drawable.online_banner_point_1);  //初始化未选中状态
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          UserSession.dpToPx(mContext, 12.0F), UserSession.dpToPx(mContext, 6.0F));
      // 图片之间的间隔
      params.leftMargin = UserSession.dpToPx(mContext, 3.0F);
      indicatorLayout.addView(imageView, params);
    }

    // The pager adapter and timer are set up only while an activity is attached; the dots above
    // are added regardless.
    if (mActivity != null) {
      bannerAdapter = new BannerAdapter(bannerList, mActivity);
      bannerAdapter.setTagUICallback(getTagForUICallback());
      bannerAdapter.setSizeCallback(getSizeCallback());

      bannerPager.addOnPageChangeListener(this);
      // The current item is read before setAdapter. If it is within the banner count, as on a
      // fresh pager at 0, the pager jumps to count x 1000, a multiple of the count that maps to
      // banner 0 with room to swipe both ways; e.g. 3 banners give 3000, and 3000 % 3 = 0. A
      // larger index is kept.
      int currentItem = bannerPager.getCurrentItem();
      bannerPager.setAdapter(bannerAdapter);
      if (currentItem <= bannerList.size()) {
        bannerPager.setCurrentItem(bannerList.size() * 1000);
      } else {
        bannerPager.setCurrentItem(currentItem);
      }

      // A single banner hides the dots; otherwise the first dot is focused to match the start
      // position, whose modulo is 0.
      if (bannerList.size() == 1) {
        indicatorLayout.setVisibility(View.GONE);
      } else {
        ((ImageView) indicatorLayout.getChildAt(0)).setImageResource(
            R.drawable.online_banner_point_focus_2);
      }

      // Reset so the next onPageSelected unfocuses dot 0.
      currentBannerIndex = 0;
      startBannerTimer();
    }
  }

  /**
   * Requests one page; isRefresh chooses first page or next page and is passed on to bindData.
   * pager is re-enabled for swiping when data arrives, since onRefresh disables it during a
   * refresh.
   */
  private void requestData(BannerViewPager pager, boolean isRefresh) {
    if (ActivityStateUtils.isDestroyed(mActivity)) {
      return;
    }
    // Offline: stops the spinner and shows a toast; no cache fallback happens on this path.
    if (!NetUtil.isConnected()) {
      stopSmart(refreshLayout);
      ToastUtils.show(R.string.net_no_available);
      return;
    }

    GetRequestBuilder builder = RequestFactory.get(buildUrl(isRefresh));
    // bindLifecycle ties the request to the hosting activity.
    builder.bindLifecycle(getActivity()).execute(new JsonCallback<String>() {
          @Override
          public void onSuccess(HttpResponse<String> response) {
            if (pager != null) {
              pager.setPagingEnabled(true);
            }
            // The raw body is stored before binding and read back through readCache, so the list
            // is built from the same JSON the offline path uses.
            CacheUtils.writeString(mContext, "snapshot_project", "snapshot_tab", CACHE_TYPE,
                response.getData());
            dataLoaded = true;
            // Banners are parsed only on refresh, so load-more keeps the existing banner list; the
            // content description and hover event announce the finished refresh to accessibility
            // services.
            if (isRefresh) {
              refreshLayout.setContentDescription("刷新完成");
              refreshLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
              parseBannerJson(response.getData());
            }
            bindData(readCache(), isRefresh);
          }

          @Override
          public void onError(HttpResponse<String> response) {
            super.onError(response);
            stopSmart(refreshLayout);
            if (response.getCode() == 403) {
              ToastUtils.show(R.string.data_return_403);
            } else {
              ToastUtils.show(R.string.load_photolist_error);
            }
            // Only a failed initial refresh, with requested still true, falls back to the cache,
            // and only once; other failures just stop the spinner and toast, with 403 getting its
            // own message.
            if (isRefresh) {
              if (requested) {
                requested = false;
                bindData(readCache(), isRefresh);
              }
            }
          }
        }
    );
  }

  /**
   * Pull-down reloads from the first page and disables banner swiping until the response
   * re-enables it; pull-up loads the next page.
   */
  private void setRefreshListeners() {
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (bannerPager != null) {
          bannerPager.setPagingEnabled(false);
        }
        requestData(bannerPager, true);
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(bannerPager, false);
      }
    });
  }

  /**
   * 解析分类
   */
  public List<ClassfinationInfo> parseClassifications(JSONObject jsonImageList) {

    // Returns null when the JSON is null or its "result" is not 0, a missing result counting as
    // -1; otherwise the "types" entries, possibly an empty list.
    List<ClassfinationInfo> mlist = new ArrayList<>();
    if (null == jsonImageList) {
      Logger2.debug("parseJsonResult jsonImageList null ");
      return null;
    }
    int result = jsonImageList.optInt("result", -1);
    if (0 != result) {
      Logger2.info("parseImageJsonResult jsonImageList error type " + CACHE_TYPE);
      return null;
    }
    Logger2.info("parseImageJsonResult jsonImageList OK type " + CACHE_TYPE);
    JSONArray imageInfos = null;
    imageInfos = jsonImageList.optJSONArray("types");
    if (imageInfos != null && imageInfos.length() > 0) {
      int size = imageInfos.length();
      ClassfinationInfo imageInfo = null;
      JSONObject jsonObj = null;
      for (int i = 0; i < size; i++) {
        jsonObj = imageInfos.optJSONObject(i);
        imageInfo = new ClassfinationInfo();
        imageInfo.setTypeid(jsonObj.optString("typeid"));
        imageInfo.setFid(jsonObj.optString("fid"));
        imageInfo.setName(jsonObj.optString("name"));
        imageInfo.setDisplayorder(jsonObj.optString("displayorder"));
        imageInfo.setIcon(jsonObj.optString("icon"));
        imageInfo.setModerators(jsonObj.optString("moderators"));
        imageInfo.setHandphoto_activity(jsonObj.optString("handphoto_activity"));
        imageInfo.setImageurl(jsonObj.optString("imgurl"));
        imageInfo.setAllowview(jsonObj.optString("allowview"));
        imageInfo.setAllowpost(jsonObj.optString("allowpost"));
        mlist.add(imageInfo);
      }
    }
    return mlist;
  }

  /**
   * 解析活动列表
   */
  public List<ActiveBean> parseActives(JSONObject jsonImageList) {

    // Same checks as parseClassifications, but returns an empty list instead of null, so bindData
    // can addAll and iterate it directly.
    List<ActiveBean> mlist = new ArrayList<>();
    if (null == jsonImageList) {
      Logger2.debug("parseJsonResult jsonImageList null ");
      return new ArrayList<>();
    }
    int result = jsonImageList.optInt("result", -1);
    if (0 != result) {
      Logger2.info("parseImageJsonResult jsonImageList error type " + CACHE_TYPE);
      return new ArrayList<>();
    }
    Logger2.info("parseImageJsonResult jsonImageList OK type " + CACHE_TYPE);
    JSONArray imageInfos = null;
    imageInfos = jsonImageList.optJSONArray("list");
    if (imageInfos != null && imageInfos.length() > 0) {
      int size = imageInfos.length();
      JSONObject jsonObj = null;
      for (int i = 0; i < size; i++) {
        jsonObj = imageInfos.optJSONObject(i);
        ActiveBean bean = new ActiveBean();
        // Each activity carries its "jointhread" entries; a missing array gives an empty list, not
        // null.
        JSONArray items = jsonObj.optJSONArray("jointhread");
        List<ActiveBean.JointhreadBean> list = new ArrayList<>();
        if (items != null) {
          for (int i1 = 0; i1 < items.length(); i1++) {
            ActiveBean.JointhreadBean joinThread = new ActiveBean.JointhreadBean();
            joinThread.setColor(items.optJSONObject(i1).optString("color"));
            joinThread.setHeight(items.optJSONObject(i1).optString("height"));
            joinThread.setWidth(items.optJSONObject(i1).optString("width"));
            joinThread.setImgurl(items.optJSONObject(i1).optString("imgurl"));
            joinThread.setTid(items.optJSONObject(i1).optString("tid"));
            joinThread.setIsvideoshow(items.optJSONObject(i1).optBoolean("isvideoshow"));
            joinThread.setWebp_status(items.optJSONObject(i1).optBoolean("webp_status"));
            list.add(joinThread);
          }
        }
        bean.setJointhreadBeans(list);
        bean.setViews(jsonObj.optString("views"));
        // type picks the click target in onItemClick: 0 opens a post, 1 opens a topic.
        bean.setType(jsonObj.optInt("type"));
        bean.setNum(jsonObj.optString("num"));
        bean.setTid(jsonObj.optString("tid"));
        bean.setTypeid(jsonObj.optString("typeid"));
        bean.setExpired(jsonObj.optString("expired"));
        bean.setImgurl(jsonObj.optString("imgurl"));
        bean.setTitle(jsonObj.optString("title"));
        mlist.add(bean);
      }
    }
    return mlist;
  }

  @Override
  public int bindingView() {
    return R.layout.fragment_snap_project;
  }

  @Override
  public void initData() {

  }

  @Override
  public ClickUtils createTopBtnClick() {
    // The top button starts the layout's refresh rather than calling requestData directly.
    return new ClickUtils(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        refreshLayout.autoRefresh();
      }
    });
  }

  @Override
  public int initTitle() {
    return 0;
  }

  @Override
  public String getPageName() {
    return HwFansApplication.getInstance().getString(R.string.page_name_snap_project);
  }

  @Override
  public Toolbar initToolbar() {
    return null;
  }

  /**
   * When shown, the first time only it loads data, from the cache when offline and from the
   * network otherwise; every showing reports a display event inside HwFansActivity and resumes the
   * banner. Hiding pauses the banner.
   */
  @Override
  public void onVisibleChanged(boolean showLoading, int position, boolean isRootTab) {
    super.onVisibleChanged(showLoading, position, isRootTab);
    if (showLoading) {
      if (firstLoad) { // 第一次进入，没有网，先读取缓存
        firstLoad = false;
        requested = true;
        if (!NetUtil.isConnected()) {
          bindData(readCache(), true);
        } else {
          requestData(bannerPager, true);
        }
      }
      if (getActivity() instanceof HwFansActivity) {
        AnalyticsReporter.reportPhoto("PhotoActivityDisplay", null);
      }
      startBannerTimer();
    } else {
      pauseBannerTimer();
    }
  }

  /**
   * 点击标签时回到顶部并刷新
   */
  @Override
  public void onTabClickRefresh() {
    // Ignored while a load-more is in progress; otherwise scrolls to the top for either layout
    // manager type and starts a refresh.
    if (refreshLayout != null && refreshLayout.getState() != RefreshState.Loading) {
      if (recyclerView != null) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
          ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
          ((StaggeredGridLayoutManager) recyclerView.getLayoutManager())
              .scrollToPositionWithOffset(0, 0);
        }
      }
      refreshLayout.autoRefresh();
    }
  }

  public static SnapShotProjectNewFragment newInstance(int position) {
    SnapShotProjectNewFragment snapShotProjectNewFragment = new SnapShotProjectNewFragment();
    Bundle args = new Bundle();
    snapShotProjectNewFragment.setArguments(args);
    // Records the tab position through the parent class helper after the empty arguments bundle is
    // set.
    TabClickRefreshChildFragment.putPosition(snapShotProjectNewFragment, position);
    return snapShotProjectNewFragment;
  }

  /**
   * Starts auto-scroll only while resumed and, when a tab position is set (>= 0), only while that
   * tab is selected; a negative position skips the tab check.
   */
  private synchronized void startBannerTimer() {
    if (!isResumed()) {
      Logger2.debug(" no  Resumed");
      return;
    }
    if (getPosition() >= 0 && !isTabSelected()) {
      return;
    }
    if (bannerPager != null) {
      bannerPager.startTimer();
    }
  }

  /**
   * Used when the fragment is hidden, on onStop and on banner hide events; onDestroy uses
   * stopBannerTimer instead.
   */
  private synchronized void pauseBannerTimer() {
    Logger2.info(" stopTimer ");
    if (bannerPager != null) {
      bannerPager.pauseTimer();
    }
  }

  private synchronized void stopBannerTimer() {
    Logger2.info(" stopTimer ");
    if (bannerPager != null) {
      bannerPager.stopTimer();
    }
  }

  @Override
  public void initView() {
    // Must run before any data binding: it creates activeList and the header views that bindData
    // and setupBanner use.
    refreshLayout = $(R.id.srlView);
    loadingLayout = $(R.id.ll_loading_progress_layout);
    classifyView = LayoutInflater.from(mContext).inflate(R.layout.include_project_type, null);
    classifyLayout = (LinearLayout) classifyView.findViewById(R.id.classfication_gridview);
    recyclerView = $(R.id.recycler);
    viewInitialized = true;
    // The banner header is inflated without a parent and later added to the adapter as a header
    // view in bindData.
    bannerView = LayoutInflater.from(mContext).inflate(R.layout.inlcude_banner, null);
    bannerGroup = bannerView.findViewById(R.id.banner_group);
    bannerPager = bannerView.findViewById(R.id.firstpage_adv_imageView);
    allActiveTitle = bannerView.findViewById(R.id.all_active_title);
    ViewTextUtils.setBoldOutline(allActiveTitle);
    // Same 2:1 sizing as updateBannerSize, but creates params when the inflated pager has none.
    ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
    if (params == null) {
      params = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    int width = getWindowWidth() - DensityUtils.dpToPx(32.0F);
    int height = width / 2;
    params.width = width; // 设置宽
    params.height = height; // 设置高
    bannerPager.setLayoutParams(params);
    indicatorLayout = bannerView.findViewById(R.id.indicaters);
    setRefreshListeners();
    activeList = new ArrayList<>();
    RecyclerClickHelper.attach(recyclerView, getTopClick());
  }

  @Override
  public void widgetClick(View v) {
  }

  @Override
  public boolean needStatisticsPage() {
    return true;
  }

  @Override
  public boolean useEventBus() {
    return true;
  }

  /**
   * Listeners are cleared and the banner timer stopped before the superclass teardown.
   */
  @Override
  public void onDestroy() {
    if (refreshLayout != null) {
      refreshLayout.setOnRefreshLoadMoreListener(null);
    }
    if (adapter != null) {
      adapter.setOnItemClickListener(null);
    }
    stopBannerTimer();
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    RequestFactory.getInstance().unregister(this);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {
    // Starting to drag the banner clears focus from whichever view in the activity holds it.
    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
      View currentFocus = mActivity.getCurrentFocus();
      if (currentFocus != null) {
        currentFocus.clearFocus();
      }
    }
  }

  @Override
  public void onPageSelected(int position) {
    if (bannerList.size() == 1) {
      indicatorLayout.setVisibility(View.GONE);
    } else {
      // Maps the virtual pager position to a banner index, e.g. position 3001 with 3 banners gives
      // dot 1; the modulo requires a non-empty bannerList.
      int newPostion = position % bannerList.size();
      Logger2
          .debug("ssproecf newpostion = " + newPostion + " position = " + position
              + "   bannerList.size() = " + bannerList.size());
      // Focuses the new dot and unfocuses the previous one, then remembers the new index for the
      // next change.
      if (bannerList.size() > 1) {
        ImageView currentImageView = (ImageView) indicatorLayout
            .getChildAt(newPostion);
        ImageView lastImageView = (ImageView) indicatorLayout
            .getChildAt(currentBannerIndex);
        if (currentImageView != null) {
          currentImageView
              .setImageResource(R.drawable.online_banner_point_focus_2);
        }

        if (lastImageView != null) {
          lastImageView.setImageResource(R.drawable.online_banner_point_1);
        }
        currentBannerIndex = newPostion;
      }
    }
  }

  /**
   * A root size change rebinds the visible rows and resizes the banner to the new width.
   */
  @Override
  public void onRootViewSizeChanged(int w, int h, int oldw, int oldh) {
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
    updateBannerSize();
  }

  @Override
  public void onStart() {
    super.onStart();
    startBannerTimer();
  }

  @Override
  public void onStop() {
    // Banner auto-scroll pauses while the fragment is stopped.
    pauseBannerTimer();
    super.onStop();
  }

  @Override
  public void receiveEvent(Event event) {
    switch (event.getCode()) {
      // These codes are consumed here without action, so they never reach the superclass handler.
      case CommonEvent.EventCode.CODE_DO_FOCUS_ON_SUCCESS:
      case 1069073:
        break;
      case CommonEvent.EventCode.CODE_DO_BANNER_SHOWHIDE:
        // Event data is cast to Boolean: false pauses the banner, true restarts it subject to
        // startBannerTimer's checks.
        if (!(Boolean) event.getData()) {
          pauseBannerTimer();
        } else {
          startBannerTimer();
        }
        break;
      default:
        super.receiveEvent(event);
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // position indexes activeList directly.
    ActiveBean activeBean = activeList.get(position);
    String tid = activeBean.getTid();
    String title = activeBean.getTitle();
    int type = activeBean.getType(); //0帖子 1话题
    if (type == 0) {
      Map<String, Object> map = new HashMap<>();
      map.put("帖子id", String.valueOf(tid));
      AnalyticsReporter.reportPhoto("PhotoActivityClick", map);
      // tid comes from optString and is parsed as a long; a null tid maps to 0.
      long tidInt = tid != null ? Long.parseLong(tid) : 0L;
      BlogDetailsActivity.openBlogWithPid(mActivity, tidInt, 0L, null, 0);   //直接打开详情

    } else if (type == 1) {
      Map<String, Object> map = new HashMap<>();
      map.put("话题id", String.valueOf(tid));
      AnalyticsReporter.reportPhoto("PhotoTopicClick", map);
      TopicDetailsFragmentContainerActivity
          .open(mActivity, ResourceUtils.getString(R.string.input_topics), tid);
    }
  }
}
