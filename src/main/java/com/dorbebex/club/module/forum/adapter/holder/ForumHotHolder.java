/*
 * A hot-plates block that stacks one ForumPlateItemHolder per plate vertically inside a
 * LinearLayout. Child holders are created lazily and kept in columnHolders across binds, so the
 * list only grows. On a later bind with fewer plates, the extra children are hidden instead of
 * removed. A null or empty plate list hides the whole block.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;


import unnamed.PlateSelectListener;

@NBSInstrumented
public class ForumHotHolder extends AbstractBaseViewHolder implements View.OnClickListener {

    public final LinearLayout columnContainer;
    public final List<ForumPlateItemHolder> columnHolders;
    public Context context;
    public List<PlateItemInfo> plates;

    public ForumHotHolder(ViewGroup parent) {
        super(parent, R.layout.item_forum_plate_hot);
        context = parent.getContext();
        columnContainer = (LinearLayout)itemView.findViewById(R.id.ll_column_container);
        columnHolders = new ArrayList<>();
        itemView.setTag(this);
        itemView.setOnClickListener(this);
    }

    public void bindPlates(List<PlateItemInfo> columns, int totalColumns, PlateSelectListener listener) {
        this.plates = columns;

        columnContainer.setOrientation(LinearLayout.VERTICAL);
        columnContainer.setWeightSum(totalColumns);
        if (plates != null && !plates.isEmpty()) {
            itemView.setVisibility(View.VISIBLE);
            int needs = columns.size();
            // Creates only the holders still missing: with 3 holders from an earlier bind and 5
            // plates now, i runs over 3 and 4.
            for (int i = columnHolders.size(); i < needs; ++i) {
                ForumPlateItemHolder holder = new ForumPlateItemHolder(columnContainer);
                columnHolders.add(holder);

                // addView throws IllegalStateException for a view that already has a parent, so
                // the view is only added while it has none.
                if (null == holder.itemView.getParent()) {
                    columnContainer.addView(holder.itemView);
                }
            }

            int items = columnHolders.size();
            for (int i = 0; i < items; ++i) {
                if (i < plates.size()) {
                    columnHolders.get(i).itemView.setVisibility(View.VISIBLE);
                    columnHolders.get(i).bind(plates.get(i), listener);
                } else {
                    // INVISIBLE keeps the slot's space; for example, 5 holders and 2 plates leave
                    // 3 blank slots below the plates.
                    columnHolders.get(i).itemView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The row-level click does nothing between the instrumentation enter and exit calls; each
        // plate handles its own click in its own holder.
        NBSActionInstrumentation.onClickEventEnter(v, this);

        NBSActionInstrumentation.onClickEventExit();
    }
}
