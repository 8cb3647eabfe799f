/*
 * Binds lecturer rows in a list: avatar, name, VIP badge, formatted work and like counts, and a
 * follow button labelled from the item's follow flag. Taps on the avatar or the name send an
 * analytics event and open that user's profile page. The follow button sends a follow or unfollow
 * request, shows a toast for the outcome, and reports a confirmed change through followListener
 * with the user id and the new state. ForwardingFollowListener lets a caller give the adapter one
 * fixed listener while the real target is swapped or cleared.
 */
package com.dorbebex.club.module.snapshot.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.forum.ConstanceResultCode;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.module.mine.adapter.MineBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsReporter;
import unnamed.BaseDialog;
import unnamed.DialogUtils;
import unnamed.FocusUserSettingDialog;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.ImageLoadUtils;
import unnamed.JsonCallback;
import unnamed.NetUtil;
import unnamed.Nullable;
import unnamed.PushTokenManager;
import unnamed.SnapShotCollegeBean;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * 摄影频道 镜头乡导
 */
public class SnapShotCameraUserAdapter extends MineBaseAdapter<SnapShotCollegeBean.Lecturer>  {

    /**
     * Context for the follow settings dialog shown after a follow.
     */
    public Activity activity;

    public AlertDialog dialog;

    public Bundle extras = new Bundle();


    public SnapShotCameraUserAdapter(@Nullable List<SnapShotCollegeBean.Lecturer> data, Activity activity) {
        super(R.layout.item_camera_user, data);
        this.activity = activity;
    }


    @Override
    public void convert(final  BaseViewHolder holder, final SnapShotCollegeBean.Lecturer item) {
        holder.setVisible(R.id.user_vip_icon, item.isVip());
        holder.setText(R.id.user_name_text, item.getName());
        holder.setText(R.id.post_num, UserSession.formatCountString(String.valueOf(item.getWorkCount())));

        holder.setText(R.id.zan_num, UserSession.formatCountString(String.valueOf(item.getLikeCount())));

        ImageLoadUtils.loadAvatar(getUIContextTag(), item.getAvatarUrl(), (ImageView) holder.getView(R.id.user_header_img));
        // The label is chosen from the item at bind time; this adapter never changes the item's
        // follow flag, so the label changes only when the row is bound again with updated data.
        holder.setTextRes(R.id.user_follow_btn, item.isFollowed() ? R.string.follows_xueyuan : R.string.follow_xueyuan);

        holder.getView(R.id.user_follow_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The follow state is read when the button is pressed, not when the row was bound,
                // so it uses whatever the item holds at that moment.
                onFollowButtonClick(holder, item, item.isFollowed());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        holder.getView(R.id.user_header_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                Map<String, Object> map = new HashMap<>();
                map.put("\u7528\u6237id", item.getUid());
                // The avatar event carries only the user id, while the name tap below also adds
                // the name.
                AnalyticsReporter.reportPhoto("PhotoSchHomeClick", map);

                HisCenterActivity.openMedalPage(mContext, Integer.valueOf(item.getUid()));

                NBSActionInstrumentation.onClickEventExit();
            }
        });

        holder.getView(R.id.user_name_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                Map<String, Object> map = new HashMap<>();
                map.put("\u7528\u6237id", item.getUid());
                map.put("\u7528\u6237name",item.getName());
                AnalyticsReporter.reportPhoto("PhotoSchHomeClick", map);

                HisCenterActivity.openMedalPage(mContext, Integer.valueOf(item.getUid()));

                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //无障碍播报
        holder.getView(R.id.ll_camera_user).setContentDescription(item.getName()+";\u4f5c\u54c1"+item.getWorkCount()+";"+UserSession.formatCountString(String.valueOf(item.getLikeCount()))+"\u70b9\u8d5e");
    }

    /**
     * True means the user is followed now, so a press unfollows. Otherwise the press follows, and
     * when push is off it also opens the follow settings dialog right after sending the request,
     * without waiting for the reply.
     */
    public final void onFollowButtonClick(BaseViewHolder holder, SnapShotCollegeBean.Lecturer item, boolean isFocus) {
        if (isFocus) {
            unfollowUser(Integer.valueOf(item.getUid()));
        } else {
            followUser(Integer.valueOf(item.getUid()));
            if (PushTokenManager.isPushOn())
                return;

            BaseDialog dialog = FocusUserSettingDialog.createWithoutCallback(activity, "follow_setting");
            DialogUtils.show(dialog);
        }
    }

    /**
     * Without a connection it only shows a no-network toast and sends nothing.
     */
    public void followUser(final int uid) {
        if (!NetUtil.isConnected()) {
            ToastUtils.showToastRes(R.string.net_no_available);
            return;
        }

        ForumRequests.addFollow(getUIContextTag(), uid, new JsonCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                try {
                    JSONObject jObject = new JSONObject(response.getBody());
                    // A missing "result" becomes -1 and lands in the generic branch. 0 means
                    // success, RESULT_CODE_FOLLOW_SELF_ERROR means the user followed themselves,
                    // and RESULT_CODE_FOLLOWED means they were already following.
                    int resultCode = jObject.optInt("result", -1);
                    // The server message is used only in the fallback branch, and only when it is
                    // non-empty.
                    String message = MineBaseAdapter.parseResultMsg(response.getBody());
                    if (resultCode == 0) {
                        ToastUtils.showToast(mContext.getString(R.string.focus_on_success));
                        // Only a zero result notifies the listener; the self-follow and
                        // already-followed codes show a toast but report no change to the caller.
                        followListener.onFollowChanged(uid, true);
                    } else if (resultCode == ConstanceResultCode.RESULT_CODE_FOLLOW_SELF_ERROR) {
                        ToastUtils.showToast(mContext.getString(R.string.focus_on_yourself));
                    } else if (resultCode == ConstanceResultCode.RESULT_CODE_FOLLOWED) {
                        ToastUtils.showToast(mContext.getString(R.string.focus_on_already));
                    } else {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showToast(message);
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.msg_follow_add_fail));
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged; the user sees no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Uses the same connectivity check as followUser.
     */
    public void unfollowUser(final int uid) {
        if (!NetUtil.isConnected()) {
            ToastUtils.showToastRes(R.string.net_no_available);
            return;
        }

        ForumRequests.deleteFollow(getUIContextTag(), uid, new JsonCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // Any successful response counts as unfollowed: the body is not inspected, and the
                // listener is told the user is no longer followed.
                ToastUtils.showToast(mContext.getString(R.string.focus_on_cancel));
                followListener.onFollowChanged(uid, false);
            }
        });
    }

    /**
     * Receives the uid and the new follow state after a follow or unfollow that the adapter treats
     * as done.
     */
    public interface FollowListener {
        /**
         * Follow status of user has been changed.
         * 取消关注或者关注时候回调
         *
         * @param uid      uid
         * @param isFollow isFolow
         */
        void onFollowChanged(int uid, boolean isFollow);
    }

    public void setFollowListener(FollowListener followListener) {
        this.followListener = followListener;
    }

    /**
     * Set through setFollowListener; both request callbacks call it with no null check, so it must
     * be set before any follow or unfollow completes.
     */
    public FollowListener followListener;

    /**
     * Forwards events to a replaceable target and drops them while none is set, so the adapter can
     * keep one listener instance while its target changes.
     */
    public static class ForwardingFollowListener implements FollowListener {

        public SnapShotCameraUserAdapter.FollowListener listener;

        @Override
        public void onFollowChanged(int uid, boolean isFollow) {
            if (listener != null) {
                listener.onFollowChanged(uid, isFollow);
            }
        }

        /**
         * 清除监听。
         */
        public void clearListener() {
            // After clearing, onFollowChanged does nothing until a new target is set.
            setListener(null);
        }

        /**
         * Returns this, so it can be chained, as in new
         * ForwardingFollowListener().setListener(target).
         */
        public ForwardingFollowListener setListener(SnapShotCameraUserAdapter.FollowListener listener) {
            this.listener = listener;
            return this;
        }
    }

}
