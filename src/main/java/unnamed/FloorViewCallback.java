/*
 * Declares two abstract selection callbacks: onTextAction forwards to onActionModeCreated so both
 * share one handler, and startActionMode does nothing unless overridden.
 */
package unnamed;

import android.view.ActionMode;
import android.widget.TextView;

/**
 * Text selection in a floor: the screen keeps the open selection so it can close it.
 */
public interface FloorViewCallback {
    void onActionModeCreated(TextView textView, ActionMode actionMode);

    void onActionModeDestroyed(ActionMode mode);

    default void onTextAction(TextView text, ActionMode mode) {
        onActionModeCreated(text, mode);
    }

    default void startActionMode(ActionMode actionMode) {
    }

}
