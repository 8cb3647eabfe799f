/*
 * Wraps the appmanagerpageitem layout, a LinearLayout root holding a GridView, as typed fields.
 * Both inflate overloads build the view tree and hand it to bind, which finds the grid and creates
 * the binding; bind also works on a view inflated elsewhere.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;

public final class AppManagerPageItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final GridView gridView;

    public AppManagerPageItemBinding(@NonNull LinearLayout rootView, @NonNull GridView gridView) {
        this.rootView = rootView;
        this.gridView = gridView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppManagerPageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppManagerPageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here, so the returned root is the layout's own LinearLayout;
        // it is added to the parent afterwards only when attachToParent is true.
        View root = inflater.inflate(R.layout.appmanagerpageitem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppManagerPageItemBinding bind(@NonNull View rootView) {
        GridView gridView = ViewBindings.findChildViewById(rootView, R.id.appmanager_page_gridview);
        // When the grid is absent, the error names the ID through getResourceName rather than
        // leaving a null field.
        if (gridView == null) {
            String missingId =
                    rootView.getResources().getResourceName(R.id.appmanager_page_gridview);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires that the view given to bind is a LinearLayout.
        return new AppManagerPageItemBinding((LinearLayout) rootView, gridView);
    }
}
