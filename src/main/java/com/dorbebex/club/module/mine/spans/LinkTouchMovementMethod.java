/*
 * Movement method that gives TouchableSpans a pressed look. On touch down it finds the span under
 * the finger, marks it pressed and selects its text. Moving off that span cancels the press. On up
 * or any other action, the pressed span is released and the event passes to LinkMovementMethod,
 * which can fire the click. mPressedSpan carries the press between events, and getPressedSpan maps
 * touch coordinates to a text offset.
 */
package com.dorbebex.club.module.mine.spans;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 自定义TextView颜色点击效果
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {

    //特殊标记，用于记录上次是点中哪个Span
    private TouchableSpan mPressedSpan;

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
        //event:当前事件    action:之前记录的事件
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPressedSpan = getPressedSpan(textView, spannable, event);
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(true);
                //被点击的span设置选中状态
                Selection.setSelection(spannable, spannable.getSpanStart(mPressedSpan), spannable.getSpanEnd(mPressedSpan));
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            TouchableSpan touchedSpan = getPressedSpan(textView, spannable, event);
            // Moving onto another span or off every span cancels the press; the new span is not
            // pressed, so a drag never moves the press to another span.
            if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                mPressedSpan.setPressed(false);
                mPressedSpan = null;
                Selection.removeSelection(spannable);

            }
        } else {
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(false);
                // The superclass runs only while a span is still pressed, so a gesture that began
                // off a span or left it cannot trigger a click.
                super.onTouchEvent(textView, spannable, event);
            }
            mPressedSpan = null;
            Selection.removeSelection(spannable);
        }
        // Returns true for every action, reporting each event as handled.
        return true;
    }

    /**
     * 判断是否点击到存在span
     * @param widget 控件
     * @param buffer span对象
     * @param event 点击事件
     * @return span
     */
    private TouchableSpan getPressedSpan(TextView widget, Spannable buffer, MotionEvent event) {
        //获取手指点击距离TextView左上角距离
        int x = (int) event.getX();
        int y = (int) event.getY();

        //补偿空边距
        x -= widget.getTotalPaddingLeft();
        // Coordinates move from view space to layout space: padding is subtracted and scroll
        // added; e.g. touch x 50 with 10px left padding and scroll 0 gives layout x 40.
        y -= widget.getTotalPaddingTop();

        //补偿滑动
        x += widget.getScrollX();
        y += widget.getScrollY();

        //或获取原始布局
        Layout layout = widget.getLayout();
        // Touches below the last line or past a line's end clamp to the nearest line and offset,
        // so they can still match a span at that edge.
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        TouchableSpan[] touchedSpans = buffer.getSpans(off, off, TouchableSpan.class);
        TouchableSpan touchedSpan = null;
        if (touchedSpans.length > 0){
            // When spans overlap at the offset, only the first one returned is used.
            touchedSpan = touchedSpans[0];
        }
        return touchedSpan;
    }
}
