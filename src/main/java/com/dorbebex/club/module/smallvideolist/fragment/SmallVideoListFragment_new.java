/*
 * Shows a two-column list of recommended videos, filled from a paged HTTP endpoint, with a locally
 * cached response as the fallback when offline or when the first refresh fails. On the network
 * path, loadData builds the request through buildUrl; on success it caches the raw body, turns it
 * into beans with parseJson and merges them into items through applyResult. The cache path runs
 * loadCachedList, convertCachedBeans and applyList instead. Both merge paths skip entries whose
 * tid is already in items, and both ask for the next page when a whole page repeats. items,
 * pageIndex and the firstLoad, showingCache, dataLoaded and needsRefresh flags are shared by the
 * lifecycle callbacks, the refresh listeners and the request callbacks, while clicks, scrolling
 * and playback go to helpers through itemListener and scrollListener.
 */
package com.dorbebex.club.module.smallvideolist.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.photograph.ParseRecommenBean;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.fragment_activity.TopicDetailsFragmentContainerActivity;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.recommend.base.SubTabClickRefreshChildFragment;
import com.dorbebex.club.module.recommend.base.TabClickRefreshChildFragment;
import com.dorbebex.club.module.smallvideolist.bean.SmallVideoListBean;
import com.dorbebex.club.view.refresh.PreLoadListView;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountRedirectUtils;
import unnamed.ActivityStateUtils;
import unnamed.AnalyticsReporter;
import unnamed.AutoPlayHelper;
import com.dorbebex.club.module.photograph.utils.CacheUtils;
import unnamed.ClickUtils;
import unnamed.DialogUtils;
import unnamed.GetRequestBuilder;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.NavigationUtils;
import unnamed.NetUtil;
import unnamed.NonNull;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.PostCallback;
import unnamed.RecyclerClickHelper;
import unnamed.RefreshLayout;
import unnamed.RefreshState;
import unnamed.RequestFactory;
import unnamed.ResourceUtils;
import unnamed.ScrollBuilder;
import unnamed.StringUtils;
import unnamed.SwipeBackHelper;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.VideoListAdapter;
import unnamed.ViewTextUtils;

/*
* 小视频列表
* */
@NBSInstrumented
public class SmallVideoListFragment_new extends SubTabClickRefreshChildFragment {
    /**
     * Count sent as num on every request; the start offset of later pages is computed separately
     * from PAGE_SIZE in buildUrl.
     */
    public final static int REQUEST_NUM = 20;

    /**
     * Cache slot key shared by the cache write in loadData and the read in loadCachedList, and
     * logged by convertCachedBeans.
     */
    public static final int SNAPSHOT_TYPE = 2;
    /**
     * Multiplied by pageIndex in buildUrl to find the start offset of the next page.
     */
    public final static int PAGE_SIZE = 20;//每次请求条数
    /**
     * Keys of the int extras that onCreate reads from the host activity's intent.
     */
    public static final String TYPEID_EXTRA = "typeid";
    public static final String TYPE_EXTRA = "type";
    /**
     * Both are read in onCreate and default to 0 when the extra is absent; a nonzero typeId makes
     * initData call initActionBar.
     */
    public int type;
    public int typeId;

    /**
     * Pixel width of one list column, set by computeItemWidth and used by convertCachedBeans to
     * size cached items; it stays 0 until computeItemWidth runs.
     */
    public int itemWidth;

    public PreLoadListView listView;
    public SmartRefreshLayout refreshLayout;
    public ImageView emptyView;
    public LinearLayout loadingLayout;
    /**
     * Set only after a successful response; while it is true, initData starts no further load, so
     * reconnects and visibility changes do not refetch.
     */
    public boolean dataLoaded;

    public VideoListAdapter adapter;
    public String url;
    /**
     * Cleared the first time the fragment becomes visible or resumes, whichever comes first; both
     * places start the initial load.
     */
    public boolean firstLoad = true;
    /**
     * Set when the first visible load begins; a failing refresh while it is true falls back once
     * to the cached list and clears it.
     */
    public boolean showingCache = false;
    /**
     * Number of pages loaded after the first; a refresh URL resets it to 0 and each load-more URL
     * increases it after use.
     */
    public int pageIndex = 0;//当前页数

    public static SmallVideoListFragment_new newDefaultInstance() {
        return newInstance(-1);
    }

    /**
     * Stores the tab position on the new fragment through putPosition; newDefaultInstance passes
     * -1.
     */
    public static SmallVideoListFragment_new newInstance(int pos) {
        SmallVideoListFragment_new fragment = new SmallVideoListFragment_new();
        TabClickRefreshChildFragment.putPosition(fragment, pos);
        return fragment;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_small_video;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public void initActionBar() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Splits the screen width into two columns: screen width minus the margin dimension twice and
     * one horizontal gap, halved and truncated. For a 1080 px screen, 30 px margins and a 20 px
     * gap: (1080 - 30 - 30 - 20) / 2.0 = 500.
     */
    public final void computeItemWidth() {
        Resources res = HwFansApplication.getInstance().getResources();
        int left = (int) res.getDimension(R.dimen.video_layout_margin_left);
        int right = (int) res.getDimension(R.dimen.video_layout_margin_left);
        int interval = (int) res.getDimension(R.dimen.video_layout_horizontal_space);

        itemWidth = (int) ((UserSession.getScreenWidth(mContext) - left - right - interval * 1) / 2.0);
    }

    /**
     * Recomputes itemWidth on every call, then starts a refresh only if no response has succeeded
     * yet; it is also called from onVisibleChanged and onNetConnected, so repeated calls after a
     * successful load only recompute itemWidth.
     */
    @Override
    public void initData() {
        computeItemWidth();
        if (!dataLoaded) {
            loadData(true);
        }
        if (typeId != 0) {
            initActionBar();
        }
    }

    /**
     * Looks up the views, builds the adapter over items with itemListener, and wires
     * scrollListener and the top-button click through RecyclerClickHelper; initRefresh comes last
     * so pull gestures reach loadData.
     */
    @Override
    public void initView() {
        listView = (PreLoadListView) $(R.id.recyView);
        refreshLayout = (SmartRefreshLayout) $(R.id.srlView);
        emptyView = (ImageView) $(R.id.data_empty_tv);
        loadingLayout = (LinearLayout) $(R.id.ll_loading_progress_layout);
        adapter = new VideoListAdapter(items).setItemListener(itemListener);
        adapter.setTagForUICallback(getTagForUICallback());
        adapter.setSizeCallback(getSizeCallback());
        listView.setAdapter(adapter);
        UserSession.applyTheme(listView);
        RecyclerClickHelper.bind(listView, scrollListener, getTopClick());
        initRefresh();

    }

    /**
     * Pull-down reloads page one and pull-up appends the next page, both through loadData.
     */
    public final void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadData(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                //加载更多
                loadData(false);
            }
        });
    }

    /**
     * The first time the fragment becomes visible, it loads from the network when connected and
     * otherwise shows the cached list straight away; a display event is reported every time it
     * becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Logger2.d("lhk Discover" + isVisibleToUser);

        if (isVisibleToUser) {

            if (firstLoad) {
                firstLoad = false;
                // Allows a single cache fallback if this first refresh fails.
                showingCache = true;
                if (NetUtil.isConnected()) {
                    loadData(true);
                } else {
                    // Offline path: a missing or unreadable cache yields null, which filterImages
                    // inside applyList turns into an empty list, so items ends up cleared.
                    SmallVideoListBean jsonImageList = loadCachedList();
                    List<ParseRecommenBean> list = convertCachedBeans(jsonImageList);
                    applyList(list, true);
                }
            }
            AnalyticsReporter.reportHome("HomeVideoDisplay", null);
        }
    }

    /**
     * Opens the publish screen in snapshot mode; with isNeedLogin, the launch waits in the login
     * callback until the user is signed in.
     */
    public final void postPhotoBlog(View view, boolean isNeedLogin) {
        if (isNeedLogin) {
            //检测未登录跳转登录页
            AccountRedirectUtils.checkLogin(this, new AccountRedirectUtils.LoginCallback(this) {
                @Override
                public void onLoggedIn() {
                    //登录成功后发表内容回调
                    SmallVideoListFragment_new.this.startActivity(BlogPublishActivity.createTypeIntent(
                            SmallVideoListFragment_new.this.getContext(), PublishType.Type.MODE_SNAPSHOT, null,
                            SmallVideoListFragment_new.this.getEventTag()));
                }
            }, view);
        } else {
            startActivity(BlogPublishActivity.createTypeIntent(getContext(),
                    PublishType.Type.MODE_SNAPSHOT, null, getEventTag()));
        }
    }

    /**
     * Item callback handed to the adapter; onDestroy clears its delegate.
     */
    public final PostCallback.Builder<ParseRecommenBean> itemListener = new PostCallback.Builder<ParseRecommenBean>()
            .setCallback(new PostCallback<ParseRecommenBean>() {

                // Playback flag read by isPlaying and changed only through setPlaying.
                private boolean playing;

                @Override
                public void onAvatarClick(BlogItemInfo blogItemInfo) {
                    int authorId = blogItemInfo.getAuthorid();
                    NavigationUtils.openHisCenter(getActivity(), authorId);
                }

                @Override
                public void onTopicClick(BlogItemInfo blogItemInfo) {
                    TopicDetailsFragmentContainerActivity.start(getBaseActivity(),
                            ResourceUtils.getString(R.string.input_topics), blogItemInfo.getTopicid());
                }

                // Returns early when the host activity is no longer usable or the item is null. A
                // fid accepted by isHandPhotoFid switches a HwFansActivity host to tab 2; any
                // other fid opens that forum's detail page.
                @Override
                public void onForumClick(BlogItemInfo blogItemInfo) {
                    final FragmentActivity activity = getActivity();
                    if (ActivityStateUtils.isInvalid(activity)) {
                        return;
                    }

                    if (blogItemInfo == null) {
                        return;
                    }

                    if (ViewTextUtils.isHandPhotoFid(blogItemInfo.getFid()) && (activity instanceof HwFansActivity)) {
                        ((HwFansActivity) activity).switchToTab(2);
                    } else {
                        NavigationUtils.openForumPlateDetails(activity, blogItemInfo.getFid());
                    }
                }

                // A video tap is handled the same way as an item tap: the click is reported and
                // the post detail page opens by tid.
                @Override
                public void onVideoClick(BlogItemInfo blogItemInfo, ParseRecommenBean imageItemInfo, int
                        videoWidth, int videoHeight) {
                    reportPostClick(blogItemInfo.getTid());
                    NavigationUtils.openBlogDetailsById(getActivity(), blogItemInfo.getTid());
                }

                @Override
                public boolean hasVideo() {
                    // hasVideo and stopVideo both pass this callback object to SwipeBackHelper, so
                    // they act on the same target.
                    return SwipeBackHelper.isEnabled(this);
                }

                @Override
                public void stopVideo() {
                    SwipeBackHelper.disable(this);
                }

                @Override
                public void setPlaying(boolean playing) {
                    this.playing = playing;
                }

                @Override
                public boolean isPlaying() {
                    return playing;
                }

                @Override
                public void onShareClick(BlogItemInfo blogItemInfo) {
                    DialogUtils.show(ShareDialog.createShareDialogDefault(getActivity(), getShareListener(blogItemInfo)));
                }

                // Hides video through hideVideoView, the same AutoPlayHelper path used on refresh
                // and when the fragment is hidden.
                @Override
                public void onHideVideo() {
                    hideVideoView();
                }

                @Override
                public void onItemClick(BlogItemInfo blogItemInfo) {
                    reportPostClick(blogItemInfo.getTid());
                    NavigationUtils.openBlogDetailsById(getActivity(), blogItemInfo.getTid());
                }
            });

    /**
     * Reports a post click with the thread id, converted to a string, as its only parameter.
     */
    public final void reportPostClick(long tid) {
        Map<String, Object> map = new HashMap<>();
        map.put("帖子id", String.valueOf(tid));
        AnalyticsReporter.reportHome("HomeVideoTheadClick", map);
    }

    /**
     * Reads the cached response under the same project, tab and type keys that loadData writes; an
     * IOException is logged and yields null.
     */
    public final SmallVideoListBean loadCachedList() {
        SmallVideoListBean jsonImageList = null;
        try {
            jsonImageList = CacheUtils.readCache(mActivity, "snapshot_project", "snapshot_tab", SNAPSHOT_TYPE, SmallVideoListBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonImageList;
    }

    /**
     * Merges cached entries into items after filterImages. A refresh replaces items outright, even
     * with an empty list. An append with no entries shows the no-more-data toast and returns
     * without redrawing. Otherwise only entries whose tid is not yet in items are added, and if
     * none is new, the next page is requested instead of redrawing.
     */
    public final void applyList(List<ParseRecommenBean> result, boolean isRefresh) {
        List<ParseRecommenBean> imageBeanList = filterImages(result);
        boolean needRequestAgain = true;
        if (items != null) {
            if (isRefresh) {
                items.clear();
                items.addAll(imageBeanList);
                needRequestAgain = false;
            } else {
                if (imageBeanList == null || imageBeanList.size() <= 0) {
                    ToastUtils.showToast(HwFansApplication.getInstance().getResources().getString(R.string.no_more_data));
                    return;
                }
                // A tid repeated inside the same page is added once, because earlier entries are
                // already in items when later ones are checked; each entry costs a linear scan of
                // items.
                boolean allExist = true;
                for (ParseRecommenBean rb : imageBeanList) {
                    boolean exist = false;
                    for (ParseRecommenBean rb2 : items) {
                        if (rb.getTid().equals(rb2.getTid())) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        items.add(rb);
                        allExist = false;
                    }
                }
                if (!allExist) {
                    needRequestAgain = false;
                }
            }
        } else {
            needRequestAgain = false;
        }

        // Example: an append of 20 entries whose tids are all in items adds nothing, so
        // loadData(false) fetches the following page instead.
        if (needRequestAgain) {
            Logger2.d("+++全部重复");
            loadData(false);
        } else {
            adapter.notifyDataChanged();
            refreshLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Removes entries in place when height or width is 0 or less, or when imgurl is null or empty,
     * and returns that same list; a null input yields a new empty list.
     */
    public List<ParseRecommenBean> filterImages(List<ParseRecommenBean> blogList) {
        List<ParseRecommenBean> filteredBlogList = null;

        if (null != blogList) {
            // No copy is made, so the caller's list is edited through the iterator, and the size
            // logged below is the size after removal.
            filteredBlogList = blogList;

            Iterator<ParseRecommenBean> iterator = filteredBlogList.iterator();

            while (iterator.hasNext()) {
                ParseRecommenBean blog = iterator.next();

                //剔除长度<=0或者宽度<=0或者imgurl为空的图片
                int height = blog.getHeight();
                if (height <= 0) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // looping.
                    iterator.remove();
                    continue;
                }

                int width = blog.getWidth();
                if (width <= 0) {
                    iterator.remove();
                    continue;
                }

                String imgUrl = blog.getImgurl();
                if (imgUrl == null || imgUrl.equalsIgnoreCase("")) {
                    iterator.remove();
                    continue;
                }
            }
            Logger2.d(" filterImageList imgList size " + blogList.size());
        } else {
            filteredBlogList = new ArrayList<ParseRecommenBean>();
            Logger2.d(" filterImageList error ");
        }

        return filteredBlogList;
    }

    /**
     * 解析方法
     */
    public final List<ParseRecommenBean> parseJson(String json) {
        // Builds one bean per object in the list array, copying the postmsg entries and the flat
        // fields by name; missing keys take the org.json defaults of empty string, 0 or false. A
        // missing or empty list gives an empty result, and a body that is not valid JSON makes the
        // constructor throw, so the empty list is returned.
        List<ParseRecommenBean> data = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray videolist = jsonObject.optJSONArray("list");
            if (videolist != null && videolist.length() > 0) {
                for (int i = 0; i < videolist.length(); i++) {
                    List<ParseRecommenBean.PostmsgBean> postmsgData = new ArrayList<>();

                    JSONObject videoJson = videolist.optJSONObject(i);
                    JSONArray postmsg = videoJson.optJSONArray("postmsg");

                    if (postmsg != null) {
                        for (int j = 0; j < postmsg.length(); j++) {
                            ParseRecommenBean.PostmsgBean bean = new ParseRecommenBean.PostmsgBean();
                            bean.setAvatar(postmsg.optJSONObject(j).optString("avatar"));
                            bean.setIsVGroup(postmsg.optJSONObject(j).optBoolean("isVGoup"));
                            bean.setUsername(postmsg.optJSONObject(j).optString("username"));
                            bean.setMessage(postmsg.optJSONObject(j).optString("message"));
                            bean.setPid(postmsg.optJSONObject(j).optString("pid"));
                            bean.setUid(postmsg.optJSONObject(j).optString("uid"));
                            postmsgData.add(bean);
                        }
                    }
                    ParseRecommenBean abean = new ParseRecommenBean();
                    // Every parsed bean is flagged with setIsacitvity(true), the same as the
                    // cached beans built in convertCachedBeans.
                    abean.setIsacitvity(true);
                    abean.setPostmsg(postmsgData);

                    abean.setIconurl(videoJson.optString("iconurl"));
                    abean.setWearmedal(videoJson.optString("wearmedal"));
                    abean.setFid(videoJson.optString("fid"));
                    abean.setFidname(videoJson.optString("fidname"));
                    abean.setAllreplies(videoJson.optString("allreplies"));
                    abean.setSharetimes(videoJson.optString("sharetimes"));
                    abean.setIsvideoshow(videoJson.optBoolean("isvideoshow"));
                    abean.setSubject(videoJson.optString("subject"));
                    abean.setImgurl(videoJson.optString("imgurl"));
                    abean.setAvatar(videoJson.optString("avatar"));
                    abean.setUid(videoJson.optString("uid"));
                    abean.setTid(videoJson.optString("tid"));
                    abean.setMultigraph(videoJson.optString("multigraph"));
                    abean.setPerfect(videoJson.optString("perfect"));
                    abean.setColor(videoJson.optString("color"));
                    abean.setDateline(videoJson.optString("dateline"));
                    abean.setIsself(videoJson.optBoolean("isself"));
                    abean.setFollow(videoJson.optBoolean("follow"));
                    abean.setUsername(videoJson.optString("username"));
                    abean.setViews(videoJson.optInt("views"));
                    abean.setPoststatus(videoJson.optString("poststatus"));
                    abean.setReport(videoJson.optString("report"));
                    abean.setMytype(videoJson.optString("mytype"));
                    abean.setThreadurl(videoJson.optString("threadurl"));
                    abean.setPraised(videoJson.optBoolean("praised"));
                    // The boolean is stored as 1 or 0, matching the integer form
                    // convertCachedBeans uses.
                    abean.setIsVGroup(videoJson.optBoolean("isVGroup") ? 1 : 0);
                    abean.setGroupname(videoJson.optString("groupname"));
                    abean.setTopicid(videoJson.optString("topicid"));
                    abean.setVideourl(videoJson.optString("videourl"));
                    abean.setVideoheight(videoJson.optInt("videoheight"));
                    abean.setVideowidth(videoJson.optInt("videowidth"));
                    abean.setTopicname(videoJson.optString("topicname"));
                    abean.setWebp_status(videoJson.optBoolean("webp_status"));
                    // These dimensions go to applyResult as received; the network path applies
                    // neither filterImages nor itemWidth scaling.
                    abean.setWidth(videoJson.optInt("width"));
                    abean.setHeight(videoJson.optInt("height"));

                    data.add(abean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Maps a cached SmallVideoListBean to display beans. A null bean or a result of "0" gives
     * null, which filterImages later turns into an empty list; an empty video list gives an empty
     * list.
     */
    public List<ParseRecommenBean> convertCachedBeans(SmallVideoListBean jsonImageList) {
        List ParseRecommenBeans = new ArrayList<ParseRecommenBean>();

        if (jsonImageList == null) {
            Logger2.d("parseJsonResult jsonImageList null ");
            return null;
        }

        if ("0".equals(jsonImageList.getResult())) {
            Logger2.d("parseImageJsonResult jsonImageList error type " + SNAPSHOT_TYPE);
            return null;
        } else {

            Logger2.d("parseImageJsonResult jsonImageList OK type " + SNAPSHOT_TYPE);
            if (!ListUtils.isEmpty(jsonImageList.getVideolist())) {

                ParseRecommenBean ibean = null;

                for (int i = 0; i < jsonImageList.getVideolist().size(); i++) {
                    ibean = new ParseRecommenBean();
                    ibean.setIsacitvity(true);

                    if (jsonImageList.getVideolist().get(i).isIsvip()) {
                        ibean.setIsVGroup(1);
                    } else {
                        ibean.setIsVGroup(0);
                    }

                    ibean.setPerfect(jsonImageList.getVideolist().get(i).getLikes());
                    ibean.setUsername(jsonImageList.getVideolist().get(i).getAuthor());
                    ibean.setSubject(jsonImageList.getVideolist().get(i).getSubject());
                    // An empty imgurl is stored as the empty string, so filterImages drops the
                    // entry.
                    if (StringUtils.isEmpty(jsonImageList.getVideolist().get(i).getImgurl())) {
                        ibean.setImgurl("");
                    } else {
                        ibean.setImgurl(jsonImageList.getVideolist().get(i).getImgurl());
                    }
                    ibean.setAvatar(jsonImageList.getVideolist().get(i).getHeadimg());
                    ibean.setUid(jsonImageList.getVideolist().get(i).getUid());
                    ibean.setTid(jsonImageList.getVideolist().get(i).getTid());

                    // Missing source dimensions default to 2000 by 1260. The bean width becomes
                    // itemWidth and the height keeps the source aspect ratio: with itemWidth 500,
                    // a 2000 by 1260 source gives 1260 * (500 / 2000f) = 315. If itemWidth is
                    // still 0, both become 0 and filterImages drops the entry.
                    int bw = jsonImageList.getVideolist().get(i).getImgurlwidth() == 0 ? 2000 : jsonImageList.getVideolist().get(i).getImgurlwidth();
                    int bh = jsonImageList.getVideolist().get(i).getImgurlheight() == 0 ? 1260 : jsonImageList.getVideolist().get(i).getImgurlheight();

                    if (bw != 0) {
                        int w = itemWidth;
                        ibean.setWidth(w);
                        ibean.setHeight((int) (bh * ((float) w / bw)));
                    }

                    ParseRecommenBeans.add(ibean);
                }
            }
        }
        return ParseRecommenBeans;
    }

    /**
     * 加载并展现更新后的数据
     */
    public final void loadData(boolean isRefresh) {
        // Does nothing once the host activity is no longer usable, so no request starts for a
        // closing screen.
        if (ActivityStateUtils.isInvalid(mActivity)) {
            return;
        }

        // Offline: the refresh or load-more animation is stopped so it does not keep spinning;
        // buildUrl is not reached, so pageIndex stays unchanged.
        if (!NetUtil.isConnected()) {
            stopSmart(refreshLayout);
            ToastUtils.showToast(R.string.net_no_available);
            return;
        }
        // A refresh first stops any playing video, because the rows are about to be replaced.
        if (isRefresh) {
            hideVideoView();
        }
        // buildUrl changes pageIndex as a side effect, so it runs exactly once per request.
        String url = buildUrl(isRefresh);
        Logger2.d("发现页Url" + url);
        GetRequestBuilder getRequestBuilder = (GetRequestBuilder) RequestFactory.get(url).tag(this);
        getRequestBuilder.enqueue(new JsonCallback<String>() {
            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);

                if (response.getCode() == 403) {
                    ToastUtils.showToast(R.string.data_return_403);
                } else {
                    ToastUtils.showToast(HwFansApplication.getInstance().getResources().getString(R.string.load_photolist_error));
                }

                stopSmart(refreshLayout);

                // Only the first refresh after the fragment became visible falls back to the
                // cache; showingCache is cleared first, so later failures only stop the animation.
                if (isRefresh && showingCache) {
                    showingCache = false;
                    applyList(convertCachedBeans(loadCachedList()), true);
                }
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isRefresh) {
                    // Announces that the refresh finished to accessibility services, through the
                    // content description and a hover-enter event.
                    refreshLayout.setContentDescription("刷新完成");
                    refreshLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                }

                dataLoaded = true;

                Logger2.d("smallvideolistdata = " + response.getBody());
                stopSmart(refreshLayout);

                // The raw body is cached before parsing, under the keys loadCachedList reads.
                CacheUtils.writeCache(mActivity, "snapshot_project", "snapshot_tab", SNAPSHOT_TYPE, response.getBody());

                loaded = true;
                // A refresh replaces items and a load-more appends, hence the negated flag.
                applyResult(parseJson(response.getBody()), !isRefresh);
            }
        });
    }

    /**
     * Set on each successful response, alongside dataLoaded.
     */
    public boolean loaded = false;
    public int pendingCount = 0;

    /**
     * Backing list for the adapter; every change that applyList or applyResult makes to it is
     * followed by notifyDataChanged.
     */
    public List<ParseRecommenBean> items = new ArrayList<ParseRecommenBean>();

    @Override
    public String getPageName() {
        return HwFansApplication.getInstance().getResources().getString(R.string.text_smallvideo_title);
    }

    /**
     * A refresh resets pageIndex and asks for start 1; a load-more asks for pageIndex * PAGE_SIZE
     * + PAGE_SIZE + 1 and then advances pageIndex. After a refresh, successive load-mores request
     * 21, 41 and 61, leaving pageIndex at 1, 2 and 3; num is REQUEST_NUM every time.
     */
    public final String buildUrl(boolean isRefresh) {
        String url;
        if (isRefresh) {
            pageIndex = 0;
            url = ServerUrls.buildDefaultInterfaceUrl("videorecommend") + "&start=" + 1 + "&num=" + REQUEST_NUM;
        } else {
            int start = pageIndex * PAGE_SIZE + PAGE_SIZE + 1;
            url = ServerUrls.buildDefaultInterfaceUrl("videorecommend") + "&start=" + start + "&num=" + REQUEST_NUM;
            pageIndex++;
        }
        Logger2.print(url);
        return url;
    }

    /**
     * Merges network results into items. With append, only entries whose tid is not already in
     * items are added, and an empty page shows the no-more-data toast. Without append, a non-empty
     * list replaces items and an empty one leaves them unchanged. Unless every appended entry
     * repeated, the adapter is notified, the animation is stopped and the list replaces the
     * loading layout.
     */
    public void applyResult(List<ParseRecommenBean> list, boolean append) {
        boolean repeat = false;
        if (append) {
            if (list != null && list.size() > 0) {
                boolean allExist = true;
                for (ParseRecommenBean rb : list) {
                    boolean exist = false;
                    for (ParseRecommenBean rb2 : items) {
                        if (rb.getTid().equals(rb2.getTid())) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        items.add(rb);
                        allExist = false;
                    }
                }
                repeat = allExist;
            } else {
                ToastUtils.showToast(HwFansApplication.getInstance().getResources().getString(R.string.no_more_data));
            }
        } else {
            if (list != null && list.size() > 0) {
                items.clear();
                items.addAll(list);
            } else {
                Logger2.d("请求结果List=null");
            }
        }

        // When every appended item was already present, the next page is requested, which
        // advances pageIndex by one page and keeps the current list in place.
        if (repeat) {
            Logger2.d("+++全部重复");
            loadData(false);
            return;
        }
        adapter.notifyDataChanged();
        stopSmart(refreshLayout);
        refreshLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Redraws all rows after the root view changes size; before initView there is no adapter to
     * notify.
     */
    @Override
    public void onRootViewSizeChanged(int w, int h, int oldw, int oldh) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reruns initData only while visible; after a successful load this just recomputes itemWidth.
     */
    @Override
    public void onNetConnected() {
        if (isVisible()) {
            initData();
        }
    }

    /**
     * Detaches the refresh listener, the scroll listener and the item callback delegate before the
     * base teardown; refreshLayout is null if initView never ran.
     */
    @Override
    public void onDestroy() {
        if (refreshLayout != null) {
            refreshLayout.setOnMultiPurposeListener(null);
        }
        scrollListener.unbind();
        itemListener.clearDelegate();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeId = mActivity.getIntent().getIntExtra(TYPEID_EXTRA, 0);
        type = mActivity.getIntent().getIntExtra(TYPE_EXTRA, 0);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * The home button finishes the host activity and still passes the event on to the base class;
     * the instrumentation enter and exit calls bracket the handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        if (item.getItemId() == android.R.id.home) {
            mActivity.finish();
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return onOptionsItemSelected;
    }

    /**
     * A publish event received earlier triggers one refresh on the next resume after the first
     * load; on the very first resume, the initial refresh runs instead and firstLoad is cleared
     * afterwards.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!firstLoad && needsRefresh) {
            needsRefresh = false;
            loadData(true);
        }

        if (firstLoad) {
            loadData(true);
            firstLoad = false;
        }
    }

    /**
     * Becoming visible reruns initData; being hidden stops any playing video.
     */
    @Override
    public void onVisibleChanged(boolean visible, int newPosition, boolean fromUser) {
        if (visible) {
            initData();
        } else {
            hideVideoView();
        }
    }

    /**
     * Ignored while a load-more is running. Otherwise jumps to the first row, sends a synthetic
     * ACTION_CANCEL so any touch the list is tracking is dropped, and then triggers the layout's
     * automatic refresh.
     */
    @Override
    public void scrollToTop() {
        if (refreshLayout != null && refreshLayout.getState() != RefreshState.Loading) {
            if (listView != null) {
                listView.setSelection(0);
                listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0));
            }

            refreshLayout.autoRefresh();
            refreshLayout.resetHeader();
        }
    }

    public boolean needsRefresh = false;

    /**
     * A successful publish only sets needsRefresh, so the reload waits for onResume; page switches
     * go to receiveSwitchHideVideoEvent, and other codes are ignored.
     */
    @Override
    public void receiveEvent(Event event) {
        int code = event.getCode();
        switch (code) {
            case CommonEvent.EventCode.CODE_DO_PUBLISH_NEW_SUCCESS:
                Logger2.d("lhk 收到了Event");
                needsRefresh = true;
                break;
            case CommonEvent.EventCode.CODE_PAGE_SWITCHING:
                receiveSwitchHideVideoEvent(event);
                break;
        }
    }

    /**
     * The top-button click starts an automatic refresh without moving the list, unlike
     * scrollToTop.
     */
    @Override
    public ClickUtils createTopBtnClick() {
        return new ClickUtils(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                    refreshLayout.resetHeader();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Scroll callbacks pass the list and this listener to AutoPlayHelper; scrolling an empty list
     * is ignored, and the idle state gets its own handler.
     */
    public final ScrollBuilder scrollListener = new ScrollBuilder().setListener(new ScrollBuilder.Listener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (items.size() == 0) {
                return;
            }
            AutoPlayHelper.handleScroll(SmallVideoListFragment_new.this.getActivity(), view,
                    SmallVideoListFragment_new.this.scrollListener);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            super.onScrollStateChanged(view, scrollState);
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                AutoPlayHelper.handleScrollIdle(SmallVideoListFragment_new.this.getActivity(), view,
                        SmallVideoListFragment_new.this.scrollListener);
            }
        }
    });

    /**
     * Stops video through AutoPlayHelper, using the list and the scroll listener; called on
     * refresh, when the fragment is hidden and from the item callback.
     */
    @Override
    public void hideVideoView() {
        AutoPlayHelper.handleHideVideo(getActivity(), listView, scrollListener);
    }

}
