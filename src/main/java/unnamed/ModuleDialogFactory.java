/*
 * Builds an anonymous BaseDialog whose content is made in code in onCreate: a vertical
 * LinearLayout holding a message and one confirm button. The dialog is returned unshown, and
 * setCancelable(false) means back presses and outside touches do nothing, so closing it rests
 * entirely on the callback.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

/**
 * Tells that a module of the app is switched off; its one button calls onCancle, and the dialog
 * cannot be cancelled otherwise.
 */
public class ModuleDialogFactory {

    public static BaseDialog create(Activity activity, String module, BaseDialog.ConfirmListener.DialogClickCallback callback) {
        BaseDialog dialog = new BaseDialog(activity) {
            @Override
            @SuppressWarnings("unchecked")
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                LinearLayout root = new LinearLayout(getContext());
                root.setOrientation(LinearLayout.VERTICAL);
                TextView message = new TextView(getContext());
                message.setText(R.string.module_unavailable);
                Button button = new Button(getContext());
                button.setText(R.string.sure);
                // Inside the lambda, this is the dialog, since a lambda keeps the enclosing
                // instance; with a null callback the button does nothing and the dialog stays
                // open.
                button.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onCancle(this);
                    }
                });
                root.addView(message);
                root.addView(button);
                setContentView(root);
            }
        };
        dialog.setCallback(callback);
        dialog.setCancelable(false);
        return dialog;
    }
}
