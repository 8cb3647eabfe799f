/*
 * Runs the recommendation home tab: a scrolling feed in a pull-to-refresh layout, topped by a
 * header of quick-entry pages with a dot indicator, a welfare strip, a topic marquee, plus an ad
 * dialog and a floating ad image. Each network callback stores its result in a field and posts an
 * event code on the bus. The host passes those events back into receiveEvent, which builds or
 * updates the adapters and stops the refresh spinner. initView must run before initData or any
 * event, because receiveEvent uses the views it finds. The nested TopBtnPopup shows a back-to-top
 * button once scrolling stops and starts or stops inline videos.
 */
package com.dorbebex.club.module.recommend.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.ConstantURL;
import com.dorbebex.club.FansCommon;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.bean.Recommend.AppManagerBean;
import com.dorbebex.club.bean.Recommend.InformationItem;
import com.dorbebex.club.callback.JsonCallbackHf;
import com.dorbebex.club.common.CodeFinal;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.mine.base.MineCallbackHf;
import com.dorbebex.club.module.recommend.activity.EmptyActivity;
import com.dorbebex.club.module.recommend.adapter.AppManagerAdapterpage;
import com.dorbebex.club.module.recommend.adapter.FuliAdapter;
import com.dorbebex.club.module.recommend.adapter.RecommendSubjectRecycleView;
import com.dorbebex.club.module.recommend.bean.AdImageBean;
import com.dorbebex.club.module.recommend.bean.RecommendBean;
import com.dorbebex.club.module.recommend.fuli.activity.FuliListActivity;
import com.dorbebex.club.module.recommend.fuli.bean.FuliListBean;
import com.dorbebex.club.module.recommend.topicchose.bean.TopicChoseBean;
import com.dorbebex.club.module.recommend.view.MarqueeView;
import com.dorbebex.club.request.HttpRequest;
import com.dorbebex.club.request.httpmodel.Response;
import com.dorbebex.club.utils.BIReport;
import com.dorbebex.club.utils.CommonUtils;
import com.dorbebex.club.utils.EmuiUtil;
import com.dorbebex.club.utils.FileUtils;
import com.dorbebex.club.utils.GsonUtil;
import com.dorbebex.club.utils.JumpUtil;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.NetworkUtils;
import com.dorbebex.club.utils.RecommendHistoryUtil;
import com.dorbebex.club.utils.RequestAgent;
import com.dorbebex.club.utils.SPStorage;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.ToastUtils;
import com.dorbebex.club.utils.UrlUtils;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;
import com.dorbebex.club.view.AutoPlayVideoView;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.view.refresh.api.RefreshFooter;
import com.dorbebex.club.view.refresh.api.RefreshHeader;
import com.dorbebex.club.view.refresh.api.RefreshLayout;
import com.dorbebex.club.view.refresh.constant.RefreshState;
import com.dorbebex.club.view.refresh.header.ClassicsHeader;
import com.dorbebex.club.view.refresh.listener.OnLoadMoreListener;
import com.dorbebex.club.view.refresh.listener.OnMultiPurposeListener;
import com.dorbebex.club.view.refresh.listener.OnRefreshListener;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendModule_New_Recycle {
    /**
     * Static, so every instance and the nested static TopBtnPopup share one layout. Each call to
     * initView overwrites it, and TopBtnPopup.autoRefresh reaches the feed through this field. It
     * is null until initView runs.
     */
    private static SmartRefreshLayout mRefreshLayout;
    private ImageView ad_image;
    private View viewpager_layuout;
    /**
     * Loaded from the "iscache" preference in onResume. saveJsonData sets that preference to true.
     * It decides whether an offline resume replays the refresh events.
     */
    public boolean cache = false;
    RecommendSubjectRecycleView mSubjectAdapter;
    List<AppManagerBean> appmanagerlist = new ArrayList<>();
    Date stoptime;
    Date starttime;
    /**
     * One-based position of the last clicked feed item. The click handler sends it to BIReport
     * only for positions 1 through 10.
     */
    int click;
    LinearLayout fulilayout;
    ViewPager mAdvertisementPager;// 广告轮播控件
    ClassicsHeader classicsHeader;
    TextView hwfans_jinguxan_text;
    /**
     * 话题滚动控件
     ***/
    MarqueeView marqueeView4;
    LinearLayout marqueeView_layout, firstpage_adv_imageView_layout;
    /**
     * 滚动话题文字集合
     ***/
    List<String> info = new ArrayList<>();

    /**
     * 福利数据集合
     ***/
    List<FuliListBean.WelfarelistBean> fuliList = new ArrayList<>();
    FuliListBean fuliListBean;
    RecyclerView fuli_recycleview;
    FuliAdapter fuliAdapter;
    /**
     * 主题推荐数据集合
     ***/
    TopicChoseBean topicRecommendBean;
    List<TopicChoseBean.DateBean.Bean> topiclist = new ArrayList<>();
    private AppManagerAdapterpage advertisementAdapter = null;// 广告轮播adapter
    /**
     * 小广告
     */
    LinearLayout linearlayout_dialog;
    Dialog dialog;
    ImageView ad_big_image, ad_img_close;
    AdImageBean adImageBean;
    boolean mIsNoPic = false;
    LinearLayout mAdvertisementIndicator;// 广告轮播圆圈指示器
    private ImageView ll_search;
    /**
     * Stays null until SetSP runs. onSharedPreferenceChanged does nothing while it is null, so
     * picture-mode changes before SetSP are lost.
     */
    SharedPreferences firstPageSP = null;
    /**
     * requestRecommend replaces this reference with a new list, and requestMore appends each extra
     * page to it. Both feed events reset every item's isprise flag before handing the list to the
     * adapter.
     */
    List<RecommendBean.ListBean> mInformationList = new ArrayList<>();
    /**
     * Holds only the most recent load-more page. Its items are copied into mInformationList one by
     * one.
     */
    List<RecommendBean.ListBean> mMoreInformationList = new ArrayList<>();
    private RecyclerView mRecommend_listView;
    private Context mContext;
    /**
     * requestMore goes up by one each time it is dispatched, and goes down by one on "no more
     * data" or on a load-more error. Its value is passed to requestMore as the pager argument.
     */
    int requestPosition = 1;//上拉加载更多的标志参数，设置为实例变量
    /**
     * 推荐请求参数
     **/
    Map<String, String> map = new HashMap<>();
    /**
     * Read again from RecommendHistoryUtil before every feed, load-more and paging decision, so it
     * mirrors the stored history, not the state of this object.
     */
    List<Long> historyidlist = new ArrayList<>();
    /**
     * New thread ids from each feed response are put at the front of this list, newest response
     * first. It is sent as the ignore list only when the stored history is empty.
     */
    List<Long> ignoretids = new ArrayList<>();
    /**
     * Built by requestRecommend from ignoretids in reverse order. Its ids are written back into
     * RecommendHistoryUtil one by one when the history is found empty.
     */
    List<Long> ignoretids_1 = new ArrayList<>();
    /**
     * Set to the server's lasttid after a feed response, and to the last id sent after a load-more
     * response. requestMore finds this id in the history to choose the next window of ids.
     */
    String lasttid;
    LinearLayout ll_loading_progress_layout;

    /**
     * Mirrors the isAppStart flag of the latest requestRecommend call. The header-finish text
     * reads it to pick between the "no new data" string and a count.
     */
    volatile boolean appstart = false;
    /**
     * Becomes true once any feed response is parsed. After that, a network-connect event reloads
     * only the feed, not every section.
     */
    volatile boolean isrequest = false;
    /**
     * Cleared by the first network-connect event. From then on, onResume replays cached-state
     * events when offline.
     */
    public volatile boolean isFirst = true;
    private Activity mActivity;
    /*  SharedPreferences的监听类  */
    SharedPreferences.OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener;

    /**
     * Only stores the references. Preferences and views are not touched until SetSP and initView
     * are called.
     */
    public RecommendModule_New_Recycle(Context context, Activity activity, SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        this.mContext = context;
        this.mActivity = activity;
        this.mOnSharedPreferenceChangeListener = onSharedPreferenceChangeListener;
    }


    /**
     * Opens the "fans_my_setttings" preferences, reads the picture-off flag the feed adapter is
     * built with, and registers the listener given to the constructor so it hears later changes.
     */
    public void SetSP() {
        firstPageSP = mContext.getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE);
        if (firstPageSP != null) {
            mIsNoPic = firstPageSP.getBoolean("no_picture_module", false);
            firstPageSP.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
        }
    }


    /**
     * 自动下拉刷新
     */
    public void autoRefresh() {

        // Starts the layout's refresh. The refresh listener set in initView then posts
        // REFRESH_FIRST_PAGE, and the real reload happens in receiveEvent.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Sends five independent requests. They may finish in any order, and each one posts its own
     * event when done. The feed request is marked as an app start, which affects the header text
     * shown when zero new items arrive.
     */
    public void initData() {

        initAdImageData();//广告
        initManagerData();//图标
        initfuli();//福利
        initTopic();//话题
        requestRecommend(true);//推荐
    }


    /**
     * 广告位接口
     */
    private void initAdImageData() {
        // Asks for the home frame with ver=10. A response with result 0 that holds a framelist
        // object stores the parsed bean and posts REFRESH_ADIMG. Any other result shows the server
        // message, and JSON errors are only printed.
        HttpRequest.get(CodeFinal.getBaseUrl(mContext, "gethomeframe") + "&ver=" + 10)
                .tag(this)
                .execute(new JsonCallbackHf<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body == null) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(body);
                            int result = json.optInt("result", -1);
                            if (result == 0) {
                                JSONObject framelist = json.optJSONObject("framelist");
                                if (framelist != null) {
                                    // The whole response body is parsed into AdImageBean, not just
                                    // the framelist object that was checked above.
                                    adImageBean = GsonUtil.fromJson(body, AdImageBean.class);
                                    Event event = new Event(CodeFinal.REFRESH_ADIMG);
                                    BusFactory.getBus().post(event);
                                }
                            } else {
                                ToastUtils.show(json.optString("resultmsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(R.string.load_photolist_error);
                    }
                });


    }

    /**
     * 点击广告
     */
    public void checkclick(final AdImageBean adImageBean) {
        // Reports the click to the "frameclick" endpoint first, then navigates. For type
        // "activity" the urlpath is passed as the target module, and for any other type the type
        // string itself is passed.
        if (adImageBean.getFramelist() == null) {
            return;
        }
        initclick(adImageBean.getFramelist().getId(), "frameclick");
        FansCommon.setJunptoprivate(2);
        if (adImageBean.getFramelist().getType().equals("activity")) {
            JumpUtil.switchmodle(mActivity, adImageBean.getFramelist().getUrlpath(), adImageBean.getFramelist().getName(), true, adImageBean.getFramelist().getIcon(), adImageBean.getFramelist().getUrlpath());
        } else {
            JumpUtil.switchmodle(mActivity, adImageBean.getFramelist().getType(), adImageBean.getFramelist().getName(), true, adImageBean.getFramelist().getIcon(), adImageBean.getFramelist().getUrlpath());

        }
    }


    /**
     * 广告对话框
     *
     * @param url    图片
     * @param styles 广告样式
     */
    public void DialogShow(String url, String adimg, int styles, AdImageBean adImageBean) {
        // Only the first call builds and shows a dialog. Later calls still inflate a view and
        // reassign the image and close-button fields, but dialog is already non-null, so nothing
        // else happens and nothing is shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.transparentDialog);
        View viewtype = LayoutInflater.from(mActivity).inflate(R.layout.ad_image_dialog, null);
        ad_img_close = viewtype.findViewById(R.id.ad_img_close);
        ad_big_image = viewtype.findViewById(R.id.ad_big_image);
        ad_big_image.setContentDescription("广告弹窗，双击打开广告详情");
        ad_img_close.setContentDescription("关闭广告");
        linearlayout_dialog = viewtype.findViewById(R.id.linearlayout_dialog);
        if (EmuiUtil.isIsEmui10()) {
            linearlayout_dialog.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
        // This listener reads the dialog field when clicked, after the create call below has set
        // it, so the dialog can be dismissed after checkclick starts navigation.
        ad_big_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkclick(adImageBean);

                dialog.dismiss();
            }
        });


        builder.setView(viewtype);

        if (dialog == null) {
            dialog = builder.create();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();

            //设置显示位置
            lp.gravity = Gravity.TOP;

            // With gravity TOP, this places the dialog a quarter of the screen height down from
            // the top.
            lp.y = FansCommon.getScreenHeight(mContext) / 4;
            window.setAttributes(lp);

            // The image width is the screen width minus 90dp, and a ratio of 1 makes the height
            // equal to it. For example, on a 1080px-wide screen at density 3, width = 1080 − 270 =
            // 810 and height_num = round(810 × 1.1851852) = 960. Only style 0 uses these sizes.
            int width = FansCommon.getScreenWidth(mContext) - DensityUtil.dp2px(90);
            float ratio = 1f;
            int height = Math.round((width / ratio));
            int width_num = Math.round(width);
            int height_num = Math.round(height * 1.1851852f);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCanceledOnTouchOutside(false);//点击外部不可dismiss
            switch (styles) {
                case 0: {
                    // Recording that the dialog was shown stops the next REFRESH_ADIMG for the
                    // same ad id from opening it again.
                    SPStorage.getInstance().setMyBoolen("isFirstin", true);
                    ad_big_image.getLayoutParams().height = height_num;
                    ad_big_image.getLayoutParams().width = width_num;
                    GlideLoaderAgent.loadImageNormalRound(mContext, url, ad_big_image, width_num, height_num, 8);
                    // The small icon is loaded into the floating image now but left hidden. The
                    // close button below makes it visible.
                    GlideLoaderAgent.loadImageNormal(mContext, adimg, ad_image);
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    ad_img_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing style 0 shows the floating image and builds a back-to-top
                            // popup with isImageshow true. That lets the popup's scroll listener
                            // show the image again whenever the feed returns to the top.
                            dialog.dismiss();
                            ad_image.setVisibility(View.VISIBLE);
                            getOverAll(true);

                        }
                    });
                    break;
                }
                case 1: {
                    SPStorage.getInstance().setMyBoolen("isFirstin", true);
                    GlideLoaderAgent.loadImageNormal(mContext, url, ad_big_image);
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    ad_img_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    break;
                }

            }
        }
    }

    /**
     * When this is not the first run and there is no network, the cache flag decides between
     * stopping early and replaying the feed and quick-entry events to rebind the lists already
     * held. The early return also skips the start time, so the next onPause measures from the
     * previous start.
     */
    public void onResume() {
        cache = SPStorage.getInstance().getMyBoolen("iscache");
        if (!isFirst && !NetworkUtils.isNetworkAvailable(mContext)) {
            // 无网络且无缓存时不再继续
            if (!cache) {
                return;
            }
            Event eventhead = new Event(CodeFinal.REFRESH_INFORMATION);
            BusFactory.getBus().post(eventhead);
            Event eventad = new Event(17895696);
            BusFactory.getBus().post(eventad);
        }

        starttime = CommonUtils.GetNowtime();

        BIReport.onEvent(mActivity, "推荐", "启动");

    }

    public void onPause() {
        stoptime = CommonUtils.GetNowtime();
        // Reports how long the tab was visible, measured from the start time recorded in onResume.
        BIReport.onEvent(mActivity, "推荐", "退出 停留时长" + CommonUtils.TimeDifferent(stoptime, starttime));
    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void onDestroy() {
    }

    /**
     * Every case works on views and lists set up by initView and the request callbacks, so events
     * must not arrive before initView.
     */
    public void receiveEvent(Event event) {
        switch (event.getCode()) {
            // Until a feed response has been parsed, reconnecting reloads every section. After
            // that, only the feed is requested, as a non-app-start refresh.
            case CommonEvent.EventCode.CODE_NETWORK_CONNECT: {

                if (!isrequest) {
                    initData();
                } else {

                    requestRecommend(false);
                }
                isFirst = false;
                break;
            }
            // The first completion swaps the loading layout that initView showed for the refresh
            // layout. The adapter is created once, with the header view attached. Later
            // completions pass in the current list through setNewData, which is needed because
            // requestRecommend replaces the list object.
            case CodeFinal.REFRESH_INFORMATION: {
                //刷新完成
                if (ll_loading_progress_layout != null && mRefreshLayout != null) {
                    ll_loading_progress_layout.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
                for (int i1 = 0; i1 < mInformationList.size(); i1++) {
                    mInformationList.get(i1).setIsprise(false);
                }
                if (mSubjectAdapter == null) {

                    mSubjectAdapter = new RecommendSubjectRecycleView(mInformationList, mIsNoPic, mActivity);
                    mRecommend_listView.setLayoutManager(new LinearLayoutManager(mActivity));
                    mSubjectAdapter.addHeaderView(viewpager_layuout);//头部图标显示
                    mRecommend_listView.setAdapter(mSubjectAdapter);
                    mSubjectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // The item is read from the field when clicked, so it follows later
                            // replacements of the list.
                            RecommendBean.ListBean listBean = mInformationList.get(position);
                            String url = null;
                            if (listBean.getUrl() != null) {
                                url = listBean.getUrl();


                                if (UrlUtils.isWhiteUrl(url)) {
                                    if (url.contains("tid=")) {
                                        // The id is the text after the last '='. For example,
                                        // "…&tid=12345" gives 12345. Text that is not a number, or
                                        // is too large for an int, throws NumberFormatException
                                        // and falls back to opening the URL in WebActivity.
                                        String substringtid = url.substring(url.lastIndexOf("=") + 1);
                                        try {
                                            int tid = Integer.parseInt(substringtid);
                                            // Both thread-type branches open the same blog detail
                                            // screen.
                                            if (listBean.getThreadtype() == 3) {
                                                BlogDetailsActivity.ComeIn(mActivity, tid);
                                            } else {
                                                BlogDetailsActivity.ComeIn(mActivity, tid);
                                            }

                                        } catch (NumberFormatException e) {
                                            WebActivity.ComeIn(mActivity, url, listBean.getSubject());

                                        }
                                    } else {

                                        UrlUtils.openHyperLink(mActivity, url, listBean.getSubject());
                                    }
                                } else {

                                    WebActivity.ComeIn(mActivity, url, listBean.getSubject());
                                }
                            } else {
                                // When there is no URL the bean's tid is parsed as a long. An
                                // empty tid opens nothing, but the click is still counted below,
                                // with a null URL.
                                if (!StringUtil.isEmpty(listBean.getTid())) {

                                    BlogDetailsActivity.ComeIn(mActivity, Long.parseLong(listBean.getTid()));
                                }
                            }
                            click = position + 1;
                            if (click <= 10) {
                                BIReport.onEvent(mActivity, "首页图文feed流", "点击第" + click + "个位置，url是：" + url);
                            }
                        }
                    });
                } else {
                    mSubjectAdapter.setNopic(mIsNoPic);
                    mSubjectAdapter.setNewData(mInformationList);
                }
                stopSmart(mRefreshLayout);
                break;
            }
            // Pull-to-refresh asks for a network status check first. When offline, it shows a
            // toast and posts the header-text event with no data, which counts as zero. Online, it
            // reloads quick entries and welfare, loads topics only if the marquee has none, and
            // requests the feed as a non-app-start. The ad frame is not requested again.
            case CodeFinal.REFRESH_FIRST_PAGE: {
                //下拉刷新
                Event event_refresh = new Event(CommonEvent.EventCode.CODE_NETWORK_CHECK_STATUS);
                BusFactory.getBus().post(event_refresh);
                // Offline pull-to-refresh posts PULLTOREFRESHTEXT with no data. The header then
                // shows the no-network text, and the spinner is stopped immediately.
                if (!CommonUtils.hasActiveNetwork(mContext)) {
                    Toast.makeText(mActivity, mContext.getResources().getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new Event(CodeFinal.PULLTOREFRESHTEXT));
                    stopSmart(mRefreshLayout);
                    break;
                }
                initManagerData();
                initfuli();
                if (info.size() == 0) {
                    initTopic();
                }
                requestRecommend(false);
                break;
            }
            case CodeFinal.LOAD_MORE_INFORMATION: {
                //上拉加载更多
                historyidlist = RecommendHistoryUtil.getHistoryId();
                // Loading more needs more than 20 history ids. For example, with exactly 20 it
                // shows "no more data" and lowers the counter, so a starting value of 1 becomes 0.
                if (historyidlist.size() > 20) {
                    requestMore(requestPosition);
                    requestPosition++;
                    break;
                }
                ToastUtils.show(mContext.getResources().getString(R.string.no_more_data));
                requestPosition--;
                mRefreshLayout.finishLoadMore();
                break;
            }
            // Unlike the refresh path, this builds the adapter without the header view when none
            // exists yet. Otherwise it swaps in the grown list and notifies the adapter.
            case CodeFinal.REFRESH_MORE_INFORMATION: {
                //加载更多完成
                for (int i1 = 0; i1 < mInformationList.size(); i1++) {
                    mInformationList.get(i1).setIsprise(false);
                }
                if (mSubjectAdapter == null) {
                    mSubjectAdapter = new RecommendSubjectRecycleView(mInformationList, mIsNoPic, mActivity);
                    mRecommend_listView.setLayoutManager(new LinearLayoutManager(mActivity));
                    mRecommend_listView.setAdapter(mSubjectAdapter);
                } else {
                    mSubjectAdapter.setNewData(mInformationList);
                    mSubjectAdapter.notifyDataSetChanged();
                }
                stopSmart(mRefreshLayout);
                break;
            }
            // Posted by initManagerData after a successful quick-entry response, and also replayed
            // from onResume. An empty list hides the whole block. The pager is filled only while
            // it has no child views.
            case 17895696: {
                //快捷入口数据
                if (appmanagerlist.size() <= 0) {

                    firstpage_adv_imageView_layout.setVisibility(View.GONE);
                } else {
                    firstpage_adv_imageView_layout.setVisibility(View.VISIBLE);
                    if (mAdvertisementPager.getChildCount() == 0 && appmanagerlist.size() > 0) {

                        for (int i = 0; i < appmanagerlist.size(); i++) {
                            // Entries titled "更多" are left out of the pager.
                            if (appmanagerlist.get(i).getTitle().equals("更多")) {
                                appmanagerlist.remove(i);
                            }
                        }

                        if (advertisementAdapter == null) {
                            advertisementAdapter = new AppManagerAdapterpage(mContext, appmanagerlist, mActivity);

                            mAdvertisementPager.setAdapter(advertisementAdapter);
                            // One indicator dot per five entries, rounded up. For example, 12
                            // entries give 12 % 5 = 2 > 0, so 12 / 5 + 1 = 3 dots, while 10
                            // entries give exactly 2.
                            initNavigationView(appmanagerlist.size() % 5 > 0 ? (appmanagerlist.size() / 5) + 1 : appmanagerlist.size() / 5);
                        } else {
                            advertisementAdapter.setnewDate(appmanagerlist);
                            advertisementAdapter.notifyDataSetChanged();
                        }

                    }
                }
                break;
            }
            case CodeFinal.STRAR_TIMER: {
                // The marquee starts only after REFRESH_TOPIC has filled info, so a timer event
                // that comes earlier does nothing.
                if (info != null && info.size() > 0) {
                    marqueeView4.startFlipping();
                }
                break;
            }

            case CodeFinal.STOP_TIMER: {
                marqueeView4.stopFlipping();
                break;
            }
            // The frame_style text goes through Integer.parseInt. For styles 0 and 1, the stored
            // "adimageid" and the "isFirstin" flag decide between opening the dialog and skipping
            // it.
            case CodeFinal.REFRESH_ADIMG: {
                //广告弹窗
                if (adImageBean.getFramelist() == null) {
                    return;
                }
                if (adImageBean.getFramelist().getFrame_style() != null) {
                    int frame_style = Integer.parseInt(adImageBean.getFramelist().getFrame_style());

                    switch (frame_style) {

                        case 0: {
                            // Same ad as before: open the dialog only if it has not been shown
                            // yet; otherwise show the floating small image and the back-to-top
                            // popup. A new id is stored first and then the dialog opens.
                            // DialogShow sets isFirstin back to true.
                            if (adImageBean.getFramelist().getId().equals(SPStorage
                                    .getInstance()
                                    .getMyString("adimageid"))) {
                                if (!SPStorage.getInstance().getMyBoolen("isFirstin")) {
                                    DialogShow(adImageBean.getFramelist().getIcon(), adImageBean.getFramelist().getSmallicon(), 0, adImageBean);
                                } else {
                                    GlideLoaderAgent.loadImageNormal(mContext, adImageBean.getFramelist().getSmallicon(), ad_image);
                                    //含有小图片
                                    ad_image.setVisibility(View.VISIBLE);
                                    getOverAll(true);
                                }
                            } else {
                                SPStorage.getInstance().setMyString("adimageid", adImageBean.getFramelist().getId() + "");
                                DialogShow(adImageBean.getFramelist().getIcon(), adImageBean.getFramelist().getSmallicon(), 0, adImageBean);
                            }
                            break;
                        }
                        case 1: {
                            // Style 1 has no floating image, so an ad already shown with the same
                            // id produces nothing.
                            if (adImageBean.getFramelist().getId().equals(SPStorage
                                    .getInstance()
                                    .getMyString("adimageid"))) {
                                if (!SPStorage.getInstance().getMyBoolen("isFirstin")) {
                                    DialogShow(adImageBean.getFramelist().getIcon(), adImageBean.getFramelist().getSmallicon(), 1, adImageBean);
                                }
                            } else {
                                SPStorage.getInstance().setMyString("adimageid", adImageBean.getFramelist().getId() + "");
                                DialogShow(adImageBean.getFramelist().getIcon(), adImageBean.getFramelist().getSmallicon(), 1, adImageBean);
                            }
                            break;
                        }
                        case 2: {
                            // Style 2 skips the dialog and only shows the floating small image,
                            // with the back-to-top popup.
                            GlideLoaderAgent.loadImageNormal(mContext, adImageBean.getFramelist().getSmallicon(), ad_image);
                            //含有小图片
                            ad_image.setVisibility(View.VISIBLE);
                            getOverAll(true);
                            break;
                        }
                        default:
                            break;
                    }
                }

                break;
            }
            case CodeFinal.REFRESH_FULI: {

                // The welfare strip needs at least three entries. For example, two entries hide
                // both the strip and its title text. The click listener is set again on every
                // event, and it reads fuliList when clicked.
                if (fuliList.size() >= 3) {
                    fulilayout.setVisibility(View.VISIBLE);
                    hwfans_jinguxan_text.setVisibility(View.VISIBLE);
                    if (fuliAdapter == null) {
                        fuliAdapter = new FuliAdapter(R.layout.fuli_item_layout, fuliList);
                        fuli_recycleview.setAdapter(fuliAdapter);
                    } else {
                        fuliAdapter.setNewData(fuliList);
                        fuliAdapter.notifyDataSetChanged();
                    }


                    fuliAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Reports the click to the "welfareclick" endpoint, then navigates. As
                            // with the ad frame, type "activity" sends the urlpath as the target
                            // module.
                            initclick(fuliList.get(position).getId(), "welfareclick");
                            if (fuliList.get(position).getType().equals("activity")) {
                                JumpUtil.switchmodle(mActivity, fuliList.get(position).getUrlpath(), fuliList.get(position).getName(), true, fuliList.get(position).getIcon(), fuliList.get(position).getUrlpath());

                            } else {
                                JumpUtil.switchmodle(mActivity, fuliList.get(position).getType(), fuliList.get(position).getName(), true, fuliList.get(position).getIcon(), fuliList.get(position).getUrlpath());

                            }
                        }
                    });
                } else {
                    fulilayout.setVisibility(View.GONE);
                    hwfans_jinguxan_text.setVisibility(View.GONE);

                }
                break;
            }
            case CodeFinal.REFRESHRECOMMEND: {
                //回顶部并刷新
                if (mRefreshLayout != null && mRefreshLayout.getState() != RefreshState.Loading) {
                    if (mRecommend_listView != null) {
                        mRecommend_listView.scrollToPosition(0);
                        mRecommend_listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                    }
                    mRefreshLayout.autoRefresh();
                }
                break;
            }
            case CodeFinal.REFRESH_TOPIC: {

                // Keeps at most the first ten topics. For example, 14 topics give 10 marquee rows.
                // info is cleared first so repeated events do not keep adding rows. The marquee
                // click position indexes topiclist directly, which lines up with info for those
                // first ten.
                if (topiclist != null && topiclist.size() > 0) {
                    marqueeView_layout.setVisibility(View.VISIBLE);
                    List<String> topicStates = new ArrayList<>();
                    info.clear();
                    topicStates.clear();
                    for (int i = 0; i < (topiclist.size() > 10 ? 10 : topiclist.size()); i++) {
                        info.add(topiclist.get(i).getTopic_name());
                        // Each row gets a state code: "1" when hot, "2" when new but not hot, and
                        // "0" otherwise. Hot wins when both flags are set.
                        if (topiclist.get(i).getIs_hot() == 1) {
                            topicStates.add("1");
                        } else if (topiclist.get(i).getIs_new() == 1) {
                            topicStates.add("2");
                        } else {
                            topicStates.add("0");
                        }
                    }


                    LogUtil.i("string1 size " + topicStates.size() + "  info size " + info.size());
                    marqueeView4.setState(topicStates);
                    marqueeView4.startWithList(info);
                    marqueeView4.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, View textView) {
                            EmptyActivity.ComeIn(mActivity, "topicrecommend",
                                    mContext.getResources().getString(R.string.input_topics), topiclist.get(position).getTopic_id());
                        }
                    });
                } else {
                    marqueeView_layout.setVisibility(View.GONE);
                }

                break;
            }
            case CodeFinal.PULLTOREFRESHTEXT: {
                //推荐请求完成，显示新内容条数
                Integer newCount = (Integer) event.getData();
                int num = newCount == null ? 0 : newCount;
                // setOnMultiPurposeListener replaces any earlier listener, so the header text
                // always reflects the latest count.
                mRefreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
                    @SuppressLint({"RestrictedApi", "ResourceType"})
                    @Override
                    public void onHeaderFinish(RefreshHeader header, boolean success) {
                        // 1 为刷新头部标题控件的id
                        TextView view = ((TextView) header.getView().findViewById(1));
                        // The header title gets padding and the rounded background while the
                        // finish animation plays. onStateChanged below removes the background on
                        // the next state change.
                        view.setTextColor(mContext.getResources().getColor(R.color.refresh_head_text));
                        view.setBackground(mContext.getResources().getDrawable(R.drawable.refresh_head_bg));
                        view.setPadding(FansCommon.dip2px(mContext, 16), FansCommon.dip2px(mContext, 4), FansCommon.dip2px(mContext, 16), FansCommon.dip2px(mContext, 4));
                        if (!CommonUtils.hasActiveNetwork(mContext)) {
                            view.setText(mContext.getResources().getString(R.string.no_network));
                        } else {
                            // Zero new items shows the "no data" string only for non-app-start
                            // requests. An app-start request with zero shows "已为您推荐0条新内容".
                            if (num == 0 && !appstart) {
                                view.setText(mContext.getResources().getString(R.string.srl_header_finish_no_date));
                            } else {
                                view.setText("已为您推荐" + num + "条新内容");

                            }
                        }
                    }

                    @SuppressLint({"RestrictedApi", "ResourceType"})
                    @Override
                    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                        ((TextView) layout.getRefreshHeader().getView().findViewById(1)).setBackground(null);
                    }

                    @Override
                    public void onFooterFinish(RefreshFooter footer, boolean success) {

                    }

                    @Override
                    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

                    }

                    @Override
                    public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

                    }

                    @Override
                    public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

                    }

                    @Override
                    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

                    }

                    @Override
                    public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

                    }

                    @Override
                    public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

                    }

                    @Override
                    public void onLoadMore(@NonNull RefreshLayout layout) {

                    }

                    @Override
                    public void onRefresh(@NonNull RefreshLayout layout) {

                    }
                });

                stopSmart(mRefreshLayout);

                break;
            }
            // A failed feed request styles the header the same way but always shows the failure
            // text.
            case CodeFinal.PULLTOREFRESHTEXT_ERROR: {
                //推荐请求失败
                mRefreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
                    @SuppressLint({"RestrictedApi", "ResourceType"})
                    @Override
                    public void onHeaderFinish(RefreshHeader header, boolean success) {
                        // 1 为刷新头部标题控件的id
                        TextView view = ((TextView) header.getView().findViewById(1));
                        view.setTextColor(mContext.getResources().getColor(R.color.refresh_head_text));
                        view.setBackground(mContext.getResources().getDrawable(R.drawable.refresh_head_bg));
                        view.setPadding(FansCommon.dip2px(mContext, 16), FansCommon.dip2px(mContext, 4), FansCommon.dip2px(mContext, 16), FansCommon.dip2px(mContext, 4));
                        view.setText(mContext.getResources().getString(R.string.srl_footer_failed));
                    }

                    @SuppressLint({"RestrictedApi", "ResourceType"})
                    @Override
                    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                        ((TextView) layout.getRefreshHeader().getView().findViewById(1)).setBackground(null);
                    }

                    @Override
                    public void onFooterFinish(RefreshFooter footer, boolean success) {

                    }

                    @Override
                    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

                    }

                    @Override
                    public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

                    }

                    @Override
                    public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

                    }

                    @Override
                    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

                    }

                    @Override
                    public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

                    }

                    @Override
                    public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

                    }

                    @Override
                    public void onLoadMore(@NonNull RefreshLayout layout) {

                    }

                    @Override
                    public void onRefresh(@NonNull RefreshLayout layout) {

                    }
                });
                // Shortens the finish animation from the 1500 ms set in initView. Only initView
                // sets it back to 1500, so later refreshes also finish in 500 ms.
                classicsHeader.setFinishDuration(500);
                stopSmart(mRefreshLayout);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Posts {"id": id} to the endpoint named by url. The reply is treated as success only when
     * result is the string "0000"; any other value shows the server message. On error, a 403 gets
     * its own toast and every other failure gets a generic one.
     */
    public void initclick(final String id, String url) {

        String typeurl = CodeFinal.getBaseUrl(mContext, url);

        map.put("id", id);
        final JSONObject requestJson = new JSONObject(map);
        HttpRequest.post(typeurl).tag(this).upHfJson(requestJson).execute(new MineCallbackHf<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                LogUtil.i(body);


                try {
                    JSONObject json = new JSONObject(body);
                    String result = json.optString("result");

                    if (!result.equals("0000")) {
                        ToastUtils.show(json.optString("resultmsg"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                if (response.code() == 403) {
                    ToastUtils.show(R.string.data_return_403);
                } else {
                    ToastUtils.show(R.string.data_failed_tips);
                }
            }
        });

    }


    /**
     * Keeps the first copy of each item in the original order, using InformationItem.equals
     * through contains, which costs quadratic time. A null or empty input gives an empty list.
     */
    private List<InformationItem> removeDuplicateList(List<InformationItem> list) {
        LogUtil.v("removeDuplicateList");
        List<InformationItem> resultList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (InformationItem item : list) {
                if (!resultList.contains(item)) {
                    resultList.add(item);
                }
            }
        } else {
            LogUtil.e("removeDuplicateList informationList null");
        }
        return resultList;
    }

    /**
     * Clears the old dots and adds size new ones with a 3dp left margin. Only the first dot gets
     * the focus image here; the rest keep the image from the inflated layout. A size of 0 leaves
     * the indicator empty.
     */
    public void initNavigationView(int size) {
        mAdvertisementIndicator.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(mContext);

        for (int i = 0; i < size; i++) {
            LinearLayout.LayoutParams param;//ImageView  前提是点均是宽高是一样的。
            ImageView point = (ImageView) mInflater.inflate(R.layout.naviagtion, null);// 加载新图层
            param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            param.leftMargin = CommonUtils.dip2px(mContext, 3);//设置点点点view的左边距
            mAdvertisementIndicator.addView(point, i, param);
            if (i == 0) {
                point.setImageResource(R.drawable.online_banner_point_focus);
            }
        }
        // 默认指示第一项为选中状态
    }

    /**
     * Must run before initData or any event. It shows the loading layout and hides the refresh
     * layout until the first REFRESH_INFORMATION. The refresh and load-more listeners only post
     * bus events, so the real work happens in receiveEvent.
     */
    public void initView(View viewvide) {
        mRecommend_listView = viewvide.findViewById(R.id.recommend_listView);
        mRefreshLayout = viewvide.findViewById(R.id.recommend_refresh);
        classicsHeader = viewvide.findViewById(R.id.classicsHeader);
        classicsHeader.setFinishDuration(1500);
        ll_loading_progress_layout = viewvide.findViewById(R.id.ll_loading_progress_layout);
        ll_loading_progress_layout.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                Event event = new Event(CodeFinal.REFRESH_FIRST_PAGE);
                BusFactory.getBus().post(event);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载
                Event event = new Event(CodeFinal.LOAD_MORE_INFORMATION);
                BusFactory.getBus().post(event);

            }
        });


        ad_image = viewvide.findViewById(R.id.ad_image);
        ad_image.setVisibility(View.GONE);
        ad_image.setContentDescription("广告弹窗，双击打开广告详情");
        ad_image.setOnClickListener(new View.OnClickListener() {//点击浮窗跳转

            @Override
            public void onClick(View v) {

                // adImageBean stays null until the ad-frame request succeeds, so a tap on the
                // image before that does nothing.
                if (adImageBean != null) {
                    checkclick(adImageBean);
                }

            }
        });

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The floating ad is a square one fifth of the screen width, at the bottom right, 200dp
        // above the bottom edge. For example, a 1080px-wide screen gives a 216px square.
        layoutParams.height = (FansCommon.getScreenWidth(mContext)) / 5;
        layoutParams.width = (FansCommon.getScreenWidth(mContext)) / 5;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.setMargins(0, 0, 0, FansCommon.dip2px(mContext, 200));

        ad_image.setLayoutParams(layoutParams);


        initViewPager();
        FansCommon.setCurvedSurfacePadding(mRecommend_listView);
    }


    private void initViewPager() {
        // The header is inflated once, without a parent. REFRESH_INFORMATION attaches it to the
        // feed adapter as a header view.
        viewpager_layuout = LayoutInflater.from(mActivity).inflate(R.layout.recommend_viewpager_header, null);
        mAdvertisementPager = viewpager_layuout.findViewById(R.id.firstpage_adv_imageView);
        marqueeView4 = viewpager_layuout.findViewById(R.id.marqueeView4);
        marqueeView_layout = viewpager_layuout.findViewById(R.id.marqueeView_layout);
        firstpage_adv_imageView_layout = viewpager_layuout.findViewById(R.id.firstpage_adv_imageView_layout);

        mAdvertisementPager.setOnPageChangeListener(new AdViewPagerListener());

        fuli_recycleview = viewpager_layuout.findViewById(R.id.fuli_recycleview);
        hwfans_jinguxan_text = viewpager_layuout.findViewById(R.id.hwfans_jinguxan_text);
        fulilayout = viewpager_layuout.findViewById(R.id.fuli_layout);
        fulilayout.setVisibility(View.GONE);
        TextView look_more = viewpager_layuout.findViewById(R.id.look_more);
        look_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FuliListActivity.ComeIn(mActivity, mContext.getResources().getString(R.string.fans_welfare));
            }
        });
        // The welfare strip scrolls sideways, and setHasFixedSize lets the list skip a re-measure
        // of itself when only its items change.
        fuli_recycleview.setHasFixedSize(true);
        fuli_recycleview.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fuli_recycleview.setLayoutManager(linearLayoutManager);

        mAdvertisementIndicator = viewpager_layuout.findViewById(R.id.indicaters);

    }

    class AdViewPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // 第position号为当前界面
            for (int i = 0; i < mAdvertisementIndicator.getChildCount(); i++) {

                // The focused dot is the page position modulo the number of quick entries. For
                // example, with 12 entries and 3 dots, page 2 gives 2 % 12 = 2, the third dot.
                if (i == (position % appmanagerlist.size())) {
                    ((ImageView) mAdvertisementIndicator.getChildAt(i))
                            .setImageResource(R.drawable.online_banner_point_focus);

                } else {
                    ((ImageView) mAdvertisementIndicator.getChildAt(i))
                            .setImageResource(R.drawable.online_banner_point_1);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    // Clears a shared flag through CommonUtils.setUserDragAdView whenever the
                    // pager starts settling. Dragging and idle change nothing.
                    CommonUtils.setUserDragAdView(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取返回顶部按钮
     */
    public TopBtnPopup getOverAll(boolean isImageshow) {
        // Each call builds a new popup, which adds its own scroll listener to the feed list and,
        // for a BaseActivity host, its own lifecycle listeners. The -1 offsets are stored, but
        // showPopup places the button with fixed dp values.
        return TopBtnPopup.getInstance(mActivity, mRecommend_listView, -1, -1, ad_image, isImageshow, false);
    }

    /**
     * 快捷入口
     */
    public void initManagerData() {
        // When offline, nothing is requested and the existing pager stays as it is.
        if (!CommonUtils.hasActiveNetwork(mContext)) {
            Toast.makeText(mActivity, mContext.getResources().getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        RequestAgent.getQuickEnter(this, new JsonCallbackHf<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (body == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body);
                    String result = json.optString("result");//返回码，成功返回0000
                    String resultmsg = json.optString("resultmsg");//返回码信息(0000 -success 成功 非0000 -failed 失败)
                    if (result.equals("0000")) {
                        // The list field is replaced with a new object. The quick-entry event
                        // handler only fills the pager while it has no children, so an
                        // already-filled pager is not rebuilt from this list.
                        appmanagerlist = getAppmanagerListJsonPass(json);
                        // An access-ordered map from id to title. Only its "zhibo" entry is read,
                        // for the log line below.
                        final LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>(0, 0.75f, true);
                        for (int i = 0; i < appmanagerlist.size(); i++) {
                            linkedHashMap.put(appmanagerlist.get(i).getId(), appmanagerlist.get(i).getTitle());
                        }
                        linkedHashMap.keySet();
                        LogUtil.i(linkedHashMap.get("zhibo"));
                        Event event = new Event(17895696);
                        BusFactory.getBus().post(event);
                    } else {
                        if (!resultmsg.isEmpty()) {
                            ToastUtils.show(resultmsg);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Only a 403 gets a toast; other failures are silent here.
                super.onError(response);
                if (response.code() == 403) {
                    ToastUtils.show(R.string.data_return_403);

                }
            }
        });
    }

    /**
     * 上拉加载更多
     **/
    public void requestMore(int pager) {

        try {


            if (!CommonUtils.hasActiveNetwork(mContext)) {
                stopSmart(mRefreshLayout);
                Toast.makeText(mActivity, mContext.getResources().getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                return;
            }
            List<Long> ignoretidswithhistroy = new ArrayList<>();
            List<Long> ignoretidswithPager = new ArrayList<>();
            ignoretidswithPager.clear();
            historyidlist = RecommendHistoryUtil.getHistoryId();

            // Every place that matches lasttid adds the rest of the history from that point. Index
            // 0 of the result is lasttid itself, and the loop below skips it.
            for (int i = 0; i < historyidlist.size(); i++) {
                if (historyidlist.get(i).equals(Long.parseLong(lasttid))) {
                    ignoretidswithPager.addAll(historyidlist.subList(i, historyidlist.size()));
                }

            }
            if (ignoretidswithPager.size() > 1) {
                // Takes indices 1 through 20. For example, with history [a, b, c, …, z] and
                // lasttid b, the window is [b, c, …] and the ids sent are c through v.
                for (int j = 1; j < 21; j++) {
                    if (ignoretidswithPager.size() - 1 >= j) {
                        ignoretidswithhistroy.add(ignoretidswithPager.get(j));
                    }
                }

                Map<String, Object> ignoretids = new HashMap<>();
                ignoretids.put("historytids", ignoretidswithhistroy);
                String recommendlist = ConstantURL.getBaseJsonUrl("intelligentrecommend");

                JSONObject requestJson = new JSONObject(ignoretids);
                // Load-more always asks for 20 items and never counts as an app start.
                requestJson.put("length", 20);
                requestJson.put("appstart", false);
                HttpRequest.post(recommendlist).tag(this).upHfJson(requestJson).execute(new MineCallbackHf<String>() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        stopSmart(mRefreshLayout);

                        try {
                            String body = response.body();
                            JSONObject json = new JSONObject(body);

                            RecommendBean revommendBean = null;
                            revommendBean = GsonUtil.fromJson(body, RecommendBean.class);
                            // Moves the anchor to the last id sent. For example, after sending c…v
                            // the next load-more starts looking after v.
                            lasttid = ignoretidswithhistroy.get(ignoretidswithhistroy.size() - 1) + "";
                            if (revommendBean.getList() == null) {
                                Toast.makeText(mActivity, mContext.getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            mMoreInformationList = revommendBean.getList();
                            if (mMoreInformationList == null || mMoreInformationList.size() == 0) {
                                Toast.makeText(mActivity, mContext.getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                            } else {
                                RecommendBean.ListBean mInformationItem;
                                for (int i0 = 0; i0 < mMoreInformationList.size(); i0++) {
                                    mInformationItem = mMoreInformationList.get(i0);

                                    // Appends to the list already held by the adapter, then posts
                                    // REFRESH_MORE_INFORMATION so the adapter is refreshed.
                                    mInformationList.add(mInformationItem);
                                }
                                Event recycle_position_more = new Event(CodeFinal.REFRESH_MORE_INFORMATION);
                                BusFactory.getBus().post(recycle_position_more);
                            }
                        } catch (Exception e) {

                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed page undoes the counter increment made in receiveEvent and
                        // stops the footer spinner.
                        requestPosition--;
                        stopSmart(mRefreshLayout);
                    }
                });

            } else {
                stopSmart(mRefreshLayout);
                ToastUtils.show(mContext.getResources().getString(R.string.no_more_data));
                requestPosition--;

            }


        } catch (Exception e) {

        }

    }

    /**
     * Builds the ignore list for the feed. Normally it sends the stored history ids. When the
     * history is empty but this session has seen new ids, it sends those ids and writes them back
     * into the history.
     */
    public void requestRecommend(final boolean isAppStart) {
        try {


            if (isAppStart) {
                appstart = true;
            } else {
                appstart = false;
            }
            historyidlist = RecommendHistoryUtil.getHistoryId();
            String recommendlist = ConstantURL.getBaseJsonUrl("intelligentrecommend");
            Map<String, Object> ignoretidsMap = new HashMap<>();
            if (historyidlist.size() == 0 && ignoretids.size() != 0) {
                ignoretidsMap.put("ignoretids", ignoretids);

                // Each id is put at the front of ignoretids_1, which reverses the order. For
                // example, ignoretids [n3, n2, n1] gives [n1, n2, n3], so the history is updated
                // oldest first.
                for (int i = 0; i < ignoretids.size(); i++) {
                    ignoretids_1.add(0, ignoretids.get(i));
                }
                for (int j = 0; j < ignoretids_1.size(); j++) {
                    RecommendHistoryUtil.updateHistory(ignoretids_1.get(j));

                }

            } else {
                ignoretidsMap.put("ignoretids", historyidlist);
            }


            JSONObject requestJson = new JSONObject(ignoretidsMap);
            requestJson.put("length", 20);
            requestJson.put("appstart", appstart);
            HttpRequest.post(recommendlist).tag(this).upHfJson(requestJson).execute(new MineCallbackHf<String>() {

                @Override

                public void onSuccess(Response<String> response) {

                    try {
                        String body = response.body();

                        JSONObject json = new JSONObject(body);

                        // Once any recommend response has been parsed, later CODE_NETWORK_CONNECT
                        // events only re-request the feed instead of reloading every section.
                        isrequest = true;

                        RecommendBean revommendBean = null;
                        revommendBean = GsonUtil.fromJson(body, RecommendBean.class);
                        lasttid = revommendBean.getLasttid();
                        // The new-item count is posted before the list is checked, so the header
                        // text and spinner stop happen even when the response has no list.
                        EventBus.getDefault().post(new Event(CodeFinal.PULLTOREFRESHTEXT, revommendBean.getNewcount()));
                        if (revommendBean.getNewcount() != 0) {
                            // newtids is reversed in place, then each id is put at the front of
                            // ignoretids and recorded in the history. For example, [t1, t2, t3]
                            // becomes [t3, t2, t1], so ignoretids begins t1, t2, t3 and the
                            // history is updated in the order t3, t2, t1.
                            Collections.reverse(revommendBean.getNewtids());

                            for (int i = 0; i < revommendBean.getNewtids().size(); i++) {//新内容
                                ignoretids.add(0, Long.parseLong(revommendBean.getNewtids().get(i)));
                                RecommendHistoryUtil.updateHistory(Long.parseLong(revommendBean.getNewtids().get(i)));
                            }
                        }

                        if (revommendBean.getList() == null) {
                            return;
                        } else {
                            // Replaces the list object outright, which is why REFRESH_INFORMATION
                            // calls setNewData instead of relying on the adapter's old reference.
                            mInformationList = revommendBean.getList();

                            Event event = new Event(CodeFinal.REFRESH_INFORMATION);
                            BusFactory.getBus().post(event);
                        }

                    } catch (Exception e) {
                        LogUtil.i(" EXCEPTION" + e.toString());
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A 403 shows only a toast and leaves the header text unchanged. Every other
                    // failure posts the error event, and the spinner is stopped in both cases.
                    if (response.code() == 403) {
                        ToastUtils.show(R.string.data_return_403);
                    } else {
                        EventBus.getDefault().post(new Event(CodeFinal.PULLTOREFRESHTEXT_ERROR));
                    }
                    stopSmart(mRefreshLayout);
                }
            });

        } catch (Exception e) {
            LogUtil.i(" exception " + e.toString());
        }


    }


    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Only the picture-off key matters, compared without regard to case. Reposting
        // REFRESH_INFORMATION sends the new flag to the existing adapter through setNopic.
        if (key.equalsIgnoreCase("no_picture_module")) {
            if (firstPageSP != null) {
                mIsNoPic = firstPageSP.getBoolean("no_picture_module", false);
                Event event = new Event(CodeFinal.REFRESH_INFORMATION);
                BusFactory.getBus().post(event);
            }
        }

    }

    /**
     * 获取首页快捷入口信息
     **/
    public ArrayList<AppManagerBean> getAppmanagerListJsonPass(JSONObject json) {
        // A missing "quickenterlist" array gives an empty list, and entries that are not objects
        // are skipped. Missing string fields become empty strings, and a missing "hasfestival"
        // becomes false.
        ArrayList<AppManagerBean> appmanagerlist = new ArrayList<>();
        JSONArray jsonarry = null;
        jsonarry = json.optJSONArray("quickenterlist");
        if (jsonarry != null) {
            for (int i = 0, len = jsonarry.length(); i < len; i++) {
                JSONObject jsonobject = jsonarry.optJSONObject(i);
                if (jsonobject != null) {
                    String type = jsonobject.optString("type");//入口类型
                    String icon = jsonobject.optString("icon");//图标url
                    String pressicon = jsonobject.optString("pressicon");//按下图标url
                    String id = jsonobject.optString("id");//入口id
                    String name = jsonobject.optString("name");//入口名称
                    String urlpath = jsonobject.optString("urlpath");//URL
                    boolean hasfestival = jsonobject.optBoolean("hasfestival");  //是否有节日图标
                    String hasfestival_icon = jsonobject.optString("festival_icon");
                    String hasfestival_pressicon = jsonobject.optString("festival_pressicon");

                    // The AppManagerBean constructor takes icon, pressicon, name, type, id and
                    // urlpath in that order, not in the order they are read above.
                    appmanagerlist.add(new AppManagerBean(icon, pressicon, name, type, id, urlpath, hasfestival, hasfestival_icon, hasfestival_pressicon));
                }
            }
        }
        return appmanagerlist;
    }


    private void saveJsonData(JSONObject jsonObject, String cacheDirName, String jsonFileName) {
        //缓存数据

        SPStorage.getInstance().setMyBoolen("iscache", true);
        // The cache directory sits under the app's private files directory. mkdir creates only
        // that one level.
        File cacheDir = new File(mActivity.getFilesDir(), cacheDirName);
        if (!cacheDir.exists()) {
            // A failed mkdir is only logged. The isDirectory check below then decides whether the
            // write is attempted.
            if (!cacheDir.mkdir()) {
                LogUtil.e("saveJsonImageList mkdir fail ");
            }
        }
        if (cacheDir.isDirectory() && cacheDir.exists()) {
            String dirPath = "";
            try {
                dirPath = cacheDir.getCanonicalPath() + File.separator + jsonFileName + ".json";
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileUtils.writeJsonToFile(jsonObject, dirPath);
        } else {
            LogUtil.e("saveJsonImageList cacheDir not exsit ");
        }
    }

    /**
     * 读取缓存的json数据
     */
    private JSONObject getJsonData(String cacheDirName, String cacheFileName) {
        // Builds the same "<dir>/<name>.json" path as saveJsonData. What comes back for a missing
        // file depends on FileUtils.readJsonFromFile.
        File cacheDir = new File(mActivity.getFilesDir(), cacheDirName);
        String dirPath = "";
        try {
            dirPath = cacheDir.getCanonicalPath() + File.separator + cacheFileName + ".json";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return FileUtils.readJsonFromFile(dirPath);

    }

    /**
     * 话题接口
     */
    public void initTopic() {
        HttpRequest.get(CodeFinal.getBaseUrl(mContext, "topicranking"))
                .tag(this)
                .execute(new JsonCallbackHf<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body == null) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(body);
                            int result = json.optInt("result", -1);
                            // A result of 0 replaces topiclist with the parsed list and posts
                            // REFRESH_TOPIC. The old list object is cleared first, so anything
                            // still holding it sees it empty.
                            if (result == 0) {
                                topicRecommendBean = GsonUtil.fromJson(body, TopicChoseBean.class);
                                if (topiclist != null && topiclist.size() > 0) {
                                    topiclist.clear();
                                }

                                topiclist = topicRecommendBean.getDate().getList();
                                Event event = new Event(CodeFinal.REFRESH_TOPIC);
                                BusFactory.getBus().post(event);

                            } else {
                                ToastUtils.show(json.optString("resultmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(R.string.load_photolist_error);
                    }
                });
    }

    /**
     * 福利接口
     */
    public void initfuli() {
        HttpRequest.get(CodeFinal.getBaseUrl(mContext, "getwelfare") + "&type=home")
                .tag(this)
                .execute(new JsonCallbackHf<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body == null) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(body);
                            int result = json.optInt("result", -1);
                            if (result == 0) {
                                // A missing "welfarelist" empties the current list but still posts
                                // REFRESH_FULI, so the strip hides. A parsed bean whose list is
                                // null returns without posting, so the old strip stays.
                                JSONArray jsonarray = json.optJSONArray("welfarelist");
                                if (jsonarray != null) {
                                    fuliListBean = GsonUtil.fromJson(body, FuliListBean.class);
                                    if (fuliListBean.getWelfarelist() == null) {
                                        return;
                                    }
                                    fuliList = fuliListBean.getWelfarelist();
                                } else {
                                    fuliList.clear();
                                }
                                Event event = new Event(CodeFinal.REFRESH_FULI);
                                BusFactory.getBus().post(event);
                            } else {
                                ToastUtils.show(json.optString("resultmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(R.string.load_photolist_error);
                    }
                });
    }


    /**
     * 触发列表滚动到最上面
     * OnRefreshListener：触发刷新监听器
     */
    public void onTabClickRefresh() {
        // Does the same as REFRESHRECOMMEND: it is skipped while loading more, and otherwise jumps
        // to the top, cancels any live touch, and refreshes.
        if (null != mRefreshLayout) {
            if (mRefreshLayout.getState() != RefreshState.Loading) {//刷新 包含正在刷新动画和未刷新动画
                if(null != mRecommend_listView){
                    // 滚动到顶部并取消当前触摸
                    mRecommend_listView.scrollToPosition(0);
                    mRecommend_listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                }

                mRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * 停止刷新
     */
    protected void stopSmart(RefreshLayout refresh) {
        // Ends whichever of refresh and load-more is enabled. Every request path calls this so
        // that neither spinner is left running. It does nothing when there is no activity or no
        // layout.
        if ((mActivity != null) && (refresh != null)) {
            // 刷新状态
            if (refresh.isEnableRefresh()) {
                refresh.finishRefresh();//结束刷新
            }
            // 加载更多
            if (refresh.isEnableLoadMore()) {
                refresh.finishLoadMore(); //结束加载更多
            }

        }
    }

    public RecyclerView getmRecommend_listView() {
        return this.mRecommend_listView;
    }

    /**
     * A popup window holding one back-to-top button, bound to either a ListView or a RecyclerView.
     * Scroll listeners show it when scrolling stops away from the top and hide it while scrolling.
     * The same listeners start the first inline video found in the upper half of the screen and
     * stop videos that scroll out.
     */
    public static class TopBtnPopup extends PopupWindow implements View.OnClickListener {
        public static final int WIDTH_BACK_BUTTON = 38; // dp
        public static final int HEIGHT_BACK_BUTTON = 38; // dp
        public static final int WIDTH_ADD_BUTTON = 100; // dp
        public static final int HEIGHT_ADD_BUTTON = 100; // dp
        public static final int WIDTH_SPACE_16 = 16; // dp
        private View mCurrentView;
        /**
         * 返回顶部btn的x偏移量
         **/
        private int skewX;
        /**
         * 返回顶部btn的y偏移量
         **/
        private int skewY;

        private int type;

        private ListView mListView;
        private RecyclerView mRecyclerView;
        private Activity mActivity;

        private ImageView mImageview;
        private boolean is2view = false;
        private boolean isImageshow = false;


        private Handler mMainHandler;
        private TopActionCallback mTopActionCallback;

        /**
         * Java runs field initializers before this body, so the listener fields are already set
         * when they are registered here. A view that is neither a ListView nor a RecyclerView gets
         * no listeners, and its type stays 0.
         */
        private TopBtnPopup(Activity activity, View currentView, int skewX, int skewY, ImageView imageView, Boolean isimage, boolean is3view) {
            mImageview = imageView;//图片
            isImageshow = isimage;//是否显示
            if (currentView instanceof ListView) {

                this.mListView = (ListView) currentView;
                mListView.setOnScrollListener(LIST_GRID_LISTENER);
                mListView.setOnTouchListener(SCROLL_lISTENER);
                type = LISTVIEW;
            } else if (currentView instanceof RecyclerView) {
                this.mRecyclerView = (RecyclerView) currentView;
                mRecyclerView.addOnScrollListener(RECYCLER_LISTENER);
                type = RECYCLERVIEW;
            }

            this.mActivity = activity;
            if (mActivity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) mActivity;
                // Hides the popup whenever a BaseActivity host stops. It is not released here, so
                // it can show again after the host resumes.
                baseActivity.addOnStopListener(new LifeStateChangeListenerController.LifeStateChangedListener() {

                    @Override
                    public void onLifeStateChanged() {
                        TopBtnPopup.this.dismiss();
                    }
                });
                baseActivity.addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {

                    @Override
                    public void onLifeStateChanged() {
                        // Clears pending show and hide messages, detaches the listeners from the
                        // list, and drops the references. After this, showPopup returns early
                        // because mActivity is null.
                        if (mMainHandler != null) {
                            mMainHandler.removeCallbacksAndMessages(null);
                            mMainHandler = null;
                        }

                        TopBtnPopup.this.dismiss();
                        if (mListView != null) {
                            mListView.setOnScrollListener(null);
                            mListView.setOnTouchListener(null);
                            mListView = null;
                        }
                        if (mRecyclerView != null) {
                            mRecyclerView.removeOnScrollListener(RECYCLER_LISTENER);
                            mRecyclerView = null;
                        }

                        mCurrentView = null;
                        mActivity = null;
                        mTopActionCallback = null;
                    }
                });
            }

            this.skewX = skewX;
            this.skewY = skewY;
            this.mCurrentView = currentView;
            initPop();
            initHandler();
        }

        public static TopBtnPopup getInstance(Activity activity, View currentView, int skewX, int skewY, ImageView imageView, Boolean isimage, boolean is3view) {
            return new TopBtnPopup(activity, currentView, skewX, skewY, imageView, isimage, is3view);
        }

        /**
         * 延迟显示与隐藏返回顶部按钮的handler message
         **/
        private static final int MSG_DISMISS_POP = 1;
        /**
         * Message codes for the delayed show and hide, both timed by DELAY below, in milliseconds.
         */
        private static final int MSG_SHOW_POP = 2;
        /**
         * 延迟显示与隐藏返回顶部按钮的delay
         **/
        public static final int DELAY = 7000;

        private void initHandler() {
            // Bound to the main looper, so delayed show and hide always run on the UI thread.
            mMainHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_DISMISS_POP: {
                            hidePopup();
                            break;
                        }
                        case MSG_SHOW_POP: {
                            showPopup();
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    super.handleMessage(msg);
                }
            };
        }

        private void initPop() {
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // With outside touches allowed, a touch outside the popup passes through to the list
            // below.
            setOutsideTouchable(true);
            setAnimationStyle(R.style.popwindow_anim_style);

            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.fans_top_btn_layout, null);
            contentView.findViewById(R.id.ib_top).setOnClickListener(this);

            contentView.findViewById(R.id.ib_top).setContentDescription("返回顶部按钮");
            setContentView(contentView);
        }

        private RecyclerView.OnScrollListener RECYCLER_LISTENER = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // isScroll is true only while the list is settling after a fling.
                isScroll = newState == RecyclerView.SCROLL_STATE_SETTLING;
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {//滑动停止

                        if (recyclerView == null) {
                            showPopup();
                        } else {
                            View firstChildView = recyclerView.getChildAt(0);
                            // The list counts as at the top when the first attached child's top is
                            // exactly 0. In that case the button is hidden; in any other resting
                            // position it is shown. Then a video search starts from the first
                            // child.
                            if (null != firstChildView && firstChildView.getTop() == 0) {
                                hidePopup();
                            } else {
                                showPopup();
                            }
                        }

                        startItem(recyclerView, 0);
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING: { // 点击滑动屏幕开始滚动
                        hidePopup();
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_SETTLING: {    // 快速滚动并释放
                        hidePopup();
                        break;
                    }

                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Uses the bound list rather than the parameter. canScrollVertically(-1) is false
                // only at the top, where the floating ad comes back if isImageshow allows it.
                if (mRecyclerView.canScrollVertically(-1)) {
                    if (mImageview.getVisibility() == View.VISIBLE) {
                        mImageview.setVisibility(View.GONE);
                    }
                } else {
                    if (mImageview.getVisibility() == View.GONE && isImageshow){
                        mImageview.setVisibility(View.VISIBLE);
                    }
                    LogUtil.i("jules22222  滚动到顶部");

                }
                // Checks the first two attached children with the upper-and-lower bound rule and
                // the last child with the lower bound only, stopping videos that have moved out of
                // the play area.
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int childCount = layoutManager.getChildCount();
                if (childCount == 1) {
                    View firstChildView = recyclerView.getChildAt(0);
                    hideFirstItem(firstChildView);
                } else if (childCount > 1) {
                    View firstChildView = recyclerView.getChildAt(0);
                    hideFirstItem(firstChildView);
                    View secondChildView = recyclerView.getChildAt(1);
                    hideFirstItem(secondChildView);
                    View lastChildView = recyclerView.getChildAt(childCount - 1);
                    hideLastItem(lastChildView);
                }
            }


        };


        /**
         * For the scroll-view types, ACTION_UP or ACTION_CANCEL starts polling scrollY 300 ms
         * later, then every 1 ms, until two readings match. A stable value of 0 schedules the
         * button to show after DELAY; any other value hides it. Returning false lets the view
         * handle the touch as usual.
         */
        private View.OnTouchListener SCROLL_lISTENER = new View.OnTouchListener() {
            private int lastY = 0;
            private int touchEventId = -9983761;
            @SuppressLint("HandlerLeak")
            Handler handler = new Handler() {

                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View scroller = (View) msg.obj;
                    if (msg.what == touchEventId) {
                        if (lastY == scroller.getScrollY()) {
                            if (scroller.getScrollY() == 0) {
                                delayShowPop();
                            } else {
                                hidePopup();
                            }
                        } else {
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 1);
                            lastY = scroller.getScrollY();
                        }
                    }
                }

            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP: {
                        if (type == SCROLLVIEW || type == NESTEDSCROLLVIEW) {
                            Handler handler = this.handler;
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 300);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (type == SCROLLVIEW || type == NESTEDSCROLLVIEW) {
                            Handler handler = this.handler;
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 300);
                        }

                        break;
                    case MotionEvent.ACTION_DOWN:
                        x1 = event.getX();
                        y1 = event.getY();

                        break;


                }
                return false;
            }

        };


        /**
         * 滚动listener *
         */
        private AbsListView.OnScrollListener LIST_GRID_LISTENER = new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {

                        if (view == null) {
                            showPopup();
                        } else if (view.getFirstVisiblePosition() == 0) {
                            View firstChildView = view.getChildAt(0);
                            if (null != firstChildView && firstChildView.getTop() == 0) {
                                hidePopup();
                            } else {
                                showPopup();
                            }

                        } else {
                            showPopup();
                        }

                        startItem(view, 0);
                        break;
                    }
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {

                        LogUtil.i("SCROLL_STATE_TOUCH_SCROLL");

                        hidePopup();
                        break;
                    }
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
                        hidePopup();
                        break;


                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (firstVisibleItem == 0) {
                    if (mImageview.getVisibility() == View.GONE) {
                        if (isImageshow){
                            mImageview.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (mImageview.getVisibility() == View.VISIBLE) {
                        mImageview.setVisibility(View.GONE);
                    }
                }
                // visibleItemCount counts rows on screen, so getChildAt(visibleItemCount - 1) is
                // the last visible row.
                if (visibleItemCount == 1) {
                    View firstChildView = view.getChildAt(0);
                    hideFirstItem(firstChildView);
                } else if (visibleItemCount > 1) {
                    View firstChildView = view.getChildAt(0);
                    hideFirstItem(firstChildView);
                    View secondChildView = view.getChildAt(1);
                    hideFirstItem(secondChildView);
                    View lastChildView = view.getChildAt(visibleItemCount - 1);
                    hideLastItem(lastChildView);
                }
            }
        };

        boolean isScroll = false;

        public boolean isSroll() {
            return isScroll;
        }

        /**
         * 显示返回顶部按钮
         **/
        private void showPopup() {
            int[] position = new int[2];
            if (mActivity == null) {
                return;
            }
            if (mActivity.isFinishing()) {
                return;
            }
            if (isShowing()) {
                return;
            }
            mCurrentView.getLocationOnScreen(position);
            int xPosition = position[0] + mCurrentView.getMeasuredWidth() - FansCommon.dip2px(mActivity, 54);
            int yPosition = position[1] + mCurrentView.getMeasuredHeight() - FansCommon.dip2px(mActivity, 92);
            int dx = FansCommon.dip2px(mActivity, 18);
            int dy = FansCommon.dip2px(mActivity, 140);
            if (mCurrentView.getWindowToken() == null || !mCurrentView.getWindowToken().isBinderAlive()) {
                return;
            }

            if (isShowing()) {
                dismiss();
            }
            showAtLocation(mCurrentView, Gravity.BOTTOM | Gravity.RIGHT, dx, dy);
        }

        /**
         * 延迟隐藏返回顶部按钮
         **/
        private void delayHidePop() {
            // Removing the pending message first means only one hide is queued, and it fires DELAY
            // ms after the most recent call.
            if (mMainHandler != null) {
                // 先移除正在隐藏popup message
                mMainHandler.removeMessages(
                        MSG_DISMISS_POP);
                // 发送隐藏popup的message
                mMainHandler.sendEmptyMessageDelayed(MSG_DISMISS_POP, DELAY);
            }
        }

        /**
         * 延迟显示返回顶部按钮
         **/
        private void delayShowPop() {
            // Same single-pending rule as delayHidePop, for the show message.
            if (mMainHandler != null) {
                // 先移除正在展现popup message
                mMainHandler.removeMessages(MSG_SHOW_POP);
                // 发送展现popup的message
                mMainHandler.sendEmptyMessageDelayed(MSG_SHOW_POP, DELAY);
            }
        }

        /**
         * 隐藏返回顶部按钮
         **/
        public void hidePopup() {
            if (isShowing()) {

                dismiss();
            }
        }

        /**
         * Codes for the view type the popup is bound to. The constructor sets only LISTVIEW and
         * RECYCLERVIEW.
         */
        private static final int SCROLLVIEW = 1;
        private static final int LISTVIEW = 2;
        private static final int RECYCLERVIEW = 4;// 加入recycview 的滚动监听
        private static final int NESTEDSCROLLVIEW = 5;// 加入NestedScrollview 的滚动监听

        float x1 = 0;
        float x2 = 0;
        float y1 = 0;
        float y2 = 0;

        /**
         * A custom TopActionCallback can take over the click. Otherwise the scroll to the top and
         * the refresh are posted to the list's queue so they run after the current frame, and the
         * button hides either way.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ib_top: {
                    switch (type) {
                        case LISTVIEW: {
                            if (checkTopActionByCustom()) {
                                mListView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mListView.setSelection(0);
                                        mListView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                                        autoRefresh();
                                    }
                                });
                            }
                            break;
                        }
                        case RECYCLERVIEW: {
                            if (checkTopActionByCustom()) {
                                mRecyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // LinearLayoutManager and StaggeredGridLayoutManager are
                                        // both scrolled to item 0 with zero offset. Any other
                                        // layout manager does not scroll, but the refresh still
                                        // runs.
                                        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                                            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                                            /*
                                             * getLayoutManager()会在RecylerView setLayoutManager()设置
                                             * 当前支持的类型有LinearLayoutManager、StaggeredGridLayoutManager
                                             */
                                        } else if (mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                                            ((StaggeredGridLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                                        }

                                        autoRefresh();
                                        mRecyclerView.stopScroll();
                                    }
                                });
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    hidePopup();
                    break;
                }
                default:
                    break;
            }
        }

        private void autoRefresh() {
            // Refreshes through the outer class's static layout, so it needs an earlier initView.
            mRefreshLayout.autoRefresh();
        }

        private boolean checkTopActionByCustom() {
            // Returns true, meaning go ahead with the built-in scroll, when there is no callback
            // or when the callback returns false.
            if (mTopActionCallback == null) {
                return true;
            } else {
                if (mTopActionCallback.onTopAction()) {
                    return false;
                }
            }
            return true;

        }


        private void hideFirstItem(View firstChildView) {
            if (firstChildView == null) {
                return;
            }
            AutoPlayVideoView autoPlayVideoView = firstChildView.findViewById(R.id.auto_play_video_view);
            if (autoPlayVideoView == null) {
                return;
            }
            // A video whose tag is true is stopped once its row top plus 240px is at or above 0,
            // or below half the screen height. For example, with a 2340px screen (half 1170): top
            // −300 gives −60 and stops; top 1000 gives 1240 and stops; top 200 gives 440 and keeps
            // playing.
            if (autoPlayVideoView.getTag() != null && (boolean) autoPlayVideoView.getTag()) {
                //   在播放中
                if (firstChildView.getTop() + 240 <= 0 || firstChildView.getTop() + 240 > FansCommon.getScreenHeight(mActivity) / 2) {
                    //并滑出了列表控件的显示区域
                    autoPlayVideoView.stop();
                }
            }
        }

        private void hideLastItem(View lastChildView) {
            if (lastChildView == null) {
                return;
            }
            AutoPlayVideoView autoPlayVideoView = lastChildView.findViewById(R.id.auto_play_video_view);
            if (autoPlayVideoView == null) {
                return;
            }
            // Uses only the lower bound: the video stops once its row top plus 240px passes half
            // the screen height.
            if (autoPlayVideoView.getTag() != null && (boolean) autoPlayVideoView.getTag()) {
                //   在播放中
                if (lastChildView.getTop() + 240 > FansCommon.getScreenHeight(mActivity) / 2) {
                    //并滑出了列表控件的显示区域
                    autoPlayVideoView.stop();
                }
            }
        }

        /**
         * isRunningVideo starts true, so startItem starts a video only after it has stepped past
         * at least one child and cleared the flag. isWifiFirst makes the Wi-Fi toast appear once
         * per popup instance.
         */
        boolean isRunningVideo = true;
        boolean isWifiFirst = true;

        /**
         * Walks the attached children from index i and stops at the child count. The first child
         * with a video whose top plus 240px lies between 0 and half the screen height is started,
         * but only on Wi-Fi, only when its tag is true and it is not playing, and only when
         * isRunningVideo is false. Children without a video clear the flag and move the search on.
         */
        private void startItem(View view, int i) {
            View _View = null;
            if (view instanceof AbsListView) {
                AbsListView absListView = (AbsListView) view;

                if (i >= absListView.getChildCount()) {
                    return;
                }
                _View = absListView.getChildAt(i);
            } else if (view instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) view;
                if (i >= recyclerView.getChildCount()) {
                    return;
                }
                _View = recyclerView.getChildAt(i);
            }
            if (_View == null) {
                isRunningVideo = false;
                startItem(view, i + 1);
                return;
            }
            AutoPlayVideoView autoPlayVideoView = _View.findViewById(R.id.auto_play_video_view);
            if (autoPlayVideoView == null) {
                isRunningVideo = false;
                startItem(view, i + 1);
                return;
            } else {
                // 位于屏幕上半部分时自动播放
                if (_View.getTop() + 240 <= DensityUtil.getScreenHeight() / 2 && _View.getTop() + 240 >= 0) {
                    if (autoPlayVideoView == null) {
                        return;
                    }
                    if (autoPlayVideoView.getTag() != null && (boolean) autoPlayVideoView.getTag()) {
                        if (CommonUtils.isWifiConntection(mActivity)) {
                            if (isRunningVideo == false
                                    && autoPlayVideoView != null
                                    && !autoPlayVideoView.isPlaying()) {
                                if (isWifiFirst) {
                                    ToastUtils.show("当前为wifi网络，正在自动播放视频");
                                    isWifiFirst = false;
                                }
                                autoPlayVideoView.start();
                                isRunningVideo = true;
                            }
                        }
                    }
                } else {
                    isRunningVideo = false;
                    startItem(view, i + 1);
                }
            }
        }
    }

    //自定义返回顶部项目回调接口
    public interface TopActionCallback {

        /**
         * 自定义返回顶部逻辑
         *
         * @return true表示处理了自定义逻辑 false表示继续SDK处理逻辑
         */
        boolean onTopAction();
    }

}
