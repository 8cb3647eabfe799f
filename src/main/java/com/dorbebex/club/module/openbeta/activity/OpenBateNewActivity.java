/*
 * Shows the open beta sign-up page for the tid passed in the intent. It requests the beta info,
 * renders the profile HTML with custom font styling, and lets the user open the download link only
 * after ticking the agreement box. loadBetaInfo sends the request and, on a zero result, stores
 * the parsed bean and posts a bus event. onBusEvent receives that event because shouldRegisterBus
 * returns true; it copies the bean's texts into fields and renders the profile. The two clickable
 * phrases open PrivacyAndProtocolActivity with those texts, and a download click opens filePath
 * and then repeats the request with flag dow.
 */
package com.dorbebex.club.module.openbeta.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.OpenBateBean;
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

import unnamed.ResourceUtils;
import unnamed.JsonCallback;
import unnamed.PrivacyClickSpan;
import unnamed.SafeLinkMovementMethod;
import unnamed.DeviceUtils;
import unnamed.ToastUtils;
import unnamed.NavigationUtils;
import unnamed.HttpResponse;
import unnamed.ActivityUtils;
import unnamed.JsonUtils;
import unnamed.Nullable;
import unnamed.Logger2;
import unnamed.WindowUtils;
import unnamed.NetworkUtils;
import unnamed.RequestFactory;
import unnamed.ViewTextUtils;

@NBSInstrumented
public class OpenBateNewActivity extends BaseActivity implements View.OnClickListener  {
    public CheckBox agreeCheckBox;
    public Button downloadButton;
    public TextView agreeTextView;
    /**
     * Holds the normalized beta_agreement text, which PrivacyAndProtocolActivity renders as HTML;
     * it is null until the first bus event arrives.
     */
    public String agreementUrl;
    public String privacyUrl;
    public String profileHtml;
    public NBSTraceUnit traceUnit;
    /**
     * Read from the intent in initData2 with a default of 0, and appended to every request URL.
     */
    public int tid;
    /**
     * Download link taken from the response after host adjustment; it stays null until the first
     * successful load, so a click before then passes null to the navigation helper.
     */
    public String filePath;
    public TextView profileView;
    public LinearLayout loadingLayout;
    /**
     * Written by the request callback before the event is posted and read by onBusEvent, so the
     * handler sees the bean from the latest successful response.
     */
    public OpenBateBean openBateBean;

    /**
     * Reads agreementUrl at click time rather than when the listener is built, so the page opened
     * always gets the most recently loaded text.
     */
    public PrivacyClickSpan.OnSpanClickListener agreementClickListener = new PrivacyClickSpan.OnSpanClickListener() {

        @Override
        public void onSpanClick() {
            String title = ResourceUtils.getString(R.string.text_gongce_web_title);
            PrivacyAndProtocolActivity.launch(OpenBateNewActivity.this, title, agreementUrl, getSessionId());
        }
    };

    public PrivacyClickSpan.OnSpanClickListener privacyClickListener = new PrivacyClickSpan.OnSpanClickListener() {

        @Override
        public void onSpanClick() {
            String title = ResourceUtils.getString(R.string.text_gongce_web_title2);
            PrivacyAndProtocolActivity.launch(OpenBateNewActivity.this, title, privacyUrl, getSessionId());
        }
    };

    /**
     * The long id is narrowed to int to match getIntExtra in initData2; values above
     * Integer.MAX_VALUE wrap, e.g. 2147483648 becomes -2147483648.
     */
    public static Intent createIntent(Context context, long tid) {
        Intent intent = new Intent(context, OpenBateNewActivity.class);
        intent.putExtra("tid", (int) tid);
        return intent;
    }

    /**
     * On devices the helper reports as Honor, every occurrence of hwouc in the URL becomes hnouc;
     * other devices get the URL unchanged.
     */
    public final String fixUpdateHost(String url) {
        if (DeviceUtils.isHonorDevice()) {
            return url.replace("hwouc", "hnouc");
        }
        return url;
    }

    /**
     * Worked cases: 5000 ms gives 0 min 5 s, so the start string plus " ( 5 )"; 75000 ms gives 1
     * min 15 s, so "01:15"; 600000 ms or more gives 10 minutes or more, so an empty string.
     */
    public String formatCountdown(long millis) {
        long totalSeconds = millis / 1000;
        int minutes = (int) (totalSeconds / 60);
        int seconds = (int) (totalSeconds % 60);
        if (minutes < 10) {
            if (seconds < 10) {
                return getResources().getString(R.string.start) + " ( " + seconds + " )";
            } else {
                return "0" + minutes + ":" + seconds;
            }
        }
        return "";
    }

    /**
     * Sets the plain sentence first so that it still shows if span placement throws
     * IndexOutOfBoundsException, then replaces it with a copy in which the agreement and privacy
     * phrases are clickable.
     */
    public final void setupAgreementText() {
        final TextView agreeText = agreeTextView;
        final String agreementText = ResourceUtils.getString(R.string.msg_open_bate_protocol);
        final String privacyText = ResourceUtils.getString(R.string.msg_open_bate_private);
        final String content = ResourceUtils.getFormattedString(R.string.msg_open_bate_agree, agreementText, privacyText);
        agreeText.setText(content);
        try {
            final Context context = this;
            final SpannableString spannable = new SpannableString(content);
            int offset = 0;
            // The privacy search starts from the offset returned for the agreement phrase, so the
            // second span is placed relative to where the first one was found.
            offset = applySpan(spannable, content, offset, agreementText, new PrivacyClickSpan(context, agreementClickListener));
            offset = applySpan(spannable, content, offset, privacyText, new PrivacyClickSpan(context, privacyClickListener));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(spannable);
            agreeText.setText(spannableStringBuilder);
            // The click spans only receive taps with a movement method set; the transparent
            // highlight keeps a tapped phrase from showing a selection colour.
            agreeText.setMovementMethod(new SafeLinkMovementMethod());
            agreeText.setHighlightColor(getResources().getColor(R.color.transparent));
            return;
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    @Override
    public void onBusEvent(Event event) {
        // Only the code posted by loadBetaInfo's success handler is acted on; other bus events are
        // ignored.
        if (event.getCode() == 17895697) {
            loadingLayout.setVisibility(View.GONE);
            // The response is posted again after a download click, so this block can run more than
            // once and re-render the profile each time.
            agreementUrl = normalizeHtml(openBateBean.getData().getBeta_agreement());
            privacyUrl = normalizeHtml(openBateBean.getData().getBeta_privacy());
            profileHtml = normalizeHtml(openBateBean.getData().getBeta_profile());
            filePath = fixUpdateHost(openBateBean.getData().getFile_path());
            Logger2.log("formortfilepathpath = " + filePath);
            // Html.fromHtml passes tags it does not recognize to the tag handler, which is why
            // normalizeHtml renames font tags before this call.
            profileView.setText(Html.fromHtml(profileHtml, null, new OpenBateFontTagHandler()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_openbate_new;
    }

    @Override
    public void initViews() {
        // The request URL reads tid when it is built, so tid must already hold the intent value at
        // that point.
        loadBetaInfo("get");
    }

    @Override
    public void initData2() {
        loadingLayout = (LinearLayout) findViewCached(R.id.ll_loading_progress_layout);
        loadingLayout.setVisibility(View.VISIBLE);
        tid = getIntent().getIntExtra("tid", 0);
        profileView = (TextView) findViewCached(R.id.profile_sure);
        agreeCheckBox = (CheckBox) findViewCached(R.id.checkbox);
        agreeTextView = (TextView) findViewCached(R.id.tv_read_agree);
        downloadButton = (Button) findViewCached(R.id.openbate_download);
        downloadButton.setOnClickListener(this);
        setupAgreementText();
        // The download button is enabled exactly while the agreement box is checked.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    downloadButton.setEnabled(true);
                } else {
                    downloadButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * Skips the request if the activity is destroyed and shows a toast if there is no network. On
     * success it posts the event that onBusEvent handles; flag is get on the first load and dow
     * after a download click.
     */
    public final void loadBetaInfo(final String flag) {
        final boolean isActivity$Destroyed = ActivityUtils.isDestroyed(this);
        if (isActivity$Destroyed) {
            return;
        }
        boolean isNetworkUsable = NetworkUtils.isNetworkAvailable(getApplication());
        if (!isNetworkUsable) {
            ToastUtils.showToast(R.string.net_no_available);
            return;
        }
        String url = ServerUrls.buildDefaultInterfaceUrl("publicbetainfo");
        url = url + "&tid=" + tid + "&flag=" + flag;
        // Tagging the request with this activity groups it under this page in the request library.
        RequestFactory.get(url).tag(this).execute(new JsonCallback<String>() {
            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                ToastUtils.showToast(R.string.load_photolist_error);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                final String json = response.body();
                if (json == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing result defaults to -1, so such a response counts as a failure: its
                    // resultmsg is shown and the page closes.
                    int result = jsonObject.optInt("result", -1);
                    if (result != 0) {
                        ToastUtils.showMessage(jsonObject.optString("resultmsg"));
                        OpenBateNewActivity.this.finish();
                        return;
                    }
                    // When data is null no event is posted, so the loading layout stays visible.
                    openBateBean = JsonUtils.fromJson(json, OpenBateBean.class);
                    if (openBateBean.getData() == null) {
                        return;
                    }
                    final Event<?> e = new Event<>(17895697);
                    BusFactory.getBus().post(e);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.openbate_download:
                // Opens the current filePath first, then asks the server again with flag dow; that
                // response re-triggers onBusEvent.
                NavigationUtils.openUrlWithFlag(OpenBateNewActivity.this, filePath, true);
                loadBetaInfo("dow");
                break;
        }
    }

    @Override
    public boolean shouldRegisterBus() {
        return true;
    }

    public class OpenBateFontTagHandler implements Html.TagHandler {
        /**
         * One start and end pair is kept, so each start tag overwrites the previous start
         * position.
         */
        public int startIndex = 0;
        public int endIndex = 0;
        /**
         * Filled by readAttributes for every tag and never cleared, so a key set by an earlier tag
         * stays until a later tag overwrites it.
         */
        public final HashMap<String, String> attributes = new HashMap<String, String>();
        public static final String FONT_TAG = "alanfont";

        /**
         * 开始标记
         */
        public void markStart(String tag, Editable output, XMLReader xmlReader) {
            startIndex = output.length();
        }

        /**
         * 标记标结束
         */
        public void applyFontSpans(String tag, Editable output, XMLReader xmlReader) {
            // The span covers the text appended to the output between the start and end tags.
            endIndex = output.length();
            String color = attributes.get("color");
            String size = attributes.get("size");
            if (size != null) {
                // Removes the px unit, e.g. "14px" becomes "14".
                String[] sizes = size.split("px");
                size = sizes[0];
            }
            // A colour span is applied only when a size is present as well as a colour.
            if (!TextUtils.isEmpty(color) && !TextUtils.isEmpty(size)) {
                try {
                    // Color.parseColor throws IllegalArgumentException for an unknown colour; the
                    // text then keeps its default colour.
                    output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IllegalArgumentException ignored) {
                }
            }
            if (!TextUtils.isEmpty(size)) {
                // Values such as "14.5" or "1em" are not integers and get no size span.
                try {
                    // The single-argument AbsoluteSizeSpan treats the number as pixels.
                    output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(size)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (NumberFormatException ignored) {
                }
            }
        }

        /**
         * 开始解析标签
         */
        @Override
        public void handleTag(boolean isStart, String html, Editable output, XMLReader xmlReader) {
            // Attributes are read before the name check, so every tag, not only alanfont, writes
            // into the map.
            readAttributes(xmlReader);
            if (html.equalsIgnoreCase(FONT_TAG)) {
                if (isStart) {
                    markStart(html, output, xmlReader);
                } else {
                    applyFontSpans(html, output, xmlReader);
                }
            }
        }

        /**
         * 获取所有XML标签中的属性名与值
         */
        public final void readAttributes(XMLReader xmlReader) {
            try {
                // Reaches through private fields of the HTML parser to get the current element's
                // attribute list; if any field is missing, the exception is swallowed and the map
                // is left as it was.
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
                    // The attribute store keeps five strings per attribute, with the local name at
                    // offset 1 and the value at offset 4; the second attribute (i = 1) is read
                    // from data[6] and data[9].
                    attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Renames every occurrence of font, including font in plain text, to alanfont so the tag
     * handler receives it, and turns the acute accent character into an apostrophe.
     */
    public String normalizeHtml(String html) {
        return html.replace("font", "alanfont").replace("´", "'");
    }

    public final int applySpan(SpannableString spannable, String source, int start, String target, Object span) {
        // Returns the helper's index when it is positive; otherwise the caller's start offset is
        // kept, so a failed match does not move the search position.
        int index = ViewTextUtils.setSpanAfterIndex(spannable, source, start, target, span);
        if (0 < index) {
            return index;
        }
        return start;
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.gongcezhaomo);
    }

    @Override
    public Toolbar createToolbar() {
        // Stores the toolbar in the inherited field as well as returning it.
        return toolbar = (Toolbar) findViewCached(R.id.toolbar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class setup is included in the measured
        // time.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The window adjustment is only applied on Android 10 (API 29) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowUtils.adjustWindow(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Begin and end calls bracket super so the measured span covers the base class work.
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
        // The state monitor is told the activity started before super runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
