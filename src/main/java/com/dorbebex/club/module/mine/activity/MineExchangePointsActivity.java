/*
 * Shows the user's petal balance and store credit, lets them pick an amount to exchange in a
 * bottom dialog, and pages through their exchange history. Requests go through the inherited
 * requestData with a tag string, and onRequestSuccess and onRequestFailed switch on that tag.
 * initData asks for the info block, and a successful reply is parsed into headerBeans.
 * bindHeaderData then fills the header, rebuilds the exchange options and asks for log page 1. A
 * submitted exchange re-requests the info, which runs that whole chain again. Paging state lives
 * in pageIndex, pageLength and hasMoreLog, and the loading dialog is shown and dismissed through
 * the shared main-thread handler.
 */
package com.dorbebex.club.module.mine.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.mine.adapter.MineExchangePointsAdapter;
import com.dorbebex.club.module.mine.adapter.MineExchangePointsDialogAdapter;
import com.dorbebex.club.module.mine.base.MineBaseActivity;
import com.dorbebex.club.module.mine.bean.MineExchangeDialogBean;
import com.dorbebex.club.module.mine.bean.MineExchangePointsHeaderBeans;
import com.dorbebex.club.module.mine.bean.MineExchangePointsLogBeans;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.eldelia.sdk.extra.TrackHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatusBarUtil;
import unnamed.Logger;
import unnamed.RefreshLayout;
import unnamed.TrackUtil;
import unnamed.RefreshListener;
import unnamed.NonNull;
import unnamed.ToastUtil;
import unnamed.DensityUtil;
import unnamed.Response;
import unnamed.ImageLoaderUtil;
import unnamed.UrlUtil;
import unnamed.JumpUtil;

@NBSInstrumented
public class MineExchangePointsActivity extends MineBaseActivity implements RefreshListener {
    private static final String TAG = "MineExchangePointsActivity";

    /**
     * Created on the first log response that parses to at least one row, and reused after that; it
     * carries headerView as its header.
     */
    public MineExchangePointsAdapter logAdapter;
    public RecyclerView logList;
    public LinearLayout loadingLayout;
    public AlertDialog exchangeDialog;
    public MineExchangePointsDialogAdapter exchangeDialogAdapter;
    public SmartRefreshLayout refreshLayout;
    public View headerView;
    public ImageView bannerImage;
    public TextView statusText, exchangeButton, vmallNumText, petalNumText;
    public LinearLayout rulesLayout;
    /**
     * Rows shown in the log list. Page 1 replaces the contents and later pages append. The first
     * row of page 1 is a header row built in parseLogBeans.
     */
    public List<MineExchangePointsLogBeans> logItems;
    /**
     * Options for the exchange dialog, one per amount from the rule string. The dialog adapter
     * holds this same list instance, so bindHeaderData's clear/addAll changes what the dialog
     * shows once the adapter is notified.
     */
    public List<MineExchangeDialogBean> exchangeItems;
    public View footerView;
    /**
     * Page of the log request in flight. It is reset to 1 by buildFirstLogUrl, raised by
     * onLoadMore and lowered again when a later page fails. parseLogBeans reads it to decide
     * whether to add the header row.
     */
    public int pageIndex = 1;
    /**
     * Read from "pagelength" only when the log response contains a "followshow" key. Until then it
     * stays 0, so the size check in onRequestSuccess doesn't stop paging.
     */
    public int pageLength;
    /**
     * Cleared when a page is empty or shorter than pageLength; onLoadMore then stops requesting.
     */
    public boolean hasMoreLog = true;

    public Dialog loadingDialog;
    /**
     * Static, so the worker thread and both handlers are created once per process and shared by
     * every instance of this activity.
     */
    private static final HandlerThread workerThread = new HandlerThread("MineExchangePointsActivity");
    public static Handler workHandler;  //工作线程
    public static final Handler mainHandler; //主线程
    /**
     * Set from advertisement.enable in parseHeaderBeans; only the value 1 makes bindHeaderData
     * show the banner.
     */
    public int advertisementEnable = 0;
    public MineExchangePointsHeaderBeans headerBeans;

    private boolean initialLoad = true;

    static {
        workerThread.start();
        // If the thread's looper isn't available, work falls back to the main looper, so
        // workHandler is never left null.
        if (workerThread.getLooper() != null) {
            workHandler = new Handler(workerThread.getLooper());
        } else {
            workHandler = new Handler(Looper.getMainLooper());
        }

        mainHandler = new Handler(Looper.getMainLooper());
    }


    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing calls bracket super.onCreate so the timing covers the base class's setup.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MineExchangePointsActivity.class);
        context.startActivity(starter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_mine_exchangepoint_activity;
    }


    @Override
    public void initData() {
        // Both lists are created here and not replaced later, because the adapters keep references
        // to these exact instances.
        logItems = new ArrayList<>();
        exchangeItems = new ArrayList<>();
        logList.setLayoutManager(new LinearLayoutManager(this));

        // Records a page-view click event before the first network call.
        TrackUtil.trackEvent(null, TrackHelper.ACTION.CLICK,
                null, "integralpage");

        //获取列表顶部信息
        requestData(buildInfoUrl(), "getexchangepetalinfo");
    }


    @Override
    public Toolbar initToolbar() {
        toolbar = findView(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void initView() {
        // Keeps the full list hidden behind the loading layout until bindHeaderData swaps their
        // visibility after the info reply.
        setToolbarTitle("腰果兑换示例商城积分");
        footerView = LayoutInflater.from(this).inflate(R.layout.activity_exchangepoints_footer, null);
        // Inflated without a parent; it only enters the layout when the log adapter adds it as a
        // header view.
        headerView = LayoutInflater.from(this).inflate(R.layout.fans_mine_exchangepoint_header, null);

        bannerImage = headerView.findViewById(R.id.image_banner);
        statusText = headerView.findViewById(R.id.exchange_status);
        exchangeButton = headerView.findViewById(R.id.exchange_click);
        vmallNumText = headerView.findViewById(R.id.vmall_num);
        petalNumText = headerView.findViewById(R.id.petal_num);
        rulesLayout = headerView.findViewById(R.id.rules_text_layout);

        refreshLayout = findView(R.id.smartrefresh_layout);
        logList = findView(R.id.recycler_list);
        loadingLayout = findView(R.id.ll_loading_progress_layout);
        loadingLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        // Mode 3 turns pull-to-refresh off and load-more on, so only onLoadMore is driven by the
        // layout.
        setRefreshMode(3);

        // Clicks on these views are routed to widgetClick, which switches on the view id.
        setClickListeners(rulesLayout, bannerImage, exchangeButton, vmallNumText,
                headerView.findViewById(R.id.vmall_layout));
    }

    /**
     * These static helpers forward to private instance methods and are called from the dialog's
     * anonymous listeners.
     */
    public static void refreshCheckStates(MineExchangePointsActivity activity) {
        activity.updateCheckStates();
    }

    public static void setLoading(MineExchangePointsActivity activity, boolean loading) {
        activity.toggleLoading(loading);
    }

    /**
     * Returns the exchange URL with the chosen amount appended, as built by buildExchangeUrl.
     */
    public static String getExchangeUrl(MineExchangePointsActivity activity, int petal) {
        return activity.buildExchangeUrl(petal);
    }

    /**
     * 获取列表顶部信息
     */
    private String buildInfoUrl() {
        StringBuilder url = new StringBuilder();
        url.append(UrlUtil.getUrl("getexchangepetalinfo"));
        Logger.log(TAG + " info===" + url);
        return url.toString();
    }

    /**
     * 兑换接口
     */
    private String buildExchangeUrl(int p) {
        StringBuilder url = new StringBuilder();
        url.append(UrlUtil.getUrl("postexchangepetal"));
        // Appends the chosen amount as a query parameter. For example, p = 200 adds
        // "&consumepetal=200" to the base URL.
        url.append("&consumepetal=" + p);
        Logger.log("MineExchangePointsActivit post===" + url);
        return url.toString();
    }

    /**
     * Builds the dialog without showing it; widgetClick shows it. It reads headerBeans, so it must
     * run only after an info reply has been parsed. Each call replaces exchangeDialog and
     * exchangeDialogAdapter.
     */
    private void showExchangeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(HwFansApplication.getContext()).inflate(R.layout.exchange_points_dialog, null);
        TextView textView = view.findViewById(R.id.edit_username_next);
        TextView rulesText = view.findViewById(R.id.rules_text);
        TextView dismiss = view.findViewById(R.id.edit_username_cancel);
        RecyclerView recyclerView = view.findViewById(R.id.points_list);

        // Remaining count is the daily limit minus the used count. For example, a limit of 3 with
        // 1 used prints "还可兑换2次".
        rulesText.setText("1腰果=" + headerBeans.getCoefficient() + "商城积分，还可兑换" +
                (headerBeans.getDay_frequency() - headerBeans.getDay_frequency_used()) + "次");
        builder.setView(view);
        exchangeDialog = builder.create();
        Window window = exchangeDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the dialog at the bottom centre, with the vertical offset given as 16dp
        // converted to pixels.
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.x = 10;
        lp.y = StatusBarUtil.dp2px(this, 16.0F);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        exchangeDialogAdapter = new MineExchangePointsDialogAdapter(exchangeItems);
        exchangeDialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // 列表点击事件
                MineExchangeDialogBean mineExchangeDialogBean = exchangeItems.get(i);
                if (mineExchangeDialogBean != null) {
                    // Check states: 0 means selectable, 1 means selected, 2 means the amount
                    // exceeds the balance. A click on a state-2 item does nothing.
                    switch (mineExchangeDialogBean.getIscheck()) {
                        case 0:
                            // Resetting every item first, then setting this one, keeps at most one
                            // item selected. A click on the selected item resets the items and
                            // leaves it at 0, which clears the selection.
                            refreshCheckStates(MineExchangePointsActivity.this);
                            mineExchangeDialogBean.setIscheck(1);
                            exchangeDialogAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            refreshCheckStates(MineExchangePointsActivity.this);
                            mineExchangeDialogBean.setIscheck(0);
                            exchangeDialogAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            }
        });
        recyclerView.setAdapter(exchangeDialogAdapter);

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                exchangeDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TrackUtil.trackEvent(null, TrackHelper.ACTION.CLICK,
                        "exchange", null);

                // The last selected item wins, and a value of 0 means nothing was chosen. The
                // single-selection rule above normally leaves one candidate at most.
                int checknum = 0;

                for (MineExchangeDialogBean pointsDialogBean : exchangeItems
                ) {
                    if (pointsDialogBean.getIscheck() == 1) {
                        checknum = pointsDialogBean.getText();
                    }
                }

                if (checknum > 0) {
                    // The loading dialog is shown before the request; onRequestFinished and the
                    // failure path dismiss it.
                    setLoading(MineExchangePointsActivity.this, true);
                    //兑换
                    requestData(getExchangeUrl(MineExchangePointsActivity.this, checknum), "postexchangepetal");
                    exchangeDialog.dismiss();
                } else {
                    ToastUtil.show("请选择兑换的数量");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 日志初始列表接口
     */
    private String buildFirstLogUrl() {
        // Resets paging so that parseLogBeans adds the header row and load-more starts from page 1
        // again.
        pageIndex = 1;
        hasMoreLog = true;
        return buildLogUrl(1);
    }

    private String buildLogUrl(int pageIndex) {
        StringBuilder url = new StringBuilder();
        url.append(UrlUtil.getUrl("getexchangepetallog"));
        url.append("&page=" + pageIndex);
        Logger.log(TAG + " log===" + url);
        return url.toString();
    }

    /**
     * 加载图片
     */
    private void loadBanner(ImageView imageView, String banner) {
        // An empty or null URL hides the view and skips the size change and the image load.
        if (TextUtils.isEmpty(banner)) {
            imageView.setVisibility(View.GONE);
            return;
        }

        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Width is the screen width minus 24dp, and height is that width times the constant,
        // rounded. For example, 1080px at density 3 gives 1080 - 72 = 1008 and round(1008 ×
        // 0.31547618) = 318.
        int winwidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(24.0F);
        int autoHeight = Math.round(winwidth * 0.31547618f);
        lp.width = winwidth;
        lp.height = autoHeight;
        imageView.setLayoutParams(lp);

        // The width, height and 8 passed here match the layout params set just above.
        ImageLoaderUtil.loadImage(this
                , banner, imageView, winwidth, autoHeight, 8);
    }

    /**
     * Always returns a bean. When "result" is missing or non-zero, or the JSON fails to parse, its
     * fields keep their defaults. Each field is set only when its key is present.
     */
    private MineExchangePointsHeaderBeans parseHeaderBeans(String json) {
        MineExchangePointsHeaderBeans bean = new MineExchangePointsHeaderBeans();
        try {
            JSONObject jsonObject = new JSONObject(json);

            int result = jsonObject.optInt("result", -1);
            if (result != 0) {
                return bean;
            }
            if (jsonObject.has("petalNum")) {
                int petalNum = jsonObject.optInt("petalNum");
                bean.setPetalNum(petalNum);
            }

            if (jsonObject.has("vmallcreditNum")) {
                int vmallcredNum = jsonObject.optInt("vmallcreditNum");
                bean.setVmallcreditNum(vmallcredNum);
            }
            if (jsonObject.has("day_frequency_used")) {
                int day_frequency_used = jsonObject.optInt("day_frequency_used");
                bean.setDay_frequency_used(day_frequency_used);
            }
            if (jsonObject.has("tid")) {
                long tid = jsonObject.optLong("tid");
                bean.setTid(tid);
            }

            if (jsonObject.has("switch")) {
                int switchs = jsonObject.optInt("switch");
                bean.setSwitchX(switchs);
            }

            if (jsonObject.has("switchmsg")) {
                String switchmsg = jsonObject.optString("switchmsg");
                bean.setSwitchmsg(switchmsg);
            }

            // Only "enable" goes into the activity field; image and link go into the bean.
            if (jsonObject.has("advertisement")) {
                JSONObject advertisement = jsonObject.optJSONObject("advertisement");
                if (advertisement.has("image")) {
                    String image = advertisement.optString("image");
                    bean.setImage(image);
                }
                if (advertisement.has("link")) {
                    String link = advertisement.optString("link");
                    bean.setLink(link);
                }
                if (advertisement.has("enable")) {
                    int enable = advertisement.optInt("enable");
                    advertisementEnable = enable;
                }
            }

            // Limits and the coefficient come from the nested "rule" object; they feed the
            // exchange dialog, the button state and the status text.
            if (jsonObject.has("rule")) {
                JSONObject rule = jsonObject.optJSONObject("rule");
                if (rule.has("day_frequency")) {
                    int day_frequency = rule.optInt("day_frequency");
                    bean.setDay_frequency(day_frequency);
                }
                if (rule.has("exchange_quantitys")) {
                    String exchange_quantitys = rule.optString("exchange_quantitys");
                    bean.setExchange_quantitys(exchange_quantitys);
                }
                if (rule.has("min_petals")) {
                    int min_petals = rule.optInt("min_petals");
                    bean.setMin_petals(min_petals);
                }
                if (rule.has("coefficient")) {
                    int coefficient = rule.optInt("coefficient");
                    bean.setCoefficient(coefficient);
                }
            }
        } catch (JSONException e) {
        }

        return bean;
    }

    /**
     * Builds the rows for the page given by pageIndex. Page 1 with entries gets a caption row
     * first. Page 1 with no entries gets one blank caption row and ends paging. A later page with
     * no entries returns an empty list, which onRequestSuccess reads as the end.
     */
    private List<MineExchangePointsLogBeans> parseLogBeans(String json) {
        List<MineExchangePointsLogBeans> beans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);

            JSONArray exchangelog = jsonObject.optJSONArray("exchangelog");
            if (exchangelog != null && exchangelog.length() > 0) {
                //表头
                if (pageIndex == 1) {
                    MineExchangePointsLogBeans headerRow = new MineExchangePointsLogBeans("使用腰果", "获得积分",
                            "兑换时间", 0, true);
                    beans.add(headerRow);
                }

                for (int i = 0; i < exchangelog.length(); i++) {
                    MineExchangePointsLogBeans logEntry = new MineExchangePointsLogBeans();
                    JSONObject jo = exchangelog.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, so a page can yield fewer
                    // rows than the array has.
                    if (jo != null) {
                        int status = jo.optInt("status");
                        logEntry.setStatus(status);
                        String consumepetal = jo.optString("consumepetal");
                        logEntry.setConsumepetal(consumepetal);
                        String datetime = jo.optString("datetime");
                        logEntry.setDatetime(datetime);
                        String vmallcredit = jo.optString("vmallcredit");
                        logEntry.setVmallcredit(vmallcredit);
                        beans.add(logEntry);
                    }
                }
            } else if (pageIndex == 1) {  //第一页就没有日志
                MineExchangePointsLogBeans emptyHeaderRow = new MineExchangePointsLogBeans("", "",
                        "", 0, true);
                beans.add(emptyHeaderRow);
                hasMoreLog = false;
            }

            // The rows are already built at this point, so a non-zero result only skips the
            // pageLength update.
            int result = jsonObject.optInt("result", -1);
            if (result != 0) {
                return beans;
            }
            if (jsonObject.has("followshow")) {
                pageLength = jsonObject.optInt("pagelength");
            }
        } catch (JSONException e) {
        }

        return beans;
    }

    /**
     * Three outcomes: disabled with "balance too low" when the petals are below min_petals or
     * below the first option; disabled when no exchanges are left today; otherwise enabled, with
     * today's maximum credit shown.
     */
    private void updateExchangeButton() {
        int day_frequency = headerBeans.getDay_frequency(); //每日可用兑换次数
        int day_frequency_used = headerBeans.getDay_frequency_used(); //每日已经用的兑换次数
        int rebate_platform_petalNum = headerBeans.getPetalNum(); //兑换平台腰果数
        int min_petals = headerBeans.getMin_petals(); //起兑腰果

        int exmin = 0;
        int exmax = 0;
        if (exchangeItems != null && exchangeItems.size() > 0) {
            // exmin and exmax are the first and last options as the server listed them. With no
            // options both stay 0, so only min_petals limits the balance check.
            exmin = exchangeItems.get(0).getText();
            exmax = exchangeItems.get(exchangeItems.size() - 1).getText();
        }
        if (rebate_platform_petalNum >= min_petals
                && rebate_platform_petalNum >= exmin) {
            if (day_frequency - day_frequency_used <= 0) {
                exchangeButton.setBackground(getResources()
                        .getDrawable(R.drawable.exchange_click2_bg));
                exchangeButton.setTextColor(getResources().getColor(R.color.white_30_percent));
                exchangeButton.setEnabled(false);
                statusText.setText("今日兑换次数已用完");
            } else {
                exchangeButton.setBackground(getResources()
                        .getDrawable(R.drawable.exchange_click_bg));
                exchangeButton.setTextColor(getResources().getColor(R.color.exchange_text_white));
                exchangeButton.setEnabled(true);
                // Computed as remaining exchanges × last option × coefficient. For example, (3 -
                // 1) × 500 × 2 = 2000.
                int allcredit = (day_frequency - day_frequency_used)
                        * exmax * headerBeans.getCoefficient();
                statusText.setText("今日可兑" + allcredit + "积分，还可兑换" + (day_frequency - day_frequency_used) + "次");
            }
        } else {
            exchangeButton.setBackground(getResources()
                    .getDrawable(R.drawable.exchange_click2_bg));
            exchangeButton.setTextColor(getResources().getColor(R.color.white_30_percent));
            exchangeButton.setEnabled(false);
            statusText.setText("腰果余额不足");
        }
    }

    /**
     * 显示顶部数据
     */
    private void bindHeaderData() {

        // A switch value of 0 shows the server's message and closes the activity before any view
        // is filled in.
        if (headerBeans.getSwitchX() == 0) {
            ToastUtil.show(headerBeans.getSwitchmsg() + "");
            finish();
            return;
        }

        // Groups thousands: 1234567 prints as "1,234,567".
        final DecimalFormat df = new DecimalFormat(",###");
        exchangeItems.clear();
        exchangeItems.addAll(parseExchangeQuantities(headerBeans.getExchange_quantitys()));

        // Options larger than the current balance are marked 2, and the rest are reset to 0. This
        // also clears any earlier selection after an exchange.
        updateCheckStates();

        petalNumText.setText(df.format(headerBeans.getPetalNum()) + "");
        vmallNumText.setText(df.format(headerBeans.getVmallcreditNum()) + "");

        //更新兑换按钮
        updateExchangeButton();

        if (advertisementEnable == 1) {
            bannerImage.setVisibility(View.VISIBLE);
            loadBanner(bannerImage, headerBeans.getImage());
        } else {
            bannerImage.setVisibility(View.GONE);
        }

        //获取初始兑换日志
        requestData(buildFirstLogUrl(), "getexchangepetallog");

        loadingLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);

        // Rebuilds the dialog from the fresh options so its rule text and list match the new
        // balance.
        showExchangeDialog();
    }

    /**
     * Options larger than the current petal balance are disabled (2), and all others become
     * selectable (0). Any selection is cleared either way.
     */
    private void updateCheckStates() {
        for (MineExchangeDialogBean pointsDialogBean : exchangeItems) {
            if (pointsDialogBean.getText() > headerBeans.getPetalNum()) {
                pointsDialogBean.setIscheck(2);
            } else {
                pointsDialogBean.setIscheck(0);
            }
        }
    }

    private void toggleLoading(boolean show) {
        if (show) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    @Override
    public void onRequestFailed(Response<String> response, String param) {
        // On a failed later page, pageIndex is stepped back so the next load-more asks for the
        // same page again. For example, a failure on page 3 leaves pageIndex at 2, and the next
        // onLoadMore requests 3.
        toggleLoading(false);
        if ("getexchangepetallog".equals(param) && pageIndex > 1) {
            pageIndex--;
            refreshLayout.finishLoadMore();
        }
        ToastUtil.show("网络连接失败");
    }

    @Override
    public void onRequestSuccess(Response<String> response, String param) {
        Logger.log(TAG + " json===" + response.body());
        switch (param) {
            case "getexchangepetalinfo":
                //解析列表顶部信息
                int error = MineBaseActivity.getResultCode(response.body());
                if (error == 0) {
                    headerBeans = parseHeaderBeans(response.body());
                    bindHeaderData();
                } else {
                    ToastUtil.show(MineBaseActivity.getResultMessage(response.body()));
                }

                break;
            case "getexchangepetallog":
                //解析兑换日志
                List<MineExchangePointsLogBeans> logItemsNew = parseLogBeans(response.body());

                // Page 1 replaces the rows and restores load-more, removing the "no more" footer
                // left over from an earlier load. Later pages append and stop the load-more
                // spinner.
                if (pageIndex == 1) {
                    logItems.clear();
                    logItems.addAll(logItemsNew);

                    if (logAdapter != null) {
                        logAdapter.removeFooterView(footerView);
                        setRefreshMode(3);
                    }
                    toggleLoading(false);
                } else {
                    logItems.addAll(logItemsNew);
                    refreshLayout.finishLoadMore();
                }
                // Only later pages can reach here with no rows, because page 1 gets at least a
                // caption row. The branch shows the footer, turns load-more off through mode 0 and
                // returns before the adapter is touched.
                if (logItemsNew.size() == 0) {
                    hasMoreLog = false;
                    if (logAdapter != null && pageIndex > 1) {
                        ToastUtil.show("没有更多数据");
                        logAdapter.addFooterView(footerView);
                        setRefreshMode(0);
                        refreshLayout.finishLoadMore();
                    }
                    return;
                }
                if (logItemsNew.size() < pageLength) {
                    hasMoreLog = false;
                    refreshLayout.finishLoadMore();
                }
                logList.setVisibility(View.VISIBLE);
                // The adapter is created only once and then notified. Because it wraps logItems,
                // the rows added above appear without passing a new list.
                if (logAdapter == null) {
                    logAdapter = new MineExchangePointsAdapter(logItems);
                    logAdapter.addHeaderView(headerView);
                    logList.setAdapter(logAdapter);
                } else {
                    logAdapter.notifyDataSetChanged();
                }
                break;
            case "postexchangepetal":
                int errorPost = MineBaseActivity.getResultCode(response.body());
                // 11300 is treated as success. Both branches re-request the info, so the balance,
                // options and log refresh whatever the outcome.
                if (errorPost == 11300) {  //兑换成功
                    requestData(buildInfoUrl(), "getexchangepetalinfo");
                    ToastUtil.show("兑换成功");
                } else {
                    requestData(buildInfoUrl(), "getexchangepetalinfo");
                    ToastUtil.show(MineBaseActivity.getResultMessage(response.body()));
                }
                break;
        }
    }

    @Override
    public void onRequestFinished() {
        // Dismisses the loading dialog after every request, covering success paths that don't
        // dismiss it themselves.
        toggleLoading(false);
    }

    public void dismissExchangeDialog() {
        // The field is cleared only when the dialog was showing; a built but hidden dialog is kept
        // for widgetClick to reuse.
        if (exchangeDialog != null && exchangeDialog.isShowing()) {
            exchangeDialog.dismiss();
            exchangeDialog = null;
        }

    }

    public void dismissLoading() {
        // Posted to the main looper so it can be called from any thread; the dialog is touched
        // only on the UI thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // headerBeans is null until the first info reply. After that, the banner is resized to the
        // new screen width.
        if (headerBeans != null) {
            loadBanner(bannerImage, headerBeans.getImage());
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isFinishing()) {
            if (exchangeDialog != null) {
                dismissExchangeDialog();
            }
        }

        if (!isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {

                }
            }
        }

        // Drops pending show/dismiss runnables so none of them runs after the activity is
        // destroyed. The handlers are static, so this clears every pending post on them.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Each call asks for the next page. When paging has ended it only shows a toast and stops
        // the spinner, leaving pageIndex as it is.
        if (hasMoreLog) {
            pageIndex++;
            //获取更多兑换日志
            requestData(buildLogUrl(pageIndex), "getexchangepetallog");
        } else {
            ToastUtil.show("没有更多数据");
            this.refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.image_banner:
                // Opens the banner link only when one was supplied; an empty link makes the banner
                // tap do nothing.
                if (headerBeans.getLink() != null && !TextUtils.isEmpty(headerBeans.getLink())) {
                    JumpUtil.openLink(this
                            , headerBeans.getLink(), "");
                }
                break;
            case R.id.rules_text_layout: //腰果兑换规则
                // Opens the post whose id came back as "tid" in the info reply.
                BlogDetailsActivity.start(this,
                        headerBeans.getTid());
                break;
            case R.id.exchange_click:

                // Reuses the dialog built by bindHeaderData. It is rebuilt only when
                // dismissExchangeDialog has nulled it. Notifying the adapter shows the check
                // states as they are now.
                if (exchangeDialog != null) {
                    exchangeDialog.show();
                    exchangeDialogAdapter.notifyDataSetChanged();
                } else {
                    showExchangeDialog();
                    exchangeDialog.show();
                    exchangeDialogAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.vmall_layout:
            // Both the credit number and the view around it open the same store page.
            case R.id.vmall_num: //跳转商城积分页
                String url = "https://store.example/points.html?cid=123560";
                JumpUtil.openLink(this
                        , url, "");
                break;
        }
    }

    /**
     * 兑换规则，解析后给兑换列表赋值
     */
    public List<MineExchangeDialogBean> parseExchangeQuantities(String result) {
        // Splits a comma-separated rule into options in the order given. For example,
        // "100,200,500" gives three options. Null gives an empty list. A token that isn't an
        // integer makes Integer.parseInt throw NumberFormatException out of this method.
        List<MineExchangeDialogBean> list = new ArrayList<>();
        if (result != null) {
            String[] exchangeSplit = result.split(",");
            for (int i = 0; i < exchangeSplit.length; i++) {
                MineExchangeDialogBean bean = new MineExchangeDialogBean(Integer.parseInt(exchangeSplit[i]));
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * @param refreshMode 刷新模式   0表示禁用刷新;1表示开启刷新和加载;2表示仅开启刷新;3表示禁用刷新，开启加载
     */
    public void setRefreshMode(int refreshMode) {
        switch (refreshMode) {
            case 0:
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setOnRefreshLoadMoreListener(null);
                break;
            case 1:
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setOnRefreshLoadMoreListener(this);
                break;
            case 2:
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setOnRefreshListener(this);
                break;
            case 3:
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setOnLoadMoreListener(this);
                break;
        }
    }

    public void showLoading() {
        showLoading(null);
    }

    /**
     * The cancel listener is attached only when it is non-null. The dialog can be cancelled with
     * back but not by tapping outside.
     */
    public void showLoading(final DialogInterface.OnCancelListener cancelable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // An early return keeps repeated calls from stacking several progress dialogs
                    // while one is already visible.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        return;
                    }

                    loadingDialog = ProgressDialog.show(MineExchangePointsActivity.this, null, "正在加载，请稍候");
                    loadingDialog.setCancelable(true);
                    loadingDialog.setCanceledOnTouchOutside(false);

                    if (cancelable != null) {
                        loadingDialog.setOnCancelListener(cancelable);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onStart() {
        // Like the other lifecycle overrides below, it wraps the super call with the tracing
        // library's start and end hooks.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();

    }

}
