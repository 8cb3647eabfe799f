/*
 * Maps each lock choice to a string resource id and an int state. getLockItem(int) returns public
 * only for state 0 and private for any other value, such as 5 or -1. getLockItem(LockItem) turns
 * null into public and returns any other item unchanged.
 */
package com.dorbebex.club.bean.forum;

import com.dorbebex.club.R;

public enum LockItem {
    LOCK_ITEM_PUBLIC(R.string.input_lock_item_public, 0),
    LOCK_ITEM_PRIVATE(R.string.input_lock_item_private, 1),;
    /** name */
    public final int lockNameId;
    public final int lockState;

    // 锁项
    LockItem(int lockNameId, int lockState) {
        this.lockNameId = lockNameId;
        this.lockState = lockState;
    }

    public static LockItem getLockItem(int lockState) {// 通过状态获取锁项
        return (lockState == LOCK_ITEM_PUBLIC.lockState) ? LOCK_ITEM_PUBLIC : LOCK_ITEM_PRIVATE;
    }

    public static LockItem getLockItem(LockItem lockItem) {// 通过原锁项获锁项
        return (null == lockItem) ? LockItem.LOCK_ITEM_PUBLIC : lockItem;
    }

}
