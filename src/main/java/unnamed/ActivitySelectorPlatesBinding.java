/*
 * Binds the views of a screen layout that holds a progress overlay, a toolbar and two
 * RecyclerViews inside a LinearLayout. Both inflate overloads inflate the layout and pass the root
 * to bind. bind looks up every required child by id and wraps the included progress layout in its
 * own binding. If any child is absent, bind throws instead of returning a partial binding, so no
 * field is null once construction succeeds.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;

public final class ActivitySelectorPlatesBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LayoutProgressBinding progressBarLayout;

    @NonNull
    public final LinearLayout recyclersLayout;

    @NonNull
    public final RecyclerView platesRecycler;

    @NonNull
    public final RecyclerView tabsRecycler;

    @NonNull
    public final Toolbar toolbar;

    public ActivitySelectorPlatesBinding(@NonNull RelativeLayout rootView,
                                         @NonNull LayoutProgressBinding progressBarLayout,
                                         @NonNull LinearLayout recyclersLayout,
                                         @NonNull RecyclerView platesRecycler,
                                         @NonNull RecyclerView tabsRecycler,
                                         @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.progressBarLayout = progressBarLayout;
        this.recyclersLayout = recyclersLayout;
        this.platesRecycler = platesRecycler;
        this.tabsRecycler = tabsRecycler;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectorPlatesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectorPlatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflation itself never attaches the view. When attachToParent is true, the root is added
        // to parent afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_selector_of_plates_to_publish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectorPlatesBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block only groups the lookups. Each failing null check falls through to the
        // code after the block, with id still holding the id that was not found.
        missingId:
        {
            // The lookups run in a fixed order, so when several views are missing the error names
            // the first one in this order.
            id = R.id.layout_progressBar;
            View layoutProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutProgressBar != null) {
                LayoutProgressBinding binding_layoutProgressBar = LayoutProgressBinding.bind(layoutProgressBar);
                id = R.id.ll_recyclers;
                LinearLayout recyclersLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (recyclersLayout != null) {
                    id = R.id.recycler_plates;
                    RecyclerView platesRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (platesRecycler != null) {
                        id = R.id.recycler_tabs;
                        RecyclerView tabsRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (tabsRecycler != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                // The root is cast to RelativeLayout, so the layout's root element
                                // must be one; otherwise this throws ClassCastException.
                                return new ActivitySelectorPlatesBinding((RelativeLayout) rootView,
                                        binding_layoutProgressBar, recyclersLayout, platesRecycler, tabsRecycler,
                                        toolbar);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields a package:type/entry string. For a missing tabs list the message
        // ends in id/recycler_tabs, preceded by the app package.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
