/*
 * Binds the views of an address editing layout. inflate builds the layout without attaching it,
 * adds it to a parent if asked, then hands it to bind. bind looks up eight required children by id
 * and passes them, with the LinearLayout root, to the constructor. Callers then reach each widget
 * through a final public field instead of repeated lookups. A missing child fails at once, and the
 * message carries that child's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;
import com.dorbebex.ui_agent.honor.HonorEditText;

public final class AddressEditBinding implements ViewBinding {
    /**
     * The layout root that getRoot returns; bind casts the inflated view itself to LinearLayout,
     * so a layout with any other root type throws ClassCastException there.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final HonorEditText goodsDetailsAddress;

    @NonNull
    public final TextView goodsDetailsAddressText;

    @NonNull
    public final TextView goodsDetailsConfirm;

    @NonNull
    public final HonorEditText goodsDetailsRealname;

    @NonNull
    public final HonorEditText goodsDetailsRealphone;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView phoneText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Stores the views exactly as passed; parameter names differ from field names (addressInput
     * fills goodsDetailsAddress, nameInput fills goodsDetailsRealname), so argument order is what
     * links each view to its field.
     */
    public AddressEditBinding(@NonNull LinearLayout rootView,
            @NonNull HonorEditText addressInput, @NonNull TextView addressText,
            @NonNull TextView confirmButton, @NonNull HonorEditText nameInput,
            @NonNull HonorEditText phoneInput, @NonNull TextView nameText,
            @NonNull TextView phoneText, @NonNull Toolbar toolbar) {
         this.rootView = rootView;
        goodsDetailsAddress = addressInput;
        goodsDetailsAddressText = addressText;
        goodsDetailsConfirm = confirmButton;
        goodsDetailsRealname = nameInput;
        goodsDetailsRealphone = phoneInput;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddressEditBinding bind(@NonNull View view) {
        int id;
        // Any failed lookup breaks out of this block with id still holding the identifier that was
        // not found; checks run in a fixed order, so if both the address field and the toolbar are
        // missing, the message names the address field.
        missingId: {
            id = R.id.goods_details_address;
            HonorEditText addressInput = (HonorEditText) ViewBindings.findChildViewById(view, id);
            if (addressInput == null) {
                break missingId;
            }

            id = R.id.goods_details_address_text;
            TextView addressText = (TextView) ViewBindings.findChildViewById(view, id);
            if (addressText == null) {
                break missingId;
            }

            id = R.id.goods_details_confirm;
            TextView confirmButton = (TextView) ViewBindings.findChildViewById(view, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.goods_details_realname;
            HonorEditText nameInput = (HonorEditText) ViewBindings.findChildViewById(view, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.goods_details_realphone;
            HonorEditText phoneInput = (HonorEditText) ViewBindings.findChildViewById(view, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = (TextView) ViewBindings.findChildViewById(view, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.phone_text;
            TextView phoneText = (TextView) ViewBindings.findChildViewById(view, id);
            if (phoneText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned a view.
            return new AddressEditBinding((LinearLayout) view, addressInput, addressText,
                    confirmButton, nameInput, phoneInput, nameText, phoneText, toolbar);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AddressEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddressEditBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here so inflate returns the layout root rather than the parent;
        // parent is still passed so the root's layout params are built for that container, and the
        // attaching is done by hand afterwards.
        View root = inflater.inflate(R.layout.fans_petalshop_edit_address_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
