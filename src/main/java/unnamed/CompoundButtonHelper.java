/*
 * Keeps a tint list and tint mode for one compound button and puts them onto its button drawable.
 * loadFromAttributes reads the button drawable and tint attributes from XML when the view is
 * built. setButtonTintList and setButtonTintMode each record a value, raise its flag and retint at
 * once. applyButtonTint works only from the two flags and the stored values, so a drawable set
 * later needs another call before it shows the tint.
 */
package unnamed;

import androidx.core.view.ViewCompat;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.R;

public class CompoundButtonHelper {
    @NonNull
    public final CompoundButton button;
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    /**
     * The flags are kept apart from the values because null is a valid explicit setting: a tint
     * list set to null still counts as set and is still applied.
     */
    public boolean hasButtonTint = false;
    public boolean hasButtonTintMode = false;
    public boolean skipNextUpdate;

    public CompoundButtonHelper(@NonNull CompoundButton button) {
        this.button = button;
    }

    public void applyButtonTint() {
        Drawable drawable = CompoundButtonDrawables.getButtonDrawable(this.button);
        // Nothing happens without a drawable, or when neither a tint nor a mode was ever set, so
        // an untinted drawable is left exactly as supplied.
        if (drawable != null && (this.hasButtonTint || this.hasButtonTintMode)) {
            // Mutating the wrapped drawable keeps the tint from reaching other drawables that
            // share its constant state.
            drawable = DrawableTints.wrap(drawable).mutate();
            if (this.hasButtonTint) {
                DrawableTints.setTintList(drawable, this.buttonTintList);
            }

            if (this.hasButtonTintMode) {
                DrawableTints.setTintMode(drawable, this.buttonTintMode);
            }

            // Syncing the state makes a stateful tint show the color for the button's current
            // state right away, not only after the next state change.
            if (drawable.isStateful()) {
                drawable.setState(this.button.getDrawableState());
            }

            this.button.setButtonDrawable(drawable);
        }

    }

    public void loadFromAttributes(@Nullable AttributeSet attrs, int defStyleAttr) {
        StyledAttributes attributes = StyledAttributes.obtainStyledAttributes(this.button.getContext(), attrs, R.styleable.CompoundButton, defStyleAttr, 0);
        View view = this.button;
        ViewCompat.saveAttributeDataForStyleable(view, view.getContext(), R.styleable.CompoundButton, attrs, attributes.getWrappedTypeArray(), defStyleAttr, 0);

        try {
            boolean buttonDrawableLoaded = false;
            int resourceId;
            // buttonCompat takes priority; a zero id or a missing resource leaves
            // buttonDrawableLoaded false, so android:button is tried next.
            if (attributes.hasValue(R.styleable.CompoundButton_buttonCompat)) {
                resourceId = attributes.getResourceId(R.styleable.CompoundButton_buttonCompat, 0);
                if (resourceId != 0) {
                    try {
                        this.button.setButtonDrawable(CompatResources.getDrawable(this.button.getContext(), resourceId));
                        buttonDrawableLoaded = true;
                    } catch (Resources.NotFoundException e) {
                        // falls back to android:button below
                    }
                }
            }

            if (!buttonDrawableLoaded && attributes.hasValue(R.styleable.CompoundButton_android_button)) {
                resourceId = attributes.getResourceId(R.styleable.CompoundButton_android_button, 0);
                if (resourceId != 0) {
                    this.button.setButtonDrawable(CompatResources.getDrawable(this.button.getContext(), resourceId));
                }
            }

            if (attributes.hasValue(R.styleable.CompoundButton_buttonTint)) {
                CompoundButtonDrawables.setButtonTintList(this.button, attributes.getColorStateList(R.styleable.CompoundButton_buttonTint));
            }

            if (attributes.hasValue(R.styleable.CompoundButton_buttonTintMode)) {
                // The raw enum int from the attribute is turned into a PorterDuff mode, with null
                // passed as the fallback.
                CompoundButtonDrawables.setButtonTintMode(this.button, TintModes.parseTintMode(attributes.getInt(R.styleable.CompoundButton_buttonTintMode, -1), (PorterDuff.Mode)null));
            }
        } finally {
            // Recycling in finally returns the typed array even when a drawable lookup throws.
            attributes.recycle();
        }

    }

    public void setButtonTintList(ColorStateList tintList) {
        this.buttonTintList = tintList;
        this.hasButtonTint = true;
        this.applyButtonTint();
    }

    public void setButtonTintMode(@Nullable PorterDuff.Mode tintMode) {
        this.buttonTintMode = tintMode;
        this.hasButtonTintMode = true;
        this.applyButtonTint();
    }

    /**
     * Alternates between retinting and skipping: calls 1, 2 and 3 retint, only clear the flag,
     * then retint again.
     */
    public void toggleGuard() {
        if (this.skipNextUpdate) {
            this.skipNextUpdate = false;
        } else {
            this.skipNextUpdate = true;
            this.applyButtonTint();
        }
    }

    public ColorStateList getButtonTintList() {
        return this.buttonTintList;
    }

    public PorterDuff.Mode getButtonTintMode() {
        return this.buttonTintMode;
    }

    public int resolveValue(int value) {
        return value;
    }
}
