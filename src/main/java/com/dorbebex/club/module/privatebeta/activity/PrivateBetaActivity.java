/*
 * Shows a paged list of beta-test threads fetched from the server, with pull-to-refresh,
 * load-more, a sign-up button and an entry to the user's own beta tests. refreshThreads requests
 * the first page and replaces the shared threads list, while loadThreads requests later pages and
 * appends the items that are not already in it. Both post bus event 10081, and onBusEvent reacts
 * by creating or updating the adapter and revealing the list. The refresh response also supplies
 * the running-activity count and a feedback forum's name and id. These fill an intro text whose
 * forum name is a clickable span that opens that forum.
 */
package com.dorbebex.club.module.privatebeta.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.privatebeta.bean.PrivateBetaBean;
import com.dorbebex.club.module.privatebeta.bean.PrivateListBean;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ViewTextUtils;
import unnamed.RefreshLayout;
import unnamed.JsonCallback;
import unnamed.ResourceUtils;
import unnamed.Keep;
import unnamed.ActivityStateUtils;
import com.dorbebex.club.ServerUrls;
import unnamed.TabStateStore;
import unnamed.ToastUtils;
import unnamed.HttpResponse;
import unnamed.OnRefreshListener;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.OnLoadMoreListener;
import unnamed.ForumRequests;
import unnamed.Logger2;
import unnamed.UserSession;
import unnamed.NetworkUtils;
import unnamed.NonNull;
import com.dorbebex.club.module.privatebeta.adapter.PrivateBetaAdpter;
import unnamed.RequestFactory;
import unnamed.LoginNavigator;
import unnamed.GetRequestBuilder;
import unnamed.StringUtils;

@NBSInstrumented
public class PrivateBetaActivity extends BaseActivity {
    /**
     * Added to the offset of every load-more request; see loadThreads for the arithmetic.
     */
    public static final int defaultPageSize = 10;
    /**
     * Sent as the length of each request and used as the step between load-more offsets.
     */
    public static final int pageSize = 10;
    public NBSTraceUnit _nbs_trace;
    public Button signUpButton;
    public TextView introTextView;
    public TextView runActivityNumView;
    public SmartRefreshLayout smartRefreshLayout;
    public LinearLayout loadingLayout;
    public LinearLayout myPrivateLayout;
    public PrivateBetaBean privateBetaBean;
    public ListView listView;
    public PrivateBetaAdpter adapter;
    /**
     * Shared by both loaders, the adapter and the item click listener; refreshThreads may swap in
     * a new list object, while loadThreads appends to the current one.
     */
    public List<PrivateBetaBean.ThreadslistBean> threads = new ArrayList<>();
    /**
     * These three are filled from the refresh response and read later by onBusEvent,
     * updateIntroText and FeedbackClickSpan.
     */
    public String runActivityNum;
    public String feedbackName;
    public int feedbackFid;
    /**
     * Set to 0 by refreshThreads, incremented before each load-more request and decremented again
     * when that request fails.
     */
    public int pageIndex = 0;

    /**
     * Opts into bus events through the base class hook; the list only becomes visible when
     * onBusEvent receives the 10081 event that the loaders post.
     */
    @Override
    public boolean shouldRegisterBus() {
        return true;
    }

    @Override
    public void onBusEvent(Event event) {
        // 10081: thread list loaded
        if (event.getCode() == 10081) {
            runActivityNumView.setText(runActivityNum);
            // The first event builds the adapter with loadingLayout as its footer view; later
            // events only hand it the data again.
            if (adapter == null) {
                adapter = new PrivateBetaAdpter(getApplicationContext(), threads, R.layout.privatelistitem);
                adapter.setHost(getFooterView());
                listView.setAdapter(adapter);
            } else {
                // updateList is needed because refreshThreads may have replaced the threads
                // reference the adapter was built with.
                adapter.updateList(threads);
                adapter.notifyDataSetChanged();
            }
            // The listener is set again on every event, and it reads threads when the click
            // happens, so a position always maps into the current list.
            listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    // The thread id arrives as a string and is parsed to a long for the detail
                    // screen.
                    BlogDetailsActivity.openBlog(PrivateBetaActivity.this, Long.parseLong(threads.get(position).getTid()));
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
            listView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.privatebate;
    }

    @Override
    public void initViews() {
        // Starts the first page request; the views its callbacks use are looked up in initData2.
        refreshThreads();
    }

    @Override
    public String getTitleText() {
        // Reads the same "title" extra that createIntent stores.
        return getIntent().getStringExtra("title");
    }

    @Override
    public Toolbar createToolbar() {
        // Stores the toolbar in the inherited field as well as returning it.
        return toolbar = (Toolbar) findViewCached(R.id.toolbar);
    }

    @Override
    public void initData2() {
        TabStateStore.setPrivateFragment(false);
        introTextView = (TextView) findViewById(R.id.junptoprivatebeta);
        // Before the first response feedbackName is still unset, so the clickable part is empty;
        // the text is rebuilt when the refresh response arrives.
        updateIntroText();
        runActivityNumView = (TextView) findViewById(R.id.runactivitynum);
        myPrivateLayout = (LinearLayout) findViewById(R.id.my_private);
        myPrivateLayout.setOnClickListener(this);
        loadingLayout = (LinearLayout) findViewCached(R.id.ll_loading_progress_layout);
        listView = (ListView) findViewCached(R.id.private_recycleview);
        signUpButton = (Button) findViewCached(R.id.button_baoming);
        signUpButton.setOnClickListener(this);
        // Until the first response only the loading spinner is visible; the refresh layout is
        // revealed by refreshThreads' callbacks.
        loadingLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        smartRefreshLayout = (SmartRefreshLayout) findViewCached(R.id.heyshow_layout);
        smartRefreshLayout.setVisibility(View.GONE);
        // Pull-to-refresh restarts from the first page, and load-more fetches the next one.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshThreads();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadThreads();
            }
        });
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.button_baoming:
                // Both buttons need a logged-in user; otherwise they open the login flow instead.
                if (UserSession.isLoggedIn()) {
                    onSignUpClick();
                } else {
                    LoginNavigator.startLogin();
                }
                break;
            case R.id.my_private:
                if (UserSession.isLoggedIn()) {
                    MyPrivateBetaActivity.openMyPrivateBeta(this, getResources().getString(R.string.private_my_actionbar_title));
                } else {
                    LoginNavigator.startLogin();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 更新介绍文字
     */
    public final void updateIntroText() {
        // setText followed by two appends rebuilds the whole text, so repeated calls do not pile
        // up copies.
        introTextView.setText(ResourceUtils.getString(R.string.private_beta_second_huanying_text));
        introTextView.append(buildClickableFeedbackName());
        introTextView.append(ResourceUtils.getString(R.string.private_beta_second_jianyi_text));
        // Accessibility description: the visible text followed by a hint telling the user to
        // double-tap the forum name to open the forum details page.
        String activeDescribe = introTextView.getText() + "   单指双击版块名称：" + feedbackName + "跳转至版块详情页";
        introTextView.setContentDescription(activeDescribe);
        // A TextView needs link movement enabled before its ClickableSpan receives taps.
        ViewTextUtils.enableLinkMovement(introTextView);
    }


    /**
     * 创建意图
     */
    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, PrivateBetaActivity.class);
        // The key must match the one getTitleText reads.
        intent.putExtra("title", title);
        return intent;
    }

    public static void start(Activity activity, String title) {
        activity.startActivity(createIntent(activity, title));
    }

    /**
     * 刷新开启活动
     */
    public final void refreshThreads() {
        // Does nothing when the activity is finishing, so no request outlives the screen.
        if (ActivityStateUtils.isFinishing(this)) return;
        // When offline, shows a toast and stops any running refresh spinner without touching
        // pageIndex.
        if (!NetworkUtils.isConnected(getApplication())) {
            ToastUtils.show(R.string.net_no_available);
            if (null != smartRefreshLayout) {
                finishRefreshOnError(smartRefreshLayout);
            }
            return;
        }
        // Resets paging, so later load-more offsets count from the first page again.
        pageIndex = 0;
        String pageNumber = String.valueOf(pageIndex);
        // The first page is requested with length 10 and start 0.
        String url = ServerUrls.buildInterfaceUrl("getbetathreads", 9) + "&length=" + pageSize + "&start=" + pageNumber;
        ((GetRequestBuilder) RequestFactory.get(url).tag(this)).execute(new JsonCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String responseString = response.body();
                Logger2.info(responseString);
                // The spinner is swapped for the refresh layout even when the body is null.
                loadingLayout.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);
                if (responseString == null) {
                    return;
                }
                // Called on success as well, to stop the pull-to-refresh indicator.
                if (null != smartRefreshLayout) {
                    finishRefreshOnError(smartRefreshLayout);
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // The count and the forum fields are stored before updateIntroText rebuilds
                    // the clickable name from them.
                    runActivityNum = jsonObject.optString("runactivitynum");
                    JSONArray jsonArray = jsonObject.optJSONArray("threadslist");
                    feedbackName = jsonObject.optString("betafeedbackname");
                    feedbackFid = jsonObject.optInt("betafeedbackfid");
                    updateIntroText();
                    // A missing threadslist empties the list. A present but empty array leaves the
                    // old items in place, because the bean's list only replaces threads when it
                    // has entries.
                    if (null == jsonArray) {
                        threads.clear();
                    } else {
                        privateBetaBean = JsonUtils.fromJson(responseString, PrivateBetaBean.class);
                        if (!ListUtils.isEmpty(privateBetaBean.getThreadslist()))
                            threads = privateBetaBean.getThreadslist();
                    }
                    // Hands rendering to onBusEvent.
                    Event event = new Event(10081);
                    BusFactory.getBus().post(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                loadingLayout.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);
                if (null != smartRefreshLayout) {
                    finishRefreshOnError(smartRefreshLayout);
                }
                // A 403 gets its own message, and every other failure gets the generic one.
                if (response.code() == 403) {
                    ToastUtils.show(R.string.data_return_403);
                } else {
                    ToastUtils.show(R.string.data_failed_tips);
                }
            }
        });
    }

    public final void loadThreads() {
        if (ActivityStateUtils.isFinishing(this)) return;
        if (!NetworkUtils.isConnected(getApplication())) {
            ToastUtils.show(R.string.net_no_available);
            if (null != smartRefreshLayout) {
                finishRefreshOnError(smartRefreshLayout);
            }
            return;
        }
        int page = 1;
        /**每页显示阅读论坛活动数目*/
        int length = pageSize;
        // Offset is pageIndex * 10 + 10 + 1: the first load-more after a refresh asks for start
        // 11, the next for 21, then 31.
        String url = ServerUrls.buildDefaultInterfaceUrl("getbetathreads") + "&length=" + length + "&start=" + (pageIndex * pageSize + defaultPageSize + page);
        // Incremented before the request, so a second load-more fired before this one returns uses
        // the next offset; onError rolls it back.
        pageIndex++;
        ((GetRequestBuilder) RequestFactory.get(url).tag(this)).execute(new JsonCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String responseString = response.body();
                Logger2.debug(responseString);
                loadingLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                if (responseString == null) {
                    return;
                }
                privateBetaBean = JsonUtils.fromJson(responseString, PrivateBetaBean.class);
                List<PrivateBetaBean.ThreadslistBean> privateBetaBeanList = new ArrayList<>();
                // A null threadslist means no more pages: a toast is shown, the spinner stops and
                // no event is posted.
                if (privateBetaBean.getThreadslist() != null) {
                    privateBetaBeanList = privateBetaBean.getThreadslist();
                } else {
                    ToastUtils.show(R.string.no_more_data);
                    if (null != smartRefreshLayout) {
                        finishRefreshOnError(smartRefreshLayout);
                    }

                    return;
                }
                // Stays true when every returned item is null or already present; contains
                // compares items through the bean's equals.
                boolean isDuplicate = true;
                for (PrivateBetaBean.ThreadslistBean bean : privateBetaBeanList) {
                    if (!threads.contains(bean) && bean != null) {
                        threads.add(bean);
                        isDuplicate = false;
                    }
                }
                // When a whole non-empty page added nothing new and the list already has items, the next
                // page is requested straight away. pageIndex has already moved forward, so that
                // request uses the next offset.
                if (threads.size() != 0 && isDuplicate && !privateBetaBeanList.isEmpty()) {
                    loadThreads();
                }
                if (null != smartRefreshLayout) {
                    finishRefreshOnError(smartRefreshLayout);
                }
                // Posts 10081 so onBusEvent pushes the appended items to the adapter.
                Event event = new Event(10081);
                BusFactory.getBus().post(event);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                if (null != smartRefreshLayout) {
                    finishRefreshOnError(smartRefreshLayout);
                }
                if (response.code() == 403) {
                    ToastUtils.show(R.string.data_return_403);
                } else {
                    ToastUtils.show(R.string.data_failed_tips);
                }
                // Undoes the increment so the next load-more retries the same offset.
                pageIndex--;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the base setup is included in it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The window style is applied only on Android 10 (API 29) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.applyWindowStyle(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        // Each lifecycle override brackets its super call with the monitoring agent's begin and
        // end hooks.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


    public void onSignUpClick() {
        // Asks the server which betas are open for sign-up before opening the chooser.
        ForumRequests.getBetas(this, new JsonCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String responseString = response.body();
                if (responseString == null) {
                    return;
                }
                // 解析JSON字符串
                Logger2.debug(responseString);
                PrivateListBean privateListBean = JsonUtils.fromJson(responseString, PrivateListBean.class);

                // With betas available, their list is passed to the chooser screen; otherwise the
                // server's result message is shown as a toast.
                if (privateListBean.isHasbeta()) {
                    PrivateBetaListActivity.start(PrivateBetaActivity.this, getResources().getString(R.string.private_chose_actionbar_title), privateListBean.getBetas());
                } else {
                    ToastUtils.showText(privateListBean.getResultmsg());
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                // Also stops the list's refresh spinner, though this request did not start it.
                if (null != smartRefreshLayout) {
                    finishRefreshOnError(smartRefreshLayout);
                }
                if (response.code() == 403) {
                    ToastUtils.show(R.string.data_return_403);
                } else {
                    ToastUtils.show(R.string.data_failed_tips);
                }
            }
        });
    }

    @NBSInstrumented
    public class FeedbackClickSpan extends ClickableSpan {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // optInt yields 0 when the response has no id, and in that case the fixed id written
            // here is used and kept in the field.
            if (feedbackFid == 0) {
                feedbackFid = 4149;
            }
            PrivateBetaActivity.this.startActivity(ForumPlateDetailsActivity.createIntent(feedbackFid, feedbackName));
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the name in blue without an underline.
            ds.setUnderlineText(false);
            ds.setColor(ResourceUtils.getColor(R.color.tc_dn_blue_ff2));
        }
    }

    @Keep
    public final SpannableString buildClickableFeedbackName() {
        // A null or empty name gives an empty string, so the span covers zero characters and
        // nothing is clickable.
        CharSequence text = StringUtils.isEmpty(feedbackName) ? "" : feedbackName;
        SpannableString spannableString = new SpannableString(text);
        // The span covers the whole name; SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing over text
        // appended around it.
        spannableString.setSpan(new FeedbackClickSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /** The view under the list that shows while a page is loading. */
    public final View getFooterView() {
        return loadingLayout;
    }

    /** Ends the refresh or load-more of a request that failed, so the spinner stops. */
    public final void finishRefreshOnError(SmartRefreshLayout refreshLayout) {
        // Both calls are made because one helper serves the refresh and load-more paths, on
        // success as well as on failure.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
