/*
 * Single callback asking the host to show the share dialog.
 */
package com.dorbebex.club.module.forum.fragment.details.listeners;

public interface ActionOfShareListener {

    /** 展示分享对话框 **/
    void showShareDialog();
}
