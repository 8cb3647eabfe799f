/*
 * Screen for signing up to a public beta. It requests beta info from the server, then shows
 * agreement, privacy and profile HTML on three pages of a pager, with a confirm button that a
 * ten-second countdown keeps disabled. A successful request stores the parsed bean and posts a bus
 * event; onBusEvent then renders the HTML through FontTagHandler, adjusts the download path and
 * starts the countdown. The confirm button moves from page 0 to 1 to 2, and the last page offers a
 * download that opens the file path and reports it to the server.
 */
package com.dorbebex.club.module.openbeta.activity;

import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.R;
import com.dorbebex.club.adapter.GuideViewPagerAdapter;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.OpenBateBean;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.widget.FansViewPager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

import unnamed.JsonCallback;
import unnamed.UrlUtils;
import unnamed.DeviceUtils;
import unnamed.ToastUtils;
import unnamed.NavigationUtils;
import unnamed.HttpResponse;
import unnamed.ActivityUtils;
import unnamed.JsonUtils;
import unnamed.Nullable;
import unnamed.Logger;
import unnamed.UserSession;
import unnamed.NetworkUtils;
import unnamed.RequestFactory;

@NBSInstrumented
public class OpenBateActivity extends BaseActivity implements FansViewPager.ChangeViewCallback,
        GuideViewPagerAdapter.GuideCallback, View.OnClickListener, ViewPager.OnPageChangeListener {

    public View agreementPage;
    public View privacyPage;
    public View profilePage;
    public TextView agreementText;
    public TextView privacyText;
    public TextView profileText;
    public AlphaAnimation fadeInAnimation;
    public Button sureButton;
    public Button cancelButton;
    public Button downloadButton;
    public FansViewPager viewPager;
    public GuideViewPagerAdapter pagerAdapter;
    public List<View> pages;
    public OpenBateBean betaInfo;
    public String filePath;
    public LinearLayout loadingLayout;
    public String agreementHtml;
    public String profileHtml;
    public String privacyHtml;
    public String firstText;
    public String secondText;
    public String thirdText;
    /**
     * Index of the page last reported by onPageSelected; widgetClick reads it to decide where the
     * confirm button leads.
     */
    public int currentPage = 0;
    public int topicId;
    /**
     * 倒计时
     */
    public CountDownTimer countDownTimer = new CountDownTimer(1000 * 10, 1000) {
        @Override
        public void onFinish() {
            sureButton.setEnabled(true);
            sureButton.setClickable(true);
            sureButton.setTextColor(getResources().getColor(R.color.white));
            sureButton.setText(getResources().getString(R.string.start));
        }

        @Override
        public void onTick(long l) {
            sureButton.setText(formatCountdown(l));
        }
    };
    public NBSTraceUnit _nbs_trace;

    public static Intent createIntent(Context context, long tid) {
        Intent intent = new Intent(context, OpenBateActivity.class);
        // The topic id is narrowed to int, so values outside the int range wrap; initData2 reads
        // it back with getIntExtra and a default of 0.
        intent.putExtra("tid", (int) tid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_openbate;
    }

    @Override
    public void onGuideFinished() {
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.gongcezhaomo);
    }

    @Override
    public Toolbar createToolbar() {
        return toolbar = findViewCached(R.id.toolbar);
    }

    @Override
    public void initViews() {
        // The request URL includes topicId, which initData2 fills from the intent, so that setup
        // must already have run.
        loadBetaInfo("get");

    }

    @Override
    public void onBusEvent(Event event) {
        // Only the event posted by a successful loadBetaInfo is handled; by then betaInfo holds a
        // data block, which every step below reads.
        if ( event.getCode() == 17895697 ){
            loadingLayout.setVisibility(View.GONE);
            agreementHtml = fixHtml(betaInfo.getData().getBeta_agreement());
            privacyHtml = fixHtml(betaInfo.getData().getBeta_privacy());
            profileHtml = fixHtml(betaInfo.getData().getBeta_profile());
            // Passing FontTagHandler lets the alanfont tags produced by fixHtml reach custom code,
            // since Html hands tags it does not know to the tag handler.
            agreementText.setText(Html.fromHtml(agreementHtml, null, new FontTagHandler()));
            privacyText.setText(Html.fromHtml(privacyHtml, null, new FontTagHandler()));
            profileText.setText(Html.fromHtml(profileHtml, null, new FontTagHandler()));
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            privacyText.setMovementMethod(LinkMovementMethod.getInstance());
            profileText.setMovementMethod(LinkMovementMethod.getInstance());
            filePath = fixFilePath(betaInfo.getData().getFile_path());
            Logger.log("formortfilepathpath = " + filePath);
            // Starts the shared ten-second countdown; the confirm button stays disabled until it
            // finishes. A download reload posts this event again and runs this block once more.
            startCountdown();
        }
    }

    /**
     * Applies color and size from the attributes of alanfont tags: the opening tag records where
     * its text starts, and the closing tag spans the text written since then. Attributes are read
     * from the parser by reflection into one map shared by every tag this handler sees.
     */
    public class FontTagHandler implements Html.TagHandler {

        public static final String tagName = "alanfont";
        public final HashMap<String, String> attributes = new HashMap<String, String>();
        public int startPos = 0;
        public int endPos = 0;

        public void applyFontSpan(String tag, Editable output, XMLReader xmlReader) {
            endPos = output.length();
            String strColor = attributes.get("color");
            String strSize = attributes.get("size");
            if (strSize != null) {
                // A value like "14px" becomes "14". A non-numeric remainder leaves the size unapplied.
                strSize = strSize.split("px")[0];
            }
            // Color is set only when a size is present too; an unparseable color makes parseColor
            // throw IllegalArgumentException, which leaves just the size span.
            if (!TextUtils.isEmpty(strColor) && !TextUtils.isEmpty(strSize)) {
                try {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                            Color.parseColor(strColor));
                    output.setSpan(colorSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IllegalArgumentException e) {
                }
            }
            if (!TextUtils.isEmpty(strSize)) {
                try {
                    // The single-argument AbsoluteSizeSpan takes the number as pixels; a
                    // NumberFormatException from parseInt is an IllegalArgumentException, so the
                    // catch below covers it.
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(Integer.parseInt(strSize));
                    output.setSpan(sizeSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IllegalArgumentException e) {
                }
            }
        }

        /**
         * Reads the attributes of the element being parsed from private fields of the parser,
         * since Html.TagHandler does not pass them. The attribute array holds five strings per
         * attribute, with the local name at offset 1 and the value at offset 4, so indices i*5+1
         * and i*5+4 give one name-value pair. Any reflection failure is swallowed and leaves the
         * map as it was.
         */
        public final void readAttributes(XMLReader xmlReader) {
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

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // Attributes are read for every tag, including ones this handler ignores, before the
            // tag name is checked.
            readAttributes(xmlReader);
            if (tag.equalsIgnoreCase(tagName)) {
                if (opening)
                    recordStart(tag, output, xmlReader);
                else
                    applyFontSpan(tag, output, xmlReader);
            }
        }

        public void recordStart(String tag, Editable output, XMLReader xmlReader) {
            // The start is the current end of the output, so the span covers exactly the text Html
            // appends before the matching closing tag.
            startPos = output.length();
        }
    }

    @Override
    public void initData2() {
        // The loading indicator stays visible until onBusEvent hides it after a successful load.
        loadingLayout = findViewCached(R.id.ll_loading_progress_layout);
        loadingLayout.setVisibility(View.VISIBLE);
        topicId = getIntent().getIntExtra("tid", 0);
        pages = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        sureButton = findViewById(R.id.button_sure);
        cancelButton = findViewById(R.id.button_cancle);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        // The confirm button starts disabled with blue text; the countdown's finish turns the text
        // white and enables it.
        sureButton.setClickable(false);
        sureButton.setEnabled(false);
        sureButton.setTextColor(getResources().getColor(R.color.blue));
        // Pages are inflated without a parent and handed to the adapter in the order agreement,
        // privacy, profile, which fixes the page indices 0, 1 and 2 used in widgetClick and
        // onPageSelected.
        agreementPage = inflater.inflate(R.layout.openbate_activity, null);
        privacyPage = inflater.inflate(R.layout.openbate_activity1, null);
        profilePage = inflater.inflate(R.layout.openbate_activity2, null);
        agreementText = agreementPage.findViewById(R.id.context_xieyi);
        privacyText = privacyPage.findViewById(R.id.context_yinsi);
        profileText = profilePage.findViewById(R.id.profile_sure);
        downloadButton = profilePage.findViewById(R.id.openbate_download);
        downloadButton.setOnClickListener(this);
        pages.add(agreementPage);
        pages.add(privacyPage);
        pages.add(profilePage);
        pagerAdapter = new GuideViewPagerAdapter(pages, this);
        pagerAdapter.setGuideCallback(this);
        viewPager = findViewById(R.id.openbate_viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setChangeViewCallback(this);
        fadeInAnimation = new AlphaAnimation(0.3f, 1.0f);
        fadeInAnimation.setDuration(2000);
        viewPager.addOnPageChangeListener(this);
    }

    public final void loadBetaInfo(String flag) {
        // Returns before any request when the activity is already destroyed or there is no
        // network; only the no-network case shows a toast.
        if (ActivityUtils.isDestroyed(this)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            ToastUtils.show(R.string.net_no_available);
            return;
        }
        String url = UrlUtils.getUrl(getApplicationContext(), "publicbetainfo") + "&tid=" + topicId + "&flag=" + flag;
        RequestFactory.get(url).tag(this).execute(new JsonCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                JSONObject jsonObject;
                String body = response.body();
                if (null == body) {
                    return;
                }
                try {
                    jsonObject = new JSONObject(body);
                    // A missing or non-integer result counts as -1, so anything but an explicit 0
                    // shows the server message and closes the screen.
                    int result = jsonObject.optInt("result", -1);
                    if (result != 0) {
                        String msg = jsonObject.optString("resultmsg");
                        ToastUtils.showMessage(msg);
                        OpenBateActivity.this.finish();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // The body is parsed a second time into the bean; when it has no data block, no
                // event is posted and the loading indicator stays up.
                betaInfo = JsonUtils.fromJson(body, OpenBateBean.class);
                if (null == betaInfo.getData()) {
                    return;
                }
                // The UI work is handed to onBusEvent through the bus rather than done inside this
                // callback.
                Event event = new Event(17895697);
                BusFactory.getBus().post(event);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                ToastUtils.show(R.string.load_photolist_error);
            }
        });
    }

    /**
     * 描述：处理其他点击事件
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.button_sure:
                // On page 0 the button advances to the privacy page; on page 1 it advances to the
                // profile page and hides both buttons. On page 2 it is already hidden.
                if (currentPage == 0) {
                    viewPager.setCurrentItem(1);
                } else if (currentPage == 1) {
                    viewPager.setCurrentItem(2);
                    sureButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                }
                break;
            case R.id.button_cancle:
                this.finish();
                break;
            case R.id.openbate_download:
                boolean isOpenbeta = true;
                // Opens the path that fixFilePath prepared, then calls the server again with flag
                // dow; a successful reply re-renders the pages and restarts the countdown like the
                // first load.
                NavigationUtils.openUrl(this.getApplicationContext(), filePath, isOpenbeta);
                loadBetaInfo("dow");
                break;
        }
    }

    @Override
    public void onPageClick(int position) {
    }

    @Override
    public void onPageSelected(int i) {
        NBSActionInstrumentation.onPageSelectedEnter(i, this);
        currentPage = i;
        switch (i) {
            case 0:
                // Returning to page 0 or 1 disables the confirm button again; only page 1 restarts
                // the countdown here, and the countdown's finish re-enables the button.
                sureButton.setClickable(false);
                sureButton.setEnabled(false);
                sureButton.setTextColor(getResources().getColor(R.color.blue));
                break;
            case 1:
                sureButton.setClickable(false);
                sureButton.setEnabled(false);
                sureButton.setTextColor(getResources().getColor(R.color.blue));
                startCountdown();
                break;
            case 2:
                // Reaching the profile page, by swipe or by the button, hides both buttons;
                // nothing in this class shows them again.
                sureButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPositionSelected(int position) {
    }

    @Override
    public void onMoveChanged(boolean enableParent, boolean enableChild) {
    }

    @Override
    public boolean shouldRegisterBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks and the finish call, so the timer no longer touches the
        // confirm button of a destroyed screen.
        cancelCountdown();
        countDownTimer = null;
    }

    public String fixHtml(String string) {
        // Renaming font to alanfont keeps Html from applying its own font handling and routes
        // those tags to FontTagHandler; it is a plain substring replacement over the whole string.
        // The acute accent is then replaced by an apostrophe.
        string = string.replace("font", "alanfont");
        string = string.replace("´", "'");
        return string;
    }

    public final String fixFilePath(String string) {
        // When DeviceUtils.isHonorDevice() is true, the substring hwouc in the path is replaced by
        // hnouc; on other devices the path is returned unchanged.
        if (DeviceUtils.isHonorDevice()) {
            string = string.replace("hwouc", "hnouc");
        }
        return string;
    }

    /**
     * With minutes under ten, seconds under ten give the start label followed by " ( 9 )" for 9000
     * ms; otherwise the result is "0", the minutes, a colon and the seconds, so 10000 ms gives
     * "00:10". Ten minutes or more give an empty string. The ten-second timer reaches only the
     * first two forms.
     */
    public String formatCountdown(long time) {
        StringBuilder stringBuilder = new StringBuilder();
        int minutes;
        int seconds;
        int passedTime = (int) (time / 1000);
        minutes = passedTime / 60;
        seconds = passedTime % 60;

        if (minutes < 10) {
            if (seconds < 10) {
                stringBuilder
                        .append(getResources().getString(R.string.start))
                        .append(" ")
                        .append("(")
                        .append(" ")
                        .append(seconds)
                        .append(" ")
                        .append(")");
            } else {
                stringBuilder
                        .append("0")
                        .append(minutes)
                        .append(":")
                        .append(seconds);
            }
            return stringBuilder.toString();
        }
        return "";
    }

    public void cancelCountdown() {
        countDownTimer.cancel();
    }

    public void startCountdown() {
        countDownTimer.start();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int i) {}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the traced span covers the
        // base class setup and the window settings.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.applyWindowSettings(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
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
}
