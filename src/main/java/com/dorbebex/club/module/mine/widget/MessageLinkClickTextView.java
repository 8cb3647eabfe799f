/*
 * TextView that makes ClickableSpans react to taps without a movement method: onTouchEvent passes
 * every touch on Spannable text to handleLinkTouch and then still lets the normal TextView
 * handling run. ACTION_DOWN on a link selects its text and records the time; ACTION_UP on a link
 * fires the first span's onClick only if the press was shorter than the long-press timeout.
 */
package com.dorbebex.club.module.mine.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import unnamed.StringUtils;

@SuppressLint("AppCompatCustomView")
public class MessageLinkClickTextView extends TextView {
    /**
     * Time of the last ACTION_DOWN on a link; the initial -1 makes an ACTION_UP without such a
     * down count as a very long press, so no click fires.
     */
    public long lastDownTime = -1;

    public MessageLinkClickTextView(Context context) {
        super(context);
    }

    public MessageLinkClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageLinkClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        if (text != null && text instanceof Spannable) {
            handleLinkTouch(this, (Spannable) text, event);
        }
        return super.onTouchEvent(event);
    }

    public final boolean handleLinkTouch(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Maps the touch to a character offset: padding is removed and scroll added so the
            // point is in layout coordinates before finding the line and the offset within it.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // A press held longer than a long press is not treated as a click
                    if (System.currentTimeMillis()-lastDownTime>ViewConfiguration.getLongPressTimeout()) {
                        return false;
                    }
                    if (!StringUtils.isEmpty(buffer)) {
                        // Collapses the highlight from ACTION_DOWN to a cursor at the start before
                        // onClick runs; removeSelection below then clears it.
                        Selection.setSelection(buffer, 0, 0);
                    }
                    link[0].onClick(widget);
                    Selection.removeSelection(buffer);
                } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                        lastDownTime=System.currentTimeMillis();
                }
            }
        }

        return false;
    }
}
