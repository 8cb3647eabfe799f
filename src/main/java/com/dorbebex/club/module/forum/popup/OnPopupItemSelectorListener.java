/*
 * Callback for clicks on a popup's child items, plus an agent that wraps a listener. A popup can
 * hold the agent and drop the real listener by calling release, after which clicks are ignored.
 */
package com.dorbebex.club.module.forum.popup;

/**
 * 菜单的子菜单点击事件监听
 *
 */
public interface OnPopupItemSelectorListener<T extends PopupItem> {
    public static class PopupItemSelectorListenerAgent<T extends PopupItem> implements PopupItemSelectorListener<T> {


        /**
         * Stored with a wildcard type and cast back to T when each click is forwarded.
         */
        OnPopupItemSelectorListener<?> listener;

        public PopupItemSelectorListenerAgent(OnPopupItemSelectorListener<T> listener) {
            this.listener = listener;

        }

        @Override
        public void onItemClick(BasePopupWindow window, T item, int position) {
            if (listener == null) {
                return;
            }
            ((OnPopupItemSelectorListener<T>) listener).onItemClick(window, item, position);
        }

        public void release() {
            listener = null;
        }
    }

    interface PopupItemSelectorListener<T extends PopupItem> extends OnPopupItemSelectorListener<T> {
    }


    public void onItemClick(BasePopupWindow window, T item, int position);
}
