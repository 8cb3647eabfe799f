/*
 * Builds its view in code: a vertical LinearLayout with the message above one button, both taken
 * from string resources given at construction. The factory stores the callback with setCallback
 * before the dialog is shown. A click calls the callback's onSure with this dialog; nothing in
 * this class dismisses it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog with a message and one button, which calls onSure. */
public class OneButtonDialog extends BaseDialog {
    /**
     * String resource ids, read only when onCreate builds the view.
     */
    private final int messageRes;
    private final int buttonRes;

    public OneButtonDialog(Context context, int messageRes, int buttonRes) {
        super(context);
        this.messageRes = messageRes;
        this.buttonRes = buttonRes;
    }

    public static OneButtonDialog create(Context context, int messageRes, int buttonRes,
                                         ConfirmListener.DialogClickCallback<OneButtonDialog, Object> callback) {
        OneButtonDialog dialog = new OneButtonDialog(context, messageRes, buttonRes);
        dialog.setCallback(callback);
        return dialog;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // The BaseDialog onCreate runs before this class builds and sets its own view.
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(getContext());
        message.setText(messageRes);
        Button button = new Button(getContext());
        button.setText(buttonRes);
        button.setOnClickListener(v -> {
            // Without a callback a click does nothing, so the dialog stays open.
            if (callback != null) {
                callback.onSure(this);
            }
        });
        // The message is added first, so it sits above the button.
        root.addView(message);
        root.addView(button);
        setContentView(root);
    }
}
