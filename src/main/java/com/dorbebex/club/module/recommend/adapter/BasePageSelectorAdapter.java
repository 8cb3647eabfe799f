/*
 * A FragmentPagerAdapter that tracks which page is on screen and tells pages implementing
 * VisibilityListener when they become visible or hidden. The primary object is recorded on
 * instantiateItem while none is set, and on setPrimaryItem only when its position equals
 * currentPosition, which onPageSelected keeps up to date. updateCurrentItem compares the new
 * primary with the last one announced and sends a hide to the old page and a show to the new one.
 * The first instantiated page is also remembered so a deferred resume can be run on it once
 * scrolling goes idle. Drag and settle states post a page-switching event on the bus.
 */
package com.dorbebex.club.module.recommend.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Field;

import unnamed.BaseUiCallback;
import unnamed.NonNull;
import unnamed.ToggleContract;
import unnamed.VisibilityListener;

@NBSInstrumented
public abstract class BasePageSelectorAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * The most recent object passed to updateCurrentItem; null after the primary page is
     * destroyed.
     */
    public Object primaryItem;
    /**
     * The first page instantiated while no primary was set; resumeVisible acts only on this page.
     */
    public Object firstItem;
    /**
     * The last page that was told it is visible; compared by identity against primaryItem.
     */
    public Object currentItem;
    public int currentPosition = 0;
    /**
     * True only while the pager is idle and a pending resume on firstItem has not yet run.
     */
    public boolean shouldResume;
    public BasePageSelectorAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }
    public BasePageSelectorAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /**
     * firstItem is cleared only when the destroyed object is also the primary;
     * updateCurrentItem(null) then hides that page.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        if (primaryItem == object) {
            if (firstItem == object) {
                firstItem = null;
            }
            updateCurrentItem(null);
        }
        // Called for every destroyed item, not only the primary.
        clearSuperPrimaryItem(object);
    }

    /**
     * Sets shouldResume only when the state is SCROLL_STATE_IDLE, then immediately tries the
     * deferred resume.
     */
    public void setScrollIdle(int state) {
        shouldResume = (state == ViewPager.SCROLL_STATE_IDLE);
        resumeVisible();
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Until a primary exists, the first object created becomes current, so that page is told it is
     * visible before the pager calls setPrimaryItem.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object object = super.instantiateItem(container, position);
        if (primaryItem == null) {
            if (firstItem == null) {
                firstItem = object;
            }
            updateCurrentItem(object);
        }
        return object;
    }

    /**
     * Objects at other positions are ignored, so a page the pager marks primary is announced only
     * once currentPosition matches its position.
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (currentPosition == position) {
            updateCurrentItem(object);
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    /**
     * Updates the position that setPrimaryItem compares against.
     */
    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        setCurrentPosition(position);
        NBSActionInstrumentation.onPageSelectedExit();
    }
    @Override
    public void onPageScrollStateChanged(int state) {
        // Posts on both dragging and settling, so a single swipe normally posts the event more
        // than once.
        if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING) {
			BusFactory.getBus().post(new Event<>(CommonEvent.EventCode.CODE_PAGE_SWITCHING));
        }
    }
    /**
     * Trace: from null to A, A is shown with first = true; from A to B, A is hidden and B shown
     * with first = false; after the primary is destroyed, currentItem is null again and the next
     * page shown gets first = true. The current position is passed to both the hide and the show
     * calls.
     */
    public final void updateCurrentItem(Object primaryItem) {
        this.primaryItem = primaryItem;
        // Comparison is by identity, so passing the same object again sends no notifications.
        if (currentItem != primaryItem) {
            boolean first = false;
            if (currentItem != null) {
                if (currentItem instanceof VisibilityListener) {
                    VisibilityListener page = (VisibilityListener) currentItem;
                    page.setUserVisible(false);
                    page.onVisibilityChanged(false, currentPosition, first);
                }
            } else {
                first = true;
            }
            currentItem = this.primaryItem;
            if (currentItem != null && currentItem instanceof VisibilityListener) {
                VisibilityListener page = (VisibilityListener) currentItem;
                page.setUserVisible(true);
                page.onVisibilityChanged(true, currentPosition, first);
            }
        }
    }
    /**
     * Runs the deferred resume on firstItem only when it reports a pending resume, and clears
     * shouldResume only in that case, so a later idle state can retry.
     */
    public final void resumeVisible() {
        if (shouldResume && firstItem != null) {
            if (firstItem instanceof VisibilityListener) {
                VisibilityListener page = (VisibilityListener) firstItem;
                if (page.isPendingResume()) {
                    page.resumePending();
                    shouldResume = false;
                }
            }
        }
    }

    /**
     * Looks up a field named mCurrentPrimaryItem declared on the runtime class's direct superclass
     * and nulls it if it holds the destroyed object. A missing field or an access failure is
     * ignored.
     */
    private void clearSuperPrimaryItem(@NonNull Object object) {
        Class<? extends BasePageSelectorAdapter> thisClass = this.getClass();
        Class superClass = null;
        try {
            superClass = thisClass.getSuperclass();
            Field field = superClass.getDeclaredField("mCurrentPrimaryItem");
            field.setAccessible(true);
            if (field.get(this) == object) {
                field.set(this, null);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
    }

	/**
	 * Forwards to the primary page only when it implements ToggleContract; otherwise nothing
	 * happens.
	 */
	public void notifyPrimaryShown() {
		if (primaryItem != null && primaryItem instanceof ToggleContract) {
			ToggleContract view = (ToggleContract) primaryItem;
			view.setSelected2(true);
		}
	}

    /**
     * Forwards a pause to the primary page only when it implements BaseUiCallback.
     */
    public void notifyPrimaryPaused() {
        if (primaryItem != null && primaryItem instanceof BaseUiCallback) {
            BaseUiCallback callback = (BaseUiCallback) primaryItem;
            callback.onPagePaused();
        }
    }
}
