/*
 * Shows a two-column staggered grid of photo posts, fetched page by page from the gethandphotofind
 * interface, with pull-to-refresh, load-more and a cached-response fallback. The first load starts
 * either from setUserVisibleHint when the fragment first becomes visible, or from onResume when
 * the host intent carries a non-zero type id. Both go through loadData, which builds the URL with
 * buildUrl, caches the raw response, parses it and hands the convertToBeans output to updateList.
 * updateList filters and de-duplicates rows in the beans list and notifies the adapter, and it may
 * request the next page itself. Event-bus messages either flag a scroll-to-top reload for the next
 * onResume or forward praise changes to the adapter.
 */
package com.dorbebex.club.module.photograph.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.fragment.BaseActionFragment;
import com.dorbebex.club.bean.forum.BlogPraiseInfo;
import com.dorbebex.club.bean.photograph.ParseRecommenBean;
import com.dorbebex.club.bean.photograph.RecommendBean;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.photograph.adapter.SnapDiscoverAdapter;
import com.dorbebex.club.module.photograph.adapter.decotation.SpacesItemDecoration;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.dorbebex.club.module.photograph.utils.CacheUtils;
import unnamed.ActivityStateUtils;
import unnamed.ClickUtils;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.JsonUtils;
import unnamed.NetUtil;
import unnamed.NonNull;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.RecyclerClickHelper;
import unnamed.RefreshLayout;
import unnamed.RequestFactory;
import unnamed.ToastUtils;

/**
 * Shared state: pageIndex counts load-more pages since the last refresh, firstLoad makes the
 * initial load happen once, and columnWidth sizes every converted bean. While columnWidth is still
 * 0, every bean whose source width is non-zero is given width 0, and filterValidBeans then drops
 * it.
 */
@NBSInstrumented
public class SnapShotDiscoverFragment extends BaseActionFragment {
    public static final String TYPE_ID_KEY = "typeid";
    public static final String TYPE_KEY = "type";
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Cleared by whichever of setUserVisibleHint or onResume starts the initial load, so the other
     * does not repeat it. onResume's scroll-to-top reload only runs once this is false.
     */
    public boolean firstLoad = true;
    public List<ParseRecommenBean> beans;
    public SnapDiscoverAdapter adapter;
    public StaggeredGridLayoutManager layoutManager;
    public int columnWidth;
    /**
     * Set when the first visible load starts; onError uses it to fall back to the cache once for a
     * failed refresh and then clears it.
     */
    public boolean loadedOnVisible = false;
    /**
     * Number of load-more pages appended since the last refresh. buildUrl resets it to 0 on
     * refresh and derives the next start offset from it, and onSuccess increments it only for a
     * non-empty load-more page.
     */
    public int pageIndex = 0;
    /**
     * With type, read from the host activity's intent in onCreate and defaulting to 0. A non-zero
     * value makes buildUrl send the type field plus a typeid parameter, and lets onResume start
     * the first load.
     */
    public int typeId;
    public int type;
    public String typeName;
    /**
     * Used as the type parameter when typeId is 0, and as part of the cache key in readCache and
     * onSuccess.
     */
    public static final int SNAP_TYPE = 2;
    public boolean dataLoaded = false;
    public TextView emptyText;
    public int count = 0;
    /**
     * Taken from the arguments in onCreate (0 when absent) and set as the tag of views passed to
     * onViewToSetTag.
     */
    public int position;
    public LinearLayout loadingLayout;
    public boolean needRefresh;
    /**
     * Set by the publish-success event and consumed in onResume.
     */
    public boolean needScrollToTop = false;
    /**
     * Stores only the type string, so position reads as 0 in onCreate.
     */
    public static SnapShotDiscoverFragment newInstance(String type) {
        SnapShotDiscoverFragment fragment = new SnapShotDiscoverFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_snap_discover;
    }

    @Override
    public int initTitle() {
        return 0;
    }
    /**
     * Like newInstance, but it also stores position, which onCreate copies into the position field
     * for view tagging.
     */
    public static SnapShotDiscoverFragment newInstanceWithPosition(String type, int position) {
        SnapShotDiscoverFragment fragment = new SnapShotDiscoverFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, type);
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        recyclerView = $(R.id.recyView);
        refreshLayout = $(R.id.srlView);
        emptyText = $(R.id.data_empty_tv);
        loadingLayout = $(R.id.ll_loading_progress_layout);
        // The layout's load-more listener, set in initRefreshListener, calls loadData(false).
        refreshLayout.setEnableAutoPreLoadMore(true);
        refreshLayout.setAutoMinTotalCountLoadMore(10);
        refreshLayout.setAutoPreCountLoadMore(4);
        // Clicks on the top area go to the handler built by createTopBtnClick.
        RecyclerClickHelper.setTopClick(recyclerView,getTopClick());
    }

    /**
     * A click asks the refresh layout to refresh, instead of calling loadData directly.
     */
    @Override
    public ClickUtils createTopBtnClick() {
        return new ClickUtils(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                refreshLayout.autoRefresh();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_snap_discover);
    }

    /**
     * Merges a converted page into beans. A refresh replaces the whole list; otherwise only posts
     * whose tid is not already present are appended, found by a nested scan. If a load-more page
     * is valid but every post in it is already shown, nothing is notified and the next page is
     * requested at once. onSuccess has already advanced pageIndex, so that call fetches the
     * following offset. If the filtered page is empty on load-more, it only shows the no-more-data
     * toast and returns, leaving the list and loading views as they were.
     */
    public final void updateList(List<ParseRecommenBean> lists, boolean bRefresh) {
        // Invalid rows are removed first, and a null input becomes an empty list, so lists is
        // never null below.
        lists = filterValidBeans(lists);
        boolean needclearcache = false;
        int insertSize = 0;
        if (beans != null) {
            if (!bRefresh) {
                if (lists != null && lists.size() > 0) {
                    // Example: with 20 rows shown and a page of 20 whose tids match 15 of them, 5
                    // are appended and insertSize is 5. If all 20 match, needRequredata stays
                    // true.
                    int oldsize = beans.size();
                    boolean needRequredata = true;
                    for (ParseRecommenBean bean : lists) {
                        boolean find = false;
                        for (ParseRecommenBean bean1 : beans) {
                            if (bean.getTid().equals(bean1.getTid()))
                                find = true;
                        }
                        if (!find) {
                            beans.add(bean);
                            needRequredata = false;
                        }
                    }
                    insertSize = beans.size() - oldsize;
                    needclearcache = needRequredata;
                } else {
                    if (!bRefresh) {
                        ToastUtils.show(R.string.no_more_data);
                        return;
                    }
                }
            } else {
                // A refresh whose filtered page is empty leaves beans empty and still shows the
                // list through notifyDataSetChanged below.
                beans.clear();
                beans.addAll(lists);
                insertSize = 0;
            }
        }
        if (needclearcache) {
            // This nested call runs loadData's destroyed-activity and connectivity checks again
            // before requesting.
            loadData(false);
            return;
        }
        // Because appended rows sit after the existing ones, this starts at the item count
        // before the append; with 20 items and 5 new ones the range passed is (20, 5).
        if (beans != null && !bRefresh) {
            adapter.notifyItemRangeInserted(beans.size() - insertSize , insertSize);
        } else if (beans != null && bRefresh) {
            adapter.notifyDataSetChanged();
        }
        // Reached after every refresh and every load-more that added rows; it reveals the list and
        // hides the progress view.
        refreshLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

    }

    /**
     * Removes from the given list itself, through its iterator, every bean with a non-positive
     * height or width or a null or empty image URL, and returns that same list. A null input
     * yields a new empty list.
     */
    public List<ParseRecommenBean> filterValidBeans(List<ParseRecommenBean> lists) {
        if (lists == null)
            lists = new ArrayList<>();
        else {
            Iterator it = lists.iterator();
            while (it.hasNext()) {
                ParseRecommenBean bean = (ParseRecommenBean) it.next();
                if (bean.getHeight() <= 0 || bean.getWidth() <= 0 ||
                        bean.getImgurl() == null || bean.getImgurl().equalsIgnoreCase(""))
                {
                    it.remove();
                }
            }
        }
        return lists;
    }

    @Override
    public void initData() {
        // Listeners come first, then the list and adapter, then columnWidth, which convertToBeans
        // needs for sizing. initActionBar runs only for a non-zero typeId and has an empty body
        // here.
        initRefreshListener();
        initRecyclerView();
        computeColumnWidth();
        if (typeId != 0) {
            initActionBar();
        }
    }

    /**
     * Reads the response that onSuccess last wrote under the same project, tab and SNAP_TYPE key,
     * parsed as RecommendBean. An IOException is printed and gives null; convertToBeans passes
     * null through, and updateList treats it as an empty page.
     */
    public final RecommendBean readCache() {
        RecommendBean contents = null;
        try {
            contents = CacheUtils.read(mActivity, "snapshot_project", "snapshot_tab", SNAP_TYPE, RecommendBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contents;
    }

    public final void initRecyclerView() {
        // beans is created here and handed to the adapter. updateList later changes this list in
        // place and only sends notify calls; the field is not reassigned anywhere else.
        beans = new ArrayList<>();
        adapter = new SnapDiscoverAdapter(mActivity, beans);
        adapter.setTagUICallback(getTagForUICallback());
        adapter.setSizeCallback(getSizeCallback());
        //两列
        layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        //设置布局管理器
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new SpacesItemDecoration(mActivity, 8, false));

        recyclerView.setAdapter(adapter);
        //禁用刷新闪烁
        recyclerView.setItemAnimator(null);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Splits the screen width, minus both side margins and one gap between the two columns, into
     * two. For example, 1080 px with margins of 24 and 24 and a gap of 16 gives (1080 - 24 - 24 -
     * 16) / 2 = 508, computed in double and truncated. It runs once, from initData;
     * onRootViewSizeChanged redraws with the old value.
     */
    public final void computeColumnWidth() {
        Resources resources = mContext.getResources();
        DisplayMetrics outMetrics = resources.getDisplayMetrics();
        int layout_margin = (int) resources.getDimension(R.dimen.pic_layout_margin_left);
        int layout_margin_right = (int) resources.getDimension(R.dimen.pic_layout_margin_right);
        int layout_space = (int) resources.getDimension(R.dimen.pic_layout_horizontal_space);
        int column_num = 2;
        columnWidth = (int) (((double) outMetrics.widthPixels - layout_margin
                - layout_margin_right - layout_space * (column_num - 1))
                / column_num);
    }

    /**
     * Pull-down reloads from the first page, and load-more fetches the page after the last one
     * loaded.
     */
    public final void initRefreshListener() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
    }
    /**
     * Flattens a response into display beans: activity entries come first, flagged true, then
     * regular list entries, flagged false, each copied field by field. Regular entries do not copy
     * ishandphoto. Null data or a result of "0" gives null. Width and height arrive as strings, so
     * a non-numeric one throws NumberFormatException out of this method.
     */
    public List<ParseRecommenBean> convertToBeans(RecommendBean data) {
        List<ParseRecommenBean> parseRecommenBeanList = new ArrayList<>();
        if (data == null)
            return null;
        if ("0".equals(data.getResult()))
            return null;
        if (data.getActivity_list() != null && data.getActivity_list().size() > 0) {
            for (int i = 0; i < data.getActivity_list().size(); i++) {
                ParseRecommenBean bean = new ParseRecommenBean();
                bean.setIsacitvity(true);
                bean.setSubject(data.getActivity_list().get(i).getSubject());
                bean.setImgurl(data.getActivity_list().get(i).getImgurl());
                bean.setAvatar(data.getActivity_list().get(i).getAvatar());
                bean.setUid(data.getActivity_list().get(i).getUid());
                bean.setTid(data.getActivity_list().get(i).getTid());
                bean.setMultigraph(data.getActivity_list().get(i).getMultigraph());
                bean.setPerfect(data.getActivity_list().get(i).getPerfect());
                bean.setColor(data.getActivity_list().get(i).getColor());
                bean.setIshandphoto(data.getActivity_list().get(i).getIshandphoto());
                bean.setDateline(data.getActivity_list().get(i).getDateline());
                bean.setIsself(data.getActivity_list().get(i).isIsself());
                bean.setFollow(data.getActivity_list().get(i).isFollow());
                bean.setUsername(data.getActivity_list().get(i).getUsername());
                bean.setViews(data.getActivity_list().get(i).getViews());
                bean.setPoststatus(data.getActivity_list().get(i).getPoststatus());
                bean.setReport(data.getActivity_list().get(i).getReport());
                bean.setMytype(data.getActivity_list().get(i).getMytype());
                bean.setThreadurl(data.getActivity_list().get(i).getThreadurl());
                bean.setPraised(data.getActivity_list().get(i).isPraised());
                bean.setIsVGroup(data.getActivity_list().get(i).getIsVGroup());
                bean.setGroupname(data.getActivity_list().get(i).getGroupname());
                int width = Integer.parseInt(data.getActivity_list().get(i).getWidth());
                int height = Integer.parseInt(data.getActivity_list().get(i).getHeight());
                // Scales to the column width while keeping the aspect ratio: a 1000 x 1500 source
                // with columnWidth 508 becomes 508 x (int)(1500 * 0.508) = 762. A source width of
                // 0 skips scaling and leaves the bean's own width and height untouched.
                if (width != 0) {
                    bean.setWidth(columnWidth);
                    bean.setHeight((int) (height * ((float) columnWidth / width)));
                }
                parseRecommenBeanList.add(bean);
            }
        }
        if (data.getList() != null && data.getList().size() > 0) {
            for (int i = 0; i < data.getList().size(); i++) {
                ParseRecommenBean bean = new ParseRecommenBean();
                bean.setIsacitvity(false);
                bean.setSubject(data.getList().get(i).getSubject());
                bean.setImgurl(data.getList().get(i).getImgurl());
                bean.setAvatar(data.getList().get(i).getAvatar());
                bean.setUid(data.getList().get(i).getUid());
                bean.setTid(data.getList().get(i).getTid());
                bean.setMultigraph(data.getList().get(i).getMultigraph());
                bean.setPerfect(data.getList().get(i).getPerfect());
                bean.setColor(data.getList().get(i).getColor());
                bean.setDateline(data.getList().get(i).getDateline());
                bean.setIsself(data.getList().get(i).isIsself());
                bean.setFollow(data.getList().get(i).isFollow());
                bean.setUsername(data.getList().get(i).getUsername());
                bean.setViews(data.getList().get(i).getViews());
                bean.setPoststatus(data.getList().get(i).getPoststatus());
                bean.setReport(data.getList().get(i).getReport());
                bean.setMytype(data.getList().get(i).getMytype());
                bean.setThreadurl(data.getList().get(i).getThreadurl());
                bean.setPraised(data.getList().get(i).isPraised());
                bean.setIsVGroup(data.getList().get(i).getIsVGroup());
                bean.setGroupname(data.getList().get(i).getGroupname());
                int width = Integer.parseInt(data.getList().get(i).getWidth());
                int height = Integer.parseInt(data.getList().get(i).getHeight());
                // Same scaling as for the activity entries above.
                if (width != 0) {
                    bean.setWidth(columnWidth);
                    bean.setHeight((int) (height * ((float) columnWidth / width)));
                }
                parseRecommenBeanList.add(bean);
            }
        }
        return parseRecommenBeanList;
    }

    /**
     * Returns silently if the activity is destroyed. When offline, it calls stopSmart and shows a
     * toast without reading the cache. The request is tagged with this fragment so that
     * onDestroyView can cancel it.
     */
    public final void loadData(boolean bRefresh) {
        if (ActivityStateUtils.isDestroyed(mActivity)) {
            return;
        }
        if (!NetUtil.isConnected()) {
            stopSmart(refreshLayout);
            ToastUtils.show(R.string.net_no_available);
            return;
        }
        // buildUrl also resets pageIndex to 0 for a refresh before the request is sent.
        String requestUrl = buildUrl(bRefresh);
        RequestFactory.get(requestUrl).tag(this).execute(new JsonCallback<String>() {
            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                if (response.code() == 403)
                    ToastUtils.show(R.string.data_return_403);
                else ToastUtils.show(R.string.load_photolist_error);
                stopSmart(refreshLayout);
                // fall back to the cached list when the first visible load fails
                if (bRefresh && loadedOnVisible) {
                    // Clearing the flag limits this to one fallback; later failed refreshes only
                    // show a toast.
                    loadedOnVisible = false;
                    updateList(convertToBeans(readCache()), true);
                }
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                stopSmart(refreshLayout);
                // The raw body is cached before parsing and for every successful page, load-more
                // included. readCache therefore returns whichever response arrived last, which is
                // not necessarily the first page.
                CacheUtils.write(mActivity, "snapshot_project", "snapshot_tab", SNAP_TYPE,
                        response.body());
                dataLoaded = true;
                RecommendBean data = JsonUtils.fromJson(response.body(), RecommendBean.class);
                // "0000" marks success. A non-empty list goes to updateList. An empty list shows
                // the no-more-data toast on load-more, or the empty view on refresh. Any other
                // result on refresh shows the server's message, and a null parse result on refresh
                // shows a fixed failure text. On load-more, the last two cases show nothing beyond
                // stopSmart.
                if (data != null && data.getResult().equals("0000")) {
                    if (data.getList() != null && data.getList().size() > 0) {
                        // Only load-more advances the page; for a refresh, buildUrl has already
                        // reset it to 0.
                        if (!bRefresh)
                            pageIndex++;
                        updateList(convertToBeans(data), bRefresh);
                    } else {
                        if (!bRefresh)
                            ToastUtils.show(R.string.no_more_data);
                        else {
                            refreshLayout.setVisibility(View.GONE);
                            loadingLayout.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (data != null && bRefresh) {
                    refreshLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText(data.getResultmsg());
                } else {
                    if (bRefresh) {
                        refreshLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        emptyText.setText("加载失败");
                    }
                }
            }
        });
    }

    /**
     * Requests 20 posts per page. A refresh asks from start=1, and load-more asks from pageIndex *
     * 20 + 21. So after a refresh (pageIndex 0) it asks from 21, and once that page lands,
     * pageIndex 1 gives 41. A non-zero typeId sends the type field and a typeid parameter;
     * otherwise type is SNAP_TYPE and no typeid is sent.
     */
    public final String buildUrl(boolean bRefresh) {
        String requestUrl;
        if (bRefresh) {
            pageIndex = 0;
            if (typeId != 0)
                requestUrl = ServerUrls.buildDefaultInterfaceUrl("gethandphotofind") + "&type=" + type +
                        "&start=1&num=20" + "&typeid="+ typeId;
            else requestUrl = ServerUrls.buildDefaultInterfaceUrl("gethandphotofind") + "&type=" + SNAP_TYPE +
                    "&start=1&num=20";
        } else {
            if (typeId != 0)
                requestUrl = ServerUrls.buildDefaultInterfaceUrl("gethandphotofind") + "&type=" +type  +
                        "&start=" + (pageIndex * 20 + 20 + 1) + "&num=20" + "&typeid="+ typeId;
            else requestUrl = ServerUrls.buildDefaultInterfaceUrl("gethandphotofind") + "&type=" +SNAP_TYPE  +
                    "&start=" + (pageIndex * 20 + 20 + 1) + "&num=20";
        }
        return requestUrl;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type and typeId come from the host activity's intent, defaulting to 0, not from this
        // fragment's arguments; position does come from the arguments.
        typeId = mActivity.getIntent().getIntExtra(TYPE_ID_KEY, 0);
        type = mActivity.getIntent().getIntExtra(TYPE_KEY, 0);
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("position");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Consumes the flag set by a publish-success event: it reloads from the first page and
        // jumps to the top. It only runs after the first load, so it never doubles the initial
        // request started below.
        if(!firstLoad && needScrollToTop) {
            needScrollToTop = false;
            loadData(true);
            recyclerView.scrollToPosition(0);
        }
        // With a non-zero typeId the first load starts here, and clearing firstLoad keeps
        // setUserVisibleHint from starting another one.
        if (typeId != 0 && firstLoad) {
            loadData(true);
            firstLoad = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the requests started by loadData, which tags each one with this fragment.
        RequestFactory.getInstance().cancelTag(this);
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void onViewToSetTag(View view) {
        // Null views are ignored; other views get this fragment's position as their tag.
        if (view == null) {
            return;
        }
        view.setTag(this.position);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void receiveEvent(Event event) {
        // A publish success only sets a flag, so the reload waits for onResume. A praise event
        // passes its data, cast to BlogPraiseInfo, to the adapter once the adapter exists.
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_DO_PUBLISH_NEW_SUCCESS://scroll to top
                needScrollToTop = true;
                break;
            case CommonEvent.EventCode.CODE_DO_ACTION_OF_PRAISE:
                if (adapter != null) {
                    BlogPraiseInfo info  = (BlogPraiseInfo) event.getData();
                    adapter.updatePraise(info);
                }
                break;
        }
    }


    @Override
    public void onRootViewSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        // Only redraws; columnWidth and the bean sizes keep the values computed earlier.
        if ( adapter != null)
         adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // The home item finishes the host activity but is still passed on to the superclass, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            mActivity.finish();
        }
        boolean handled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return handled;
    }

    @Override
    public void initActionBar() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first time the fragment becomes visible, it sets loadedOnVisible so that a failed
        // refresh can fall back to the cache, then loads from the network. When offline, it
        // instead shows the cached response directly as a refresh.
        if (isVisibleToUser) {
            if (firstLoad) {
                firstLoad = false;
                loadedOnVisible = true;
                if (NetUtil.isConnected())
                    loadData(true);
                else updateList(convertToBeans(readCache()), true);
            }
        }
    }
}
