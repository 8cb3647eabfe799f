package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;
import com.dorbebex.ui_agent.honor.HonorEditText;

/**
 * View holder for the edit-address layout; each field is non-null once bind returns.
 */
public final class AddressEditBinding implements ViewBinding {
    @wr2
    public final LinearLayout rootView;

    @wr2
    public final HonorEditText goodsDetailsAddress;

    @wr2
    public final TextView goodsDetailsAddressText;

    @wr2
    public final TextView goodsDetailsConfirm;

    @wr2
    public final HonorEditText goodsDetailsRealname;

    @wr2
    public final HonorEditText goodsDetailsRealphone;

    @wr2
    public final TextView nameText;

    @wr2
    public final TextView phoneText;

    @wr2
    public final Toolbar toolbar;

    public AddressEditBinding(@wr2 LinearLayout rootView,
            @wr2 HonorEditText addressInput, @wr2 TextView addressText,
            @wr2 TextView confirmButton, @wr2 HonorEditText nameInput,
            @wr2 HonorEditText phoneInput, @wr2 TextView nameText,
            @wr2 TextView phoneText, @wr2 Toolbar toolbar) {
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
    @wr2
    public LinearLayout getRoot() {
        return rootView;
    }

    @wr2
    public static AddressEditBinding bind(@wr2 View view) {
        int id;
        // The id variable tracks the lookup in progress, so a break reports exactly which required
        // view is absent; lookups stop at the first missing one.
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

            // The root view must be a LinearLayout or the cast throws ClassCastException.
            return new AddressEditBinding((LinearLayout) view, addressInput, addressText,
                    confirmButton, nameInput, phoneInput, nameText, phoneText, toolbar);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @wr2
    public static AddressEditBinding inflate(@wr2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @wr2
    public static AddressEditBinding inflate(
            @wr2 LayoutInflater inflater,
            @lv2 ViewGroup parent,
            boolean attachToParent) {
        // Never lets the inflater attach, so the returned root is the layout itself;
        // attachToParent with a null parent throws.
        View root = inflater.inflate(R.layout.fans_petalshop_edit_address_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
