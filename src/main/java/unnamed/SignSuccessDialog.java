/*
 * Subclasses SignedDialog and renames its setters. setCredits and setContinueDays pass their
 * strings unchanged to setGift_num and setSign_days. setOnConfirmListener adapts the listener to
 * setOnButtonClick.
 */
package unnamed;

import android.content.Context;

import com.dorbebex.club.module.signdays.widget.SignedDialog;

/** The sign-in success dialog (SignedDialog) under the names the sign-in page uses. */
public class SignSuccessDialog extends SignedDialog {

    /** Hears the dialog's button (and Back). */
    public interface OnConfirmListener {
        void onConfirm();
    }

    public SignSuccessDialog(Context context) {
        super(context);
    }

    public static SignSuccessDialog create(Context context) {
        return new SignSuccessDialog(context);
    }

    public void setOnConfirmListener(final OnConfirmListener listener) {
        // The method reference is evaluated here, so a null listener throws NullPointerException
        // at this call instead of on the click.
        setOnButtonClick(listener::onConfirm);
    }

    /** The credits won, as shown. */
    public void setCredits(String credits) {
        setGift_num(credits);
    }

    /** The days signed in a row, a whole number. */
    public void setContinueDays(String days) {
        setSign_days(days);
    }
}
