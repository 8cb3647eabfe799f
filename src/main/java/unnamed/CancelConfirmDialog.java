/*
 * Builds a confirmation dialog entirely in code, with no layout file: a vertical LinearLayout
 * holding the title text, the message text, a sure button and a cancel button, in that order. Each
 * button hands the dialog itself to the callback stored by setCallback. Nothing here dismisses the
 * dialog, so the callback decides whether it closes.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

/** Asks whether to stop the club's services: sure calls onSure, cancel calls onCancle. */
public class CancelConfirmDialog extends BaseDialog {

    public CancelConfirmDialog(Context context, ConfirmListener.DialogClickCallback callback) {
        super(context);
        setCallback(callback);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(R.string.termination_app_content);
        TextView message = new TextView(getContext());
        message.setText(R.string.termination_app_content1);
        Button sure = new Button(getContext());
        sure.setText(R.string.sure);
        sure.setOnClickListener(v -> {
            // With no callback set, pressing either button does nothing and the dialog stays open.
            if (callback != null) {
                callback.onSure(this);
            }
        });
        Button cancel = new Button(getContext());
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCancle(this);
            }
        });
        root.addView(title);
        root.addView(message);
        root.addView(sure);
        root.addView(cancel);
        setContentView(root);
    }
}
