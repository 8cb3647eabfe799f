/*
 * Builds a dialog's whole layout in code: a vertical column of an optional title, a message, and
 * sure and cancel buttons, each text taken from a string resource id. create pairs a new dialog
 * with the callback, and onCreate builds the views when the dialog is first created. Both buttons
 * reach that callback when pressed.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog with a title, a message and two buttons; the sure button calls onSure, the other onCancle. */
public class TwoButtonDialog extends BaseDialog {
    private final int titleRes;
    private final int messageRes;
    private final int sureRes;
    private final int cancelRes;

    public TwoButtonDialog(Context context, int titleRes, int messageRes, int sureRes, int cancelRes) {
        super(context);
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.sureRes = sureRes;
        this.cancelRes = cancelRes;
    }

    /**
     * The dialog is returned unshown; the caller shows it.
     */
    @SuppressWarnings("unchecked")
    public static TwoButtonDialog create(Context context, int titleRes, int messageRes, int sureRes, int cancelRes,
                                         ConfirmListener.DialogClickCallback<TwoButtonDialog, Object> callback) {
        TwoButtonDialog dialog = new TwoButtonDialog(context, titleRes, messageRes, sureRes, cancelRes);
        dialog.setCallback(callback);
        return dialog;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        // A title id of 0 means no title: the text is left unset here and the view is not added
        // below.
        if (titleRes != 0) {
            title.setText(titleRes);
        }
        TextView message = new TextView(getContext());
        // Unlike the title, the message, sure and cancel ids get no 0 check, so each must name a
        // string resource.
        message.setText(messageRes);
        Button sure = new Button(getContext());
        sure.setText(sureRes);
        // The callback is read when the button is pressed, so a null callback makes the press do
        // nothing; nothing here dismisses the dialog.
        sure.setOnClickListener(v -> {
            if (callback != null) {
                callback.onSure(this);
            }
        });
        Button cancel = new Button(getContext());
        cancel.setText(cancelRes);
        cancel.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCancle(this);
            }
        });
        // Views are added in display order: title, message, sure, cancel.
        if (titleRes != 0) {
            root.addView(title);
        }
        root.addView(message);
        root.addView(sure);
        root.addView(cancel);
        setContentView(root);
    }
}
