/*
 * Shows one forum plate as an icon, a name and a marker image, and reports the plate to a
 * PlateSelectListener when tapped. bind stores the plate and the listener in fields that the
 * shared click listener reads, so a click always reports the most recent binding. release drops
 * the listener, so later taps call nothing.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.PlateItemInfo;

import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.PlateSelectListener;
import unnamed.StringUtils;

public class ForumPlateItemHolder extends AbstractBaseViewHolder {
    public PlateSelectListener listener;
    public PlateItemInfo plate;

    public final TextView nameView;
    public final ImageView iconView;
    public final ImageView mineView;

    public ForumPlateItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_view_forum_plate);
        nameView = (TextView) itemView.findViewById(R.id.item_name);
        iconView = (ImageView) itemView.findViewById(R.id.item_icon);
        mineView = (ImageView) itemView.findViewById(R.id.iv_mine);
        itemView.setTag(this);
        // clickListener is a field initializer, so it is already set here; until bind runs, taps
        // do nothing because listener is still null.
        itemView.setOnClickListener(clickListener);
    }

    public ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {

        @Override
        public void onSingleClick(View v) {
            if (null != listener) {
                listener.onPlateSelected(plate);
            }
        }
    };

    public void bind(PlateItemInfo item, PlateSelectListener listener) {
        this.listener = listener;
        this.plate = item;
        itemView.setOnClickListener(clickListener);
        // A null item leaves the views showing whatever the previous bind set.
        if (null != plate) {
            nameView.setText(item.getName());
            // INVISIBLE rather than GONE keeps the marker's space in the layout.
            mineView.setVisibility(item.getIsmechine() > 0 ? View.VISIBLE : View.INVISIBLE);
            // Plates with fid above 0 load an icon by URL; fid 0 or below uses the local resource
            // from getIconResid.
            if (item.getFid() > 0) {
                String iconurl = plate.getIconurl();
                if (StringUtils.isEmpty(iconurl)) {
                    // no url given: pick the icon matching the screen density
                    float density = DensityUtils.getDensity();
                    if (item.getIcon() != null) {
                        // Density 1 picks hdpi, 2 picks xhdpi, and any other value, such as 1.5 or
                        // 3, picks xxhdpi. With no icon object, iconurl stays empty and is still
                        // passed to the loader.
                        if (density == 1) {
                            iconurl = item.getIcon().getHdpi();
                        } else {
                            iconurl = (density == 2 ? item.getIcon().getXhdpi() : item.getIcon().getXxhdpi());
                        }
                    }
                }
                ImageLoadUtils.loadRounded(getUIContextTag(), iconurl, iconView, 4);
            } else {
                iconView.setImageResource(item.getIconResid());
            }
        }
    }

    public void release() {
        // Only the listener is cleared; plate keeps its last value.
        listener = null;
    }
}
