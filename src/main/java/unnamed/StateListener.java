/*
 * Defines lifecycle and login callbacks with empty default bodies, where several methods forward
 * to another name so that an implementer can override either one. GROUP is one shared
 * ListenerGroup that relays events to its registered listeners. It loops over a copy of the list,
 * so listeners can add or remove themselves during a callback. A static paused flag, shared by
 * every group, records whether onPause ran after the last onComplete.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public interface StateListener {
    StateListener.ListenerGroup GROUP = new ListenerGroup();
    default void onStart() {
    }

    /** The end of the step; some listeners name it onFinish. */
    default void onComplete() {
        // An implementer that overrides only onFinish still receives the end event; one that
        // overrides onComplete replaces this forward.
        onFinish();
    }

    /** Some listeners name it onPrepare. */
    default void onPause() {
        onPrepare();
    }

    /** After a login: true when it succeeded; the login callbacks take it as onLoginResult. */
    default void onVisibilityChanged(boolean changed) {
        onLoginResult(changed);
    }

    default void onLoginResult(boolean success) {
    }

    /** The login was cancelled or failed; some listeners name it onFailure. */
    default void onCancel() {
        onFailure();
    }

    default void onFailure() {
    }

    default void onFinish() {
    }

    default void onPrepare() {
    }

    /**
     * Only onStart, onComplete, onPause and onVisibilityChanged are relayed; calling onCancel,
     * onFinish, onPrepare, onLoginResult or onFailure on a group runs the interface defaults and
     * reaches no listener.
     */
    class ListenerGroup implements StateListener {
        public List<StateListener> listeners = new ArrayList<>();

        /**
         * Static, so every ListenerGroup instance shares it, not just GROUP.
         */
        public static boolean paused;

        public ListenerGroup() {
        }

        public void onStart() {
            List<StateListener> temp = new ArrayList<>();
            temp.addAll(listeners);
            int size = ListUtils.size(temp);
            for (int i = 0; i < size; i++) {
                temp.get(i).onStart();
            }
        }

        // Notifies every listener once and then unregisters it
        public void onComplete() {
            paused = false;
            List<StateListener> temp = new ArrayList<>();
            temp.addAll(listeners);
            int size = ListUtils.size(temp);
            for (int i = 0; i < size; i++) {
                temp.get(i).onComplete();
                // Removes one occurrence per pass, so a listener added twice is notified twice and
                // both copies go; listeners added during this loop are not in the copy and stay
                // registered.
                listeners.remove(temp.get(i));
            }
        }

        public void onPause() {
            paused = true;
            List<StateListener> temp = new ArrayList<>();
            temp.addAll(listeners);
            int size = ListUtils.size(temp);
            for (int i = 0; i < size; i++) {
                temp.get(i).onPause();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visibility) {
            List<StateListener> temp = new ArrayList<>();
            temp.addAll(listeners);
            int size = ListUtils.size(temp);
            for (int i = 0; i < size; i++) {
                temp.get(i).onVisibilityChanged(visibility);
            }
        }

        public static boolean isPaused() {
            return paused;
        }

        public ListenerGroup addListener(StateListener listener) {
            if (listener == null) {
                return this;
            }
            // Adding the group to itself would make each relayed event call the same method on the
            // group again without end.
            if (listener == this) {
                return this;
            }
            listeners.add(listener);
            return this;
        }

        public void clearListeners() {
            listeners.clear();
        }
    }
}
