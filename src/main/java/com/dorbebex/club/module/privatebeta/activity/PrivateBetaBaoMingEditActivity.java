/*
 * Loads an existing beta sign-up entry from the server by post id, builds one editable row per
 * form field, and sends the edited values back. initViews requests the form; a "0000" result
 * parses it into baomingBean and posts bus event 10086, and onBusEvent then fills listContainer.
 * Each field's view reports edits through a callback that writes valueMap and titleMap, and a
 * change to the logtype field adds or removes the betaaccount view. The submit button is enabled
 * by the checkbox; widgetClick posts valueMap as JSON, and refreshFormWithErrors rebuilds every
 * row from the response, marking the field named by errorfile. The response handlers use views
 * bound in initData2 and assume baomingBean has been parsed.
 */
package com.dorbebex.club.module.privatebeta.activity;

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
import com.dorbebex.club.module.privatebeta.adapter.PrivateBetaBaoMingEditView;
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

import unnamed.BaseDialog;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.ModuleDialogFactory;
import unnamed.PostRequest;
import unnamed.PrefsCache;
import unnamed.RequestFactory;
import unnamed.StringUtils;
import unnamed.TabStateStore;
import unnamed.ToastUtils;
import com.dorbebex.club.ServerUrls;
import unnamed.UserSession;
import unnamed.DeviceInfo2;
import unnamed.DialogUtils;

/**
 * The lifecycle overrides at the end call tracing hooks before and after each super call.
 */
@NBSInstrumented
public class PrivateBetaBaoMingEditActivity extends BaseActivity {
    public Button baoming_button;
    public CheckBox baoming_check;
    /**
     * Field name to submitted value, sent as the JSON body on submit. onBusEvent seeds it with
     * server values so untouched fields are still sent, the row callbacks overwrite entries, and
     * widgetClick adds "phonesion".
     */
    public Map<String, String> valueMap = new HashMap<>();
    /**
     * Field name to display title; refreshFormWithErrors copies these back into the beans when it
     * rebuilds the rows.
     */
    public Map<String, String> titleMap = new HashMap<>();

    public LinearLayout ll_loading_progress_layout;

    /**
     * Parsed server form, null until the first "0000" response; most methods below dereference it
     * without a check.
     */
    public PrivateBaomingBean baomingBean;
    public String postId;
    /**
     * Holds only the most recently created row view; every build loop overwrites it.
     */
    public PrivateBetaBaoMingEditView privateBetaBaoMingEditView;
    public LinearLayout listContainer;
    public PrivateBaomingBean.BetaBean.DataBean dataBean;
    public TextView baoming_name;
    /**
     * Raw logtype value read while building rows. An empty value is replaced with "2" in the bean
     * but not here, so the empty string is kept.
     */
    public String logtypevalue;
    /**
     * Starts as the "betaid" extra and is replaced by the server's betaid once the form loads;
     * submit uses the replaced value.
     */
    public String betaId;
    public RelativeLayout baoming_content;
    public boolean isNewLayout = false;
    public boolean isSmallScreen = false;
    /**
     * The row most recently created by a build loop; toggleBetaAccountRow and applyFieldValue act
     * on it.
     */
    public LinearLayout currentRow;
    public List<PrivateBaomingBean.BetaBean.DataBean> beanList = new ArrayList<>();
    public static final int DEFAULT_TYPE = 4;
    /**
     * Created lazily on the first showInitPictureDialog call and reused after that.
     */
    public BaseDialog pictureDialog;
    public NBSTraceUnit traceUnit;

    /**
     * The title, betaid and id extras are read back by getTitleText and initViews. The caller gets
     * request code 2, and a successful submit reports 1111 through setResultCode.
     */
    public static void startForResult(Activity activity, String title, String betaId, Boolean bool, String id) {
        Intent intent = new Intent(activity, PrivateBetaBaoMingEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("betaid", betaId);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Only index 0 of currentRow is touched. true removes that child, if the row has one, and false
     * inserts view at the front. i is not used, and nothing happens while currentRow is null.
     */
    public void toggleBetaAccountRow(boolean z, int i, View view) {
        if (z) {
            LinearLayout linearLayout = currentRow;
            if (linearLayout != null && linearLayout.getChildCount() > 0) {
                linearLayout.removeViewAt(0);
                return;
            }
            return;
        }
        LinearLayout linearLayout2 = currentRow;
        if (linearLayout2 != null) {
            linearLayout2.addView(view, 0);
        }
    }

    /**
     * Same add-at-front or remove-first-child rule as toggleBetaAccountRow, but on the row passed
     * in, which callers get from findBetaAccountRow and which may be null.
     */
    public void toggleBetaAccountRowIn(boolean z, int i, View view, LinearLayout linearLayout) {
        if (z) {
            if (linearLayout != null && linearLayout.getChildCount() > 0) {
                linearLayout.removeViewAt(0);
                return;
            }
            return;
        }
        if (linearLayout != null) {
            linearLayout.addView(view, 0);
        }
    }

    /**
     * Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits. For
     * example "13800000000" passes, while "12800000000" and a 10-digit string fail. Empty or null
     * returns false.
     */
    public static boolean checkPhone(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        return s.matches("[1][34578]\\d{9}");
    }

    /**
     * Accepts 5 to 15 digits with no leading zero. "10000" passes; "01234" and "1234" fail.
     */
    public static boolean checkQQ(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        return s.matches("[1-9][0-9]{4,14}");
    }


    /**
     * Only key "logtype" has an effect. "1" removes the first child of currentRow once per
     * betaaccount field, "2" builds a fresh betaaccount view and inserts it at the front of
     * currentRow, and any other value does nothing.
     */
    public void applyFieldValue(String key, String value) {
        if (key.equals("logtype")) {
            switch (value) {
                case "1":
                    for (int i = 0; i < baomingBean.getBeta().getData().size(); i++) {
                        if (baomingBean.getBeta().getData().get(i).getName().equals("betaaccount")) {
                            toggleBetaAccountRow(true, i, null);
                        }
                    }
                    break;
                case "2":
                    for (int i = 0; i < baomingBean.getBeta().getData().size(); i++) {
                        if (baomingBean.getBeta().getData().get(i).getName().equals("betaaccount")) {
                            // Replaces the shared view field, so afterwards it refers to this new
                            // betaaccount view.
                            privateBetaBaoMingEditView = new PrivateBetaBaoMingEditView(this, i);
                            int width = getWindowManager().getDefaultDisplay().getWidth();
                            //校验输入显示
                            dataBean = baomingBean.getBeta().getData().get(i);
                            // The view takes the full display width.
                            privateBetaBaoMingEditView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                            privateBetaBaoMingEditView.setGravity(Gravity.CENTER_VERTICAL);
                            privateBetaBaoMingEditView.setData(dataBean, baomingBean.getBeta().getUrl(), false);

                            // The new view's callback feeds back into applyFieldValue, so a
                            // logtype change made inside it toggles currentRow again.
                            privateBetaBaoMingEditView.setOnPlayClickListener(new PrivateBetaBaoMingEditView.OnCheckClickListener() {
                                @Override
                                public void onItemChanged(String title, String key, String value) {
                                    valueMap.put(key, value);
                                    titleMap.put(key, title);
                                    applyFieldValue(key, value);
                                }
                            });

                            // Index 0 places the new view before anything already in the row.
                            toggleBetaAccountRow(false, i, privateBetaBaoMingEditView);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Mirrors applyFieldValue but adds or removes on currentRows instead of currentRow.
     */
    public void applyFieldValueInLayout(String key, String value, LinearLayout currentRows) {
        if (key.equals("logtype")) {
            switch (value) {
                case "1":
                    for (int i = 0; i < baomingBean.getBeta().getData().size(); i++) {
                        if (baomingBean.getBeta().getData().get(i).getName().equals("betaaccount")) {
                            toggleBetaAccountRowIn(true, i, null, currentRows);
                        }
                    }
                    break;
                case "2":
                    for (int i = 0; i < baomingBean.getBeta().getData().size(); i++) {
                        if (baomingBean.getBeta().getData().get(i).getName().equals("betaaccount")) {
                            privateBetaBaoMingEditView = new PrivateBetaBaoMingEditView(this, i);
                            int width = getWindowManager().getDefaultDisplay().getWidth();
                            //校验输入显示
                            dataBean = baomingBean.getBeta().getData().get(i);
                            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the
                            // content and the width fills the display.
                            privateBetaBaoMingEditView.setLayoutParams(new ViewGroup.LayoutParams(width, -2));
                            privateBetaBaoMingEditView.setGravity(Gravity.CENTER_VERTICAL);
                            privateBetaBaoMingEditView.setData(dataBean, baomingBean.getBeta().getUrl(), false);

                            privateBetaBaoMingEditView.setOnPlayClickListener(new PrivateBetaBaoMingEditView.OnCheckClickListener() {
                                @Override
                                public void onItemChanged(String title, String key, String value) {
                                    valueMap.put(key, value);
                                    titleMap.put(key, title);
                                    // This nested callback calls applyFieldValue, so changes made
                                    // in the inserted view act on currentRow, not on currentRows.
                                    applyFieldValue(key, value);
                                }
                            });

                            toggleBetaAccountRowIn(false, i, privateBetaBaoMingEditView, currentRows);
                        }
                    }
                    break;
            }
        }
    }



    /**
     * Cancelling dismisses the dialog and finishes the activity unless it is already finishing.
     */
    public final void showInitPictureDialog() {
        if (pictureDialog == null) {
            pictureDialog = ModuleDialogFactory.create(this, "picture_auto_module", new BaseDialog.ConfirmListener.DialogClickCallback() {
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
        DialogUtils.show(pictureDialog, true);
    }

    /**
     * Returning true registers the activity on the bus, which is how onBusEvent gets the event
     * posted by initViews.
     */
    @Override
    public boolean shouldRegisterBus() {
        return true;
    }

    /**
     * Only code 10086 is handled, and initViews posts it after baomingBean is set.
     */
    @Override
    public void onBusEvent(Event event) {
        switch (event.getCode()) {
            case 10086:
                // The label text is the resource prefix followed by the beta's name.
                baoming_name.setText(getResources().getString(R.string.private_baoming_name_text) + baomingBean.getBeta().getName());

                if (listContainer != null) {
                    // Clearing first keeps a repeated event from adding a second set of rows.
                    listContainer.removeAllViews();
                }

                // Defaults an empty logtype to "2" in the bean. Example: the server sends "", so
                // the bean gets "2" while logtypevalue stays "", the skip test below is false, and
                // the betaaccount view is still added.
                for (int i = 0; i < baomingBean.getBeta().getData().size(); i++) {
                    if (baomingBean.getBeta().getData().get(i).getName().equals("logtype")) {
                        logtypevalue = baomingBean.getBeta().getData().get(i).getValue();
                        if (StringUtils.isEmpty(logtypevalue)) {
                            baomingBean.getBeta().getData().get(i).setValue("2");
                        }
                    }
                }

                // Each field gets its own horizontal row, and currentRow ends up pointing at the
                // row built last. That is the row toggleBetaAccountRow inserts into or removes from.
                for (int i = 0; i < baomingBean.getBeta().getData().size(); i++) {
                    // Initial values come from the server, so a field the user never edits is
                    // still submitted with its loaded value.
                    valueMap.put(baomingBean.getBeta().getData().get(i).getName(), baomingBean.getBeta().getData().get(i).getValue());
                    titleMap.put(baomingBean.getBeta().getData().get(i).getName(), baomingBean.getBeta().getData().get(i).getTitle());
                    currentRow = createRowLayout();
                    listContainer.addView(currentRow);
                    //校验输入显示
                    dataBean = baomingBean.getBeta().getData().get(i);
                    // The view is built and given its data even for a row that the check below
                    // leaves empty.
                    privateBetaBaoMingEditView = new PrivateBetaBaoMingEditView(this, i);
                    int width = getWindowManager().getDefaultDisplay().getWidth();
                    privateBetaBaoMingEditView.setLayoutParams(new ViewGroup.LayoutParams(width, -2));
                    privateBetaBaoMingEditView.setGravity(Gravity.CENTER_VERTICAL);
                    privateBetaBaoMingEditView.setData(dataBean, baomingBean.getBeta().getUrl(), false);
                    // When logtype is "1", the betaaccount row is left empty and the rows after it
                    // are built as usual.
                    if (!StringUtils.isEmpty(logtypevalue) && baomingBean.getBeta().getData().get(i).getName().equals("betaaccount") && logtypevalue.equals("1")) {
                        continue;
                    }
                    currentRow.addView(privateBetaBaoMingEditView);

                    //布局完成点击
                    final int number = i;
                    privateBetaBaoMingEditView.setOnPlayClickListener(new PrivateBetaBaoMingEditView.OnCheckClickListener() {
                        @Override
                        public void onItemChanged(String title, String key, String value) {
                            // An empty edit stores the field's msg as its value, leaves the title
                            // unchanged and skips the layout update.
                            if (StringUtils.isEmpty(value)) {
                                valueMap.put(key, baomingBean.getBeta().getData().get(number).getMsg());
                            } else {
                                valueMap.put(key, value);
                                titleMap.put(key, title);
                                // The betaaccount row is looked up when the callback fires.
                                applyFieldValueInLayout(key, value, findBetaAccountRow());
                            }

                        }
                    });

                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.privatebetabaomingactivity;
    }

    @Override
    public Toolbar createToolbar() {
        // Also assigns the inherited toolbar field before returning it.
        return toolbar = (Toolbar) findViewCached(R.id.toolbar);
    }

    @Override
    public void initViews() {
        // The "betaid" and "id" extras come from startForResult; postId is sent on both the load
        // and the submit requests.
        Intent intent = getIntent();
        betaId = intent.getStringExtra("betaid");
        postId = intent.getStringExtra("id");
        isNewLayout = TabStateStore.isNewLayout();
        isSmallScreen = TabStateStore.isCompactMode();
        // With no network the method returns after a toast, so no request is made.
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            ToastUtils.show(R.string.net_no_available);
            return;
        }
        // The post id is added to the "geteditbeta" interface URL as the id parameter.
        RequestFactory
                .get(ServerUrls.buildDefaultInterfaceUrl("geteditbeta") + "&id=" + postId).tag(this)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                        int err = response.getCode();
                        // A 403 gets its own message; every other error code shows the generic
                        // failure toast.
                        if (err == 403) {
                            ToastUtils.show(R.string.data_return_403);
                        } else {
                            ToastUtils.show(R.string.data_failed_tips);
                        }
                    }

                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        String data = response.getBody();
                        Logger2.log(data);
                        // A null body returns without changing any view.
                        if (data == null) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(data);
                            // Only "0000" fills the form: the spinner is hidden, the content is
                            // shown, the body is parsed and the layout build is handed to the bus
                            // event. "10307" and any other result show a toast and finish.
                            if (object.optString("result").equals("0000")) {
                                //隐藏转圈
                                ll_loading_progress_layout.setVisibility(View.GONE);
                                baoming_content.setVisibility(View.VISIBLE);
                                baomingBean = JsonUtils.fromJson(data, PrivateBaomingBean.class);
                                // The server's betaid replaces the one from the intent before any
                                // submit can run.
                                betaId = baomingBean.getBeta().getBetaid();
                                Event event = new Event(10086);
                                //接收布局时赋值数据
                                BusFactory.getBus().post(event);
                            } else if (object.optString("result").equals("10307")) {
                                ToastUtils.show(getResources().getString(R.string.private_baoming_change_toast));
                                finish();
                            } else {
                                ToastUtils.show(object.optString("resultmsg"));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public String getTitleText() {
        // Returns the "title" extra, which may be null if the caller omitted it.
        Intent intent = getIntent();
        return intent.getStringExtra("title");
    }

    /**
     * Binds the views and shows the loading state, with the content hidden and the button
     * disabled.
     */
    @Override
    public void initData2() {
        ll_loading_progress_layout = (LinearLayout) findViewCached(R.id.ll_loading_progress_layout);
        baoming_check = (CheckBox) findViewCached(R.id.baoming_check);
        baoming_button = (Button) findViewCached(R.id.baoming_button);
        // The activity itself is the click listener; widgetClick checks for this button's id.
        baoming_button.setOnClickListener(this);
        baoming_name = (TextView) findViewCached(R.id.baoming_name);
        listContainer = (LinearLayout) findViewCached(R.id.baoming_recycleview);
        baoming_content = (RelativeLayout) findViewCached(R.id.baoming_content);
        //显示转圈
        ll_loading_progress_layout.setVisibility(View.VISIBLE);
        baoming_content.setVisibility(View.GONE);
        baoming_button.setEnabled(false);
        // The checkbox alone switches the button between enabled with blue background and disabled
        // with grey background; the text stays white either way.
        baoming_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    baoming_button.setEnabled(true);
                    baoming_button.setBackgroundColor(getResources().getColor(R.color.text_color_blue));
                    baoming_button.setTextColor(getResources().getColor(R.color.white));
                } else {
                    baoming_button.setEnabled(false);
                    baoming_button.setBackgroundColor(getResources().getColor(R.color.neice_button));
                    baoming_button.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the whole creation is measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The light status bar is applied only on Android 10 (API 29) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.setLightStatusBar(getWindow());
        }
        // The dialog appears only when the preference is explicitly false, because isModuleEnabled
        // defaults to true.
        if (!isModuleEnabled("picture_auto_module")) {
            showInitPictureDialog();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reads the flag from the extended business preferences and returns true when the key is
     * missing.
     */
    public final boolean isModuleEnabled(String module) {
        return PrefsCache.getBoolean(PrefsCache.getExtendBusinessPrefs(), module, true);
    }

    /**
     * Rebuilds every row from baomingBean. Each bean gets its value and title restored from
     * valueMap and titleMap. A field whose name equals the response's errorfile is marked wrong,
     * with resultmsg as its wrong text and a toast; all other fields are cleared of error state.
     */
    public final void refreshFormWithErrors(JSONObject object) {
        if (listContainer != null) {
            listContainer.removeAllViews();
        }

        for (int i = 0; i < baomingBean.getBeta().getData().size(); i++) {
            currentRow = createRowLayout();
            // One row is added per field, so the row at index i in listContainer belongs to field
            // i, which findBetaAccountRow relies on.
            listContainer.addView(currentRow);

            privateBetaBaoMingEditView = new PrivateBetaBaoMingEditView(this, i);
            privateBetaBaoMingEditView.setOnPlayClickListener(new PrivateBetaBaoMingEditView.OnCheckClickListener() {
                @Override
                public void onItemChanged(String title, String key, String value) {
                    valueMap.put(key, value);
                    titleMap.put(key, title);

                    // The betaaccount row is found when the callback fires, after all rows exist.
                    applyFieldValueInLayout(key, value, findBetaAccountRow());
                }
            });
            int width = getWindowManager().getDefaultDisplay().getWidth();
            privateBetaBaoMingEditView.setLayoutParams(new ViewGroup.LayoutParams(width, -2));
            privateBetaBaoMingEditView.setGravity(Gravity.CENTER_VERTICAL);
            // optString returns "" when errorfile is absent, so for a plain success response every
            // field takes the else branch. Example: errorfile "qq" marks only the field named qq.
            if (baomingBean.getBeta().getData().get(i).getName().equals(object.optString("errorfile"))) {
                baomingBean.getBeta().getData().get(i).setIswrong(true);
                ToastUtils.show(object.optString("resultmsg"));
                baomingBean.getBeta().getData().get(i).setWrongtext(object.optString("resultmsg"));
                baomingBean.getBeta().getData().get(i).setValue(valueMap.get(baomingBean.getBeta().getData().get(i).getName()));
                baomingBean.getBeta().getData().get(i).setTitle(titleMap.get(baomingBean.getBeta().getData().get(i).getName()));
                // The true flag is passed on every rebuild, whereas the first build in onBusEvent
                // passes false.
                privateBetaBaoMingEditView.setData(baomingBean.getBeta().getData().get(i), baomingBean.getBeta().getUrl(), true);
            } else {
                baomingBean.getBeta().getData().get(i).setIswrong(false);
                baomingBean.getBeta().getData().get(i).setWrongtext("");
                baomingBean.getBeta().getData().get(i).setValue(valueMap.get(baomingBean.getBeta().getData().get(i).getName()));
                baomingBean.getBeta().getData().get(i).setTitle(titleMap.get(baomingBean.getBeta().getData().get(i).getName()));
                privateBetaBaoMingEditView.setData(baomingBean.getBeta().getData().get(i), baomingBean.getBeta().getUrl(), true);
            }
            currentRow.addView(privateBetaBaoMingEditView);
        }

        // Runs after all rows exist, so a logtype of "1" removes the betaaccount view from the
        // rebuilt layout. The errored field is skipped so its view keeps the error state.
        for (int i = 0; i < baomingBean.getBeta().getData().size(); i++) {
            // Any field whose value is "1" triggers the call, but applyFieldValueInLayout acts
            // only when the name is "logtype"; for logtype "1" it removes the first child of the
            // betaaccount row.
            if (!baomingBean.getBeta().getData().get(i).getName().equals(object.optString("errorfile")) && "1".equals(baomingBean.getBeta().getData().get(i).getValue())) {
                applyFieldValueInLayout(baomingBean.getBeta().getData().get(i).getName(), baomingBean.getBeta().getData().get(i).getValue(), findBetaAccountRow());
            }
        }
    }

    /**
     * Each field gets its own horizontal row, which also gives an empty slot that the betaaccount
     * view can be put into or taken out of.
     */
    public LinearLayout createRowLayout() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        return linearLayout;
    }

    /**
     * Returns the container child at the betaaccount field's index. It returns null when no field
     * has that name, and getChildAt also yields null if the index is past the last row; both
     * toggle methods ignore a null row.
     */
    private LinearLayout findBetaAccountRow() {
        for (int i = 0; i < baomingBean.getBeta().getData().size(); i++) {
            if (baomingBean.getBeta().getData().get(i).getName().equals("betaaccount")) {
                return (LinearLayout) listContainer.getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.baoming_button) {
            // The button is disabled before sending so a second tap cannot post again. Only
            // onSuccess enables it again, so after onError or the empty-map return it stays
            // disabled.
            baoming_button.setEnabled(false);
            baoming_button.setBackgroundColor(getResources().getColor(R.color.neice_button));
            baoming_button.setTextColor(getResources().getColor(R.color.white));


            // An empty map means the form never loaded, so nothing is sent.
            if (valueMap.size() == 0) {
                return;
            } else {
                // The device model is sent under the "phonesion" key with the form values.
                String phonesion = DeviceInfo2.getMachineModel();
                valueMap.put("phonesion", phonesion);
            }
            // Each map entry becomes a string member of the request JSON.
            JSONObject json = new JSONObject(valueMap);
            // Sends to "editpostbeta" with both the post id and the server's betaid in the query.
            PostRequest postRequest = RequestFactory.post(ServerUrls.buildDefaultInterfaceUrl("editpostbeta") + "&id=" + postId + "&betaid=" + betaId).tag(this);
            postRequest.jsonBody(json).execute(new JsonCallback<String>() {
                @Override
                public void onError(HttpResponse<String> response) {
                    int err = response.getCode();
                    if (err == 403) {
                        ToastUtils.show(R.string.data_return_403);
                    } else {
                        ToastUtils.show(R.string.data_failed_tips);
                    }
                }

                @Override
                public void onSuccess(HttpResponse<String> response) {
                    String data = response.getBody();
                    // The button is enabled again before parsing, even if the body turns out not
                    // to be JSON.
                    baoming_button.setEnabled(true);
                    baoming_button.setBackgroundColor(getResources().getColor(R.color.text_color_blue));
                    baoming_button.setTextColor(getResources().getColor(R.color.white));
                    try {
                        JSONObject object = new JSONObject(data);
                        // On "0000" the rows are rebuilt with error marks cleared, the server
                        // message is shown, and 1111 is reported as the result code.
                        if (object.optString("result").equals("0000")) {
                            refreshForm(PrivateBetaBaoMingEditActivity.this,object);
                            ToastUtils.show(object.optString("resultmsg"));
                            setResultCode(1111);
                        } else {
                            // Both branches rebuild the form. When errorfile is set,
                            // refreshFormWithErrors shows the message itself, so only the branch
                            // without it toasts here.
                            if (!StringUtils.isEmpty(object.optString("errorfile"))) {
                                refreshForm(PrivateBetaBaoMingEditActivity.this,object); //重新录入这条信息
                            } else {
                                refreshForm(PrivateBetaBaoMingEditActivity.this, object);
                                ToastUtils.show(object.optString("resultmsg"));

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Static accessor for the loading layout field.
     */
    public static LinearLayout getLoadingLayout(PrivateBetaBaoMingEditActivity activity) {
        return activity.ll_loading_progress_layout;
    }

    /**
     * Static entry that forwards the response to refreshFormWithErrors, as used by the submit
     * callback.
     */
    public static void refreshForm(PrivateBetaBaoMingEditActivity activity, JSONObject object) {
        activity.refreshFormWithErrors(object);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart, resume and start each report to the tracing hooks around the super call, and
        // stop reports before the super call.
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
