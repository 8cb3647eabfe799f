/*
 * Inflates or wraps the activity_upgradedynamic layout and holds typed references to its
 * LinearLayout root, a Toolbar and a RecyclerView. Both inflate overloads lead into bind, which
 * looks up each required child by id. It builds the binding only when every child is found;
 * otherwise it throws with the resource name of the first missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;

/**
 * View binding for the layout {@code activity_upgradedynamic}.
 */
public final class ActivityUpgradeDynamicBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView upgradetotryList;

    public ActivityUpgradeDynamicBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
            @NonNull RecyclerView upgradetotryList) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.upgradetotryList = upgradetotryList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUpgradeDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUpgradeDynamicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout params. Attaching
        // is done by hand below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_upgradedynamic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUpgradeDynamicBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so breaking out of this block leaves id
        // holding the first child that was not found.
        missingId:
        {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.upgradetotry_list;
            RecyclerView upgradetotryList = ViewBindings.findChildViewById(rootView, id);
            if (upgradetotryList == null) {
                break missingId;
            }

            return new ActivityUpgradeDynamicBinding((LinearLayout) rootView, toolbar,
                    upgradetotryList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
