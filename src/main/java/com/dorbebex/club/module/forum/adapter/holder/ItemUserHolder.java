/*
 * Shows one user in a selectable list: avatar, nickname with an optional highlighted match, a
 * badge and a checkbox. bind stores the user and listener and draws their state. A row tap flips
 * the user's selection on both the model and the checkbox, then notifies the listener. An avatar
 * tap goes to the listener's avatar callback. The checkbox is for display only, so selection
 * changes always go through the row click and model and view stay in step.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.UserInfo;

import unnamed.ClickHandler;
import unnamed.ImageLoadUtils;
import unnamed.NonNull;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.UserItemListener;
import unnamed.ViewTextUtils;

public class ItemUserHolder extends AbstractBaseViewHolder {

    public final View rootView;
    public final TextView nickNameView;
    public final ImageView headImageView;
    public final ImageView vipView;
    public final CheckBox checkBox;

    public UserInfo user;
    public UserItemListener listener;

    public ItemUserHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_followed_user);
        rootView = itemView;
        nickNameView = rootView.findViewById(R.id.tv_nick_name);
        headImageView = itemView.findViewById(R.id.iv_head_image);
        vipView = itemView.findViewById(R.id.vip);
        checkBox = itemView.findViewById(R.id.cb_checkbox);

        // A non-clickable checkbox does not consume the touch, so a tap on it reaches the row
        // rather than toggling the box alone.
        checkBox.setClickable(false);

        rootView.setOnClickListener(clickListener);
        headImageView.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = new ClickHandler.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {

            if (v == rootView) {

                // Users marked not changeable ignore row taps entirely, and the listener is not
                // told.
                if (!user.isChangeable()) {
                    return;
                }

                boolean isChecked = user.isSelected();
                // The model changes first, then the checkbox, then the listener, so the listener
                // already sees the new selection.
                user.setSelected(!isChecked);
                checkBox.setChecked(!isChecked);
                if (listener != null) {
                    listener.onSelectChanged(user);
                }
            } else if (v == headImageView) {
                if (listener != null) {
                    listener.onAvatarClick(user);
                }
            }
        }
    };

    public void bind(UserInfo item, UserItemListener listener, String matchText) {
        this.user = item;
        this.listener = listener;
        String nickName = item.getUsername();
        // With no search term or no nickname, the whole name uses the normal color. Otherwise the
        // name turns grey and only the matched part is tinted back to the normal color.
        if (StringUtils.isEmpty(matchText) || StringUtils.isEmpty(nickName)) {
            nickNameView.setTextColor(ResourceUtils.getColor(R.color.tc_dn_1a_8d));
            nickNameView.setText(nickName);
        } else {
            nickNameView.setTextColor(ResourceUtils.getColor(R.color.textcolor_8d));
            SpannableString spannableString = new SpannableString(nickName);
            // Only the first, case-sensitive occurrence is highlighted; for example, name "abcab"
            // with term "ab" gives a span from 0 to 2.
            int firstIndex = nickName.indexOf(matchText);
            int endIndex = firstIndex + StringUtils.length(matchText);
            // A term that is not in the name gives -1, so no span is added and the whole name
            // stays grey.
            if (firstIndex >= 0) {
                spannableString.setSpan(
                        new ForegroundColorSpan(ResourceUtils.getColor(R.color.tc_dn_1a_8d)),
                        firstIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            nickNameView.setText(spannableString);
        }

        // The badge shows when ViewTextUtils reports the VGroup value as nonzero.
        int vipVisibility = ViewTextUtils.isNonZero(item.getIsVGroup()) ? View.VISIBLE : View.GONE;
        vipView.setVisibility(vipVisibility);
        ImageLoadUtils.loadAvatar(getUIContextTag(), item.getAvatar(), headImageView, true);
        checkBox.setChecked(item.isSelected());
        checkBox.setEnabled(item.isChangeable());
        // A row is fully opaque when its user is selected or the listener still allows adding;
        // otherwise it fades to 30 percent.
        rootView.setAlpha(item.isSelected() || listener.isAddable() ? 1f : 0.3f);
    }
}
