/*
 * Static helpers that pages call on their own windows and views: centring content on wide screens,
 * a see-through status bar, inset handling, bold text, cutting text and reading 1/0 flags. Each
 * helper stands alone, and those that check their arguments return quietly on null.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/** Small view and window helpers of the sign-in pages and the post lists. */
public final class UiUtils {
    /** Widest the sign-in page's content grows, in dp, on a wide screen. */
    private static final int MAX_CONTENT_WIDTH_DP = 600;

    /**
     * Private, so the helpers are only used statically.
     */
    private UiUtils() {
    }

    /** On a wide screen, centres the container at no more than MAX_CONTENT_WIDTH_DP. */
    public static void adaptLayout(Activity activity, ViewGroup container) {
        if (activity == null || container == null) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Example: at density 2.0 the limit is 1200 px; on a 1600 px screen each side gets (1600 -
        // 1200) / 2 = 200 px of padding.
        int maxWidth = Math.round(MAX_CONTENT_WIDTH_DP * density);
        // Top and bottom padding are kept and left and right are replaced, not added to; on a
        // narrow screen nothing changes.
        if (screenWidth > maxWidth) {
            int side = (screenWidth - maxWidth) / 2;
            container.setPadding(side, container.getPaddingTop(), side, container.getPaddingBottom());
        }
    }

    /** A see-through status bar that the page draws under. */
    public static void setupWindow(Window window) {
        if (window == null) {
            return;
        }
        // This flag lets the window draw the status bar background, without which
        // setStatusBarColor has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void configureWindow(Window window) {
        setupWindow(window);
    }

    /** Keeps the root view's content clear of the system bars. */
    public static void configureRootView(Activity activity, View rootView) {
        // Only the root view's flag is set; it makes that view pad its content by the system bar
        // insets.
        if (rootView != null) {
            rootView.setFitsSystemWindows(true);
        }
    }

    public static void applyTextStyle(View view) {
        // Other views, and null, are left as they are.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /** Cuts the text to maxLength characters followed by "…". */
    public static void limitTextLength(TextView textView, int maxLength) {
        if (textView == null || textView.getText() == null) {
            return;
        }
        CharSequence text = textView.getText();
        // Example: with maxLength 5, "Hello world" becomes "Hello…", six characters; text of 5
        // characters or fewer is untouched. Joining with a string turns styled text into a plain
        // string.
        if (text.length() > maxLength) {
            textView.setText(text.subSequence(0, maxLength) + "…");
        }
    }

    /** The server's 1/0 flags. */
    public static boolean isTrue(int flag) {
        // Any value other than 1, such as 2 or -1, counts as false.
        return flag == 1;
    }
}
