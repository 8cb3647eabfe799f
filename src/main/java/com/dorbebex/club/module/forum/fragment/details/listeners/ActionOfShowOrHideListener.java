/*
 * Setter and getter pair for a single shown-or-hidden flag.
 */
package com.dorbebex.club.module.forum.fragment.details.listeners;

public interface ActionOfShowOrHideListener {

    /**
     * 隐藏/显示
     */
    void setShowOrHide(boolean show);

    /**
     * 是否显示
     */
    boolean isShowOrHide();
}
