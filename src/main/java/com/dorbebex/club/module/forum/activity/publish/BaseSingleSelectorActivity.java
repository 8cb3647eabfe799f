/*
 * Base for screens that list items and let the user pick one. A subclass supplies createAdapter
 * and onItemSelected. initData2 creates the adapter through getAdapter, attaches it to the list
 * with a one-column layout manager if none is set, and registers the page for pull-to-refresh. The
 * chosen item lives on the activity, and the adapter's selection accessors read and write that one
 * value, so rows and page share it.
 */
package com.dorbebex.club.module.forum.activity.publish;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.dorbebex.club.module.forum.adapter.holder.CheckableItemHolder;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.util.List;

import unnamed.NonNull;
import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;
import unnamed.TagUiCallback;

/**
 * A page that lists items of one kind for a single choice: the rows come from the subclass's
 * adapter, a tap on a row hands its item to onItemSelected, and a pull on the list is the
 * subclass's onRefresh.
 */
public abstract class BaseSingleSelectorActivity<T> extends BaseActivity implements OnRefreshListener {

    /**
     * Loaded choices; null until a subclass calls setItems.
     */
    public List<T> items;
    public T selectedItem;
    /**
     * Raw-typed; created once by getAdapter and reused after that.
     */
    public BaseSelectorAdapter adapter;

    public abstract void onItemSelected(T item);

    /**
     * Returning null leaves adapter null, so the next getAdapter call tries createAdapter again.
     */
    public abstract BaseSelectorAdapter createAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_selector;
    }

    @Override
    public Toolbar createToolbar() {
        // Also stores the found view in the inherited toolbar field.
        return toolbar = findViewCached(R.id.toolbar);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void widgetClick(View v) {
    }

    /** The list gets its adapter, and the refresh layout this page as its listener. */
    @Override
    public void initData2() {
        super.initData2();
        // Called for its side effect: the adapter is built and attached before any data or refresh
        // can arrive.
        getAdapter();
        SmartRefreshLayout refreshLayout = getRefreshLayout();
        // The refresh layout is optional; without it the page simply cannot be pulled.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    /** Created by createAdapter on first use and set on the list. */
    public BaseSelectorAdapter getAdapter() {
        if (adapter == null) {
            adapter = createAdapter();
            RecyclerView recyclerView = getRecyclerView();
            if (recyclerView != null && adapter != null) {
                // A layout manager already on the list is kept; createLayoutManager only fills a
                // missing one.
                if (recyclerView.getLayoutManager() == null) {
                    recyclerView.setLayoutManager(createLayoutManager());
                }
                recyclerView.setAdapter(adapter);
            }
        }
        return adapter;
    }

    /** The list's layout manager: one column unless a page lays its choices out otherwise. */
    public LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * The list, the refresh layout and the progress bar are found by these ids, so a subclass that
     * overrides getLayoutId must keep them.
     */
    public RecyclerView getRecyclerView() {
        return findViewCached(R.id.recycler_view);
    }

    public SmartRefreshLayout getRefreshLayout() {
        return findViewCached(R.id.refresh_layout);
    }

    public ProgressBar getProgressBar() {
        return findViewCached(R.id.progressbar);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public T getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(T selectedItem) {
        this.selectedItem = selectedItem;
    }

    public TagUiCallback getTagCallback() {
        return getUICallback();
    }

    /**
     * The rows of the page, built by onDataUpdata from data; a row bound with clickListener4
     * chooses its item.
     */
    public abstract class BaseSelectorAdapter<D> extends BaseRecyclerAdapter<T> {
        public D data;

        /**
         * One listener serves all rows, and it only acts when the clicked view's tag is a
         * CheckableItemHolder, so rows must set their holder as the tag.
         */
        public final View.OnClickListener clickListener4 = new View.OnClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof CheckableItemHolder) {
                    // The cast is unchecked: a holder whose item is not a T is not caught here and
                    // fails only where the item is used as T.
                    onItemSelected((T) ((CheckableItemHolder<?>) tag).getItem());
                }
            }
        };

        /**
         * Every new data object triggers a full rebuild through updateData.
         */
        public void setData2(D data) {
            this.data = data;
            updateData();
        }

        /** The page's selection, which the rows show checked. */
        public T getSelectedItem() {
            return BaseSingleSelectorActivity.this.getSelectedItem();
        }

        /**
         * Writes through to the activity without calling updateData, so rows show the change only
         * on their next rebind.
         */
        public void setSelectedItem(T item) {
            BaseSingleSelectorActivity.this.setSelectedItem(item);
        }
    }
}
