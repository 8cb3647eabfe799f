/*
 * Forwards the active-page callbacks to a delegate set through setActiveListener, on top of the
 * base whole-listener agent. With no delegate, the void calls do nothing and the boolean queries
 * return false. release runs the base release first and then clears the delegate, so later calls
 * take those default paths.
 */
package com.dorbebex.club.module.forum.fragment.details.listeners;

import android.widget.EditText;

public class OnBlogDetailActiveListenerAgent extends OnBlogDetailBaseWholeListenerAgent implements OnBlogDetailActiveListener {

    private OnBlogDetailActiveListener activeListener;

    public void setActiveListener(OnBlogDetailActiveListener activeListener) {
        this.activeListener = activeListener;
    }

    @Override
    public void release() {
        super.release();
        setActiveListener(null);
    }

    @Override
    public void onJoinContentChanged() {
        if(activeListener == null)
            return;
        activeListener.onJoinContentChanged();
    }

    @Override
    public boolean checkNetAndLogin() {
        // With no delegate this reports false, so a detached agent fails the network and login
        // check.
        return activeListener != null && activeListener.checkNetAndLogin();
    }

    @Override
    public void onTextSelector(EditText editText, boolean isKeyBoardVisible) {
        if(activeListener == null)
            return;
        activeListener.onTextSelector(editText, isKeyBoardVisible);
    }

    @Override
    public boolean isAlived() {
        return activeListener != null && activeListener.isAlived();
    }
}
