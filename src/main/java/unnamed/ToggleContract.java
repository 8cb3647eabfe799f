/*
 * Declares callbacks for a selectable tab page, plus a small enabled/disabled Toggle model.
 * BaseToggle keeps the flag in its own field. DelegatingToggle forwards to another Toggle that can
 * be set or replaced later; while none is set, it reports disabled and ignores calls.
 */
package unnamed;

public interface ToggleContract {
    void setSelected2(boolean z);

    /**
     * A page of a tab pager: whether its tab is the selected one, and what it does when its tab
     * is selected, tapped again or shown.
     */
    void onSelectChanged(boolean isSelect);

    void reportShow(boolean show, int size, boolean isFirst);

    void onTabReselect();

    boolean isTabSelected();

    void setTabSelected(boolean selected);

    public static class DelegatingToggle implements Toggle {
        public Toggle delegate;

        @Override
        public void notifyChanged() {
            if (this.delegate == null) {
                return;
            }
            this.delegate.notifyChanged();
        }

        @Override
        public boolean isEnabled() {
            if (this.delegate == null) {
                return false;
            }
            return this.delegate.isEnabled();
        }

        @Override
        public void setEnabled(boolean z) {
            if (this.delegate == null) {
                return;
            }
            // The old state is read before delegating, so notifyChanged fires only on a real
            // change. Setting true on an already enabled delegate stays silent, while turning it
            // off notifies once.
            boolean isEnabled = isEnabled();
            this.delegate.setEnabled(z);
            if (isEnabled != z) {
                notifyChanged();
            }
        }

        /**
         * Returns this so the call can be chained right after construction. Passing null puts the
         * toggle back into its inert, disabled state.
         */
        public DelegatingToggle setDelegate(Toggle toggle) {
            this.delegate = toggle;
            return this;
        }
    }

    public static abstract class BaseToggle implements Toggle {
        /**
         * Starts false as a Java field default, so a new BaseToggle reports disabled. setEnabled
         * only stores the value and never calls notifyChanged.
         */
        public boolean enabled;

        @Override
        public boolean isEnabled() {
            return this.enabled;
        }

        @Override
        public void setEnabled(boolean z) {
            this.enabled = z;
        }
    }

    public interface Toggle {
        void notifyChanged();

        boolean isEnabled();

        void setEnabled(boolean z);
    }

}
