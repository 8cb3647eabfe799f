/*
 * A binding that a page undoes with unbind; Builder holds one and releases it.
 */
package unnamed;

/**
 * 页面的视图绑定：页面销毁时解除。
 */
public interface ViewBinder {

    void unbind();

    /** 持有一个页面的绑定，release 时解除。 */
    final class Builder {
        private ViewBinder binder;

        public Builder setBinder(ViewBinder binder) {
            this.binder = binder;
            return this;
        }

        public ViewBinder getBinder() {
            return binder;
        }

        public void release() {
            // Dropping the reference after unbind makes a second release do nothing.
            if (binder != null) {
                binder.unbind();
                binder = null;
            }
        }
    }
}
