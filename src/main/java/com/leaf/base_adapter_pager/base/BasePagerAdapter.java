/*
 * A ViewPager adapter whose pages come from a growable list of item collectors, filled from caller
 * data through toItem and toItems. Each page object handed to the ViewPager is a page holder.
 * instantiateItem reuses the holder a collector kept from an earlier destroyItem, or asks the
 * subclass for a new one. isViewFromObject matches holders to views by root view. setPrimaryItem
 * tracks the current holder, binds it to the collector at its position and reports changes,
 * deactivation and content updates through abstract hooks.
 */
package com.leaf.base_adapter_pager.base;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemCollector;
import unnamed.LogUtil;
import unnamed.PageHolder;

/**
 * 支持动态添加与清除的PagerAdapter
 */
public abstract class BasePagerAdapter<ARC extends PageHolder, D, I_D, I_T extends ItemCollector<I_D, ARC>> extends PagerAdapter {

    /**
     * Backing list whose size is the page count; index i holds the collector for page i, so
     * changing it without notifyDataSetChanged leaves the ViewPager with a stale count.
     */
    public final List<ItemCollector<I_D, ARC>> items;

    /**
     * Holder from the last setPrimaryItem call that named a different holder; null until the first
     * such call.
     */
    public ARC primaryItem;
    /**
     * Recorded only when the primary holder changes, so it is not refreshed when the same holder
     * is reported at a new position.
     */
    public int primaryPosition;

    public BasePagerAdapter() {
        this.items = new ArrayList<>();
    }

    public abstract List<I_T> toItems(D data);
    public abstract I_T toItem(I_D data);
    public abstract ARC createItem(@NonNull ViewGroup container, int position);
    public abstract void onInstantiateItem(ViewGroup container, int position, ARC holder);
    public abstract void onDestroyItem(@NonNull ViewGroup container, int position, ARC holder);
    public abstract void onPrepareSetPrimary(@NonNull ViewGroup container, int position, @NonNull ARC holder);

    public ARC getPrimaryItem() {
        return primaryItem;
    }

    public int getPrimaryPosition() {
        return primaryPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public List<ItemCollector<I_D, ARC>> getItems() {
        return items;
    }

    public ItemCollector<I_D, ARC> getItemAt(int position) {
        return items.get(position);
    }

    public void addItem(I_D data,
                        boolean notify) {

        // 转换为 ItemCollector
        I_T collector =
                toItem(data);

        this.items.add(collector);

        // With notify false the caller must call notifyDataSetChanged itself before the ViewPager
        // next reads the count.
        if (notify) {

            notifyDataSetChanged();
        }
    }

    public void addItemAndNotify(I_D data) {

        addItem(data, true);
    }

    public void loadItems(D dataList,
                          boolean replace,
                          boolean notify) {

        // 转换为 ItemCollector 列表
        List<I_T> items =
                toItems(dataList);

        // 是否重置
        if (replace) {

            // toItems has already run, so the old collectors are dropped only after the new list
            // is built; a holder still bound to a dropped collector is later seen by
            // setPrimaryItem as having changed content.
            this.items.clear();
        }

        // 添加元素
        this.items.addAll(items);

        if (notify) {

            notifyDataSetChanged();
        }
    }

    public void loadItemsAndNotify(D items,
                                   boolean replace) {

        loadItems(items, replace, true);
    }

    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup wrapper, int position) {
        trace();
        LogUtil.i("position = " + position);

        ARC item;
        ItemCollector<I_D, ARC> collector = getItemAt(position);

        // A collector keeps the holder that destroyItem parked on it, so a page scrolled away and
        // back reuses its holder; only a freshly created holder gets setPosition.
        if (collector.getHolder() != null) {
            // 如果 collector 已经绑定了 HOLDER，则继续使用原来的。否则就创建一个新的。
            item = collector.getHolder();
        } else {
            item = createItem(wrapper, position);
            item.setPosition(position);
        }

        // The subclass hook runs before the holder's own instantiate, and the holder itself is
        // returned as the page key that isViewFromObject and getItemPosition later receive.
        onInstantiateItem(wrapper, position, item);
        item.instantiate(wrapper, position);

        return item;
    }

    @Override
    public final void destroyItem(@NonNull ViewGroup wrapper, int position, @NonNull Object object) {
        trace();
        LogUtil.i("position = " + position);
        if (object instanceof PageHolder) {
            PageHolder pageHolder = (PageHolder) object;
            onDestroyItem(wrapper, position, (ARC) pageHolder);
            pageHolder.destroy(wrapper, position);
            pageHolder.bindCollector(null);
            // The torn-down holder is parked on whichever collector now sits at this position, for
            // reuse by instantiateItem; if the list shrank, e.g. position 4 with 3 items, the
            // holder is not kept.
            if (position < getCount()) {
                ItemCollector<I_D, ARC> collector = getItemAt(position);
                collector.setHolder((ARC) pageHolder);
            }
        }
    }

    @Override
    public final void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        trace();
        LogUtil.i("position = " + position + "\tobject ：" + object);

        // object 为null 时，直接跳过
        if (object == null) {
            return;
        }
        if (object instanceof PageHolder) {
            @SuppressWarnings("unchecked")
            ARC pageHolder = (ARC) object;

            // ViewPager calls this repeatedly for the same page, so these two steps run on every
            // call, while the hooks below run only when the holder or its collector differs.
            onPrepareSetPrimary(container, position, pageHolder);

            // 保证时序性，此方法在 onPrepareSetPrimary 后的第一时刻调用
            pageHolder.setPrimary(container, position);

            ARC oldPrimary = this.primaryItem;
            if (oldPrimary != pageHolder) {

                this.primaryPosition = position;
                this.primaryItem = pageHolder;

                // Clear activation from old HOLDER
                if (oldPrimary != null) {
                    // The old holder is deactivated with the new position, before the new holder
                    // is bound.
                    onPrimaryItemDeactivated(container, position, oldPrimary);
                }

                // 绑定 HOLDER 到当前位置的 COLLECTOR
                pageHolder.bindCollector(getItemAt(position));
                // Notify the change with both the new and the old primary HOLDER
                onPrimaryItemChanged(container, position, pageHolder, oldPrimary);

            } else {
                // 这里判断 collector 是内容发生了改变。
                ItemCollector<I_D, ARC> collector = getItemAt(position);
                // Identity comparison: after loadItems with replace, the same holder can sit at a
                // position whose collector is a new object, which counts as changed content and
                // triggers a rebind.
                boolean collectorChanged = pageHolder.getCollector() != collector;
                if (collectorChanged) {
                    // 如果发生了变化，重新绑定
                    pageHolder.bindCollector(collector);
                }

                // 通知内容是否发生了改变
                onPrimaryItemUpdated(container, position, pageHolder, collectorChanged);
            }
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view,
                                    @NonNull Object object) {
        trace();
        // object是创建的HOLDER，view是对应的rootView
        boolean b = object instanceof PageHolder && ((PageHolder) object).getRootView() == view;
        LogUtil.i("isViewFromObject = " + b);
        return b;
    }

    public abstract void onPrimaryItemChanged(ViewGroup container,
                                              int position,
                                              ARC primaryItem,
                                              ARC oldPrimary);

    public abstract void onPrimaryItemDeactivated(ViewGroup container, int position, ARC primaryItem);

    public abstract void onPrimaryItemUpdated(ViewGroup container, int position, ARC primaryItem, boolean contentChanged);

    public boolean isDebug() {
        return false;
    }


    /**
     * Every overridden PagerAdapter callback calls this first; it does nothing unless isDebug
     * returns true.
     */
    public final void trace() {
        if (!isDebug()) {
            return;
        }
        LogUtil.trace(true);
    }

    @Override
    public void notifyDataSetChanged() {
        trace();
        super.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(@NonNull DataSetObserver observer) {
        trace();
        super.registerDataSetObserver(observer);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        trace();
        return super.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        trace();
        return super.getPageWidth(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        trace();
        if (object != null) {
            // Each page key is a holder, so the holder decides whether its page stays, moves or is
            // removed after notifyDataSetChanged.
            PageHolder pageHolder = (PageHolder) object;
            return pageHolder.getItemPosition();
        }
        return super.getItemPosition(object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        trace();
        super.finishUpdate(container);
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        trace();
        super.restoreState(state, loader);
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        trace();
        return super.saveState();
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        trace();
        super.startUpdate(container);
    }

    @Override
    public void unregisterDataSetObserver(@NonNull DataSetObserver observer) {
        trace();
        super.unregisterDataSetObserver(observer);
    }


}
