// Stand-in for the maker's UI kit: the hover highlight, a rounded rectangle of one colour over a rect.
package com.hihonor.uikit.hwcommon.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class HnHoveredDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerRadius;
    private Rect rect;

    public HnHoveredDrawable(Context context, float cornerRadius, int color) {
        this.cornerRadius = cornerRadius;
        paint.setColor(color);
    }

    /** The area to highlight; without one, the drawable's bounds. */
    public void setRect(Rect rect) {
        this.rect = rect;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect area = rect != null ? rect : getBounds();
        canvas.drawRoundRect(new RectF(area), cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
