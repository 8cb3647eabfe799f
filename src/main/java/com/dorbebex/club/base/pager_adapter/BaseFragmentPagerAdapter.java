/*
 * Feeds a ViewPager with pages whose fragments live inside holder items, and leaves to subclasses
 * how a fragment is attached, shown or removed, through attachItem, activateItem and detachItem.
 * The ViewPager callbacks instantiateItem, setPrimaryItem and destroyItem share one
 * FragmentTransaction, begun when first needed, which finishUpdate commits at once and then drops.
 * onPageSelected writes currentPosition, and setPrimaryItem promotes only the item at that
 * position to primary. updatePrimaryItem then tells holders that implement PrimaryStateListener
 * when they gain or lose that role. Scrolling and page selection also post a page-switching event
 * on the shared bus.
 */
package com.dorbebex.club.base.pager_adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePagerAdapter;
import unnamed.ListUtils;
import unnamed.NonNull;

@NBSInstrumented
public abstract class BaseFragmentPagerAdapter<T extends BaseFragmentPagerAdapter.FragmentHolder> extends BasePagerAdapter implements ViewPager.OnPageChangeListener {
    public final FragmentManager fragmentManager;
    /**
     * Backing list. Both constructors replace a null list with an empty one, and getItems hands
     * out this same list, so changes made through it are seen by the adapter.
     */
    public final List<T> items;
    /**
     * Begun on first need by instantiateItem, destroyItem or setPrimaryItem and cleared by
     * finishUpdate, so all changes from one ViewPager update pass go into one commit.
     */
    public FragmentTransaction fragmentTransaction = null;
    /**
     * Written only by onPageSelected. It stays 0 until a page is selected, so until then only the
     * item at position 0 can become primary.
     */
    public int currentPosition;
    public T primaryItem = null;
    /**
     * The last item told that it became primary; updatePrimaryItem compares it with primaryItem to
     * decide whether to notify.
     */
    public T previousPrimaryItem = null;

    public interface FragmentHolder<F extends Fragment> {
        F getFragment();

        void setFragment(F f);
    }

    public interface PrimaryStateListener {
        void onPrimaryChanged(boolean z, int i);
    }

    public abstract T activateItem(@NonNull FragmentManager fragmentManager, @NonNull FragmentTransaction transaction, @NonNull ViewGroup viewGroup, int i, @NonNull T t);

    public abstract T attachItem(@NonNull FragmentManager fragmentManager, @NonNull FragmentTransaction transaction, @NonNull ViewGroup viewGroup, int i);

    public abstract void detachItem(@NonNull FragmentManager fragmentManager, @NonNull FragmentTransaction transaction, @NonNull ViewGroup viewGroup, int i, @NonNull Object obj);

    public abstract Fragment getItem(int i);

    public BaseFragmentPagerAdapter(FragmentManager fragmentManager, List<T> items) {
        this.fragmentManager = fragmentManager;
        this.items = items == null ? new ArrayList<>() : items;
    }

    public BaseFragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.items = new ArrayList();
    }

    public T getItemAt(int position) {
        // Returns null for any position outside 0 to getCount()-1, for example -1, or a position
        // equal to the list size.
        return (position < 0 || position >= getCount()) ? null : this.items.get(position);
    }

    public List<T> getItems() {
        return this.items;
    }

    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (this.fragmentTransaction == null) {
            this.fragmentTransaction = this.fragmentManager.beginTransaction();
        }
        detachItem(this.fragmentManager, this.fragmentTransaction, container, position, object);
        // Clearing the primary when its page is destroyed makes updatePrimaryItem send
        // onPrimaryChanged(false) to that item.
        if (object == getPrimaryItem()) {
            updatePrimaryItem(null);
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        FragmentTransaction transaction = this.fragmentTransaction;
        if (transaction != null) {
            try {
                // Any exception from the commit is discarded. The field is cleared either way, so
                // the next pass begins a fresh transaction.
                transaction.commitNowAllowingStateLoss();
            } catch (Exception e) {
            }
            this.fragmentTransaction = null;
        }
    }

    public final void updatePrimaryItem(T primary) {
        setPrimary(primary);
        T previous = this.previousPrimaryItem;
        // Setting the same item again sends nothing. Otherwise the old item is told false and the
        // new one true, and both get currentPosition, which is the new page's index. For example,
        // moving from page 1 to page 2 sends (false, 2) and then (true, 2).
        if (previous != this.primaryItem) {
            if (previous != null && previous instanceof PrimaryStateListener) {
                ((PrimaryStateListener) previous).onPrimaryChanged(false, this.currentPosition);
            }
            T current = this.primaryItem;
            this.previousPrimaryItem = current;
            if (current != null && current instanceof PrimaryStateListener) {
                ((PrimaryStateListener) current).onPrimaryChanged(true, this.currentPosition);
            }
        }
    }

    @Override
    @NonNull
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (this.fragmentTransaction == null) {
            this.fragmentTransaction = this.fragmentManager.beginTransaction();
        }
        return attachItem(this.fragmentManager, this.fragmentTransaction, container, position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A holder whose fragment is null matches no view.
        Fragment ifragment = object == null ? null : ((FragmentHolder) object).getFragment();
        if (ifragment == null) {
            return false;
        }
        return ifragment.getView() == view;
    }

    public static String makeFragmentName(int viewId, long id) {
        // For example, container id 100 and item id 2 give android:switcher:100:2; subclasses find
        // existing fragments by this tag.
        return "android:switcher:" + viewId + ":" + id;
    }

    public long getItemId(int position) {
        // The item id equals the position, so fragment tags follow the position, not the identity
        // of the item.
        return (long) position;
    }

    public void setPrimary(T primary) {
        this.primaryItem = primary;
    }

    public T getPrimaryItem() {
        return this.primaryItem;
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The idle state posts nothing. Dragging and settling each post a page-switching event, so
        // one swipe can post several, in addition to the one from onPageSelected.
        if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING) {
            BusFactory.getBus().post(new Event<>(CommonEvent.EventCode.CODE_PAGE_SWITCHING));
        }
    }

    @Override
    public final void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (this.fragmentTransaction == null) {
            this.fragmentTransaction = this.fragmentManager.beginTransaction();
        }
        // Activation runs on every call, but the primary changes only when position matches
        // currentPosition.
        T item = activateItem(this.fragmentManager, this.fragmentTransaction, container, position, (T) (FragmentHolder) object);
        if (position == this.currentPosition) {
            updatePrimaryItem(item);
        }
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // -1 is View.NO_ID. A real id is required because fragments are added to this container
        // and their tags embed its id.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public int getCount() {
        List<T> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void addItems(List<T> newItems, boolean reset, boolean notify) {
        List<T> list = this.items;
        if (list != null) {
            // Reset clears the list even when newItems is empty, but notifyDataSetChanged runs
            // only when something was added, so clearing alone does not notify.
            if (reset) {
                list.clear();
            }
            if (!ListUtils.isEmpty(newItems)) {
                getItems().addAll(newItems);
                if (notify) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void addItem(T item, boolean reset, boolean notify) {
        List<T> list = this.items;
        if (list != null) {
            if (reset) {
                list.clear();
            }
            // A null item still lets the reset clear the list, and no notification follows.
            if (item != null) {
                getItems().add(item);
                if (notify) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Stored before the event is posted, so bus receivers that call getCurrentPosition see the
        // new page.
        this.currentPosition = position;
        BusFactory.getBus().post(new Event<>(CommonEvent.EventCode.CODE_PAGE_SWITCHING));
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
