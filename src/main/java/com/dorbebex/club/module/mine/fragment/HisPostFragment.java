/*
 * Shows a paged, pull-to-refresh list of one user's posts, with the kind of post and the user
 * taken from the fragment arguments. The first page loads once, only after the view exists and the
 * fragment is visible; after that, pull-to-refresh asks for page 1 and load-more asks for the next
 * page. Every URL is built through buildPageUrl, which records the requested start in pageCount,
 * and the response handlers use that value to tell a first page from a later one. A successful
 * body is parsed into MineHisPostBean items, finishLoadState settles the refresh layout, the empty
 * view and the loading view, and the items go to HisBlogItemsAdapter. Video playback is stopped on
 * pause, on loss of visibility, on refresh and on certain events, and analytics events are
 * reported on resume and pause.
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
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.bean.common.ImgurlBean;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.mine.adapter.HisBlogItemsAdapter;
import com.dorbebex.club.module.mine.base.MineBaseListFragment;
import com.dorbebex.club.module.mine.bean.MineHisPostBean;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsUtils;
import unnamed.HttpResponse;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.RecyclerClickHelper;
import unnamed.RefreshLayout;
import unnamed.ToastUtils;
import unnamed.UrlProvider;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

public class HisPostFragment extends MineBaseListFragment {
    /**
     * -1 means no uid was supplied; onCreate then replaces it with the signed-in user's uid.
     */
    public int uid = -1;
    /**
     * Set by onRefresh and cleared by the success, error and no-network paths; on success it
     * selects the refresh announcement and makes the adapter replace its items.
     */
    public boolean refreshing = false;
    /**
     * Replaced by the server's num value whenever a successful response includes one.
     */
    public int totalNum = 10000;
    public HisBlogItemsAdapter adapter;
    public RelativeLayout emptyLayout;
    public ImageView emptyImage;
    public TextView emptyText;
    /**
     * viewCreated, userVisible and firstLoadPending must all be true for lazyRequest to fire; it
     * then clears all three, so later visibility changes never request the first page again.
     */
    public boolean viewCreated;
    public boolean userVisible;
    public boolean firstLoadPending = true;
    /**
     * resumeTime and pauseTime bound one visible period; onPause reports the time between them.
     */
    public Date resumeTime;
    public Date pauseTime;

    public static HisPostFragment newInstance() {
        HisPostFragment fragment = new HisPostFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static HisPostFragment newInstanceWithType(
        String str) {
        HisPostFragment fragment = new HisPostFragment();
        Bundle args = new Bundle();
        args.putString("type", str);
        fragment.setArguments(args);
        return fragment;
    }

    public static HisPostFragment newInstanceForUser(
        String type, int uid) {
        // Both type and uid go into the arguments, where onCreate reads them back.
        HisPostFragment fragment = new HisPostFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        Logger.info("yysss999" + uid);
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Never returns null: a result other than 0 (a missing result counts as -1) or a body that
     * fails to parse gives an empty list. Array entries that are not objects are skipped; for
     * example, a mythreadlist of [{"tid":7}, 5] yields one bean with tid 7.
     */
    public final List<MineHisPostBean> parseMyPostList(String data) {
        Logger.print("postdev", "jsondata = " + data);
        List<MineHisPostBean> tempList = new ArrayList();
        try {
            JSONObject json = new JSONObject(data);
            if (json.optInt("result", -1) != 0) {
                return tempList;
            }
            // totalNum changes only when the response includes num; otherwise the previous value
            // stays.
            if (json.has("num")) {
                totalNum = json.optInt("num");
            }
            JSONArray jsonArray = json.optJSONArray("mythreadlist");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    MineHisPostBean bean = new MineHisPostBean();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        bean.setAttitude(jsonObject.optInt("attitude"));
                        bean.setAvatar(jsonObject.optString("avatar"));
                        bean.setDateline(jsonObject.optLong("dateline"));
                        bean.setDisplayorder(jsonObject.optInt("displayorder"));
                        bean.setFidname(jsonObject.optString("fidname"));
                        bean.setHeatlevel(jsonObject.optInt("heatlevel"));
                        bean.setIconurl(jsonObject.optString("iconurl"));
                        bean.setImgcount(jsonObject.optInt("imgcount"));
                        bean.setVGroup(
                            ViewTextUtils.isEqualToOne(jsonObject.optInt("isVGroup")));
                        bean.setPid(jsonObject.optLong("pid"));
                        bean.setRecommend_add(jsonObject.optString("recommend_add"));
                        bean.setReplies(jsonObject.optInt("replies"));
                        bean.setSharetimes(jsonObject.optInt("sharetimes"));
                        bean.setThread_uid(jsonObject.optString("thread_uid"));
                        bean.setThreadtype(jsonObject.optInt("newthreadtype"));
                        bean.setNewthreadtype(jsonObject.optInt("newthreadtype"));
                        bean.setTid(jsonObject.optLong("tid"));
                        bean.setTopicid(jsonObject.optString("topicid"));
                        bean.setFid(jsonObject.optLong("fid"));
                        bean.setTopicname(jsonObject.optString("topicname"));
                        bean.setMedalIconUrl(jsonObject.optString("wearmedal"));
                        bean.setGroupname(jsonObject.optString("groupname"));
                        bean.setTitle(jsonObject.optString("title"));
                        bean.setUsername(jsonObject.optString("username"));
                        bean.setViews(jsonObject.optInt("views"));
                        bean.setIsprivacy(jsonObject.optInt("isprivacy"));
                        bean.setIsheyshow(jsonObject.optInt("isheyshow"));
                        // debate and videoinfo are optional; when absent, those bean fields keep
                        // their defaults.
                        JSONObject debateJson = jsonObject.optJSONObject("debate");
                        if (debateJson != null) {
                            bean.setAffirmpoint(debateJson.optString("affirmpoint"));
                            bean.setAffirmvotes(debateJson.optLong("affirmvotes"));
                            bean.setJoin(debateJson.optInt("join"));
                            bean.setDbendtime(debateJson.optInt("dbendtime"));
                            bean.setNegapoint(debateJson.optString("negapoint"));
                            bean.setNegavotes(debateJson.optLong("negavotes"));
                            bean.setIsend(debateJson.optInt("isend"));
                        }
                        JSONObject videoinfoObject = jsonObject.optJSONObject("videoinfo");
                        if (videoinfoObject != null) {
                            bean.setVideourl(videoinfoObject.optString("videourl"));
                            bean.setVideowidth(videoinfoObject.optInt("videowidth"));
                            bean.setVideoheight(videoinfoObject.optInt("videoheight"));
                        }
                        // The image list is set only for a non-empty imgurl array, so posts
                        // without images leave it unset rather than empty.
                        JSONArray imgArray = jsonObject.optJSONArray("imgurl");
                        if (imgArray != null && imgArray.length() > 0) {
                            List<ImgurlBean> tempImageList = new ArrayList();
                            for (int k = 0; k < imgArray.length(); k++) {
                                JSONObject imgObject = imgArray.optJSONObject(k);
                                // As in the outer loop, a non-object entry is skipped.
                                if (imgObject == null) {
                                    continue;
                                }
                                ImgurlBean imgurlbean = new ImgurlBean();
                                Logger.debug("minehispostbean imageurlbean = " + imgObject);
                                imgurlbean.setAttachment(imgObject.optString("attachment"));
                                imgurlbean.setThumb(imgObject.optString("thumb"));
                                imgurlbean.setHeight(imgObject.optInt("height"));
                                imgurlbean.setWidth(imgObject.optInt("width"));
                                tempImageList.add(imgurlbean);
                            }
                            bean.setImgurl(tempImageList);
                        }
                        tempList.add(bean);
                    }
                }
            }
            return tempList;
        } catch (JSONException e) {
            // Only the JSONObject constructor above can throw here, since the opt methods return
            // defaults, so this path returns the list while it is still empty.
            return tempList;
        }
    }

    @Override
    public int bindingView() {
        return R.layout.fans_petalshop_exchange_record;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int initTitle() {
        return R.string.his_center_title;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(
            R.string.page_name_my_post);
    }

    @Override
    public void initData() {
        updateRefreshState(1);
    }

    @Override
    public void loadDataSuccess(HttpResponse<String> response,
                                String requestFlag) {
        // The flag is read before it is cleared so that updateAdapter still learns that this
        // response answers a pull-to-refresh.
        boolean isRefreshing = this.refreshing;
        if (this.refreshing) {
            mSmartrefreshLayout.setContentDescription(
                "\u5237\u65b0\u5b8c\u6210");
            // The hover-enter event makes a screen reader announce the content description that
            // was just set.
            mSmartrefreshLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            this.refreshing = false;
        }
        List<MineHisPostBean> tempList = parseMyPostList(response.getBody());
        // An empty parse result, whether from no posts or from a non-zero result, counts as no
        // data.
        boolean listHasData = tempList != null && tempList.size() > 0;
        finishLoadState(pageCount, false, listHasData);
        // Items are replaced rather than appended for a pull-to-refresh or when page 1 was
        // requested; for example a load-more with pageCount 21 passes false.
        updateAdapter(tempList, isRefreshing || pageCount == 1);
    }

    @Override
    public void loadDataError(HttpResponse<String> response,
                              String requestFlag) {
        Logger.debug("\u6211\u7684\u5e16\u5b502\uff1a---" + pageCount);
        this.refreshing = false;
        // Only 403, 404 and 5xx responses show a toast, with a separate message for 403; any other
        // error code just finishes the loading state.
        if (response.getCode() == 403 || response.getCode() == 404
            || response.getCode() >= 500) {
            if (response.getCode() == 403) {
                ToastUtils.showMessageRes(R.string.data_return_403);
            } else {
                ToastUtils.showMessageRes(
                    R.string.load_photolist_error);
            }
        }
        finishLoadState(pageCount, true, false);
    }

    /**
     * pageCount 1 means the first page or a refresh, and any other value means load-more. On a
     * failed load-more, pageStart is decremented to undo the increment in onLoadMore, so the next
     * attempt asks for the same page; for example, for "fans" pageStart goes from 2 to 3 and back
     * to 2.
     */
    public final void finishLoadState(int pageCount, boolean isError,
                                      boolean hasData) {
        if (isError) {
            if (pageCount == 1) {
                pageStart = pageCount;
                mSmartrefreshLayout.finishRefresh();
            } else {
                pageStart--;
                mSmartrefreshLayout.finishLoadMore();
            }
        } else {
            if (pageCount == 1) {
                pageStart = pageCount;
                mSmartrefreshLayout.finishRefresh();
            } else {
                // A later page with no items ends load-more and shows the no-more-data toast.
                if (hasData) {
                    mSmartrefreshLayout.finishLoadMore();
                } else {
                    ToastUtils.showMessage(HwFansApplication.getContext()
                        .getResources()
                        .getString(
                            R.string.no_more_data));
                    mSmartrefreshLayout.finishLoadMore();
                }
            }
            // The empty view appears only when page 1 returns no items, with text chosen by
            // whether type is "thread"; a non-empty page 1 hides it again, and later pages leave
            // it alone.
            if (pageCount == 1 && !hasData) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.mipmap.ic_null_his_post);
                emptyText.setText(
                    type.equals("thread") ? "\u6ca1\u6709\u4e3b\u9898"
                        : "\u6ca1\u6709\u56de\u5e16");
                mSmartrefreshLayout.finishRefresh();
            } else if (pageCount == 1) {
                emptyLayout.setVisibility(View.GONE);
            }
        }
        // The full-screen loading view is dismissed after any outcome, including errors.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mLoadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void networkNotConnected() {
        this.refreshing = false;
        // Losing the network is handled like a failed request for the current pageCount, so a
        // pending load-more also gives back its pageStart increment.
        finishLoadState(pageCount, true, false);
    }

    @Override
    public boolean openUserCenterByAvatarClick() {
        return false;
    }

    public final void updateAdapter(List<MineHisPostBean> data,
                                    boolean refresh) {
        // The refresh flag decides whether the adapter receives the new items as a replacement
        // set.
        this.adapter.setItems(data, refresh);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View itemView,
                  int position) {
    }

    @Override
    public void onRootViewSizeChanged(int width, int height,
                                      int oldWidth, int oldHeight) {
        // A size change rebinds every item through notifyDataSetChanged, which can update layouts
        // that depend on size.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView() {
        // No layout manager is set here; lazyRequest sets it just before the first request, so the
        // list cannot lay out items before then.
        mRecyclerView = (RecyclerView) $(R.id.goods_list);
        this.adapter = new HisBlogItemsAdapter();
        this.adapter.setCallback(getBlogItemListener());
        this.adapter.setTagUICallback(getTagForUICallback());
        this.adapter.setSizeCallback(getSizeCallback());
        mRecyclerView.setAdapter(this.adapter);
        mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
        // Auto load-more is off while pre-load-more is on, so further pages are requested only
        // through onLoadMore.
        mSmartrefreshLayout.setEnableAutoLoadMore(false);
        mSmartrefreshLayout.setEnableOverScrollDrag(false);
        mSmartrefreshLayout.setEnablePureScrollMode(false);
        mSmartrefreshLayout.setEnableAutoPreLoadMore(true);
        this.emptyLayout = (RelativeLayout) $(
            R.id.data_empty_layout);
        this.emptyImage = (ImageView) $(
            R.id.data_empty_iv);
        this.emptyText = (TextView) $(R.id.data_empty_tv);
        this.mLoadView = (LinearLayout) $(
            R.id.ll_loading_progress_layout);
        this.mRecyclerView.addOnScrollListener(getVideoScrollListenerAgent());
        RecyclerClickHelper.bindTopClick(this.mRecyclerView, getTopClick());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the host activity when no context has been set yet; lazyRequest passes
        // mContext to the layout manager.
        if (this.mContext == null) {
            this.mContext = getActivity();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.type = bundle.getString("type");
            this.uid = bundle.getInt("uid", -1);
            Logger.debug("\u6211\u7684\u5e16\u5b50\uff1a---" + this.type);
        }
        // Any negative uid, including an absent one read as -1, is replaced with the session uid,
        // cast to int.
        if (this.uid < 0) {
            this.uid = (int) UserSession.getUid();
        }
    }

    @Override
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arriving view creation is one of the two triggers for the first load; setUserVisibleHint
        // is the other, and whichever comes second starts it.
        this.viewCreated = true;
        lazyRequest();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible may start the first load, and becoming hidden stops any playing video.
        if (isVisibleToUser) {
            this.userVisible = true;
            lazyRequest();
            return;
        }
        this.userVisible = false;
        hideVideoView();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always requests page 1, which resets pageCount to 1 through buildPageUrl.
        this.refreshing = true;
        hideVideoView();
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return HisPostFragment.this.buildPageUrl(1);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // "fans" lists page by page number, the others by start offset of 20-item pages
        if ("fans".equalsIgnoreCase(type)) {
            // The page number is read from pageStart only when getUrl runs, not when the provider
            // is created.
            pageStart++;
            requestData(new UrlProvider() {
                @Override
                public String getUrl() {
                    return HisPostFragment.this.buildPageUrl(HisPostFragment.this.pageStart);
                }
            });
            return;
        }
        // The start offset is captured before incrementing; for example, pageStart 1 gives start
        // 21 and leaves pageStart at 2, so the next load-more asks for start 41.
        int start2 = (pageStart * 20) + 1;
        pageStart++;
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return HisPostFragment.this.buildPageUrl(start2);
            }
        });
    }

    public void configureItemAnimator() {
        // Zero durations and no change animations make items appear, move and update without
        // animating.
        this.mRecyclerView.getItemAnimator().setAddDuration(0L);
        this.mRecyclerView.getItemAnimator().setChangeDuration(0L);
        this.mRecyclerView.getItemAnimator().setMoveDuration(0L);
        this.mRecyclerView.getItemAnimator().setRemoveDuration(0L);
        ((SimpleItemAnimator) this.mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(
            false);
    }

    @Override
    public void onViewToSetTag(View view) {
        // Views get tag 0 for "thread" and 1 for "reply"; any other type leaves the view untagged.
        if (view != null) {
            String str = this.type;
            switch (str) {
                case "thread":
                    view.setTag(Integer.valueOf(0));
                    break;
                case "reply":
                    view.setTag(Integer.valueOf(1));
                    break;
            }
        }
    }

    @Override
    public void receiveEvent(Event event) {
        // Page switching is passed to receiveSwitchHideVideoEvent and HIS_FRAGMENT_ISSHOW stops
        // video directly; all other codes go to the superclass.
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_PAGE_SWITCHING:
                receiveSwitchHideVideoEvent(event);
                return;
            case CommonEvent.EventCode.HIS_FRAGMENT_ISSHOW:
                hideVideoView();
                return;
            default:
                super.receiveEvent(event);
                return;
        }
    }

    // Loads the first page once, after the view exists and the fragment is visible.
    public final void lazyRequest() {
        // The combined condition is computed only for the log line; the check below repeats it.
        boolean z = this.viewCreated && this.userVisible && this.firstLoadPending;
        Logger.verbose("lazyRequest IS = " + z + this.viewCreated + this.userVisible + this.firstLoadPending);
        if (this.viewCreated && this.userVisible && this.firstLoadPending) {
            // All three flags are cleared at once, so this block runs at most once per fragment
            // instance.
            this.viewCreated = false;
            this.userVisible = false;
            this.firstLoadPending = false;
            // The layout manager and item animator are configured here, right before the first
            // request, rather than in initView.
            this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
            configureItemAnimator();
            requestData(new UrlProvider() {
                @Override
                public String getUrl() {
                    return HisPostFragment.this.buildPageUrl(1);
                }
            });
        }
    }

    public final String buildPageUrl(int start) {
        // Recording the start here is how the response handlers later know which page answered;
        // pageCount is 1 for the first page and a refresh, 21 for the second non-"fans" page, and
        // so on.
        pageCount = start;
        return buildListUrl(start);
    }

    public final String buildListUrl(int start) {
        // Adds the filters to the default mypostlist URL; for example type reply, uid 5 and start
        // 21 append &type=reply&uid=5&start=21&num=20.
        return ServerUrls.buildDefaultInterfaceUrl("mypostlist")
            + "&type="
            + type
            + "&uid="
            + uid
            + "&start="
            + start
            + "&num=20";
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video is stopped on every pause, and the stay length is measured from the resumeTime
        // that onResume recorded.
        pauseTime = NetworkUtils.now();
        hideVideoView();
        AnalyticsUtils.reportEvent(getActivity(), "\u5e16\u5b50", "\u9000\u51fa \u505c\u7559\u65f6\u957f" + NetworkUtils.durationBetween(pauseTime, resumeTime));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the start of the visible period that onPause measures against.
        resumeTime = NetworkUtils.now();
        AnalyticsUtils.reportEvent(getActivity(), "\u5e16\u5b50", "\u542f\u52a8");
    }
}
