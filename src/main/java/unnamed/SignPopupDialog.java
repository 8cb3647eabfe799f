/*
 * Creates a new SignRemendDialog for the given context and returns it as a plain Dialog, so
 * callers depend only on Dialog. The private constructor leaves the static method as the only
 * entry point.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.dorbebex.club.module.signdays.widget.SignRemendDialog;

/** Makes the sign-in reminder popup (SignRemendDialog) that the sign-in page shows. */
public final class SignPopupDialog {

    private SignPopupDialog() {
    }

    public static Dialog create(Context context) {
        return new SignRemendDialog(context);
    }
}
