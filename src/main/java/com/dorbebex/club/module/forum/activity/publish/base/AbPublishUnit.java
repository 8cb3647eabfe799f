/*
 * Abstract unit that requires subclasses to implement the holder accessors and picture refresh
 * that BasePublishUnit leaves as no-ops.
 */
package com.dorbebex.club.module.forum.activity.publish.base;

import unnamed.NonNull;

public abstract class AbPublishUnit<H extends AbPublishUnitHolder> extends BasePublishUnit<H> {

    public AbPublishUnit() {
    }

    public AbPublishUnit(@NonNull BasePublishUnit source) {
        super(source);
    }

    @Override
    public abstract H getHolder();

    @Override
    public abstract void setHolder(H holder);

    @Override
    public abstract void updatePics(boolean saveInput);

}
