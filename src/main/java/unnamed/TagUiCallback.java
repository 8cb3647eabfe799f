/*
 * Lets a view ask for a Context without holding one. getContext forwards to getUIContextTag, and
 * Holder answers that with whatever its ActivityProvider returns at the moment of the call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Gives a list item or page the context of the screen that shows it (its activity, for
 * loading images and starting screens).
 */
public interface TagUiCallback {
    Context getUIContextTag();

    default Context getContext() {
        return getUIContextTag();
    }

    /**
     * A TagUiCallback handed to a view.
     */
    interface Callback extends TagUiCallback {
    }

    /**
     * Finds the activity when asked, since it may change or go away.
     */
    interface ActivityProvider {
        Activity getActivity();
    }

    /**
     * A TagUiCallback that answers with the activity of its provider (null without one).
     */
    class Holder implements Callback {
        /**
         * Not final: setProvider may swap or clear it, and it returns this so it can be chained
         * after construction.
         */
        private ActivityProvider provider;

        public Holder setProvider(ActivityProvider provider) {
            this.provider = provider;
            return this;
        }

        public Activity getActivity() {
            return provider == null ? null : provider.getActivity();
        }

        @Override
        public Context getUIContextTag() {
            // Passes the activity through unchanged, so this is null when there is no provider or
            // the provider has no activity.
            return getActivity();
        }
    }
}
