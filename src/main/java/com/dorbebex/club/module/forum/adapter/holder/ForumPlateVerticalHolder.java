/*
 * Lays out a group of forum plates as equal-width columns in one LinearLayout row. Each plate gets
 * a ForumPlateColumnHolder. Holders are created as needed, kept across binds and never removed;
 * spare ones are hidden with INVISIBLE. A null or empty list hides the whole row.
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

import unnamed.OnPlateClickListener;
import unnamed.ForumPlateColumnHolder;

@NBSInstrumented
public class ForumPlateVerticalHolder extends AbstractBaseViewHolder implements View.OnClickListener {

    private final LinearLayout columnContainer;
    private final List<ForumPlateColumnHolder> columnHolders;
    private List<PlateItemInfo> plates;
    private Context context;

    public ForumPlateVerticalHolder(ViewGroup parent) {
        super(parent, R.layout.item_forum_plate_columns);
        context = parent.getContext();
        columnContainer = itemView.findViewById(R.id.ll_column_container);
        columnHolders = new ArrayList<>();
        // The tag lets code that holds only the item view get back to this holder.
        itemView.setTag(this);
        itemView.setOnClickListener(this);
    }

    public void bindColumns(List<PlateItemInfo> plates, int numColumns, OnPlateClickListener listener) {
        this.plates = plates;
        // Each column has weight 1, so with a weight sum of numColumns each takes 1/numColumns of
        // the width. For example, with 4 columns and 3 plates, three quarters are filled.
        columnContainer.setWeightSum(numColumns);
        if (this.plates == null || this.plates.isEmpty()) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);

        int requiredCount = plates.size();
        // Only the shortfall is created, so holders from earlier binds are reused.
        for (int i = columnHolders.size(); i < requiredCount; i++) {
            final ForumPlateColumnHolder columnHolder = new ForumPlateColumnHolder(columnContainer);
            columnHolders.add(columnHolder);
            if (columnHolder.itemView.getParent() == null) {
                columnContainer.addView(columnHolder.itemView);
                // Width 0 with weight 1 lets the weights, not the content, split the row.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) columnHolder.itemView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
        }

        final int itemCount = columnHolders.size();
        for (int i = 0; i < itemCount; i++) {
            if (i < this.plates.size()) {
                columnHolders.get(i).itemView.setVisibility(View.VISIBLE);
                columnHolders.get(i).bind(this.plates.get(i), listener);
            } else {
                // INVISIBLE keeps the spare column's slot, so the visible columns keep their
                // width.
                columnHolders.get(i).itemView.setVisibility(View.INVISIBLE);

            }
        }
    }

    /**
     * Only records the click for instrumentation; plate clicks go through the listener given to
     * each column holder.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
