/*
 * Keeps all card state in a RoundRectDrawable that is installed as the card's background.
 * initialize creates and installs that drawable, and every other method fetches it back through
 * getDrawable to read or change the radius, elevation, colour and minimum size. setElevation,
 * setMaxElevation and updateColor change what the drawable reports and then call updatePadding, so
 * the host's minimum size and shadow padding follow the drawable. initStatic installs a static
 * corner-drawing routine on RoundRectDrawable that every RoundRectDrawable uses.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class CardViewImpl implements CardViewDelegate {

    /**
     * Scratch rectangle reused by the drawing routine from initStatic, so each draw reuses one
     * RectF instead of allocating a new one.
     */
    public final RectF tmpRect = new RectF();

    public CardViewImpl() {
    }

    @Override
    public void initStatic() {
        // The helper is static, so it replaces the routine for every RoundRectDrawable, and all of
        // them draw through this instance's tmpRect.
        RoundRectDrawable.roundRectHelper = new RoundRectDrawable.RoundRectHelper() {
            @Override
            public void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint) {
                // innerBounds and innerBoundsv are the distances between the centres of opposite
                // corner arcs. For bounds 100x60 and radius 10 they are 100-20-1=79 and
                // 60-20-1=39.
                float edgeShadowTop = cornerRadius * 2.0F;
                float innerBounds = bounds.width() - edgeShadowTop - 1.0F;
                float innerBoundsv = bounds.height() - edgeShadowTop - 1.0F;
                // Below a one-pixel radius no arcs or edge strips are drawn, and only the final
                // rectangle is painted.
                if (cornerRadius >= 1.0F) {
                    float rightShadowTop = cornerRadius + 0.5F;
                    RectF bottomShadowTop = CardViewImpl.this.tmpRect;
                    bottomShadowTop.set(-rightShadowTop, -rightShadowTop, rightShadowTop, rightShadowTop);
                    int contentv = canvas.save();
                    // Moves the origin to the centre of the top-left arc, inset by radius+0.5, so
                    // the arc drawn from 180 to 270 degrees fills the top-left corner.
                    canvas.translate(bounds.left + rightShadowTop, bounds.top + rightShadowTop);
                    canvas.drawArc(CardViewImpl.this.tmpRect, 180.0F, 90.0F, true, paint);
                    // Each step moves along the current x axis by the inner width or height and
                    // then turns 90 degrees. The same arc then lands in the next corner,
                    // clockwise, without recomputing its rectangle.
                    canvas.translate(innerBounds, 0.0F);
                    canvas.rotate(90.0F);
                    canvas.drawArc(CardViewImpl.this.tmpRect, 180.0F, 90.0F, true, paint);
                    canvas.translate(innerBoundsv, 0.0F);
                    canvas.rotate(90.0F);
                    canvas.drawArc(CardViewImpl.this.tmpRect, 180.0F, 90.0F, true, paint);
                    canvas.translate(innerBounds, 0.0F);
                    canvas.rotate(90.0F);
                    canvas.drawArc(CardViewImpl.this.tmpRect, 180.0F, 90.0F, true, paint);
                    canvas.restoreToCount(contentv);
                    // The top and bottom strips span between the arcs and reach one pixel into
                    // them on each side, so the arc and the strip overlap where they meet.
                    canvas.drawRect(bounds.left + rightShadowTop - 1.0F, bounds.top, bounds.right - rightShadowTop + 1.0F, bounds.top + rightShadowTop, paint);
                    canvas.drawRect(bounds.left + rightShadowTop - 1.0F, bounds.bottom - rightShadowTop, bounds.right - rightShadowTop + 1.0F, bounds.bottom, paint);
                }

                // The middle band covers the full width between the top and bottom corner rows,
                // which leaves the card filled edge to edge.
                canvas.drawRect(bounds.left, bounds.top + cornerRadius, bounds.right, bounds.bottom - cornerRadius, paint);
            }
        };
    }

    @Override
    public void initialize(CardViewHost cardView, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation) {
        // Must run before any other method, because every later call casts the card background
        // back to RoundRectDrawable.
        RoundRectDrawable background = this.createDrawable(context, backgroundColor, radius, elevation, maxElevation);
        // The drawable learns whether to add padding for the corners from the host's
        // preventCornerOverlap setting.
        background.setAddPaddingForCorners(cardView.getPreventCornerOverlap());
        cardView.setCardBackground(background);
        this.updatePadding(cardView);
    }

    @Override
    public void setRadius(CardViewHost cardView, float radius) {
        this.getDrawable(cardView).setCornerRadius(radius);
    }

    @Override
    public void setElevation(CardViewHost cardView, float elevation) {
        this.getDrawable(cardView).setShadowSize(elevation);
        this.updatePadding(cardView);
    }

    @Override
    public void setMaxElevation(CardViewHost cardView, float maxElevation) {
        this.getDrawable(cardView).setMaxShadowSize(maxElevation);
        this.updatePadding(cardView);
    }

    @Override
    public float getRadius(CardViewHost cardView) {
        return this.getDrawable(cardView).getCornerRadius();
    }

    @Override
    public float getElevation(CardViewHost cardView) {
        return this.getDrawable(cardView).getShadowSize();
    }

    @Override
    public void updatePadding(CardViewHost cardView) {
        // Padding is read after the drawable has been updated. The minimum sizes are rounded up
        // with ceil, so a 10.2-pixel minimum becomes 11.
        Rect shadowPadding = new Rect();
        this.getDrawable(cardView).getMaxShadowAndCornerPadding(shadowPadding);
        cardView.setMinWidthHeightInternal((int) Math.ceil((double) this.getMinWidth(cardView)), (int) Math.ceil((double) this.getMinHeight(cardView)));
        cardView.setShadowPadding(shadowPadding.left, shadowPadding.top, shadowPadding.right, shadowPadding.bottom);
    }

    @Override
    public void setColor(CardViewHost cardView, @Nullable ColorStateList color) {
        this.getDrawable(cardView).setColor(color);
    }

    @Override
    public void updateColor(CardViewHost cardView) {
        this.getDrawable(cardView).setAddPaddingForCorners(cardView.getPreventCornerOverlap());
        this.updatePadding(cardView);
    }

    @Override
    public float getMinWidth(CardViewHost cardView) {
        return this.getDrawable(cardView).getMinWidth();
    }

    @Override
    public float getMinHeight(CardViewHost cardView) {
        return this.getDrawable(cardView).getMinHeight();
    }

    @Override
    public ColorStateList getBackgroundColor(CardViewHost cardView) {
        return this.getDrawable(cardView).getColor();
    }

    @Override
    public float getMaxElevation(CardViewHost cardView) {
        return this.getDrawable(cardView).getMaxShadowSize();
    }

    @Override
    public void initDelegate(CardViewHost cardView) {

    }

    /**
     * initialize passes elevation and maxElevation into the paddingHorizontal and paddingVertical
     * positions, which go straight into the drawable constructor.
     */
    public final RoundRectDrawable createDrawable(Context mContext, ColorStateList backgroundColor, float mRadius, float paddingHorizontal, float paddingVertical) {
        return new RoundRectDrawable(mContext.getResources(), backgroundColor, mRadius, paddingHorizontal, paddingVertical);
    }

    /**
     * The cast throws ClassCastException if the card background is anything other than a
     * RoundRectDrawable, so initialize must have installed one first.
     */
    public final RoundRectDrawable getDrawable(CardViewHost cardView) {
        return (RoundRectDrawable) cardView.getCardBackground();
    }
}
