/*
 * A page-change listener whose three callbacks all route into notifyPageChange, which writes a
 * trace log only when a subclass overrides shouldTrace to return true.
 */
package com.leaf.base_adapter_pager.base;

import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.LogUtil;

@NBSInstrumented
public class SimpleLogOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrollStateChanged(int state) {
        notifyPageChange();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        notifyPageChange();
    }

    @Override
    public void onPageSelected(int position) {
        // The instrumentation enter and exit calls bracket the selection handling so that it is
        // measured as one action.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        notifyPageChange();
        NBSActionInstrumentation.onPageSelectedExit();
    }

    public boolean shouldTrace() {
        return false;
    }

    public final void notifyPageChange() {
        if (!shouldTrace()) {
            return;
        }
        LogUtil.trace(true);
    }
}
