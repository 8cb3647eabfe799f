/*
 * Changes what a screen reader announces as a view's click action: one method replaces the click
 * action's label with a string resource, and the other removes that custom click action.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Tells accessibility services what a click on a view does.
 */
public class AccessibilityHelper {

    public static void setActionDescription(View view, int labelRes) {
        // A null view is ignored, so callers can pass a view that is not inflated yet.
        if (view == null) {
            return;
        }
        // The null command keeps the view's own click handling and changes only the spoken label,
        // which is resolved through the view's context.
        ViewCompat.replaceAccessibilityAction(view, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
                view.getContext().getString(labelRes), null);
    }

    public static void clearActionDescription(View view) {
        if (view == null) {
            return;
        }
        // Removes the action by the click action's id, so any label set earlier is dropped.
        ViewCompat.removeAccessibilityAction(view, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK.getId());
    }
}
