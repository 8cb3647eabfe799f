/*
 * All four public methods forward the same arguments to create. create hands
 * TwoButtonDialog.create a title of 0 and swaps any 0 button id for its default. The callback is
 * passed on unchanged.
 */
package unnamed;

import android.content.Context;

import com.dorbebex.club.R;

/**
 * Confirm dialogs of a message and two buttons, with no title: sure calls onSure, cancel calls
 * onCancle. A button text of 0 takes the plain "sure" or "cancel".
 */
public class DialogFactory {

    @SuppressWarnings("unchecked")
    public static TwoButtonDialog create(Context context, int messageRes, int sureRes, int cancelRes,
                                         BaseDialog.ConfirmListener.DialogClickCallback callback) {
        // E.g. create(ctx, R.string.x, 0, R.string.no, cb) gives the buttons R.string.sure and
        // R.string.no; messageRes is passed as given, even 0.
        return TwoButtonDialog.create(context, 0, messageRes, sureRes == 0 ? R.string.sure : sureRes,
                cancelRes == 0 ? R.string.cancel : cancelRes, callback);
    }

    /**
     * Same as create; the two methods below differ only in name.
     */
    public static TwoButtonDialog createConfirmDialog(Context context, int messageRes, int sureRes, int cancelRes,
                                                      BaseDialog.ConfirmListener.DialogClickCallback callback) {
        return create(context, messageRes, sureRes, cancelRes, callback);
    }

    public static TwoButtonDialog buildConfirmDialog(Context context, int messageRes, int sureRes, int cancelRes,
                                                     BaseDialog.ConfirmListener.DialogClickCallback callback) {
        return create(context, messageRes, sureRes, cancelRes, callback);
    }

    public static TwoButtonDialog createDialog(Context context, int messageRes, int sureRes, int cancelRes,
                                               BaseDialog.ConfirmListener.DialogClickCallback callback) {
        return create(context, messageRes, sureRes, cancelRes, callback);
    }
}
