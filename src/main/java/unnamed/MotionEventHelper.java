/*
 * Static wrapper over MotionEvent.getActionMasked; the private constructor keeps the class from
 * being instantiated.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * Reads touch events.
 */
public final class MotionEventHelper {
    private MotionEventHelper() {
    }

    /**
     * The action of the event without its pointer index.
     */
    public static int getActionMasked(MotionEvent event) {
        return event.getActionMasked();
    }
}
