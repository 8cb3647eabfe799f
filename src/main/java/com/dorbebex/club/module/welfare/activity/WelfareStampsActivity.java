/*
 * Shows a welfare page whose list of entries comes from a "welfareclassify" request and lets the
 * user claim one through a "downwelfare" POST. The activity is started with title, header image
 * URL and welfare id extras, which parseIntent reads back; initData2 finds the views and builds
 * the header and footer, and initViews seeds the list from a bundled sample JSON and fires the
 * list request. parseClassifyList both returns the sorted entries and stores the welfare name, wid
 * and direction in fields, so a later claim reuses the wid from the most recent parse.
 * onRequestSuccess dispatches on the request tag: it builds the adapter with header and footer on
 * a good list response, and it toasts the outcome of a claim.
 */
package com.dorbebex.club.module.welfare.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.module.mine.base.MineBaseActivity;
import com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivity;
import com.dorbebex.club.module.welfare.adapter.WelfareStampsAdapter;
import com.dorbebex.club.module.welfare.bean.WelfareStampsBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DensityUtils;
import unnamed.HttpResponse;
import unnamed.ImageLoadUtils;
import unnamed.LoginNavigator;
import unnamed.LoginRequester;
import unnamed.Logger2;
import unnamed.ToastUtils;
import unnamed.UrlProvider;
import unnamed.UserSession;

/**
 * Item child taps from the adapter arrive here through onItemChildClick, which is registered only
 * once a list response has built the adapter.
 */
@NBSInstrumented
public class WelfareStampsActivity extends MineBaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Log tag used when a claim click passes the throttle.
     */
    public static final String tag = "WelfareStampsActivity";
    public TextView stampsEntryView;
    public RecyclerView recyclerView;

    /**
     * Time in ms of the last claim that was sent. The logged-in path and the after-login path both
     * read and update it, so they share one 3 second window; starting at 0 lets the first click
     * through.
     */
    public long lastClickTime = 0L;

    public String title;
    public String headImageUrl;
    /**
     * Set by parseIntent from the "welfareid" extra and appended with a "welfare_" prefix in
     * buildClassifyUrl.
     */
    public String welfareId;

    /**
     * Stays null until a successful list response builds it, which is why onDestroy checks it
     * before calling release.
     */
    public WelfareStampsAdapter welfareStampsAdapter;
    /**
     * Holds the sample entries after initViews and is replaced by the parsed server entries; click
     * positions index into it.
     */
    public List<WelfareStampsBean> welfareStampsList;
    public String welfareName;
    /**
     * Set by parseClassifyList from the "welfare" object and sent as "wid" with each claim; it
     * stays 0 until some parse supplies it.
     */
    public int welfareWid;
    /**
     * Usage text from the last parse, shown in the footer; a null or empty value becomes an empty
     * footer.
     */
    public String direction;

    public TextView headerText;
    public TextView footerText;
    public ImageView headerImage;

    /**
     * Inflated once without a parent in initHeader and initFooter, then attached to the adapter
     * when the list response arrives.
     */
    public View headerView;
    public View footerView;
    public NBSTraceUnit _nbs_trace;

    /**
     * Sample in the same shape as the server reply: a result code, a "classify" array of entries
     * with ccid, status and display texts, and a "welfare" object with wid, wname and direction.
     * Numeric strings such as "12" still reach the bean as ints because optInt converts them.
     */
    public static final String SAMPLE_CLASSIFY_JSON = "{\n" +
            "    \"ver\": \"9\",\n" +
            "    \"seq\": \"100\",\n" +
            "    \"result\": \"0000\",\n" +
            "    \"loginuid\": \"558\",\n" +
            "    \"wid\": 4,\n" +
            "    \"classify\": [\n" +
            "        {\n" +
            "            \"name\": \"\\u534e\\u4e3a\\u5546\\u57ce\\u6ee1200\\u51cf10\\u5143\\u4f18\\u60e0\\u5238\",\n" +
            "            \"ccid\": \"12\",\n" +
            "            \"keyword\": \"\\uffe510\",\n" +
            "            \"brand\": \"\\u534e\\u4e3a\\u5546\\u57ce\",\n" +
            "            \"show_order\": \"4\",\n" +
            "            \"period\": \"\",\n" +
            "            \"remark\": \"\\u534e\\u4e3a\\u5546\\u57ce\\u53ef\\u7528\\uff0c\\u4e0d\\u9650\\u5236\\u54c1\\u7c7b\",\n" +
            "            \"status\": 0\n" +
            "        },\n" +
            "        {\n" +
            "            \"name\": \"\\u7231\\u5947\\u827a30\\u5929\\u4f1a\\u5458\\u8bd5\\u7528\",\n" +
            "            \"ccid\": \"11\",\n" +
            "            \"keyword\": \"\\u4f1a\\u5458\\u5361\",\n" +
            "            \"brand\": \"\\u7231\\u5947\\u827a\",\n" +
            "            \"show_order\": \"10\",\n" +
            "            \"period\": \"2019\\/09\\/01-2019\\/12\\/31\",\n" +
            "            \"remark\": \"\\u8bf7\\u5230\\u7231\\u5947\\u827aAPP\\u8f93\\u5165\\u5238\\u7801\\u4f7f\\u7528\",\n" +
            "            \"status\": 1\n" +
            "        },\n" +
            "        {\n" +
            "            \"name\": \"\\u8363\\u8000\\u4eb2\\u9009\\u5546\\u57ce\\u8363\\u800020\\u4f18\\u8d2d\\u7801\",\n" +
            "            \"ccid\": \"8\",\n" +
            "            \"keyword\": \"\\u4f18\\u8d2d\\u7801\",\n" +
            "            \"brand\": \"\\u8363\\u8000\\u4eb2\\u9009\",\n" +
            "            \"show_order\": \"0\",\n" +
            "            \"period\": \"\",\n" +
            "            \"remark\": \"\\u8bf7\\u5230\\u8363\\u8000\\u4eb2\\u9009APP\\u8f93\\u5165\\u4f7f\\u7528\",\n" +
            "            \"status\": 1\n" +
            "        },\n" +
            "        {\n" +
            "            \"name\": \"\\u534e\\u4e3a\\u5546\\u57ce\\u6ee12000\\u51cf100\\u5238\",\n" +
            "            \"ccid\": \"7\",\n" +
            "            \"keyword\": \"\\uffe5100\",\n" +
            "            \"brand\": \"\\u8363\\u8000\\u4eb2\\u9009\",\n" +
            "            \"show_order\": \"5\",\n" +
            "            \"period\": \"2019\\/09\\/01-2019\\/09\\/30\",\n" +
            "            \"remark\": \"\\u9650\\u8363\\u8000nuva4\\u4f7f\\u7528\\uff0c\\u4e0d\\u4e0e\\u5176\\u4ed6\\u4f18\\u60e0\\u540c\\u4eab\",\n" +
            "            \"status\": 0\n" +
            "        },\n" +
            "        {\n" +
            "            \"name\": \"\\u534e\\u4e3a\\u5546\\u57ce\\u6ee12000\\u51cf100\\u5238\",\n" +
            "            \"ccid\": \"6\",\n" +
            "            \"keyword\": \"\\uffe5100\",\n" +
            "            \"brand\": \"\\u8363\\u8000\\u4eb2\\u9009\",\n" +
            "            \"show_order\": \"0\",\n" +
            "            \"period\": \"2019\\/05\\/01-2019\\/11\\/30\",\n" +
            "            \"remark\": \"\\u9650\\u8363\\u800020PRO\\u4f7f\\u7528\\uff0c\\u4e0d\\u4e0e\\u5176\\u4ed6\\u4f18\\u60e0\\u540c\\u4eab\\u3002\\u9650\\u8363\\u800020PRO\\u4f7f\\u7528\\uff0c\\u4e0d\\u4e0e\\u5176\\u4ed6\\u4f18\\u60e0\\u540c\\u4eab\\u3002\\u9650\\u8363\\u800020PRO\\u4f7f\\u7528\\uff0c\\u4e0d\\u4e0e\\u5176\\u4ed6\\u4f18\\u60e0\\u540c\\u4eab\\u3002\",\n" +
            "            \"status\": 1\n" +
            "        }\n" +
            "    ],\n" +
            "    \"welfare\": {\n" +
            "        \"wid\": \"4\",\n" +
            "        \"wname\": \"\\u4f18\\u60e0\\u968f\\u5fc3\\u9886\",\n" +
            "        \"direction\": \"\\u4f7f\\u7528\\u8bf4\\u660e\\uff1a \\r\\n1.\\u9886\\u53d6\\u540e\\uff0c\\u60a8\\u53ef\\u5728\\u82b1\\u7c89\\u4ff1\\u4e50\\u90e8APP-\\u6211\\u7684\\u5956\\u54c1\\u67e5\\u770b\\u3002\\r\\n2.\\u8bf7\\u590d\\u5236\\u7c98\\u8d34\\u5361\\u5238\\u5151\\u6362\\u7801\\uff0c\\u6253\\u5f00\\u8363\\u8000\\u4eb2\\u9009APP\\u4f7f\\u7528\\r\\n\",\n" +
            "        \"dateline\": \"1567576960\"\n" +
            "    }\n" +
            "}";

    /**
     * Wrapper that starts the intent built by createIntent.
     */
    public static final void launch(Context context, String title, String headImg, String welfareId) {
        context.startActivity(createIntent(context, title, headImg, welfareId));
    }

    /**
     * The extra keys written here must match the keys parseIntent reads, since a mismatch silently
     * leaves those fields null.
     */
    public static Intent createIntent(Context context, String title, String headImg, String welfareId) {
        Intent intent = new Intent(context, WelfareStampsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("headImg", headImg);//头部一张图片
        intent.putExtra("welfareid", welfareId);
        return intent;
    }

    /**
     * Claims the tapped entry, asking for login first when the user is not signed in, in which
     * case the claim runs inside the login callback. In both paths a claim is sent only if more
     * than 3000 ms passed since the last one: with the last claim at 10000 and now 12500 the gap
     * is 2500 and a too-fast toast shows, while 13001 passes.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if (!UserSession.isLogin()) {
            LoginNavigator.requestLogin(new LoginRequester() {
                @Override
                public void onLoginSuccess() {
                    long curr = System.currentTimeMillis();
                    if (curr - lastClickTime > 3 * 1000) {
                        // position indexes welfareStampsList directly, and that entry's ccid names
                        // what to claim.
                        requestExchange(welfareStampsList.get(position).getCcid());
                        // The timestamp is updated only when a request is actually sent, so
                        // rejected taps do not extend the wait.
                        lastClickTime = curr;
                        Logger2.printWithTag(tag, "perform click!!!");
                    } else {
                        ToastUtils.show("您手速太快了，请稍后重试");
                    }
                }

                @Override
                public void onLoginFailure(int errorCode) {
                    ToastUtils.show(getResources().getString(R.string.login_shibai));
                }
            });
        } else {
            long curr = System.currentTimeMillis();
            if (curr - lastClickTime > 3 * 1000) {
                requestExchange(welfareStampsList.get(position).getCcid());
                lastClickTime = curr;
                Logger2.printWithTag(tag, "perform click!!!");
            } else {
                ToastUtils.show("您手速太快了，请稍后重试");
            }
        }
    }

    /**
     * A body without "result" gets -1, so it takes the error branch and toasts "resultmsg" or an
     * empty string. A body that is not valid JSON only prints a stack trace, and nothing changes
     * on screen.
     */
    @Override
    public void onRequestSuccess(HttpResponse<String> response, String requestTag) {
        Logger2.print("downwelfare" + response.getBody());
        try {
            JSONObject jsonObject = new JSONObject(response.getBody());
            int result = jsonObject.has("result") ? jsonObject.optInt("result") : -1;
            String msg = jsonObject.has("resultmsg") ? jsonObject.optString("resultmsg") : "";
            switch (requestTag) {
                case "welfareclassify": {
                    // The sample shape carries result as the string "0000", which optInt reads as
                    // 0.
                    if (result == 0) {
                        // Parsing also refreshes welfareName, welfareWid and direction, so it has
                        // to come before the header and footer texts are set below.
                        welfareStampsList = parseClassifyList(response.getBody());
                        welfareStampsAdapter = new WelfareStampsAdapter(welfareStampsList);

                        footerText.setText(!TextUtils.isEmpty(direction) ? direction : "");
                        // A new adapter is made on each success, so the header and footer are
                        // attached to it here before it is handed to the RecyclerView.
                        welfareStampsAdapter.addFooterView(footerView);
                        headerText.setText(welfareName);
                        welfareStampsAdapter.addHeaderView(headerView);
                        // Registering this activity is what routes item child taps to
                        // onItemChildClick.
                        welfareStampsAdapter.setOnItemChildClickListener(this);
                        recyclerView.setAdapter(welfareStampsAdapter);
                    } else {
                        ToastUtils.show(msg);
                    }
                    break;
                }
                case "downwelfare": {
                    if (result == 0) {
                        ToastUtils.show("领取成功");
                    } else {
                        ToastUtils.show(msg);
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Failures are only logged; the list keeps whatever adapter it already had, if any.
     */
    @Override
    public void onRequestError(HttpResponse<String> response, String requestTag) {
        Logger2.print("downwelfare" + response.getBody());
    }

    @Override
    public void onNetworkUnavailable() {

    }

    /**
     * Builds the list URL from the shared interface base plus welfareid=welfare_<id>, so an id of
     * 4 ends the URL with &welfareid=welfare_4. A null welfareId is concatenated as the text null.
     */
    public final String buildClassifyUrl() {
        StringBuilder url = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("welfareclassify"));
        url.append("&welfareid=welfare_" + welfareId);
        Logger2.print("downwelfare  URL = " + url);
        return url.toString();
    }

    /**
     * Posts welfareWid from the most recent parse together with the chosen ccid under the
     * "downwelfare" tag, and onRequestSuccess handles the reply.
     */
    public final void requestExchange(int ccid) {
        Map<String, Object> params = new HashMap<>();
        params.put("wid", welfareWid);
        params.put("ccid", ccid);
        requestPostDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return ServerUrls.buildDefaultInterfaceUrl("downwelfare");
            }
        }, params, "downwelfare");
    }

    @Override
    public int getLayoutId() {
        return R.layout.welfare_stamps_activity;
    }

    /**
     * Uses recyclerView, so initData2 must already have run and found it. The URL is built when
     * getUrl is called, which reads the welfareId that parseIntent stored.
     */
    @Override
    public void initViews() {
        // preset the list and welfare fields from the bundled sample
        welfareStampsList = parseClassifyList(SAMPLE_CLASSIFY_JSON);
        recyclerView.setLayoutManager(new LinearLayoutManager(WelfareStampsActivity.this));
        requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildClassifyUrl();
            }
        }, "welfareclassify");
    }

    /**
     * A null intent leaves title, headImageUrl and welfareId null, and initData2 then falls back
     * to the default title string.
     */
    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        if (intent != null) {
            headImageUrl = intent.getStringExtra("headImg");
            title = intent.getStringExtra("title");
            welfareId = intent.getStringExtra("welfareid");
        }
    }

    /**
     * Builds the header and footer here, before any response arrives, so onRequestSuccess can fill
     * them and attach them.
     */
    @Override
    public void initData2() {
        initActionBar(!TextUtils.isEmpty(title) ? title : getResources().getString(R.string.fans_welfare));
        recyclerView = (RecyclerView) findViewCached(R.id.welfare_list);
        stampsEntryView = (TextView) findViewCached(R.id.mine_welfare_stamps);
        setOnClick(stampsEntryView);

        initHeader();
        initFooter();
    }

    /**
     * footerText gets the direction text later, from the list response.
     */
    public final void initFooter() {
        footerView = LayoutInflater.from(this).inflate(R.layout.welfare_stamps_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.footer_text);

    }

    /**
     * Loads the header image immediately, so parseIntent must already have set headImageUrl.
     */
    public final void initHeader() {
        headerView = LayoutInflater.from(this).inflate(R.layout.welfare_stamps_header, null);
        headerText = (TextView) headerView.findViewById(R.id.header_text);
        headerImage = (ImageView) headerView.findViewById(R.id.header_img);

        loadHeaderImage(headerImage);
    }

    /**
     * Sizes the header image to the screen width less 32dp, with the height a fixed fraction of
     * that width, and passes both sizes with the value 8 to the image loader.
     */
    public final void loadHeaderImage(ImageView headerImage) {
        ViewGroup.LayoutParams layoutParams = headerImage.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
        }
        // screen width minus margins, height at a fixed aspect ratio
        int width = Math.round(UserSession.getScreenWidth(this) - DensityUtils.dp2px(32f));
        // For example, a 1080 px screen where dp2px(32f) returns 96 gives a width of 984 and a
        // height of round(984 * 0.5609756) = 552.
        int height = Math.round(width * 0.5609756f);

        ImageLoadUtils.loadRoundedSized(this, headImageUrl, headerImage, width, height, 8);
    }

    /**
     * Always returns a list. Malformed JSON gives an empty list and leaves the welfare fields
     * unchanged, while a missing "classify" array returns an empty list after the welfare fields
     * were already updated. Only keys that are present overwrite fields, so a partial "welfare"
     * object keeps earlier values.
     */
    public final List<WelfareStampsBean> parseClassifyList(String json) {
        List<WelfareStampsBean> classifyList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject welfareJson = jsonObject.optJSONObject("welfare");
            if (welfareJson != null) {
                if (welfareJson.has("wname")) {
                    welfareName = welfareJson.optString("wname");
                }
                if (welfareJson.has("wid")) {
                    welfareWid = welfareJson.optInt("wid");
                }
                if (welfareJson.has("direction")) {
                    direction = welfareJson.optString("direction");
                }
            }
            final JSONArray jsonArray = jsonObject.optJSONArray("classify");
            if (jsonArray == null) {
                return classifyList;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemJson = jsonArray.optJSONObject(i);
                // A non-object entry in the array still adds a bean with default values, so the
                // list length always equals the array length.
                WelfareStampsBean bean = new WelfareStampsBean();
                if (itemJson != null) {
                    if (itemJson.has("name")) bean.setName(itemJson.optString("name"));
                    if (itemJson.has("status")) bean.setStatus(itemJson.optInt("status"));
                    if (itemJson.has("remark")) bean.setRemark(itemJson.optString("remark"));
                    if (itemJson.has("period")) bean.setPeriod(itemJson.optString("period"));
                    if (itemJson.has("show_order"))
                        bean.setShow_order(itemJson.optInt("show_order"));
                    if (itemJson.has("keyword"))
                        bean.setKeyword(itemJson.optString("keyword"));
                    if (itemJson.has("brand")) bean.setBrand(itemJson.optString("brand"));
                    // ccid is the value requestExchange later sends; an entry without it keeps the
                    // bean's default.
                    if (itemJson.has("ccid")) bean.setCcid(itemJson.optInt("ccid"));
                }
                classifyList.add(bean);
            }
            // The order comes from WelfareStampsBean's compareTo, and it fixes both the on-screen
            // order and which entry a click position refers to.
            Collections.sort(classifyList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return classifyList;
    }

    /**
     * Also stores the toolbar in the inherited toolbar field so the base class can use it.
     */
    @Override
    public Toolbar createToolbar() {
        Toolbar toolbarView = (Toolbar) findViewCached(R.id.toolbar);
        this.toolbar = toolbarView;
        return toolbarView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles only the stamps entry: it opens the gift page with argument 1, after login if
     * needed.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.mine_welfare_stamps:
                if (!UserSession.isLogin()) {
                    LoginNavigator.requestLogin(new LoginRequester() {
                        @Override
                        public void onLoginSuccess() {//login success
                            PetalShopGiftActivity.start(WelfareStampsActivity.this, 1);
                        }

                        @Override
                        public void onLoginFailure(int errorCode) {
                            //login failure.
                            ToastUtils.show(getResources().getString(R.string.login_shibai));
                        }
                    });
                } else {
                    PetalShopGiftActivity.start(this, 1);
                }
                break;
        }
    }

    /**
     * Tracing starts before super.onCreate so the base setup is included, and the window style is
     * applied only on API 29 (Q) and above.
     */
    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.applyWindowStyle(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The adapter exists only after a successful list response, hence the null check, and release
     * runs before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (welfareStampsAdapter != null) welfareStampsAdapter.release();
        super.onDestroy();
    }

    /**
     * Like onResume, onStart and onStop below, this only wraps the super call in tracing begin and
     * end hooks.
     */
    @Override
    public void onRestart() {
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
}
