package com.hihonor.uikit.hwarcbutton.widget;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import unnamed.NonNull;
import unnamed.Nullable;

/**
 * background drawable that support state change.
 *
 */
public class HwArcButtonBackgroundDrawable extends Drawable {

    /**
     * Arc shape derived from a width w: arcWidth 1.116w, arcHeight 0.4w, drawn height 0.2w. With w
     * = 1080, these are 1205.28, 432 and 216.
     */
    private static final float ONE = 1.0f;

    private static final float ARC_HEIGHT_RATIO = 0.4f;

    private static final float ARC_WIDTH_RATIO = 1.116f;

    private static final float PADDING_Y_RATIO = 0.034f;

    private static final float PADDING_X_RATIO = 0.24f;

    private static final float TWO = 2.0f;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Saves the currently set color.
    private int currentColor;

    // Indicates the width of the drawn content.
    private float width;

    // Indicates the height of the drawn content.
    private float drawHeight;

    // Indicates the arc width.
    private float arcWidth;

    // Indicates the arc height.
    private float arcHeight;

    // Clipped graphics.
    private Path arcPath;

    // arc area.
    private Region arcRegion;

    // Button color status list.
    private ColorStateList colorStateList;

    /**
     * constructor.
     *
     * @param colorStateList - color status list.
     * @param width - screen width.
     */
    public HwArcButtonBackgroundDrawable(ColorStateList colorStateList, int width) {
        // With SRC_IN, the fill only shows where the destination already has pixels.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setStyle(Paint.Style.FILL);
        arcPath = new Path();
        arcRegion = new Region();

        this.colorStateList = colorStateList;
        // colorStateList must be non-null. HwArcButton passes getBackgroundTintList() without
        // checking it.
        currentColor = colorStateList.getDefaultColor();
        this.width = width;
        arcWidth = this.width * ARC_WIDTH_RATIO;
        arcHeight = this.width * ARC_HEIGHT_RATIO;
        drawHeight = arcHeight / TWO;
    }

    /**
     * the method to draw.
     *
     * @param canvas - The canvas to draw.
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        paint.setColor(currentColor);
        canvas.drawPath(arcPath, paint);
    }

    /**
     * get the arc region.
     *
     * @return the arc region.
     */
    public Region getArcRegion() {
        return arcRegion;
    }

    /**
     * Returns the intrinsic height.
     */
    @Override
    public int getIntrinsicHeight() {
        return (int) drawHeight;
    }

    /**
     * Returns the intrinsic width.
     */
    @Override
    public int getIntrinsicWidth() {
        return (int) width;
    }

    /**
     * Gets the padding.
     *
     * @param rect - padding to set
     * @return true if there is padding.
     */
    @Override
    public boolean getPadding(@NonNull Rect rect) {
        int xPadding = (int) (PADDING_X_RATIO * width);
        int yPadding = (int) (PADDING_Y_RATIO * width);
        rect.set(xPadding, yPadding, xPadding, 0);
        return true;
    }

    /**
     * Bounds change of view, so change the path of arc.
     */
    @Override
    public void onBoundsChange(Rect bounds) {
        arcPath.reset();
        Path arcCircle = new Path();
        float radius = width / TWO;
        // Circle of diameter w whose bottom sits at drawHeight, i.e. the centre is at y = -(w/2 -
        // drawHeight). With w = 1080, the centre y is -324.
        arcPath.addCircle(radius, -(radius - drawHeight), radius, Path.Direction.CW);
        // The oval is wider than w by shrinkHalfLen on each side, 62.64 for w = 1080. Intersecting
        // it with the circle flattens the arc's sides.
        float shrinkHalfLen = (arcWidth - width) / TWO;
        arcCircle.addOval(-shrinkHalfLen, 0, width + shrinkHalfLen, arcHeight, Path.Direction.CW);
        arcPath.op(arcCircle, Path.Op.INTERSECT);
        // Clipped to 0..width by 0..drawHeight. The arc ignores the actual bounds and uses only
        // the width given at construction.
        arcRegion.setPath(arcPath, new Region(0, 0, (int) width, (int) drawHeight));
    }

    /**
     * change the state, change the color in the right state.
     *
     * @param stateSet - The new set of states
     * @return true if state has changed.
     */
    @Override
    public boolean onStateChange(int[] stateSet) {
        // An unmatched state keeps the current color. invalidateSelf is called only when the color
        // actually changes.
        int newColor = colorStateList.getColorForState(stateSet, currentColor);
        if (currentColor != newColor) {
            currentColor = newColor;
            invalidateSelf();
            return true;
        }
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    /**
     * Get opacity
     *
     * @return PixelFormat OPACITY
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * is drawable stateful
     *
     * @return true if stateful
     */
    @Override
    public boolean isStateful() {
        return true;
    }

}
