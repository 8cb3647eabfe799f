/*
 * Holds the listener of the opening guide screen, which is called when the guide is tapped or
 * closed; the builder only stores it.
 */
package unnamed;

/**
 * 启动后的引导（开屏）配置：引导被点开或关闭时回调。
 */
public class AdConfig {

    public interface Listener {
        /** 点开引导；返回 true 表示已处理。 */
        boolean onAdClick();

        void onAdClose();
    }

    public static class Builder {
        /**
         * Stays null until setListener is called, so readers must check for null.
         */
        private Listener listener;

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Listener getListener() {
            return listener;
        }
    }
}
