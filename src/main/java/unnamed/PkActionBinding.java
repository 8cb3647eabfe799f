/*
 * Binds the item_blog_pk layout: a root LinearLayout and its required pk_action_view child of type
 * PkPostView. inflate creates the view and passes it to bind, which throws if the child is absent
 * rather than returning a partial binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.widget.PkPostView;

public final class PkActionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final PkPostView pkActionView;

    public PkActionBinding(@NonNull LinearLayout rootView,
            @NonNull PkPostView pkActionView) {
        this.rootView = rootView;
        this.pkActionView = pkActionView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PkActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PkActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and then added by hand, so bind receives the layout's own
        // root. attachToParent with a null parent throws.
        View root = inflater.inflate(R.layout.item_blog_pk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PkActionBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of the labeled block past the return. id still holds the
        // missing view's id, which becomes its resource name in the exception message.
        missingId: {
            id = R.id.pk_action_view;
            PkPostView pkActionView = ViewBindings.findChildViewById(rootView, id);
            if (pkActionView == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root that is not a LinearLayout throws
            // ClassCastException even though the child was found.
            return new PkActionBinding((LinearLayout) rootView, pkActionView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
