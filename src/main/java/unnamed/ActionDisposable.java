/*
 * Runs the wrapped Action when it is handed to onDisposed; toString shows the disposed flag
 * together with the held action.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ActionDisposable extends ReferenceDisposable<Action> {

    private static final long serialVersionUID = -8219729196779211169L;

    public ActionDisposable(Action value) {
        super(value);
    }

    @Override
    public void onDisposed(@NotNull Action value) {
        try {
            value.run();
        } catch (Throwable ex) {
            // A throwable from the action is not swallowed; it leaves through wrapOrThrow.
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    @Override
    public String toString() {
        return "ActionDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}
