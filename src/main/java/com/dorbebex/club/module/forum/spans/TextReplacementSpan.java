/*
 * Replaces the text it covers with a fixed string, measured with padding on both sides when
 * singleLine is set, and drawn shifted right by one padding from the span's start.
 */
package com.dorbebex.club.module.forum.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;

/**
 * 非单行显示时需要手动添加两个字串显示
 */
public class TextReplacementSpan extends ReplacementSpan {
    /**
     * String drawn in place of the covered text; neither getSize nor draw reads the covered text
     * itself.
     */
    private String mReplacementCharSequence;
    /**
     * Padding in dp: getSize adds it twice to the single-line width, and draw shifts the text
     * right by it once.
     */
    private float spaceDp = 3.0f;
    /**
     * Chooses the measure in getSize: true uses the ink bounds plus padding, false uses the plain
     * advance width with no padding.
     */
    boolean singleLine=true;

    /**
     * 构造
     * @param str 内容
     */
    public TextReplacementSpan(String str) {
        this.mReplacementCharSequence = str;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if(singleLine){
            Rect rect = new Rect();
            paint.getTextBounds(mReplacementCharSequence,0,mReplacementCharSequence.length(),rect);
            // Width is the absolute ink width from the bounds plus twice spaceDp converted to
            // pixels, leaving room for the offset applied in draw.
            return Math.abs(rect.left-rect.right)+FansCommon.dip2px(HwFansApplication.getContext(), spaceDp*2);
        }else{
            return (int) paint.measureText(mReplacementCharSequence);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        canvas.save();
        float space = FansCommon.dip2px( HwFansApplication.getContext(),spaceDp);
        canvas.drawText(mReplacementCharSequence, x+space, y, paint);
        canvas.restore();
    }
}
