/*
 * Adds a play flag to the scroll-forwarding agent for AutoPlayHelper. onPlayChanged stores the
 * flag and isBlocked reports it back unchanged, so isBlocked is true exactly when play was last
 * enabled.
 */
package com.dorbebex.club.base.listener_agents;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.AutoPlayHelper;

public class OnRecyclerScrollOfVideoPlayListenerAgent extends OnRecyclerScrollListenerAgent
        implements AutoPlayHelper.AutoPlayCallback {
    public boolean playEnabled = false;

    @Override
    public boolean isBlocked() {
        return playEnabled;
    }

    @Override
    public void onPlayChanged(boolean enabled) {
        playEnabled = enabled;
    }

    /**
     * Overridden only to narrow the return type, so chained calls keep this subclass.
     */
    @Override
    public OnRecyclerScrollOfVideoPlayListenerAgent setDelegate(RecyclerView.OnScrollListener recyclerListener) {
        super.setDelegate(recyclerListener);
        return this;
    }
}
