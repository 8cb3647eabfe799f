/*
 * Drives the recommendation home list: a pull-to-refresh RecyclerView whose header holds a
 * rotating banner, a paged quick-entry strip and a sign-in card, plus a floating ad icon laid over
 * the list. Four requests (ad frame, quick-entry state, welfare list, recommend list) each keep an
 * in-flight flag and a loaded flag, so initData, run when the page becomes visible or the network
 * returns, only fetches what is not yet marked loaded, while pull-to-refresh reloads all but the
 * ad. The quick-entry response, held in fastInState, feeds both the banner and the quick-entry
 * pager, and the header is built only after that response arrives. Recommend responses mark new
 * posts and the first ten reportable items, scroll listeners report exposure and drive video
 * autoplay, and banner rotation follows lifecycle and visibility until onDestroy unhooks the
 * listener agents.
 */
package com.dorbebex.club.module.recommend.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.Toast;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerHeaderFooterAdapter;
import com.dorbebex.club.base.listener_agents.OnPageChangeListenerAgent;
import com.dorbebex.club.base.listener_agents.OnRecyclerScrollListenerAgent;
import com.dorbebex.club.base.listener_agents.OnRecyclerScrollOfVideoPlayListenerAgent;
import com.dorbebex.club.bean.Recommend.AppManagerBean;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.common.CodeFinal;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.holder.blogListItems.BaseBlogItemInListHolder;
import com.dorbebex.club.module.dmpa.DmpaParamBean;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.photograph.widget.BannerViewPager;
import com.dorbebex.club.module.recommend.adapter.AppManagerAdapterpage;
import com.dorbebex.club.module.recommend.adapter.RecommendSubjectAdapter;
import com.dorbebex.club.module.recommend.base.SubTabClickRefreshChildFragment;
import com.dorbebex.club.module.recommend.base.TabClickRefreshChildFragment;
import com.dorbebex.club.module.recommend.bean.AdImageBean;
import com.dorbebex.club.module.recommend.bean.FastInStateBean;
import com.dorbebex.club.module.recommend.bean.RecommendBean;
import com.dorbebex.club.module.recommend.bean.RecommendBean.ListBean;
import com.dorbebex.club.module.recommend.fuli.bean.FuliListBean;
import com.dorbebex.club.module.recommend.topicrank.adapter.TopicRankDataAdapter;
import com.dorbebex.club.module.signdays.SignView;
import com.dorbebex.club.module.signdays.bean.SignListBean;
import com.dorbebex.club.module.signdays.bean.SignedBeans;
import com.dorbebex.club.module.snapshot.adapter.Recommend_recyBannerAdapter;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.view.refresh.header.ClassicsHeader;
import com.leaf.base_adapter_pager.base.SimpleLogOnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import unnamed.AccessibilityUtils;
import unnamed.ActivityStateUtils;
import unnamed.AdImageDialog;
import unnamed.AnalyticsReporter;
import unnamed.AutoPlayHelper;
import unnamed.BaseDialog;
import unnamed.BlogDetailView;
import unnamed.BooleanCheck;
import unnamed.ClickUtils;
import unnamed.ConfigUtils;
import unnamed.ContextColorHelper;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.ErrorHandler;
import unnamed.EventBusHelper;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.ImageLoadUtils;
import unnamed.JsonCallback;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.NavigationUtils;
import unnamed.NetworkUtils;
import unnamed.NonNull;
import unnamed.PostCallback;
import unnamed.PrefsCache;
import unnamed.RecyclerClickHelper;
import com.dorbebex.club.view.refresh.api.RefreshHeader;
import unnamed.RefreshLayout;
import unnamed.RefreshMultiListener;
import com.dorbebex.club.view.refresh.constant.RefreshState;
import unnamed.ResourceUtils;
import unnamed.ServiceRouter;
import unnamed.SignActionCallback;
import unnamed.SignHelper;
import unnamed.StringUtils;
import unnamed.SwipeBackHelper;
import unnamed.TabStateStore;
import unnamed.ToastUtils;
import unnamed.UrlUtils;
import unnamed.UserSession;
import unnamed.ViewClickBinder;
import unnamed.ViewTextUtils;

/**
 * 推荐首页列表
 */
public class RecommendIndexFragment extends SubTabClickRefreshChildFragment implements View.OnClickListener {
    /**
     * Caps how many items get report marks: the first recommend page marks at most ten posts, and
     * each successful quick-entry response marks at most ten banner entries.
     */
    public static final int MAX_REPORT_COUNT = 10;
    /**
     * 创建推荐列表
     *
     * @return 推荐列表
     */
    public static RecommendIndexFragment create()
    {
        // A tab position of -1 makes resumeBannerTimer skip its tab-selected check, so a fragment
        // made this way starts its banner timer whenever it is resumed.
        return createWithTab(-1);
    }
    /**
     * Stores the tab position through TabClickRefreshChildFragment.putPosition; resumeBannerTimer
     * reads it back with getPosition and, when it is zero or more, only starts the banner timer
     * while that tab is selected.
     */
    public static RecommendIndexFragment createWithTab(final int ranking)
    {
        RecommendIndexFragment fragment = new RecommendIndexFragment();
        TabClickRefreshChildFragment.putPosition(fragment, ranking);
        return fragment;
    }

    /**
     * The top button does not scroll by itself; it starts the refresh layout's automatic refresh,
     * which reaches refreshListener.onRefresh and from there reloadAll.
     */
    @Override
    public ClickUtils createTopBtnClick() {
        return new ClickUtils(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * 快应用区
     */
    private AppManagerAdapterpage fastInAdapter;
    /**
     * 快应用是加载中
     */
    private boolean fastInRequesting;

    /**
     * Last successful or failed quick-entry body with a non-null value; bindBanner, bindFastIn,
     * the indicator builders and FastInPageChangeListener all read their lists from it, so it must
     * be set before initHeaderView runs.
     */
    private FastInStateBean fastInState;
    /**
     * Becoming visible fetches only the sections whose loaded flag is still false, records the
     * display events and restarts banner rotation; becoming hidden stops any playing video and
     * pauses the rotation so nothing runs off screen.
     */
    @Override
    public void onVisibilityChanged(
            final boolean visible,
            final int deltaThreshold,
            final boolean firstVisible)
    {
        if (visible)
        {

            initData();
            AnalyticsReporter.reportHome("HomeRecommendDisplay", null);
            AnalyticsReporter.reportRecommend("ReQuickentryDisplay",null);//推荐快捷入口
            AnalyticsReporter.reportRecommend("ReHottopicDisplay",null);//推荐热点话题
            AnalyticsReporter.reportPhoto("PhotoSchoolDisplay",null);
            resumeBannerTimer();
        }
        else
        {
            hideVideoView();
            pauseBannerTimer();
        }
    }


    @Override
    public int initTitle()
    {
        return 0;
    }

    @Override
    public Toolbar initToolbar()
    {
        return null;
    }


    @Override
    public int bindingView()
    {
        return R.layout.fragment_recommend_recycle;
    }

    /**
     * Clicks on the floating ad icon arrive here because initView binds adImageView to this
     * fragment as its click listener; other views fall through with no action.
     */
    @Override
    public void widgetClick(final View v)
    {
        if (v == adImageView)
        {
            onFrameClick();
        }
    }

    // 广告弹窗
    private ImageView adImageView;
    /**
     * Response kept by showAdFrame so that a later tap on the floating icon, in onFrameClick, can
     * open the same frame; it stays null until a frame with a style and a non-blank id arrives.
     */
    private AdImageBean adImageBean;
    ///////////////////////////////////////banner相关//////////////////////////////////////////////////
    Recommend_recyBannerAdapter bannerAdapter;


    /////////////////////////// header区 //////////////////////////////
    /*** Header区 */
    private View headerView;
    /**
     * Holder returned when the header view is added to subjectAdapter; it doubles as the "header
     * already built" flag for initHeaderView and as the lookup used for banner and quick-entry
     * views.
     */
    private BaseRecyclerHeaderFooterAdapter.HeadFootSubHolder headerHolder;
    private View bannerLayout;
    private BannerViewPager bannerViewPager;
    private ViewGroup bannerIndicators;
    private SignView signView;
    // 快应用
    private ViewGroup fastInLayout;
    private ViewPager fastInPager;
    private ViewGroup fastInIndicators;
    /**
     * True once a frame style calls for the small floating icon; together with adVisible it
     * decides the icon's visibility, and both must be true for it to show.
     */
    private boolean adShowing = false;
    /**
     * Set by the list scroll listener: true while the first visible row index is below 3, so the
     * floating icon hides once the user scrolls further down.
     */
    private boolean adVisible = true;
    // 加载中
    private View loadingLayout;

    private SmartRefreshLayout refreshLayout;

    private ClassicsHeader classicsHeader;
    private RecyclerView recyclerView;
    private RecommendSubjectAdapter subjectAdapter;

    /**
     * Last welfare body received, kept whatever its result code; only a zero result passes its
     * list to subjectAdapter and sets fuliLoaded.
     */
    private FuliListBean fuliList;
    private boolean fuliLoading;
    private boolean fuliLoaded;
    // 是否已加载广告图
    private boolean adLoaded;
    /**
     * Guards loadAdImage against a second request while one is in flight; cleared with adLoaded
     * set in onFinish, so the frame is asked for at most once per fragment instance.
     */
    private boolean adRequesting;
    // 是否已加载推荐列表
    private boolean recommendLoaded;
    // 是否已加载快应用
    private boolean fastInLoaded;
    // 是否刷新推荐列表
    private boolean refreshing;
    // 是否正在请求推荐列表
    private boolean requesting;

    /**
     * Recommend parameters from the latest successful recommend response; getDmpaParams copies its
     * fields into each new-post exposure report and yields an empty map while it is still null.
     */
    private DmpaParamBean dmpaParam;
    /**
     * Reports post exposure when scrolling settles and toggles the floating ad icon while
     * scrolling; the agent wrapper lets onDestroy drop the delegate that captures this fragment.
     */
    private final OnRecyclerScrollListenerAgent scrollListener
            = new OnRecyclerScrollListenerAgent().setDelegate(new RecyclerView.OnScrollListener() {
        // The visible range seen at the last idle check; starting at -1 makes the first idle after
        // layout always count as a change.
        private int firstPosition = -1;
        private int lastPosition = -1;
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Exposure is only reported once scrolling stops, not on every frame of a fling.
            if (newState == RecyclerView.SCROLL_STATE_IDLE)
            {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int newFirst = layoutManager.findFirstVisibleItemPosition();
                int newLast = layoutManager.findLastVisibleItemPosition();
                // Settling on the same first and last visible rows as last time reports nothing,
                // so a small nudge that moves no row in or out does not repeat the events.
                if (newFirst == firstPosition && newLast == lastPosition)
                {
                    return;
                }
                firstPosition = newFirst;
                lastPosition = newLast;
                // Every row in the visible range is checked, header and other kinds included; only
                // post holders carry a model, which is cast to a recommend list item and reported.
                for (int i = newFirst; i <= newLast; i++)
                {
                    View view = layoutManager.findViewByPosition(i);
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                    if (holder instanceof BaseBlogItemInListHolder)
                    {
                        ListBean model = ((RecommendBean.ListBean) ((BaseBlogItemInListHolder) holder).getModel());
                        reportExposureOf(model);
                    }
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (null == recyclerView) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int newFirst = layoutManager.findFirstVisibleItemPosition();
            // Example: with rows 0 to 4 on screen the first index is 0, so adVisible becomes true;
            // once row 3 is the first visible one it turns false and the icon is hidden even if
            // adShowing is true.
            adVisible = newFirst < 3;
            adImageView.setVisibility(!adShowing || !adVisible ? View.GONE : View.VISIBLE);
        }
    });

    /**
     * Hands scroll events to AutoPlayHelper, passing the agent itself so the helper can use it
     * while deciding which video to play or stop; hideVideoView passes the same agent when
     * stopping playback.
     */
    private OnRecyclerScrollOfVideoPlayListenerAgent videoScrollListener
            = new OnRecyclerScrollOfVideoPlayListenerAgent().setDelegate(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(
                @NonNull final RecyclerView recyclerView,
                final int newState)
        {
            // Autoplay is re-evaluated only when scrolling becomes idle, while onScrolled lets the
            // helper react during movement.
            if (newState == RecyclerView.SCROLL_STATE_IDLE)
            {
                AutoPlayHelper.onScrollIdle(getActivity(), recyclerView, videoScrollListener);
            }
        }
        @Override
        public void onScrolled(
                @NonNull final RecyclerView recyclerView,
                final int dx,
                final int dy)
        {
            AutoPlayHelper.onScrolling(getActivity(), recyclerView, videoScrollListener);
        }
    });
    // 签到回调
    final SignActionCallback.Builder signCallback = new SignActionCallback.Builder()
            .setCallback(new SignActionCallback() {
                @Override
                public void onSignClick() {
                    // Signing in needs a logged-in user; otherwise the user is sent to login and
                    // no request is made. The request is also skipped until loadSignStatus has
                    // found signView.
                    if (!UserSession.isLoggedIn())
                    {
                        ConfigUtils.navigateToLogin(getActivity());
                    }
                    else if (null != signView)
                    {
                        // Success shows a toast and marks the card signed for result 0, sends the
                        // user to login for result 2, and for 4306 marks the card signed and then
                        // falls through to show the server message like any other code.
                        ForumRequests.continueSign(getActivity(), new JsonCallback<SignedBeans>() {
                            @Override
                            public void onError(HttpResponse<SignedBeans> response) {
                                super.onError(response);
                                // HTTP 403 has its own message; every other failure shows the
                                // generic data-failed toast.
                                if (response.code() == 403) {
                                    ToastUtils.showToastRes(R.string.data_return_403);
                                } else {
                                    ToastUtils.showToastRes(R.string.data_failed_tips);
                                }
                            }
                            @Override
                            public void onSuccess(HttpResponse<SignedBeans> response) {
                                // The response can arrive after the host activity has gone, so
                                // toasts and view updates are skipped then.
                                if (ActivityStateUtils.isActivityDestroyed(getActivity())) {
                                    return;
                                }
                                SignedBeans body = response.body();
                                int result = body.getResult();
                                String msg = body.getResultmsg();
                                switch (result)
                                {
                                    case 0:
                                        ToastUtils.showToastRes(R.string.msg_sign_successed);
                                        signView.setSigned();
                                        break;
                                    case 2:
                                        ConfigUtils.navigateToLogin(getActivity());
                                        break;

                                    case 4306:
                                        signView.setSigned();
                                        // 4306 表示已签到
                                    default:
                                        ToastUtils.showToast(msg);
                                        break;

                                }
                            }
                        });

                    }
                }

                @Override
                public void onClose() {
                    // Dismissing the reminder is stored per user id before the card is hidden, and
                    // hideSignView receives true here but false when the server says the user
                    // already signed.
                    SignHelper.dismissReminder(UserSession.getUserId());
                    if (null != signView)
                    {
                        signView.hideSignView(true);
                    }
                }

                @Override
                public void onOpenPoints() {
                    NavigationUtils.openPointsWeb(getActivity());
                }
            });


    /*** 刷新监听器 */
    private final RecommendRefreshHeader refreshListener
            = new RecommendRefreshHeader(refreshing).setRefreshListener(new BlogDetailView() {
        // Load-more asks for the next page: both flags false makes loadRecommendList append rather
        // than replace and skip the new-post and report marking.
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            AnalyticsReporter.reportRecommend("HomeRecommendMore",null);
            loadRecommendList(false, false);
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Offline refresh does not touch the data: the header is set to finish after 1500 ms
            // with zero new items and text enabled, so RecommendRefreshHeader.onFinish shows the
            // no-network text, and the spinner is stopped at once.
            if (!NetworkUtils.isConnected(mContext)) {
                ToastUtils.showBottomResource(R.string.net_fail, Toast.LENGTH_SHORT);
                classicsHeader.setFinishDuration(1500);
                refreshListener.setNewCount(0);
                refreshListener.setTextHeaderEnabled(true);
                stopSmart(RecommendIndexFragment.this.refreshLayout);
            } else {
                // The reload is posted to the main thread with no delay rather than run inline, so
                // it starts after the refresh callback returns.
                postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        reloadAll();
                    }
                }, 0L);
            }
        }
    });
    /*** 帖子点击/查看广告回调 */
    private PostCallback.Builder<ListBean> blogItemListener = new PostCallback.Builder<ListBean>()
            .setCallback(new PostCallback<ListBean>() {
                // Selection flag kept only for the adapter: onListenerSelected stores it and
                // isListenerSelected returns it, with no other reader in this fragment.
                private boolean listenerSelected;

                @Override
                public void onRefreshItem() {
                    SwipeBackHelper.refresh(this);
                }

                @Override
                public void onHideVideo() {
                    hideVideoView();
                }


                @Override
                public void onListenerSelected(boolean isSelected) {
                    listenerSelected = isSelected;
                }

                @Override
                public boolean isListenerSelected() {
                    return listenerSelected;
                }

                @Override
                public boolean isAutoPlayBlocked() {
                    return SwipeBackHelper.isBlocked(this);
                }

                // Opens the forum section of a post, but a section that ViewTextUtils treats as
                // the hand-photo forum switches the home activity to tab 2 instead; outside that
                // activity it opens the section page like any other.
                @Override
                public void onPlateClick(BlogItemInfo blogItemInfo) {
                    FragmentActivity activity = getActivity();
                    if (ActivityStateUtils.isActivityDestroyed(activity)) {
                        return;
                    }
                    if (blogItemInfo == null) {
                        return;
                    }
                    if (ViewTextUtils.isHandPhotoFid(blogItemInfo.getFid())) {
                        if ((activity instanceof HwFansActivity)) {
                            ((HwFansActivity) activity).switchTab(2);
                            return;
                        }
                    }
                    NavigationUtils.openForumPlateDetails(activity, blogItemInfo.getFid());
                }

                @Override
                public void onTopicClick(BlogItemInfo blogItemInfo) {
                    NavigationUtils.openTopicDetails(
                            getActivity(),
                            StringUtils.toInt(blogItemInfo.getTopicid()));
                }

                // Opens the personal page of the post's author; the long author id is narrowed to
                // int for the navigation call.
                @Override
                public void onBlogClick(BlogItemInfo blogItemInfo) {
                    int uid = (int) (long) blogItemInfo.getAuthorid();
                    NavigationUtils.openHisCenter(getActivity(), uid);
                }

                @Override
                public void onItemAction(BlogItemInfo blogItemInfo, final ListBean blog, int type, int position) {

                    // Only items marked in loadRecommendList, at most ten from the first page,
                    // send a click report, using the position stored on the item.
                    if(blog.isReport()){
                        ForumRequests.reportClick(this,blog.getReport_position(),"homerecommend");
                    }
                        //点击指定阅读跳转到h5或活动
                    if(blog.getUrl()!=null){
                        // A post with a url reports ReccomendToDetail with the post id, plus the
                        // rank when it is above zero, then picks a destination by url: local urls
                        // with a tid open the post, other local urls go through UrlUtils, and
                        // external ones open in WebActivity.
                        Map<String, Object> paramsJO = getReportParams(blog);
                        paramsJO.put("contentId", String.valueOf(blog.getTid()));
                        if (blog.getRank() > 0) {
                            paramsJO.put("position", blog.getRank());
                        }
                        AnalyticsReporter.reportRecommend("ReccomendToDetail", paramsJO);
                        String url = blog.getUrl();
                        if(UrlUtils.isLocalUrl(url)){
                            if (url.contains("tid=")){
                                // Takes the text after the last equals sign: for
                                // ".../thread?tid=123" that is "123" and the post opens natively,
                                // while for "...tid=5&x=abc" it is "abc", parsing fails and the
                                // url opens in WebActivity.
                                String tid = url.substring(url.lastIndexOf("=")+1);
                                try {
                                    int tid1 = Integer.parseInt(tid);
                                    BlogDetailsActivity.openBlog(getActivity(), tid1);
                                    //点击帖子详情上报
                                    Map<String, Object> params = new HashMap<String, Object>();
                                    params.put("帖子id", String.valueOf(blog.getTid()));
                                    params.put("position", blog.getRank());
                                    AnalyticsReporter.reportHome("HomeRecTheadClick", params);
                                }catch (NumberFormatException e){
                                    WebActivity.start(getActivity(),url,blog.getSubject());
                                }
                            }else {
                                UrlUtils.openUrl(getActivity(),url,blog.getSubject());
                            }
                        }else {
                            WebActivity.start(getActivity(),url,blog.getSubject());
                        }
                    }else {
                        // Without a url the post opens only when its tid is positive; both the
                        // home click event and the recommend event are sent with tid and rank, the
                        // latter also carrying recommend parameters for new posts.
                        if (blog.getTid() > 0) {
                            BlogDetailsActivity.openBlog(getActivity(), blog.getTid());
                            //点击帖子详情上报
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("contentId", String.valueOf(blog.getTid()));
                            params.put("position", blog.getRank());
                            AnalyticsReporter.reportHome("HomeRecTheadClick", params);
                            Map<String, Object> paramsJO = getReportParams(blog);
                            paramsJO.put("contentId", String.valueOf(blog.getTid()));
                            paramsJO.put("position", blog.getRank());
                            AnalyticsReporter.reportRecommend("ReccomendToDetail", paramsJO);
                        }
                    }
                }

                @Override
                public void onShareClick(BlogItemInfo blogItemInfo) {
                    SwipeBackHelper.share(this, blogItemInfo);
                }

                @Override
                public void onReport(BlogItemInfo blogItemInfo) {
                    SwipeBackHelper.report(this, blogItemInfo);
                }
            });


    /**
     * Welfare rows in the list come back through this listener; the forwarding wrapper keeps the
     * inner listener separate from the adapter.
     */
    private TopicRankDataAdapter.OnItemSelectedListener<FuliListBean.WelfarelistBean> welfareClickListener
            = new TopicRankDataAdapter.ForwardingListener<FuliListBean.WelfarelistBean>()
            .setListener(new TopicRankDataAdapter.OnItemSelectedListener<FuliListBean.WelfarelistBean>() {
        @Override
        public void onItemSelected(FuliListBean.WelfarelistBean model) {
            // A null model is ignored; otherwise the welfare target opens and its id is recorded
            // with the "welfareclick" tag.
            if (null == model)
            {
                return;
            }
            ServiceRouter.openWelfare(getActivity(), model);
            putStringArgument(model.getId(), "welfareclick");
        }
    });



    /**
     * Rebuilds the banner from fastInState.getTopformationlist(): it needs a live fragment and a
     * built header, finds the banner views on first use, installs a fresh adapter, redraws the
     * dots and starts or pauses rotation to match the fragment's state.
     */
    private void bindBanner() {
        if (ActivityStateUtils.isFragmentDestroyed(this)) {
            return;
        }

        if (null == headerHolder) {
            return;
        }

        if (null == headerView) {
            return;
        }
        // Views are looked up once per header; without fastInState the banner cannot be filled, so
        // the first binding waits until the quick-entry response has arrived.
        if (null == bannerViewPager) {
            if (null == fastInState) {
                return;
            }
            bannerViewPager = (BannerViewPager) headerHolder.$(R.id.banner_group);
            bannerLayout = headerHolder.$(R.id.banner_layout);
            bannerIndicators = (ViewGroup) headerHolder.$(R.id.indicaters_banner);
            bannerViewPager.addOnPageChangeListener(pageChangeListener);
            updateBannerHeight();
        }
        // The current page is read before setAdapter replaces the adapter so the old position can
        // be kept on a rebind; getCurrentItem below 0 is clamped to 0.
        int preItem = Math.max(0, bannerViewPager.getCurrentItem());
        List<AppManagerBean.TopformationlistBean> topformationlist = fastInState.getTopformationlist();
        if (null == topformationlist) {
            topformationlist = new ArrayList<>();
        }

        bannerAdapter = new Recommend_recyBannerAdapter(topformationlist, getActivity());
        bannerAdapter.setTagUICallback(getTagForUICallback());
        bannerAdapter.setSizeCallback(getSizeCallback());

        bannerViewPager.setAdapter(bannerAdapter);
        // Example with 4 banner entries: a fresh pager at item 0 jumps to item 4000 without
        // animation, and 4000 mod 4 gives dot 0; an earlier position above 4, such as 4003, is
        // kept and scrolled to with animation.
        if (preItem <= topformationlist.size()) {
            bannerViewPager.setCurrentItem(topformationlist.size() * 1000);
        } else {
            bannerViewPager.setCurrentItem(preItem, true);
        }

        createBannerIndicators();
        updateBannerIndicator(bannerViewPager.getCurrentItem());

        // Rotation only starts when the fragment is resumed, shown and marked visible to the user;
        // any other state pauses the timer, because the rebind can happen while the page is off
        // screen.
        if (isResumed() && isVisible() && getUserVisibleHint()) {
            resumeBannerTimer();
        } else {
            pauseBannerTimer();
        }
    }
    private void updateBannerHeight() {
        if (null == bannerViewPager) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = bannerViewPager.getLayoutParams();
        if (null == layoutParams) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
        // Height is half of the window width less 32 dp, so the banner keeps a fixed ratio: on a
        // 1080 px wide screen where 32 dp is 96 px, it is (1080 - 96) / 2 = 492 px.
        layoutParams.height = (getWindowWidth() - DensityUtils.dpToPx(32)) / 2;
        bannerViewPager.setLayoutParams(layoutParams);
    }
    /**
     * Reloads every section except the ad frame; passing true to loadFastInState announces the
     * finished refresh for accessibility, and (false, true) replaces the recommend list without
     * new-post marking.
     */
    private void reloadAll()
    {
        loadFastInState(true);
        loadFuliList();
        loadRecommendList(false, true);
    }
    private synchronized void releaseBannerTimer()
    {
        Logger2.log(" stopTimer ");
        if (bannerViewPager != null) {
            bannerViewPager.releaseTimer();
        }
    }
    /**
     * Both checks must pass before rotation starts: the fragment must be resumed, and a fragment
     * created with a tab position of zero or more must have that tab selected.
     */
    private synchronized void resumeBannerTimer()
    {
        if (!isResumed()) {
            return;
        }
        if (getPosition() >= 0 && !isTabSelected()) {
            return;
        }
        if (bannerViewPager != null) {
            bannerViewPager.startTimer();
        }
    }
    private synchronized void pauseBannerTimer()
    {
        Logger2.log(" stopTimer ");
        if (bannerViewPager != null) {
            bannerViewPager.stopTimer();
        }
    }
    /**
     * 加载融合推荐列表
     *
     * @param handleNewTid 是否新tid处理
     * @param refreshing   是否下拉刷新
     */
    public void loadRecommendList(final boolean handleNewTid, final boolean refreshing)
    {
        // Offline, the refresh spinner is stopped and no request is sent, so the list stays as it
        // was.
        if (!NetworkUtils.isConnected()) {
            stopSmart(refreshLayout);
            return;
        }
        // A request already in flight wins; a second call returns at once and its refresh or page
        // load is dropped.
        if (requesting)
        {
            return;
        }
        requesting = true;
        // The field records new-post handling, not the refreshing parameter, and is reset to false
        // on success.
        this.refreshing = handleNewTid;
        // Flag pairs used by callers: (true, true) is the first load with new-post marks, (false,
        // true) is a pull-to-refresh, and (false, false) asks for the next page.
        final boolean loadNextPage = !handleNewTid && !refreshing;
        ForumRequests.getIntelligentRecommend(
                this,
                handleNewTid,
                new ArrayList<Long>(),
                20,
                false,
                new JsonCallback<RecommendBean>() {
                    @Override
                    public RecommendBean convertResponse(Response response) throws Throwable {
                        RecommendBean body = super.convertResponse(response);
                        List<Long> newTid = body.getNewtids();
                        List<ListBean> list = body.getList();
                        // New-post marking needs both a new-tid list and items; if either is empty
                        // the body passes through unchanged.
                        if (ListUtils.isEmpty(newTid) || ListUtils.isEmpty(list)) {
                            return body;
                        }
                        int listNum = ListUtils.size(list);
                        int k = 0;
                        // Example: new tids {7, 9}, list tids [5, 7, 9, 3]: with handleNewTid,
                        // post 7 gets new-tid position 0 and rank 1, post 9 position 1 and rank 2;
                        // without it nothing is marked, and k only counts matches.
                        for (int i = 0; i < listNum; i++) {
                            ListBean listBean = list.get(i);
                            if (newTid.contains(listBean.getTid())) {
                                if (handleNewTid) {
                                    // 新帖标签
                                    listBean.setCs_isNewTid(true);
                                    listBean.setCs_NewTidPosition(k);
                                    listBean.setRank(k + 1);
                                }
                                k++;
                            }
                        }

                        return body;
                    }

                    @Override
                    public void onError(HttpResponse<RecommendBean> response) {
                        super.onError(response);
                        // A 403 shows its own toast; other failures make the header finish after
                        // 500 ms and switch it to the failed text in
                        // RecommendRefreshHeader.onFinish.
                        if (response.code() == 403) {
                            ToastUtils.showToastRes(R.string.data_return_403);
                        } else {
                            classicsHeader.setFinishDuration(500);
                            refreshListener.setTextHeaderEnabled(false);
                        }
                        stopSmart(refreshLayout);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        stopSmart(refreshLayout);
                        // The in-flight flag is cleared in onFinish, not in onSuccess or onError,
                        // so later requests can start again whatever the outcome.
                        requesting = false;
                    }

                    @Override
                    public void onSuccess(HttpResponse<RecommendBean> response) {
                        // Cleared as soon as any response arrives, before the body and result are
                        // checked.
                        RecommendIndexFragment.this.refreshing = false;
                        RecommendBean body = response.body();
                        if (null == body) {
                            return;
                        }
                        List<RecommendBean.ListBean> list = body.getList();
                        if (body.getResult() == 0) {
                            recommendLoaded = true;
                            if (!ListUtils.isEmpty(list)) {
                                // Only a first page or refresh marks report items. Example: if the
                                // first item is a "topiclist" row and the others have an idtype,
                                // it is skipped and the next ten get report positions 1 to 10; the
                                // loop stops when i passes 10.
                                if (!loadNextPage) {//埋点只上报前10个（观察）
                                    int i = 1;
                                    for (int n = 0; n < list.size(); n++) {
                                        String idType = list.get(n).getIdtype();
                                        if (StringUtils.isBlank(idType) || "topiclist".equals(idType)) {
                                            continue;
                                        }
                                        list.get(n).setReport(true);
                                        list.get(n).setReport_position(i);
                                        if (++i > MAX_REPORT_COUNT) {
                                            break;
                                        }
                                    }
                                }
                                // Views are recorded for the "homerecommend" tag only for a first
                                // load with new-post handling and a non-empty list.
                                if (handleNewTid) {
                                    ForumRequests.recordViews(this, "homerecommend");
                                }
                            }

                            // The recommend parameters must be stored before reportNewTidExposure,
                            // which reads them through getDmpaParams for each new-post event.
                            dmpaParam = body.getIntelligent_param();
                            reportNewTidExposure(body, handleNewTid);

                            classicsHeader.setFinishDuration(1500);
                            int newcount = body.getNewcount();
                            refreshListener.setNewCount(newcount);
                            refreshListener.setTextHeaderEnabled(true);
                            if (loadingLayout != null)
                            {
                                loadingLayout.setVisibility(View.GONE);
                            }
                            if (refreshLayout != null)
                            {
                                refreshLayout.setVisibility(View.VISIBLE);
                            }
                            if (null != subjectAdapter)
                            {
                                // The second argument is true for first loads and refreshes, so
                                // the adapter replaces its data; for load-more it is false.
                                subjectAdapter.setRecommendData(body, !loadNextPage);
                            }
                            stopSmart(refreshLayout);
                        }

                    }
                });
    }

    /**
     * Decides how the home ad frame appears from its style: 0 shows the large dialog first and the
     * small icon later, 1 shows only the dialog, 2 shows only the small icon. The stored frame id
     * and the shown-dialog preference decide whether the dialog is skipped.
     */
    private void showAdFrame(AdImageBean adImageBean) {
        if(adImageBean.getFramelist()==null){
            return;
        }

        //style: 0:先显示大图，再显示小图;1:直接拉起弹窗;2:直接显示小图;
        if (adImageBean.getFramelist().getFrame_style() == null) {
            return;
        }
        this.adImageBean = adImageBean;

        String adImageId = adImageBean.getFramelist().getId();
        if (StringUtils.isBlank(adImageId)) {
            return;
        }
        //icon=大图；smalicon：小图标；
        String icon = adImageBean.getFramelist().getIcon();
        String smallicon = adImageBean.getFramelist().getSmallicon();
        String id = PrefsCache.getString(PrefsCache.getDefaultPrefs(), "adimageid");
        boolean hasShowAds = PrefsCache.getBooleanSafe(PrefsCache.getDefaultPrefs(), "hasShowAdsDialog", false);
        // Parsing throws on a style that is not a number; showAdFrame is only called from
        // loadAdImage's try block, whose catch prints the stack trace and leaves the frame hidden.
        switch (Integer.parseInt(adImageBean.getFramelist().getFrame_style())) {
            case 0:
                // Example for style 0: if the stored frame id equals this frame's id and the shown
                // flag is set, the small icon appears at once; otherwise the icon stays hidden and
                // the large dialog opens, offering the icon again when it closes.
                if (StringUtils.isSameString(adImageId, id) && hasShowAds) {
                    adShowing = true;
                    adImageView.setVisibility(adVisible ? View.VISIBLE : View.GONE);
                    ImageLoadUtils.loadAdaptive(getActivity(), smallicon, adImageView);
                    ForumRequests.recordViews(this,"homeframe");
                } else {
                    adShowing = true;
                    adImageView.setVisibility(View.GONE);
                    ForumRequests.recordViews(this,"homeframe");
                    showAdDialog(icon, smallicon, 0, adImageBean);
                }
                break;
            case 1:
                // Style 1 opens the dialog only for a new frame id or when the shown flag is
                // unset; otherwise nothing happens and adShowing keeps its old value.
                if (!StringUtils.isSameString(adImageId, id) || !hasShowAds) {
                    adShowing = false;
                    adImageView.setVisibility(View.GONE);
                    ForumRequests.recordViews(this,"homeframe");
                    showAdDialog(icon, smallicon, 1, adImageBean);
                }
                break;
            // Style 2 skips the dialog; the icon still appears only while adVisible is true.
            case 2:
                adShowing = true;
                adImageView.setVisibility(adVisible ? View.VISIBLE : View.GONE);
                ForumRequests.recordViews(this,"homeframe");
                ImageLoadUtils.loadAdaptive(getActivity(), smallicon, adImageView);
                break;
            default:

                break;
        }


    }
    /**
     * Shows the large ad dialog unless the fragment is gone or the home activity already shows a
     * dialog; the frame id is stored before showing, so showAdFrame compares later frames against
     * it.
     */
    private void showAdDialog(String icon, String smallicon, int style, AdImageBean adImageBean) {
        if (adImageBean == null) {
            return;
        }
        if (ActivityStateUtils.isFragmentDestroyed(this)) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof HwFansActivity) {
            if (((HwFansActivity) activity).isDialogShowing()) {
                return;
            }
        }



        String adImageId = adImageBean.getFramelist().getId();
        PrefsCache.putString3(PrefsCache.getDefaultPrefs(), "adimageid", adImageId);
        AdImageDialog dialog = AdImageDialog.create(getActivity(), icon, smallicon, style, adImageBean, new BaseDialog.ConfirmListener.DialogClickCallback<AdImageDialog, AdImageBean>() {
            @Override
            public void onOtherOption(AdImageDialog dialog, AdImageBean model, int postion) {
                DialogUtils.dismiss(dialog);
                onFrameClick();
                // For style 0, closing the dialog by its option or by cancel brings up the small
                // floating icon; style 1 leaves the icon hidden after the dialog.
                if (style == 0) {
                    adShowing = true;
                    adImageView.setVisibility(adShowing && adVisible ? View.VISIBLE : View.GONE);
                    ForumRequests.recordViews(this,"homeframe");
                    ImageLoadUtils.loadAdaptive(getActivity(), smallicon, adImageView);
                }
            }

            @Override
            public void onCancle(AdImageDialog model) {
                super.onCancle(model);
                if (style == 0) {
                    adShowing = true;
                    adImageView.setVisibility(adShowing && adVisible ? View.VISIBLE : View.GONE);
                    ForumRequests.recordViews(this,"homeframe");
                    ImageLoadUtils.loadAdaptive(getActivity(), smallicon, adImageView);
                }
            }
        });
        DialogUtils.show(dialog, true);
    }
    /**
     * Sets the quick-entry pager height to 38 dp plus the icon size, where the icon size is the
     * larger of 40 dp and a tenth of the window width, capped at 50 dp. Example at 3 px per dp and
     * 1080 px width: max(120, 108) = 120, min(150, 120) = 120, so 114 + 120 = 234 px.
     */
    private void updateFastInPagerHeight() {
        if (null == fastInPager) {
            return;
        }
        ViewGroup.LayoutParams lp = fastInPager.getLayoutParams();
        if (null == lp) {
            return;
        }
        int iconSizePx = Math.max(DensityUtils.dpToPx(40), getWindowWidth() / 10);
        lp.height = DensityUtils.dpToPx(38) + Math.min(DensityUtils.dpToPx(50), iconSizePx);
    }
    /**
     * Fills the quick-entry pager from fastInState; views are looked up once, the strip hides when
     * the list is empty, and the dot count is the number of pages of five entries.
     */
    private void bindFastIn() {
        if (null == headerHolder) {
            return;
        }
        if (null == headerView) {
            return;
        }
        if (null == fastInState) {
            return;
        }
        if (null == fastInLayout) {
            fastInLayout = (ViewGroup) headerHolder.$(R.id.ll_fast_in_pager);
            fastInPager = (ViewPager) headerHolder.$(R.id.fast_in_pager);
            fastInPager.addOnPageChangeListener(new FastInPageChangeListener());
            fastInIndicators = (ViewGroup) headerHolder.$(R.id.indicaters_fast_in);
        }

        List<AppManagerBean> quickenterlistOld = fastInState.getQuickenterlist();


        if (ListUtils.isEmpty(quickenterlistOld)) {
            fastInLayout.setVisibility(View.GONE);
            return;
        }
        fastInLayout.setVisibility(View.VISIBLE);
        // Entries whose name equals "更多" are taken out of the list before it reaches the adapter.
        for (int i = 0; i < quickenterlistOld.size(); i++) {
            if (quickenterlistOld.get(i).getName().equals("更多")) {
                quickenterlistOld.remove(i);
            }
        }


        fastInAdapter = new AppManagerAdapterpage(mContext, quickenterlistOld, getActivity());
        fastInAdapter.setTagUICallback(getTagForUICallback());
        fastInAdapter.setSizeCallback(getSizeCallback());
        fastInPager.setAdapter(fastInAdapter);
        // Pages are rounded up: 12 entries give 12 / 5 = 2 full pages plus a remainder of 2, so 3
        // dots.
        int resultItem = quickenterlistOld.size() % 5;
        int resultPages = quickenterlistOld.size() / 5;
        if (resultItem > 0) {
            resultPages += 1;
        }
        createFastInIndicators(resultPages);
        updateFastInPagerHeight();
    }
    /**
     * Called once each quick-entry response succeeds; the header is inflated and added to the list
     * adapter only the first time, then banner, quick entries and sign state are rebound on every
     * call.
     */
    private void initHeaderView()
    {
        FragmentActivity context = getActivity();
        if (ActivityStateUtils.isActivityDestroyed(context)) {
            return;
        }
        if (null == headerHolder) {
            headerView = LayoutInflater.from(context)
                    .inflate(R.layout.view_recommend_viewpager_header, null);
            headerHolder = subjectAdapter.addHeaderView(headerView);
        }
        bindBanner();
        bindFastIn();
        loadSignStatus();
    }

    /**
     * Finds the sign card once and keeps it hidden until data arrives; if SignHelper says the user
     * signed today no request is made, otherwise the sign state is fetched and the card shown with
     * it.
     */
    private void loadSignStatus() {
        if (null == headerHolder) {
            return;
        }
        if (null == headerView) {
            return;
        }
        if (null == signView) {
            signView = headerView.findViewById(R.id.sign_view);
            signView.setVisibility(View.GONE);
            signView.setSignActionCallback(signCallback);
        }
        if (SignHelper.isSignedToday(UserSession.getUserId())) {
            signView.setVisibility(View.GONE);
        } else {
            ForumRequests.getMySign(this, new JsonCallback<SignListBean>() {
                @Override
                public void onSuccess(HttpResponse<SignListBean> response) {
                    SignListBean body = response.body();
                    int result = body.getResult();
                    String resultmsg = body.getResultmsg();
                    if (result == 0) {
                        // A zero result broadcasts the user's reminder setting on the event bus
                        // before filling the card; if the server says the user already signed, the
                        // card is hidden.
                        EventBusHelper.getInstance().post(new Event<>(
                                CommonEvent.EventCode.SET_SIGN_CHECKED,
                                body.isSignremind()
                        ));
                        signView.setSignData(body);
                        if (body.isAlready_sign()) {
                            signView.hideSignView(false);
                        }
                    }
                }
            });
        }
    }
    /**
     * Jumps to the first row without animation, then starts an automatic refresh if the refresh
     * layout exists.
     */
    @Override
    public void scrollToTop()
    {
        if (recyclerView != null)
        {
            recyclerView.scrollToPosition(0);
        }
        if (refreshLayout != null)
        {
            refreshLayout.autoRefresh();
        }
    }
    /**
     * Each section loads only while its flag is unset, so repeated calls from visibility or
     * network changes fetch only what is missing; the recommend list's first load uses (true,
     * true) for new-post marking.
     */
    @Override
    public void initData() {
        if (!adLoaded) {
            loadAdImage();
        }
        if (!fastInLoaded) {
            loadFastInState(false);
        }
        if (!fuliLoaded) {
            loadFuliList();
        }
        if (!recommendLoaded) {
            loadRecommendList(true, true);
        }
    }

    @Override
    public void initView()
    {
        adImageView = (ImageView) $(R.id.ad_image);
        // The ad icon is a square of the smaller of a fifth of the width and a fifth of the
        // height: on 1080 x 2340 px that is min(216, 468) = 216 px, placed bottom right, 200 dp
        // above the bottom.
        int adSize = Math.min(getWindowWidth()/5, getWindowHeight()/5);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adImageView.getLayoutParams();
        layoutParams.width = adSize;
        layoutParams.height = adSize;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        int bottomMargin = UserSession.dp2px(mContext, 200);
        layoutParams.setMargins(0, 0, 0, bottomMargin);
        adImageView.setVisibility(adShowing && adVisible ? View.VISIBLE : View.GONE);
        ViewClickBinder.bind(adImageView, this);
        AccessibilityUtils.setContentDesc(
                adImageView,
                "广告弹窗，双击打开广告详情"
        );
        loadingLayout =  $(R.id.ll_loading_progress_layout);
        // The loading view shows and the refresh layout stays hidden until the first successful
        // recommend response swaps them.
        loadingLayout.setVisibility(View.VISIBLE);
        refreshLayout = (SmartRefreshLayout) $(R.id.recommend_refresh);
        refreshLayout.setVisibility(View.GONE);
        refreshLayout.setOnMultiPurposeListener(refreshListener);
        recyclerView = (RecyclerView) $(R.id.recommend_recycler);
        // Both scroll agents listen on the same list: one for exposure and the ad icon, one for
        // video autoplay.
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(videoScrollListener);
        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(recyclerLayoutManager);
        subjectAdapter = new RecommendSubjectAdapter()
                .setAdapterListener(blogItemListener)
                .setTopicRankCallback(welfareClickListener);

        subjectAdapter.setTagUICallback(getTagForUICallback());
        subjectAdapter.setSizeCallback(getSizeCallback());
        recyclerView.setAdapter(subjectAdapter);
        classicsHeader = (ClassicsHeader) $(R.id.classicsHeader);
        classicsHeader.setFinishDuration(1500);

        // Attaches the top-click handler from getTopClick to the list.
        RecyclerClickHelper.attach(recyclerView, getTopClick());
    }

    /**
     * Needs a stored frame with a framelist; records the click with the frame id, sets the forum
     * sub-tab position to 2 before opening the frame, and reports the click with position 1 for
     * the "homeframe" tag.
     */
    private void onFrameClick() {
        if(adImageBean==null){
            return;
        }
        if(adImageBean.getFramelist()==null){
            return;
        }
        putStringArgument(adImageBean.getFramelist().getId(), "frameclick");
        TabStateStore.setForumSubtabSelectPosition(2);
        ServiceRouter.openAdFrame(getActivity(),adImageBean.getFramelist());
        ForumRequests.reportClick(this,1L,"homeframe");
    }

    @Override
    public boolean useEventBus()
    {
        return true;
    }

    @Override
    public void onDestroy()
    {
        // The agents outlive this call while the delegates they hold are inner classes that
        // capture the fragment, so each delegate is cleared before the banner timer is released.
        videoScrollListener.setDelegate(null);
        scrollListener.setDelegate(null);

        pageChangeListener.setListener(null);
        refreshListener.setRefreshListener(null);
        signCallback.setCallback(null);
        releaseBannerTimer();
        super.onDestroy();
    }

    @Override
    public void hideVideoView()
    {
        AutoPlayHelper.stopPlay(getActivity(), recyclerView, videoScrollListener);
    }

    /**
     * Event bus entry point: page switches and the first fragment being shown stop video, login
     * changes reload sign state, network changes go to receiveNetEvent, and REFRESHRECOMMEND
     * scrolls up and refreshes.
     */
    @Override
    public void receiveEvent(final Event event)
    {
        switch (event.getCode())
        {
            case CommonEvent.EventCode.CODE_PAGE_SWITCHING:
                receiveSwitchHideVideoEvent(event);
                break;
            // 隐藏视频
            case CommonEvent.EventCode.FIRST_FRAGMENT_ISSHOW:
                hideVideoView();
                break;
            case CommonEvent.EventCode.CODE_DO_LOGIN_ACCOUNT:
            case CommonEvent.EventCode.CODE_LOGINSTATE_CHANGED:
                loadSignStatus();
                break;
            // The outside refresh request is ignored while the layout is in RefreshState.Loading;
            // the list scrolls to the top first so the refresh header can appear.
            case CodeFinal.REFRESHRECOMMEND:
                if (null != refreshLayout && refreshLayout.getState() != RefreshState.Loading)
                {
                    if (null != recyclerView)
                    {
                        recyclerView.scrollToPosition(0);
                        // A synthetic ACTION_CANCEL ends any touch gesture still in progress on
                        // the list before the automatic refresh starts.
                        recyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                    }
                    refreshLayout.autoRefresh();
                }
                break;
            case CommonEvent.EventCode.CODE_NETWORK_CONNECT:
                receiveNetEvent(event);
                break;
            case CommonEvent.EventCode.CODE_NETWORK_DISCONNECT:
                receiveNetEvent(event);
                break;
            default:
                break;
        }
    }
    /**
     * Reports one exposure per visible post. Example: a new post with new-tid position 2 reports
     * position 3 along with the recommend parameters; an ordinary post reports position 0 and no
     * such parameters.
     */
    private void reportExposureOf(final ListBean blog)
    {
        if (null == blog)
        {
            return;
        }
        int adPosition = blog.isCs_isNewTid() ? blog.getCs_NewTidPosition() + 1 : 0;
        Map<String, Object> paramsJO = getReportParams(blog);
        paramsJO.put("position", adPosition); // 非新帖为0
        paramsJO.put("contentId", blog.getTid());
        AnalyticsReporter.reportRecommend("RecommendExposure2", paramsJO);
    }
    /**
     * A null list shows the no-more-data toast and reports nothing; otherwise each new tid gets
     * its own event with fresh recommend parameters, and position i + 1 only when new-post
     * handling was requested.
     */
    private void reportNewTidExposure(RecommendBean body, final boolean handleNewTid)
    {
        List<ListBean> list = body.getList();
        if (list == null)
        {
            ToastUtils.showBottomResource(R.string.no_more_data, Toast.LENGTH_SHORT);
            return;
        }
        List<Long> newTid = body.getNewtids();
        if (newTid != null)
        {
            for (int i = 0; i < newTid.size(); i++)
            {
                Map<String, Object> paramsJO = getDmpaParams();
                paramsJO.put("contentId", newTid.get(i));
                if (handleNewTid)
                {
                    paramsJO.put("position", i + 1);
                }
                AnalyticsReporter.reportRecommend("RecommendExposure", paramsJO);
            }
        }
    }
    /**
     * Fetches the home ad frame at most once per fragment: skipped when the activity is gone,
     * already finished, or in flight.
     */
    private void loadAdImage() {
        if (ActivityStateUtils.isActivityDestroyed(getActivity())) {
            return;
        }
        if (adLoaded) {
            return;
        }
        if (adRequesting) {
            return;
        }
        adRequesting = true;
        ForumRequests.getHomeFrame(this, new JsonCallback<AdImageBean>() {
            @Override
            public void onError(HttpResponse<AdImageBean> response) {
                super.onError(response);
                Logger2.logger.error(response.message());

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Set in onFinish, so an error or a non-zero result also counts as loaded and
                // initData does not request the frame again.
                adLoaded = true;
                adRequesting = false;

            }

            @Override
            public void onSuccess(HttpResponse<AdImageBean> response) {
                AdImageBean adImageBean = response.body();
                if(adImageBean==null){
                    return;
                }
                // Only result 0 with a framelist reaches showAdFrame; every other code goes to
                // ErrorHandler.checkError, and anything thrown while showing is caught and
                // printed.
                try {
                    int result = adImageBean.getResult();
                    switch (result){
                        case 0:
                            if(adImageBean.getFramelist()!=null) {
                                showAdFrame(adImageBean);
                            }
                            break;
                        case 1001:
                            ErrorHandler.checkError(result, adImageBean.getResultmsg());
                            break;
                        // Any other result code only reports the error too: the page goes on
                        // without its frame.
                        default:
                            ErrorHandler.checkError(result, adImageBean.getResultmsg());
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Builds one 12 x 6 dp dot per banner entry, each 3 dp from the previous one;
     * updateBannerIndicator later sets which dot is the focused one.
     */
    private void createBannerIndicators() {
        if (null == fastInState) {
            return;
        }
        List<AppManagerBean.TopformationlistBean> topformationlist = fastInState.getTopformationlist();
        // Old dots are removed before the null check, so a missing banner list leaves no stale
        // dots behind.
        bannerIndicators.removeAllViews();
        if (null == topformationlist) {
            return;
        }
        ImageView imageView;
        for (int i = 0; i < topformationlist.size(); i++) {
            // Falls back to the application context when the fragment has none, so the dots can
            // still be created.
            if (mContext == null) {
                mContext = HwFansApplication.getInstance();
            }
            imageView = new ImageView(mContext);
            imageView.setImageResource(R.drawable.online_banner_point_1);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DensityUtils.dpToPx(12),
                    DensityUtils.dpToPx(6)
            );
            params.leftMargin = DensityUtils.dpToPx(3);
            bannerIndicators.addView(imageView, params);
        }
    }

    /**
     * 福利
     */
    public void loadFuliList()
    {
        // Only the in-flight flag guards this call; pull-to-refresh calls it even after a success,
        // while initData skips it once fuliLoaded is set.
        if (fuliLoading) {
            return;
        }
        fuliLoading = true;
        ForumRequests.getWelfare(this, "home", new JsonCallback<FuliListBean>() {
            @Override
            public void onError(HttpResponse<FuliListBean> response) {
                super.onError(response);
                ToastUtils.showToastRes(R.string.load_photolist_error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                fuliLoading = false;
            }

            @Override
            public void onSuccess(HttpResponse<FuliListBean> response) {
                FuliListBean body = response.body();
                if (null == body) {
                    return;
                }
                // The body is stored even when its result is non-zero, but the adapter only gets
                // the list and fuliLoaded is only set for result 0.
                fuliList = body;
                int result = body.getResult();
                if (result == 0) {
                    fuliLoaded = true;
                    List<FuliListBean.WelfarelistBean> list = fuliList.getWelfarelist();
                    if (null != subjectAdapter) {
                        subjectAdapter.setFuliList(list);
                    }
                } else {
                    ErrorHandler.checkError(result, body.getResultmsg());
                }
            }
        });
    }
    /**
     * Loads the banner and quick-entry data; showReloading is true for pull-to-refresh and false
     * for the first load from initData.
     */
    private void loadFastInState(final boolean showReloading) {
        // Offline, a toast is shown and nothing else changes, so fastInLoaded stays false and
        // initData tries again later.
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showBottomResource(R.string.net_fail, Toast.LENGTH_SHORT);
            return;
        }
        if (fastInRequesting) {
            return;
        }
        fastInRequesting = true;
        ForumRequests.getQuickEnter(
                this,
                new JsonCallback<FastInStateBean>() {
                    @Override
                    public void onError(
                            final HttpResponse<FastInStateBean> response)
                    {
                        super.onError(response);
                        if (response.code() == 403)
                        {
                            ToastUtils.showToastRes(R.string.data_return_403);
                        }
                    }

                    @Override
                    public void onFinish()
                    {
                        super.onFinish();
                        fastInRequesting = false;
                    }

                    @Override
                    public void onSuccess(final HttpResponse<FastInStateBean> response)
                    {
                        FastInStateBean body = response.body();
                        if (null == body)
                        {
                            return;
                        }
                        fastInState = body;
                        int result = body.getResult();
                        String msg = body.getResultmsg();
                        if (result != 0)
                        {
                            ErrorHandler.checkError(result, msg);
                        }
                        else
                        {
                            // After a pull-to-refresh the refresh layout announces "刷新完成" to
                            // accessibility services through a hover-enter event.
                            if (showReloading)
                            {
                                refreshLayout.setContentDescription("刷新完成");
                                refreshLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                            }
                            fastInLoaded = true;
                            List<AppManagerBean.TopformationlistBean> topformationlist
                                    = body.getTopformationlist();
                            // The "rotation" views are recorded only on a first load, not on
                            // refresh, and only when the banner list is non-empty.
                            if (!showReloading && !ListUtils.isEmpty(topformationlist)) {
                                ForumRequests.recordViews(this,"rotation");
                            }
                            // Marks at most ten banner entries for reporting, numbered from 1: 15
                            // entries give 10 marks, 3 entries give 3, a null list gives none.
                            int forToome = null == topformationlist ? 0 : topformationlist.size() <= MAX_REPORT_COUNT
                                    ? topformationlist.size()
                                    : MAX_REPORT_COUNT;
                            for (int i = 0; i < forToome; i++)
                            {
                                topformationlist.get(i).setReport(true);
                                topformationlist.get(i).setReport_position(i + 1);
                            }
                            // The header is built here rather than in initView because banner and
                            // quick-entry binding both need fastInState.
                            initHeaderView();
                        }
                    }
                }
        );
    }

    /**
     * Rebuilds count dots in the quick-entry indicator; the first is drawn focused with the
     * highlight tint and the group is described as page 1 of count for accessibility.
     */
    public void createFastInIndicators(int count) {
        if (null == fastInIndicators) {
            return;
        }
        fastInIndicators.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        for (int i = 0; i < count; i++) {

            ImageView imageView = (ImageView) mInflater.inflate(R.layout.naviagtion, null);
            imageView.setMinimumWidth(DensityUtils.dpToPx(12));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DensityUtils.dpToPx(12),
                    DensityUtils.dpToPx(6)
            );
            params.leftMargin = DensityUtils.dpToPx(3);
            fastInIndicators.addView(imageView, i, params);
            fastInIndicators.setFocusable(true);
            if (i == 0) {
                fastInIndicators.setContentDescription("第" + (i + 1) + "页,共" + count + "页");
                params.leftMargin = 0;
                imageView.setImageResource(R.drawable.online_banner_point_focus_2);
                imageView.setImageTintList(ColorStateList.valueOf(
                        ContextColorHelper.getColor(
                                mContext,
                                R.color.naviagtion_icon_shape_color1
                        )
                ));
            }
        }
    }
    /**
     * Moves the banner dot highlight to the page shown and hides the banner or its dots when there
     * are too few entries to show them.
     */
    private void updateBannerIndicator(int position) {
        if (null == bannerIndicators) {
            return;
        }
        FastInStateBean fastInState = this.fastInState;
        if (fastInState == null) {
            return;
        }

        // A negative position is treated as page 0.
        if (position < 0) {
            position = 0;
        }
        List<AppManagerBean.TopformationlistBean> topformationlist = fastInState.getTopformationlist();
        if (ListUtils.isEmpty(topformationlist)) {
            bannerLayout.setVisibility(View.GONE);
            return;
        }
        bannerLayout.setVisibility(View.VISIBLE);
        // A single banner entry needs no dots, so they are hidden; an empty list hides the whole
        // banner block above.
        if (ListUtils.size(topformationlist) == 1) {
            bannerIndicators.setVisibility(View.GONE);
        } else {
            bannerIndicators.setVisibility(View.VISIBLE);
            if (topformationlist.size() > 1) {
                // The pager position can be far beyond the list size, so it is reduced to a dot
                // index: position 4001 with 4 entries highlights dot 1.
                position %= topformationlist.size();
                int childCount = bannerIndicators.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (position == i) {
                        ((ImageView) bannerIndicators.getChildAt(i)).setImageResource(R.drawable.online_banner_point_focus_2);
                    } else {
                        ((ImageView) bannerIndicators.getChildAt(i)).setImageResource(R.drawable.online_banner_point_1);
                    }
                }
            }
        }
    }
    /**
     * Keeps the banner dots in step with the pager; the agent lets onDestroy clear the listener.
     */
    private OnPageChangeListenerAgent pageChangeListener = new OnPageChangeListenerAgent().setListener(new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            updateBannerIndicator(position);
        }
    });
    /**
     * Highlights the quick-entry dot at the selected item's index modulo the number of quick
     * entries and updates the page description. Example with 12 entries: item 1 highlights dot 1
     * and reads "第2页,共3页", since 12 entries round up to 3 pages.
     */
    class FastInPageChangeListener extends SimpleLogOnPageChangeListener {
        @Override
        public void onPageSelected(int currentItem) {
            if (fastInState == null) {
                return;
            }
            List<AppManagerBean> quickenterlist = fastInState.getQuickenterlist();

                for (int i = 0; i < fastInIndicators.getChildCount(); i++) {
                    if (i == (currentItem % (quickenterlist.size()))) {
                        int pageNo = i + 1;
                        int pageCount = quickenterlist.size()%5>0?quickenterlist.size()/5+1:quickenterlist.size()/5;
                        fastInIndicators.setContentDescription("第" + (pageNo) + "页,共" + (pageCount) + "页");
                        ((ImageView) fastInIndicators.getChildAt(i)).setImageResource(R.drawable.online_banner_point_focus_2);
                        ((ImageView) fastInIndicators.getChildAt(i)).setImageTintList(ColorStateList.valueOf(ContextColorHelper.getColor(mContext, R.color.naviagtion_icon_shape_color1)));
                    } else {
                        ((ImageView) fastInIndicators.getChildAt(i)).setImageResource(R.drawable.online_banner_point_1);
                        ((ImageView) fastInIndicators.getChildAt(i)).setImageTintList(ColorStateList.valueOf(ContextColorHelper.getColor(mContext, R.color.naviagtion_icon_color)));
                    }
                }
        }
    }
    /////////////////////////////////////// 数据加载结束/////////////////////////////////////////////
    @Override
    public void onNetConnected()
    {
        // A restored connection only reloads missing sections while the fragment is visible;
        // hidden pages wait for onVisibilityChanged.
        if (isVisible())
        {
            initData();
        }
    }
    @Override
    public void onResume()
    {
        super.onResume();
        resumeBannerTimer();
    }
    /**
     * Pager heights depend on window width, so both are recomputed and every adapter is told to
     * redraw after a size change.
     */
    @Override
    public void onRootViewSizeChanged(int w, int h, int oldw, int oldh) {
        updateFastInPagerHeight();
        updateBannerHeight();
        if (null != fastInAdapter) {
            fastInAdapter.notifyDataSetChanged();
        }
        if (null != bannerAdapter) {
            bannerAdapter.notifyDataSetChanged();
        }
        if (null != subjectAdapter) {
            subjectAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onStart() {
        super.onStart();
        resumeBannerTimer();
    }
    @Override
    public void onStop() {
        pauseBannerTimer();
        super.onStop();
    }
    private DmpaParamBean getDmpaParam() {
        return dmpaParam;
    }
    /**
     * Returns a new map on each call, so callers can add their own keys; while no recommend
     * response has set the parameters the map is empty.
     */
    public Map<String, Object> getDmpaParams() {
        DmpaParamBean paramBean = getDmpaParam();
        Map<String, Object> params = new HashMap<>();
        if (paramBean != null) {
            params.put("policyDetailid", paramBean.getPolicyDetailid());
            params.put("modelId", paramBean.getModelId());
            params.put("contentType", paramBean.getContentType());
            params.put("contentId2", paramBean.getContentId());
            params.put("readTime", paramBean.getReadtime());
            params.put("recSchemeId", paramBean.getRecSchemeId());
        } else {
            Logger2.debug("paramBean====null");
        }

        return params;
    }
    /**
     * Only posts marked as new carry the recommend parameters; every other post reports with a
     * fresh empty map.
     */
    public Map<String, Object> getReportParams(final ListBean blog)
    {
        if (null != blog && blog.isCs_isNewTid())
        {
            return getDmpaParams();
        }
        return new HashMap<>();
    }

    /**
     * Refresh listener for the list: forwards refresh and load-more to the wrapped listener and
     * styles the header's finish text from the new-post count, the network state and the
     * text-enabled flag.
     */
    private static class RecommendRefreshHeader implements RefreshMultiListener {

        private int newCount;
        private boolean initialLoad;
        private BlogDetailView listener;
        private boolean textHeaderEnabled = true;

        /**
         * Built from the fragment's refreshing field while fields are being set, which is still
         * false at that point, so the header starts in non-initial mode.
         */
        RecommendRefreshHeader(final boolean initialLoad)
        {
            this.initialLoad = initialLoad;
        }

        /**
         * On each state change the header child with id 1 loses its background, undoing the
         * background onFinish applies, so the next pull starts without it.
         */
        @Override
        @SuppressLint("ResourceType")
        public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            TextView title = (TextView) refreshLayout.getRefreshHeader().getView().findViewById(1);
            title.setBackground(null);
        }

        @Override
        public void onInitialized(BooleanCheck access, boolean alpha) {

        }

        @Override
        public void onHeaderStart(RefreshHeader access, int headerHeight, int maxDragHeight) {

        }

        @Override
        public void onHeaderReleased(RefreshHeader access, int headerHeight, int maxDragHeight) {

        }

        @Override
        public void onHeaderMoving(BooleanCheck access, boolean hasShadow, float offset, int headerHeight, int maxDragHeight, int extendHeight) {

        }

        /**
         * Finish text, when enabled: no network gives the no-network string, zero new items
         * outside an initial load gives the no-data string, otherwise "已为您推荐N条新内容", e.g. N = 8.
         * When disabled after a failed load, the failed string is shown with the same styling.
         */
        @SuppressLint({"RestrictedApi", "ResourceType"})
        @Override
        public void onFinish(final RefreshHeader access, boolean fillMode) {
            Context context = HwFansApplication.getInstance();
            if (textHeaderEnabled)
            {
                TextView title = (TextView) access.getView().findViewById(1);
                title.setTextColor(ResourceUtils.getColor(R.color.refresh_head_text));
                title.setBackground(ResourceUtils.getDrawable(R.drawable.refresh_head_bg));
                title.setPadding(
                        UserSession.dp2px(context, 16),
                        UserSession.dp2px(context, 4),
                        UserSession.dp2px(context, 16),
                        UserSession.dp2px(context, 4)
                );
                if (!NetworkUtils.isConnected(context))
                {
                    title.setText(ResourceUtils.getString(R.string.no_network));
                }
                else if (0 == newCount && !initialLoad)
                {
                    title.setText(ResourceUtils.getString(R.string.srl_header_finish_no_date));
                }
                else
                {
                    title.setText("已为您推荐" + newCount + "条新内容");
                }
            }
            else
            {
                TextView title = (TextView) access.getView().findViewById(1);
                title.setTextColor(ResourceUtils.getColor(R.color.refresh_head_text));
                title.setBackground(ResourceUtils.getDrawable(R.drawable.refresh_head_bg));
                title.setPadding(
                        UserSession.dp2px(context, 16),
                        UserSession.dp2px(context, 4),
                        UserSession.dp2px(context, 16),
                        UserSession.dp2px(context, 4)
                );
                title.setText(ResourceUtils.getString(R.string.srl_footer_failed));
            }
        }

        @Override
        public void onFooterMoving(RefreshHeader access, boolean hasShadow, float offset, int footerHeight, int maxDragHeight, int extendHeight) {

        }

        @Override
        public void onFooterReleased(BooleanCheck access, int footerHeight, int maxDragHeight) {

        }

        @Override
        public void onFooterStart(BooleanCheck access, int footerHeight, int maxDragHeight) {

        }

        /**
         * Refresh is dropped when no listener is set, which is the case after onDestroy clears it.
         */
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            if (null == listener) {
                return;
            }
            listener.onRefresh(refreshLayout);
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            if (null == listener) {
                return;
            }
            listener.onLoadMore(refreshLayout);
        }

        void setInitialLoad(final boolean initial) {
            initialLoad = initial;
        }

        void setNewCount(final int newCount) {
            this.newCount = newCount;
        }

        RecommendRefreshHeader setRefreshListener(final BlogDetailView listener) {
            this.listener = listener;
            return this;
        }

        void setTextHeaderEnabled(final boolean textHeaderEnabled) {
            this.textHeaderEnabled = textHeaderEnabled;
        }
    }

}
