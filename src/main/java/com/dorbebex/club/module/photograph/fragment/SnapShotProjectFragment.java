/*
 * Shows a photo-event list under a banner carousel and a grid of category tiles, loading it page
 * by page from a server interface and falling back to a local cache when offline. Data flows one
 * way: requestActiveList fetches a page, writes the raw body to the cache, then bindProjectData
 * re-reads the cache, parses it with parseClassifications and parseActiveList, and fills the
 * adapter. A refresh also parses banners from the same body, and the banner header is only
 * attached when the adapter is first created. The banner's auto-scroll timer is started and paused
 * from the visibility, lifecycle and event-bus callbacks. The shared fields pageIndex, activeList
 * and bannerList tie these steps together.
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
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.bean.photograph.ActiveBean;
import com.dorbebex.club.bean.photograph.BannerBean;
import com.dorbebex.club.bean.photograph.ClassfinationInfo;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.fragment_activity.TopicDetailsFragmentContainerActivity;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.photograph.adapter.SnapProjectAdapter;
import com.dorbebex.club.module.photograph.adapter.banner.BannerAdapter;
import com.dorbebex.club.module.photograph.widget.BannerViewPager;
import com.dorbebex.club.module.photograph.widget.ClassfinationView;
import com.dorbebex.club.module.recommend.base.SubTabClickRefreshChildFragment;
import com.dorbebex.club.module.recommend.base.TabClickRefreshChildFragment;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ViewTextUtils;
import unnamed.RefreshLayout;
import unnamed.JsonCallback;
import unnamed.RefreshState;
import com.dorbebex.club.module.photograph.utils.CacheUtils;
import unnamed.ResourceUtils;
import unnamed.ActivityStateUtils;
import unnamed.ToastUtils;
import unnamed.DensityUtils;
import unnamed.HttpResponse;
import unnamed.OnRefreshListener;
import unnamed.GetRequestBuilder;
import unnamed.PrefsCache;
import unnamed.Logger2;
import unnamed.UserSession;
import unnamed.RecyclerClickHelper;
import unnamed.NonNull;
import unnamed.AnalyticsReporter;
import unnamed.RequestFactory;
import unnamed.ClickUtils;
import unnamed.OnLoadMoreListener;
import unnamed.NetUtil;
import com.dorbebex.club.ServerUrls;

/**
 * 快拍 栏目下的  项目形式 子界面
 */
@NBSInstrumented
public class SnapShotProjectFragment extends SubTabClickRefreshChildFragment implements ViewPager.OnPageChangeListener
        , BaseQuickAdapter.OnItemClickListener {

    /**
     * Set to false on the first visible callback, so the initial fetch or cache load runs once per
     * fragment instance.
     */
    public boolean firstLoad = true;
    /**
     * Marks that the initial fetch has happened. onError clears it the first time a refresh fails,
     * so falling back to the cache happens only once.
     */
    public boolean dataRequested = false;

    public static final int TAB_TYPE = 3;
    public static final int ITEM_TYPE = 4;
    /**
     * Zero-based count of load-more pages that returned data. buildActiveUrl resets it on refresh
     * and uses it to compute the next start offset, and bindProjectData increments it after each
     * non-empty load-more response.
     */
    public int pageIndex = 0;

    /**
     * Read again from preferences on every bind and pushed into the adapter, so a settings change
     * takes effect on the next refresh or page load.
     */
    public Boolean noPictureModule = false;

    public SnapProjectAdapter projectAdapter;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout loadingLayout;
    public View classificationView;
    public RecyclerView recyclerView; //项目形式recyclerView的xml布局
    public LinearLayout classificationContainer; //分类布局

    public BannerViewPager bannerPager;

    public boolean dataLoaded = false;

    /**
     * Backing list shared with projectAdapter. It is created once in initView and then only
     * cleared and refilled, so the adapter always holds the same instance.
     */
    public List<ActiveBean> activeList;
    /**
     * Holds whatever the last parse returned. It can be null when the cached JSON is missing or
     * reports a non-zero result.
     */
    public List<ClassfinationInfo> classificationList;
    public TextView allActiveTitle;
    public boolean titleShown;

    /*banner部分*/
    public ArrayList<BannerBean> bannerList = new ArrayList<>();
    /**
     * Built in setupBanner. resizeBanner re-attaches it to the pager after a size change.
     */
    public BannerAdapter bannerAdapter;
    public LinearLayout indicatorLayout;
    public ViewGroup bannerGroup;
    public View bannerView;
    public boolean bannerLoaded = false;
    /**
     * Gate checked by parseBannerJson. While false, bannerList keeps its previous contents across
     * refreshes.
     */
    public boolean bannerEnabled = true;

    /**
     * The argument bundle starts empty, and putPosition records the tab position in it.
     * startBannerTimer later reads that position through getPosition.
     */
    public static SnapShotProjectFragment newInstance(int position) {
        SnapShotProjectFragment fragment = new SnapShotProjectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        TabClickRefreshChildFragment.putPosition(fragment, position);
        return fragment;
    }

    /**
     * On the first time the fragment becomes visible, it fetches from the network or, when
     * offline, binds cached JSON. On every visible or hidden change it starts or pauses the banner
     * timer.
     */
    @Override
    public void onVisibleChanged(boolean isVisibilityToUser, int subTabPos, boolean isSmoothScroll) {
        super.onVisibleChanged(isVisibilityToUser, subTabPos, isSmoothScroll);
        if (isVisibilityToUser) {

            if (firstLoad) {
                firstLoad = false;
                dataRequested = true;
                // The network path binds data asynchronously inside the request callback. The
                // offline path binds right away, with a possibly null cached object.
                if (NetUtil.isConnected()) {
                    requestActiveList(bannerPager, true);//请求banner数据
                } else {
                    //无网络情况
                    final JSONObject jsonObject = loadCachedJson();
                    bindProjectData(jsonObject, true);
                }
            }
            // The display analytics event is sent only when the host activity is an
            // HwFansActivity.
            if (getActivity() instanceof HwFansActivity) {
                AnalyticsReporter.reportPhoto("PhotoActivityDisplay", null);
            }
            startBannerTimer();
        } else {
            pauseBannerTimer();
        }

    }


    /**
     * Each row later holds up to four category tiles laid side by side.
     */
    public LinearLayout createRowLayout() {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }


    /**
     * 绑定分类数据
     *
     * @param jsonObject 解析数据
     * @param freshFlag  是否是刷新操作
     */
    public final void bindProjectData(JSONObject jsonObject, boolean freshFlag) {
        // A refresh rebuilds the category grid and replaces activeList. A load more appends only
        // entries whose tid is not already listed. If a load-more page turns out to be all
        // duplicates, the next page is requested instead of stopping the spinner.
        noPictureModule = PrefsCache.getBoolean(PrefsCache.getFansSettingsPrefs(), "no_picture_module");
        final List<ClassfinationInfo> classificationListTemp = parseClassifications(jsonObject);
        classificationList = classificationListTemp;
        List<ActiveBean> activeBeanList = parseActiveList(jsonObject);
        // Becomes true only on a non-empty load-more page in which every entry duplicates an
        // existing tid. That result triggers the immediate follow-up request at the end of this
        // method.
        boolean breakFlag = false;
        if (freshFlag) {
            //刷新操作  重新加载绑定数据
            if (classificationList != null && classificationList.size() > 0) {
                // Stays null until the first row is created at i == 0, so each tile is added to
                // the most recent row.
                LinearLayout parentGroupLayout = null;
                if (classificationContainer != null)
                    classificationContainer.removeAllViews();//清空一次操作
                for (int i = 0; i < classificationList.size(); i++) {
                    // A new row starts every fourth tile. With 10 categories, rows are made at i =
                    // 0, 4 and 8, and the last row holds 2 tiles.
                    if (i % 4 == 0) {
                        parentGroupLayout = createRowLayout();

                        if (classificationContainer != null) {
                            classificationContainer.addView(parentGroupLayout);
                        }
                    }

                    ClassfinationInfo typeInfo = classificationList.get(i);
                    ClassfinationView classfinationView = new ClassfinationView(mContext, i + 1);
                    // Each tile width is a quarter of the screen width minus 32dp. On a 1080px
                    // screen at density 3, that is (1080 − 96) / 4 = 246px.
                    int width = mActivity.getWindowManager().getDefaultDisplay().getWidth() - DensityUtils.dp2px(mContext, 32);
                    classfinationView.setLayoutParams(new RelativeLayout.LayoutParams(width / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
                    classfinationView.setGravity(Gravity.CENTER_HORIZONTAL);
                    classfinationView.setData(typeInfo);
                    if (parentGroupLayout != null)
                        parentGroupLayout.addView(classfinationView);
                }
            }
            // The list is cleared and refilled in place rather than replaced, because the adapter
            // keeps a reference to this same list.
            activeList.clear();
            activeList.addAll(activeBeanList);
            // An empty refresh still notifies an existing adapter, so the old rows are removed
            // from the screen along with the list contents.
            if (activeList != null && activeList.size() > 0) {
                // The adapter, layout manager and banner header are set up only on the first
                // non-empty bind. Later binds just refresh the flag and notify.
                if (projectAdapter == null) {
                    projectAdapter = new SnapProjectAdapter(R.layout.fans_snapshot_activity_sub_item, activeList, mActivity);
                    projectAdapter.setTagUICallback(getTagForUICallback());
                    projectAdapter.setOnItemClickListener(this);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    projectAdapter.setNoPictureModule(noPictureModule);
                    // The banner header is added only when banners were parsed before this first
                    // bind. A later refresh with new banners does not add the header again.
                    if (bannerList.size() > 0) {
                        bannerGroup.setVisibility(View.VISIBLE);
                        allActiveTitle.setVisibility(View.VISIBLE);
                        setupBanner();
                        projectAdapter.addHeaderView(bannerView);
                    } else {
                        bannerGroup.setVisibility(View.GONE);
                        allActiveTitle.setVisibility(View.GONE);
                    }
                    recyclerView.setAdapter(projectAdapter);
                } else {
                    projectAdapter.setNoPictureModule(noPictureModule);
                    projectAdapter.notifyDataSetChanged();
                }
            } else if (projectAdapter != null) {
                projectAdapter.notifyDataSetChanged();
            }
        } else {
            //是加载更多操作
            if (activeBeanList != null && activeBeanList.size() >= 1) {
                //防止重复  判断
                breakFlag = true;
                // Incremented before the duplicate check, so the follow-up request triggered by
                // breakFlag asks for the next page rather than the same one.
                pageIndex++;
                // Compares tids with a nested linear scan, which costs O(new × existing). Each new
                // entry clears breakFlag, so a single new item is enough to stop the follow-up
                // request.
                for (ActiveBean temp : activeBeanList) {
                    boolean sameOrNot = false;
                    for (ActiveBean compare : activeList) {
                        if (temp.getTid().equals(compare.getTid())) {
                            sameOrNot = true;
                            break;
                        }
                    }
                    if (!sameOrNot) {
                        activeList.add(temp);
                        breakFlag = false;
                    }
                }
                // This path runs when a load more arrives before any refresh has created the
                // adapter. The setup matches the refresh branch.
                if (projectAdapter == null) {
                    projectAdapter = new SnapProjectAdapter(R.layout.fans_snapshot_activity_sub_item, activeList, mActivity);
                    projectAdapter.setTagUICallback(getTagForUICallback());
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    projectAdapter.setNoPictureModule(noPictureModule);
                    if (bannerList.size() > 0) {
                        bannerGroup.setVisibility(View.VISIBLE);
                        allActiveTitle.setVisibility(View.VISIBLE);
                        setupBanner();
                        projectAdapter.addHeaderView(bannerView);
                    } else {
                        bannerGroup.setVisibility(View.GONE);
                        allActiveTitle.setVisibility(View.GONE);
                    }
                    projectAdapter.setOnItemClickListener(this);
                    recyclerView.setAdapter(projectAdapter);
                } else {
                    projectAdapter.setNoPictureModule(noPictureModule);
                    projectAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty or missing load-more page leaves breakFlag false, so the spinner stops
                // below after the toast.
                ToastUtils.show(R.string.no_more_data);
            }
        }

        // Example: the page at start=21 holds 10 tids that are all already listed. Then pageIndex
        // becomes 2 and start=31 is requested. This repeats until a page brings a new tid or comes
        // back empty.
        if (breakFlag) {
            Logger2.debug("+++全部重复");
            requestActiveList(bannerPager, false);
        } else {
            // The spinner is stopped and the list is shown in place of the loading layout after
            // any bind that does not chain a further request.
            stopSmart(refreshLayout);
            refreshLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when the cache read or the JSON parse fails. Both parse methods accept null:
     * the category parse returns null and the list parse returns an empty list.
     */
    public final JSONObject loadCachedJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(CacheUtils.read(mContext, "snapshot_project", "snapshot_tab", TAB_TYPE));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 获取热门活动接口Url
     */
    public final String buildActiveUrl(boolean freshFlag) {// 获取热门活动
        String url = "";

        // A refresh always asks for start=1, ten items, and resets pageIndex to 0.
        if (freshFlag) {
            pageIndex = 0;
            url = ServerUrls.buildDefaultInterfaceUrl("gethandphotoevent") + "&start=" + 1 + "&num=10&type=all";
        } else {
            // A load more asks for start = pageIndex × 10 + 11. With pageIndex 0 that gives
            // start=11; after one page has loaded, pageIndex is 1 and start=21.
            url = ServerUrls.buildDefaultInterfaceUrl("gethandphotoevent") + "&start=" + (pageIndex * 10 + 10 + 1)
                    + "&num=10&type=all";
        }

        Logger2.debug("GETHANDPHOTOEVENT   " + url);

        return url;
    }

    /**
     * 设置 banner底部小圆点及 ViewPager加载
     */
    public final void setupBanner() {
        mContext = null;
        //设置小圆点
        for (int i = 0; i < bannerList.size(); i++) {
            if (mContext == null) {
                mContext = HwFansApplication.getInstance();
            }
            // One dot is created per banner and appended to indicatorLayout. Each dot is 12dp ×
            // 6dp with a 3dp left margin.
            ImageView imageIndex = new ImageView(mContext);
            imageIndex.setImageResource(R.drawable.online_banner_point_1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    UserSession.dpToPx(mContext, 12), UserSession.dpToPx(mContext, 6));
            params.leftMargin = UserSession.dpToPx(mContext, 3);
            indicatorLayout.addView(imageIndex, params);
        }
        //加载 ViewPager
        if (mActivity != null) {
            int current;
            // The adapter shares bannerList itself, so a later parseBannerJson that clears and
            // refills the list changes what this adapter holds.
            bannerAdapter = new BannerAdapter(bannerList, mActivity);
            bannerAdapter.setTagUICallback(getTagForUICallback());
            bannerAdapter.setSizeCallback(getSizeCallback());
            bannerPager.addOnPageChangeListener(this);
            // The current item is read before the new adapter is set, so the position from any
            // earlier adapter is kept.
            current = bannerPager.getCurrentItem();
            bannerPager.setAdapter(bannerAdapter);
            // A pager at or near position 0 is moved to bannerList.size() × 1000 so it can swipe
            // backward as well as forward. With 3 banners it starts at item 3000, and 3000 % 3
            // gives dot 0.
            if (current <= bannerList.size()) {
                bannerPager.setCurrentItem(bannerList.size() * 1000);
            } else {
                bannerPager.setCurrentItem(current);
            }
            // With a single banner the dots are hidden. Otherwise the first dot is highlighted to
            // match currentBannerIndex, which is reset below.
            if (bannerList.size() == 1) {
                indicatorLayout.setVisibility(View.GONE);
            } else {
                ImageView imageView = (ImageView) indicatorLayout.getChildAt(0);
                imageView.setImageResource(R.drawable.online_banner_point_focus_2);
            }
            currentBannerIndex = 0;
            startBannerTimer();
        }

    }

    /**
     * 解析 BannerJson数据
     */
    public final void parseBannerJson(String bannerJson) {
        try {
            // Banners are parsed from the same response body as the event list, using the
            // handphoto_banner array. An absent or empty array leaves bannerList empty.
            if (bannerEnabled){
                if (null != bannerList) {
                    bannerList.clear();
                }
                JSONObject jsonObject = new JSONObject(bannerJson);
                // optJSONArray returns null instead of throwing when the key is absent, so a body
                // without banners simply clears the list.
                JSONArray jsonArray = jsonObject.optJSONArray("handphoto_banner");
                if (null != jsonArray && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject temp = jsonArray.optJSONObject(i);
                        BannerBean bean = new BannerBean();
                        bean.setImageUrl(temp.optString("image"));
                        bean.setUrl(temp.optString("url"));
                        bean.setTitle(temp.optString("title"));
                        bean.setTid(temp.optInt("tid"));
                        bean.setHandphoto_activity(temp.optBoolean("handphoto_activity"));
                        if (null != bannerList) {
                            bannerList.add(bean);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置刷新事件
     */
    public final void setupRefreshListeners() {
        // Swiping down turns off banner paging while the request is in flight. onSuccess turns it
        // back on.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (bannerPager != null) {
                    bannerPager.setPagingEnabled(false);
                }
                requestActiveList(bannerPager, true);
            }
        });
        // Load more only requests the next page. The offset comes from pageIndex inside
        // buildActiveUrl.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestActiveList(bannerPager, false);
            }
        });
    }

    /**
     * 解析  活动分类数据 数据
     *
     * @return 分类bean数据
     */
    public List<ClassfinationInfo> parseClassifications(JSONObject root) {
        // A null root or a non-zero result returns null rather than an empty list. bindProjectData
        // then skips rebuilding the grid but still replaces the event list.
        List<ClassfinationInfo> classificationInfoList = new ArrayList<>();
        if (root == null) {
            Logger2.debug("parseJsonResult jsonImageList null ");
            return null;
        } else {
            // A missing result key defaults to -1, which is treated the same as an error result.
            int result = root.optInt("result", -1);
            if (result != 0) {
                Logger2.info("parseImageJsonResult jsonImageList error type " + TAB_TYPE);
                return null;
            } else {
                Logger2.info("parseImageJsonResult jsonImageList OK type " + TAB_TYPE);

                // Each element of the types array becomes one tile. Every field is read with
                // optString, so missing keys become empty strings rather than exceptions.
                final JSONArray photoInfoListJson = root.optJSONArray("types");

                if (photoInfoListJson != null && photoInfoListJson.length() > 0) {

                    for (int i = 0; i < photoInfoListJson.length(); i++) {
                        final JSONObject photoInfoJson = photoInfoListJson.optJSONObject(i);
                        final ClassfinationInfo info = new ClassfinationInfo();
                        info.setTypeid(photoInfoJson.optString("typeid"));
                        info.setFid(photoInfoJson.optString("fid"));
                        info.setName(photoInfoJson.optString("name"));
                        info.setDisplayorder(photoInfoJson.optString("displayorder"));
                        info.setIcon(photoInfoJson.optString("icon"));
                        info.setModerators(photoInfoJson.optString("moderators"));
                        info.setHandphoto_activity(photoInfoJson.optString("handphoto_activity"));
                        info.setImageurl(photoInfoJson.optString("imgurl"));
                        info.setAllowview(photoInfoJson.optString("allowview"));
                        info.setAllowpost(photoInfoJson.optString("allowpost"));
                        classificationInfoList.add(info);
                    }
                }
            }
        }
        return classificationInfoList;
    }

    /**
     * 解析热门活动推荐数据
     *
     * @return 活动bean数据
     */
    public List<ActiveBean> parseActiveList(JSONObject root) {
        // Unlike parseClassifications, every failure path here returns an empty list, so callers
        // can call size() without a null check.
        List<ActiveBean> activeBeanList = new ArrayList<>();

        if (root == null) {
            Logger2.debug("parseJsonResult jsonImageList null ");
            return new ArrayList<>();
        } else {
            int result = root.optInt("result", -1);
            if (result != 0) {
                Logger2.info("parseImageJsonResult jsonImageList error type " + TAB_TYPE);
                return new ArrayList<>();
            } else {
                Logger2.info("parseImageJsonResult jsonImageList OK type " + TAB_TYPE);
                final JSONArray photoInfoListJson = root.optJSONArray("list");
                if (photoInfoListJson != null && photoInfoListJson.length() > 0) {

                    for (int i = 0; i < photoInfoListJson.length(); i++) {
                        final JSONObject photoInfoJson = photoInfoListJson.optJSONObject(i);
                        final ActiveBean bean = new ActiveBean();
                        // Entries without a jointhread array still get an empty thumbnail list
                        // rather than null.
                        JSONArray jointhreadJsonarray = photoInfoJson.optJSONArray("jointhread");
                        List<ActiveBean.JointhreadBean> jointhreadBeens = new ArrayList<>();
                        if (jointhreadJsonarray != null) {
                            for (int j = 0; j < jointhreadJsonarray.length(); j++) {
                                ActiveBean.JointhreadBean jointhreadBean = new ActiveBean.JointhreadBean();
                                JSONObject jointhreadJson = jointhreadJsonarray.optJSONObject(j);
                                jointhreadBean.setColor(jointhreadJson.optString("color"));
                                jointhreadBean.setHeight(jointhreadJson.optString("height"));
                                jointhreadBean.setWidth(jointhreadJson.optString("width"));
                                jointhreadBean.setImgurl(jointhreadJson.optString("imgurl"));
                                jointhreadBean.setTid(jointhreadJson.optString("tid"));
                                jointhreadBean.setIsvideoshow(jointhreadJson.optBoolean("isvideoshow"));
                                jointhreadBean.setWebp_status(jointhreadJson.optBoolean("webp_status"));
                                jointhreadBeens.add(jointhreadBean);
                            }
                        }
                        bean.setJointhreadBeans(jointhreadBeens);
                        bean.setViews(photoInfoJson.optString("views"));
                        bean.setType(photoInfoJson.optInt("type"));
                        bean.setNum(photoInfoJson.optString("num"));
                        bean.setTid(photoInfoJson.optString("tid"));
                        bean.setTypeid(photoInfoJson.optString("typeid"));
                        bean.setExpired(photoInfoJson.optString("expired"));
                        bean.setImgurl(photoInfoJson.optString("imgurl"));
                        bean.setTitle(photoInfoJson.optString("title"));
                        activeBeanList.add(bean);
                    }
                }

            }
        }
        return activeBeanList;
    }

    /**
     * 释放 banner轮询
     */
    public final synchronized void releaseBannerTimer() {
        // Calls the pager's release, unlike pauseBannerTimer, which calls pause. It is only called
        // from onDestroy.
        Logger2.info(" stopTimer ");
        if (bannerPager != null) {
            bannerPager.release();
        }

    }

    /**
     * 申请 banner和 活动数据
     */
    public final void requestActiveList(final BannerViewPager viewPager, final boolean freshFlag) {
        // The request is dropped if the activity is already gone. Without network, the spinner is
        // stopped and a toast is shown, and no cache fallback happens here.
        if (ActivityStateUtils.isActivityGone(mActivity))
            return;
        if (!NetUtil.isConnected()) {
            stopSmart(refreshLayout);
            ToastUtils.show(R.string.net_no_available);
            return;
        }
        // buildActiveUrl runs before the request is sent. On a refresh this resets pageIndex to 0
        // immediately, even if the request later fails.
        final String photoListUrl = buildActiveUrl(freshFlag);

        ((GetRequestBuilder) RequestFactory.getRequest(photoListUrl).bindContext(getActivity()))
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        // Paging is turned back on after success, undoing the lock set by the
                        // refresh listener.
                        if (viewPager != null) {
                            viewPager.setPagingEnabled(true);
                        }
                        // Every successful page, including load-more pages, overwrites the single
                        // cached body under the same keys. The offline path therefore shows the
                        // last page written.
                        CacheUtils.write(mContext, "snapshot_project", "snapshot_tab", TAB_TYPE, response.getBody());
                        dataLoaded = true;
                        // On refresh, the result is announced for accessibility through the
                        // content description and a hover event. Banners are re-parsed only on
                        // refresh.
                        if (freshFlag) {
                            refreshLayout.setContentDescription("刷新完成");
                            refreshLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                            parseBannerJson(response.getBody());
                        }

                        // The data is bound from the cache just written rather than from the
                        // response directly, so the online and offline paths share one parse path.
                        bindProjectData(loadCachedJson(), freshFlag);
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
                        // The cache fallback applies only to a failed refresh while dataRequested
                        // is still set. After that one use it is cleared, and later failures only
                        // show the toast.
                        if (freshFlag && dataRequested) {
                            dataRequested = false;
                            bindProjectData(loadCachedJson(), freshFlag);
                        }
                    }
                });

    }

    /**
     * Index of the highlighted dot, always within 0 to bannerList.size() − 1. setupBanner resets
     * it to 0 and onPageSelected updates it.
     */
    public int currentBannerIndex;


    /**
     * 适配 banner的横向屏与竖屏
     */
    public final void resizeBanner() {
        // The pager is resized only once setupBanner has created the adapter.
        if (bannerPager != null && bannerAdapter != null) {
            ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
            if (params != null) {
                // The banner keeps a 2:1 ratio at screen width minus 32dp. On a 1080px screen at
                // density 3 that is 984 × 492px.
                int wScreen = getWindowWidth() - DensityUtils.dpToPx(32);
                int hScreen = wScreen / 2;
                params.width = wScreen;
                params.height = hScreen;
                bannerPager.setLayoutParams(params);
            }
            // Setting the same adapter again makes the pager rebuild its pages for the new size.
            bannerPager.setAdapter(bannerAdapter);
            bannerPager.requestLayout();
        }
    }

    /**
     * 开始 banner轮询
     */
    public final synchronized void startBannerTimer() {
        // The carousel starts only when the fragment is resumed and, if it has a tab position,
        // when that tab is selected. This stops hidden tabs from auto-scrolling.
        if (!isResumed()) {
            Logger2.debug(" no  Resumed");
            return;
        }
        if (getPosition() >= 0 && !isTabSelected()) {
            return;
        }
        if (bannerPager != null) {
            bannerPager.start();
        }
    }

    /**
     * 停止 banner轮询
     */
    public final synchronized void pauseBannerTimer() {
        // Pause leaves the pager able to start again, so it is used for visibility changes, onStop
        // and bus events.
        Logger2.info(" stopTimer ");
        if (bannerPager != null) {
            bannerPager.pause();
        }
    }

    /**
     * 回到列表顶部并刷新
     */
    @Override
    public void onTabClickRefresh() {
        // Ignored while a load more is in progress. Otherwise the list scrolls to the top and then
        // a refresh starts, which runs the refresh listener.
        if (refreshLayout != null && refreshLayout.getState() != RefreshState.Loading) {
            if (recyclerView != null) {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
            }
            refreshLayout.autoRefresh();
        }
    }


    @Override
    public int bindingView() {
        return R.layout.fragment_snap_project;

    }

    @Override
    public void initView() {
        // $ looks up views in the fragment layout. The banner and category views are inflated
        // separately and found inside those inflated views.
        refreshLayout = $(R.id.srlView);
        loadingLayout = $(R.id.ll_loading_progress_layout);
        classificationView = LayoutInflater.from(mContext).inflate(R.layout.include_project_type, null);
        classificationContainer = classificationView.findViewById(R.id.classfication_gridview);
        recyclerView = $(R.id.recycler);

        titleShown = true;

        /*初始化 banner数据*/
        bannerView = LayoutInflater.from(mContext).inflate(R.layout.inlcude_banner, null);
        bannerGroup = bannerView.findViewById(R.id.banner_group);
        bannerPager = bannerView.findViewById(R.id.firstpage_adv_imageView);
        allActiveTitle = bannerView.findViewById(R.id.all_active_title);
        ViewTextUtils.setBoldOutline(allActiveTitle);
        // Sizes the banner at inflation time with the same 2:1 rule as resizeBanner, creating
        // layout params when the inflated view has none.
        ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int wScreen = getWindowWidth() - DensityUtils.dpToPx( 32);
        int hScreen = wScreen / 2;
        params.width = wScreen;
        params.height = hScreen;
        bannerPager.setLayoutParams(params);
        indicatorLayout = bannerView.findViewById(R.id.indicaters);
        setupRefreshListeners();
        // Must be created here, before any bind, because bindProjectData clears and appends to it
        // without creating it.
        activeList = new ArrayList<>();
        // Attaches the top-button click from createTopBtnClick to the list.
        RecyclerClickHelper.attach(recyclerView, getTopClick());
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getInstance().getString(R.string.page_name_snap_project);
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void widgetClick(View v) {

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
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        // Listeners and the banner timer are detached before the parent's teardown.
        if (refreshLayout != null) {
            refreshLayout.setRefreshListener(null);
        }
        if (projectAdapter != null) {
            projectAdapter.setOnItemClickListener(null);
        }
        releaseBannerTimer();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the same bus used by useEventBus.
        RequestFactory.getBus().unregister(this);
    }

    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    @Override
    public ClickUtils createTopBtnClick() {
        // The top button starts a refresh the same way a swipe down does. The instrumentation
        // enter and exit calls wrap the handler.
        ClickUtils topClick = new ClickUtils(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                refreshLayout.autoRefresh();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return topClick;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // Focus is dropped as the user starts swiping a banner.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            View currentFocus = mActivity.getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }
        }
    }

    @Override
    public void onPageSelected(int pos) {
        NBSActionInstrumentation.onPageSelectedEnter(pos, this);
        // With one banner the dots stay hidden and no index math is done.
        if (bannerList.size() == 1) {
            indicatorLayout.setVisibility(View.GONE);
        } else {
            // Maps the large virtual page to a banner index. For example, page 3001 with 3 banners
            // is dot 1.
            int newPosition = pos % bannerList.size();
            Logger2.debug("ssproecf newpostion = " + newPosition + " position = " + pos + "   bannerList.size() = " + bannerList.size());

            if (bannerList.size() > 1) {
                // The new dot is highlighted first and the previously stored dot is reset second.
                // Null checks cover positions that have no dot view.
                ImageView oldImageView = (ImageView) indicatorLayout.getChildAt(newPosition);
                ImageView oldImageView2 = (ImageView) indicatorLayout.getChildAt(currentBannerIndex);
                if (oldImageView != null) {
                    oldImageView.setImageResource(R.drawable.online_banner_point_focus_2);
                }
                if (oldImageView2 != null) {
                    oldImageView2.setImageResource(R.drawable.online_banner_point_1);
                }
                // Stores the index so the next page change knows which dot to reset.
                currentBannerIndex = newPosition;
            }


        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onRootViewSizeChanged(int left, int top, int right, int bottom) {

        // Rebinds the rows and resizes the banner after a root size change, such as a rotation.
        if (projectAdapter != null)
            projectAdapter.notifyDataSetChanged();
        resizeBanner();

    }


    /**
     * Starting also depends on the resumed and tab checks inside startBannerTimer.
     */
    @Override
    public void onStart() {
        super.onStart();
        startBannerTimer();
    }

    @Override
    public void onStop() {
        // The timer is paused before the parent's stop.
        pauseBannerTimer();
        super.onStop();
    }

    @Override
    public void receiveEvent(Event event) {
        // Handles bus events. The two codes in the first group are consumed without action and not
        // passed to super. Unmatched codes go to super.
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_DO_FOCUS_ON_SUCCESS:
            case 1069073:
                break;
            // The event data must be a Boolean. true starts the carousel and false pauses it.
            case CommonEvent.EventCode.CODE_DO_BANNER_SHOWHIDE:
                boolean b = (boolean) (event.getData());
                if (b) {
                    startBannerTimer();
                } else {
                    pauseBannerTimer();
                }
                break;
            default:
                super.receiveEvent(event);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String tid;
        // Reads the entry at this position in activeList and takes it as the clicked item.
        ActiveBean activeBean = activeList.get(position);
        tid = activeBean.getTid();
        activeBean.getTitle();
        int type = activeBean.getType();
        // Type 0 opens a post and type 1 opens a topic, each after reporting an analytics event
        // with the tid. Other types do nothing.
        if (type == 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("帖子id", String.valueOf(tid));
            AnalyticsReporter.reportPhoto("PhotoActivityClick", map);
            long tidLong = 0;
            // A null tid opens the post with id 0. Otherwise the string is parsed as a long.
            if (tid != null) {
                tidLong = Long.parseLong(tid);
            }
            BlogDetailsActivity.openBlogWithPid(mActivity, tidLong, 0L, null, 0);
        } else if (type == 1) {
            Map<String, Object> map = new HashMap<>();
            map.put("话题id", String.valueOf(tid));
            AnalyticsReporter.reportPhoto("PhotoTopicClick", map);
            TopicDetailsFragmentContainerActivity.openTopic(mActivity, ResourceUtils.getString(R.string.input_topics), tid);
        }
    }
}
