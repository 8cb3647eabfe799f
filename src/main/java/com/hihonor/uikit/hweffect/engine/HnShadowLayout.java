/*
 * Wraps its children in a rounded, blurred drop shadow. Layout attributes give a corner radius and
 * a preset shadow type, which sets the elevation and vertical offset, and the view pads itself by
 * that much so the shadow has room. On each size change it renders the shadow into a quarter-size
 * bitmap and installs it, stretched, as the background. onDraw then erases the padded content
 * rectangle from that background and records it in bounds, and dispatchDraw clips children to the
 * same rounded rectangle. The public setters change the shared shadow fields and then re-pad or
 * rebuild the background.
 */
package com.hihonor.uikit.hweffect.engine;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dorbebex.club.R;

/**
 * HnShadowLayout.
 */
public class HnShadowLayout extends FrameLayout {
    /**
     * ULTRA_THIN ultraThin.
     */
    public static final int ULTRA_THIN = 0;
    /**
     * REGULAR regular.
     */
    public static final int REGULAR = 2;

    /**
     * THIN THIN.
     */
    public static final int THIN = 1;

    /**
     * THICK THICK.
     */
    public static final int THICK = 3;

    private static final int SIZE_1 = 1;

    private static final int SIZE_2 = 2;

    private static final int SIZE_3 = 3;

    private static final int SIZE_4 = 4;

    private static final int SIZE_8 = 8;

    private static final int SIZE_12 = 12;

    private static final int SIZE_18 = 18;

    private static final int SIZE_24 = 24;

    /**
     * Shared by every instance; onDraw attaches it to clearPaint only for its own erase and then
     * detaches it.
     */
    private static final PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    private float cornerRadius;

    private float shadowElevation;

    private float shadowOffsetX = 0;

    private float shadowOffsetY;

    private int shadowColor;

    /**
     * Padded content area, written by onDraw and read by dispatchDraw; View.draw runs onDraw
     * before dispatchDraw, so the clip always uses the size from the current frame.
     */
    private final RectF bounds = new RectF();

    private Paint shadowPaint;

    private Paint clearPaint;

    private boolean showShadow = true;

    private boolean symmetricShadow = true;

    // Cache padding
    private int paddingLeft;

    private int paddingTop;

    private int paddingRight;

    private int paddingBottom;

    /**
     * Reused by every dispatchDraw to avoid allocating a new Path each frame.
     */
    private Path shadowPath;

    public HnShadowLayout(Context context) {
        this(context, null);
    }

    public HnShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The CLEAR erase in onDraw needs an offscreen layer, so it removes pixels of this view's
        // own shadow background instead of whatever is drawn behind the view.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        // onDraw fills the bounds that dispatchDraw clips to, so it runs even with no background.
        setWillNotDraw(false);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        loadAttributes(attrs);

        // The color comes only from the resource, not from XML attributes; setShadowColor can
        // replace it later.
        shadowColor = context.getColor(R.color.default_shadow_color);

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setStyle(Paint.Style.FILL);

        shadowPath = new Path();

        // Must run after loadAttributes, because the padding is derived from the elevation and
        // offset that the shadow type preset sets.
        setPadding();
    }

    private void updateBackground(int width, int height) {
        if (showShadow) {
            Bitmap bitmap = createShadowBitmap(width, height);
            // The bitmap is a quarter of the view's size, so the drawable scales it up four times
            // to fill the view, which also softens the blur.
            setBackground(new BitmapDrawable(bitmap));
        } else {
            setBackground(null);
        }
    }


    /**
     * Presets are dp values scaled to pixels, e.g. REGULAR at density 2 gives offsetY 6 and
     * elevation 36. Unknown types fall back to the ULTRA_THIN values, and shadowOffsetX is left
     * unchanged.
     */
    private void setParamsByType(int shadowType) {
        float density = getContext().getResources().getDisplayMetrics().density;
        switch (shadowType) {
            case ULTRA_THIN:
                shadowOffsetY = density * SIZE_1;
                shadowElevation = density * SIZE_8;
                break;
            case THIN:
                shadowOffsetY = density * SIZE_2;
                shadowElevation = density * SIZE_12;
                break;
            case REGULAR:
                shadowOffsetY = density * SIZE_3;
                shadowElevation = density * SIZE_18;
                break;
            case THICK:
                shadowOffsetY = density * SIZE_4;
                shadowElevation = density * SIZE_24;
                break;
            default:
                shadowOffsetY = density * SIZE_1;
                shadowElevation = density * SIZE_8;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Truncated to int, so the half-height below uses integer division, e.g. a height of 101
        // caps the radius at 50.
        int srcHeight = (int) (bounds.bottom - bounds.top);
        float resetCornerRadius = cornerRadius;
        if (getChildAt(0) != null) {
            shadowPath.reset();
            // Caps the clip radius at half the height: a 100 px tall area with radius 80 is
            // clipped as a pill with radius 50. Without a first child nothing is clipped.
            if (resetCornerRadius > srcHeight / 2) {
                shadowPath.addRoundRect(bounds, srcHeight / 2, srcHeight / 2, Path.Direction.CW);
            } else {
                shadowPath.addRoundRect(bounds, resetCornerRadius, resetCornerRadius, Path.Direction.CW);
            }
            canvas.clipPath(shadowPath);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // View.draw has already painted the shadow background by this point, so the erase below
        // removes the shadow under the content and leaves only the ring in the padding.
        super.onDraw(canvas);
        clearPaint.setXfermode(clearXfermode);
        bounds.left = getPaddingLeft();
        bounds.top = getPaddingTop();
        bounds.right = getWidth() - getPaddingRight();
        bounds.bottom = getHeight() - getPaddingBottom();
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, clearPaint);
        clearPaint.setXfermode(null);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips zero sizes, which occur before the first layout and would give nothing to render.
        if (w > 0 && h > 0) {
            updateBackground(w, h);
        }
    }

    /**
     * set corner radius for shadow background.
     *
     * @param radius radius
     */
    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        if (getWidth() != 0 && getHeight() != 0) {
            updateBackground(getWidth(), getHeight());
        }
    }

    /**
     * Updates the padding so that the shadow fits around the content.
     */
    public void setPadding() {
        // When the shadow is hidden or the elevation is zero, the earlier padding is kept
        // unchanged.
        if (showShadow && shadowElevation > 0) {
            if (symmetricShadow) {
                // The same offset is reserved on both sides, e.g. elevation 16 and offsetY 2 give
                // 18 at the top and bottom and 16 at the left and right.
                int paddingX = (int) (shadowElevation + Math.abs(shadowOffsetX));
                int paddingY = (int) (shadowElevation + Math.abs(shadowOffsetY));
                paddingLeft = paddingX;
                paddingTop = paddingY;
                paddingRight = paddingX;
                paddingBottom = paddingY;
            } else {
                // Clamping to plus or minus elevation keeps every padding value non-negative.
                if (Math.abs(shadowOffsetY) > shadowElevation) {
                    shadowOffsetY = shadowOffsetY > 0 ? shadowElevation : -shadowElevation;
                }
                if (Math.abs(shadowOffsetX) > shadowElevation) {
                    shadowOffsetX = shadowOffsetX > 0 ? shadowElevation : -shadowElevation;
                }
                // The space shifts toward the offset side, e.g. elevation 16 and offsetY 4 give a
                // top of 12 and a bottom of 20.
                paddingTop = (int) (shadowElevation - shadowOffsetY);
                paddingBottom = (int) (shadowElevation + shadowOffsetY);
                paddingRight = (int) (shadowElevation - shadowOffsetX);
                paddingLeft = (int) (shadowElevation + shadowOffsetX);
            }
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * set shadow color for shadow background.
     *
     * @param shadowColor shadowColor
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        if (getWidth() != 0 && getHeight() != 0) {
            updateBackground(getWidth(), getHeight());
        }
    }

    /**
     * set shadow elevation for shadow background.
     *
     * @param shadowElevation shadowElevation
     */
    public void setShadowElevation(int shadowElevation) {
        // Ignored while the shadow is hidden. Only the padding changes here; the background bitmap
        // is rebuilt only on the next size change or by a setter that calls updateBackground.
        if (showShadow) {
            this.shadowElevation = shadowElevation;
            setPadding();
        }
    }

    /**
     * set shadow offset x for shadow background.
     *
     * @param offsetX offsetX
     */
    public void setShadowOffsetX(float offsetX) {
        if (showShadow) {
            // Limits the offset to the elevation, e.g. elevation 16 and offset -20 store -16. As
            // with the elevation, the bitmap is not rebuilt here.
            if (Math.abs(offsetX) > shadowElevation) {
                if (offsetX > 0) {
                    shadowOffsetX = shadowElevation;
                } else {
                    shadowOffsetX = -shadowElevation;
                }
            } else {
                shadowOffsetX = offsetX;
            }
            setPadding();
        }
    }

    /**
     * set shadow offset y for shadow background.
     *
     * @param offsetY offsetY
     */
    public void setShadowOffsetY(float offsetY) {
        if (showShadow) {
            if (Math.abs(offsetY) > shadowElevation) {
                if (offsetY > 0) {
                    shadowOffsetY = shadowElevation;
                } else {
                    shadowOffsetY = -shadowElevation;
                }
            } else {
                shadowOffsetY = offsetY;
            }
            setPadding();
        }
    }

    /**
     * set shadow type for shadow background.
     *
     * @param shadowType shadowType
     */
    public void setShadowType(int shadowType) {
        // Unlike the elevation and offset setters, this one rebuilds the background as well, so a
        // new preset shows at once if the view already has a size.
        setParamsByType(shadowType);
        setPadding();
        if (getWidth() != 0 && getHeight() != 0) {
            updateBackground(getWidth(), getHeight());
        }
    }

    /**
     * set show shadow for shadow background.
     *
     * @param showShadow show shadow
     */
    public void setShowShadow(boolean showShadow) {
        // Hiding the shadow clears the background but leaves the padding that was reserved for it.
        this.showShadow = showShadow;
        if (getWidth() != 0 && getHeight() != 0) {
            updateBackground(getWidth(), getHeight());
        }
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HnShadowLayout);
        if (typedArray == null) {
            return;
        }
        try {
            // Read in pixels; onDraw uses this raw value, while dispatchDraw caps it at half the
            // height.
            cornerRadius = typedArray.getDimension(R.styleable.HnShadowLayout_cornerRadius, 0);
            // The shadow type is ULTRA_THIN when the attribute is missing.
            int type = typedArray.getInt(R.styleable.HnShadowLayout_shadowType, ULTRA_THIN);
            setParamsByType(type);
        } finally {
            // Runs in finally, so the array is recycled even when a lookup throws.
            typedArray.recycle();
        }
    }

    private Bitmap createShadowBitmap(int srcWidth, int srcHeight) {
        float resetCornerRadius = cornerRadius;
        float resetShadowElevation = shadowElevation;
        float resetOffsetX = shadowOffsetX;
        float resetOffsetY = shadowOffsetY;

        // All geometry is divided by four to match the quarter-size bitmap, e.g. a 400x200 view
        // with elevation 16, offsetY 2 and radius 24 gives a 100x50 bitmap with 4, 0.5 and 6.
        float scale = 1.0f / 4.0f;
        resetOffsetX = resetOffsetX * scale;
        resetOffsetY = resetOffsetY * scale;
        resetShadowElevation = resetShadowElevation * scale;
        resetCornerRadius = resetCornerRadius * scale;
        int shadowWidth = srcWidth / 4;
        // Raised to one pixel because Bitmap.createBitmap rejects a zero width or height.
        if (shadowWidth == 0) {
            shadowWidth = 1;
        }
        int shadowHeight = srcHeight / 4;
        if (shadowHeight == 0) {
            shadowHeight = 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        // Insets the rectangle by the blur radius so the blur stays inside the bitmap; in the
        // example above this gives (4, 4, 96, 46).
        RectF rect = new RectF(resetShadowElevation, resetShadowElevation,
                shadowWidth - resetShadowElevation, shadowHeight - resetShadowElevation);
        // Both signs shrink the rectangle by the offset on each side, so the offset shadow still
        // fits: the example becomes (4, 4.5, 96, 45.5).
        if (symmetricShadow) {
            if (resetOffsetY > 0) {
                rect.top += resetOffsetY;
                rect.bottom -= resetOffsetY;
            } else if (resetOffsetY < 0) {
                rect.top += Math.abs(resetOffsetY);
                rect.bottom -= Math.abs(resetOffsetY);
            }
            if (resetOffsetX > 0) {
                rect.left += resetOffsetX;
                rect.right -= resetOffsetX;
            } else if (resetOffsetX < 0) {
                rect.left += Math.abs(resetOffsetX);
                rect.right -= Math.abs(resetOffsetX);
            }
        } else {
            // Shifts the rectangle against the offset so that the shadow, drawn offset back by the
            // same amount, lands centred in the bitmap.
            rect.top -= resetOffsetY;
            rect.bottom -= resetOffsetY;
            rect.right -= resetOffsetX;
            rect.left -= resetOffsetX;
        }
        // The fill is transparent, so only the shadow layer, with the scaled blur, offset and
        // shadowColor, reaches the bitmap.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setShadowLayer(resetShadowElevation, resetOffsetX, resetOffsetY, shadowColor);
        canvas.drawRoundRect(rect, resetCornerRadius, resetCornerRadius, shadowPaint);
        return bitmap;
    }


    /**
     * Get real corner radius.
     *
     * @return the current corner radius
     */
    public float getCornerRadius() {
        // Returns the stored radius, not the half-height cap that dispatchDraw applies.
        return cornerRadius;
    }

    /**
     * Get real shadow elevation.
     *
     * @return the current shadow elevation
     */
    public float getShadowElevation() {
        // In pixels, either as set by a preset scaled by density or as passed to
        // setShadowElevation.
        return shadowElevation;
    }
}
