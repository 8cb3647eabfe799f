/*
 * Binds the views of one screen layout into typed final fields, so callers reach them without
 * repeated lookups. inflate builds the view tree from the layout and hands its root to bind. bind
 * looks up seven required child views by id and builds the binding, or fails and names the first
 * id it can't find. The root view must be a LinearLayout, because bind casts it to one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;

public final class AccountBindBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView agreeButton;
    @NonNull
    public final TextView agreeText;
    @NonNull
    public final TextView bindHwAccountButton;
    @NonNull
    public final TextView exitButton;
    @NonNull
    public final TextView showDetailsText;
    @NonNull
    public final TextView showText;
    @NonNull
    public final Toolbar toolbar;

    public AccountBindBinding(@NonNull LinearLayout rootView,
                         @NonNull ImageView agreeButton, @NonNull TextView agreeText,
                         @NonNull TextView bindHwAccountButton, @NonNull TextView exitButton,
                         @NonNull TextView showDetailsText, @NonNull TextView showText,
                         @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.agreeButton = agreeButton;
        this.agreeText = agreeText;
        this.bindHwAccountButton = bindHwAccountButton;
        this.exitButton = exitButton;
        this.showDetailsText = showDetailsText;
        this.showText = showText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountBindBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view itself below, so the returned root is
        // the inflated layout and not the parent.
        View root = inflater.inflate(R.layout.activity_accountbind, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null when attachToParent is true, or this call
            // throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountBindBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching. When a null result breaks out of the
        // labelled block, id still names the first missing view, and the views after it are never
        // looked up.
        missingId: {
            id = R.id.agree_btn;
            ImageView agreeButton = ViewBindings.findChildViewById(rootView, id);
            if (agreeButton == null) {
                break missingId;
            }

            id = R.id.agree_tv;
            TextView agreeText = ViewBindings.findChildViewById(rootView, id);
            if (agreeText == null) {
                break missingId;
            }

            id = R.id.bind_hwaccount_btn;
            TextView bindHwAccountButton = ViewBindings.findChildViewById(rootView, id);
            if (bindHwAccountButton == null) {
                break missingId;
            }

            id = R.id.exit_btn;
            TextView exitButton = ViewBindings.findChildViewById(rootView, id);
            if (exitButton == null) {
                break missingId;
            }

            id = R.id.show_details;
            TextView showDetailsText = ViewBindings.findChildViewById(rootView, id);
            if (showDetailsText == null) {
                break missingId;
            }

            id = R.id.show_text;
            TextView showText = ViewBindings.findChildViewById(rootView, id);
            if (showText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed. The cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new AccountBindBinding((LinearLayout) rootView, agreeButton, agreeText,
                    bindHwAccountButton, exitButton, showDetailsText, showText, toolbar);
        }
        // Turns the numeric id into its resource name for a readable message. For example, a
        // missing toolbar gives the prefix followed by the toolbar's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
