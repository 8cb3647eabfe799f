/*
 * Reports a fragment's page start and end to Statistics only while three conditions hold together:
 * the fragment is resumed, its own user-visible hint is true and its parent is visible. On attach
 * a child registers a listener with its parent and takes the parent's current hint. When the
 * parent's visibility or hint changes, registered listeners are notified so nested pages follow.
 * updatePageState recomputes the combined state after each change, and mOnPageStarted keeps start
 * and end reports strictly alternating.
 */
package com.dorbebex.club.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ParentVisibleHintListener;
import unnamed.Statistics;

public abstract class BaseStatisticsFragment extends Fragment {
    /**
     * Set in onResume after super and cleared in onPause before super, so the page counts as
     * resumed only inside that window.
     */
    public boolean mIsOnResume = false;
    public boolean mOnPageStarted = false;
    /**
     * Starts true so a fragment with no tracked parent depends only on its own resume state and
     * hint.
     */
    public boolean mParentVisibleOrHint = true;
    /**
     * Listeners of child fragments; cleared in both onDestroy and onDetach so a detached parent
     * stops notifying its children.
     */
    public final List<OnParentVisibleOrHintListener> mParentVisibleOrHintListeners = new ArrayList<>();

    private void addParentUserVisibleOrHintListener() {
        if (needStatisticsPage()) {
            Fragment parent = getParentFragment();
            if (parent != null && (parent instanceof BaseFragment)) {
                BaseStatisticsFragment baseFragment = (BaseStatisticsFragment) parent;
                baseFragment.addParentVisibleOrHintListener(new ParentVisibleHintListener(this));
                // Copies the parent's current hint right away, since the listener only reports
                // later changes.
                onParentUserVisibleHint(baseFragment.getUserVisibleHint());
            }
        }
    }

    public void onAttach(Context context) {
        addParentUserVisibleOrHintListener();
        super.onAttach(context);
    }

    public void addParentVisibleOrHintListener(OnParentVisibleOrHintListener listener) {
        // A null listener or one already in the list is ignored, so one listener is never notified
        // twice per change.
        if (listener != null && !this.mParentVisibleOrHintListeners.contains(listener)) {
            this.mParentVisibleOrHintListeners.add(listener);
        }
    }

    public void clearParentVisibleOrHintListener() {
        this.mParentVisibleOrHintListeners.clear();
    }

    public void onDestroy() {
        clearParentVisibleOrHintListener();
        super.onDestroy();
    }

    public void onDetach() {
        clearParentVisibleOrHintListener();
        super.onDetach();
    }

    private void onPageEnd() {
        if (needStatisticsPage()) {
            // Without this check a pause on a page that never started would still send an end
            // report.
            if (this.mOnPageStarted) {
                this.mOnPageStarted = false;
                Statistics.onPageEnd(getClass().getName(), getPageName());
            }
        }
    }

    private void onPageStart() {
        if (needStatisticsPage() && !this.mOnPageStarted) {
            this.mOnPageStarted = true;
            Statistics.onPageStart(getClass().getName(), getPageName());
        }
    }

    public final void onParentUserVisibleHint(boolean isParentVisible) {
        this.mParentVisibleOrHint = isParentVisible;
        updatePageState();
        for (OnParentVisibleOrHintListener listener : this.mParentVisibleOrHintListeners) {
            // Children receive the combined value: a hidden parent hides them even when this
            // fragment's own hint is true.
            listener.onParentVisibleChanged(isParentVisible && getUserVisibleHint());
        }
    }

    public void onPause() {
        this.mIsOnResume = false;
        updatePageState();
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        this.mIsOnResume = true;
        updatePageState();
    }

    public abstract String getPageName();

    public abstract boolean needStatisticsPage();

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        for (OnParentVisibleOrHintListener listener : this.mParentVisibleOrHintListeners) {
            // Listeners here receive only this fragment's new hint, not combined with this
            // fragment's own parent visibility.
            listener.onParentVisibleChanged(isVisibleToUser);
        }
        updatePageState();
    }

    private void updatePageState() {
        // Example: resumed with hint true but parent hidden gives false, so any open page is
        // ended; when the parent shows again the page starts once more.
        if (this.mParentVisibleOrHint && this.mIsOnResume && getUserVisibleHint()) {
            onPageStart();
        } else {
            onPageEnd();
        }
    }

    public interface OnParentVisibleOrHintListener {
        void onParentVisibleChanged(boolean visible);
    }
}
