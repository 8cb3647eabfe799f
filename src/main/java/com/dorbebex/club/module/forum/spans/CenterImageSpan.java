/*
 * ImageSpan that draws its drawable with the image bottom on the baseline. The drawable is cached
 * behind a weak reference, so getDrawable is called again only after the cached one has been
 * collected.
 */
package com.dorbebex.club.module.forum.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenterImageSpan extends ImageSpan {

    /**
     * Weak, so this cache alone never keeps the drawable alive.
     */
    private WeakReference<Drawable> mDrawableRef;

    public CenterImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {


        Drawable b = getCachedDrawable();
        canvas.save();
        if (b == null) {
            return;
        }
        // Moves to the span's x and up by the intrinsic height, so the image bottom sits on
        // baseline y.
        canvas.translate(x, y - b.getIntrinsicHeight());
        b.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }
}
