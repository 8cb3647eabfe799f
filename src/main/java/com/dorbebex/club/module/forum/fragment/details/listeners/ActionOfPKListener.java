/*
 * Callback reporting a PK action from a holder; isLeft marks the chosen side.
 */
package com.dorbebex.club.module.forum.fragment.details.listeners;

import com.dorbebex.club.module.forum.adapter.holder.BlogPKHolder;

/**
 * PK动态操作
 */
public interface ActionOfPKListener {

    void onActionOfPK(BlogPKHolder holder, boolean isLeft);
}
