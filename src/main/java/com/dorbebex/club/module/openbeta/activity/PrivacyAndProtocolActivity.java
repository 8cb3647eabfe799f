/*
 * Displays a title and an HTML body passed in through intent extras, applying colour and pixel
 * size from alanfont tags in the body. launch builds the intent, parseIntent copies the two extras
 * into fields, and initData2 fills the views from them, so parseIntent must have run before
 * initData2. The nested tag handler works like the one in OpenBateNewActivity: it records where
 * each alanfont tag opens, reads tag attributes from the parser through reflection, and sets spans
 * when the tag closes.
 */
package com.dorbebex.club.module.openbeta.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

import unnamed.StringUtils;
import unnamed.IntentExtras;

@NBSInstrumented
public class PrivacyAndProtocolActivity extends BaseActivity  {
    /**
     * Extra keys shared by launch and parseIntent; changing one side alone leaves the field null.
     */
    public static final String TITLE_EXTRA = "title";
    public static final String CONTENT_EXTRA = "content";

    public String title;
    public String content;
    public TextView titleView;
    public TextView contentView;
    public NBSTraceUnit traceUnit;

    /**
     * Does nothing for a null activity. eid is stored under event_tag, and content is expected to
     * be HTML, as rendered in initData2.
     */
    public static final void launch(Activity activity, String title, String content, String eid) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PrivacyAndProtocolActivity.class);
        intent.putExtra("event_tag", eid);
        intent.putExtra(TITLE_EXTRA, title);
        intent.putExtra(CONTENT_EXTRA, content);
        activity.startActivity(intent);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Both values stay null when the extra is absent.
        title = IntentExtras.getStringExtra(intent, TITLE_EXTRA);
        content = IntentExtras.getStringExtra(intent, CONTENT_EXTRA);
    }


    @Override
    public void initData2() {
        titleView = (TextView) findViewCached(R.id.tv_title);
        contentView = (TextView) findViewCached(R.id.tv_content);
        // Concatenation turns a null title into the text "null" rather than throwing.
        titleView.setText(title + "");
        // With no content, the body view keeps whatever the layout gives it and no link handling
        // is installed.
        if (StringUtils.isEmpty(content)) {
            return;
        }
        contentView.setText(Html.fromHtml(content, null, new PrivacyFontTagHandler()));
        // Lets anchor links in the rendered HTML respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public class PrivacyFontTagHandler implements Html.TagHandler {
        /**
         * The single start and end pair means each start tag overwrites the previous start
         * position.
         */
        public int startIndex = 0;
        public int endIndex = 0;
        /**
         * Collects attributes from every parsed tag and is never cleared, so values carry over to
         * later tags unless overwritten.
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
            endIndex = output.length();

            String color = attributes.get("color");
            String size = attributes.get("size");
            if (size != null) {
                // Strips the px unit, e.g. "16px" becomes "16".
                String[] sizes = size.split("px");
                size = sizes[0];
            }

            // The colour span requires a size too; a colour given without a size is not applied.
            if (!TextUtils.isEmpty(color) && !TextUtils.isEmpty(size)) {
                try {
                    // An unparseable colour throws IllegalArgumentException, which is swallowed so
                    // the text keeps its default colour.
                    output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IllegalArgumentException e) {
                }
            }

            if (!TextUtils.isEmpty(size)) {
                // A size that is not a whole number after removing "px" is ignored.
                try {
                    // The size is applied in pixels by the single-argument AbsoluteSizeSpan.
                    output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(size)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (NumberFormatException e) {
                }
            }
        }

        /**
         * 开始解析标签
         */
        @Override
        public void handleTag(boolean isStart, String html, Editable output, XMLReader xmlReader) {
            // Reads attributes for every tag before checking the name, so any tag can update the
            // map.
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

        public final void readAttributes(final XMLReader xmlReader) {
            try {
                // Uses private fields of the HTML parser's current element; any missing field or
                // type mismatch is swallowed and the map is left unchanged.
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
                    // Five strings are stored per attribute, with the name at offset 1 and the
                    // value at offset 4; attribute i = 2 comes from data[11] and data[14].
                    attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_and_protocol;
    }

    /**
     * Views are set up in initData2 instead.
     */
    @Override
    public void initViews() {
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
    public void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate so that base class setup is included.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

    @Override
    public void onRestart() {
        // Begin and end calls surround super so the measured span covers it.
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
        // The start is reported to the state monitor before super runs.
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

    @Override
    public void widgetClick(View v) {
    }
}
