/*
 * List entity whose multi-type adapter view type is the integer given to the constructor; the type
 * field is public, so changes to it show in getItemType.
 */
package com.dorbebex.club.module.mine.adapter.entity;

import com.dorbebex.club.base.base_recycler_adapter.entity.MultiItemEntity;

public class MineMessageDetailsEntity implements MultiItemEntity {
    public int type;
    public MineMessageDetailsEntity(int type){
        this.type=type;
    }
    @Override
    public int getItemType() {
        return type;
    }
}
