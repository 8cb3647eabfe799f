/*
 * Shows one leaderboard tab's ranked users in a pull-to-refresh list and lets the user follow
 * them. The "type" argument ("mounth", "all" or "year") picks the getgeeklist type parameter 1, 2
 * or 3. initData loads the first 50 rows and replaces the list, and loadMore appends the next
 * block. The two share the geeklist, url and page fields, and initData must build the adapter
 * before loadMore's rows can reach the screen. After each successful first-page load, an Event
 * with code 1000100 is posted on the bus, which RakingTabFragment uses to swap its loading view
 * for its content.
 */
package com.dorbebex.club.module.recommend.ranking.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.ConstanceResultCode;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.module.recommend.ranking.adapter.RakingListAdapter;
import com.dorbebex.club.module.recommend.ranking.bean.RakingListBean;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.ActivityStateUtils;
import unnamed.UrlHelper;
import unnamed.ToastUtils;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.JsonUtils;
import unnamed.FocusUserSettingDialog;
import unnamed.PushTokenManager;
import unnamed.NonNull;
import unnamed.RequestFactory;
import unnamed.DialogUtils;
import unnamed.RefreshLayout;

/**
 * 排行榜列表
 */
public class RakingListfragment extends BaseFragment {
    public RecyclerView           recyclerView;
    public SmartRefreshLayout     refreshLayout;
    public ImageView              emptyImage;
    public RelativeLayout         rankTopLayout;
    public  RakingListAdapter       adapter;
    /**
     * Set from the "type" argument and used to choose the URL in initData and loadMore; a value
     * other than the three handled ones leaves url as it was.
     */
    public  String                  type;
    /**
     * Tab index from the "position" argument, used only as the tag set in onViewToSetTag.
     */
    public  int                     position;
    public  Bundle                  bundle    = new Bundle();
    public  String                  url;
    /**
     * Number of blocks appended by loadMore since the last initData. It is reset to 0 by initData,
     * raised before each loadMore request and lowered again if that request fails.
     */
    public  int                     page;
    public int                      pageSize = 50;
    /**
     * Rows currently shown. After a successful initData it is the list object from the parsed
     * reply, and loadMore appends into it. Item clicks index into it by adapter position, so it
     * must stay in step with the adapter.
     */
    public  List<RakingListBean.GeeklistBean> geeklist  =new ArrayList<>();
    public AlertDialog               dialog;
    /**
     * True only between a pull-to-refresh gesture and the reply to its request. This means the
     * spoken "refresh done" notice is given for user refreshes, and not for reloads such as the
     * one after a follow.
     */
    public  boolean                 mRefreshing = false;

    public static RakingListfragment newInstance() {
        return new RakingListfragment();
    }


    @Override
    public int bindingView() {
        return R.layout.rakinglistfragment;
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
    public void initView() {
        // Arguments are optional; without them position stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            position = bundle.getInt("position");
        }
        recyclerView = (RecyclerView) $(R.id.raking_list_recycleview);
        refreshLayout = (SmartRefreshLayout) $(R.id.raking_list_refresh);
        emptyImage = (ImageView) $(R.id.rank_empty);
        rankTopLayout = (RelativeLayout) $(R.id.rank_top_layout);
        emptyImage.setVisibility(View.GONE);
        rankTopLayout.setVisibility(View.VISIBLE);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRefreshing = true;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    @Override
    public void initData() {
        //刷新排行榜数据
        if (ActivityStateUtils.isActivityDestroyed(mActivity)) return;
        // The first page always starts at offset 0 and resets the loadMore counter, so a refresh
        // drops every appended block.
        page = 0;
        switch (type) {
            case "mounth":
                url = UrlHelper.buildUrl(mContext, "getgeeklist") + "&length=" + pageSize + "&start=" + (page) + "&type=1";
                break;
            case "all":
                url = UrlHelper.buildUrl(mContext, "getgeeklist") + "&length=" + pageSize + "&start=" + (page) + "&type=2";
                break;
            case "year":
                url = UrlHelper.buildUrl(mContext, "getgeeklist") + "&length=" + pageSize + "&start=" + (page) + "&type=3";
                break;
        }
        RequestFactory.get(url).tag(this).execute(new JsonCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
            String json = response.body();
            RakingListBean bean = JsonUtils.fromJson(json, RakingListBean.class);
            if (refreshLayout != null) {
                // Announces completion to accessibility services by setting a description and
                // sending a hover event, then clears the flag so later loads stay silent.
                if (mRefreshing) {
                    refreshLayout.setContentDescription("刷新完成");
                    refreshLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                    mRefreshing = false;
                }
                stopSmart(refreshLayout);
            }
            // Cleared before the null check, so a reply without a list also empties the old rows.
            geeklist.clear();
            if (bean.getGeeklist() != null) {
                geeklist = bean.getGeeklist();
                emptyImage.setVisibility(View.GONE);
                rankTopLayout.setVisibility(View.VISIBLE);
                // The adapter, layout manager and RecyclerView are set up once, on the first reply
                // that has a list; later replies only swap the data.
                if (adapter == null) {
                    adapter = new RakingListAdapter(R.layout.rakinglis_item, geeklist);
                    adapter.setTagUICallback(getTagForUICallback());
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setNewData(geeklist);
                    adapter.notifyDataSetChanged();
                }
                // The child-click listener is set again on every load. It reads the geeklist field
                // at click time, so it indexes the current rows.
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.rank_guanzhu:
                                followUser(geeklist.get(position).getUid());
                                break;
                            case R.id.rank_guanzhu_center:
                                followUser(geeklist.get(position).getUid());
                                break;
                            case R.id.user_img:
                                // Avatar taps on the first row (position 0) open nothing. Taps on
                                // other rows open that user's profile, whose uid must parse as an
                                // int.
                                if (position != 0) {
                                    mActivity.startActivity(HisCenterActivity.createIntent(mActivity, Integer.parseInt(geeklist.get(position).getUid())));
                                }
                                break;
                        }
                    }
                });
            } else {
                emptyImage.setVisibility(View.VISIBLE);
                rankTopLayout.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // Posted after every successful first-page reply, empty or not, so RakingTabFragment
            // can show its content once any tab has loaded.
            Event event = new Event(1000100);
            BusFactory.getBus().post(event);
            }
            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                mRefreshing = false;
                if (refreshLayout != null) {
                    stopSmart(refreshLayout);
                }
            }
        });
    }

    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onDestroy() {
        // Nothing is released if no list was ever loaded, since the adapter is only created on a
        // successful reply.
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onViewToSetTag(View view) {
        // A null view is ignored; otherwise the view is tagged with this tab's index.
        if (view == null) {
            return;
        }
        view.setTag(position);
    }

    public void loadMore() {
        // 计算下一页的起始位置
        switch (type) {
            case "mounth":
                // With pageSize 50, the first call asks for start 51 (50 + 50*0 + 1) and then sets
                // page to 1. The next call asks for 101, then 151, and so on.
                url = UrlHelper.buildUrl(mContext, "getgeeklist") + "&length=" + pageSize + "&start=" + (pageSize + pageSize * page + 1) + "&type=1";
                break;
            case "all":
                url = UrlHelper.buildUrl(mContext, "getgeeklist") + "&length=" + pageSize + "&start=" + (pageSize + pageSize * page + 1) + "&type=2";
                break;
            case "year":
                url = UrlHelper.buildUrl(mContext, "getgeeklist") + "&length=" + pageSize + "&start=" + (pageSize + pageSize * page + 1) + "&type=3";
                break;
        }
        // Raised before the request so the next block's offset is ready; onError undoes it.
        page++;
        RequestFactory.get(url).tag(this).execute(new JsonCallback<String>() {

            @Override
            public void onSuccess(HttpResponse<String> response) {
                {
                    String json = response.body();
                    if (refreshLayout != null) {
                        stopSmart(refreshLayout);
                    }
                    RakingListBean bean = JsonUtils.fromJson(json, RakingListBean.class);
                    // A reply with no list means there are no more rows, so nothing is appended.
                    if (bean.getGeeklist() == null) {
                        ToastUtils.show(R.string.no_more_data);
                    } else {
                        // Rows are added to geeklist in place, and then the whole list is handed
                        // to the adapter again. If initData has not created the adapter yet, the
                        // rows are kept but not shown.
                        for (int i = 0; i < bean.getGeeklist().size(); i++) {
                            geeklist.add(bean.getGeeklist().get(i));
                        }
                        if (geeklist != null) {
                            if (adapter != null) {
                                adapter.setNewData(geeklist);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                ToastUtils.show(R.string.load_photolist_error);
                // Undoes the increment so a retry requests the same start. For example, a failed
                // second block leaves page at 1, and the next try again asks for 101.
                page--;
                if (refreshLayout != null) {
                    stopSmart(refreshLayout);
                }
            }
        });
    }

    /**
     * Sends a follow request for uid. Result 0 reloads the list and may offer the push-notice
     * dialog. RESULT_CODE_FOLLOW_SELF_ERROR means following oneself and RESULT_CODE_FOLLOWED means
     * already followed. For any other code the server's resultmsg is shown.
     */
    public final void followUser(final String uid) {
        if(ActivityStateUtils.isActivityDestroyed(mActivity)) return ;
        RequestFactory.get(ServerUrls.buildDefaultInterfaceUrl("addfollow") + "&uid=" + uid).tag(this).execute(new JsonCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // getResult gives -1 for a reply that is not JSON or lacks result, and that case
                // falls through to the last branch.
                int result = getResult(response.body());
                if (result == 0) {
                    // A successful follow reloads the first page, so the rows are fetched again
                    // and any appended blocks are dropped.
                    initData();
                    ToastUtils.show(R.string.msg_follow_add_success);

                    // 是否提示推送提醒
                    if (PushTokenManager.isPushOn()) {
                        return;
                    }

                    DialogUtils.show(FocusUserSettingDialog.createWithoutCallback(mActivity, "follow_setting"));
                } else if (result == ConstanceResultCode.RESULT_CODE_FOLLOW_SELF_ERROR) {
                    ToastUtils.show(R.string.msg_follow_self_error);
                } else if (result == ConstanceResultCode.RESULT_CODE_FOLLOWED) {
                    ToastUtils.show(R.string.msg_followed_error);
                } else {
                    // Shows the server's resultmsg, which is empty when absent. If the body is not
                    // JSON, a generic failure text is shown instead.
                    try {
                        ToastUtils.showText(new JSONObject(response.body()).optString("resultmsg"));
                    } catch (JSONException e) {
                        ToastUtils.showText(mContext.getString(R.string.text_follow_shibai));
                    }
                }
            }
        });
    }
    /**
     * Reads the integer result field, returning -1 both when the field is missing and when the
     * JSON cannot be parsed.
     */
    public static int getResult(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return object.optInt("result", -1);
        } catch (JSONException e) {
            return -1;
        }
    }
}
