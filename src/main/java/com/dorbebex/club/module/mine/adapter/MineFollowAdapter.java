/*
 * Binds rows of followed forums, threads or users. tabType picks the row variant, and in the fans
 * tab the bean's isfollow or mutual value picks which follow button shows. A selection checkbox
 * appears only while checkHidden is false, which the owner switches through setCheckHidden. Button
 * clicks send no requests here; they pass the user id and current adapter position to the
 * OnFollowClickListener.
 */
package com.dorbebex.club.module.mine.adapter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.bean.MineFollowBean;

import java.util.List;

import unnamed.AppPrefs;
import unnamed.DialogUtils;
import unnamed.FocusUserSettingDialog;
import unnamed.ImageLoadUtils;
import unnamed.Nullable;
import unnamed.OnFollowClickListener;
import unnamed.PushTokenManager;
import unnamed.UserSession;

public class MineFollowAdapter extends MineBaseAdapter<MineFollowBean> {
    public OnFollowClickListener listener = null;
    /**
     * True hides every checkbox and shows the forum arrow. When false, founder rows get an
     * INVISIBLE box that keeps its space, and all other rows get a VISIBLE one.
     */
    public boolean checkHidden = true;
    public Bundle extras = new Bundle();
    public AlertDialog dialog;
    /**
     * Taken from the constructor's followMode argument. True makes the fans tab read isfollow, and
     * false makes it read mutual.
     */
    public boolean fansMode = false;

    public void setCheckHidden(boolean mCheckHidden) {
        this.checkHidden = mCheckHidden;
    }

    public MineFollowAdapter(@Nullable List<MineFollowBean> data, String tabType, OnFollowClickListener listener, boolean followMode) {
        super(R.layout.fans_mine_item_follow, data);
        // A null tabType keeps the empty default, which matches no case in convert; only the
        // checkbox, divider and stored-uid steps then run.
        if (tabType != null) {
            this.tabType = tabType;
        }
        this.listener = listener;
        this.fansMode = followMode;
    }

    @Override
    public void convert(BaseViewHolder helper, MineFollowBean item) {

        CheckBox checkBox = (CheckBox) helper.getView(R.id.follow_check_box);
        checkBox.setVisibility(checkHidden ? View.GONE : (item.getIsfounder() == 1 ? View.INVISIBLE : View.VISIBLE));
        // Runs on every bind, so a recycled CheckBox takes this bean's isCheck value instead of
        // keeping another row's state.
        checkBox.setChecked(item.isCheck());

        // Same divider rule as MineFansAdapter: false only for the last position.
        helper.setGone(R.id.line, getItemCount() - 1 != helper.getAdapterPosition());

        switch (tabType) {
            case "forum":
                hideViews(
                        helper.getView(R.id.head_layout),
                        helper.getView(R.id.focus_on_group),
                        helper.getView(R.id.focus_on_group_yes),
                        helper.getView(R.id.follow_title_iv),
                        helper.getView(R.id.user_group_name)
                );
                // In selection mode the arrow is removed to make room for the checkbox.
                helper.getView(R.id.follow_arrow).setVisibility(checkHidden ? View.VISIBLE : View.GONE);
                helper.setText(R.id.follow_title_iv_2, item.getTitle());
                break;
            case "thread":
                // Differs from the forum case only in also hiding the arrow; both show the title
                // in follow_title_iv_2.
                hideViews(
                        helper.getView(R.id.head_layout),
                        helper.getView(R.id.follow_arrow),
                        helper.getView(R.id.focus_on_group),
                        helper.getView(R.id.focus_on_group_yes),
                        helper.getView(R.id.follow_title_iv),
                        helper.getView(R.id.user_group_name)
                );
                helper.setText(R.id.follow_title_iv_2, item.getTitle());
                break;
            case "fans":
                hideViews(
                        helper.getView(R.id.follow_arrow),
                        helper.getView(R.id.follow_title_iv_2)
                );
                showViews(
                        helper.getView(R.id.follow_title_iv),
                        helper.getView(R.id.user_group_name)
                );

                // isfollow 0 shows the follow button, while 1 and 2 show the followed button
                // labelled paid_attention_to_yonghu or mutual_attention_yonghu. The own row hides
                // both buttons. INVISIBLE keeps the hidden button's space, so the row doesn't
                // shift.
                if (fansMode) {
                    switch (item.getIsfollow()) {
                        case 0:
                            if (item.getmUserId() == UserSession.getUid()) {
                                hideViews(
                                        helper.getView(R.id.focus_on_group_yes),
                                        helper.getView(R.id.focus_on_group)
                                );
                            } else {
                                helper.getView(R.id.focus_on_group_yes).setVisibility(View.INVISIBLE);
                                showViews(helper.getView(R.id.focus_on_group));
                            }
                            break;
                        case 1:
                            if (item.getmUserId() == UserSession.getUid()) {
                                hideViews(
                                        helper.getView(R.id.focus_on_group_yes),
                                        helper.getView(R.id.focus_on_group)
                                );
                            } else {
                                showViews(helper.getView(R.id.focus_on_group_yes));
                                hideViews(helper.getView(R.id.focus_on_group));
                                helper.setText(R.id.focus_on_false, R.string.paid_attention_to_yonghu);
                            }
                            break;
                        case 2:
                            if (item.getmUserId() == UserSession.getUid()) {
                                hideViews(
                                        helper.getView(R.id.focus_on_group_yes),
                                        helper.getView(R.id.focus_on_group)
                                );
                            } else {
                                showViews(helper.getView(R.id.focus_on_group_yes));
                                hideViews(helper.getView(R.id.focus_on_group));
                                helper.setText(R.id.focus_on_false, R.string.mutual_attention_yonghu);
                            }
                            break;
                        default:
                    }
                } else {
                    // mutual 0 and 1 both show the followed button with different labels, and 2
                    // shows the follow button. These mappings differ from how MineFansAdapter
                    // reads mutual.
                    switch (item.getMutual()) {
                        case 0:
                            showViews(helper.getView(R.id.focus_on_group_yes));
                            hideViews(helper.getView(R.id.focus_on_group));
                            helper.setText(R.id.focus_on_false, R.string.paid_attention_to_yonghu);
                            break;
                        case 1:
                            showViews(helper.getView(R.id.focus_on_group_yes));
                            hideViews(helper.getView(R.id.focus_on_group));
                            helper.setText(R.id.focus_on_false, R.string.mutual_attention_yonghu);
                            break;
                        case 2:
                            helper.getView(R.id.focus_on_group_yes).setVisibility(View.INVISIBLE);
                            showViews(helper.getView(R.id.focus_on_group));
                            break;
                        default:
                    }
                }

                // The position is read at click time, so it reflects moves made since the bind.
                // The followed button reports onPrimaryClick, and the follow button reports
                // onSecondaryClick.
                helper.getView(R.id.focus_on_group_yes).setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onPrimaryClick(item.getmUserId(), helper.getAdapterPosition());
                    }
                });
                helper.getView(R.id.focus_on_group).setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onSecondaryClick(item.getmUserId(), helper.getAdapterPosition());
                        // Shown only when a listener exists and push is off.
                        if (!PushTokenManager.isPushOn()) {
                            DialogUtils.show(FocusUserSettingDialog.createWithoutCallback(mContext, "follow_setting"));
                        }
                    }
                });
                ImageLoadUtils.loadAvatarImage(getUIContextTag(), item.getFaceUrl(), (ImageView) helper.getView(R.id.follow_face_iv));
                helper.setText(R.id.follow_title_iv, item.getFollwoname());
                helper.setText(R.id.user_group_name, item.getFollow_groupname());
                helper.getView(R.id.is_vip).setVisibility(item.isVGroup() ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
        // Runs for every tab after the switch. A row matching the stored fans uid hides both
        // follow buttons, whatever its status.
        if (AppPrefs.getInstance().getFansUid() == item.getmUserId()) {
            hideViews(helper.getView(R.id.focus_on_group_yes));
            hideViews(helper.getView(R.id.focus_on_group));
        }
    }
}
