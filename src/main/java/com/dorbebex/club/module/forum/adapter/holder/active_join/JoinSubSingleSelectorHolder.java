/*
 * Radio form of the join-form selector question: it gives the base selector holder items whose
 * icon is the radio drawable.
 */
package com.dorbebex.club.module.forum.adapter.holder.active_join;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.dorbebex.club.R;

import unnamed.NonNull;
import unnamed.ResourceUtils;

/**
 * A radio question of an activity's join form; the field itself keeps one answer.
 */
public class JoinSubSingleSelectorHolder extends JoinSubAbSelectorHolder<JoinSubSingleSelectorHolder.Item> {

    public JoinSubSingleSelectorHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public Item createItem(ViewGroup parent) {
        return new Item(parent);
    }

    public static class Item extends SelectSubItem {

        public Item(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public Drawable createIcon() {
            Drawable icon = ResourceUtils.getDrawable(R.drawable.ic_join_radio);
            // Bounds are set to the intrinsic size so the icon has a drawing area wherever the
            // base item places it.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            return icon;
        }
    }
}
