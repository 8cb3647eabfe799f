/*
 * Shows the polls that the session's uid has joined as a paged list of 20 entries per request.
 * Pages are addressed by a 1-based start offset rather than a page number. onRefresh and
 * onLoadMore build the URL through getPageUrl, which stores the offset in the inherited pageCount.
 * Each answer then goes through parseVoteList, updateRefreshState and updateAdapter in that order,
 * so a first-page answer clears voteList before the new rows are appended. onLoadMore advances
 * pageStart before requesting and the error path steps it back; an empty first page shows
 * empty-state views, and tapping a row opens the thread for its tid.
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

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.mine.adapter.MineVoteAdapter;
import com.dorbebex.club.module.mine.base.MineBaseListFragment;
import com.dorbebex.club.module.mine.bean.MineVoteBean;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RefreshLayout;
import unnamed.ToastUtils;
import unnamed.HttpResponse;
import unnamed.UrlProvider;
import unnamed.AnalyticsUtils;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.UserSession;
import unnamed.NonNull;

public class MineVoteFragment extends MineBaseListFragment {

    /**
     * Backing list for the adapter. It is cleared on a successful first page and appended to by
     * updateAdapter.
     */
    public List<MineVoteBean> voteList;
    public MineVoteAdapter voteAdapter;
    public int selectedPosition = 0;

    /**
     * Set only by onRefresh, so the accessibility announcement in loadDataSuccess follows
     * pull-to-refresh and not load-more or the first load.
     */
    public boolean isRefreshing = false;
    public int totalNum = 10000;
    /**
     * Empty-state views, shown by updateRefreshState when the first page comes back with no rows.
     */
    public RelativeLayout emptyLayout;
    public ImageView emptyImage;
    public TextView emptyText;


    public static MineVoteFragment newInstance() {
        MineVoteFragment fragment = new MineVoteFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MineVoteFragment newInstance(String type) {
        MineVoteFragment fragment = new MineVoteFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the host activity when no context was set yet; initData needs mContext for
        // the layout manager.
        if (mContext == null) {
            mContext = getActivity();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString(type);
        }
    }


    @Override
    public int bindingView() {
        return R.layout.fans_mine_fragment_vote;
    }

    @Override
    public void widgetClick(View view) {
        view.getId();
    }

    @Override
    public void initData() {
        // Created before the first request so the response handlers have a list to clear and fill.
        voteList = new ArrayList<>();
        //1.初始化recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);

        // Requests offset 1, so the answer is handled as a first page.
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return getPageUrl(1);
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
        // This registration routes the pull and load-more gestures to onRefresh and onLoadMore.
        mSmartrefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void networkNotConnected() {
        // Handled as a failed request for the offset last stored in pageCount.
        updateRefreshState(pageCount, true, false);
    }

    @Override
    public void loadDataError(HttpResponse<String> pResponse, String tag) {
        Logger2.debug("我的投票" + "2：---" + pageCount);
        if (pResponse.code() == 403 || pResponse.code() == 404 || pResponse.code() >= 500) {
            if (pResponse.code() == 403) {
                ToastUtils.showToast(R.string.data_return_403);
            } else {
                ToastUtils.showToast(R.string.load_photolist_error);
            }
        }
        updateRefreshState(pageCount, true, false);
    }

    @Override
    public void loadDataSuccess(HttpResponse<String> pResponse, String tag) {
        // Announces completion by setting a content description and sending a hover-enter event.
        // The flag is cleared here so later answers stay silent.
        if (isRefreshing) {
            // 向无障碍服务播报刷新完成
            mSmartrefreshLayout.setContentDescription("刷新完成");
            mSmartrefreshLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            isRefreshing = false;
        }
        List<MineVoteBean> list = parseVoteList(pResponse.body());
        // Order matters: for offset 1, updateRefreshState clears voteList, so the rows must be
        // appended afterwards.
        updateRefreshState(pageCount, false, list != null && list.size() > 0);
        updateAdapter(list);
        Logger2.debug("我的投票：---" + pageCount);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefreshing = true;
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return getPageUrl(1);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Turns pageStart into the next 1-based offset and advances pageStart before the request.
        // Example: pageStart 1 gives start 21 and pageStart 2; the next call gives 41 and 3. A
        // failed answer steps pageStart back, so a retry asks for the same offset.
        int start = 20 * pageStart + 1;
        pageStart++;

        // The offset is fixed now, even though getUrl may run later.
        final int finalStart = start;
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return getPageUrl(finalStart);
            }
        });
    }

    /**
     * 获取url
     */
    public final String getPageUrl(int start) {
        // Stores the offset so the response handlers can tell the first page, offset 1, from later
        // ones.
        pageCount = start;
        return buildListUrl(start);
    }

    public final String buildListUrl(final int startPage) {
        // Asks the mypoll interface for polls the current uid joined, 20 at a time from the given
        // 1-based offset. The 20 must match the step used in onLoadMore.
        String url = ServerUrls.buildDefaultInterfaceUrl("mypoll");
        return new StringBuilder(url)
                .append("&filter=")
                .append("join")
                .append("&uid=")
                .append(UserSession.getUid())
                .append("&start=")
                .append(startPage)
                .append("&num=")
                .append(20)
                .toString();
    }

    public final List<MineVoteBean> parseVoteList(String result) {
        Logger2.logTagged("devlog", "votedata:" + result);
        // Never returns null. A result other than 0, malformed JSON, or a missing or empty list
        // gives an empty list, and a JSONException inside the loop returns the entries added so
        // far.
        List<MineVoteBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            int resultCode = jsonObject.optInt("result", -1);
            if (resultCode == 0) {  // result为0表示成功
                if (jsonObject.has("totalnum")) {
                    // Kept in totalNum, which holds 10000 until a successful answer carries
                    // totalnum.
                    totalNum = jsonObject.optInt("totalnum");
                }
                JSONArray jsonArray = jsonObject.optJSONArray("list");
                if (jsonArray == null || jsonArray.length() <= 0) {
                    return list;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Non-object entries still add a default bean, keeping positions aligned with
                    // the server array.
                    MineVoteBean voteBean = new MineVoteBean();

                    JSONObject thisObject = jsonArray.optJSONObject(i);
                    if (thisObject != null) {
                        // displayorder is read unconditionally and becomes 0 when absent; the
                        // other fields are copied only when their key exists.
                        voteBean.setDisplayorder(thisObject.optInt("displayorder"));
                        if (thisObject.has("subject")) {
                            voteBean.setSubject(thisObject.optString("subject"));
                        }
                        if (thisObject.has("dateline")) {
                            voteBean.setDateline(thisObject.optLong("dateline"));
                        }

                        if (thisObject.has("tid")) {
                            voteBean.setTid(thisObject.optInt("tid"));
                        }

                        if (thisObject.has("heatlevel")) {
                            voteBean.setHeatlevel(thisObject.optInt("heatlevel"));
                        }

                        if (thisObject.has("expiration")) {
                            voteBean.setEndtime(thisObject.optLong("expiration"));
                        }
                        if (thisObject.has("views")) {
                            voteBean.setViews(thisObject.optInt("views"));
                        }

                        if (thisObject.has("imgurl")) {
                            voteBean.setImgurl(thisObject.getString("imgurl"));
                        }
                        if (thisObject.has("addr")) {
                            voteBean.setAddr(thisObject.optString("addr"));
                        }
                        if (thisObject.has("iconurl")) {
                            voteBean.setIconurl(thisObject.optString("iconurl"));
                        }
                        if (thisObject.has("isVGroup")) {
                            // Only the integer 1 marks the flag true; any other value, including a
                            // non-numeric one, gives false.
                            voteBean.setVGroup(thisObject.optInt("isVGroup") == 1);
                        }
                    }
                    list.add(voteBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * pageIndex is the start offset taken from pageCount, so only 1 counts as the first page.
     * Example: a failed offset 21 closes load-more and lowers pageStart from 2 back to 1. A
     * successful offset 1 with no rows clears voteList and shows the empty-state views.
     */
    public final void updateRefreshState(int pageIndex, boolean isError, boolean haveMoreData) {

        Logger2.verbose("page = " + pageIndex + "    isError = " + isError + "    isMore = " + haveMoreData);
        if (isError) {
            // Unlike a successful answer, an error on the first page leaves voteList and the empty
            // view as they were.
            if (pageIndex == 1) {
                pageStart = pageIndex;
                mSmartrefreshLayout.finishRefresh();
            } else {
                mSmartrefreshLayout.finishLoadMore();
                pageStart--;
            }
        } else {
            if (pageIndex == 1) {
                voteList.clear();
                emptyLayout.setVisibility(View.GONE);
                pageStart = pageIndex;
                mSmartrefreshLayout.finishRefresh();
            } else {
                if (!haveMoreData) {
                    ToastUtils.showToast(R.string.no_more_data);
                    mSmartrefreshLayout.finishLoadMore();
                } else {
                    mSmartrefreshLayout.finishLoadMore();
                    emptyLayout.setVisibility(View.GONE);
                }
            }
            // Runs after the branch above, so an empty first page ends with the empty view visible
            // even though that branch hid it.
            if (1 == pageIndex && !haveMoreData) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.drawable.vote_data_empty);
                emptyText.setText(R.string.vote_empty);
                mSmartrefreshLayout.finishLoadMore();
            }
        }
        // The first answer swaps the loading view for the list; later answers find it already
        // hidden.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新列表数据
     */
    public final void updateAdapter(List<MineVoteBean> list) {
        // Appends rather than replaces. Replacing the list on refresh relies on updateRefreshState
        // having cleared it first.
        if (list != null) {
            voteList.addAll(list);
        }

        // The adapter is built once, on the first answer, and is only notified after that.
        if (voteAdapter == null) {
            voteAdapter = new MineVoteAdapter(voteList);
            voteAdapter.setTagUICallback(getTagForUICallback());
            voteAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(voteAdapter);
        } else {
            voteAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onViewToSetTag(final View v) {
        if (v == null) {
            return;
        }
        v.setTag(1);
    }

    @Override public void onItemClick(BaseQuickAdapter adapter, View view,final int position) {
        // voteList is indexed by adapter position, so the two must stay in step.
        if (voteList != null && voteList.get(position) != null) {
            long tid =  voteList.get(position).getTid();
            BlogDetailsActivity.openBlogWithPid(mActivity, tid, 0L, null, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the dwell-time measurement that onPause reports.
        resumeDate = NetworkUtils.currentDate();
        AnalyticsUtils.onEvent(getActivity(), "我的投票", "启动");
    }

    /**
     * Timestamps for the analytics dwell time, set by onResume and onPause.
     */
    public Date pauseDate;
    public Date resumeDate;

    @Override
    public void onPause() {
        super.onPause();
        pauseDate = NetworkUtils.currentDate();
        AnalyticsUtils.onEvent(getActivity(), "我的投票", "退出 停留时长"
                + NetworkUtils.timeDiff(pauseDate, resumeDate));
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getInstance().getString(R.string.page_name_my_vote);
    }

    @Override
    public int initTitle() {
        return R.string.my_vote;
    }

    @Override public Toolbar initToolbar() {
        return null;
    }
}
