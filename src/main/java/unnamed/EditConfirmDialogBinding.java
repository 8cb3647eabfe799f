/*
 * Holds typed references to the views of the R.layout.fans_petalshop_edit_confirm_dialog layout,
 * whose root is a LinearLayout. inflate builds the view tree from the layout and passes it to
 * bind. bind looks up ten required child views by id in a fixed order. It either returns a binding
 * holding them with the root, or throws at the first one absent. All fields are final and set only
 * by the constructor, so a binding always refers to one view tree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;

public final class EditConfirmDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView confirmAddresseeTv;
    @NonNull
    public final TextView confirmPhoneNumberTv;
    @NonNull
    public final TextView confirmShippingAddressTv;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final TextView editConfirmAddress;
    @NonNull
    public final TextView editConfirmAddressee;
    @NonNull
    public final TextView editConfirmPhoneNumber;
    @NonNull
    public final TextView editConfirmShippingAddress;
    @NonNull
    public final TextView editUsernameCancel;
    @NonNull
    public final TextView editUsernameNext;

    /**
     * Argument order must match the call at the end of bind; every argument is stored as is, with
     * no lookup or check.
     */
    public EditConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView confirmAddresseeTv, @NonNull TextView confirmPhoneNumberTv, @NonNull TextView confirmShippingAddressTv, @NonNull LinearLayout content, @NonNull TextView editConfirmAddress, @NonNull TextView editConfirmAddressee, @NonNull TextView editConfirmPhoneNumber, @NonNull TextView editConfirmShippingAddress, @NonNull TextView editUsernameCancel, @NonNull TextView editUsernameNext) {
        this.rootView = rootView;
        this.confirmAddresseeTv = confirmAddresseeTv;
        this.confirmPhoneNumberTv = confirmPhoneNumberTv;
        this.confirmShippingAddressTv = confirmShippingAddressTv;
        this.content = content;
        this.editConfirmAddress = editConfirmAddress;
        this.editConfirmAddressee = editConfirmAddressee;
        this.editConfirmPhoneNumber = editConfirmPhoneNumber;
        this.editConfirmShippingAddress = editConfirmShippingAddress;
        this.editUsernameCancel = editUsernameCancel;
        this.editUsernameNext = editUsernameNext;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the root's layout_ attributes get no parent to build
        // LayoutParams from and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, but receiving parent lets it create LayoutParams
        // of that parent's type for the root.
        View root = inflater.inflate(R.layout.fans_petalshop_edit_confirm_dialog, parent, false);
        if (attachToParent) {
            // Attaching is done here instead; parent must not be null when attachToParent is true,
            // or this call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditConfirmDialogBinding bind(@NonNull View rootView) {
        // id keeps the last id tried, so after a break it names exactly the view that was not
        // found.
        int id;
        // Each lookup that finds nothing breaks out of this labeled block to the error path below;
        // passing every check reaches the return.
        missingId:
        {
            id = R.id.confirm_addressee_tv;
            TextView confirmAddresseeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (confirmAddresseeTv == null) {
                break missingId;
            }

            id = R.id.confirm_phone_number_tv;
            TextView confirmPhoneNumberTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (confirmPhoneNumberTv == null) {
                break missingId;
            }

            id = R.id.confirm_shipping_address_tv;
            TextView confirmShippingAddressTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (confirmShippingAddressTv == null) {
                break missingId;
            }

            // Unlike the other ids, this one comes from a different package's R class, so the
            // layout's view must carry that id for the lookup to succeed.
            id = com.leaf.log.R.id.content;
            LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.edit_confirm_address;
            TextView editConfirmAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (editConfirmAddress == null) {
                break missingId;
            }

            id = R.id.edit_confirm_addressee;
            TextView editConfirmAddressee = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (editConfirmAddressee == null) {
                break missingId;
            }

            id = R.id.edit_confirm_phone_number;
            TextView editConfirmPhoneNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (editConfirmPhoneNumber == null) {
                break missingId;
            }

            id = R.id.edit_confirm_shipping_address;
            TextView editConfirmShippingAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (editConfirmShippingAddress == null) {
                break missingId;
            }

            id = R.id.edit_username_cancel;
            TextView editUsernameCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (editUsernameCancel == null) {
                break missingId;
            }

            id = R.id.edit_username_next;
            TextView editUsernameNext = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (editUsernameNext == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if bind receives a view that is not a
            // LinearLayout.
            return new EditConfirmDialogBinding((LinearLayout) rootView, confirmAddresseeTv, confirmPhoneNumberTv,
                    confirmShippingAddressTv, content, editConfirmAddress, editConfirmAddressee,
                    editConfirmPhoneNumber, editConfirmShippingAddress, editUsernameCancel,
                    editUsernameNext);
        }
        // getResourceName gives the full package:type/entry name; for example, a missing
        // edit_username_next yields a message ending in its id/edit_username_next name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
