/*
 * Feeds the marquee list from its own copy of the items, showing position i as item i modulo the
 * item count so the list appears to loop.
 */
package com.dorbebex.club.module.petalshop.view.marqueelistview;

import android.view.ViewGroup;

import com.dorbebex.club.base.base_recycler_adapter.BaseWindowSizeRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.MarqueeItem;

public class MarqueeListAdapter extends BaseWindowSizeRecyclerAdapter<MarqueeListViewHolder> {
    public List<MarqueeItem> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        // Nothing to cycle through yet
        if (this.items.isEmpty()) {
            return 0;
        }
        // More than 6 items scroll endlessly
        return this.items.size() > 6 ? Integer.MAX_VALUE : 6;
    }

    @Override
    public MarqueeListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MarqueeListViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(MarqueeListViewHolder marqueeListViewHolder, int i) {
        marqueeListViewHolder.setTagUICallback(getTagUICallback());
        List<MarqueeItem> list = this.items;
        // Example: 3 items give a count of 6, and positions 0 to 5 show items 0, 1, 2, 0, 1, 2;
        // with 8 items, position 17 shows item 1.
        marqueeListViewHolder.bind(list.get(i % list.size()));
    }

    /**
     * Copies the elements, so later changes to the argument do not show here; a null argument
     * throws.
     */
    public void replaceItems(List<MarqueeItem> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }
}
