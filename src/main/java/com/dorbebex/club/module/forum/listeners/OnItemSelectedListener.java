/*
 * Selection callback pair, plus an Agent that forwards both calls to an ItemSelectedListener.
 * While no listener is set, the Agent does nothing and returns null.
 */
package com.dorbebex.club.module.forum.listeners;

public interface OnItemSelectedListener<T> {

    void onItemSelected(T t);

    T getSelectedItem();

    interface ItemSelectedListener<T> extends OnItemSelectedListener<T> {

    }

    interface OnItemSelectedListenerAgent<T> extends OnItemSelectedListener<T> {
    }


    class Agent<T> implements OnItemSelectedListenerAgent<T> {

        /**
         * Typed as ItemSelectedListener, which Agent does not implement, so one Agent cannot be
         * set as another Agent's target.
         */
        private ItemSelectedListener<T> listener;

        /**
         * Returns this so creation and wiring can be chained.
         */
        public OnItemSelectedListener.Agent<T> setListener(ItemSelectedListener<T> listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onItemSelected(T t) {
            if (listener == null) {
                return;
            }
            listener.onItemSelected(t);
        }

        @Override
        public T getSelectedItem() {
            if (listener == null) {
                return null;
            }
            return listener.getSelectedItem();
        }
    }

}
