/*
 * Single-method contract: getCurrentPlate returns the PlateItemInfo of the displayed plate.
 */
package unnamed;

import com.dorbebex.club.bean.forum.PlateItemInfo;

/**
 * A forum page that shows one plate at a time and tells which.
 */
public interface CurrentPlateProvider {
    PlateItemInfo getCurrentPlate();
}
