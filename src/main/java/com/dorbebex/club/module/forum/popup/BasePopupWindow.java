/*
 * Shows a modal drop-down list of PopupMenuItem rows and reports taps to an
 * OnPopupItemSelectorListener. Both constructors call setupWindow, which sets the background,
 * makes the window modal and attaches a PopupItemAdapter. setItems then copies the list into that
 * adapter along with the listener held at that moment, and resizes the window so the widest label
 * fits. show styles the list view only after the superclass has shown it. Each row's holder,
 * stored as the row view's tag, carries the item and position that the click listener passes back.
 */
package com.dorbebex.club.module.forum.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.ListPopupWindow;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLifecycleAdapter;
import unnamed.BaseListAdapter;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.PopupMenuItem;
import unnamed.ViewTextUtils;

/**
 * A list-style popup whose rows come from PopupMenuItem entries. The window width is sized to the
 * widest label, and clicks are passed to an OnPopupItemSelectorListener.
 */
public class BasePopupWindow<T extends PopupMenuItem> extends ListPopupWindow {

    /**
     * Last list given to setItems, stored even when it is null or empty and the adapter was left
     * unchanged.
     */
    public List<T> items;
    public PopupItemAdapter adapter;

    public boolean autoDismiss;
    public OnPopupItemSelectorListener listener;

    /**
     * Space on each side of the list: show applies it as list padding, and updateWidth adds it
     * twice to the widest label.
     */
    public int horizontalPadding = DensityUtils.dp2px(18.0f);

    public BasePopupWindow(@NonNull Activity context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupWindow(context);
    }

    /**
     * Runs from both constructors, so the adapter exists before any setItems call can reach it.
     */
    public void setupWindow(Activity context) {
        ActivityLifecycleAdapter callback = new ActivityLifecycleAdapter() {
            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                super.onActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                super.onActivityStopped(activity);
            }
        };

        // Only BaseActionActivity hosts receive the lifecycle callback; other activities get none.
        if (context instanceof BaseActionActivity) {
            ((BaseActionActivity) context).registerActivityLifecycleCallback(callback);
        }

        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_cornor_rect_bg_popup));
        // A modal popup takes focus while it is open.
        setModal(true);

        adapter = new PopupItemAdapter(this, context);
        setAdapter(adapter);

    }

    /**
     * Puts each label into a throwaway pop_item row with bold text, measures it, and sets the
     * width to the widest label plus both side paddings. For example, a widest label of 200 px
     * with 54 px padding gives 200 + 2 * 54 = 308 px. A null list gives a width of 2 *
     * horizontalPadding.
     */
    public void updateWidth(List<T> items) {

        Paint p = new Paint();
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                HwFansApplication.getContext().getResources().getDisplayMetrics()));
        View view = LayoutInflater.from(HwFansApplication.getContext()).inflate(R.layout.pop_item, null);
        TextView tvLable = view.findViewById(R.id.tv_label);
        ViewTextUtils.setBold(tvLable, true);

        int wrap_width = 0;
        int count = items == null ? 0 : items.size();
        for (int pos = 0; pos < count; pos++) {
            T item = items.get(pos);
            int textRes = item.getTextResId();
            // Uses the same text choice as getView: the string resource when the item asks for it
            // and its id is positive, otherwise the plain text.
            String text = (item.useTextRes() && textRes > 0) ? HwFansApplication.getContext().getResources().getString(textRes) : item.getText();
            tvLable.setText(text);
            // the previously measured size and state are passed back as measure specs
            tvLable.measure(tvLable.getMeasuredWidthAndState(), tvLable.getMeasuredHeightAndState());
            wrap_width = (int) Math.max(wrap_width, Math.ceil(tvLable.getMeasuredWidth()));
        }

        int newWidth = wrap_width + horizontalPadding * 2;
        // Calls setWidth only when the size actually changed.
        if (newWidth != getWidth()) {
            setWidth(newWidth);
        }

    }

    /**
     * A null or empty list only replaces the items field, and the adapter rows and window width
     * stay as they were. The listener is handed to the adapter here, so setListener must be called
     * before this to reach the rows.
     */
    public void setItems(List<T> list) {
        this.items = list;
        if (list != null && list.size() > 0) {
            PopupItemAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.updateItems(list, listener);

                updateWidth(list);
            }
        }
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Only stores the listener, which reaches the adapter on the next setItems call. Returns this
     * for chaining.
     */
    public BasePopupWindow<T> setListener(OnPopupItemSelectorListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show() {
        // The list view exists only after super.show, so the styling below has to follow that
        // call, and it is reapplied on every show.
        super.show();

        getListView().setScrollBarSize(0);
        getListView().setVerticalScrollBarEnabled(false);
        getListView().setBackgroundColor(Color.parseColor("#00000000"));
        // Matches the padding counted in updateWidth, so the widest label fits inside the measured
        // width.
        getListView().setPadding(horizontalPadding, 0, horizontalPadding, 0);
        getListView().setDividerHeight(DensityUtils.dp2px(0.5f));
        getListView().setDivider(HwFansApplication.getContext().getDrawable(R.drawable.divider_line));

        // Outline shadow colours can only be set on API 28 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getListView().setOutlineAmbientShadowColor(Color.parseColor("#00000000"));
            getListView().setOutlineSpotShadowColor(Color.parseColor("#00000000"));
        }
    }

    public BasePopupWindow(@NonNull BaseActionActivity context) {
        super(context);
        setupWindow(context);
    }

    /**
     * Keeps its own copy of the rows; popup is the window handed back to the listener with each
     * click.
     */
    public static class PopupItemAdapter<T extends PopupMenuItem> extends BaseListAdapter {

        public BasePopupWindow popup;
        public Context context;
        public List<T> items;
        public OnPopupItemSelectorListener listener;

        public PopupItemAdapter(BasePopupWindow popup, Context context) {
            this.popup = popup;
            this.context = context;
            items = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. Clicks identify the row through the holder's position
            // instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            T entity = getItem(position);

            PopupItemHolder holder;
            // Inflates a row and stores a new holder as its tag only when there is no recycled
            // view. The click listener reads that same tag from the root view, so the tag must
            // stay on convertView.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.pop_item, parent, false);

                holder = new PopupItemHolder();
                holder.rootView = convertView;
                holder.label = convertView.findViewById(R.id.tv_label);
                convertView.setTag(holder);

            } else {
                holder = (PopupItemHolder) convertView.getTag();
            }

            if (entity.useTextRes() && entity.getTextResId() > 0) {
                holder.label.setText(entity.getTextResId());
            } else {
                holder.label.setText(entity.getText());
            }

            // All rows share one click listener. The holder fields set next tell it which row was
            // tapped, and they are rewritten whenever a view is reused.
            holder.rootView.setOnClickListener(clickListener);
            holder.item = entity;
            holder.position = position;

            return convertView;
        }

        /**
         * Copies data into a new list, so later changes to the caller's list do not appear until
         * the next call. A null list gives an empty adapter.
         */
        public void updateItems(List<T> data, OnPopupItemSelectorListener listener) {
            this.listener = listener;
            this.items = new ArrayList<>();
            if (data != null) {
                this.items.addAll(data);
            }

            notifyDataSetChanged();
        }

        /**
         * Tapping a row does nothing while no listener is set; otherwise the holder from the
         * tapped view supplies the item and position.
         */
        public ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    PopupItemHolder holder = (PopupItemHolder) v.getTag();
                    listener.onItemClick(popup, holder.item, holder.position);
                }
            }
        };
    }

    /**
     * View holder kept as each row view's tag; its item and position are overwritten on every
     * getView.
     */
    public static class PopupItemHolder {
        public View rootView;
        public TextView label;
        public PopupMenuItem item;
        public int position;
    }
}
