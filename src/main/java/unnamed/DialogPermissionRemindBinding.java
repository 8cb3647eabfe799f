/*
 * View binding for the dialog_permission_remind layout: it inflates that layout and holds typed
 * references to its root LinearLayout and eight child TextViews. Both inflate overloads end in
 * bind, which looks up every child by ID and fails fast with the resource name of the first one it
 * cannot find. Callers reach the views through the public fields and getRoot.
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

public final class DialogPermissionRemindBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView addressBookPermissionTitle;
    @NonNull
    public final TextView btnKnow;
    @NonNull
    public final TextView cameraPermissionTitle;
    @NonNull
    public final TextView devicePermissionTitle;
    @NonNull
    public final TextView softwareListPermissionTitle;
    @NonNull
    public final TextView storagePermissionTitle;
    @NonNull
    public final TextView txtRemind;
    @NonNull
    public final TextView txtTitle;

    /**
     * Arguments map in order to the address book, button, camera, device, software list, storage,
     * remind and title views; bind passes them in exactly that order.
     */
    public DialogPermissionRemindBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8) {
        this.rootView = linearLayout;
        this.addressBookPermissionTitle = textView;
        this.btnKnow = textView2;
        this.cameraPermissionTitle = textView3;
        this.devicePermissionTitle = textView4;
        this.softwareListPermissionTitle = textView5;
        this.storagePermissionTitle = textView6;
        this.txtRemind = textView7;
        this.txtTitle = textView8;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogPermissionRemindBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attachment, so the result is a detached view tree.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogPermissionRemindBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false and adding the view afterward lets bind receive the
        // layout's own root rather than the parent; viewGroup must be non-null whenever z is true.
        View inflate = layoutInflater.inflate(R.layout.dialog_permission_remind, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static DialogPermissionRemindBinding bind(@NonNull View view) {
        // i always holds the ID about to be looked up, so when a lookup returns null the exception
        // names that view.
        int i = R.id.address_book_permission_title;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.address_book_permission_title);
        if (textView != null) {
            i = R.id.btn_know;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.btn_know);
            if (textView2 != null) {
                i = R.id.camera_permission_title;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.camera_permission_title);
                if (textView3 != null) {
                    i = R.id.device_info_permission_title;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.device_info_permission_title);
                    if (textView4 != null) {
                        i = R.id.software_installation_list_permission_title;
                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.software_installation_list_permission_title);
                        if (textView5 != null) {
                            i = R.id.storage_permission_title;
                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.storage_permission_title);
                            if (textView6 != null) {
                                i = R.id.txt_remind;
                                TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.txt_remind);
                                if (textView7 != null) {
                                    i = R.id.txt_title;
                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.txt_title);
                                    if (textView8 != null) {
                                        // bind must be given the layout's root, which has to be a
                                        // LinearLayout or this cast fails.
                                        return new DialogPermissionRemindBinding((LinearLayout) view, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns i into the view's
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
