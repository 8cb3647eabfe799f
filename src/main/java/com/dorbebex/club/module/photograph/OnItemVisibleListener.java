/*
 * Supplies visible item positions, including the last visible one, to whoever needs them.
 */
package com.dorbebex.club.module.photograph;

public interface OnItemVisibleListener {
    int getItemVisibleLastPoistion();
    int getItemVisiblePoistion();
}
