/*
 * Binds rows of fans or followed users and lets the user follow or unfollow from each row. convert
 * chooses one of two buttons: from the bean's isfollow value when followMode is true, or from its
 * mutual value otherwise. The follow button calls requestFollow directly, while the followed
 * button first opens a confirmation dialog. requestFollow sends a GET to the addfollow or
 * dellfollow URL, writes the new state into the bean and calls notifyDataSetChanged, so the next
 * bind redraws the buttons. deleteDialog keeps the latest dialog so dismissDeleteDialog can close
 * it.
 */
package com.dorbebex.club.module.mine.adapter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.forum.ConstanceResultCode;
import com.dorbebex.club.module.mine.bean.MineFansBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStateUtils;
import unnamed.DialogUtils;
import unnamed.FocusUserSettingDialog;
import unnamed.GetRequestBuilder;
import unnamed.HttpResponse;
import unnamed.ImageLoadUtils;
import unnamed.AppPrefs;
import unnamed.JsonCallback;
import unnamed.LoginNavigator;
import unnamed.Nullable;
import unnamed.NetUtil;
import unnamed.OnFollowClickListener;
import unnamed.PushTokenManager;
import unnamed.RequestFactory;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class MineFansAdapter extends MineBaseAdapter<MineFansBean> {

    public OnFollowClickListener listener = null;

    public AlertDialog fansDialog;

    /**
     * Set only by the first constructor; the listener constructor leaves it false, so those
     * adapters read mutual.
     */
    public boolean followMode;

    public AlertDialog deleteDialog;

    public Bundle extras = new Bundle();

    public MineFansAdapter(@Nullable List<MineFansBean> data, boolean followMode) {
        super(R.layout.fans_mine_item_fans, data);
        this.followMode = followMode;
    }

    public MineFansAdapter(@Nullable List<MineFansBean> data, OnFollowClickListener listener) {
        super(R.layout.fans_mine_item_fans, data);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, MineFansBean item) {
        // Passes false only for the last position (getItemCount() - 1) and true for every other
        // row.
        helper.setGone(R.id.line, getItemCount() - 1 == helper.getAdapterPosition() ? false : true);
        // Filled by the switches below and appended to the accessibility description. It stays
        // empty for the user's own row and for unmatched status values.
        String statusDescription = "";
        if (followMode) {
            // isfollow 0 shows the follow button, while 1 and 2 show the followed button labelled
            // alr_follow or follow_two. The signed-in user's own row hides both buttons.
            switch (item.getIsfollow()) {
                case 0:
                    if (item.getUid() == UserSession.getUid()) {
                        hideViews(
                                helper.getView(R.id.focus_on_group_yes),
                                helper.getView(R.id.focus_on_group)
                        );
                    } else {
                        hideViews(helper.getView(R.id.focus_on_group_yes));
                        showViews(helper.getView(R.id.focus_on_group));
                        statusDescription = "关注";
                    }
                    break;
                case 1:
                    if (item.getUid() == UserSession.getUid()) {
                        hideViews(
                                helper.getView(R.id.focus_on_group_yes),
                                helper.getView(R.id.focus_on_group)
                        );
                    } else {
                        showViews(
                                helper.getView(R.id.focus_on_group_yes));
                        hideViews(
                                helper.getView(R.id.focus_on_group)
                        );
                        helper.setText(R.id.focus_on_false, R.string.alr_follow);
                        statusDescription = "已关注";
                    }
                    break;
                case 2:
                    if (item.getUid() == UserSession.getUid()) {
                        hideViews(
                                helper.getView(R.id.focus_on_group_yes),
                                helper.getView(R.id.focus_on_group)
                        );
                    } else {
                        showViews(helper.getView(R.id.focus_on_group_yes));
                        hideViews(helper.getView(R.id.focus_on_group));
                        helper.setText(R.id.focus_on_false, R.string.follow_two);
                        statusDescription = "已关注";
                    }
                    break;
                default:
            }
        } else {
            // mutual 0 shows the follow button and 1 shows the followed button labelled
            // follow_two; any other value changes neither button.
            switch (item.getMutual()) {
                case 0:
                    hideViews(helper.getView(R.id.focus_on_group_yes));
                    showViews(helper.getView(R.id.focus_on_group));
                    statusDescription = "关注";
                    break;
                case 1:
                    showViews(helper.getView(R.id.focus_on_group_yes));
                    hideViews(helper.getView(R.id.focus_on_group));
                    helper.setText(R.id.focus_on_false, R.string.follow_two);
                    statusDescription = "已关注";
                    break;
                default:
            }
        }

        // Only opens the confirmation dialog; the unfollow request goes out after the user
        // confirms.
        helper.getView(R.id.focus_on_group_yes).setOnClickListener(v -> {
            showDeleteDialog(getDelFollowUrl(item.getUid()), item, 0);
        });
        // Sends at once, and shows the follow-setting dialog when push is off. The dialog appears
        // even when requestFollow returns early for no network or no login.
        helper.getView(R.id.focus_on_group).setOnClickListener(v -> {
            requestFollow(getAddFollowUrl(item.getUid()), item, 1);
            if (!PushTokenManager.isPushOn()) {
                DialogUtils.show(FocusUserSettingDialog.createWithoutCallback(mContext, "follow_setting"));
            }
        });
        // The new-fan mark shows only for status 1 outside followMode.
        helper.getView(R.id.fans_new_iv).setVisibility(item.getStatus() == 1 && !followMode ? View.VISIBLE : View.GONE);
        ImageLoadUtils.loadAvatarImage(getUIContextTag(), item.getAvatar(), (ImageView) helper.getView(R.id.follow_face_iv));
        helper.setText(R.id.follow_title_iv, item.getUsername());
        helper.getView(R.id.is_vip).setVisibility(item.isVGroup() ? View.VISIBLE : View.GONE);
        helper.setText(R.id.group_club_iv, item.getGroupname());
        // Runs after the switches and overrides them: the row whose uid equals the stored fans uid
        // shows neither button.
        if (AppPrefs.getInstance().getFansUid() == item.getUid()) {
            hideViews(helper.getView(R.id.focus_on_group_yes));
            hideViews(helper.getView(R.id.focus_on_group));
        }

        // Example: user A in group G, in followMode with isfollow 1, gives "用户昵称：A用户组：G已关注".
        helper.getView(R.id.content).setContentDescription("用户昵称：" + item.getUsername() + "用户组：" + item.getGroupname() + statusDescription);
    }

    /**
     * 请求关注
     * type: 0，表示删除；1，表示添加
     */
    public final void requestFollow(final String url, final MineFansBean item, final int type) {
        // The checks run in this order: no network shows a toast, no login redirects to login, and
        // a destroyed activity for this UI context returns silently. Each check returns before any
        // request is sent.
        if (!NetUtil.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(R.string.networking_tips);
            return;
        }
        if (!UserSession.isLoggedIn()) {
            LoginNavigator.goToLogin();
            return;
        }
        if (ActivityStateUtils.isActivityDestroyed(getUIContextTag())) {
            return;
        }
        GetRequestBuilder requestBuilder = RequestFactory.get(url);
        requestBuilder.tag(this).execute(new JsonCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // A body that isn't JSON gives errCode -1 and leaves oppositeFollowed false. It
                // then falls to the last branch, which shows an empty resultmsg.
                int errCode = parseResultCode(response.getBody());
                boolean oppositeFollowed = false;
                try {
                    JSONObject body = new JSONObject(response.getBody());
                    oppositeFollowed = body.optBoolean("opposite_isfollow");
                } catch (JSONException ignore) {
                }
                if (errCode == 0) {
                    if (followMode) {
                        // Example: type 1 with opposite_isfollow true stores 2, which convert
                        // labels follow_two. Type 0 stores 0 whatever the flag says.
                        item.setIsfollow(type == 1 && oppositeFollowed ? 2 : type);
                    } else {
                        item.setMutual(type);
                    }
                    // Rebinds every row, so the changed bean is redrawn through convert.
                    notifyDataSetChanged();
                } else if (errCode == ConstanceResultCode.RESULT_CODE_FOLLOWED) {
                    ToastUtils.showToast(R.string.msg_followed_error);
                    if (followMode) {
                        item.setIsfollow(type);
                    } else {
                        item.setMutual(type);
                    }
                    notifyDataSetChanged();
                } else {
                    ToastUtils.showMessage(parseResultMsg(response.getBody()));
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {

            }
        });

    }

    /**
     * Builds a new dialog on every call and overwrites deleteDialog. Before show, the window is
     * placed bottom-left, 10 px from the left and 16 dp from the bottom.
     */
    public final void showDeleteDialog(final String url, final MineFansBean item, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(HwFansApplication.getInstance()).inflate(R.layout.del_fans_dialog, null);
        TextView cancel = (TextView) view.findViewById(R.id.edit_username_cancel);
        TextView sure = (TextView) view.findViewById(R.id.edit_username_next);
        builder.setView(view);
        deleteDialog = builder.create();
        Window alertWindow = deleteDialog.getWindow();
        WindowManager.LayoutParams alertLayoutParams = alertWindow.getAttributes();
        alertLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        alertLayoutParams.x = 10;
        alertLayoutParams.y = UserSession.dpToPx(mContext, 16);
        deleteDialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then sends the request with type 0, the removal value.
                deleteDialog.dismiss();
                requestFollow(url, item, 0);
            }
        });
    }


    /**
     * The suffix starts with "&", so the URL from buildDefaultInterfaceUrl must already carry a
     * query part.
     */
    public final String getDelFollowUrl(int uid) {
        return ServerUrls.buildDefaultInterfaceUrl("dellfollow") + "&uid=" + uid;
    }

    public final String getAddFollowUrl(int uid) {
        return ServerUrls.buildDefaultInterfaceUrl("addfollow") + "&uid=" + uid;
    }

    /**
     * Does nothing when there is no dialog or it isn't showing. The reference is cleared only
     * after an actual dismiss.
     */
    public void dismissDeleteDialog() {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }
}
