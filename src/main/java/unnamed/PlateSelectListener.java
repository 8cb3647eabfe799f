/*
 * Receives the plate picked in a plate list: the default onClickPlate hands each pick to
 * onPlateSelected, so an implementer writes only that one method.
 */
package unnamed;

import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.module.forum.listeners.OnPlateItemListener;

/**
 * Told which plate the user picked in a list of plates: the plate listener of
 * {@link OnPlateItemListener} under the name the plate lists use.
 */
public interface PlateSelectListener extends OnPlateItemListener {
    void onPlateSelected(PlateItemInfo plate);

    @Override
    default void onClickPlate(PlateItemInfo plate) {
        onPlateSelected(plate);
    }

    /**
     * Hands the picks on to a screen until the screen releases it with setListener(null), so a
     * list that outlives the screen keeps no reference to it.
     */
    class PlateSelectPresenter extends PlateItemListenerAgent implements PlateSelectListener {
        public PlateSelectPresenter(PlateSelectListener listener) {
            super(listener);
        }

        /**
         * Sends the pick into onClickPlate, so a pick that comes in under either name reaches the
         * one onClickPlate this class ends up with.
         */
        @Override
        public void onPlateSelected(PlateItemInfo plate) {
            onClickPlate(plate);
        }
    }
}
