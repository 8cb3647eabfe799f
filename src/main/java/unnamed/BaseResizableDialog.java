/*
 * Sizes the dialog's window from getWidth and getHeight, and when the window height changes while
 * the dialog is showing, lets the subclass rescale its views in adjustLayout. Scaling always
 * starts from the size first recorded for each view in textSizes or viewSizes, so scales don't
 * compound: a 16px text scaled by 0.8 and then by 0.9 ends at 14.4px, not 11.52px. The spacing
 * constants are pixels, converted once from dp when the class loads.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.module.mine.bean.MineMedalBean;

import java.util.HashMap;
import java.util.Map;

/**
 * A dialog that fits its window to the screen and shrinks its header and texts when their content
 * is taller than the window (the medal dialog).
 */
public abstract class BaseResizableDialog extends BaseDialog {

    public static final int NEW_TAG_SPACING = DensityUtils.dp2px(12f);
    public static final int HEADER_SPACING = DensityUtils.dp2px(16f);
    public static final int NAME_SPACING = DensityUtils.dp2px(12f);
    public static final int TITLE_SPACING = DensityUtils.dp2px(8f);
    public static final int TEXT_SPACING = DensityUtils.dp2px(8f);
    public static final int WEAR_SPACING = DensityUtils.dp2px(24f);
    public static final int BASE_SPACING = DensityUtils.dp2px(24f);

    /**
     * The unscaled text sizes and header sizes, taken the first time a view is scaled.
     */
    public final Map<View, Float> textSizes = new HashMap<>();
    public final Map<View, int[]> viewSizes = new HashMap<>();
    /**
     * The window height the content was last scaled for; 0 makes the next updateLayout scale
     * again.
     */
    public int lastWindowHeight;

    public BaseResizableDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Content height with the spacing of every visible view.
     */
    public abstract int getMeasuredHeightWithNewTag();

    /**
     * Content height without the spacing that may be given up.
     */
    public abstract int getMeasuredHeightBase();

    public abstract void adjustLayout();

    /**
     * Fits the window to the dialog area of the screen and scales the content to it; the content
     * is scaled again only when the window height changes.
     */
    public void updateLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        int height = getHeight();
        if (lp.width != getWidth() || lp.height != height) {
            lp.width = getWidth();
            lp.height = height;
            window.setAttributes(lp);
        }
        // A hidden dialog is sized but not scaled, and an unchanged height skips adjustLayout, so
        // repeated calls at the same height rescale only once.
        if (!isShowing() || lastWindowHeight == height) {
            return;
        }
        lastWindowHeight = height;
        adjustLayout();
    }

    @Override
    public void show() {
        // Resetting the remembered height makes the first updateLayout after showing scale again,
        // even when the height matches the previous show.
        lastWindowHeight = 0;
        super.show();
    }

    /**
     * Scales the header and its icon from their unscaled sizes.
     */
    public void scaleHeader(MineMedalBean medal, View header, View icon, float scale) {
        scaleSize(header, scale);
        scaleSize(icon, scale);
    }

    /**
     * Scales the texts (and the texts inside buttons) from their unscaled sizes; null views are
     * skipped.
     */
    public void scaleTexts(TextView newTag, TextView name, TextView title, TextView text, View buttons, float scale) {
        // Null entries are skipped inside scaleText, so a dialog without, say, a new tag can pass
        // null for it.
        for (TextView view : new TextView[]{newTag, name, title, text}) {
            scaleText(view, scale);
        }
        if (buttons instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) buttons;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Only direct TextView children of buttons are scaled; deeper nesting is left as
                // it is.
                if (group.getChildAt(i) instanceof TextView) {
                    scaleText((TextView) group.getChildAt(i), scale);
                }
            }
        }
    }

    public final void scaleText(TextView view, float scale) {
        if (view == null) {
            return;
        }
        // The size seen on the first call becomes the base, so a text size set elsewhere
        // afterwards is overwritten on the next scale.
        if (!textSizes.containsKey(view)) {
            textSizes.put(view, view.getTextSize());
        }
        // getTextSize is in pixels, so the size is set back in pixels; for example, a 48px base at
        // scale 0.75 becomes 36px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.get(view) * scale);
    }

    public final void scaleSize(View view, float scale) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The first layout size becomes the base; neither map is ever cleared, so both keep their
        // views as long as the dialog object lives.
        if (!viewSizes.containsKey(view)) {
            viewSizes.put(view, new int[]{params.width, params.height});
        }
        // For example, a base of {200, WRAP_CONTENT} at scale 0.9 gives a width of 180 and keeps
        // the height as WRAP_CONTENT.
        int[] size = viewSizes.get(view);
        // Only fixed sizes scale; match_parent and wrap_content stay as they are.
        params.width = size[0] > 0 ? Math.round(size[0] * scale) : size[0];
        params.height = size[1] > 0 ? Math.round(size[1] * scale) : size[1];
        view.setLayoutParams(params);
    }
}
