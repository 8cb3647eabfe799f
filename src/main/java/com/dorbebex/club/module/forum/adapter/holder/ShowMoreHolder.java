/*
 * Renders a single "show more" row in a forum list and turns taps on it into expand or collapse
 * requests on a PlateDataSource. bind stores the expanded flag, row type and listener in fields.
 * The click listener reads those fields at tap time, so a reused holder always reports against its
 * latest binding.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;

import unnamed.ClickHandler;
import unnamed.NonNull;
import unnamed.PlateDataSource;

public class ShowMoreHolder extends AbstractBaseViewHolder {

    public final View rootView;

    public final TextView showAllText;

    public final View divider;

    /**
     * The state as of the last bind; a tap asks for its opposite.
     */
    public boolean expanded;

    /**
     * Picks which listener callback a tap goes to: 1 or 2, and any other value ignores taps.
     */
    public int showType;

    public PlateDataSource listener;

    public ClickHandler.SingleClickListener clickListener = new ClickHandler.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (listener == null) {
                return;
            }

            // Type 2 goes to the show-all callback and type 1 to the show-more callback. Both pass
            // the negated bound state, so a collapsed row (expanded false) requests true.
            if (showType == 2) {
                listener.onShowAllToggled(!expanded);
            } else if (showType == 1) {
                listener.onShowMoreToggled(!expanded);
            }
        }
    };

    public ShowMoreHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_show_more);
        rootView = itemView;
        showAllText = rootView.findViewById(R.id.tv_show_all);
        divider = rootView.findViewById(R.id.divider);
    }

    public void bind(boolean expandedShow, boolean hideDivider, int type, PlateDataSource listener) {
        this.showType = type;
        this.expanded = expandedShow;
        divider.setVisibility(hideDivider ? View.GONE : View.VISIBLE);
        itemView.setOnClickListener(clickListener);
        // Selected state and label both follow expandedShow, so state-based styling always matches
        // the shown text.
        showAllText.setSelected(expandedShow);
        showAllText.setText(expandedShow ? R.string.show_defult_count : R.string.show_more_tips);
        this.listener = listener;
    }

}
