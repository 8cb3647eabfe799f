/*
 * Shows one text question of a join form and writes what the user types back into its JoinField.
 * bind stores the field, callback and position, builds the "Qn: title" label with a red star for
 * required fields, and fills the box from the first stored answer. The text watcher is added once
 * in the constructor for the holder's whole life. Because holders are reused, the watcher always
 * writes to whichever field was bound last, and the binding flag keeps bind's own setText from
 * being taken as typing.
 */
package com.dorbebex.club.module.forum.adapter.holder.active_join;

import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogActivityData;

import java.util.List;

import unnamed.ActiveJoinCallback;
import unnamed.ListUtils;
import unnamed.ResourceUtils;
import unnamed.StringUtils;

/**
 * A text question of an activity's join form: what is typed is kept in the field as its answer.
 * The edit text carries this holder as its tag, so the page can scroll a focused field into view.
 */
public class JoinSubEditHolder extends AbstractBaseViewHolder {

    public final TextView titleView;
    public final EditText editText;
    public final View dividerView;
    public BlogActivityData.JoinField joinField;
    public ActiveJoinCallback callback;
    public int itemPosition;
    /**
     * True only while bind itself is setting the text.
     */
    public boolean binding;

    public JoinSubEditHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_active_to_join_sub_edit);
        titleView = itemView.findViewById(R.id.tv_join_item_title);
        editText = itemView.findViewById(R.id.et_join_item_content);
        dividerView = itemView.findViewById(R.id.v_divider);
        editText.setTag(this);
        editText.addTextChangedListener(textWatcher);
    }

    public void bind(BlogActivityData.JoinField joinField, int adapterPosition, int index, boolean isLastItem,
                     ActiveJoinCallback callback) {
        this.joinField = joinField;
        this.callback = callback;
        this.itemPosition = adapterPosition;
        // With a null field the callback and position are still updated, but the views keep
        // whatever they showed before.
        if (joinField == null) {
            return;
        }
        dividerView.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        SpannableStringBuilder title = new SpannableStringBuilder();
        // The index is zero-based, so index 2 gives "Q3: ".
        title.append("Q").append(StringUtils.toStringValue(index + 1)).append(": ");
        title.append(joinField.getTitle());
        if (joinField.isRequired()) {
            SpannableString star = new SpannableString("*");
            // The color span covers only the single star character, from 0 to 1.
            star.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.textcolor_red_fa2a2d)), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.append(star);
        }
        titleView.setText(title);

        List<String> answers = joinField.getS_content_state();
        // setText calls afterTextChanged synchronously, so the flag has to wrap that call.
        binding = true;
        // Only the first stored answer is shown; an empty list shows an empty box.
        editText.setText(ListUtils.isEmpty(answers) ? "" : answers.get(0));
        binding = false;
        // The box is editable only when a callback exists and it reports items as enabled.
        editText.setEnabled(callback != null && callback.isItemEnabled());
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text set by bind is the field's own answer, so only typing changes it.
            if (binding || joinField == null) {
                return;
            }
            // The whole current text is stored as the answer, and then the callback is told.
            joinField.setContentState(s.toString(), true);
            if (callback != null) {
                callback.notifyChanged();
            }
        }
    };
}
