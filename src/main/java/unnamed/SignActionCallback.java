/*
 * Declares the three sign bar actions. Default methods map the bar's named events onto them, so an
 * implementer writes only onSignClick, onClose and onOpenPoints. Builder forwards each action to a
 * target that can be set or swapped at any time.
 */
package unnamed;

/**
 * 签到条的回调：签到、关闭、查看积分
 */
public interface SignActionCallback {

    void onSignClick();

    void onClose();

    void onOpenPoints();

    /**
     * The sign bar's close button.
     */
    default void close() {
        onClose();
    }

    /**
     * The bar of a user who signed today: it opens the points page.
     */
    default void onSignedClick() {
        onOpenPoints();
    }

    /**
     * The bar of a user who has not signed today: it signs.
     */
    default void onToSignClick() {
        onSignClick();
    }

    /**
     * Hands each action on to the callback it is given, and does nothing until it has one.
     */
    class Builder implements SignActionCallback {

        /**
         * Null until setCallback runs. Every forwarding method checks it separately, so events
         * arriving before then are dropped.
         */
        private SignActionCallback callback;

        /**
         * Returns this for chaining. Passing null turns forwarding off again.
         */
        public Builder setCallback(SignActionCallback callback) {
            this.callback = callback;
            return this;
        }

        @Override
        public void onSignClick() {
            if (callback != null) {
                callback.onSignClick();
            }
        }

        @Override
        public void onClose() {
            if (callback != null) {
                callback.onClose();
            }
        }

        @Override
        public void onOpenPoints() {
            if (callback != null) {
                callback.onOpenPoints();
            }
        }
    }
}
