/*
 * View binding for the privacy-agreement screen. It finds the content layout, agreement text,
 * check box, cancel and confirm buttons and toolbar under a RelativeLayout root and keeps them in
 * final fields. bind looks them up in a fixed order and throws a NullPointerException naming the
 * first one it cannot find. inflate creates the layout and then calls bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.leaf.log.R;

public final class PrivacyAgreementBinding implements ViewBinding {

    @NonNull
    public final Button cancelButton;
    @NonNull
    public final TextView agreementText;
    @NonNull
    public final CheckBox privateCheckBox;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final Button sureButton;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The view passed to bind and returned by getRoot; the other fields are views found under it
     * by ID.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Only stores the views; bind is the checked way to obtain them.
     */
    public PrivacyAgreementBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout contentLayout, @NonNull TextView agreementText,
                                    @NonNull CheckBox privateCheckBox, @NonNull Button cancelButton, @NonNull Button sureButton, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.agreementText = agreementText;
        this.privateCheckBox = privateCheckBox;
        this.cancelButton = cancelButton;
        this.sureButton = sureButton;
        this.toolbar = toolbar;
    }

    @NonNull
    public static PrivacyAgreementBinding bind(@NonNull View view) {
        // id always holds the ID looked up last, so the exception names the first required view
        // that is missing. This first ID comes from com.leaf.log.R and the rest from
        // com.dorbebex.club.R.
        int id = R.id.content;
        // Each lookup runs only if the previous view was found, so the chain stops at the first
        // missing one.
        RelativeLayout contentLayout = ViewBindings.findChildViewById(view, R.id.content);
        if (contentLayout != null) {
            id = com.dorbebex.club.R.id.context_neice_xieyi;
            TextView agreementText = ViewBindings.findChildViewById(view, com.dorbebex.club.R.id.context_neice_xieyi);
            if (agreementText != null) {
                id = com.dorbebex.club.R.id.private_xieye_check;
                CheckBox privateCheckBox = ViewBindings.findChildViewById(view, com.dorbebex.club.R.id.private_xieye_check);
                if (privateCheckBox != null) {
                    id = com.dorbebex.club.R.id.private_xieyi_button_cancle;
                    Button cancelButton = ViewBindings.findChildViewById(view, com.dorbebex.club.R.id.private_xieyi_button_cancle);
                    if (cancelButton != null) {
                        id = com.dorbebex.club.R.id.private_xieyi_button_sure;
                        Button sureButton = ViewBindings.findChildViewById(view, com.dorbebex.club.R.id.private_xieyi_button_sure);
                        if (sureButton != null) {
                            id = com.dorbebex.club.R.id.toolbar;
                            Toolbar toolbar = ViewBindings.findChildViewById(view, com.dorbebex.club.R.id.toolbar);
                            if (toolbar != null) {
                                // The root passed in must itself be a RelativeLayout, or this cast
                                // throws ClassCastException.
                                return new PrivacyAgreementBinding((RelativeLayout) view, contentLayout, agreementText, privateCheckBox, cancelButton, sureButton, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the last tried ID
        // into its full resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and attaches by hand, so the parent still supplies layout
        // params. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(com.dorbebex.club.R.layout.privatebate_xieyi_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
