/*
 * Keeps a list of listeners and notifies all of them once when the page is destroyed.
 */
package com.dorbebex.club.base;

import androidx.appcompat.app.AppCompatActivity;

import com.dorbebex.club.base.manager.LifeStateChangeListenerController;

/**
 * AppCompat base page that tells its listeners when it is destroyed, as BaseActivity does.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {
    private final LifeStateChangeListenerController mOnDestroyedListeners = new LifeStateChangeListenerController();

    public void addOnDestroyedListener(LifeStateChangeListenerController.LifeStateChangedListener listener) {
        mOnDestroyedListeners.addListener(listener);
    }

    @Override
    protected void onDestroy() {
        // Notifies before super.onDestroy, while the page is still intact, and then empties the
        // list so no listener is kept.
        mOnDestroyedListeners.notifyAllListener();
        mOnDestroyedListeners.clear();
        super.onDestroy();
    }
}
