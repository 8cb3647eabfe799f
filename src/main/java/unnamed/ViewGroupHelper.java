/*
 * Static pass-throughs to ViewGroup methods for layout mode, accessibility events, touch
 * splitting, transition groups and nested scrolling. Each forwards its arguments unchanged and
 * makes no API-level check first.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public final class ViewGroupHelper {
    /**
     * setLayoutMode passes the int through unchanged, so these values must match ViewGroup's
     * LAYOUT_MODE_CLIP_BOUNDS and LAYOUT_MODE_OPTICAL_BOUNDS.
     */
    public static final int LAYOUT_MODE_CLIP_BOUNDS = 0;
    public static final int LAYOUT_MODE_OPTICAL_BOUNDS = 1;

    /**
     * {@link ViewGroup#getLayoutMode()}
     */
    public static int getLayoutMode(@NonNull ViewGroup viewGroup) {
        return viewGroup.getLayoutMode();
    }
	
	/**
     * {@link ViewGroup#setLayoutMode(int)}
     */
    public static void setLayoutMode(@NonNull ViewGroup viewGroup, int layoutMode) {
        viewGroup.setLayoutMode(layoutMode);
    }

    /**
     * {@link ViewGroup#onRequestSendAccessibilityEvent(View, AccessibilityEvent)}
     */
    @Deprecated
    public static boolean sendAccessibilityEvent(ViewGroup viewGroup,
            View child, AccessibilityEvent event) {
        // Returns the ViewGroup's own answer on whether the child's event should be sent on.
        return viewGroup.onRequestSendAccessibilityEvent(child, event);
    }

    /**
     * {@link ViewGroup#setMotionEventSplittingEnabled(boolean)}
     */
    @Deprecated
    public static void setMotionEventSplitting(ViewGroup view, boolean enabled) {
        // When enabled, touches from separate pointers can be sent to different children.
        view.setMotionEventSplittingEnabled(enabled);
    }

    /**
     * {@link ViewGroup#setTransitionGroup(boolean)}
     */
    public static void setTransitionGroup(@NonNull ViewGroup viewGroup, boolean isTransitionGroup) {
        // A transition group is treated as one unit by activity transitions instead of having its
        // children moved one by one.
        viewGroup.setTransitionGroup(isTransitionGroup);
    }

    /**
     * {@link ViewGroup#isTransitionGroup()}
     */
    public static boolean isTransitionGroup(@NonNull ViewGroup viewGroup) {
        return viewGroup.isTransitionGroup();
    }

    /**
     * {@link ViewGroup#getNestedScrollAxes()}
     */
    public static int getNestedScrollAxes(@NonNull ViewGroup viewGroup) {
        // The result is a bitmask of View.SCROLL_AXIS_ flags for the nested scroll in progress.
        return viewGroup.getNestedScrollAxes();
    }
}
