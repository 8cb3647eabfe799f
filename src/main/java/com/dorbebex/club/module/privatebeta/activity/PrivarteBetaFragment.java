/*
 * Shows a paged list of beta-test threads from the "getbetathreads" interface, together with a
 * count of running activities, a sign-up button, a "my beta" entry and a clickable link to a
 * feedback forum board. requestFirstPage loads the first ten threads and may replace
 * threadslistBeansList, while requestNextPage appends threads not already present. Both post an
 * event with code 10081, and receiveEvent reacts to it by binding the shared list to the adapter
 * and showing the list view. The loading flag stops first-page requests from overlapping, and
 * dataLoaded turns initData into a no-op after the first non-null response body. The sign-up and
 * "my beta" clicks need a logged-in session and otherwise go to the login screen.
 */
package com.dorbebex.club.module.privatebeta.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.privatebeta.bean.PrivateBetaBean;
import com.dorbebex.club.module.privatebeta.bean.PrivateListBean;
import com.dorbebex.club.module.recommend.base.SubTabClickRefreshChildFragment;
import com.dorbebex.club.module.recommend.base.TabClickRefreshChildFragment;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ViewTextUtils;
import unnamed.RefreshLayout;
import unnamed.JsonCallback;
import unnamed.RefreshState;
import unnamed.ResourceUtils;
import unnamed.Keep;
import unnamed.ActivityStateUtils;
import com.dorbebex.club.ServerUrls;
import unnamed.TabStateStore;
import unnamed.ToastUtils;
import unnamed.HttpResponse;
import unnamed.OnRefreshListener;
import unnamed.OnLoadMoreListener;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.RequestFactory;
import unnamed.ForumRequests;
import unnamed.Logger2;
import unnamed.UserSession;
import unnamed.NetworkUtils;
import com.dorbebex.club.module.privatebeta.adapter.PrivateBetaAdpter;
import unnamed.LoginNavigator;
import unnamed.NonNull;

public class PrivarteBetaFragment extends SubTabClickRefreshChildFragment {

    /**
     * Visible from initView until the first response of either request arrives, and hidden again
     * by receiveEvent.
     */
    public LinearLayout loadingLayout;

    public ListView listView;

    public PrivateBetaAdpter adapter;

    /**
     * True from the start of a first-page request until its onFinish; requestNextPage neither
     * reads nor sets it, so next-page loads can overlap a first-page load.
     */
    public boolean loading;

    /**
     * Reset to 0 by requestFirstPage, increased before each next-page request is sent, and
     * decreased again when that request fails.
     */
    public int pageIndex = 0;

    /**
     * PAGE_LIMIT multiplies pageIndex to form the start offset, and PAGE_SIZE is both the length
     * parameter and an extra offset for next pages; both are 10.
     */
    public static final int PAGE_LIMIT = 10;

    public static final int PAGE_SIZE = 10;

    /**
     * The adapter receives this same reference. A first page can swap in a new list object, while
     * a next page appends to the existing one in place.
     */
    public List<PrivateBetaBean.ThreadslistBean> threadslistBeansList = new ArrayList<>();

    public TextView runActivityNumView;

    public TextView jumpTextView;

    /**
     * Raw string from the "runactivitynum" field of the first-page response; it reaches
     * runActivityNumView only when receiveEvent runs.
     */
    public String runActivityNum;

    public LinearLayout myPrivateLayout;

    public Button signUpButton;

    /**
     * Set once a first-page response has a non-null body. After that, initData skips loading on
     * tab selection and reconnects, but pull-to-refresh still calls requestFirstPage directly.
     */
    public boolean dataLoaded;

    /**
     * Holds the last parsed response from either request; createFeedbackSpan reads the feedback
     * board name from it.
     */
    public PrivateBetaBean privateBetaBean;

    /**
     * Forum id opened by the feedback link. It stays 0 until a first page arrives that contains a
     * threadslist array.
     */
    public int feedbackFid;

    public String feedbackName;

    /**
     * Draws the feedback name in the blue resource colour with no underline, and opens the forum
     * plate details for feedbackFid when tapped.
     */
    @NBSInstrumented
    public class FeedbackLinkSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setColor(ResourceUtils.getColor(R.color.tc_dn_blue_ff2));
        }

        @Override
        public void onClick(View widget) {
            NBSActionInstrumentation.onClickEventEnter(widget, this);
            // When no id has arrived yet, the fixed 4149 is stored in the field, so later taps
            // reuse it without passing through this branch.
            if (feedbackFid == 0) {
                Log.i("TAG", "aaaaaaaaaaaaaaa" + feedbackFid);
                feedbackFid = 4149;
            }
            startActivity(ForumPlateDetailsActivity.createIntent(feedbackFid, feedbackName));
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    public Toolbar toolbar;

    /**
     * Kept hidden until the first response of the first-page request, so pull and load-more
     * gestures are only possible after that point.
     */
    public SmartRefreshLayout refreshLayout;


    /**
     * Passes -1 as the tab position.
     */
    public static PrivarteBetaFragment newInstance() {
        return newInstanceWithPosition(-1);
    }

    public static PrivarteBetaFragment newInstanceWithPosition(int position) {
        PrivarteBetaFragment privarteBetaFragment = new PrivarteBetaFragment();
        TabClickRefreshChildFragment.putPosition(privarteBetaFragment, position);
        return privarteBetaFragment;
    }

    @Keep
    public final SpannableString createFeedbackSpan() {
        String feedback = "";
        if (privateBetaBean != null && privateBetaBean.getBetafeedbackname() != null) {
            feedback = privateBetaBean.getBetafeedbackname();
        }
        SpannableString feedbackSpan = new SpannableString(feedback);
        feedbackSpan.setSpan(new FeedbackLinkSpan(), 0, feedback.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return feedbackSpan;
    }

    @Override
    public int bindingView() {

        return R.layout.privatebate;
    }


    /**
     * Builds the text as welcome text, then the clickable feedback name, then suggestion text.
     * setText clears the earlier content first, so calling this again after data arrives does not
     * repeat the pieces.
     */
    public final void setupJumpText() {
        jumpTextView.setText(ResourceUtils.getString(R.string.private_beta_second_huanying_text));
        jumpTextView.append(createFeedbackSpan());

        jumpTextView.append(ResourceUtils.getString(R.string.private_beta_second_jianyi_text));
        ViewTextUtils.enableLinkMovement(jumpTextView);

    }


    /**
     * Loads only on selection; once dataLoaded is set, initData returns at once, so switching tabs
     * again does not trigger a new request.
     */
    @Override
    public void onVisibleChanged(boolean selected, int position, boolean reselected) {
        if (selected)
            initData();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    public void initView() {
        jumpTextView = $(R.id.junptoprivatebeta);
        // Runs before any data exists, so the feedback span is empty here. requestFirstPage calls
        // it again after parsing.
        setupJumpText();
        runActivityNumView = $(R.id.runactivitynum);

        myPrivateLayout = $(R.id.my_private);
        myPrivateLayout.setOnClickListener(this);
        loadingLayout = $(R.id.ll_loading_progress_layout);
        listView = $(R.id.private_recycleview);
        signUpButton = $(R.id.button_baoming);
        signUpButton.setOnClickListener(this);
        // Start state: loading indicator shown, list and refresh container hidden until the
        // network answers.
        loadingLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

        refreshLayout = $(R.id.heyshow_layout);
        refreshLayout.setVisibility(View.GONE);
        // A pull-down restarts from page 0 through requestFirstPage, and pulling up at the end
        // appends via requestNextPage.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PrivarteBetaFragment.this.requestFirstPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                PrivarteBetaFragment.this.requestNextPage();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabStateStore.setPrivateFragment(true);
    }

    @Override
    public void initActionBar() {
        // initToolbar as written returns null, so setSupportActionBar is skipped and the host
        // activity's existing action bar is the one configured below.
        if (initToolbar() != null) {
            if ((AppCompatActivity) getActivity() != null) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(initToolbar());
            }
        }
        if ((AppCompatActivity) getActivity() != null) {
            mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (mActionBar != null) {
                // The title comes from the host activity's intent extra "title"; when that extra
                // is absent, a null title is set.
                String title = getActivity().getIntent().getStringExtra("title");
                mActionBar.setTitle(title);
                mActionBar.setDisplayShowHomeEnabled(true);
                mActionBar.setDisplayHomeAsUpEnabled(true);
                mActionBar.setDisplayShowTitleEnabled(true);
            }
        }

    }

    @Override
    public Toolbar initToolbar() {
        // Hides the fragment's own toolbar and returns null, so the activity's bar is left in
        // place.
        toolbar = $(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        return null;
    }


    /**
     * Loads page 0 and replaces the thread data. The loading flag drops a second call while one is
     * in flight, and onFinish clears that flag again.
     */
    public final void requestFirstPage() {
        if (ActivityStateUtils.isFinished(this.mActivity)) {
            // 页面已经关闭时不再请求
            return;
        }

        // Offline: a toast is shown and the refresh animation is stopped so a pull does not keep
        // spinning; loading stays false, so a later retry is not blocked.
        if (!NetworkUtils.isAvailable(HwFansApplication.getAppContext())) {
            ToastUtils.showToast(R.string.net_no_available);
            if (refreshLayout != null) {
                stopSmart(refreshLayout);
            }

            return;
        }

        if (loading)
            return;

        loading = true;

        // With pageIndex 0 the query is length=10 and start=10*0=0.
        pageIndex = 0;

        // Only the first page asks for interface version 9. Next
        // pages use the default version.
        String url = ServerUrls.buildInterfaceUrl("getbetathreads", 9) + "&length=" + PAGE_SIZE + "&start=" + (PAGE_LIMIT * pageIndex);

        RequestFactory.get(url)
                .bindTag(this)
                .enqueue(new JsonCallback<String>() {

                    @Override
                    public void onSuccess(HttpResponse<String> data) {
                        String body = data.getBody();
                        Logger2.logLong(body);
                        // These visibility changes come before the null check, so a null body
                        // still hides the loader and reveals the refresh container, while the list
                        // stays hidden because no event is posted.
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        if (body == null) {
                            return;
                        }
                        dataLoaded = true;

                        if (refreshLayout != null) {
                            stopSmart(refreshLayout);
                        }

                        try {
                            JSONObject object = new JSONObject(body);

                            runActivityNum = object.optString("runactivitynum");
                            // Without a threadslist array, the list is cleared in place and the
                            // bean and feedback fields keep their earlier values. With the array,
                            // the whole body is parsed, and a non-empty list replaces the field's
                            // reference; an empty one leaves the old threads.
                            if (object.optJSONArray("threadslist") == null) {
                                threadslistBeansList.clear();
                            } else {
                                privateBetaBean = JsonUtils.fromJson(body, PrivateBetaBean.class);
                                feedbackFid = privateBetaBean.getBetafeedbackfid();
                                Log.i("TAG", "aaaaaaaaaaaaaaaaaaaa" + privateBetaBean.getBetafeedbackfid());
                                feedbackName = privateBetaBean.getBetafeedbackname();
                                Log.i("TAG", "aaaaaaaaaaaaaaaaaaaa" + privateBetaBean.getBetafeedbackname());
                                if (ListUtils.isEmpty(privateBetaBean.getThreadslist())) {
                                } else {
                                    threadslistBeansList = privateBetaBean.getThreadslist();
                                }
                            }
                            // receiveEvent picks up this code and hands the possibly new list to
                            // the adapter. setupJumpText is rerun so the newly parsed feedback
                            // name becomes the link text.
                            Event<Integer> event = new Event<>(10081);
                            BusFactory.getBus().post(event);
                            setupJumpText();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                        loadingLayout.setVisibility(View.GONE);
                        if (refreshLayout != null) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            stopSmart(refreshLayout);
                        }
                        // A 403 gets its own message; every other failure code shows the generic
                        // failure toast.
                        if (response.getCode() == 403) {
                            ToastUtils.showToast(R.string.data_return_403);
                        } else {
                            ToastUtils.showToast(R.string.data_failed_tips);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Clearing the flag here lets the next pull-to-refresh or initData call
                        // send a new first-page request.
                        loading = false;
                    }
                });
    }

    /**
     * Appends the next page of threads. It has no in-flight guard, and it relies on onError to
     * undo the pageIndex step when the request fails.
     */
    public final void requestNextPage() {
        if (ActivityStateUtils.isFinished(this.mActivity)) {
            return;
        }
        if (!NetworkUtils.isAvailable(mContext)) {
            ToastUtils.showToast(R.string.net_no_available);
            if (refreshLayout != null) {
                stopSmart(refreshLayout);
            }
            return;
        }
        // With pageIndex 0 this gives start=10*0+10+1=11; pageIndex then becomes 1, so the
        // following call asks for start=21.
        String url = ServerUrls.buildDefaultInterfaceUrl("getbetathreads") + "&length=" + PAGE_SIZE + "&start=" + (PAGE_LIMIT * pageIndex + PAGE_SIZE + 1);
        // Incremented before the request is sent; onError undoes this so a retry asks for the same
        // offset again.
        pageIndex++;
        RequestFactory.get(url)
                .bindTag(this)
                .enqueue(new JsonCallback<String>() {


                    @Override
                    public void onSuccess(HttpResponse<String> data) {
                        String body = data.getBody();
                        Logger2.log(body);
                        loadingLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        if (body == null) {
                            return;
                        }
                        // Overwrites the first-page bean, but feedbackFid and feedbackName keep
                        // their values because only requestFirstPage copies them.
                        privateBetaBean=JsonUtils.fromJson(body,PrivateBetaBean.class);
                        List<PrivateBetaBean.ThreadslistBean> listBeans=new ArrayList<>();
                        List<PrivateBetaBean.ThreadslistBean> list=privateBetaBean.getThreadslist();
                        // Each non-null thread not already in the list, compared with contains and
                        // so with the bean's equals, is appended. exist stays true only when every
                        // entry was already present or null.
                        if(privateBetaBean.getThreadslist()!=null&&!list.isEmpty()){
                            boolean exist=true;

                            for(int i=0,len=list.size();i<len;i++){
                                PrivateBetaBean.ThreadslistBean bean=list.get(i);
                                if(!threadslistBeansList.contains(bean)&&bean!=null){
                                    threadslistBeansList.add(bean);
                                    exist=false;
                                }
                            }
                            // 本页没有新数据时继续加载下一页
                            if(!(threadslistBeansList.size()==0)&&exist){
                                loadNextPage(PrivarteBetaFragment.this);
                            }
                        }else{
                            // Missing or empty page: a toast is shown, loading stops and the
                            // method returns before posting the event, so the adapter is not
                            // refreshed.
                            ToastUtils.showToast(R.string.no_more_data);
                            if (refreshLayout != null) {
                                stopRefreshWhenEmpty(PrivarteBetaFragment.this, refreshLayout);
                            }
                            return;
                        }
                        if (refreshLayout != null) {
                            stopRefreshAfterNextPage(PrivarteBetaFragment.this, refreshLayout);

                        }
                        // Posted after appending, so receiveEvent hands the grown list to the
                        // adapter.
                        Event<Integer> event=new Event<>(10081);
                        BusFactory.getBus().post(event);
                    }



                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                        if (refreshLayout != null) {
                            stopRefreshAfterError(PrivarteBetaFragment.this, refreshLayout);
                        }
                        if (response.getCode() == 403) {
                            ToastUtils.showToast(R.string.data_return_403);
                        } else {
                            ToastUtils.showToast(R.string.data_failed_tips);
                        }
                        // Restores the index advanced before the request, so the next load-more
                        // asks for the same offset.
                        pageIndex--;
                    }


                });
    }

    @Override
    public void onNetConnected() {
        // Reloads only when no first page has succeeded yet, because initData returns early once
        // dataLoaded is true.
        initData();
    }

    @Override
    public void receiveEvent(final Event event) {

        // Both page requests post code 10081; other event codes are ignored.
        if (event.getCode() == 10081) {

            runActivityNumView.setText(runActivityNum);

            // The adapter is created once with the current list reference. Later calls go through
            // setData because requestFirstPage may have replaced the list object.
            if (adapter == null) {
                adapter = new PrivateBetaAdpter(mContext, threadslistBeansList, R.layout.privatelistitem);
                adapter.setUiCallback(getTagForUICallback());
                adapter.setSizeCallback(getSizeCallback());
                listView.setAdapter(adapter);
            } else {
                adapter.setData(threadslistBeansList);
                adapter.notifyDataSetChanged();
            }
            // The listener is set again on every event and reads threadslistBeansList when tapped,
            // so it always sees the current list. A tid that is not a decimal number makes
            // Long.parseLong throw.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    BlogDetailsActivity.openBlog(getActivity(), Long.parseLong(threadslistBeansList.get(position).getTid()));
                    NBSActionInstrumentation.onItemClickExit();
                }
            });

            listView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.button_baoming:
                // Checking for beta qualification needs a logged-in user; anyone else is sent to
                // login instead.
                if (UserSession.isLoggedIn()) {
                    setupBetaQualification();
                } else {
                    LoginNavigator.navigateToLogin();
                }
                break;
            case R.id.my_private:
                if (UserSession.isLoggedIn()) {
                    // Opens the user's own beta list with the action bar title taken from
                    // resources.
                    MyPrivateBetaActivity.openMyPrivateBeta(mActivity, mContext.getResources().getString(R.string.private_my_actionbar_title));
                } else {
                    LoginNavigator.navigateToLogin();
                }
                break;
        }
    }


    @Override
    public void initData() {
        // Guards against reloading after one successful first page; an explicit refresh bypasses
        // this by calling requestFirstPage.
        if (dataLoaded) {
            return;
        }
        requestFirstPage();
    }


    @Override
    public int initTitle() {
        return 0;
    }

    /**
     * Asks the server through ForumRequests.getBetas whether the user has betas to choose from. If
     * hasbeta is set, it opens PrivateBetaListActivity with them; otherwise it shows the server's
     * resultmsg as a toast. A null body does nothing.
     */
    public void setupBetaQualification() {
        ForumRequests.getBetas(this, new JsonCallback<String>() {
            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                if (refreshLayout != null) {
                    // Stops any refresh animation so a failed sign-up check does not leave the
                    // indicator spinning.
                    stopRefreshAfterSignUpError(PrivarteBetaFragment.this, refreshLayout);
                }
                if (response.getCode() == 403) {
                    ToastUtils.showToast(R.string.data_return_403);
                } else {
                    ToastUtils.showToast(R.string.data_failed_tips);
                }

            }

            @Override
            public void onSuccess(HttpResponse<String> data) {
                String body = data.getBody();
                if (body != null) {
                    Logger2.log(body);
                    PrivateListBean listBean = JsonUtils.fromJson(body, PrivateListBean.class);
                    if (listBean.isHasbeta()) {
                        // Host activity and context are read through the static helpers below,
                        // because this code runs inside the anonymous callback.
                        PrivateBetaListActivity.start(getHostActivity(PrivarteBetaFragment.this), getHostContext(PrivarteBetaFragment.this).getResources().getString(R.string.private_chose_actionbar_title), listBean.getBetas());
                    } else {
                        ToastUtils.showToast(listBean.getResultmsg());
                    }
                }
            }


        });
    }

    /**
     * The static helpers from here on let the anonymous callbacks reach fragment members. The
     * several stop* variants all end in the same stopSmart call.
     */
    public static void stopRefreshAfterSignUpError(PrivarteBetaFragment privarteBetaFragment, RefreshLayout refreshLayout) {
        privarteBetaFragment.stopSmart(refreshLayout);
    }

    public static Activity getHostActivity(PrivarteBetaFragment privarteBetaFragment) {
        return privarteBetaFragment.mActivity;
    }

    public static Context getHostContext(PrivarteBetaFragment privarteBetaFragment) {
        return privarteBetaFragment.mContext;
    }

    public static void stopRefreshAfterError(PrivarteBetaFragment privarteBetaFragment, RefreshLayout refreshLayout) {
        privarteBetaFragment.stopSmart(refreshLayout);
    }

    /**
     * Sets the field and returns the value that was stored.
     */
    public static boolean setDataLoaded(PrivarteBetaFragment privarteBetaFragment, boolean dataLoaded) {
        privarteBetaFragment.dataLoaded = dataLoaded;
        return privarteBetaFragment.dataLoaded;
    }

    public static void stopRefreshAfterFirstLoad(PrivarteBetaFragment privarteBetaFragment, RefreshLayout refreshLayout) {
        privarteBetaFragment.stopSmart(refreshLayout);
    }

    public static boolean setLoading(PrivarteBetaFragment privarteBetaFragment, boolean loading) {
        privarteBetaFragment.loading = loading;
        return privarteBetaFragment.loading;
    }

    public static void refreshFirstPage(PrivarteBetaFragment privarteBetaFragment) {
        privarteBetaFragment.requestFirstPage();
    }

    /**
     * Entry point for the recursive next-page load in requestNextPage's success path.
     */
    public static void loadNextPage(PrivarteBetaFragment privarteBetaFragment) {
        privarteBetaFragment.requestNextPage();
    }

    public static LinearLayout getLoadingLayout(PrivarteBetaFragment privarteBetaFragment) {
        return privarteBetaFragment.loadingLayout;
    }

    public static ListView getListView(PrivarteBetaFragment privarteBetaFragment) {
        return privarteBetaFragment.listView;
    }

    public static void stopRefreshWhenEmpty(PrivarteBetaFragment privarteBetaFragment, RefreshLayout refreshLayout) {
        privarteBetaFragment.stopSmart(refreshLayout);
    }

    public static void stopRefreshAfterNextPage(PrivarteBetaFragment privarteBetaFragment, RefreshLayout refreshLayout) {
        privarteBetaFragment.stopSmart(refreshLayout);
    }

    public static List getThreadList(PrivarteBetaFragment privarteBetaFragment) {
        return privarteBetaFragment.threadslistBeansList;
    }

    /**
     * Swaps the list reference without telling the adapter; the adapter only picks up the change
     * at the next 10081 event.
     */
    public static List setThreadList(PrivarteBetaFragment privarteBetaFragment, List threadList) {
        privarteBetaFragment.threadslistBeansList = threadList;
        return threadList;
    }


    @Override
    public void onTabClickRefresh() {
        // Acts only while the refresh layout reports the Loading state; in any other state a tab
        // re-click does nothing.
        if (this.refreshLayout != null && this.refreshLayout.getState() == RefreshState.Loading) {
            if (listView != null) {
                // Scrolls to the top, then sends a synthetic ACTION_CANCEL built at the current
                // uptime so any touch gesture in progress on the list ends before autoRefresh
                // starts a pull-down refresh.
                listView.setSelection(0);
                long now = SystemClock.uptimeMillis();
                MotionEvent cancelEvent = MotionEvent.obtain(now, now,
                        MotionEvent.ACTION_CANCEL, 0, 0, 0);
                listView.dispatchTouchEvent(cancelEvent);
            }
            this.refreshLayout.autoRefresh();
        }
    }
}
