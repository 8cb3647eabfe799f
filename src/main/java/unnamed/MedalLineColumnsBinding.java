/*
 * Binds the item_medal_line_columns layout, whose root LinearLayout is itself the columns
 * container, so rootView and columnsContainer are the same object. inflate creates the view and
 * hands it to bind, which only casts it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorbebex.club.R;

public final class MedalLineColumnsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout columnsContainer;

    public MedalLineColumnsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout columnsContainer) {
        this.rootView = rootView;
        this.columnsContainer = columnsContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MedalLineColumnsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MedalLineColumnsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and added by hand, so the view handed to bind is the layout's
        // own root, not the parent. attachToParent with a null parent throws.
        View root = inflater.inflate(R.layout.item_medal_line_columns, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MedalLineColumnsBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup happens. A root that is not a LinearLayout fails here with
        // ClassCastException.
        LinearLayout columnsContainer = (LinearLayout) rootView;

        return new MedalLineColumnsBinding((LinearLayout) rootView, columnsContainer);
    }
}
