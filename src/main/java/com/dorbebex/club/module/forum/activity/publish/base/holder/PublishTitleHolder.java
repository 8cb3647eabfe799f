/*
 * Shows the title input of a post being published, with a remaining-length hint under it. bind
 * hands the holder a callback, held as a PublishView, and sets the hint text, the input filters
 * for the callback's maximum length and the first remind text. A text watcher keeps the text from
 * before each change. When the new text differs, it recomputes the remind text and asks the
 * callback to refresh the send state. Focus gain and the Enter key are passed to the same
 * callback. bind must run before setTitle or typing, because updateRemind reads the maximum length
 * from the callback without a null check.
 */
package com.dorbebex.club.module.forum.activity.publish.base.holder;

import android.text.InputFilter;
import com.dorbebex.club.utils.FilterUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.module.forum.activity.publish.base.PublishCallback;
import com.dorbebex.club.module.forum.activity.publish.normal.PublishView;

import unnamed.NonNull;
import unnamed.StringUtils;
import unnamed.TextWatcherAdapter;

/**
 * 标题
 */
public class PublishTitleHolder extends AbstractBaseViewHolder {

    private final View mConvertView;

    private final EditText edtTitle;
    private final TextView tvRemind;

    /**
     * This stays false until the title first becomes non-empty. From then on, the input's selected
     * state marks a title that has been emptied again.
     */
    private boolean needShowRemind;

    private PublishView mListener;

    public PublishTitleHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_publish_title);
        mConvertView = itemView;
        mConvertView.setTag(this);

        edtTitle = mConvertView.findViewById(R.id.ev_title);
        tvRemind = mConvertView.findViewById(R.id.tv_remain);

        // The listeners are attached once, here, so a later bind only changes which callback they
        // reach.
        edtTitle.addTextChangedListener(textWatcher);
        edtTitle.setOnFocusChangeListener(focusListener);
        edtTitle.setOnKeyListener(keyListener);
    }

    public void bind(PublishCallback callback) {
        this.mListener = callback;
        // The callback is used at once, so bind needs a non-null argument.
        edtTitle.setHint(callback.getTitleHint());
        tvRemind.setText(mListener.getTitleRemindHint());
        int maxLen = mListener.getTitleMaxLenght();
        // The length filter comes last, so it limits text that the three other filters have
        // already processed.
        edtTitle.setFilters(new InputFilter[]{FilterUtils.createSpannedClearFilter(),
                FilterUtils.createSpecialClearFilter(true),
                FilterUtils.createEmojiClearFilter(),
                FilterUtils.createMaxLenghtFilter(maxLen)});

        updateRemind();
    }

    public EditText getEdtTitle() {
        return edtTitle;
    }

    public String getTitle() {
        // This returns null only when the view or its text is null. An empty field gives "".
        return edtTitle != null && edtTitle.getText() != null ? edtTitle.getText().toString() : null;
    }

    public void setTitle(String title) {
        edtTitle.setText(title);
    }

    private final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus is reported. Losing focus is ignored.
            if (hasFocus && mListener != null) {
                mListener.onUnitFocused(false);
            }
        }
    };

    private final View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (keyCode) {
                // Returning true consumes Enter, so it never reaches the field. The action is not
                // checked, so the callback gets every Enter key event.
                case KeyEvent.KEYCODE_ENTER:
                    if (mListener != null) {
                        mListener.onNextFocus();
                    }
                    return true;
                default:
                    break;
            }
            return false;
        }
    };

    private TextWatcher textWatcher = new TextWatcherAdapter() {

        // This holds the text as it was just before the current change.
        private String title;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            title = StringUtils.toText(s);
            super.beforeTextChanged(s, start, count, after);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!StringUtils.isEmpty(s)) {
                needShowRemind = true;
            }
            if (needShowRemind) {
                // Once the title has had text, the field is selected whenever it is empty and
                // unselected otherwise.
                edtTitle.setSelected(StringUtils.isEmpty(s));
            }
            // A change that leaves the text equal to the snapshot skips the remind update and the
            // send-state refresh.
            if (!StringUtils.isEqual(title, StringUtils.toText(s), true)) {
                title = StringUtils.toText(s);
                updateRemind();
                if (mListener != null) {
                    mListener.refreshSendState(true);
                }
            }
        }
    };

    private void updateRemind() {
        // For example, with a maximum of 30 and 12 characters, lastLength is 18 and the
        // count-based remind shows 18. With 0 or 1 characters, the fixed remind shows 2 and 30
        // whatever the callback's maximum is.
        int currentLength = StringUtils.length(edtTitle.getText());
        int maxLength = mListener.getTitleMaxLenght();
        int lastLength = maxLength - currentLength;
        if (currentLength > 1) {
            tvRemind.setText(getContext().getResources().getString(R.string.msg_publish_title_enable_count_remind, lastLength));
            // The spoken text ends with a semicolon, unlike the visible text.
            tvRemind.setContentDescription(getContext().getResources().getString(R.string.msg_publish_title_enable_count_remind, lastLength) + ";");
        } else {
            tvRemind.setText(HwFansApplication.getInstance().getString(R.string.msg_publish_title_remind, 2, 30));
            tvRemind.setContentDescription(HwFansApplication.getInstance().getString(R.string.msg_publish_title_remind, 2, 30));
        }
    }
}
