/*
 * Static helpers that set a view's content description from text or a string resource. All the
 * aliases end in the two setContentDescription overloads, which ignore a null view. formatString
 * works without a view, through the application context.
 */
package unnamed;

import android.view.View;


/**
 * Sets what a screen reader says for a view, from a text or a string resource.
 */
public class AccessibilityUtils {
    public static void setContentDescription(View view, CharSequence description) {
        // A null view is skipped, so a view not found in the layout causes no crash.
        if (view != null) {
            view.setContentDescription(description);
        }
    }

    public static void setContentDescription(View view, int resId) {
        if (view != null) {
            // The resource is resolved through the view's own context, so it follows that
            // context's locale and configuration.
            view.setContentDescription(view.getContext().getString(resId));
        }
    }

    /**
     * The next four methods are aliases, and each ends in one of the two overloads above.
     */
    public static void setContentDescriptionRes(View view, int resId) {
        setContentDescription(view, resId);
    }

    public static void setDescription(View view, int resId) {
        setContentDescription(view, resId);
    }

    public static void setDescription(View view, CharSequence description) {
        setContentDescription(view, description);
    }

    public static void setContentDesc(View view, CharSequence description) {
        setContentDescription(view, description);
    }

    /** The string resource with its arguments filled in. */
    public static String formatString(int resId, Object... args) {
        // Uses the application context from ResourceUtils, so it can run before any view exists;
        // args fill the format specifiers in order, for example %1$s gets args[0].
        return ResourceUtils.getContext().getString(resId, args);
    }
}
