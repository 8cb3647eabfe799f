/*
 * ImageSpan that places its drawable vertically by one of four alignment modes and can shift it
 * down by a fraction of its height. getDrawable applies the show rect as bounds, and draw sends
 * that drawable through drawImage, which picks a y translation from the line metrics and the
 * alignment. Subclasses change the size through setRect or getShowRect and the image through
 * getDrawable.
 */
package com.dorbebex.club.module.forum.spans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class ImageAlignSpan extends ImageSpan {


    /**
     * 基线对齐
     */
    public static final int ALIGN_BASELINE = 1;
    /**
     * 底部对齐
     */
    public static final int ALIGN_BOTTOM = 0;
    /**
     * 文本居中
     */
    public static final int ALIGN_TEXT_CENTER = 4;
    /**
     * 文本底部
     */
    public static final int ALIGN_TEXT_BOTTOM = 3;


    /**
     * Single shared placeholder for when no image is available; each user resets its bounds.
     */
    public static final Drawable TRANSPANRENT_DRAWABLE = new ColorDrawable(Color.TRANSPARENT);

    private Rect rect = null;
    /**
     * Fraction of the image height, 0 to 1, by which baseline, text-bottom and bottom alignment
     * move the image down.
     */
    private float offsetScale = 0.0f;

    public ImageAlignSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public ImageAlignSpan(Context context, int resourceId) {
        this(context, resourceId, ALIGN_TEXT_BOTTOM);
    }


    /**
     * E.g. 1.2 or -0.1 are stored as 0.
     */
    public void setOffsetScale(float offsetScale) {

        if (offsetScale > 1.0f || offsetScale < 0) {
            offsetScale = 0.0f;
        }
        this.offsetScale = offsetScale;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public Rect getRect() {
        return rect;
    }

    public Rect getShowRect() {
        return getRect();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        drawImage(canvas, x, top, y, bottom, paint, getDrawable());
    }

    protected void drawImage(Canvas canvas, float x, int top, int y, int bottom, Paint paint, Drawable drawableOriginal) {
        Drawable b = drawableOriginal;
        canvas.save();
        if (b == null) {
            return;
        }

        float transY;
        // When the line bottom equals the baseline, the image bottom is put on the baseline and
        // both alignment and offset are ignored.
        if (bottom == y) {
            transY = y - b.getBounds().bottom;
        } else {

            // Bounds bottom serves as the image height, which holds for rects starting at 0, like
            // the emoji rects; e.g. a 48px image with scale 0.15 moves 7.2px down.
            float lift = b.getBounds().bottom * offsetScale;

            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            switch (mVerticalAlignment) {
                case ALIGN_BASELINE://基线对齐
                    transY = y - b.getBounds().bottom;
                    transY += lift;
                    break;
                case ALIGN_TEXT_CENTER://居中对齐
                    // Centres the image on the middle of ascent and descent: with y 100, ascent
                    // -40, descent 10 and a 48px image, 100 - 20 + 5 - 24 = 61.
                    transY = y + fm.ascent / 2 + fm.descent / 2 - (b.getBounds().bottom / 2);
                    break;
                // Unknown modes fall through to text-bottom: the image bottom goes to the text
                // descent, plus the offset.
                default:
                case ALIGN_TEXT_BOTTOM://文本底部对齐
                    transY = y + fm.descent;
                    transY -= b.getBounds().bottom;
                    transY += lift;
                    break;
                case ALIGN_BOTTOM://底部对齐
                    // Image bottom on the line bottom, then shifted down by the offset.
                    transY = bottom - b.getBounds().bottom;
                    transY += lift;
                    break;
            }
        }


        // Moves the origin so the drawable's bounds start at x and the chosen y.
        canvas.translate(x, transY);

        b.draw(canvas);
        canvas.restore();
    }

    /**
     * Outlines the drawable bounds in a red stroke, changing the paint's colour and style.
     */
    private void drawHelpRect(Canvas canvas, Paint paint, Drawable b) {
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(b.getBounds(), paint);
    }

    /**
     * Draws coloured reference lines at the baseline, descent, ascent, y and line bottom, changing
     * the paint's colour and stroke width.
     */
    private void drawHelpLine(Canvas canvas, int baseline, int y, int bottom, Paint paint) {
        //baseline红色线
        paint.setColor(Color.RED);
        canvas.drawLine(0, baseline, 900, baseline, paint);

        paint.setStrokeWidth(4.0f);
        //descent绿色线
        paint.setColor(Color.GREEN);
        canvas.drawLine(0, y + paint.getFontMetricsInt().descent - 1, 600, y + paint.getFontMetricsInt().descent - 1, paint);
        canvas.drawLine(0, y + paint.getFontMetricsInt().ascent - 1, 600, y + paint.getFontMetricsInt().ascent - 1, paint);


        paint.setColor(Color.BLUE);
        canvas.drawLine(0, y - 1, 300, y - 1, paint);


        paint.setStrokeWidth(1.0f);
        //bottom紫色线
        paint.setColor(Color.MAGENTA);
        canvas.drawLine(0, bottom - 1, 900, bottom - 1, paint);
    }


    /**
     * Bounds come from getShowRect, so subclasses that override it change the size; with no rect
     * the drawable keeps the bounds ImageSpan gave it.
     */
    public Drawable getDrawable() {

        Drawable drawable = super.getDrawable();

        Rect showRect = getShowRect();

        if (drawable != null && showRect != null) {
            drawable.setBounds(showRect);
        }
        return drawable;
    }
}
