/*
 * Makes a clickable link span that draws in a configurable color (theme blue by default), with
 * optional underline and fake bold. Every click first notifies an optional SpanClickListener. The
 * URL is then opened through UrlUtils, unless the previous click was 200 ms or less earlier.
 */
package com.dorbebex.club.module.forum.spans;

import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.dorbebex.club.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.ResourceUtils;
import unnamed.UrlUtils;

@NBSInstrumented
public class FansURLSpan extends URLSpan {

    public long lastClickTime;
    public SpanClickListener clickListener;
    public boolean underlineText = false;
    /**
     * Defaults to theme blue. The full constructor overwrites it, and updateDrawState swaps a 0
     * back to theme blue.
     */
    public int textColor = ResourceUtils.getColor(R.color.theme_color_blue);
    public boolean fakeBold = false;

    public FansURLSpan(String url) {
        this(url, false);
    }

    public FansURLSpan(String url, boolean underlineText) {
        this(url, underlineText, false);
    }

    public FansURLSpan(String url, boolean underlineText, boolean withBold) {
        this(url, ResourceUtils.getColor(R.color.theme_color_blue), underlineText, withBold);
    }

    /**
     * The other three constructors chain down to this one, filling in theme blue, no underline and
     * no bold for any argument they omit.
     */
    public FansURLSpan(String url, int textColor, boolean underlineText, boolean withBold) {
        super(url);
        this.textColor = textColor;
        this.underlineText = underlineText;
        this.fakeBold = withBold;
    }

    /**
     * Field initializers run after super(src), so a span rebuilt from a Parcel gets theme blue, no
     * underline and no bold, not the source span's styling.
     */
    public FansURLSpan(Parcel src) {
        super(src);
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);

        if (clickListener != null) {
            clickListener.onClicked();
        }

        long nowTime = System.currentTimeMillis();
        // lastClickTime is updated on every click, including suppressed ones. Taps at 0, 150 and
        // 300 ms open only once, because 150 - 0 and 300 - 150 are both at most 200. The listener
        // above still fires all three times.
        if (nowTime - lastClickTime > 200) {
            String url = getURL();
            UrlUtils.openUrl(widget.getContext(), url, null);
        }
        lastClickTime = nowTime;

       NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Stores the fallback back into the field, so a textColor of 0 becomes theme blue from the
        // first draw onward.
        textColor = (textColor != 0)
                ? textColor
                : ResourceUtils.getColor(R.color.theme_color_blue);
        ds.setColor(textColor);
        ds.setUnderlineText(underlineText);
        ds.setFakeBoldText(fakeBold);
    }

    public void setClickListener(SpanClickListener listener) {
        this.clickListener = listener;
    }

    public interface SpanClickListener {
        void onClicked();
    }

}
