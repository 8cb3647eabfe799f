/*
 * Base class for one question in an event sign-up form: a numbered title with a red asterisk when
 * required, then one option row per content string of the JoinField. Subclasses supply the option
 * row type through createItem and each option's icon through createIcon. Option rows are created
 * when first needed and kept in items, so rebinding reuses them and hides extras. Tapping an
 * option flips its state in the JoinField, rebinds every row from that state and notifies the
 * callback.
 */
package com.dorbebex.club.module.forum.adapter.holder.active_join;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogActivityData;
import com.dorbebex.club.widget.CheckableLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActiveJoinCallback;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

/**
 * 活动报名
 */
public abstract class JoinSubAbSelectorHolder<H extends JoinSubAbSelectorHolder.SelectSubItem>
        extends AbstractBaseViewHolder {

    public final TextView titleView;

    public final ViewGroup containerView;

    public final View dividerView;

    public ActiveJoinCallback callback;

    public BlogActivityData.JoinField joinField;

    /**
     * Option rows in display order, matching the child order in containerView because both are
     * added together.
     */
    public final List<H> items = new ArrayList<>();

    public JoinSubAbSelectorHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_active_to_join_sub_selector);
        titleView = itemView.findViewById(R.id.tv_join_item_title);
        containerView = itemView.findViewById(R.id.ll_join_selector_container);
        dividerView = itemView.findViewById(R.id.v_divider);
        ViewTextUtils.setBold(titleView, true);
    }

    /**
     * 绑定数据
     */
    public void bind(BlogActivityData.JoinField joinField, int position, boolean isLastItem, ActiveJoinCallback callback) {
        this.joinField = joinField;
        this.callback = callback;
        if (joinField == null) {
            return;
        }

        dividerView.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        //序号前缀，如 Q1:
        SpannableStringBuilder titleSsb = new SpannableStringBuilder();
        // The title is numbered from one, so position 0 gives "Q1: " followed by the title.
        titleSsb.append("Q").append(StringUtils.toStringValue(position + 1)).append(": ");
        titleSsb.append(joinField.getTitle());
        // The content description is built before the asterisk is added, so screen readers get the
        // plain title plus the fixed suffix instead of "*".
        titleView.setContentDescription(joinField.isRequired()
                ? titleSsb + "\u5fc5\u586b" : titleSsb);
        if (joinField.isRequired()) { //必填项增加红色*标识
            SpannableString titleSpanableString = new SpannableString("*");
            int textcolor_red_fa2a2d = ResourceUtils.getColor(R.color.textcolor_red_fa2a2d);
            ForegroundColorSpan span = new ForegroundColorSpan(textcolor_red_fa2a2d);
            // The span covers only the one-character asterisk.
            titleSpanableString.setSpan(span, 0, titleSpanableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleSsb.append(titleSpanableString);
        }
        titleView.setText(titleSsb);

        bindItems(joinField);
    }

    public final void bindItems(BlogActivityData.JoinField joinField) {
        // Enabled state comes from isItemEnabled, and a null callback disables every row. Taps are
        // gated separately by isSelectable.
        boolean isSelectable = this.callback == null ? false : callback.isItemEnabled();

        List<String> contents = joinField.getContent();
        if (ListUtils.isEmpty(contents)) {
            return;
        }

        int contentCount = ListUtils.size(contents);
        int itemCount = ListUtils.size(items);
        // For example, 3 options and 5 existing rows leave rows 3 and 4 hidden, while 4 options
        // and 2 rows create two new rows and append them to the container.
        int maxSize = Math.max(contentCount, itemCount);

        for (int i = 0; i < maxSize; i++) {
            H item = null;
            if (i < itemCount) {
                item = items.get(i);
            } else {
                item = createItem(containerView);
                items.add(item);
                containerView.addView(item.itemView);
            }

            if (i < contentCount) {
                item.itemView.setVisibility(View.VISIBLE);
                item.bind(joinField, i, clickListener, isSelectable);
            } else {
                item.itemView.setVisibility(View.GONE);
                // SelectSubItem.bind returns at once on a null field, so a hidden row keeps its
                // previous text and listener.
                item.bind(null, i, null, isSelectable);
            }

        }

    }

    public abstract H createItem(ViewGroup parent);

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every exit path, including the early return, calls onClickEventExit to close the
            // instrumentation bracket.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (callback == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            if (callback.isSelectable()) {
                // The tag is the SelectSubItem set in its constructor. State is keyed by the
                // content string, so two options with identical text share one state.
                String content = ((SelectSubItem) v.getTag()).getContent();
                boolean isSelected = joinField.getContentState(content);
                joinField.setContentState(content, !isSelected);
                // Rebinding all rows redraws their checked state from the updated JoinField before
                // the callback is told.
                bindItems(joinField);
                callback.notifyChanged();
            }

            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public abstract static class SelectSubItem extends AbstractBaseViewHolder {

        public final CheckableLinearLayout rootLayout;

        public final CheckedTextView textView;

        public final ViewGroup containerView;

        public String content;

        public SelectSubItem(@NonNull ViewGroup parent) {
            // Inflated without attaching; JoinSubAbSelectorHolder.bindItems adds the view to the
            // container.
            super(parent.getContext(),
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_blog_active_to_join_sub_selector_item, parent, false));
            rootLayout = (CheckableLinearLayout) itemView;
            textView = rootLayout.findViewById(R.id.text);
            containerView = rootLayout.findViewById(R.id.layout_container);
            // setCompoundDrawables draws only within the drawable's existing bounds, so createIcon
            // must return a drawable whose bounds are already set; the icon goes at the end of the
            // text.
            textView.setCompoundDrawables(null, null, createIcon(), null);
            rootLayout.setTag(this);
        }

        /**
         * 获取选择器图标
         */
        public abstract Drawable createIcon();

        public void bind(BlogActivityData.JoinField joinField, int position,
                         View.OnClickListener clickListener, boolean isSelectable) {
            if (joinField == null) {
                return;
            }

            List<String> contents = joinField.getContent();
            if (ListUtils.isEmpty(contents)) {
                return;
            }

            // position must be below the content size, which bindItems ensures by calling with a
            // field only for indexes under contentCount.
            String content = contents.get(position);

            setContent(content);

            boolean checked = joinField.getContentState(content);

            rootLayout.setOnClickListener(clickListener);
            rootLayout.setChecked(checked);
            // The checked state follows the stored option state, while the enabled state follows
            // the holder-wide flag.
            rootLayout.setEnabled(isSelectable);

            textView.setText(content);
            textView.setChecked(checked);
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
