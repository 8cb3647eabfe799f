package unnamed;

import androidx.core.view.ViewCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.R;

/**
 * Extends the progress-bar attribute handling with a tick-mark drawable and its tint, drawn across
 * the seek bar's track.
 */
public class AppCompatSeekBarHelper extends AppCompatProgressBarHelper {
    public final SeekBar seekBar;

    public Drawable tickMark;

    /**
     * The has* flags separate "never set" from "set to null". A null tint or mode set on purpose
     * still counts as set.
     */
    public ColorStateList tickMarkTintList = null;
    public PorterDuff.Mode tickMarkTintMode = null;
    public boolean hasTickMarkTint = false;
    public boolean hasTickMarkTintMode = false;

    public AppCompatSeekBarHelper(SeekBar s) {
        super(s);
        seekBar = s;
    }

    @Override
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        super.loadFromAttributes(attrs, defStyleAttr);

        Context context = seekBar.getContext();

        // Must be recycled before returning. No attribute may be read after the recycle below.
        StyledAttributes attributes =
                StyledAttributes.obtainStyledAttributes(
                        context, attrs, R.styleable.AppCompatSeekBar, defStyleAttr, 0);

        ViewCompat.saveAttributeDataForStyleable(seekBar,
                seekBar.getContext(),
                R.styleable.AppCompatSeekBar,
                attrs,
                attributes.getWrappedTypeArray(),
                defStyleAttr, 0);

        // The thumb is replaced only when a drawable is given; otherwise the seek bar keeps its
        // current thumb.
        final Drawable drawable = attributes.getDrawableIfKnown(R.styleable.AppCompatSeekBar_android_thumb);
        if (drawable != null) {
            seekBar.setThumb(drawable);
        }

        setTickMark(attributes.getDrawable(R.styleable.AppCompatSeekBar_tickMark));

        if (attributes.hasValue(R.styleable.AppCompatSeekBar_tickMarkTintMode)) {
            // -1 is the fallback when the value cannot be read. parseTintMode then returns the
            // current mode, which is null at this point.
            tickMarkTintMode =
                    TintModes.parseTintMode(
                            attributes.getInt(
                                    R.styleable.AppCompatSeekBar_tickMarkTintMode, -1),
                            tickMarkTintMode);
            hasTickMarkTintMode = true;
        }

        if (attributes.hasValue(R.styleable.AppCompatSeekBar_tickMarkTint)) {
            tickMarkTintList = attributes.getColorStateList(R.styleable.AppCompatSeekBar_tickMarkTint);
            hasTickMarkTint = true;
        }

        attributes.recycle();

        // setTickMark above ran before either flag was set, so the tint is applied here once both
        // tint attributes have been read.
        applyTickMarkTint();
    }

    public final void applyTickMarkTint() {
        if (tickMark != null && (hasTickMarkTint || hasTickMarkTintMode)) {
            // mutate keeps the tint from spreading to other drawables that share this one's
            // constant state. The field now holds the wrapped drawable.
            tickMark = DrawableTinting.wrap(tickMark.mutate());

            if (hasTickMarkTint) {
                DrawableTinting.setTintList(tickMark, tickMarkTintList);
            }

            if (hasTickMarkTintMode) {
                DrawableTinting.setTintMode(tickMark, tickMarkTintMode);
            }

            // The wrapped drawable starts without the view's state, so it is synced here.
            if (tickMark.isStateful()) {
                tickMark.setState(seekBar.getDrawableState());
            }
        }
    }

    /**
     * Draws the tick marks.
     *
     * @param canvas Canvas to draw to.
     */
    public void drawTickMarks(Canvas canvas) {
        if (tickMark != null) {
            // max is taken as the number of intervals, and count + 1 marks are drawn, end points
            // included. A max of 0 or 1 draws nothing.
            final int count = seekBar.getMax();
            if (count > 1) {
                final int w = tickMark.getIntrinsicWidth();
                final int h = tickMark.getIntrinsicHeight();
                // A negative intrinsic size means the drawable has none. A half-size of 1 then
                // gives a 2×2 mark.
                final int halfW = w >= 0 ? w / 2 : 1;
                final int halfH = h >= 0 ? h / 2 : 1;
                // Bounds centred on the origin put each mark's centre on its translated point.
                tickMark.setBounds(-halfW, -halfH, halfW, halfH);

                // Example: width 240, padding 20 on each side, max 4 gives spacing 50, with marks
                // at x = 20, 70, 120, 170 and 220.
                final float spacing =
                        (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight())
                                / (float) count;
                // Restoring to this count undoes the translations from the loop, so later drawing
                // is not shifted.
                final int saveCount = canvas.save();
                canvas.translate(seekBar.getPaddingLeft(), seekBar.getHeight() / 2);
                for (int i = 0; i <= count; i++) {
                    tickMark.draw(canvas);
                    canvas.translate(spacing, 0);
                }
                canvas.restoreToCount(saveCount);
            }
        }
    }

    /**
     * Refreshes the drawable state of the tick mark.
     */
    public void refreshTickMarkState() {
        final Drawable tickMark = this.tickMark;
        if (tickMark != null && tickMark.isStateful()) {
            // setState returns true only when the appearance changed, so the redraw is skipped
            // otherwise.
            if (tickMark.setState(seekBar.getDrawableState())) {
                seekBar.invalidateDrawable(tickMark);
            }
        }
    }

    /**
     * Jumps the tick mark to its current drawable state.
     */
    public void jumpTickMarkToCurrentState() {
        final Drawable tickMark = this.tickMark;
        if (tickMark != null) {
            tickMark.jumpToCurrentState();
        }
    }

    /**
     * Sets the tick mark drawable.
     *
     * @param tickMark Drawable containing tick mark(s).
     */
    public void setTickMark(@Nullable Drawable tickMark) {
        // Detaching the old drawable stops it from invalidating the seek bar after it is replaced.
        if (this.tickMark != null) {
            this.tickMark.setCallback(null);
        }
        this.tickMark = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(seekBar);
            // Lets mirrored drawables follow the seek bar's right-to-left layout.
            DrawableTinting.setLayoutDirection(
                    tickMark, ViewCompat.getLayoutDirection(seekBar));
            if (tickMark.isStateful()) {
                tickMark.setState(seekBar.getDrawableState());
            }
            applyTickMarkTint();
        }
        // Runs even for null, so removed tick marks disappear on the next draw.
        seekBar.invalidate();
    }

    /**
     * Applies a tint to the tick mark drawable. Does not modify the current tint
     * mode.
     * <p>
     * Subsequent calls to {@link #setTickMark(Drawable)} will
     * automatically mutate the drawable and apply the specified tint and tint
     * mode.
     *
     * @param tintList the tint to apply, may be {@code null} to clear tint
     */
    public void setTickMarkTintList(@Nullable ColorStateList tintList) {
        tickMarkTintList = tintList;
        // Set even for a null list, so later drawables are still wrapped and their tint cleared.
        hasTickMarkTint = true;

        applyTickMarkTint();
    }

    /**
     * Specifies the blending mode used to apply the tint specified by
     * {@link #setTickMarkTintList(ColorStateList)} to the tick mark drawable.
     *
     * @param tintMode The blending mode used to apply the tint, may be
     *                 {@code null} to clear tint
     */
    public void setTickMarkTintMode(@Nullable PorterDuff.Mode tintMode) {
        tickMarkTintMode = tintMode;
        // Set even for a null mode, which applyTickMarkTint then passes on as is.
        hasTickMarkTintMode = true;

        applyTickMarkTint();
    }

    /**
     * @return The current tick mark drawable.
     */
    @Nullable
    public Drawable getTickMark() {
        return tickMark;
    }

    /**
     * @return The tint applied to the tick mark drawable.
     */
    @Nullable
    public ColorStateList getTickMarkTintList() {
        return tickMarkTintList;
    }

    /**
     * @return The blending mode used to apply the tint to the tick
     * mark drawable.
     */
    @Nullable
    public PorterDuff.Mode getTickMarkTintMode() {
        return tickMarkTintMode;
    }
}
