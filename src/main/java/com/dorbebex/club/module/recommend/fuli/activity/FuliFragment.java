/*
 * Shows a two-column grid of welfare items loaded from the server and reports each item click back
 * to the server. initData calls requestDetails, which parses the reply into welfareList and then
 * posts an event with code 10081 on the bus. receiveEvent picks up that event because useEventBus
 * opts in, and it builds the grid adapter or shows the empty layout. The requesting flag stops
 * overlapping loads. The dataLoaded flag stops reloads once a reply body has arrived, so
 * reconnects and tab revisits only retry after a failure.
 */
package com.dorbebex.club.module.recommend.fuli.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.recommend.base.SubTabClickRefreshChildFragment;
import com.dorbebex.club.module.recommend.fuli.adapter.FuliListAdapter;
import com.dorbebex.club.module.recommend.fuli.bean.FuliListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStateUtils;
import unnamed.ConfigStrings;
import unnamed.JsonCallback;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.ForumRequests;
import unnamed.PostRequest;
import unnamed.RecyclerClickHelper;
import unnamed.RequestFactory;
import unnamed.ServiceRouter;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * 福利列表fragment
 */

public class FuliFragment extends SubTabClickRefreshChildFragment {

    /**
     * Stays hidden (GONE) until receiveEvent finds a non-empty welfareList.
     */
    public RecyclerView recyclerView;
    /**
     * Last parsed reply; welfareList is taken from it.
     */
    public FuliListBean listBean;

    /**
     * Starts empty and is replaced by the reply's list; receiveEvent and the item click handler
     * both read it by position.
     */
    public List<FuliListBean.WelfarelistBean> welfareList = new ArrayList();

    //控制加载动画进度条显示，取消
    public LinearLayout loadingLayout;
    /**
     * Made visible only when the 10081 event arrives with an empty welfareList.
     */
    public LinearLayout emptyLayout;

    /**
     * One map shared by every clickWelfare call; its "id" entry is overwritten on each click
     * before being turned into the JSON body.
     */
    public Map<String, String> requestParams = new HashMap<>();

    /**
     * True from the start of requestDetails until onFinish; a second call in that window returns
     * at once.
     */
    public boolean requesting;

    /**
     * Set as soon as a non-null reply body arrives, even if the result code is non-zero or the
     * JSON fails to parse, so initData will not request again after that.
     */
    public boolean dataLoaded;



    public static FuliFragment newInstance() {
        FuliFragment fragment = new FuliFragment();

        return fragment;
    }

    @Override
    public int bindingView() {
        return R.layout.fulilist_activity;
    }

    @Override
    public void initView() {
        // Starts in the loading state: spinner shown, list and empty layout hidden until a reply
        // arrives.
        recyclerView = $(R.id.fuli_list_recycleview);
        //进度动画
        loadingLayout =  $(R.id.ll_loading_progress_layout);
        loadingLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyLayout = $(R.id.layout_empty);
        emptyLayout.setVisibility(View.GONE);
        //自定义title
        String title =mActivity.getIntent().getStringExtra("title");
        // An intent extra "title" replaces the action bar title, but only when it is non-empty and
        // an action bar exists.
        if (!StringUtils.isEmpty(title)) {
            if (mActionBar != null)  mActionBar.setTitle(title);
        }

        RecyclerClickHelper.attach(recyclerView);

    }


    @Override
    public void initData() {
        // Shared entry point for the first load, for network reconnects and for tab revisits; once
        // dataLoaded is true, none of these make a new request.
        if (this.dataLoaded == false) {
            requestDetails();
        }
    }

    @Override
    public void onNetConnected() {
        super.onNetConnected();
        initData();
    }

    //刷新数据
    @Override
    public void onTabClickRefresh() {
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int initTitle() {
        return 0;
    }


    //福利条目点击请求
    public void clickWelfare(String id) {

        // Reports a tapped item to the URL stored under the config key "welfareclick", with a JSON
        // body {"id": id}; it gives up silently if the activity is already finished.
        if (ActivityStateUtils.isFinished(mActivity)) return;
        String welfareclick = ConfigStrings.getConfigValue(mContext, "welfareclick");

        requestParams.put("id", id);

        JSONObject jsonParams = new JSONObject(requestParams);


        // The request is tagged with this fragment.
        final PostRequest request = (PostRequest) RequestFactory.post(welfareclick).setTag(this);
            request.setJsonBody(jsonParams);

        request.execute(new JsonCallback<String>() {

            @Override
            public void onError(HttpResponse<String> response) {
                //请求失败提示
                if (response.getCode() == 403) {
                    ToastUtils.showToast(R.string.data_return_403);
                } else {
                    ToastUtils.showToast(R.string.data_failed_tips);
                }

            }


            @Override
            public void onSuccess(HttpResponse<String> response) {
                //获取数据
                String body = response.getBody();
                Logger2.debug(body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // Here success means the string "0000" in "result", whereas requestDetails
                    // reads "result" as an int and expects 0.
                    boolean success = jsonObject.optString("result").equals("0000");
                    if (!success) {
                        String resultMsg = jsonObject.optString("resultmsg");
                        ToastUtils.showToast(resultMsg);}
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }


    @Override
    public void receiveEvent(Event event) {
        // Network connect and disconnect events go to the base handling; 10081 is the event
        // requestDetails posts after a successful reply.
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_NETWORK_CONNECT:
            case CommonEvent.EventCode.CODE_NETWORK_DISCONNECT:
                receiveNetEvent(event);
                break;
             case 10081:
                    // A new adapter and two-column GridLayoutManager are created each time the
                    // event arrives, so a repeat event rebuilds the grid from the current
                    // welfareList.
                    if (welfareList.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        FuliListAdapter    adapter = new FuliListAdapter(R.layout.fuli_list_item,welfareList);
                        adapter.setTagUICallback(getTagForUICallback());
                        adapter.setSizeCallback(getSizeCallback());
                        recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The click is reported to the server first, then the item bean is
                                // handed to ServiceRouter for navigation.
                                clickWelfare(welfareList.get(position).getId());
                                ServiceRouter.navigate(mActivity, welfareList.get(position));
                            }

                        });
                    } else {
                        // Covers both an empty "welfarelist" array and a reply with no such array.
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    break;
            default:
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        // Returning true is what lets the 10081 event reach receiveEvent.
        return true;
    }

    //详情页
    public void requestDetails() {
        // Ignore calls while a load is in flight; onFinish clears the flag.
        if (requesting == true) return;
        requesting = (true);

        ForumRequests.getWelfare(this, "details", new JsonCallback<String>(  ) {
            @Override
            public void onError(HttpResponse<String> response) {
                // On error the spinner is hidden, but neither the list nor the empty layout is
                // shown, and dataLoaded stays false so the next initData retries.
                super.onError(response);
                //进度条消失
                loadingLayout.setVisibility(View.GONE);
                //数据请求失败
                if (response.getCode() == 403) {
                    ToastUtils.showToast(R.string.data_return_403);
                } else {
                    ToastUtils.showToast(R.string.data_failed_tips);
                }
            }

            @Override
            public void onFinish() {
          // Runs after both success and error, which reopens requestDetails for the next call.
          super.onFinish();
            requesting =(false);
        }

            @Override
            public void onSuccess(HttpResponse<String> response) {
            //获取数据
            final String body = response.getBody();
            // A null body returns early: the spinner stays visible and dataLoaded stays false.
            if (body == null) return;
            dataLoaded =(true);
            loadingLayout.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(body);
                // A missing or non-numeric "result" becomes -1 and falls into the toast branch
                // below.
                int resultCode = jsonObject.optInt("result", -1);
                if (resultCode == 0) {
                    // When the array is missing, welfareList keeps its previous value (empty on
                    // first load), and the same event is posted so the empty layout appears.
                    if (jsonObject.optJSONArray("welfarelist") != null) {
                        // The whole body is parsed again into the bean; only its welfare list is
                        // used for display.
                        listBean = JsonUtils.fromJson(body,FuliListBean.class);
                        welfareList = listBean.getWelfarelist();
                        Event<Integer> event = new Event<>(10081);
                        BusFactory.getBus().post(event);
                        } else {

                        Event<Integer> event = new Event<>(10081);
                        BusFactory.getBus().post(event);
                    }
                } else {
                    // Non-zero result: only the server's "resultmsg" is toasted, no event is
                    // posted, and the list and empty layout both stay hidden.
                    String resultMsg = jsonObject.optString("resultmsg");
                    ToastUtils.showToast(resultMsg);}
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        });
    }



    @Override
    public void onVisibilityChanged(boolean isSameTab, int coolRePosition, boolean isFocusPage) {
        // Only a revisit of this same tab triggers a load, and only if nothing has been loaded
        // yet.
        if (isSameTab) {
            initData();
        }
    }

    @Override
    public void onRootViewSizeChanged(int w, int h, int oldw, int oldh) {
        // Rebinding every cell makes FuliListAdapter recompute the image sizes from the new window
        // width.
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

}
