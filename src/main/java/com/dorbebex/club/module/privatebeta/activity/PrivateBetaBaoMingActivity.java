/*
 * Runs a private-beta sign-up form screen that builds its input rows from a server description,
 * collects the entered values and posts them back. initViews fetches the form, either an existing
 * record for editing or a blank one by beta id. On success it stores the parsed bean and posts bus
 * event 10086 to itself, and onBusEvent then builds one horizontal row per field. dataCacheMap and
 * titleCacheMap are shared by every row listener, the bus handlers and the submit path; they map
 * field name to value and to title. Submitting sends dataCacheMap as JSON, and the reply drives
 * rebuildItemViews, which redraws every row and flags the field named in "errorfile". A "logtype"
 * field hides or restores the "betaaccount" row through handleLogType and updateRowView.
 */
package com.dorbebex.club.module.privatebeta.activity;

import com.dorbebex.club.ServerUrls;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.privatebeta.adapter.PrivateBetaBaoMingView;
import com.dorbebex.club.module.privatebeta.bean.PrivateBaomingBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStateUtils;
import unnamed.ExportBackHelper;
import unnamed.GetRequestBuilder;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.PostRequest;
import unnamed.PrefsCache;
import unnamed.RequestFactory;
import unnamed.StringUtils;
import unnamed.TabStateStore;
import unnamed.ToastUtils;
import unnamed.UrlUtils;
import unnamed.UserSession;
import unnamed.DeviceInfo2;
import unnamed.DialogUtils;
import unnamed.BaseDialog;
import unnamed.ModuleDialogFactory;

/**
 * Form screen: shouldRegisterBus returns true so that onBusEvent receives both its own 10086 event
 * and the field events coming from the row views.
 */
@NBSInstrumented
public class PrivateBetaBaoMingActivity extends BaseActivity {
    public static final int MAX_RETRY_COUNT = 4;
    public boolean isLogin = false;
    public boolean isEdit;
    public boolean isVerified = false;
    /**
     * Field name to current value; seeded from the server in event 10086, updated by row listeners
     * and bus events, and sent whole as the submit body, so an empty map means no form has loaded
     * yet.
     */
    public Map<String, String> dataCacheMap = new HashMap<>();
    /**
     * Field name to display title, used by rebuildItemViews to restore each field's title after a
     * submit.
     */
    public Map<String, String> titleCacheMap = new HashMap<>();

    /**
     * Extra keys written by launch and read back by initViews and getTitleText; the record id
     * travels under "id".
     */
    protected static final String INTENT_PARAM_TITLE = "title";
    protected static final String INTENT_PARAM_BEATID = "betaid";
    protected static final String INTENT_PARAM_BEATRECODRD = "id";
    protected static final String INTENT_PARAM_ISEDIT = "isedit";

    public String betaId;
    public String recordId;

    public LinearLayout ll_loading;

    public CheckBox cb_agree_btn;
    public Button btn_submit;
    public TextView nickName;
    public LinearLayout ll_recyclev;
    public RelativeLayout re_content;
    /**
     * Parsed form description; set only in the fetch callbacks, and every row-building path reads
     * it, so those paths must not run before a fetch has succeeded.
     */
    public PrivateBaomingBean beanData;
    /**
     * Scratch references to the row view, field bean and row most recently built; each building
     * loop overwrites them.
     */
    public PrivateBetaBaoMingView singleView;
    public PrivateBaomingBean.BetaBean.DataBean single_dataBean;
    public LinearLayout singleLlRow;
    /**
     * User type copied from the session in initViews; after a successful new sign-up, values 1, 2
     * and 3 select the matching exportBack call.
     */
    public int userType;
    public List<PrivateBaomingBean.BetaBean.DataBean> dataBeanList = new ArrayList<>();

    public BaseDialog autoModuleDialog;
    /**
     * Set by event 1008801 or by the first 1008802; until then, 1008802 stores its value without
     * applying the logtype rule.
     */
    public boolean firstData;
    public NBSTraceUnit traceUnit;

    @Override
    public boolean shouldRegisterBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.privatebetabaomingactivity;
    }

    @Override
    public Toolbar createToolbar() {
        // Assigns the inherited toolbar field and returns the same view.
        return toolbar = (Toolbar) findViewCached(R.id.toolbar);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();

        // Edit mode needs the record id and new mode needs the beta id; the unused one may be
        // null.
        betaId = intent.getStringExtra(INTENT_PARAM_BEATID);
        recordId = intent.getStringExtra(INTENT_PARAM_BEATRECODRD);
        isEdit = intent.getBooleanExtra(INTENT_PARAM_ISEDIT, false);

        isLogin = UserSession.isLoggedIn();
        isVerified = TabStateStore.isVerified();
        userType = UserSession.getUserType();

        // Without a network no request is sent, so the loading layout stays and the form is never
        // built.
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            ToastUtils.showResource(R.string.net_no_available);
            return;
        }
        if (this.isEdit) {
            if (ActivityStateUtils.isActivityInvalid(this)) {
                return;
            }
            // Edit mode loads an existing sign-up by record id, for example ...&id=42 for record
            // 42, and the tag ties the request to this activity.
            GetRequestBuilder<String> editpost = RequestFactory.<String>get(
                            ServerUrls.buildDefaultInterfaceUrl("geteditbeta")
                                    + "&id="
                                    + this.recordId)
                    .setTag(this);

            editpost.enqueue(new JsonCallback<String>() {
                @Override
                public void onError(HttpResponse<String> httpResponse) {
                    super.onError(httpResponse);
                    // A 403 gets its own message; any other failure shows the generic failure tip.
                    if (httpResponse.code() == 403) {
                        ToastUtils.showResource(R.string.data_return_403);
                    } else {
                        ToastUtils.showResource(R.string.data_failed_tips);
                    }
                }

                @Override
                public void onSuccess(HttpResponse<String> httpResponse) {
                    String body = httpResponse.body();
                    Logger2.debug(body);
                    if (body == null) {
                        return;
                    }
                    try {
                        JSONObject jo = new JSONObject(body);
                        // "0000" means success: the loading view is swapped for the content and
                        // the body is parsed into beanData before event 10086 is posted, because
                        // the row builder reads beanData.
                        if (jo.optString("result").equals("0000")) {
                            getLoadingLayout(PrivateBetaBaoMingActivity.this).setVisibility(View.GONE);
                            re_content.setVisibility(View.VISIBLE);
                            beanData = JsonUtils.fromJson(body, PrivateBaomingBean.class);
                            // The beta id is taken from the server reply, so the later
                            // editpostbeta URL carries it even when the intent did not.
                            betaId = beanData.getBeta().getBetaid();
                            Event event = new Event(10086);
                            BusFactory.getBus().post(event);
                        }else if(jo.optString("result").equals("10307")){
                            ToastUtils.showText(getResources().getString(R.string.private_baoming_change_toast));
                            finish();
                        } else {
                            ToastUtils.showText (jo.optString("resultmsg"));
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }else {
            if (ActivityStateUtils.isActivityInvalid(this)) {
                return;
            }
            // New sign-ups load the blank form by beta id; the reply is handled the same way as in
            // edit mode, except that parse errors are silently caught.
            GetRequestBuilder<String> post = RequestFactory.<String>get(
                            ServerUrls.buildDefaultInterfaceUrl("getbetainfo")
                                    + "&betaid="
                                    + this.betaId)
                    .setTag(this);
            post.enqueue(new JsonCallback<String>() {
                @Override
                public void onError(HttpResponse<String> httpResponse) {
                    super.onError(httpResponse);
                    if (httpResponse.code() == 403) {
                        ToastUtils.showResource(R.string.data_return_403);
                    } else {
                        ToastUtils.showResource(R.string.data_failed_tips);
                    }
                }

                @Override
                public void onSuccess(HttpResponse<String> httpResponse) {
                    String body = httpResponse.body();
                    if (body == null) {
                        return;
                    }
                    try {
                        JSONObject jo = new JSONObject(body);

                        if (jo.optString("result").equals("0000")) {
                            getLoadingLayout(PrivateBetaBaoMingActivity.this).setVisibility(View.GONE);
                            re_content.setVisibility(View.VISIBLE);

                            beanData = JsonUtils.fromJson(body, PrivateBaomingBean.class);
                            betaId = beanData.getBeta().getBetaid();
                            Event event = new Event(10086);
                            BusFactory.getBus().post(event);
                        }else if(jo.optString("result").equals("10307")){
                            ToastUtils.showText(getResources().getString(R.string.private_baoming_change_toast));
                            finish();
                        } else {
                            ToastUtils.showText (jo.optString("resultmsg"));
                            finish();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }

    }

    /**
     * Static accessor for the loading layout, used from the anonymous callbacks.
     */
    public static LinearLayout getLoadingLayout(PrivateBetaBaoMingActivity privateBetaBaoMingActivity) {
        return privateBetaBaoMingActivity.ll_loading;
    }

    @Override
    public String getTitleText() {
        // The toolbar title comes from the "title" extra set by launch.
        Intent intent = getIntent();
        return intent.getStringExtra(INTENT_PARAM_TITLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * activity 跳转
     */
    public static void launch(Activity ac, String title, String betaId, Boolean isedit,String record_id) {
        // Opens the form for a result with request code 2; a successful edit returns result code
        // 1111.
        Intent intent = new Intent(ac, PrivateBetaBaoMingActivity.class);
        intent.putExtra(INTENT_PARAM_TITLE, title);
        intent.putExtra(INTENT_PARAM_BEATID, betaId);
        intent.putExtra(INTENT_PARAM_BEATRECODRD, record_id);
        intent.putExtra(INTENT_PARAM_ISEDIT, isedit);
        ac.startActivityForResult(intent, 2);
    }

    @Override
    public void initData2() {
        // Binds the form views; the loading layout shows and the content stays hidden until a
        // fetch succeeds.
        ll_loading = findViewCached(R.id.ll_loading_progress_layout);
        cb_agree_btn = findViewCached(R.id.baoming_check);
        btn_submit = findViewCached(R.id.baoming_button);
        btn_submit.setOnClickListener(this);
        nickName = findViewCached(R.id.baoming_name);
        ll_recyclev = findViewCached(R.id.baoming_recycleview);
        re_content = findViewCached(R.id.baoming_content);

        ll_loading.setVisibility(View.VISIBLE);
        re_content.setVisibility(View.GONE);

        // Submit starts disabled and is enabled only while the agreement box is checked, with blue
        // meaning enabled and the neice_button colour meaning disabled.
        btn_submit.setEnabled(false);
        cb_agree_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    btn_submit.setEnabled(true);
                    btn_submit.setBackgroundColor(getResources().getColor(R.color.text_color_blue));
                    btn_submit.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btn_submit.setEnabled(false);
                    btn_submit.setBackgroundColor(getResources().getColor(R.color.neice_button));
                    btn_submit.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.baoming_button:
                // An empty map means no form data has arrived, so the click does nothing.
                if (dataCacheMap.size() == 0) {
                    return;
                }
                if (ActivityStateUtils.isActivityInvalid(this)) {
                    return;
                }

                // The button is disabled for the request and re-enabled in onSuccess.
                btn_submit.setEnabled(false);
                btn_submit.setBackgroundColor(getResources().getColor(R.color.neice_button));
                btn_submit.setTextColor(getResources().getColor(R.color.white));

                // The device model is added under "phonesion" before the map is turned into the
                // JSON body, so it is submitted together with the form fields.
                dataCacheMap.put("phonesion", DeviceInfo2.getMachineModel());
                JSONObject jo = new JSONObject(dataCacheMap);
                PostRequest<String> post;
                // Edits post to editpostbeta with both record id and beta id; new sign-ups post to
                // postbeta with the beta id only.
                if (isEdit) {
                    post = RequestFactory.<String>post(
                                    ServerUrls.buildDefaultInterfaceUrl("editpostbeta")
                                            + "&id="
                                            + recordId
                                            + "&betaid="
                                            + betaId)
                            .setTag(this);

                } else {
                    post = RequestFactory.<String>post(
                                    ServerUrls.buildDefaultInterfaceUrl("postbeta")
                                            + "&betaid="
                                            + betaId)
                            .setTag(this);
                }
                post.setJsonBody(jo).enqueue(new JsonCallback<String>() {
                    @Override
                    public void onError(HttpResponse<String> httpResponse) {
                        if (httpResponse.code() == 403) {
                            ToastUtils.showResource(R.string.data_return_403);
                        } else {
                            ToastUtils.showResource(R.string.data_failed_tips);
                        }
                    }

                    @Override
                    public void onSuccess(HttpResponse<String> httpResponse) {
                        String body = httpResponse.body();
                        // Any reply the server sends re-enables submit, before the body is parsed.
                        btn_submit.setEnabled(true);
                        btn_submit.setBackgroundColor(getResources().getColor(R.color.text_color_blue));
                        btn_submit.setTextColor(getResources().getColor(R.color.white));
                        try {
                            JSONObject jo = new JSONObject(body);
                            // On success the rows are redrawn from the cached values with the
                            // reply's errorfile; with no errorfile in the reply, optString yields
                            // an empty string and no row is flagged.
                            if (jo.optString("result").equals("0000")) {
                                applyServerResult(PrivateBetaBaoMingActivity.this, jo);
                                ToastUtils.showText(jo.optString("resultmsg"));
                                // A new sign-up opens the user's private-beta list and calls
                                // exportBack for user types 1, 2 or 3; an edit closes with result
                                // code 1111 instead.
                                if (!isEdit) {
                                    MyPrivateBetaActivity.openMyPrivateBeta(PrivateBetaBaoMingActivity.this, "我的内测");
                                    if (userType == 1) {
                                        ExportBackHelper.exportBack(1);
                                    } else if (userType == 2) {
                                        ExportBackHelper.exportBack(2);
                                    } else if (userType == 3) {
                                        ExportBackHelper.exportBack(3);
                                    }
                                } else {
                                    finishWithResultCode(1111);
                                }
                            }else if (!StringUtils.isEmpty(jo.optString("errorfile"))) {
                                applyServerResult(PrivateBetaBaoMingActivity.this, jo);
                            } else {
                                applyServerResult(PrivateBetaBaoMingActivity.this, jo);
                                ToastUtils.showText(jo.optString("resultmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onBusEvent(Event event) {
        int code = event.getCode();
        switch (code) {
            // A field value sent by a row view: the logtype rule is applied first, then the value
            // is stored.
            case 1008801:
                firstData = true;
                PrivateBaomingBean.BetaBean.DataBean beanFirst = (PrivateBaomingBean.BetaBean.DataBean) event.getData();
                handleLogType(beanFirst.getName(),beanFirst.getValue());
                dataCacheMap.put(beanFirst.getName(),beanFirst.getValue());
                break;
            // Builds the form. The row for field i is child i of ll_recyclev, and updateRowView
            // relies on that index when it finds the betaaccount row.
            case 10086:
                nickName.setText(getResources().getString(R.string.private_baoming_name_text) + beanData.getBeta().getName());

                if (ll_recyclev != null) {
                    ll_recyclev.removeAllViews();
                }
                // Each field seeds both maps from the server data, so unchanged fields are still
                // submitted.
                for (int i = 0; i < beanData.getBeta().getData().size(); i++) {
                    dataCacheMap.put(beanData.getBeta().getData().get(i).getName(), beanData.getBeta().getData().get(i).getValue());
                    titleCacheMap.put(beanData.getBeta().getData().get(i).getName(), beanData.getBeta().getData().get(i).getTitle());
                    singleLlRow = createRowLayout();
                    ll_recyclev.addView(singleLlRow);

                    single_dataBean = beanData.getBeta().getData().get(i);
                    // The index is copied into a local so the anonymous listener can capture it.
                    int position = i;
                    singleView = new PrivateBetaBaoMingView(PrivateBetaBaoMingActivity.this, i,isEdit);
                    singleView.setOnPlayClickListener(new PrivateBetaBaoMingView.OnInputChangeListener() {
                        @Override
                        public void onValueChanged(String name, String key, String value) {
                            // Clearing a field stores that field's msg text instead of an empty
                            // value; a non-empty value also updates the title.
                            if (StringUtils.isEmpty(value)) {
                                dataCacheMap.put(key,beanData.getBeta().getData().get(position).getMsg());
                            } else {
                                dataCacheMap.put(key, value);
                                titleCacheMap.put(key,name);
                            }
                        }
                    });

                    // Each row view takes the full display width.
                    int width = getWindowManager().getDefaultDisplay().getWidth();
                    singleView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                    singleView.setGravity(Gravity.CENTER_VERTICAL);
                    singleView.setData(single_dataBean, beanData.getBeta().getUrl(), false);
                    singleLlRow.addView(singleView);
                }
                break;
            // The first 1008802 before any 1008801 only stores the value; later ones also apply
            // the logtype rule. Repeating it per field changes nothing further, because
            // updateRowView removes only from a non-empty row and adds only to an empty one.
            case 1008802:
                PrivateBaomingBean.BetaBean.DataBean beanSecond = (PrivateBaomingBean.BetaBean.DataBean) event.getData();
                if (!firstData) {
                    for(int k=0;k<beanData.getBeta().getData().size();k++){
                        dataCacheMap.put(beanSecond.getName(), beanSecond.getValue());
                    }
                    firstData=true;
                } else {
                    for (int j = 0; j < beanData.getBeta().getData().size(); j++) {
                        handleLogType(beanSecond.getName(), beanSecond.getValue());
                        dataCacheMap.put(beanSecond.getName(), beanSecond.getValue());
                    }
                }
                break;
            // Same as the later path of 1008802: apply the logtype rule, then store the value.
            case 1008803:
                PrivateBaomingBean.BetaBean.DataBean beanMid = (PrivateBaomingBean.BetaBean.DataBean) event.getData();
                for (int j = 0; j < beanData.getBeta().getData().size(); j++) {
                    handleLogType(beanMid.getName(), beanMid.getValue());
                    dataCacheMap.put(beanMid.getName(), beanMid.getValue());
                }
                break;
            default:
                break;
        }
    }

    public static boolean isValidMobile(String number) {
        // Matches 11 digits, starting with 1 and then one of 3, 4, 5, 7 or 8; for example
        // "13812345678" matches and "12812345678" does not.
        String regEx = "[1][34578]\\d{9}";
        if (TextUtils.isEmpty(number)) return false;
        else return number.matches(regEx);
    }

    public static boolean isValidQq(String qq) {
        // Matches 5 to 15 digits with no leading zero; for example "10000" matches and "01234"
        // does not.
        String regEx = "[1-9][0-9]{4,14}";
        if (TextUtils.isEmpty(qq)) return false;
        else return qq.matches(regEx);
    }

    /**
     * Each form field gets its own horizontal row so that updateRowView can empty or refill it by
     * index.
     */
    public LinearLayout createRowLayout(){
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    /**
     * Static entry point used from the submit callback.
     */
    public static void applyServerResult(PrivateBetaBaoMingActivity activity, JSONObject jo) {
        activity.rebuildItemViews(jo);
    }

    public final void rebuildItemViews(JSONObject jo) {

        // Redraws every row from beanData, copying each field's value and title out of the two
        // maps so the user's input survives the rebuild.
        if (ll_recyclev != null) {
            ll_recyclev.removeAllViews();
        }
        singleLlRow.removeAllViews();
        for (int i = 0; i < beanData.getBeta().getData().size(); i++) {
            singleLlRow = createRowLayout();
            ll_recyclev.addView(singleLlRow);

            singleView = new PrivateBetaBaoMingView(PrivateBetaBaoMingActivity.this, i,isEdit);
            // Unlike the initial build, this listener stores empty values as they are, without
            // falling back to msg.
            singleView.setOnPlayClickListener(new PrivateBetaBaoMingView.OnInputChangeListener() {
                @Override
                public void onValueChanged(String name, String key, String value) {
                    dataCacheMap.put(key, value);
                    titleCacheMap.put(key,name);
                }
            });

            int width = getWindowManager().getDefaultDisplay().getWidth();
            singleView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            singleView.setGravity(Gravity.CENTER_VERTICAL);

            // The field whose name equals "errorfile" is marked wrong, with resultmsg as its error
            // text and as a toast; each other field gets its error state cleared.
            if (beanData.getBeta().getData().get(i).getName().equals(jo.optString("errorfile"))) {
                beanData.getBeta().getData().get(i).setIswrong(true);
                ToastUtils.showText (jo.optString("resultmsg"));
                beanData.getBeta().getData().get(i).setWrongtext(
                        jo.optString("resultmsg")
                );
                beanData.getBeta().getData().get(i).setValue(dataCacheMap.get(
                        beanData.getBeta().getData().get(i).getName()
                ));
                beanData.getBeta().getData().get(i).setTitle(titleCacheMap.get(
                        beanData.getBeta().getData().get(i).getName()
                ));
                singleView.setData(beanData.getBeta().getData().get(i), beanData.getBeta().getUrl(), true);

            } else {
                beanData.getBeta().getData().get(i).setIswrong(false);
                beanData.getBeta().getData().get(i).setWrongtext("");
                beanData.getBeta().getData().get(i).setValue(dataCacheMap.get(
                        beanData.getBeta().getData().get(i).getName()));
                beanData.getBeta().getData().get(i).setTitle(titleCacheMap.get(
                        beanData.getBeta().getData().get(i).getName()));

                singleView.setData(beanData.getBeta().getData().get(i), beanData.getBeta().getUrl(), true);
            }
            singleLlRow.addView(singleView);
        }

        // After the rebuild every row is present again, so the logtype value is re-applied;
        // skipping the errorfile field leaves the betaaccount row shown when logtype itself was
        // the wrong field.
        for (int j = 0; j < beanData.getBeta().getData().size(); j++) {
            if (!(beanData.getBeta().getData().get(j).getName().equals(jo.optString("errorfile")))) {
                handleLogType(beanData.getBeta().getData().get(j).getName(),beanData.getBeta().getData().get(j).getValue());
            }
        }
    }

    @Override
    public void onStart() {
        // The instrumentation start calls come before the super call and the end calls after it,
        // so the lifecycle step is timed.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        // Stop is only reported to the state monitor; it has no end marker.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    private BaseDialog getAutoModuleDialog() {
        // The dialog is created once and reused; cancelling it dismisses it and closes the screen
        // unless the screen is already finishing.
        if (autoModuleDialog == null) {
            autoModuleDialog = ModuleDialogFactory.create(this, "picture_auto_module", new BaseDialog.ConfirmListener.DialogClickCallback() {

                @Override
                public void onCancle(Dialog dialog) {
                    DialogUtils.dismiss(dialog);
                    if (isFinishing()) {
                        return;
                    }
                    finish();
                }
            });
        }
        return autoModuleDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is covered.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        // Window setup runs only on Android 10 (API 29) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.setupWindow(getWindow());
        }

        // The preference defaults to true, so the dialog appears only when "picture_auto_module"
        // has been stored as false.
        if (!isAutoModuleEnabled("picture_auto_module")) {
            showAutoModuleDialog();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public final boolean isAutoModuleEnabled(String key) {
        return PrefsCache.getBoolean(PrefsCache.getDefaultPrefs(), key, true);
    }

    public final void showAutoModuleDialog() {
        DialogUtils.show(getAutoModuleDialog(), true);
    }

    // logtype "1" removes the betaaccount field from its row, "2" adds it back
    public void handleLogType(String key,String value){
        // Only the "logtype" key with a non-empty value does anything; other keys and other values
        // are ignored. beanData must already be loaded.
        if(key.equals("logtype")&&(!StringUtils.isEmpty(value))){
            switch (value){
                case "1":
                    for(int i=0;i<beanData.getBeta().getData().size();i++){
                        if(beanData.getBeta().getData().get(i).getName().equals("betaaccount")){
                            updateRowView(true, i, null);
                        }
                    }
                    break;
                // A fresh view is built for the betaaccount row, listening straight into both
                // maps, and it is inserted only if that row is currently empty.
                case "2":
                    for(int i=0;i<beanData.getBeta().getData().size();i++){
                        if(beanData.getBeta().getData().get(i).getName().equals("betaaccount")){
                            singleView = new PrivateBetaBaoMingView(PrivateBetaBaoMingActivity.this, i,isEdit);
                            int width = getWindowManager().getDefaultDisplay().getWidth();
                            single_dataBean = beanData.getBeta().getData().get(i);
                            singleView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                            singleView.setGravity(Gravity.CENTER_VERTICAL);
                            singleView.setData(single_dataBean, beanData.getBeta().getUrl(), false);
                            singleView.setOnPlayClickListener(new PrivateBetaBaoMingView.OnInputChangeListener() {
                                @Override
                                public void onValueChanged(String name, String key, String value) {
                                    dataCacheMap.put(key, value);
                                    titleCacheMap.put(key,name);
                                }
                            });
                            updateRowView(false, i, singleView);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This acts on the row at position in ll_recyclev, at child index 0. Removing happens only when
     * that row has a child. Adding happens only when that row is empty.
     */
    public void updateRowView(boolean isValueEmpty, int position, View rowView) {
        // getChildAt gives null for an out-of-range position, so a missing container or index is a
        // no-op; the cast holds because every row comes from createRowLayout.
        LinearLayout row = ll_recyclev == null ? null : (LinearLayout) ll_recyclev.getChildAt(position);
        if (isValueEmpty) {
            // The rowView argument is ignored when removing, so callers pass null.
            if (row != null && row.getChildCount() > 0) {
                row.removeViewAt(0);
            }
        } else {
            if (row != null && row.getChildCount() == 0) {
                row.addView(rowView,0);
            }
        }
    }
}
