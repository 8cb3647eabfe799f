/*
 * Callbacks for a support action mode starting and finishing, and a hook that may return the mode
 * for a callback, or null.
 */
package unnamed;

public interface ActionModeCallback {

    void onSupportActionModeStarted(androidx.appcompat.view.ActionMode mode);

    void onSupportActionModeFinished(androidx.appcompat.view.ActionMode mode);

    @Nullable
    androidx.appcompat.view.ActionMode onWindowStartingSupportActionMode(androidx.appcompat.view.ActionMode.Callback callback);
}
