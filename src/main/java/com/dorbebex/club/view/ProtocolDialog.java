/*
 * Shows an agreement dialog containing a message with two touchable link texts, a do-not-remind
 * checkbox and a push-permission checkbox preset from PushAgent. Confirming stores already_signed
 * = "1" in the protocol_sign preferences and passes both checkbox states to
 * DialogListener.onConfirm. Cancelling or pressing back calls onRefused. show() builds everything
 * under the ProtocolSignatureManager.class lock and replaces any dialog this instance still shows.
 * dismiss(), also called from onLifeStateChanged, closes the current dialog if it is showing.
 */
package com.dorbebex.club.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorbebex.android.hms.agent.PushAgent;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.module.mine.spans.LinkTouchMovementMethod;
import com.dorbebex.club.module.mine.spans.TouchableSpan;
import com.dorbebex.club.utils.LogUtil;

import java.lang.reflect.Field;

public class ProtocolDialog implements LifeStateChangeListenerController.LifeStateChangedListener{

    private Dialog mDialog;

    @SuppressLint("InflateParams")
    public void show(final Context context, final DialogListener listener) {
        synchronized (ProtocolSignatureManager.class) {
            if (null == context) {
                return;
            }
            // An earlier dialog from this instance that is still showing is closed before mDialog
            // is replaced.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            final CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(context);
            int agreement = context.getResources().getIdentifier("fans_user_agreement", "layout",
                    "com.dorbebex.club");
            View root = LayoutInflater.from(context).inflate(agreement, null);
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            final CheckBox cbNotReminder = root.findViewById(context.getResources().getIdentifier(
                    "fans_no_reminder", "id", "com.dorbebex.club"));
            final CheckBox cbPushPermit = root.findViewById(context.getResources().getIdentifier(
                    "cb_push_permit", "id", "com.dorbebex.club"));
            // The push checkbox starts from the state PushAgent reports, so confirming without
            // touching it passes that same state back.
            cbPushPermit.setChecked(PushAgent.getPushOpenOrClose());
            TextView textView = root.findViewById(context.getResources().getIdentifier("guide_privacy_tv_start5",
                    "id", "com.dorbebex.club"));
            textView.setHighlightColor(Color.TRANSPARENT);

            int content = context.getResources().getIdentifier("guide_privacy_tip_start5", "string",
                    "com.dorbebex.club");
            String resource = context.getResources().getString(content);
            // The raw format string is shown first and is replaced by the spanned text from one of
            // the two paths below.
            textView.setText(resource);
            int huawei = context.getResources().getIdentifier("guide_privacy_huafen_agreement", "string",
                    "com.dorbebex.club");
            int huaweiArticle = context.getResources().getIdentifier("guide_privacy_end_huawei_article", "string",
                    "com.dorbebex.club");
            String sHuawei = replaceSpace(context, huawei);
            String sHuaweiArticle = replaceSpace(context, huaweiArticle);

            ProtocolClick click = new ProtocolClick(context);

            TouchableSpan userSpan = new TouchableSpan(context, click.userAgreement);
            TouchableSpan privacySpan = new TouchableSpan(context, click.privacyPolicy);
            try {
                // The two link texts fill the message's format placeholders and are then searched
                // for to place the spans. An index of -1 clamps the start to 0, while the end
                // stays -1 plus the text length.
                resource = String.format(resource, sHuawei, sHuaweiArticle);
                SpannableStringBuilder spb = new SpannableStringBuilder(resource);
                int[] clickstart = {resource.indexOf(sHuawei), resource.indexOf(sHuaweiArticle)};
                int t = 0;
                if (clickstart[0] > 0) {
                    t = clickstart[0];
                }
                int c = 0;
                if (clickstart[1] > 0) {
                    c = clickstart[1];
                }
                // Example: the message "Agree to Terms and Rules" with "Terms" at 9 and "Rules" at
                // 19 gives spans [9, 14) and [19, 24). An invalid range makes setSpan throw
                // IndexOutOfBoundsException, and the alternative strings below are tried instead.
                spb.setSpan(userSpan, t, clickstart[0] + sHuawei.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spb.setSpan(privacySpan, c, clickstart[1] + sHuaweiArticle.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(spb);
                textView.setMovementMethod(new LinkTouchMovementMethod());
            } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                // Fallback: a second message and two alternative link strings are formatted the
                // same way.
                String appName = context.getString(context.getResources().getIdentifier("guide_privacy_tip_start6",
                        "string", "com.dorbebex.club"));
                int clickAgreement = context.getResources().getIdentifier("guide_privacy_huafen_agreement1",
                        "string", "com.dorbebex.club");
                int clickArticle = context.getResources().getIdentifier("guide_privacy_end_huawei_article1",
                        "string", "com.dorbebex.club");
                String agreementHuawei = replaceSpace(context, clickAgreement);
                String HuaweiArticle = replaceSpace(context, clickArticle);
                appName = String.format(appName, agreementHuawei, HuaweiArticle);
                SpannableStringBuilder spb = new SpannableStringBuilder(appName);
                // The formatted text keeps the full strings, but only the part after the first
                // "]_" is searched and spanned. For example, "[1]_Terms" puts a span over "Terms"
                // only.
                if (agreementHuawei.contains("]_")) {
                    agreementHuawei = agreementHuawei.split("]_")[1];
                }
                if (HuaweiArticle.contains("]_")) {
                    HuaweiArticle = HuaweiArticle.split("]_")[1];
                }
                int[] clickstart = {appName.indexOf(agreementHuawei), appName.indexOf(HuaweiArticle)};
                int t = 0;
                if (clickstart[0] > 0) {
                    t = clickstart[0];
                }
                int c = 0;
                if (clickstart[1] > 0) {
                    c = clickstart[1];
                }
                spb.setSpan(userSpan, t, clickstart[0] + agreementHuawei.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spb.setSpan(privacySpan, c, clickstart[1] + HuaweiArticle.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                textView.setText(spb);
                textView.setMovementMethod(new LinkTouchMovementMethod());
            }
            builder.setView(root);
            int startId = context.getResources().getIdentifier("start", "string",
                    "com.dorbebex.club");
            builder.setPositiveButton(startId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LogUtil.e(" showGuideDialog onClick ");
                    // Sets the private mShowing field, declared on the direct superclass of the
                    // runtime dialog class, to true by reflection. If the field is absent or
                    // inaccessible, the error is only printed and the click continues.
                    try {
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.i("ProtocolSign\t保存签署信息");
                    // Records the signature in private preferences. apply() updates the in-memory
                    // value at once and writes to disk in the background.
                    SharedPreferences share = context.getSharedPreferences("protocol_sign", Context.MODE_PRIVATE);
                    share.edit().putString("already_signed", "1").apply();
                    if (null != listener) {
                        // Passes the do-not-remind and push checkbox states as they are at the
                        // moment of the click.
                        listener.onConfirm(cbNotReminder.isChecked(), cbPushPermit.isChecked());
                    }
                }
            });

            int cancelId = context.getResources().getIdentifier("cancel", "string",
                    "com.dorbebex.club");
            builder.setNegativeButton(cancelId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Same reflective mShowing write as the start button, followed by the refusal;
                    // no preference is written on cancel.
                    try {
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (null != listener) {
                        listener.onRefused();
                    }
                }
            });
            int title = context.getResources().getIdentifier("guide_privacy_end_service_policy2", "string",
                    "com.dorbebex.club");
            builder.setTitle(title);
            mDialog = builder.create();
            // Outside taps leave the dialog open; it closes through the buttons, the back key or
            // dismiss().
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Dismisses and reports a refusal only while the dialog is showing, so the
                        // second event of the same back press, seen after dismissal, does not call
                        // onRefused again. Returning false leaves the event unconsumed.
                        if (mDialog != null && mDialog.isShowing()) {
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onRefused();
                            }
                        }
                    }
                    return false;
                }
            });
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    /**
     * Does nothing before show() has created a dialog, or once that dialog is no longer showing.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Reads the string resource that show() inserts into the message and then searches for.
     */
    private String replaceSpace(Context context, int source) {
        String res = context.getResources().getString(source);
        if (res.contains("\"")) {
            res.replaceAll(res, "");
        }
        return res;
    }
    @Override
    public void onLifeStateChanged() {
        dismiss();
    }
    public interface DialogListener {

        /**
         * 点击接受
         * @param notReminder 是否不再提醒
         * @param pushPermit 是否接受推送
         */
        void onConfirm(boolean notReminder, boolean pushPermit);

        /**
         * 拒绝
         */
        void onRefused();
    }
}
