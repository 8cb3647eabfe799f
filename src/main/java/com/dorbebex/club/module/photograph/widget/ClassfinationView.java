/*
 * Inflates its item layout into itself at construction. setData later fills the name, content
 * description and icon, and binds the tap.
 */
package com.dorbebex.club.module.photograph.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dorbebex.club.bean.photograph.ClassfinationInfo;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;

import unnamed.ClassificationItemBinding;
import unnamed.ImageLoadUtils;
import unnamed.StringUtils;

/**
 * One kind of photo over the projects list: its icon and name; a tap opens the photos of that
 * kind.
 */
public class ClassfinationView extends LinearLayout {

    /** The cell's place in the grid, from 1. */
    public final int index;

    public final ClassificationItemBinding binding;

    public ClassfinationView(Context context, int index) {
        super(context);
        this.index = index;
        setOrientation(VERTICAL);
        binding = ClassificationItemBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setData(final ClassfinationInfo info) {
        // A null info leaves the earlier content and tap handler in place.
        if (info == null) {
            return;
        }
        binding.itemText.setText(info.getName());
        setContentDescription(info.getName());
        ImageLoadUtils.loadFitCenter(getContext(), info.getIcon(), binding.itemImage);
        // The type id is parsed to an int at tap time, from the info given to setData.
        setOnClickListener(v -> MineUniversalActivity.startSnapshotFind(getContext(),
                StringUtils.parseInt(info.getTypeid()), info.getName()));
    }
}
