/*
 * Shows a two-column staggered grid of small-video posts loaded page by page from the
 * "getvideoshowlist" JSON endpoint. Pull-to-refresh calls request(true) and load-more calls
 * request(false). getUrl builds the start/num window from mLoadMoreIndex, and each response body
 * is cached before parsing. parseJsonResult turns the items into ParseRecommenBean rows sized to
 * imageWidth, and fillData filters them, merges them into mList and notifies the adapter. The
 * first load happens in whichever of onResume or setUserVisibleHint runs first while isFirst is
 * true, and a publish-success event makes the next onResume refresh and scroll to the top.
 */
package com.dorbebex.club.module.smallvideolist.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorbebex.club.ConstantURL;
import com.dorbebex.club.FansCommon;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.photograph.ParseRecommenBean;
import com.dorbebex.club.callback.JsonCallbackHf;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.module.photograph.adapter.decotation.SpacesItemDecoration;
import com.dorbebex.club.module.photograph.utils.CacheUtils;
import com.dorbebex.club.module.recommend.base.TabClickRefreshChildFragment;
import com.dorbebex.club.module.smallvideolist.adapter.SmallVideoAdapter;
import com.dorbebex.club.module.smallvideolist.bean.SmallVideoListBean;
import com.dorbebex.club.request.HfGetRequest;
import com.dorbebex.club.request.HttpRequest;
import com.dorbebex.club.request.httpmodel.Response;
import com.dorbebex.club.utils.GsonUtil;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.NetworkUtils;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.ToastUtils;
import com.dorbebex.club.utils.realname.RealNameUtils;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.view.refresh.api.RefreshLayout;
import com.dorbebex.club.view.refresh.constant.RefreshState;
import com.dorbebex.club.view.refresh.listener.OnLoadMoreListener;
import com.dorbebex.club.view.refresh.listener.OnRefreshListener;
import com.dorbebex.club.widget.TopBtnPopup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Also serves as its own list-to-top listener, which getOverAll registers on the base class.
 */
public class SmallVideoListFragment extends TabClickRefreshChildFragment implements TopBtnPopup.list2TopListener {


    /**
     * Intent extra keys read from the hosting activity's intent in onCreate, not from the fragment
     * arguments.
     */
    public static final String TYPE = "type";
    public static final String TYPEID = "typeid";
    /**
     * Page size of a refresh; load-more pages use the same count and M_LOAD_NUM_ONCE as the step
     * between windows.
     */
    protected static final int M_INIT_LOAD_NUM = 20;
    protected static final int M_LOAD_NUM_ONCE = 20;
    /**
     * Slot under which the raw response JSON is saved and read back by getCacheJson.
     */
    private static final int MYTYPE = 2;
    ImageView emptyTv;
    int position;
    /**
     * Shared with the adapter, so fillData changes this list in place and then sends the matching
     * notify call.
     */
    List<ParseRecommenBean> mList;
    /**
     * Column width in pixels, set by initHeight; if it were still 0 when parsing, every row would
     * get width and height 0 and filterImageList would drop them all.
     */
    int imageWidth;
    private String title;
    private int type;
    private int typeId;
    private boolean isFirst = true;
    private StaggeredGridLayoutManager layoutManager;
    private SmallVideoAdapter mAdapter;
    private RecyclerView mRecy;
    private SmartRefreshLayout mSmart;
    private LinearLayout mLoadView;
    /**
     * Set only by the first visible load, so a failed refresh can fall back to cached data at most
     * once after that.
     */
    private boolean needCache = false;
    /**
     * Number of load-more pages that returned items; getUrl resets it to 0 on refresh.
     */
    int mLoadMoreIndex = 0;
    private boolean mNoPicMode;
    public boolean cache = false;

    /**
     * The bundle is empty, so onCreate reads a position of 0 unless a caller adds one.
     */
    public static SmallVideoListFragment newInstance() {
        SmallVideoListFragment fragment = new SmallVideoListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        return mContext.getResources().getString(R.string.text_smallvideo_title);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt("position");
        }
        // Both default to 0 when the activity intent lacks the extra; a typeId of 0 skips
        // initActionBar.
        typeId = mActivity.getIntent().getIntExtra(TYPEID, 0);
        type = mActivity.getIntent().getIntExtra(TYPE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Tags the root view with its position so it can be told apart from sibling pages.
        rootView.setTag(position);
        return rootView;
    }

    @Override
    public void initView() {
        mRecy = $(R.id.recyView);
        mSmart = $(R.id.srlView);
        emptyTv = $(R.id.data_empty_tv);
        mLoadView = $(R.id.ll_loading_progress_layout);
        FansCommon.setCurvedSurfacePadding(mRecy);
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_small_video;
    }

    @Override
    protected boolean needStatisticsPage() {
        return true;
    }

    @Override
    public View getOverAll() {
        // Returning the list also registers this fragment as the list-to-top listener as a side
        // effect.
        mList2TopListener = this;
        return mRecy;
    }

    @Override
    public int getSkewX() {
        // Offsets given in dp and converted to pixels for the current screen density.
        return FansCommon.dip2px(mContext, 69);
    }

    @Override
    public int getSkewY() {
        return FansCommon.dip2px(mContext, 158);
    }

    @Override
    public void initData() {
        // Listeners, adapter and imageWidth are all set up here, so everything a later request
        // needs is ready when it parses a page.
        initSmart();
        initRecy();
        initHeight();
        if (typeId != 0) {
            initActionBar();
        }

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
    protected void initActionBar() {
    }

    private void initHeight() {
        Resources res = mContext.getResources();
        res.getDisplayMetrics();
        // The right offset also reads the left-margin dimension. Example: with a 1080 px screen,
        // 30 px margins and a 12 px gap, the width is (1080 - 30 - 30 - 12) / 2.0 = 504.
        int leftOffset = (int) res.getDimension(R.dimen.video_layout_margin_left);
        int rightOffset = (int) res.getDimension(R.dimen.video_layout_margin_left);
        int itemSpace = (int) res.getDimension(R.dimen.video_layout_horizontal_space);
        imageWidth = (int) ((FansCommon.getScreenWidth(mContext) - leftOffset - rightOffset - (int) (itemSpace * 1)) / 2.0);
    }

    private void initRecy() {
        mList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setPraised(false);
        }
        mAdapter = new SmallVideoAdapter(mActivity, mList);
        // Two vertical columns; the item animator is removed so inserts and full reloads are not
        // animated.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecy.setLayoutManager(layoutManager);
        mRecy.addItemDecoration(new SpacesItemDecoration(mActivity, 6, false));
        mRecy.setAdapter(mAdapter);
        mRecy.setItemAnimator(null);
    }

    private void initSmart() {
        mSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                request(true);
            }
        });

        mSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                request(false);
            }
        });
    }

    /**
     * 请求网络数据  type ——  刷新为true，加载更多为false
     *
     * @param type
     */
    private void request(final boolean type) {
        // The network-check event is posted before the check. When offline, the spinner is stopped
        // and a toast is shown without sending any request.
        Event event = new Event(CommonEvent.EventCode.CODE_NETWORK_CHECK_STATUS);
        BusFactory.getBus().post(event);
        if (!NetworkUtils.isConnected()) {
            stopSmart(mSmart);
            ToastUtils.show(R.string.net_no_available);
            return;
        }
        String url = getUrl(type);

        ((HfGetRequest) HttpRequest.<String>get(url).tag(this)).execute(new JsonCallbackHf<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                stopSmart(mSmart);
                // The raw body is cached before parsing, whatever result code it carries.
                CacheUtils.saveJsonProjectList(mActivity, "snapshot_project", "snapshot_tab", MYTYPE, response.body());
                cache = true;
                SmallVideoListBean smallVideoListBean = GsonUtil.fromJson(response.body(), SmallVideoListBean.class);
                // "0000" is treated as success. A non-empty list advances the load-more index only
                // on load-more. An empty list shows "no more data" on load-more, or the empty view
                // on refresh.
                if (smallVideoListBean != null && smallVideoListBean.getResult().equals("0000")) {
                    if (smallVideoListBean.getVideolist() != null && smallVideoListBean.getVideolist().size() > 0) {
                        if (!type) {
                            mLoadMoreIndex++;
                        }
                        fillData(parseJsonResult(smallVideoListBean), type);
                    } else if (!type) {
                        ToastUtils.show(R.string.no_more_data);
                    } else {
                        mSmart.setVisibility(View.GONE);
                        mLoadView.setVisibility(View.GONE);
                        emptyTv.setVisibility(View.VISIBLE);
                    }
                } else if (smallVideoListBean != null && type) {
                    mSmart.setVisibility(View.GONE);
                    mLoadView.setVisibility(View.GONE);
                    emptyTv.setVisibility(View.VISIBLE);
                } else {
                    if (type) {
                        mSmart.setVisibility(View.GONE);
                        mLoadView.setVisibility(View.GONE);
                        emptyTv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // HTTP 403 gets its own message; every other failure shows the generic load error.
                if (response.code() == 403) {
                    ToastUtils.show(R.string.data_return_403);
                } else {
                    ToastUtils.show(mContext.getResources().
                            getString(R.string.load_photolist_error));
                }

                stopSmart(mSmart);
                //刷新出错时，用缓存数据填充
                if (type && needCache) {
                    needCache = false;
                    fillData(parseJsonResult(getCacheJson()), true);
                }
            }
        });
    }

    /**
     * A refresh replaces the whole list. A load-more appends only rows whose tid is not already
     * shown. Example: the list holds tids A and B and the page brings A and C, so C is added,
     * oldCount is 2, footerCount is 1, and notifyItemRangeInserted(2, 1) is sent.
     */
    private void fillData(List<ParseRecommenBean> imgList, boolean refresh) {
        //过滤掉没有图片或尺寸的数据
        List<ParseRecommenBean> imgDatas = filterImageList(imgList);
        // Stays true only when every filtered row on a load-more page was already present.
        boolean allRepeated = false;
        int oldCount = 0;
        int footerCount = 0;

        if (mList != null) {
            //只有加载更多才去校验数据
            if (!refresh) {
                if (imgDatas != null && imgDatas.size() > 0) {
                    oldCount = mList.size();
                    allRepeated = true;
                    for (ParseRecommenBean bean : imgDatas) {
                        boolean isExist = false;
                        for (ParseRecommenBean tempBean : mList) {
                            if (bean.getTid().equals(tempBean.getTid())) {
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            allRepeated = false;
                            mList.add(bean);
                        }
                    }
                    footerCount = mList.size() - oldCount;

                } else {
                    // After filtering, a load-more page with no usable rows returns early, leaving
                    // the list and view visibility unchanged.
                    ToastUtils.show(mContext.getResources().getString(R.string.no_more_data));
                    return;
                }
            } else {
                // filterImageList never returns null, so a refresh with nothing usable clears the
                // list and shows an empty grid.
                mList.clear();
                mList.addAll(imgDatas);
            }
        }

        if (allRepeated) {
            LogUtil.e("+++全部重复");
            // mLoadMoreIndex was already advanced in onSuccess, so this asks for the next window
            // instead of repeating the same one.
            request(false);
            return;
        }

        if (mList != null && !refresh) {
            mAdapter.notifyItemRangeInserted(oldCount, footerCount);
        } else if (mList != null && refresh) {
            mAdapter.notifyDataSetChanged();
        }
        // Any successful fill makes the list visible and hides the loading layout, undoing an
        // earlier empty state.
        mSmart.setVisibility(View.VISIBLE);
        mLoadView.setVisibility(View.GONE);
    }

    /**
     * Returns null when the cache cannot be read; parseJsonResult also returns null for null
     * input, and filterImageList then turns that into an empty list.
     */
    private SmallVideoListBean getCacheJson() {
        try {
            SmallVideoListBean aircleHotCacheJson = null;
            aircleHotCacheJson = CacheUtils.getJsonProjectList(mActivity, "snapshot_project", "snapshot_tab", MYTYPE, SmallVideoListBean.class);
            return aircleHotCacheJson;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Refresh asks for start=1 and num=20. Load-more computes start = index * 20 + 20 and sends
     * start + 1. Example: index 0 gives start=21, and after one successful load-more index 1 gives
     * start=41.
     */
    private String getUrl(boolean type) {
        String url = null;
        int start = 0;
        //下拉刷新
        if (type) {
            start = 0;
            mLoadMoreIndex = 0;
            url = ConstantURL.getBaseJsonUrl("getvideoshowlist") + "&start=" + (start + 1) + "&num=" + M_INIT_LOAD_NUM;
        } else {
            // 上拉加载更多
            start = mLoadMoreIndex * M_LOAD_NUM_ONCE + M_LOAD_NUM_ONCE;
            url = ConstantURL.getBaseJsonUrl("getvideoshowlist") + "&start=" + (start + 1) + "&num=20";
        }
        LogUtil.i(url);
        return url;
    }

    /**
     * Returns null for a null bean or a result of "0", and otherwise maps each video entry to a
     * row marked as activity content.
     */
    public List<ParseRecommenBean> parseJsonResult(SmallVideoListBean smallVideoListBean) {
        List<ParseRecommenBean> imgDatas = new ArrayList<ParseRecommenBean>();
        ParseRecommenBean object;

        if (smallVideoListBean == null) {
            LogUtil.e("parseJsonResult jsonImageList null ");
            return null;
        }

        if ("0".equals(smallVideoListBean.getResult())) {
            LogUtil.e("parseImageJsonResult jsonImageList error type " + MYTYPE);
            return null;
        }

        LogUtil.e("parseImageJsonResult jsonImageList OK type " + MYTYPE);
        if (smallVideoListBean.getVideolist() != null && smallVideoListBean.getVideolist().size() > 0) {
            for (int i = 0; i < smallVideoListBean.getVideolist().size(); i++) {
                object = new ParseRecommenBean();
                object.setIsacitvity(true);
                // The VIP flag becomes 1 or 0 for the row's group marker.
                if (smallVideoListBean.getVideolist().get(i).isIsvip()) {
                    object.setIsVGroup(1);
                } else {
                    object.setIsVGroup(0);
                }
                object.setPerfect(smallVideoListBean.getVideolist().get(i).getLikes());//点赞数
                object.setUsername(smallVideoListBean.getVideolist().get(i).getAuthor());//用户名
                object.setSubject(smallVideoListBean.getVideolist().get(i).getSubject());//主题
                // An empty image URL is stored as "" so that filterImageList removes the row.
                if (StringUtil.isEmpty(smallVideoListBean.getVideolist().get(i).getImgurl())) {
                    object.setImgurl("");
                } else {
                    object.setImgurl(smallVideoListBean.getVideolist().get(i).getImgurl());//图片地址
                }
                object.setAvatar(smallVideoListBean.getVideolist().get(i).getHeadimg());//头像
                object.setUid(smallVideoListBean.getVideolist().get(i).getUid());//用户ID
                object.setTid(smallVideoListBean.getVideolist().get(i).getTid());//帖子ID
                // A missing width or height falls back to 2000 or 1260. The row is then scaled to
                // imageWidth, keeping its aspect ratio. Example: 1000x1500 at imageWidth 504 gives
                // a height of 756, and a missing size gives 1260 * 504 / 2000 = 317.
                int width = smallVideoListBean.getVideolist().get(i).getImgurlwidth() == 0 ? 2000 : smallVideoListBean.getVideolist().get(i).getImgurlwidth();
                int height = smallVideoListBean.getVideolist().get(i).getImgurlheight() == 0 ? 1260 : smallVideoListBean.getVideolist().get(i).getImgurlheight();
                if (width != 0) {
                    object.setWidth(imageWidth);
                    object.setHeight((int) (height * ((float) imageWidth / width)));
                }
                imgDatas.add(object);
            }
        }
        return imgDatas;
    }

    /**
     * Removes entries in place from the caller's list when either dimension is not positive or the
     * URL is null or empty. A null input becomes a new empty list.
     */
    public List<ParseRecommenBean> filterImageList(List<ParseRecommenBean> imgList) {
        if (imgList != null) {
            Iterator it = imgList.iterator();

            while (it.hasNext()) {
                ParseRecommenBean imgObject = (ParseRecommenBean) it.next();
                if (imgObject.getHeight() <= 0 || imgObject.getWidth() <= 0
                        || imgObject.getImgurl() == null || imgObject.getImgurl().equalsIgnoreCase(""))
                    it.remove();
            }
            LogUtil.e(" filterImageList imgList size " + imgList.size());
        } else {
            imgList = new ArrayList<ParseRecommenBean>();
            LogUtil.e(" filterImageList error ");
        }
        return imgList;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels this fragment's pending requests so their callbacks do not touch the views after
        // they are torn down.
        HttpRequest.getInstance().cancelTag(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button finishes the activity, and the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            mActivity.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes once after a publish event and jumps to the top; because this needs isFirst to
        // be false, it never runs on the same resume as the first load.
        if (!isFirst && ispublish) {
            ispublish = false;
            request(true);
            mRecy.scrollToPosition(0);
        }

        if (isFirst) {
            request(true);
            isFirst = false;
        }
    }

    private int isLoginFirst = 0;
    public boolean ispublish = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e("lhk Discover" + isVisibleToUser);
        // The first time the page becomes visible, the cache fallback is armed. When offline, the
        // cached snapshot is shown directly without a request.
        if (isVisibleToUser && isFirst) {
            isFirst = false;
            needCache = true;
            if (NetworkUtils.isConnected()) {
                request(true);
            } else {
                fillData(parseJsonResult(getCacheJson()), true);
            }
        }
    }

    /**
     * With the check, the publish screen opens only from the callback that runs once real-name
     * status is confirmed. Without it, the screen opens right away. Both paths pass this
     * fragment's event tag.
     */
    private void gotoPublishBlogByCheckReal(View view, boolean isCheckReal) {
        if (isCheckReal) {
            RealNameUtils.isRealName(this, new RealNameUtils.RealNameCallBack(this) {
                @Override
                protected void doHasRealNameWork() {
                    SmallVideoListFragment.this.startActivity(BlogPublishActivity.createIntent(SmallVideoListFragment.this.getContext(), PublishType.Type.MODE_SNAPSHOT, null, SmallVideoListFragment.this.getEventTag()));
                }
            }, view);
        } else {
            startActivity(BlogPublishActivity.createIntent(getContext(), PublishType.Type.MODE_SNAPSHOT, null, getEventTag()));
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Only sets the flag; the refresh itself waits for the next onResume.
        if (event.getCode() == CommonEvent.EventCode.CODE_DO_PUBLISH_NEW_SUCCESS) {
            LogUtil.e("lhk 收到了Event");
            ispublish = true;
        }
    }

    @Override
    public void autoRefresh() {
        mSmart.autoRefresh();
    }

    @Override
    public void onTabClickRefresh() {

        // The tap is ignored while the popup is scrolling, before the refresh layout exists, or
        // while a load-more is running.
        if (mTopPop != null && mTopPop.isSroll()) {
            return;
        }
        if (mSmart == null || mSmart.getState() == RefreshState.Loading) {
            return;
        }
        if (mRecy != null) {
            // Scrolls to the first item with either layout manager type, then finishes any
            // load-more state before starting an automatic refresh.
            if (mRecy.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) mRecy.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            } else if (mRecy.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager) mRecy.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
        }
        mSmart.finishLoadMore();
        mSmart.autoRefresh();
    }
}
