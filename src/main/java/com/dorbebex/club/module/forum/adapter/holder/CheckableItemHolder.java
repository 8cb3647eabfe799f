/*
 * A recycler view holder for one checkable dialog row: a CheckableLinearLayout root holding a
 * CheckedTextView title and a container whose height each bind sets. Every bind variant ends in
 * bind(), which stores the item and position, attaches the click listener, sizes the row, sets the
 * checked state on root and text together, and then colours the title. When a search text is
 * given, the first place it occurs in the title is highlighted. Callers read the item and position
 * back from the holder, which is stored as the root view's tag.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.widget.CheckableLinearLayout;

import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.UserSession;

/**
 * support for {@link com.dorbebex.club.widget.CheckableLinearLayout}
 *
 * @param <T> type of the bound item
 */
public class CheckableItemHolder<T> extends AbstractBaseViewHolder {
    public final CheckableLinearLayout rootLayout;
    public final CheckedTextView textView;
    public final ViewGroup layoutContainer;

    public int position;
    public T item;

    public CheckableItemHolder(ViewGroup parent) {
        this(parent, R.layout.item_dialog_checkable);
    }

    public CheckableItemHolder(ViewGroup parent, int layoutId) {
        // Inflates without attaching to the parent, as RecyclerView requires; the adapter adds the
        // view to the parent itself.
        super(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        rootLayout = (CheckableLinearLayout) itemView;
        textView = (CheckedTextView) rootLayout.findViewById(R.id.text);
        layoutContainer = (ViewGroup) rootLayout.findViewById(R.id.layout_container);
        // Lets code that only has the row view, such as the click listener passed to bind, get
        // this holder back with getTag().
        rootLayout.setTag(this);
    }

    public void bindSimple(T data, boolean checked, String title, int position, View.OnClickListener clickListener) {
        bindWithDefaultHeight(data, checked, title, null, position, clickListener);
    }

    public void bindWithDefaultHeight(T data, boolean checked, String title, String text, int position, View.OnClickListener clickListener) {
        int height = UserSession.dp2px(HwFansApplication.getInstance(), 62f);
        bind(data, checked, title, text, position, height, clickListener);
    }

    public void bindWithColor(T data, boolean checked, String title, int position, View.OnClickListener clickListener) {
        bindWithTextColor(data, checked, title, null, position, UserSession.dp2px(HwFansApplication.getInstance(), 62f), R.color.tc_dn_1a_b5, clickListener);
    }

    public void bindWithTextColor(T data, boolean checked, String title, String text, int position,
                                  int height, int colorId, View.OnClickListener clickListener) {
        // bind sets its own title colour, so this colour must come after it to win; bindWithColor
        // relies on this to replace the default colour.
        bind(data, checked, title, text, position, height, clickListener);
        textView.setTextColor(ResourceUtils.getColor(colorId));
    }

    public void bind(T data, boolean checked, String title, String text, int position, int height, View.OnClickListener clickListener) {
        setItem(data);
        setBoundPosition(position);
        rootLayout.setOnClickListener(clickListener);

        // Changes the existing params in place; the new height is used at the row's next layout
        // pass.
        layoutContainer.getLayoutParams().height = height;

        setChecked(checked);

        // Plain title when there is nothing to search for or no title at all; TextView shows a
        // null title as empty text.
        if (StringUtils.isEmpty(text) || StringUtils.isEmpty(title)) {

            textView.setTextColor(ResourceUtils.getColor(R.color.tc_dn_1a_8d));
            textView.setText(title);

        } else {
            // highlight the matching part of the title
            textView.setTextColor(ResourceUtils.getColor(R.color.textcolor_8d));

            // The whole title gets textcolor_8d and only the match gets tc_dn_1a_8d. Example:
            // title "Camera tips" with text "tips" gives nStart 7 and nEnd 11, so characters 7 to
            // 10 get the span.
            SpannableString ss = new SpannableString(title);
            // indexOf returns -1 when text is not in title; then no part of the title is
            // highlighted.
            int nStart = title.indexOf(text);
            // Only the first occurrence is highlighted, because indexOf searches from index 0.
            int nEnd = nStart + StringUtils.length(text);
            if (nStart >= 0) {
                ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.tc_dn_1a_8d)), nStart, nEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(ss);
        }
    }

    /**
     * Both views are set so the root and the text view always show the same checked state.
     */
    public void setChecked(boolean checked) {
        rootLayout.setChecked(checked);
        textView.setChecked(checked);
    }

    /**
     * Returns the value passed to the most recent bind or setBoundPosition; it is not looked up
     * again from the adapter.
     */
    public int getBoundPosition() {
        return position;
    }

    public void setBoundPosition(int position) {
        this.position = position;
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        // Does nothing when the inflated layout has no view with the layout_container id.
        if (null != layoutContainer) {
            layoutContainer.setPadding(left, top, right, bottom);
        }
    }

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }
}
