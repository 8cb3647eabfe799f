/*
 * Resolves colors and color state lists from the current theme for AppCompat widgets.
 * Single-attribute lookups go through the shared one-slot TEMP_ARRAY and StyledAttributes,
 * recycling the attributes in a finally block. resolveDisabledColor builds on these lookups, and
 * getTypedValue gives each thread one reusable TypedValue.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.R;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ThemeUtils {
    public static final String TAG = "ThemeUtils";
    public static final ThreadLocal<TypedValue> TYPED_VALUE_CACHE = new ThreadLocal<>();
    public static final int[] DISABLED_STATE_SET = new int[]{-16842910};
    public static final int[] FOCUSED_STATE_SET = new int[]{16842908};
    public static final int[] ACTIVATED_STATE_SET = new int[]{16843518};
    public static final int[] PRESSED_STATE_SET = new int[]{16842919};
    public static final int[] CHECKED_STATE_SET = new int[]{16842912};
    public static final int[] SELECTED_STATE_SET = new int[]{16842913};
    public static final int[] NOT_PRESSED_OR_FOCUSED_STATE_SET = new int[]{-16842919, -16842908};
    public static final int[] EMPTY_STATE_SET = new int[0];
    /**
     * Overwritten by each lookup to pass one attribute id; its contents matter only during that
     * call.
     */
    public static final int[] TEMP_ARRAY = new int[1];

    public ThemeUtils() {
    }

    /**
     * Only logs an error when the theme lacks windowActionBar; it never throws.
     */
    public static void checkAppCompatTheme(@NonNull View v, @NonNull Context context) {
        TypedArray a = context.obtainStyledAttributes(R.styleable.AppCompatTheme);

        try {
            if (!a.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
                Log.e("ThemeUtils", "View " + v.getClass() + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
            }
        } finally {
            a.recycle();
        }

    }

    @NonNull
    public static ColorStateList createDisabledStateList(int textColor, int disabledTextColor) {
        int[][] states = new int[2][];
        int[] colors = new int[2];
        // The first matching set wins and the empty set matches any state, so the disabled entry
        // must come first; e.g. (black, gray) gives gray when disabled and black otherwise.
        states[0] = DISABLED_STATE_SET;
        colors[0] = disabledTextColor;
        states[1] = EMPTY_STATE_SET;
        colors[1] = textColor;
        return new ColorStateList(states, colors);
    }

    public static int resolveDisabledColor(@NonNull Context context, int baseColor) {
        ColorStateList baseColorStateList = getThemeColorStateList(context, baseColor);
        // A stateful theme list already holds its disabled color; otherwise the plain color is
        // faded by the float that the attribute below resolves to.
        if (baseColorStateList != null && baseColorStateList.isStateful()) {
            return baseColorStateList.getColorForState(DISABLED_STATE_SET, baseColorStateList.getDefaultColor());
        } else {
            TypedValue tv = getTypedValue();
            context.getTheme().resolveAttribute(16842803, tv, true);
            return getThemeAlphaColor(context, baseColor, tv.getFloat());
        }
    }

    public static int getThemeColor(@NonNull Context context, int attributeResId) {
        TEMP_ARRAY[0] = attributeResId;
        StyledAttributes a = StyledAttributes.obtainStyledAttributes(context, (AttributeSet)null, TEMP_ARRAY);

        int color;
        try {
            // Returns 0 when the attribute has no color value.
            color = a.getColor(0, 0);
        } finally {
            a.recycle();
        }

        return color;
    }

    public static int getThemeAlphaColor(@NonNull Context context, int baseColor, float alphaMod) {
        int baseColorInt = getThemeColor(context, baseColor);
        // Scales the existing alpha rather than replacing it: alpha 255 with alphaMod 0.5 gives
        // round(127.5) = 128.
        int color = ColorUtil.setAlphaComponent(baseColorInt, Math.round((float) Color.alpha(baseColorInt) * alphaMod));
        return color;
    }

    @Nullable
    public static ColorStateList getThemeColorStateList(@NonNull Context context, int attributeResId) {
        TEMP_ARRAY[0] = attributeResId;
        StyledAttributes a = StyledAttributes.obtainStyledAttributes(context, (AttributeSet)null, TEMP_ARRAY);

        ColorStateList colorStateList;
        try {
            colorStateList = a.getColorStateList(0);
        } finally {
            a.recycle();
        }

        return colorStateList;
    }

    public static TypedValue getTypedValue() {
        TypedValue tv = (TypedValue) TYPED_VALUE_CACHE.get();
        // Created once per thread and reused, so its values last only until the next use on that
        // thread.
        if (tv == null) {
            tv = new TypedValue();
            TYPED_VALUE_CACHE.set(tv);
        }

        return tv;
    }


}
