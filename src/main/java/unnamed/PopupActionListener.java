/*
 * Click listener for the rows of a forum popup menu, with two ready implementations: an empty
 * adapter to subclass, and a holder that forwards clicks to a listener until it is cleared.
 */
package unnamed;

import com.dorbebex.club.module.forum.popup.BasePopupWindow;

/**
 * Click on a row of a forum popup menu, with a do-nothing adapter and a holder that can be cut off.
 */
public interface PopupActionListener<T extends PopupMenuItem> extends OnPopupItemClickListener<T> {

    /**
     * Does nothing; override the clicks you need.
     */
    class Adapter<T extends PopupMenuItem> implements PopupActionListener<T> {
        @Override
        public void onItemClick(BasePopupWindow window, T item, int position) {
        }
    }

    /**
     * Holds the real listener so that a popup that outlives its screen can be cut off from it with
     * clear(); clicks after that are dropped.
     */
    class Holder<T extends PopupMenuItem> implements PopupActionListener<T> {
        /**
         * Public and not final, because clear() sets it to null; the null check in onItemClick
         * then turns every later click into a no-op.
         */
        public PopupActionListener<T> listener;

        public Holder(PopupActionListener<T> listener) {
            this.listener = listener;
        }

        @Override
        public void onItemClick(BasePopupWindow window, T item, int position) {
            if (listener != null) {
                listener.onItemClick(window, item, position);
            }
        }

        public void clear() {
            listener = null;
        }
    }
}
