/*
 * Every size default falls back to getHeight or getWidth, so implementing those two also gives the
 * item, root view, window and image maximum sizes. For example, an implementation returning 1080
 * and 1920 reports 1080x1920 for all of them. SizeCallback forwards to a delegate that can be
 * swapped or cleared.
 */
package unnamed;

/**
 * Gives list items and pages the size of the space they are shown in (a window, a dialog or the
 * list itself). Only getHeight and getWidth must be given; the other sizes default to them.
 */
public interface ItemSizeHelper {
    int getHeight();

    int getWidth();

    default int getItemHeight() {
        return getHeight();
    }

    default int getItemWidth() {
        return getWidth();
    }

    default int getRootViewHeight() {
        return getHeight();
    }

    default int getRootViewWidth() {
        return getWidth();
    }

    default int getWindowHeight() {
        return getHeight();
    }

    default int getWindowWidth() {
        return getWidth();
    }

    default int getImageMaxHeight() {
        return getHeight();
    }

    default int getImageMaxWidth() {
        return getWidth();
    }

    /**
     * How many pages or items ahead are loaded.
     */
    default int getPreloadCount() {
        return 1;
    }

    /**
     * The most pages or items kept loaded at once.
     */
    default int getPreloadLimit() {
        return 3;
    }

    /**
     * An ItemSizeHelper that asks its delegate; 0 for each size without one.
     */
    class SizeCallback implements ItemSizeHelper {
        /**
         * May be null and is read on every call, so swapping it changes every later answer at
         * once.
         */
        private ItemSizeHelper delegate;

        public SizeCallback setDelegate(ItemSizeHelper delegate) {
            this.delegate = delegate;
            return this;
        }

        @Override
        public int getHeight() {
            return delegate == null ? 0 : delegate.getHeight();
        }

        @Override
        public int getWidth() {
            return delegate == null ? 0 : delegate.getWidth();
        }

        /**
         * Only these four methods are forwarded. getRootViewHeight, getWindowHeight and the others
         * use the interface defaults, which call this class's getHeight or getWidth, so they
         * return the delegate's getHeight or getWidth even when the delegate overrides them.
         * getPreloadCount and getPreloadLimit always give 1 and 3.
         */
        @Override
        public int getItemHeight() {
            return delegate == null ? 0 : delegate.getItemHeight();
        }

        @Override
        public int getItemWidth() {
            return delegate == null ? 0 : delegate.getItemWidth();
        }
    }
}
