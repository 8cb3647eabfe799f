/*
 * Forwards ViewPager page-change callbacks to a listener that can be replaced, and drops them
 * while none is set. setListener returns the agent, so it can be built and configured in one
 * expression. onPageSelected also wraps the forwarded call in a pair of NBS enter and exit
 * instrumentation calls.
 */
package com.dorbebex.club.base.listener_agents;

import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OnPageChangeListenerAgent implements ViewPager.OnPageChangeListener {
    /**
     * Null until setListener is called. While it is null, every callback returns without effect.
     */
    public ViewPager.OnPageChangeListener listener;

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener == null) return;

        listener.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener == null) return;

        listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // The exit call is made on both paths, so each enter is matched by one exit even when no
        // listener is set.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        if (listener == null) {
            NBSActionInstrumentation.onPageSelectedExit();
            return;

        }

        listener.onPageSelected(position);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    public OnPageChangeListenerAgent setListener(ViewPager.OnPageChangeListener agency) {
        this.listener = agency;
        return this;
    }
}
