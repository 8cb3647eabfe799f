/*
 * Shows the user's post browsing history as a paged list that loads more posts as the user
 * scrolls. initData2 wires the views and reads the thread ids from BlogStatistics.getTids(), and
 * initViews asks for page 1. Because requestPage reads tidList, initData2 has to run before
 * initViews. requestPage sends a page of ten ids to "gethistorythread". onRequestSuccess parses
 * the reply with parsePostList, appends the posts to postList, and shows either the rows or the
 * empty image. The scroll listener drives video autoplay on the rows, and onPause stops playback
 * through that same listener.
 */
package com.dorbebex.club.module.mine.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerHeaderFooterAdapter;
import com.dorbebex.club.base.listener_agents.OnRecyclerScrollOfVideoPlayListenerAgent;
import com.dorbebex.club.bean.common.ImgurlBean;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.mine.adapter.BolgItemsAdapter;
import com.dorbebex.club.module.mine.base.MineBaseActivity;
import com.dorbebex.club.module.mine.bean.MineHisPostBean;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AutoPlayHelper;
import unnamed.BlogDetailView;
import unnamed.BlogStatistics;
import unnamed.HttpResponse;
import unnamed.NonNull;
import unnamed.RecyclerClickHelper;
import unnamed.RefreshLayout;
import unnamed.ResourceUtils;
import unnamed.UrlProvider;
import unnamed.ViewTextUtils;

/**
 * 历史浏览
 */

@NBSInstrumented
public class MinePostHistoryActivity extends MineBaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private BolgItemsAdapter adapter;
    /**
     * The agent wraps a delegate that checks autoplay on every scroll step and again when
     * scrolling settles to idle. The same instance goes to AutoPlayHelper in each call and to
     * stopPlay in onCommonPause, so all of them act on one listener.
     */
    private OnRecyclerScrollOfVideoPlayListenerAgent scrollListener = new OnRecyclerScrollOfVideoPlayListenerAgent()
            .setDelegate(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                AutoPlayHelper.onScrollIdle(MinePostHistoryActivity.this, recyclerView, scrollListener);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            AutoPlayHelper.onScrolled(MinePostHistoryActivity.this, recyclerView, scrollListener);
        }
    });
    private LinearLayout loadingLayout;
    private BaseRecyclerHeaderFooterAdapter.HeadFootSubHolder headFootHolder;
    private ImageView emptyImage;
    private SmartRefreshLayout refreshLayout;
    private View footerView;
    /**
     * Holds every post received across all pages, in arrival order, and onItemClick indexes into
     * it by adapter position.
     */
    private List<MineHisPostBean> postList;
    /**
     * Page numbers start at 1, and page n covers tidList indices (n-1)*10 up to n*10-1.
     */
    private int pageIndex = 1;
    /**
     * The full list of history thread ids from BlogStatistics, which gets sliced ten at a time by
     * requestPage.
     */
    private List<Long> tidList;

    /**
     * Returns an empty list when the body is not valid JSON, when "result" is not 0, or when
     * "list" is missing or empty. Array entries that are not objects are skipped. Fields missing
     * from an entry take the opt* defaults, which are 0 for numbers and an empty string for
     * strings.
     */
    private List<MineHisPostBean> parsePostList(String result) {
        List<MineHisPostBean> data = new ArrayList<>();
        try {
            JSONObject o = new JSONObject(result);
            // The -1 default makes a reply with no "result" field count as a failure, so it yields
            // no posts.
            int rs = o.optInt("result", -1);
            if (rs == 0) {
                JSONArray arr = o.optJSONArray("list");
                if (arr != null && arr.length() > 0) {
                    JSONObject temp;
                    for (int i = 0; i < arr.length(); i++) {
                        MineHisPostBean postBean = new MineHisPostBean();
                        temp = arr.optJSONObject(i);
                        if (temp != null) {
                            postBean.setAttitude(temp.optInt("attitude"));
                            postBean.setAvatar(temp.optString("avatar"));
                            postBean.setDateline(temp.optLong("dateline"));
                            postBean.setDisplayorder(temp.optInt("displayorder"));
                            postBean.setFidname(temp.optString("fidname"));
                            postBean.setHeatlevel(temp.optInt("heatlevel"));
                            postBean.setIconurl(temp.optString("iconurl"));
                            postBean.setImgcount(temp.optInt("imgcount"));
                            // The numeric isVGroup flag becomes a boolean through
                            // ViewTextUtils.isNonZero.
                            postBean.setVGroup(ViewTextUtils.isNonZero(temp.optInt("isVGroup")));
                            postBean.setPid(temp.optLong("pid"));
                            postBean.setRecommend_add(temp.optString("recommend_add"));
                            // The reply count comes from the "allreplies" key, not from a
                            // "replies" key.
                            postBean.setReplies(temp.optInt("allreplies"));
                            postBean.setSharetimes(temp.optInt("sharetimes"));
                            postBean.setThread_uid(temp.optString("thread_uid"));
                            // Both threadtype and newthreadtype are filled from the same
                            // "newthreadtype" key.
                            postBean.setThreadtype(temp.optInt("newthreadtype"));
                            postBean.setNewthreadtype(temp.optInt("newthreadtype"));
                            postBean.setTid(temp.optLong("tid"));
                            postBean.setTopicname(temp.optString("topicname"));
                            postBean.setGroupname(temp.optString("groupname"));
                            postBean.setMedalIconUrl(temp.optString("wearmedal"));
                            postBean.setTopicid(temp.optString("topicid"));
                            postBean.setFid(temp.optLong("fid"));
                            postBean.setIsprivacy(temp.optInt("isprivacy"));
                            postBean.setIsheyshow(temp.optInt("isheyshow"));
                            JSONObject debateObj = null;
                            JSONObject videoinfo = null;
                            JSONArray imgUrlArr = null;
                            JSONObject urlObj = null;
                            // Debate data is optional, so without a "debate" object these bean
                            // fields keep their defaults.
                            debateObj = temp.optJSONObject("debate");
                            if (debateObj != null) {
                                postBean.setAffirmpoint(debateObj.optString("affirmpoint"));
                                postBean.setAffirmvotes(debateObj.optLong("affirmvotes"));
                                postBean.setJoin(debateObj.optInt("join"));
                                postBean.setDbendtime(debateObj.optInt("dbendtime"));
                                postBean.setNegapoint(debateObj.optString("negapoint"));
                                postBean.setNegavotes(debateObj.optLong("negavotes"));
                                postBean.setIsend(debateObj.optInt("isend"));

                            }
                            // Video fields are filled only when a "videoinfo" object is present.
                            videoinfo = temp.optJSONObject("videoinfo");
                            if (videoinfo != null) {
                                postBean.setVideourl(videoinfo.optString("videourl"));
                                postBean.setVideowidth(videoinfo.optInt("videowidth"));
                                postBean.setVideoheight(videoinfo.optInt("videoheight"));
                            }

                            postBean.setTitle(temp.optString("title"));
                            postBean.setUsername(temp.optString("username"));
                            postBean.setViews(temp.optInt("views"));

                            // An image list gets set only for a non-empty "imgurl" array;
                            // otherwise the bean's imgurl stays as it was created.
                            imgUrlArr = temp.optJSONArray("imgurl");
                            if (imgUrlArr != null && imgUrlArr.length() > 0) {
                                List<ImgurlBean> imgurlDatas = new ArrayList<>();
                                for (int j = 0; j < imgUrlArr.length(); j++) {
                                    urlObj = imgUrlArr.optJSONObject(j);
                                    // An entry of the imgurl array that is not an object is skipped.
                                    if (urlObj == null) {
                                        continue;
                                    }
                                    ImgurlBean imgurlBean = new ImgurlBean();
                                    imgurlBean.setAttachment(urlObj.optString("attachment"));
                                    imgurlBean.setThumb(urlObj.optString("thumb"));
                                    imgurlBean.setHeight(urlObj.optInt("height"));
                                    imgurlBean.setWidth(urlObj.optInt("width"));
                                    imgurlDatas.add(imgurlBean);
                                }
                                postBean.setImgurl(imgurlDatas);
                            }

                            // A post gets added only after all of its nested objects are read, so
                            // each bean in the result is complete.
                            data.add(postBean);
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
        return data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_history;
    }

    @Override
    public int getWindowBackgroundColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    @Override
    public int getStatusBarColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops any playing video in the list, using the same scroll listener that started it.
     */
    @Override
    public void onCommonPause() {
        AutoPlayHelper.stopPlay(this, recyclerView, scrollListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs after super.onPause so playback stops every time the screen leaves the foreground.
        onCommonPause();
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initViews() {
        // Creates the accumulating list before the first request, because onRequestSuccess appends
        // to it.
        postList = new ArrayList<>();
        // Relies on tidList having been assigned in initData2.
        requestPage(pageIndex);
    }

    @Override
    public Toolbar createToolbar() {
        toolbar = findViewCached(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void initData2() {
        setActionBarTitle(getResources().getString(R.string.post_history_title));
        refreshLayout = findViewCached(R.id.smartrefresh_layout);
        recyclerView = findViewCached(R.id.recycler_list);
        // The adapter gets its item, tag and size callbacks from the base class before it is
        // attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BolgItemsAdapter();
        adapter.setCallback(getBlogItemListener());
        adapter.setTagUICallback(getTagUICallback());
        adapter.setSizeCallback(getSizeCallback());
        recyclerView.setAdapter(adapter);
        RecyclerClickHelper.bind(recyclerView, getClickHelper());
        loadingLayout = findViewCached(R.id.ll_loading_progress_layout);
        emptyImage = findViewCached(R.id.nohistroy);
        emptyImage.setContentDescription("暂无记录");
        footerView = LayoutInflater.from(this).inflate(R.layout.activity_post_history_footer, null);
        // Pull-to-refresh is off, so onRefresh never fires and only load-more drives paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new BlogDetailView() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loads the next page only when there are more than ten ids and pageIndex is still
                // 5 or less. For example, pageIndex 5 passes the check and requests page 6, which
                // is ids 50 to 59.
                if (tidList.size() > 10 && pageIndex <= 5) {
                    pageIndex++;
                    requestPage(pageIndex);
                } else {
                    // Ends the load-more indicator when no further page is requested, so the
                    // footer spinner does not hang.
                    MinePostHistoryActivity.this.refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }
        });
        // Gets assigned after the listener is set, but the listener reads it only when a load-more
        // happens later.
        tidList = BlogStatistics.getTids();
        recyclerView.addOnScrollListener(scrollListener);
        RecyclerClickHelper.bind(recyclerView, getClickHelper());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
        // Opens the detail screen for the clicked row with that post's tid and pid.
        BlogDetailsActivity.openBlogWithPid(this, postList.get(position).getTid(),
                postList.get(position).getPid(), null, 0);
    }

    private void requestPage(int pageIndex) {
        List<Long> tidPage = new ArrayList<>();
        // Takes the smaller of pageIndex*10 and the list size. With 25 ids, page 3 runs from index
        // 20 to endIndex 25, so it sends five ids.
        int endIndex = (tidList.size() >= pageIndex * 10) ?  pageIndex * 10  : tidList.size();
        for (int i = (pageIndex - 1) * 10 ; i < endIndex; i++) {
            tidPage.add(tidList.get(i));
        }

        Map<String, Object> params = new HashMap<>();
        // The ids go to the request as an Object array under the "tids" key.
        params.put("tids", tidPage.toArray());
        // The tag comes back to onRequestSuccess and onRequestError, but neither handler checks
        // it.
        requestPostDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return ServerUrls.buildDefaultInterfaceUrl("gethistorythread");
            }
        }, params, "gethistorythread");
    }

    @Override
    public void onRequestError(HttpResponse<String> response, String tag) {
        // On failure the loading view is hidden and load-more is ended, so the screen stops
        // waiting. postList and the current page are left as they were.
        loadingLayout.setVisibility(View.GONE);
        refreshLayout.finishLoadMore();
    }

    /**
     * Refreshes all rows when the window size changes.
     */
    @Override
    public void onWindowSizeChanged(int width, int height, boolean sizeChanged, boolean rectChanged) {
        // A change to the window rect alone, with sizeChanged false, does not rebind the rows.
        if (sizeChanged) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onNetworkUnavailable() {

    }

    @Override
    public void onRequestSuccess(HttpResponse<String> response, String tag) {
        List<MineHisPostBean> data = parsePostList(response.body()) ;
        // Appends this page to the running list, so the empty check below looks at all pages
        // received so far, not just this reply.
        postList.addAll(data);
        // The empty image shows only when no page has produced any post.
        if (postList.size() == 0) {
            loadingLayout.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            // Only the newly parsed page goes to the adapter.
            adapter.setItems(data, false);
            refreshLayout.finishLoadMore();
            // Fewer than ten ids means all of them fit on page 1, so load-more gets turned off
            // after the first reply.
            if (tidList.size() < 10) {
                refreshLayout.setEnableLoadMore(false);
            }
            // Once 50 or more posts have arrived, the footer view is added and load-more is
            // disabled, which ends paging. With 50 ids, this happens after page 5.
            if (postList.size() >= 50) {
                adapter.addFooterView(footerView);
                refreshLayout.setEnableLoadMore(false);
            }

        }
    }
    private NBSTraceUnit _nbs_trace;

}
