/*
 * Shows the private betas the current user has signed up for in a pull-to-refresh list, with edit,
 * delete and cancel actions for each entry. refreshList fetches the first 20 entries and replaces
 * listItems, while loadMoreBetas appends later pages of 10 and skips entries already present. Both
 * loaders post bus event 1011, and onBusEvent answers it by binding listItems to the adapter and
 * wiring the item buttons. Those buttons either open the edit screen or show a confirmation dialog
 * whose positive button calls deleteBeta, which on success clears the list and triggers a refresh.
 */
package com.dorbebex.club.module.privatebeta.activity;

import com.dorbebex.club.ServerUrls;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.privatebeta.adapter.MyPrivateBetaAdapter;
import com.dorbebex.club.module.privatebeta.bean.MyPrivateBetaBean;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RefreshLayout;
import unnamed.JsonCallback;
import unnamed.ActivityStateUtils;
import unnamed.ConfigUtils;
import unnamed.ToastUtils;
import unnamed.HttpResponse;
import unnamed.OnRefreshListener;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.GetRequestBuilder;
import unnamed.Nullable;
import unnamed.Logger2;
import unnamed.UserSession;
import unnamed.PaddedAlertDialogBuilder;
import unnamed.NetworkUtils;
import unnamed.PostRequest;
import unnamed.NonNull;
import unnamed.RequestFactory;
import unnamed.OnLoadMoreListener;

/**
 * 文件名 ：我报名的私测
 */
public class MyPrivateBetaActivity extends BaseActivity {
    /**
     * Stays hidden until the first response arrives. Its pull-down and pull-up callbacks call
     * refreshList and loadMoreBetas, and autoRefresh on it is how the list reloads after a delete
     * or a matching activity result.
     */
    public SmartRefreshLayout refreshLayout;
    /**
     * Created on the first 1011 event; later events only hand it the current listItems and redraw.
     */
    public MyPrivateBetaAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Counts the load-more pages fetched since the last refresh. refreshList resets it to 0,
     * loadMoreBetas increments it before its request, and a failed request decrements it again.
     */
    public int pageIndex = 0;
    /**
     * Shared by the loaders, the adapter and the click handlers, which index it by adapter
     * position. refreshList replaces the reference with the server's list, while loadMoreBetas and
     * deleteBeta change it in place.
     */
    public List<MyPrivateBetaBean.ListBean> listItems = new ArrayList<>();
    public Bundle extras = new Bundle();
    /**
     * Page sizes: each load-more asks for 10 entries, and a refresh asks for 20.
     */
    public final static int LOAD_MORE_SIZE = 10;
    public final static int REFRESH_SIZE = 20;
    /**
     * Holds the most recently created delete or cancel dialog, so deleteBeta can close it once the
     * server confirms and onDestroy can dismiss it.
     */
    public Dialog confirmDialog;
    /**
     * Reused request body for deleteBeta; each call overwrites the "id" key.
     */
    public Map<String, String> params = new HashMap<>();
    /**
     * loadingLayout starts visible and is hidden by the first response; emptyLayout is shown only
     * when a refresh returns no entries.
     */
    public LinearLayout loadingLayout, emptyLayout;
    public PaddedAlertDialogBuilder dialogBuilder;
    /**
     * Holds the last response parsed by either loader.
     */
    public MyPrivateBetaBean betaBean;
    public View dialogView;
    public AlertDialog alertDialog;

    /**
     * Starts this screen; the title extra becomes the toolbar text through getTitleText.
     */
    public static void openMyPrivateBeta(Activity from, String title) {
        Intent intent = new Intent(from, MyPrivateBetaActivity.class);
        intent.putExtra("title", title);
        from.startActivity(intent);
    }

    /**
     * Returning true opts this screen into the event bus. onBusEvent relies on this to receive the
     * 1011 event that the loaders post.
     */
    @Override
    public boolean shouldRegisterBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mypribatebetaactivity;
    }

    @Override
    public String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public Toolbar createToolbar() {
        toolbar = (Toolbar) findViewCached(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void initViews() {
        // Starts the first page load; its callbacks swap the loading layout for the list.
        refreshList();
    }

    @Override
    public void initData2() {
        recyclerView = (RecyclerView) findViewCached(R.id.my_privatebeta_list);

        loadingLayout = (LinearLayout) findViewCached(R.id.ll_loading_progress_layout);
        // Starts in a loading state: the spinner is shown, and both the list and the empty view
        // stay hidden until a response decides which one to show.
        loadingLayout.setVisibility(View.VISIBLE);

        refreshLayout = (SmartRefreshLayout) findViewCached(R.id.smartrefresh_layout);

        emptyLayout = (LinearLayout) findViewCached(R.id.my_private_beta_empty);
        emptyLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);

        // Pulling down reloads from the start; pulling up appends the next page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreBetas();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
    }

    //上啦加载，获取信息
    public final void loadMoreBetas() {
        // Sends no request once ActivityStateUtils reports the activity as invalid.
        if (ActivityStateUtils.isInvalid(this)) {
            return;
        }
        // With no network, the pull-up indicator is finished at once so it does not keep spinning,
        // and pageIndex stays unchanged.
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            ToastUtils.show(R.string.net_no_available);
            if (refreshLayout != null) {
                refreshFinish(refreshLayout);
            }
            return;
        }
        // The offset skips the 20 entries of the first page plus each earlier load-more page. For
        // example, pageIndex 0 asks for 10 entries at start 21, and pageIndex 1 asks at start 31.
        String url = ServerUrls.buildInterfaceUrl("mybetas", 9) + "&length=" +
                LOAD_MORE_SIZE + "&start=" + (REFRESH_SIZE + (pageIndex * LOAD_MORE_SIZE) + 1);//20+10*page+1
        // Advanced before the response arrives so the next call targets the following page;
        // onError steps it back so a failed page is asked for again.
        pageIndex++;
        ((GetRequestBuilder) RequestFactory.get(url).tag(this)).execute(new JsonCallback<String>() {
            @Override
            public void onError(HttpResponse<String> httpResponse) {
                if (refreshLayout != null) {
                    refreshFinish(refreshLayout);
                }
                // Even a failed load ends the initial loading state and reveals the list
                // container.
                loadingLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                pageIndex--;
                super.onError(httpResponse);
            }

            @Override
            public void onSuccess(HttpResponse<String> httpResponse) {
                String response = httpResponse.body();
                Logger2.log(response);
                loadingLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                if (response == null) {
                    return;
                }
                betaBean = JsonUtils.fromJson(response, MyPrivateBetaBean.class);
                List<MyPrivateBetaBean.ListBean> listItemTemps = new ArrayList<>();
                // An empty page is treated as the end of the list. A no-more-data toast is shown
                // and no event is posted, so the adapter is not rebound.
                if (ListUtils.isEmpty(betaBean.getList())) {
                    ToastUtils.show(R.string.no_more_data);
                    if (refreshLayout != null) {
                        refreshFinish(refreshLayout);
                    }
                    return;
                }
                //获取到Item
                listItemTemps = betaBean.getList();
                // Only entries that are non-null and not already in listItems (as judged by
                // List.contains) are appended. noNewItem stays true only if every entry on the
                // page was skipped.
                boolean noNewItem = true;
                for (int i = 0, len = listItemTemps.size(); i < len; i++) {
                    MyPrivateBetaBean.ListBean listBean = listItemTemps.get(i);
                    if (!listItems.contains(listBean) && listBean != null) {
                        //处理数据集
                        listItems.add(listBean);
                        noNewItem = false;
                    }
                }
                // While listItems is still empty, no follow-up page is requested.
                if (listItems.size() == 0)
                    noNewItem = false;
                // 本页全部重复时继续加载下一页
                if (noNewItem) {
                    // When the whole page repeated existing entries, the next page is fetched at
                    // once. pageIndex has already advanced, so a duplicate page at start 21 leads
                    // to a request at start 31. This chain ends when a page adds something, comes
                    // back empty, or fails.
                    loadMoreBetas();
                }
                if (refreshLayout != null) {
                    refreshFinish(refreshLayout);
                }
                // Makes onBusEvent rebind the adapter to listItems, even while a follow-up page
                // request is still running.
                Event event = new Event(1011);
                BusFactory.getBus().post(event);
            }
        });
    }

    ///////////////////////删除测试///////////////////////////
    @Override
    public void onBusEvent(Event event) {
        // Only code 1011 is handled; other event codes are ignored.
        switch (event.getCode()) {
            // 列表数据已更新
            case 1011:
                // Shows the list and hides the empty view, undoing the state set when a refresh
                // returned nothing.
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                // The first event creates the adapter with a vertical layout manager. Later events
                // pass the current listItems reference through setNewData, because refreshList may
                // have replaced it.
                if (adapter == null) {
                    adapter = new MyPrivateBetaAdapter(R.layout.myprivatebataitem, listItems);
                    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setNewData(listItems);
                    adapter.notifyDataSetChanged();
                }
                // The listener is installed again on every 1011 event. It reads the listItems
                // field at click time, so position must index the list the adapter is showing.
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                        switch (view.getId()) {//item里面包含的所有View
                            case R.id.my_private_item_changed:
                                // The status is parsed as an integer. Status 0 opens the sign-up
                                // edit screen for that entry's id, and any other value asks to
                                // delete the entry. A non-numeric status throws
                                // NumberFormatException here.
                                if (Integer.parseInt(listItems.get(position).getStatus()) == 0) {
                                    PrivateBetaBaoMingEditActivity.startForResult(MyPrivateBetaActivity.this,
                                            getResources().getString(R.string.private_baoming_actionbar_title),
                                            "", true, listItems.get(position).getId());
                                } else {
                                    dialogBuilder = new PaddedAlertDialogBuilder(MyPrivateBetaActivity.this);
                                    LayoutInflater inflater = LayoutInflater.from(MyPrivateBetaActivity.this);
                                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    // The delete dialog keeps the layout's own text; only the
                                    // cancel case below replaces it.
                                    dialogView = inflater.inflate(R.layout.mydelete_dialog, null);
                                    dialogView.setLayoutParams(layoutParams);
                                    dialogBuilder.setView(dialogView);

                                    /* 逻辑按钮:确定/取消*/
                                    dialogBuilder.setNegativeButton(getResources().
                                            getString(R.string.private_baoming_delete_dialog_baoliu), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    // Confirming calls deleteBeta with the "delmybeta" interface.
                                    // The dialog stays open unless the server reports success.
                                    dialogBuilder.setPositiveButton(getResources().
                                            getString(R.string.private_baoming_delete_dialog_delete), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //发送删除
                                            deleteBeta(listItems.get(position).getId(), "delmybeta");
                                        }
                                    });


                                    confirmDialog = dialogBuilder.create();
                                    if (!confirmDialog.isShowing()) {
                                        confirmDialog.show();
                                    }
                                }
                                break;

                            // Cancelling a sign-up reuses the delete dialog layout but sets its
                            // own message and button labels.
                            case R.id.my_private_item_cancle:
                                //预置文本
                                dialogBuilder = new PaddedAlertDialogBuilder(MyPrivateBetaActivity.this);
                                LayoutInflater inflater = LayoutInflater.from(MyPrivateBetaActivity.this);
                                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                dialogView = inflater.inflate(R.layout.mydelete_dialog, null);
                                dialogView.setLayoutParams(layoutParams);
                                ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getResources().
                                        getString(R.string.private_baoming_cancle_dialog_title));
                                dialogBuilder.setView(dialogView);

                                //逻辑按钮:确定/取消
                                dialogBuilder.setNegativeButton(getResources().
                                        getString(R.string.private_baoming_cancle_dialog_baoliu), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                dialogBuilder.setPositiveButton(getResources().
                                        getString(R.string.private_baoming_cancle_dialog_quxiao), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //发送取消
                                        if (listItems.get(position).getId().equals("0")) {
                                            dialog.dismiss();
                                        } else {
                                            deleteBeta(listItems.get(position).getId(), "delectbeta");
                                        }
                                    }
                                });


                                confirmDialog = dialogBuilder.create();
                                confirmDialog.show();

                                break;

                        }
                    }
                });
                break;
        }
    }


    /**
     * Sends the entry id as the JSON body {"id": id} to the interface named by type. On result
     * "0000" it shows the server message, closes confirmDialog, empties listItems and calls
     * autoRefresh on the layout, whose refresh listener calls refreshList. Any other result only
     * shows the server message. confirmDialog must already hold the dialog that triggered the
     * call.
     */
    public final void deleteBeta(String id, String type) {
        if (ActivityStateUtils.isInvalid(this)) {
            return;
        }
        String url = ServerUrls.buildInterfaceUrl(type, 9);
        params.put("id", id);
        JSONObject paramsJson = new JSONObject(params);
        ((PostRequest) RequestFactory.post(url).tag(this)).jsonBody(paramsJson).execute(new JsonCallback<String>() {
            @Override
            public void onError(HttpResponse<String> httpResponse) {
                if (refreshLayout != null) {
                    refreshFinish(refreshLayout);
                }
                // A 403 gets its own message; every other failure shows the generic data-failed
                // tip.
                if (httpResponse.code() == 403) {
                    ToastUtils.show(R.string.data_return_403);
                } else {
                    ToastUtils.show(R.string.data_failed_tips);
                }
                super.onError(httpResponse);
            }

            @Override
            public void onSuccess(HttpResponse<String> httpResponse) {
                String response = httpResponse.body();
                Logger2.log(response);
                loadingLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                if (response == null) {
                    return;
                }
                // The refresh indicator is finished before the result is checked, so it stops on
                // both outcomes.
                if (refreshLayout != null) {
                    refreshFinish(refreshLayout);
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // The server marks success with result "0000". Any other value, including a
                    // missing one read as empty by optString, counts as failure, and its resultmsg
                    // is shown.
                    if (json.optString("result").equals("0000")) {
                        ToastUtils.showText(json.optString("resultmsg"));
                        confirmDialog.dismiss();
                        // Cleared before the refresh, so entries shown after a delete come only
                        // from the newly fetched first page.
                        listItems.clear();
                        refreshLayout.autoRefresh();
                    } else {
                        ToastUtils.showText(json.optString("resultmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //下拉刷新，获取信息

    public final void refreshList() {
        if (ActivityStateUtils.isInvalid(this)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            ToastUtils.show(R.string.net_no_available);
            if (refreshLayout != null) {
                refreshFinish(refreshLayout);
            }
            return;
        }
        // Resetting pageIndex here makes the next load-more start again right after the first
        // page, at start 21.
        pageIndex = 0;
        // A refresh always asks for the first 20 entries from offset 0.
        String url = ServerUrls.buildInterfaceUrl("mybetas", 9) + "&length=" +
                REFRESH_SIZE + "&start=" + pageIndex;
        ((GetRequestBuilder) RequestFactory.get(url).tag(this)).execute(new JsonCallback<String>() {
            @Override
            public void onError(HttpResponse<String> httpResponse) {
                // Even on failure, the loading layout is swapped for the list container so the
                // user can pull to retry.
                loadingLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                if (refreshLayout != null) {
                    refreshFinish(refreshLayout);
                }
                if (httpResponse.code() == 403) {
                    ToastUtils.show(R.string.data_return_403);
                } else {
                    ToastUtils.show(R.string.data_failed_tips);
                }
                super.onError(httpResponse);
            }

            @Override
            public void onSuccess(HttpResponse<String> httpResponse) {
                String response = httpResponse.body();
                Logger2.log(response);
                loadingLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                if (response == null) {
                    return;
                }
                if (refreshLayout != null) {
                    refreshFinish(refreshLayout);
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // Only result "0000" is parsed into beans. Other results show the server
                    // message and leave the current list untouched.
                    if (json.optString("result").equals("0000")) {
                        betaBean = JsonUtils.fromJson(response, MyPrivateBetaBean.class);
                        // A non-empty list replaces listItems and triggers rebinding through event
                        // 1011. An empty list hides the recycler and shows the empty view, leaving
                        // listItems as it was, which after a delete is the already cleared list.
                        if (!ListUtils.isEmpty(betaBean.getList())) {
                            listItems = betaBean.getList();
                            Event event = new Event(1011);
                            BusFactory.getBus().post(event);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.showText(json.optString("resultmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // Only request code 2 with result code 1111 reloads the list through autoRefresh; any
        // other result is ignored.
        switch (requestCode) {
            case 2:
                if (resultCode == 1111) {
                    refreshLayout.autoRefresh();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The UserSession window setup runs only on Android 10 (API level Q) and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.setupWindow(getWindow());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter, drops the builder, and dismisses any open dialog, so none of them
        // outlives the destroyed activity.
        if (adapter != null) {
            adapter.release();
        }
        dialogBuilder = null;
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }


}
