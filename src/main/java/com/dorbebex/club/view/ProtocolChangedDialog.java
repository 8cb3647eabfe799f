/*
 * Shows a modal dialog announcing that the user agreement and privacy policy changed, and reports
 * the user's choice through DialogListener. show() inflates a layout and loads strings looked up
 * by name. It turns the agreement and privacy-policy titles inside the message into touchable
 * spans that open WebActivity through ProtocolClick. The start button is wired to onConfirm, and
 * both the cancel button and the back key to onRefused. Each call closes a dialog this instance
 * still shows and replaces mDialog; dismiss() acts on the latest one.
 */
package com.dorbebex.club.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbebex.club.module.mine.spans.LinkTouchMovementMethod;
import com.dorbebex.club.module.mine.spans.TouchableSpan;

public class ProtocolChangedDialog {

    private Dialog mDialog;

    @SuppressLint("InflateParams")
    public void show(final Context context, final DialogListener listener) {
        // Takes the ProtocolSignatureManager.class lock, the same one ProtocolDialog.show takes,
        // so the two show() bodies do not run at the same time.
        synchronized (ProtocolSignatureManager.class) {
            if (context == null) {
                return;
            }
            // One dialog per instance: an earlier one still on screen is closed before mDialog is
            // overwritten.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            final CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(context);
            // Resources are looked up by name in the "com.dorbebex.club" package; a missing name
            // gives id 0 and then fails at inflate or getString.
            int layoutId = context.getResources().getIdentifier(
                    "fans_user_agreement_changed", "layout", "com.dorbebex.club");
            View root = LayoutInflater.from(context).inflate(layoutId, null);
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView textView = root.findViewById(context.getResources().getIdentifier("guide_privacy_tv_start5",
                    "id", "com.dorbebex.club"));
            textView.setHighlightColor(Color.TRANSPARENT);

            int content = context.getResources().getIdentifier("user_agreement_and_privacy_policy_link", "string",
                    "com.dorbebex.club");
            String resource = context.getResources().getString(content);
            // The plain text is set first, so it stays on screen if span placement below throws.
            textView.setText(resource);
            int userAgreement = context.getResources().getIdentifier("user_agreement", "string",
                    "com.dorbebex.club");
            int privacyPolicy = context.getResources().getIdentifier("privacy_policy", "string",
                    "com.dorbebex.club");
            int servicePrivacyPolicy = context.getResources().getIdentifier("service_privacy_policy", "string",
                    "com.dorbebex.club");
            String sUserAgreement = replaceSpace(context, userAgreement);
            String sPrivacyPolicy = replaceSpace(context, privacyPolicy);
            String sServicePrivacyPolicy = replaceSpace(context, servicePrivacyPolicy);
            ProtocolClick click = new ProtocolClick(context);

            TouchableSpan userSpan = new TouchableSpan(context, click.userAgreement);
            TouchableSpan privacySpan = new TouchableSpan(context, click.privacyPolicy);
            TouchableSpan serviceSpan = new TouchableSpan(context, click.servicePrivacyPolicy);

            try {
                SpannableStringBuilder spb = new SpannableStringBuilder(resource);
                // indexOf gives -1 for a title not found in the message. The start is then clamped
                // to 0, but the end is still -1 plus the title length.
                int[] clickstart = {resource.indexOf(sUserAgreement), resource.indexOf(sPrivacyPolicy), 0};
                int t1 = 0;
                int t2 = 0;
                int t3 = 0;
                if (clickstart[0] > 0) {
                    t1 = clickstart[0];
                }
                if (clickstart[1] > 0) {
                    t2 = clickstart[1];
                }
                if (clickstart[2] > 0) {
                    t3 = clickstart[2];
                }

                // Example: with the message "Read Terms now" and the title "Terms", index 5 gives
                // the span [5, 10). A missing 4-character title gives [0, 3). An invalid range
                // makes setSpan throw IndexOutOfBoundsException, which the catch below absorbs,
                // leaving the plain text.
                spb.setSpan(userSpan, t1, clickstart[0] + sUserAgreement.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spb.setSpan(privacySpan, t2, clickstart[1] + sPrivacyPolicy.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(spb);
                // Set only after both spans are placed, so a failed placement leaves the text
                // without this touch handler.
                textView.setMovementMethod(new LinkTouchMovementMethod());
            } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                indexOutOfBoundsException.printStackTrace();
            }

            // CustomAlertDialogBuilder adds horizontal padding around root when its dimen
            // resolves.
            builder.setView(root);
            int startId = context.getResources().getIdentifier("start", "string",
                    "com.dorbebex.club");
            builder.setPositiveButton(startId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (null != listener) {
                        listener.onConfirm();
                    }
                }
            });
            int cancelId = context.getResources().getIdentifier("cancel", "string",
                    "com.dorbebex.club");
            builder.setNegativeButton(cancelId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (null != listener) {
                        listener.onRefused();
                    }
                }
            });
            int title = context.getResources().getIdentifier("user_agreement_and_privacy_policy_changed_notification",
                    "string", "com.dorbebex.club");

            builder.setTitle(title);
            mDialog = builder.create();
            // Outside taps leave the dialog open; the user closes it through the buttons or the
            // back key.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back closes a showing dialog and reports a refusal. The isShowing check
                    // keeps the second event of the same press, which arrives after dismissal,
                    // from reporting it twice. Returning false leaves the event unconsumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        synchronized (ProtocolChangedDialog.class) {
                            if (mDialog != null && mDialog.isShowing()) {
                                dialog.dismiss();
                                if (listener != null) {
                                    listener.onRefused();
                                }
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
     * Needs a prior show() that got past the null-context check, because only show() assigns
     * mDialog.
     */
    public synchronized void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Reads the string resource that show() then searches for inside the displayed message.
     */
    private String replaceSpace(Context context, int source) {
        String res = context.getResources().getString(source);
        if (res.contains("\"")) {
            res.replaceAll(res, "");
        }
        return res;
    }
    public interface DialogListener {

        /**
         * 点击接受
         */
        void onConfirm();

        /**
         * 拒绝
         */
        void onRefused();
    }
}
