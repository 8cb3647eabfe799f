/*
 * Forwards RecyclerView scroll callbacks to an optional delegate and ignores them while the
 * delegate is null. The delegate can be replaced at any time, and each later callback goes to the
 * current one.
 */
package com.dorbebex.club.base.listener_agents;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.NonNull;

public class OnRecyclerScrollListenerAgent extends RecyclerView.OnScrollListener {
    public RecyclerView.OnScrollListener delegate;

    @Override
    public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, int newState) {
        if (delegate == null) return;

        delegate.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (delegate == null) return;

        delegate.onScrolled(recyclerView, dx, dy);
    }

    /**
     * Returns this, so the agent can be created and configured in one expression.
     */
    public OnRecyclerScrollListenerAgent setDelegate(RecyclerView.OnScrollListener recyclerListener) {
        this.delegate = recyclerListener;
        return this;
    }
}
