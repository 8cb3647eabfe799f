/*
 * Checkbox form of the join-form selector question: it gives the base selector holder items whose
 * icon is the checkbox drawable.
 */
package com.dorbebex.club.module.forum.adapter.holder.active_join;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.dorbebex.club.R;

import unnamed.NonNull;
import unnamed.ResourceUtils;

/**
 * A checkbox question of an activity's join form; the field itself keeps every checked answer.
 */
public class JoinSubMultSelectorHolder extends JoinSubAbSelectorHolder<JoinSubMultSelectorHolder.Item> {

    public JoinSubMultSelectorHolder(ViewGroup parent) {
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
            Drawable icon = ResourceUtils.getDrawable(R.drawable.ic_join_checkbox);
            // Bounds are set to the drawable's intrinsic size because a drawable given without
            // bounds draws nothing, for example when passed to setCompoundDrawables.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            return icon;
        }
    }
}
