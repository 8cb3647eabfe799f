/*
 * Checks asynchronously whether the signed-in account has passed real-name verification and, when
 * it has not, shows a dialog that cannot be cancelled and leads to the account SDK's verification
 * screen. isRealName optionally disables a view, calls preGetRealName and then sends the request.
 * On success or error it restores the view and calls completeGetRealName before it delivers
 * Realname(verified, success, accounturl). RealNameCallBack turns that result into one of three
 * paths: its abstract work when the account is verified, the dialog when it is not, or an error
 * toast when the request failed.
 */
package com.dorbebex.club.utils.realname;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.bean.forum.RealNameInfo;
import com.dorbebex.club.callback.JsonCallbackHf;
import com.dorbebex.club.module.mine.utils.FansCloudAccountUtils;
import com.dorbebex.club.request.httpmodel.Response;
import com.dorbebex.club.utils.DataUtils;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.RequestAgent;
import com.dorbebex.club.utils.ToastUtils;
import com.dorbebex.club.view.CustomAlertDialogBuilder;
import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.IntentResultHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameUtils {

    /**
     * 实名状态回调接口
     */
    public interface IsRealname {
        void preGetRealName();

        /**
         * Reports the outcome. ISRelname is true only when the request succeeded and the account
         * flag was 1. On a transport error, success and ISRelname are both false and reason is
         * null. With a non-zero result code, reason still carries accounturl.
         */
        void Realname(boolean ISRelname, boolean success, String reason);

        void completeGetRealName();
    }

    /**
     * Base callback that routes Realname results. Subclasses supply only doHasRealNameWork. One of
     * the two constructors must be given a host so the dialog has an activity to attach to.
     */
    public abstract static class RealNameCallBack implements IsRealname {
        /**
         * Passed to DialogRealName as needFinish, so a subclass that sets it true makes the close
         * button finish the host activity.
         */
        protected boolean needFinish = false;
        protected Activity activity;
        protected BaseFragment fragment;

        public RealNameCallBack(Activity activity) {
            this.activity = activity;
        }

        public RealNameCallBack(BaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void preGetRealName() {
        }

        @Override
        public void Realname(boolean ISRelname, boolean success, String reason) {
            // A failed request never reaches the verified check, so ISRelname is read only when
            // success is true.
            if (success) {
                if (ISRelname) {
                    doHasRealNameWork();
                } else {
                    // The hook runs before the dialog is built, so subclasses can act before the
                    // dialog is shown.
                    prepareToShowReal();
                    doNeedRealNameWork(reason);
                }
            } else {
                doFailResultWork();
            }
        }

        // 准备显示实名认证弹出框
        protected void prepareToShowReal() {
        }

        private void doNeedRealNameWork(String reason) {
            // A fragment's activity is looked up when the result arrives and then cached in the
            // field. If neither host yields an activity, no dialog is shown.
            if (activity == null) {
                activity = fragment != null ? fragment.getActivity() : null;
            }
            if (activity == null) {
                return;
            }
            DialogRealName(activity, reason, needFinish);
        }

        // 获取实名信息失败处理
        private void doFailResultWork() {
            // The message is loaded through the application context, so it needs no host activity.
            ToastUtils.show(HwFansApplication.getContext().getString(R.string.load_photolist_error));
        }

        @Override
        public void completeGetRealName() {
        }

        protected abstract void doHasRealNameWork();
    }

    /**
     * 异步判断是否实名认证
     */
    public static void isRealName(IsRealname callback) {
        isRealName(null, callback, null);
    }

    /**
     * 异步判断是否实名认证
     */
    public static void isRealName(IsRealname callback, View target) {
        isRealName(null, callback, target);
    }

    /**
     * 异步判断是否实名认证
     *
     * @param tag      请求标识
     * @param callback 通知回调
     * @param target   可选，为null时，不对其enable进行控制，否则，执行过程中，将被设置为false,执行结束后将恢复为原始状态
     */
    public static void isRealName(Object tag, IsRealname callback, View target) {
        // Saves the view's enabled state before disabling it, so updateTarge can put it back. A
        // null target records false and is never touched.
        final boolean finalEnable = target != null && target.isEnabled();
        if (target != null) {
            target.setEnabled(false);
        }
        if (callback != null) {
            callback.preGetRealName();
        }
        RequestAgent.requestRealName(tag, new JsonCallbackHf<RealNameInfo>() {
            @Override
            public void onSuccess(Response<RealNameInfo> response) {

                // Restoring the view and calling completeGetRealName happen before the result is
                // delivered, in both the success and error paths.
                updateTarge();
                RealNameInfo body = response.body();
                int result = body.getResult();
                boolean success = result == 0;
                String accounturl = body.getAccounturl();
                int account = body.getAccount();
                // Verified needs result 0 and account 1. For example, result 0 with account 0
                // gives success=true and ISRelname=false, which sends RealNameCallBack to the
                // dialog.
                boolean hasRealNameInfo = success && account == 1;

                if (callback != null) {
                    callback.Realname(hasRealNameInfo, success, accounturl);
                }
            }

            @Override
            public void onError(Response<RealNameInfo> response) {
                super.onError(response);
                updateTarge();
                if (callback != null) {
                    // RealNameCallBack turns this into the error toast instead of the dialog.
                    callback.Realname(false, false, null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            private void updateTarge() {
                if (target != null) {
                    target.setEnabled(finalEnable);
                }
                if (callback != null) {
                    callback.completeGetRealName();
                }
            }
        });
    }

    //弹出实名制弹出框(needFinish:点击关闭后是否finish activity,默认不finish)
    public static void DialogRealName(final Context context, String reason) {
        // Closing the dialog shown by this overload never finishes the activity.
        DialogRealName(context, reason, false);
    }

    //弹出实名制弹出框(needFinish:点击关闭后是否finish activity,默认不finish)
    public static void DialogRealName(final Context context, String reason, final boolean needFinish) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.CUPCAKE) {
            return;
        }

        // The dialog is skipped only when context is an Activity that is already finishing.
        if (context == null || !(context instanceof Activity) || !((Activity) context).isFinishing()) {
            AlertDialog.Builder dialog;
            dialog = new CustomAlertDialogBuilder(context);
            // Because it cannot be cancelled, back presses and outside touches leave it open, and
            // only the two buttons close it.
            dialog.setTitle(context.getResources().getString(R.string.shiming_dialog_title)).setCancelable(false)
                .setMessage(context.getResources().getString(R.string.shiming_dialog_message))
                .setNegativeButton(context.getResources().getString(R.string.shiming_dialog_close_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With needFinish set, context is cast to Activity, so callers that pass
                        // true must pass an Activity.
                        if (needFinish) {
                            ((Activity) context).finish();
                        }
                    }
                }).setPositiveButton(context.getResources().getString(R.string.shiming_dialog_go_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Bundle bundle = new Bundle();
                    // The positive button stops here when there is no stored login data or when
                    // that data does not parse as JSON.
                    if (DataUtils.getLoginDataAndUpdate() == null) {
                        return;
                    }
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(DataUtils.getLoginDataAndUpdate().toString());
                    } catch (JSONException e) {

                    }
                    if (jsonObject == null) {
                        return;
                    }
                    String userId = jsonObject.optString("userid");
                    String serviceToken = jsonObject.optString("serviceToken");
                    CloudAccount account = FansCloudAccountUtils.getInstance().getAccount();
                    LogUtil.i(account.toString() + "  -----------------------");
                    // Asks the cloud account SDK for its verification intent and starts it with
                    // context cast to Activity. On error the status is only logged.
                    account.getRealNameVerifyIntent(context, 4, new IntentResultHandler() {
                        @Override
                        public void onFinish(Intent intent) {
                            LogUtil.i("intent :" + intent);
                            ((Activity) context).startActivity(intent);
                        }

                        @Override
                        public void onError(ErrorStatus status) {
                            LogUtil.i("errorStatus  :   " + status);
                        }
                    });
                }
            });

            AlertDialog dia = dialog.create();
            dia.show();
            // The button is fetched after show(), because AlertDialog creates its buttons only
            // then. The close button is then tinted red.
            Button button = dia.getButton(dia.BUTTON_NEGATIVE);
            button.setTextColor(Color.RED);
        }
    }

}
