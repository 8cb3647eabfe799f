/*
 * Search entry row that opens search through a SearchTitleListener: the icon, the text view and
 * the whole item share one click handler, which calls onSearchClick(null) when a listener is set.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;

import unnamed.ClickUtils;
import unnamed.SearchTitleListener;

public class SearchHolder extends AbstractBaseViewHolder {

    private SearchTitleListener listener;
    private Context context;
    private final TextView searchTextView;
    private final ImageView searchIcon;
    /**
     * SingleClickListener2 wraps the inner listener; clicks that arrive before setListener are
     * ignored.
     */
    private ClickUtils.SingleClickListener2 clickHandler = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (listener != null) {
                listener.onSearchClick(null);
            }
        }
    });

    public SearchHolder(ViewGroup parent) {
        super(parent, R.layout.item_search_holder);
        this.context = parent.getContext();
        searchTextView=itemView.findViewById(R.id.et_seach_text);
        searchIcon=itemView.findViewById(R.id.iv_search);
        itemView.setTag(this);
        // While disabled, Android does not fire the icon's own click listener set below.
        searchIcon.setEnabled(false);
        searchIcon.setOnClickListener(clickHandler);
        searchTextView.setOnClickListener(clickHandler);
        itemView.setOnClickListener(clickHandler);
    }

    public void setListener(SearchTitleListener listener) {
        this.listener = listener;
    }
}
