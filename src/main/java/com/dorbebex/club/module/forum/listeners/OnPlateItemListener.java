/*
 * Single plate-click callback, plus a null-safe agent whose target can be given at construction
 * and swapped later.
 */
package com.dorbebex.club.module.forum.listeners;

import com.dorbebex.club.bean.forum.PlateItemInfo;

/**
 * 类描述：版块帖子监听器
 */
public interface OnPlateItemListener {

    void onClickPlate(PlateItemInfo model);


    class PlateItemListenerAgent implements OnPlateItemListener {

        private OnPlateItemListener listener;

        public PlateItemListenerAgent(OnPlateItemListener listener) {
            this.listener = listener;
        }

        public void setListener(OnPlateItemListener listener) {
            this.listener = listener;
        }

        /**
         * A null target makes the click a no-op. Subclasses such as ForumPlateHotListenerAgent
         * inherit this path for plate clicks.
         */
        @Override
        public void onClickPlate(PlateItemInfo model) {
            if (listener == null) {
                return;
            }
            listener.onClickPlate(model);
        }
    }
}
