/*
 * Fetches a beta's agreement text from the server, renders it as HTML, and gates the next step
 * behind a ten second countdown and an agree checkbox. initViews reads the beta id and calls
 * loadNotice. On a zero result, loadNotice stores the agreement and posts an event with code 10082
 * on the bus. onBusEvent receives it because shouldRegisterBus returns true, then renders the text
 * and starts the countdown. The fields agreed and countdownFinished are shared between the timer
 * and the checkbox listeners, which enable the next button only when both hold. Next opens the
 * sign-up screen for the same beta id, and cancel closes this one.
 */
package com.dorbebex.club.module.privatebeta.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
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
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

import unnamed.ActivityStateUtils;
import unnamed.GetRequestBuilder;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.RequestFactory;
import unnamed.ToastUtils;
import com.dorbebex.club.ServerUrls;
import unnamed.UserSession;

@NBSInstrumented
public class PrivateBetaXieyiActivity extends BaseActivity {
    public TextView agreementText;
    public RelativeLayout contentLayout;
    public LinearLayout loadingLayout;
    public CheckBox agreeCheck;
    public Button sureButton;
    public Button cancelButton;
    public String agreement;
    public String betaId;
    /**
     * Mirrors the checkbox state. Only the listener installed in initData2 writes it, and onFinish
     * reads it to choose the button's state when the countdown ends.
     */
    public boolean agreed;
    /**
     * Set once the timer finishes; until then, the first checkbox listener refuses to enable the
     * button.
     */
    private boolean countdownFinished;
    public NBSTraceUnit _nbs_trace;

    /**
     * Runs for ten seconds with one second ticks. onBusEvent starts it after the agreement has
     * been rendered.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(10 * 1000L, 1 * 1000L) {

        @Override
        public void onTick(long l) {
            sureButton.setTextColor(getResources().getColor(R.color.text_color_blue));
            // formatCountdown turns the remaining milliseconds into the label, so the button shows
            // the countdown in place of its normal text.
            sureButton.setText(formatCountdown(l));
        }

        @Override
        public void onFinish() {
            sureButton.setText(getResources().getString(R.string.private_xieyi_button_next_text));
            countdownFinished = true;
            // Checking the box during the countdown only recorded agreed, so its state is applied
            // to the button here.
            if(agreed) {
                sureButton.setEnabled(true);
                sureButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                sureButton.setEnabled(false);
                sureButton.setTextColor(getResources().getColor(R.color.text_color_blue));
            }
            // Replaces the listener from initData2. With the countdown over, the checked state
            // alone decides the button, and agreed is no longer updated.
            agreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        sureButton.setEnabled(true);
                        sureButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        sureButton.setEnabled(false);
                        sureButton.setTextColor(getResources().getColor(R.color.text_color_blue));
                    }
                }
            });
        }
    };

    public static void start(Activity activity, String title, String betaId) {
        Intent intent = new Intent(activity, PrivateBetaXieyiActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("betaid",betaId);
        activity.startActivity(intent);
    }

    /**
     * Integer division drops partial seconds. Worked: 9000 ms gives s = 9, m = 0, second = 9, and
     * the prefixed label ending in ( 9 ). 10000 ms gives second = 10 and returns "00:10". 600000
     * ms or more gives m >= 10 and reaches the empty string.
     */
    public String formatCountdown(long millis) {
        long s = millis / 1000;
        int m = (int) (s / 60);
        int second = (int) (s % 60);
        if (m >= 10) {

        } else {
            if (second >= 10) {
                return "0" + m + ":" + second;
            } else {
                return "下一步 ( " + second + " )";
            }
        }
        return "";
    }

    @Override
    public boolean shouldRegisterBus() {
        return true;
    }

    @Override
    public void onBusEvent(Event event) {
        // loadNotice posts 10082 only after storing agreement, so the field is set by the time
        // this runs. FontTagHandler receives the tags Html.fromHtml does not handle itself, and
        // LinkMovementMethod makes links in the text clickable.
        if(event.getCode() == 10082) {
            agreementText.setText(Html.fromHtml(agreement, null, new PrivateBetaXieyiActivity.FontTagHandler()));
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            startCountdown();
        }
    }

    @Override
    public void initViews() {
        betaId = getIntent().getStringExtra("betaid");
        // Starts the load that ends in the bus event. The callbacks rely on initData2 having
        // already looked up the views they touch.
        loadNotice(betaId);
    }

    @Override
    public String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void initData2() {
        agreementText = findViewCached(R.id.context_neice_xieyi);
        contentLayout = findViewCached(R.id.content);
        loadingLayout = findViewCached(R.id.ll_loading_progress_layout);
        // Content stays hidden behind the loading view until the success callback in loadNotice
        // swaps them.
        contentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        agreeCheck = findViewCached(R.id.private_xieye_check);
        sureButton = findViewCached(R.id.private_xieyi_button_sure);
        cancelButton = findViewCached(R.id.private_xieyi_button_cancle);
        cancelButton.setClickable(true);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Enables the button only when the box is checked and the countdown has finished; onFinish
        // later swaps this listener out.
        agreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
                if (isChecked && countdownFinished) {
                    sureButton.setEnabled(true);
                    sureButton.setTextColor(getResources().getColor(R.color.white));
                } else {
                    sureButton.setEnabled(false);
                    sureButton.setTextColor(getResources().getColor(R.color.text_color_blue));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class setup falls inside the traced
        // span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Window setup for Android 10 and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.setupWindow(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getLayoutId() {
        return R.layout.privatebate_xieyi_activity;
    }

    @Override
    public Toolbar createToolbar() {
        return toolbar = findViewCached(R.id.toolbar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.countDownTimer = null;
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
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Returns early without a request when the activity is already destroyed or there is no
     * network, showing a toast in the no-network case. In both cases the loading view stays up.
     */
    public final void loadNotice(String betaId) {
        if(ActivityStateUtils.isActivityDestroyed(this)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            ToastUtils.showShort(R.string.net_no_available);
            return;
        }
        String url = ServerUrls.buildDefaultInterfaceUrl("getbetanotice");
        // betaid is appended as is, without encoding, to the interface URL built for
        // getbetanotice.
        url = url + "&betaid=" + betaId;
        GetRequestBuilder getRequestBuilder = RequestFactory.get(url);
        getRequestBuilder.tag(this);
        getRequestBuilder.execute(new JsonCallback<String>() {
            @Override
            public void onError(HttpResponse<String> httpResponse) {
                super.onError(httpResponse);
                // A 403 gets its own message; every other failure shares a generic one.
                if (httpResponse.code() == 403) {
                    ToastUtils.showShort(R.string.data_return_403);
                } else {
                    ToastUtils.showShort(R.string.data_failed_tips);
                }
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                String s = response.body();
                // A null body returns before the views are swapped, so the screen keeps showing
                // progress.
                if(null == s) {
                    return;
                }
                Logger2.log(s);
                contentLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing result field defaults to -1 and is handled like any nonzero
                    // result: the server's resultmsg is shown as a toast and the screen closes.
                    int result = jsonObject.optInt("result", -1);
                    if (result != 0) {
                        String message = jsonObject.optString("resultmsg");
                        ToastUtils.showText(message);
                        finish();
                        return;
                    }
                    agreement = jsonObject.optString("agreement");
                    // Rendering is handed off through the bus rather than done here; onBusEvent
                    // reads agreement from the field.
                    Event<String> event = new Event<>(10082);
                    BusFactory.getBus().post(event);

                } catch (JSONException e) {
                    // On malformed JSON the content layout is already visible, but no text is set
                    // and the countdown never starts.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Html.fromHtml calls handleTag for each opening and closing tag it does not handle itself.
     * Only alanfont tags produce spans, and those spans cover the text between the opening and
     * closing tag.
     */
    public class FontTagHandler implements Html.TagHandler {

        public static final String TAG_FONT = "alanfont";
        /**
         * Character offsets into output. There is only one pair, so nested alanfont tags are not
         * tracked separately and an inner opening tag moves startIndex.
         */
        public int startIndex = 0;
        public int endIndex = 0;
        /**
         * Filled by readAttributes on each tag and keyed by attribute name; a later value
         * overwrites an earlier one with the same name.
         */
        public final HashMap<String, String> attributes = new HashMap<String, String>();

        @Override
        public void handleTag(boolean opening, String tag,
                              Editable output, XMLReader xmlReader) {
            // Attributes are read on every call, opening or closing, because Html.TagHandler gives
            // no access to them itself.
            readAttributes(xmlReader);
            if (tag.equalsIgnoreCase(TAG_FONT)) {
                if (opening) {
                    markStart(tag, output, xmlReader);
                } else {
                    applySpans(tag, output, xmlReader);
                }
            }
        }

        public void markStart(String tag, Editable output,
                              XMLReader xmlReader) {
            // Text appended to output after this offset lies inside the tag.
            startIndex = output.length();
        }

        public void applySpans(String tag, Editable output,
                               XMLReader xmlReader) {
            endIndex = output.length();
            String color = attributes.get("color");
            String size = attributes.get("size");
            if (size != null) {
                // "12px" becomes "12". A number that cannot be parsed gets no size span.
                size = size.split("px")[0];
            }
            // A colour span is applied only when a size is present as well. Worked:
            // color="#ff0000" size="12px" gives size "12", a red span and an AbsoluteSizeSpan of
            // 12 pixels from startIndex to endIndex. An unparseable colour makes Color.parseColor
            // throw IllegalArgumentException, which is ignored.
            if (!TextUtils.isEmpty(color) && !TextUtils.isEmpty(size)) {
                try {
                    output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IllegalArgumentException e) {
                }
            }
            if (!TextUtils.isEmpty(size)) {
                try {
                    output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(size)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (NumberFormatException e) {
                }
            }
        }

        /**
         * Uses reflection on the object behind the XMLReader to reach its current element, that
         * element's attributes, and their backing array. The array holds five strings per
         * attribute, as in SAX's AttributesImpl (URI, local name, qualified name, type, value), so
         * offset 1 is the name and offset 4 the value. If any field is missing, the exception is
         * swallowed and attributes keeps what it already held.
         */
        public final void readAttributes(final XMLReader xmlReader) {
            try {
                Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
                elementField.setAccessible(true);
                Object element = elementField.get(xmlReader);
                Field attsField = element.getClass().getDeclaredField("theAtts");
                attsField.setAccessible(true);
                Object atts = attsField.get(element);
                Field dataField = atts.getClass().getDeclaredField("data");
                dataField.setAccessible(true);
                String[] data = (String[]) dataField.get(atts);
                Field lengthField = atts.getClass().getDeclaredField("length");
                lengthField.setAccessible(true);
                int len = (Integer) lengthField.get(atts);
                for (int i = 0; i < len; i++) {
                    attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
                }
            } catch (Exception e) {
            }
        }
    }

    public String replaceFontFamily(String d) {
        return d.replace("font", "alanfont").replace("´", "\'");
    }

    public void cancelCountdown() {
        countDownTimer.cancel();
    }

    public void startCountdown() {
        countDownTimer.start();
    }

    @Override
    public void widgetClick(View v) {
        // These are the two button ids whose click listeners initData2 registers on this activity.
        if(v.getId() == R.id.private_xieyi_button_sure) {
            String title = getResources().getString(R.string.private_baoming_actionbar_title);

            PrivateBetaBaoMingActivity.launch(this, title, betaId, false, "");
        } else if(v.getId() == R.id.private_xieyi_button_cancle) {
            finish();
        }
    }
}
