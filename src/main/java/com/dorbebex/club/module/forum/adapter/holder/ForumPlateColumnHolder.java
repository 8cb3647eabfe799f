/*
 * A row that lays plates side by side in a LinearLayout, each in its own ForumPlateItemHolder with
 * an equal share of the width. Holders are created lazily, given this row's UI callback, and
 * reused across binds. Extra holders are made INVISIBLE so they still take their share of the
 * width, and a null or empty list hides the row.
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
public class ForumPlateColumnHolder extends AbstractBaseViewHolder implements View.OnClickListener {

    public final LinearLayout columnContainer;
    public final List<ForumPlateItemHolder> itemHolders;
    public Context context;
    public List<PlateItemInfo> plates;

    public ForumPlateColumnHolder(ViewGroup parent) {
        super(parent, R.layout.item_forum_plate_columns);
        context = parent.getContext();
        columnContainer = (LinearLayout) itemView.findViewById(R.id.ll_column_container);
        itemHolders = new ArrayList<>();
        itemView.setTag(this);
        itemView.setOnClickListener(this);
    }

    public void bindPlates(List<PlateItemInfo> columns, int totalColumns,
                           PlateSelectListener listener) {
        this.plates = columns;

        // Each child has weight 1 against a sum of totalColumns, so each takes 1/totalColumns of
        // the width. Example: totalColumns 4 with 3 plates gives three quarter-width plates and an
        // empty last quarter.
        columnContainer.setWeightSum(totalColumns);
        if (plates != null && !plates.isEmpty()) {
            itemView.setVisibility(View.VISIBLE);
            int needs = columns.size();
            for (int i = itemHolders.size(); i < needs; ++i) {
                ForumPlateItemHolder holder = new ForumPlateItemHolder(columnContainer);
                // The child holders share this row's UI callback.
                holder.setTagUICallback(getTagUICallback());
                itemHolders.add(holder);

                if (null == holder.itemView.getParent()) {
                    columnContainer.addView(holder.itemView);
                    LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) holder.itemView.getLayoutParams();
                    // Width 0 with weight 1 lets the weights alone split the row's width.
                    llp.width = 0;
                    llp.weight = 1;
                }
            }

            int items = itemHolders.size();
            for (int i = 0; i < items; ++i) {
                if (i < plates.size()) {
                    itemHolders.get(i).itemView.setVisibility(View.VISIBLE);
                    itemHolders.get(i).bind(plates.get(i), listener);
                } else {
                    // Invisible children still count their weight, so a row with fewer plates
                    // keeps the same column widths as a full one.
                    itemHolders.get(i).itemView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        NBSActionInstrumentation.onClickEventExit();
    }
}
