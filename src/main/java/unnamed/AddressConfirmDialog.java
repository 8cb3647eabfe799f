/*
 * A confirmation dialog for the addressee, phone and address about to be saved. The texts may be
 * set before or after the dialog is created: the setters store them, and bindTexts puts them into
 * the views once onCreate has found them. The next and cancel buttons pass the dialog itself to
 * the callback's onSure and onCancle.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dorbebex.club.R;

/**
 * Shows the addressee, phone and address that are about to be saved: next calls onSure, cancel
 * calls onCancle.
 */
public class AddressConfirmDialog extends BaseDialog {

    /**
     * The three views stay null until onCreate runs.
     */
    public TextView realNameView;
    public TextView phoneView;
    public TextView addressView;
    /**
     * The stored texts keep values set before the dialog is shown, so they can be bound later.
     */
    public CharSequence realName;
    public CharSequence phone;
    public CharSequence address;

    public AddressConfirmDialog(Activity activity) {
        super(activity, R.style.edit_AlertDialog_style);
    }

    /**
     * The callback is set before the dialog is shown, so the buttons always see it.
     */
    public static AddressConfirmDialog create(Activity activity, ConfirmListener.DialogClickCallback callback) {
        AddressConfirmDialog dialog = new AddressConfirmDialog(activity);
        dialog.setCallback(callback);
        return dialog;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans_petalshop_edit_confirm_dialog);
        realNameView = findViewById(R.id.edit_confirm_addressee);
        phoneView = findViewById(R.id.edit_confirm_phone_number);
        addressView = findViewById(R.id.edit_confirm_shipping_address);
        findViewById(R.id.edit_username_next).setOnClickListener(v -> {
            // A dialog without a callback ignores its buttons and does not dismiss itself.
            if (callback != null) {
                callback.onSure(this);
            }
        });
        findViewById(R.id.edit_username_cancel).setOnClickListener(v -> {
            if (callback != null) {
                callback.onCancle(this);
            }
        });
        // Binding after the views are found shows any text set before the dialog was created.
        bindTexts();
    }

    public void setRealName(CharSequence realName) {
        this.realName = realName;
        bindTexts();
    }

    public void setPhone(CharSequence phone) {
        this.phone = phone;
        bindTexts();
    }

    public void setAddress(CharSequence address) {
        this.address = address;
        bindTexts();
    }

    private void bindTexts() {
        // Before onCreate the views are null, so the setters only store their values; all three
        // views are set together, so one check covers them.
        if (realNameView == null) {
            return;
        }
        realNameView.setText(realName);
        phoneView.setText(phone);
        addressView.setText(address);
    }
}
