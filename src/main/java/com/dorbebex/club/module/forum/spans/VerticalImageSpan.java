/*
 * Image span that centres its drawable vertically in the line. getSize rewrites the line's font
 * metrics around the drawable's height and returns the drawable's right bound as the width. draw
 * translates the drawable to the middle of the line box. Both methods fall back to ImageSpan's
 * behaviour when getDrawable returns null.
 */
package com.dorbebex.club.module.forum.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 自适应图片高度
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    public VerticalImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Rect rect = drawable.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                int centerY = drHeight / 2;
                // A quarter of the font height, not a half, sets where the baseline falls inside
                // the drawable; e.g. drawable 40px and font 20px give centerY 20 and fontHalf 5,
                // so ascent -25 and descent 15, spanning the full 40px.
                int fontHalf = fontHeight / 4;
                int half = centerY - fontHalf;
                fm.ascent = -(centerY + fontHalf);
                fm.descent = half;
                fm.top = fm.ascent;
                fm.bottom = half;
            }

            // Width is the bounds' right edge, which equals the drawable width only when its
            // bounds start at x 0.
            return rect.right;
        }

        return super.getSize(paint, text, start, end, fm);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            canvas.save();
            // Top offset that centres the drawable in the line box; e.g. top 0, bottom 50 and a
            // drawable bottom of 40 give (50 - 40) / 2 + 0 = 5.
            int transY = ((bottom - top) - drawable.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
    }

}
