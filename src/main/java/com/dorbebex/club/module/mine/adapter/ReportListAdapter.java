/*
 * Shows a list of report reasons given as strings. The entry "editmsg" shows the editable view and
 * hides the plain text view. Every other entry does the opposite. Each row, the edit entry
 * included, sets its string into text2.
 */
package com.dorbebex.club.module.mine.adapter;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;

import java.util.List;

import unnamed.Nullable;
import unnamed.SimpleTextWatcher;

public class ReportListAdapter extends MineBaseAdapter<String>{
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            String text = s.toString();
        }
    };
    public ReportListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }
    @Override
    public void convert(BaseViewHolder holder, String item) {
        // The literal "editmsg" in the data marks the row that holds the free-text input.
        if("editmsg".equals(item)){
            hideView(holder.getView(R.id.text_item));
            showView(holder.getView(R.id.edit_itme));

        }else{
            hideView(holder.getView(R.id.edit_itme));
            showView(holder.getView(R.id.text_item));
        }
        // The text is set on both branches, so the edit row also shows the literal "editmsg" in
        // text2.
        holder.setText(R.id.text2, item);
    }
}
