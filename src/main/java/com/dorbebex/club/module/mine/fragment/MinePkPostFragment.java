/*
 * Shows the signed-in user's PK posts (threads with a debate block of affirm and negative votes)
 * as a pull-to-refresh, load-more list, and opens a post's detail page when it is tapped. Each
 * request gets its URL from buildPageUrl, which records the requested page in pageCount before
 * buildListUrl adds the user id, a page size of 20 and, past the first page, the last loaded
 * post's join time as a cursor. Replies arrive in loadDataSuccess or loadDataError, and both call
 * finishLoad, which settles the refresh layout, the pageStart counter and the empty view. On
 * success, refreshAdapter then appends the parsed posts. pkPosts is the one list that the URL
 * builder, the adapter and the click handler all read.
 */
package com.dorbebex.club.module.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.mine.adapter.MinePkPostAdapter;
import com.dorbebex.club.module.mine.base.MineBaseListFragment;
import com.dorbebex.club.module.mine.bean.MinePkPostBean;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpResponse;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.NonNull;
import unnamed.RefreshLayout;
import unnamed.AnalyticsUtils;
import unnamed.ToastUtils;
import unnamed.UrlProvider;
import unnamed.UserSession;

public class MinePkPostFragment extends MineBaseListFragment {

    public int lastPosition = 0;
    /**
     * Set by onRefresh so the next successful reply announces completion for accessibility, then
     * cleared.
     */
    public boolean refreshing = false;
    public MinePkPostAdapter adapter;
    public List<MinePkPostBean> pkPosts;
    /**
     * Starts at 10000 and is replaced by the server's totalnum whenever a successful reply carries
     * that field.
     */
    public int totalNum = 10000;
    public RelativeLayout emptyLayout;
    public ImageView emptyImage;
    public TextView emptyText;
    /**
     * resumeTime and pauseTime bracket one visible session; onPause reports the time between them.
     */
    public Date resumeTime;
    public Date pauseTime;

    public static MinePkPostFragment newInstance(String type) {
        // Created with an empty argument Bundle.
        MinePkPostFragment fragment = new MinePkPostFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void widgetClick(View v) {
        v.getId();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Marks the reload so loadDataSuccess can announce it; page 1 also resets pageCount to 1
        // and leaves out the dateline cursor.
        refreshing = true;
        requestData(new UrlProvider() {
                        @Override
                        public String getUrl() {
                            return buildPageUrl(1);
                        }
                    });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Start offset of the next page; the page counter advances afterwards
        int pageStartTemp = pageStart++ * 20 + 1;
        // With pageStart at 1 the offset is 21 and pageStart becomes 2; if this request fails,
        // finishLoad decrements pageStart back to 1.
        requestData(new UrlProvider() {
                @Override
                public String getUrl() {
                    return buildPageUrl(pageStartTemp);
                }
            });
    }

    @Override
    public int bindingView() {
        return R.layout.fans_mine_fragment_vote;
    }

    @Override
    public void initData() {
        // The list must exist before the first reply, because finishLoad clears it and
        // refreshAdapter appends to it.
        pkPosts = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        requestData(new UrlProvider() {
                        @Override
                        public String getUrl() {
                            return buildPageUrl(1);
                        }
                    });
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) $(R.id.recycler_list);
        mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
        emptyLayout = (RelativeLayout) $(R.id.data_empty_layout);
        emptyImage = (ImageView) $(R.id.data_empty_iv);
        emptyText = (TextView) $(R.id.data_empty_tv);
        // The fragment itself receives both the pull-to-refresh and the load-more callbacks from
        // the layout.
        mSmartrefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * The first call creates the adapter on pkPosts and attaches it with this fragment as the item
     * click listener; later calls append to pkPosts and only notify the adapter. A null batch
     * appends nothing but still triggers the notify.
     */
    public final void refreshAdapter(List<MinePkPostBean> list) {

        if (list != null)
            pkPosts.addAll(list);

        if (adapter == null) {
            adapter = new MinePkPostAdapter(R.layout.fans_mine_pk_post_item, pkPosts, mActivity);
            adapter.setTagUICallback(getTagForUICallback());

            adapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * The server pages by the last post's joindateline, not by this offset: a value above 1 with
     * posts already loaded adds that cursor. For example, offset 21 with 20 posts loaded sends the
     * 20th post's joindateline.
     */
    public final String buildListUrl(int pageStart) {
        int perPageCount = 20;
        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("mypklist"));
        builder.append("&uid=").append(UserSession.getUid());
        builder.append("&num=").append(perPageCount);
        if (pkPosts != null && pkPosts.size() > 0 && pageStart > 1) {
            builder.append("&dateline=").append(pkPosts.get(pkPosts.size() - 1).getJoindateline());
        }
        Logger2.log("initUrlMYPKLIST   url = " + builder.toString());
        return builder.toString();
    }

    @Override
    public void networkNotConnected() {
        // Handled like a failed load of the current page, so the spinner stops and pageStart is
        // rolled back.
        finishLoad(pageCount, true, false);
    }

    @Override
    public void loadDataError(HttpResponse<String> result, String url) {
        Logger2.log("我的投票2：---" + pageCount);
        // Only 403, 404 and 5xx show a toast: 403 gets its own message, and 404 and 5xx share a
        // generic load error. Any other code shows nothing but still ends the load as an error.
        if(result.code() == 403 || result.code() == 404 || result.code() >= 500){
            if (result.code() == 403){
                ToastUtils.show(R.string.data_return_403);
            } else {
                ToastUtils.show(R.string.load_photolist_error);
            }
        }
        finishLoad(pageCount, true, false);

    }

    @Override
    public void loadDataSuccess(HttpResponse<String> result, String url) {
        if (refreshing) {
            // Sets the description and sends a hover event so accessibility services announce
            // "刷新完成" (refresh complete).
            mSmartrefreshLayout.setContentDescription("刷新完成");
            mSmartrefreshLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            refreshing = false;
        }

        String response = result.body();
        List<MinePkPostBean> newPkPosts = parsePkPostList(response);

        // finishLoad must run before refreshAdapter: for page 1 it clears pkPosts, so the new
        // batch replaces the old list instead of being added after it. An empty batch counts as no
        // more data.
        finishLoad(pageCount, false, 
                (newPkPosts != null && newPkPosts.size() > 0));

        refreshAdapter(newPkPosts);

        Logger2.log("我的投票：---" + pageCount);
    }

    public final String buildPageUrl(int page) {
        // Storing the page here ties the reply handlers' finishLoad call to this request's page: 1
        // for a refresh, and an offset such as 21 for later pages.
        pageCount = page;
        return buildListUrl(page);
    }
    
    /**
     * Returns an empty list when the result field is missing (read as -1) or not 0. Each element
     * of list yields one bean, left blank if the element isn't an object. The debate block fills
     * the vote fields, including joindateline, which buildListUrl uses as the cursor.
     */
    public final List<MinePkPostBean> parsePkPostList(String response) {
        Logger2.logWithTag("devuser", "votedata:" + response);
        List<MinePkPostBean> newPkPosts = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.optInt("result", -1) != 0) {
                return newPkPosts;
            }

            if (obj.has("totalnum")) {
                totalNum = obj.optInt("totalnum");
            }

            JSONArray jsonArray = obj.optJSONArray("list");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0;i < jsonArray.length();i++) {
                    MinePkPostBean minePkPostBean = new MinePkPostBean();
                    JSONObject item = jsonArray.optJSONObject(i);
                    if (item != null) {
                        minePkPostBean.setAttitude(item.optInt("attitude"));
                        minePkPostBean.setAvatar(item.optString("avatar"));
                        minePkPostBean.setDateline(item.optLong("dateline"));
                        minePkPostBean.setFidname(item.optString("fidname"));
                        minePkPostBean.setIconurl(item.optString("iconurl"));
                        minePkPostBean.setRecommend_add(item.optString("recommend_add"));
                        minePkPostBean.setAllreplies(item.optInt("allreplies"));
                        minePkPostBean.setSharetimes(item.optInt("sharetimes"));
                        minePkPostBean.setThread_uid(item.optString("thread_uid"));
                        minePkPostBean.setGroupname(item.optString("groupname"));
                        minePkPostBean.setIsVGroup(item.optInt("isVGroup"));
                        minePkPostBean.setTid(item.optLong("tid"));
                        minePkPostBean.setTopicid(item.optString("topicid"));
                        minePkPostBean.setFid(item.optLong("fid"));
                        minePkPostBean.setTopicname(item.optString("topicname"));
                        minePkPostBean.setWearmedal(item.optString("wearmedal"));
                        minePkPostBean.setTitle(item.optString("title"));
                        minePkPostBean.setUsername(item.optString("username"));
                        minePkPostBean.setViews(item.optInt("views"));

                        JSONObject debateObj = item.optJSONObject("debate");
                        if (debateObj != null) {
                            minePkPostBean.setAffirmpoint(debateObj.optString("affirmpoint"));
                            minePkPostBean.setAffirmvotes(debateObj.optLong("affirmvotes"));
                            minePkPostBean.setJoin(debateObj.optInt("join"));
                            minePkPostBean.setDbendtime(debateObj.optInt("dbendtime"));
                            minePkPostBean.setNegapoint(debateObj.optString("negapoint"));
                            minePkPostBean.setNegavotes(debateObj.optLong("negavotes"));
                            minePkPostBean.setIsend(debateObj.optInt("isend"));
                            minePkPostBean.setJoindateline(debateObj.optLong("joindateline"));
                        }
                    }

                    newPkPosts.add(minePkPostBean);
                }
            }

        } catch (JSONException e) {
            // The opt calls don't throw, so only a body that isn't a JSON object lands here, and
            // the returned list stays empty.
            e.printStackTrace();
        }

        return newPkPosts;
    }

    /**
     * currentPage is 1 for a refresh or the first load; any other value means load-more.
     */
    public final void finishLoad(int currentPage, boolean error, boolean hasMore) {
        Logger2.print("page = " + currentPage +"    isError = " + error + "    isMore = " + hasMore);
        if (error) {
            //出现错误回调
            if (currentPage == 1) {
                // A failed first page still leaves pageStart at 1, so the next load-more asks for
                // offset 21.
                pageStart = currentPage;
                mSmartrefreshLayout.finishRefresh();
            } else {
                mSmartrefreshLayout.finishLoadMore();
                // Undoes the increment made in onLoadMore, so the next attempt asks for the same
                // offset again.
                pageStart--;
            }
        } else {
            //succ
            if (currentPage == 1) {
                // Clearing here, before refreshAdapter appends, makes a page-1 reply replace the
                // whole list.
                pkPosts.clear();
                emptyLayout.setVisibility(View.GONE);
                pageStart = currentPage;
                mSmartrefreshLayout.finishRefresh();
            } else if (!hasMore) {
                ToastUtils.show(R.string.no_more_data);
                mSmartrefreshLayout.finishLoadMore();
            } else {
                mSmartrefreshLayout.finishLoadMore();
                emptyLayout.setVisibility(View.GONE);
            }
            // A first page with no posts shows the vote empty-state image and text in place of the
            // list.
            if (currentPage == 1 && !hasMore) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.drawable.vote_data_empty);
                emptyText.setText(R.string.vote_empty);
                mSmartrefreshLayout.finishLoadMore();
                updateRefreshState(0);
            }
        }
        // The loading view stays up until the first reply, success or error, and is then swapped
        // for the list.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onRootViewSizeChanged(int w, int h, int oldw, int oldh) {
        // Re-binds every row when the root view changes size.
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewToSetTag(View view) {
        if(null == view) return;

        // Every view passed in is tagged with 0.
        view.setTag(0);
    }

    @Override
    public String getPageName() {
        return "我的pk帖";
    }

    @Override
    public int initTitle() {
        return R.string.my_vote;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Logs a start event and stamps the time that onPause measures the stay from.
        resumeTime = NetworkUtils.currentDate();
        AnalyticsUtils.trackEvent(getActivity(), "我的pk帖", "启动");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The reported stay duration is the time between this pause and the last resume.
        pauseTime = NetworkUtils.currentDate();
        AnalyticsUtils.trackEvent(getActivity(),
            "我的pk帖", "退出 停留时长" + NetworkUtils.timeBetween(pauseTime, resumeTime));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Falls back to the host activity as the context when the base class hasn't set one yet.
        if (null == mContext) {
            mContext = getActivity();
        }
        Bundle bundel = getArguments();
        if (bundel != null) {
            type = bundel.getString(type);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the detail page for the tapped post by its tid, passing 0L, null and 0 for the
        // remaining arguments.
        if(null != pkPosts && pkPosts.get(position) != null) {
            long tid = pkPosts.get(position).getTid();
            BlogDetailsActivity.openBlogWithPid(mActivity, tid, 0L, null, 0);
        }
    }

    @Override
    public void onDestroy() {
        // The adapter is released and detached from the RecyclerView before the base class tears
        // down.
        if (null != adapter) {
            adapter.release();
        }
        if (null != mRecyclerView) {
            mRecyclerView.setAdapter(null);
        }

        super.onDestroy();
    }
}
