/*
 * Extends the checkable row with an icon view beside the title, inflated from a layout that must
 * also contain the parent's text and container ids. Each bind first runs the parent's
 * default-height bind and then overrides the row height and the icon size. Local drawables get
 * 62dp rows with a 40dp icon; URL icons get 72dp rows with a 48dp icon loaded with rounded
 * corners.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;

import unnamed.ImageLoadUtils;
import unnamed.UserSession;

/**
 * support for {@link com.dorbebex.club.widget.CheckableLinearLayout}
 * and title icon
 *
 * @param <T> type of the bound item
 */
public class CheckableItemWithIconHolder<T> extends CheckableItemHolder<T> {
    public ImageView iconView;

    public CheckableItemWithIconHolder(ViewGroup parent) {
        super(parent, R.layout.item_dialog_with_icon_checkable);
        iconView = (ImageView) rootLayout.findViewById(R.id.icon);
    }

    public void bindWithIcon(T data, boolean checked, String title, Drawable icon, int position, View.OnClickListener clickListener) {
        bindWithIconAndSubtitle(data, checked, title, null, icon, position, clickListener);

        if (icon != null) {
            iconView.setImageDrawable(icon);
        }
    }

    /**
     * A null icon hides the view with GONE, so the title takes its space; a non-null drawable is
     * shown in a 40dp square.
     */
    public void bindWithIconAndSubtitle(T data, boolean checked, String title, String subtitle, Drawable icon, int position, View.OnClickListener clickListener) {
        super.bindWithDefaultHeight(data, checked, title, subtitle, position, clickListener);

        if (icon != null) {
            iconView.setImageDrawable(icon);
        }

        int layoutHeight = UserSession.dp2px(HwFansApplication.getInstance(), 62f);
        layoutContainer.getLayoutParams().height = layoutHeight;

        int iconSize = UserSession.dp2px(HwFansApplication.getInstance(), 40f);
        // The layout size and the max bounds are all set to the same square, so a large drawable
        // is held to the icon size.
        iconView.getLayoutParams().width = iconSize;
        iconView.getLayoutParams().height = iconSize;
        iconView.setMaxWidth(iconSize);
        iconView.setMaxHeight(iconSize);

        iconView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
    }

    public void bindWithRemoteIcon(T data, boolean checked, String title, String subtitle, String iconUrl, int position, View.OnClickListener clickListener) {
        super.bindWithDefaultHeight(data, checked, title, subtitle, position, clickListener);
        // Overrides the 62dp default height that the parent bind just set.
        int layoutHeight = UserSession.dp2px(HwFansApplication.getInstance(), 72f);
        layoutContainer.getLayoutParams().height = layoutHeight;

        int iconSize = UserSession.dp2px(HwFansApplication.getInstance(), 48f);
        iconView.getLayoutParams().width = iconSize;
        iconView.getLayoutParams().height = iconSize;
        iconView.setMaxWidth(iconSize);
        iconView.setMaxHeight(iconSize);
        // Loads the image into iconView at the 48dp pixel size with a corner value of 4, tagged
        // with this holder's UI context.
        ImageLoadUtils.loadRoundedSized(getUIContextTag(), iconUrl, iconView, iconSize, iconSize, 4);
        setChecked(checked);
    }
}
