/*
 * Binds forum boards into rows that show a name and an icon with rounded corners of radius 4. A
 * compact flag caps the reported row count for a short preview.
 */
package com.dorbebex.club.module.photograph.adapter.search;

import android.widget.ImageView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.bean.photograph.FormList;

import java.util.List;

import unnamed.ImageLoadUtils;
import unnamed.Nullable;

/**
 * 版块
 */

public class SearchPlateAdapter extends BaseQuickAdapter<FormList.Forums, BaseViewHolder> {
    /**
     * When set, the list reports at most 8 items.
     */
    public boolean compact;

    public SearchPlateAdapter(int layoutResId, @Nullable List<FormList.Forums> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FormList.Forums item) {
        helper.setText(R.id.tv_name, item.getName());
        ImageView imageView = helper.getView(R.id.iv_img);
        // The loader gets the adapter's UI context tag together with the icon URL and corner
        // radius 4.
        ImageLoadUtils.loadRounded(getUIContextTag(), item.getIconurl(), imageView, 4);
    }

    /**
     * Only stores the flag. It takes effect the next time the list asks getItemCount for its
     * count.
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    /**
     * Compact mode reports at most 8 rows, never more than the data holds.
     */
    @Override
    public int getItemCount() {
        if (compact) {
            // Example: in compact mode 12 boards report 8 and 5 boards report 5. The data beyond 8
            // is kept but never bound.
            return Math.min(8, mData.size());
        }
        return mData.size();
    }
}
