/*
 * Supplies a PlateItemInfo to code that holds only this interface.
 */
package com.dorbebex.club.module.forum.listeners;

import com.dorbebex.club.bean.forum.PlateItemInfo;

public interface ForumdPlateItemInfoListener {
    PlateItemInfo getPlateItemInfo();
}
