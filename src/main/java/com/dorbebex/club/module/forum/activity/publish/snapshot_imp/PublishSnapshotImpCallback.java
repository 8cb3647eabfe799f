/*
 * Callback through which a photo-set picture asks to be moved up or down, passing both the unit
 * that holds it and the picture; the nested interface adds nothing to it.
 */
package com.dorbebex.club.module.forum.activity.publish.snapshot_imp;

import com.dorbebex.club.module.forum.activity.publish.base.PicItem;

/**
 * 图集imp的点击回调
 */
public interface PublishSnapshotImpCallback
{
    
    void moveUp(PublishOfSnapshotImpUnit unit, PicItem pic);
    
    void moveDown(PublishOfSnapshotImpUnit unit, PicItem pic);
    
    interface PublishSnapshotRealImp extends PublishSnapshotImpCallback
    {
    
    }
    
}
