/*
 * Lets the user edit a delivery contact (phone, recipient name, address) and posts it to the
 * auctioninvolve interface with flag=address. The starting values come from intent extras, or in
 * raffle mode from a flag=getaddress request whose reply is copied into the fields. The three
 * string fields hold the baseline that back navigation compares the edit boxes against: unchanged
 * input finishes at once, while changed input opens an exit confirmation dialog. Saving goes
 * through a confirmation dialog that shows the current text, and the server's result code then
 * picks a toast.
 */
package com.dorbebex.club.module.petalshop.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.ActionbarController;
import com.dorbebex.club.module.mine.base.MineBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddressConfirmDialog;
import unnamed.BaseDialog;
import unnamed.ClickUtils;
import unnamed.DialogUtils;
import unnamed.HttpResponse;
import com.dorbebex.club.utils.FilterUtils;
import unnamed.LayoutDialogFactory;
import unnamed.ModuleDialogFactory;
import unnamed.PrefsCache;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.UrlProvider;
import unnamed.UserSession;

/**
 * Screen for one contact record; the fields set in parseIntent or parseAddressInfo must be in
 * place before fillFields and checkEditedAndExit read them.
 */
@NBSInstrumented
public class PetalShopEditAddressActivity extends MineBaseActivity {
    public static final int SUCCESS_CODE = 0;
    /**
     * Server result codes for a rejected field; onRequestSuccess gives each its own toast, while 0
     * (SUCCESS_CODE) means the save went through.
     */
    public static final int ERROR_PHONE_CODE = 10107;
    public static final int ERROR_NAME_CODE = 10108;
    public static final int ERROR_ADDRESS_CODE = 10109;

    public TextView confirmButton;
    public EditText phoneEdit;
    public EditText addressEdit;
    public EditText realNameEdit;
    /**
     * Built once in initData2 through showExitDialog and only shown by checkEditedAndExit when the
     * input differs from the baseline.
     */
    public Dialog exitConfirmDialog;
    /**
     * Created on first save and reused; showSaveDialog refreshes its text before each display.
     */
    public AddressConfirmDialog saveConfirmDialog;

    /**
     * Baseline values used by checkEditedAndExit. They are never null, since parseIntent skips
     * null extras and parseAddressInfo assigns only optString results.
     */
    public String realName = "";
    public String address = "";
    public String phone = "";
    // Raffle mode: the address belongs to a prize order and is loaded from the server
    public boolean isRaffle = false;
    /**
     * Both stay -1 when the extras are absent. They are sent to the server only in raffle mode.
     */
    public int orderId = -1;
    public int rewardType = -1;

    public Toolbar toolbar;
    public NBSTraceUnit traceUnit;

    public InputFilter specialCharFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]").matcher(source.toString());
            return matcher.find() ? "" : null;
        }
    };
    public InputFilter spaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return source.equals(" ") ? "" : null;
        }
    };

    /**
     * Normal-mode intent. With no israffle extra, parseIntent reads false, so the fields are
     * filled straight from these three strings.
     */
    public static Intent createIntent(Activity activity, String phone, String realName, String address) {
        Intent intent = new Intent(activity, PetalShopEditAddressActivity.class);
        intent.putExtra("realphone", phone);
        intent.putExtra("realname", realName);
        intent.putExtra("address", address);
        return intent;
    }

    /**
     * Raffle-mode intent. The string extras still set the baseline, but the server reply may
     * overwrite them in parseAddressInfo.
     */
    public static Intent createRaffleIntent(Activity activity, String phone, String realName, String address, boolean isRaffle, int orderId, int rewardType) {
        Intent intent = new Intent(activity, PetalShopEditAddressActivity.class);
        intent.putExtra("realphone", phone);
        intent.putExtra("realname", realName);
        intent.putExtra("address", address);
        intent.putExtra("israffle", isRaffle);
        intent.putExtra("orderid", orderId);
        intent.putExtra("rtype", rewardType);
        return intent;
    }

    @Override
    public void onRequestSuccess(HttpResponse<String> response, String tag) {
        // Responses are routed by the tag given when the request was made: auctioninvolve for the
        // raffle address load and address for the save.
        switch (tag) {
            case "auctioninvolve":
                // The parse must run before fillFields, because fillFields copies the fields just
                // set. As the loaded values also become the baseline, an untouched form still
                // counts as unedited.
                parseAddressInfo(response.getBody());
                fillFields();
                return;
            case "address":
                try {
                    JSONObject obj = new JSONObject(response.getBody());
                    // optInt yields 0 when result is missing, so such a body takes the success
                    // branch.
                    int result = obj.optInt("result");
                    String resultMsg = obj.optString("resultmsg");
                    switch (result) {
                        case 0:
                            ToastUtils.show("保存成功");
                            // The isFinishing check keeps finish from being called again if the
                            // activity is already closing.
                            if (!isFinishing()) {
                                finish();
                                return;
                            }
                            return;
                        case PetalShopEditAddressActivity.ERROR_PHONE_CODE:
                            ToastUtils.show("手机号填写错误");
                            return;
                        case PetalShopEditAddressActivity.ERROR_NAME_CODE:
                            ToastUtils.show("姓名过长或不正确");
                            return;
                        case PetalShopEditAddressActivity.ERROR_ADDRESS_CODE:
                            ToastUtils.show("地址过长或不正确");
                            return;
                        default:
                            ToastUtils.show(resultMsg);
                            return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onRequestError(HttpResponse<String> response, String tag) {
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        this.isRaffle = intent.getBooleanExtra("israffle", false);
        this.orderId = intent.getIntExtra("orderid", -1);
        this.rewardType = intent.getIntExtra("rtype", -1);
        if (intent.getStringExtra("realphone") != null) {
            this.phone = intent.getStringExtra("realphone");
        }
        if (intent.getStringExtra("realname") != null) {
            this.realName = intent.getStringExtra("realname");
        }
        if (intent.getStringExtra("address") != null) {
            this.address = intent.getStringExtra("address");
        }
    }

    @Override
    public int getStatusBarColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    @Override
    public int getWindowBackgroundColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_petalshop_edit_address_activity;
    }

    @Override
    public void onNetworkUnavailable() {
    }

    @Override
    public void initData2() {
        // Sets up the toolbar, labels, edit boxes and input filters, then either fills the fields
        // at once or starts the raffle load.
        this.toolbar = (Toolbar) findViewCached(R.id.toolbar);
        if (this.toolbar != null) {
            setSupportActionBar(this.toolbar);
        }
        this.actionBar = null;
        ActionbarController controller = new ActionbarController(this, getSupportActionBar());
        controller.setNavigationClickListener(new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                handleBack(PetalShopEditAddressActivity.this);
            }
        });
        // The action bar takes the same grey as the status bar and window background.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getStatusBarColor()));
        TextView goodsDetailsAddressText = (TextView) findViewCached(R.id.goods_details_address_text);
        TextView nameText = (TextView) findViewCached(R.id.name_text);
        TextView phoneText = (TextView) findViewCached(R.id.phone_text);
        // All three labels go through buildSpacedText with the same width argument of 4.
        goodsDetailsAddressText.setText(MineBaseActivity.buildSpacedText("收货地址", 4));
        nameText.setText(MineBaseActivity.buildSpacedText("收件人", 4));
        phoneText.setText(MineBaseActivity.buildSpacedText("手机号码", 4));
        controller.setTitle(this.isRaffle ? R.string.confirm_address : R.string.edit_address);
        this.actionBar = controller;
        this.addressEdit = (EditText) findViewCached(R.id.goods_details_address);
        this.realNameEdit = (EditText) findViewCached(R.id.goods_details_realname);
        this.phoneEdit = (EditText) findViewCached(R.id.goods_details_realphone);
        this.confirmButton = (TextView) findViewCached(R.id.goods_details_confirm);
        this.confirmButton.setText(this.isRaffle ? "确定" : ResourceUtils.getString(R.string.preservation_shouhuo));
        setOnClick(this.confirmButton);
        // The name and address boxes strip special characters and emoji and cap length at 90 and
        // 800 characters. The phone box gets no filters here.
        this.realNameEdit.setFilters(new InputFilter[]{FilterUtils.createSpecialClearFilter(false), FilterUtils.createEmojiClearFilter(), new InputFilter.LengthFilter(90)});
        this.addressEdit.setFilters(new InputFilter[]{FilterUtils.createSpecialClearFilter(false), FilterUtils.createEmojiClearFilter(), new InputFilter.LengthFilter(800)});
        // In raffle mode the fields stay empty until the auctioninvolve reply arrives and
        // onRequestSuccess fills them. Otherwise they show the intent values at once.
        if (this.isRaffle) {
            requestDataByTag(new UrlProvider() {
                @Override
                public String getUrl() {
                    return getAddressUrlFor(PetalShopEditAddressActivity.this);
                }
            }, "auctioninvolve");
        } else {
            fillFields();
        }
        // Only builds the exit dialog ahead of time so checkEditedAndExit has one to show. Nothing
        // is displayed here.
        showExitDialog();
    }

    @Override
    public void initViews() {
    }

    public final String getAddressUrl() {
        // Gives the default interface URL for auctioninvolve followed by "&flag=getaddress".
        StringBuilder url = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("auctioninvolve"));
        url.append("&flag=getaddress");
        return url.toString();
    }

    /**
     * Only keys present under data overwrite the fields. If data is missing or malformed, the
     * intent values remain both the display and the baseline.
     */
    public final void parseAddressInfo(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject data = obj.optJSONObject("data");
            if (data != null) {
                if (data.has("realphone")) {
                    this.phone = data.optString("realphone");
                }
                if (data.has("realname")) {
                    this.realName = data.optString("realname");
                }
                if (data.has("address")) {
                    this.address = data.optString("address");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites whatever the user typed with the stored fields, so it is called only on initial
     * fill.
     */
    public final void fillFields() {
        this.addressEdit.setText(this.address);
        this.realNameEdit.setText(this.realName);
        this.phoneEdit.setText(this.phone);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the creation work falls inside the traced span.
        // activityCreateEndIns closes it at the end.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The extra window setup applies only on Android 10 (API 29) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.setupWindow(getWindow());
        }
        // The module flag defaults to true when the preference is absent. When it is false, the
        // dialog opens, and cancelling it finishes the screen.
        if (!isModuleEnabled("petal_shop_module")) {
            showModuleUnavailableDialog();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public final boolean isModuleEnabled(String module) {
        return PrefsCache.getBoolean(PrefsCache.getExtendBusinessPrefs(), module, true);
    }

    @Override
    public void widgetClick(View view) {
        // Saving never posts directly; it always goes through the confirmation dialog first.
        if (view.getId() == R.id.goods_details_confirm) {
            showSaveDialog();
        }
    }

    /**
     * Sends the live edit-box text, not the baseline fields. For example, in normal mode the body
     * holds only mobile, realname and address, while raffle mode adds orderid and rtype. The reply
     * returns under the tag address.
     */
    public final void submitAddress() {
        Map<String, Object> params = new HashMap();
        params.put("mobile", this.phoneEdit.getText().toString());
        params.put("realname", this.realNameEdit.getText().toString());
        params.put("address", this.addressEdit.getText().toString());
        if (this.isRaffle) {
            params.put("orderid", Integer.valueOf(this.orderId));
            params.put("rtype", Integer.valueOf(this.rewardType));
        }
        // The URL is rebuilt on each submit from the auctioninvolve base plus "&flag=address".
        StringBuilder url = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("auctioninvolve"));
        url.append("&flag=address");
        requestPostDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return url.toString();
            }
        }, params, "address");
    }

    public final boolean isValidPhone(String phone) {
        return phone.length() == 11;
    }

    public final void showExitDialog() {
        // The null check keeps the dialog to a single instance even if this is called again.
        if (this.exitConfirmDialog == null) {
            this.exitConfirmDialog = LayoutDialogFactory.create(this, R.layout.fans_petalshop_address_confirm_dialog, new BaseDialog.ConfirmListener.DialogClickCallback() {
                @Override
                public void onSure(Dialog dialog) {
                    // Confirming exit dismisses the dialog and closes the screen without saving,
                    // discarding the edits.
                    super.onSure(dialog);
                    DialogUtils.dismiss(dialog);
                    if (!PetalShopEditAddressActivity.this.isFinishing()) {
                        PetalShopEditAddressActivity.this.finish();
                    }
                }
            });
        }
    }

    public final void hideAddressKeyboard() {
        // Each guard covers a case with nothing to hide: an inactive input method, no focused
        // view, or a view not yet attached to a window.
        InputMethodManager inputManager = (InputMethodManager) getSystemService("input_method");
        if (inputManager.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    // Leaves directly when nothing was edited, otherwise asks for confirmation first
    public final void checkEditedAndExit() {
        // The keyboard is hidden first so it does not stay over the dialog or linger while the
        // activity closes.
        hideAddressKeyboard();
        // Compares ignoring case, so a baseline "abc" against typed "ABC" counts as unchanged and
        // the screen closes without asking.
        if (this.address.equalsIgnoreCase(this.addressEdit.getText().toString()) && this.realName.equalsIgnoreCase(this.realNameEdit.getText().toString()) && this.phone.equalsIgnoreCase(this.phoneEdit.getText().toString())) {
            DialogUtils.dismiss(this.exitConfirmDialog);
            if (!isFinishing()) {
                finish();
                return;
            }
            return;
        }
        DialogUtils.show(this.exitConfirmDialog, true);
    }

    @Override
    public boolean interceptBack() {
        checkEditedAndExit();
        return super.interceptBack();
    }

    public final void showSaveDialog() {
        // The dialog is made lazily on the first save, with onSure dismissing it before posting.
        if (this.saveConfirmDialog == null) {
            this.saveConfirmDialog = AddressConfirmDialog.create(this, new BaseDialog.ConfirmListener.DialogClickCallback() {
                @Override
                public void onSure(Dialog dialog) {
                    DialogUtils.dismiss(dialog);
                    submitAddress();
                }
            });
        }
        // The values are pushed again on every show, so a reused dialog reflects the latest edits
        // rather than those from its first display.
        this.saveConfirmDialog.setPhone(this.phoneEdit.getText());
        this.saveConfirmDialog.setAddress(this.addressEdit.getText());
        this.saveConfirmDialog.setRealName(this.realNameEdit.getText());
        DialogUtils.show(this.saveConfirmDialog, true);
    }

    public final void showModuleUnavailableDialog() {
        // A new dialog is built on each call. Its cancel action dismisses it and finishes the
        // activity, so the screen cannot be used while the module is off.
        DialogUtils.show(ModuleDialogFactory.create(this, "petal_shop_module", new BaseDialog.ConfirmListener.DialogClickCallback() {
            @Override
            public void onCancle(Dialog dialog) {
                DialogUtils.dismiss(dialog);
                if (!PetalShopEditAddressActivity.this.isFinishing()) {
                    PetalShopEditAddressActivity.this.finish();
                }
            }
        }), true);
    }

    // Static accessors used by the anonymous listeners
    public static void handleBack(PetalShopEditAddressActivity activity) {
        // Lets the navigation listener in initData2 run the same edit check as a hardware back
        // press.
        activity.checkEditedAndExit();
    }

    public static String getAddressUrlFor(PetalShopEditAddressActivity activity) {
        return activity.getAddressUrl();
    }

    public static void submitFromDialog(PetalShopEditAddressActivity activity) {
        activity.submitAddress();
    }

    @Override
    public void onRestart() {
        // Each lifecycle override brackets its super call with begin and end instrumentation calls
        // so the timing covers the base class work.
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
        // Reports the stop before super.onStop so the state monitor tracks the activity leaving
        // the foreground.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
