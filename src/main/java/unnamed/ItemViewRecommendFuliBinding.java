/*
 * Binds the views of the recommendation list item layout to final fields. The inflate overloads
 * inflate the layout and pass its root to bind. bind casts the root and looks up the RecyclerView,
 * the look-more layout and the look-more text by ID, throwing on the first one that is missing.
 * The rootView and containerLayout fields both end up holding the same root LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;

public final class ItemViewRecommendFuliBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final RecyclerView fuliRecyclerView;

    @NonNull
    public final LinearLayout lookMoreLayout;

    @NonNull
    public final TextView lookMoreText;

    public ItemViewRecommendFuliBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerLayout, @NonNull RecyclerView fuliRecyclerView, @NonNull LinearLayout lookMoreLayout, @NonNull TextView lookMoreText) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.fuliRecyclerView = fuliRecyclerView;
        this.lookMoreLayout = lookMoreLayout;
        this.lookMoreText = lookMoreText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // This returns the same object that containerLayout holds.
        return rootView;
    }

    @NonNull
    public static ItemViewRecommendFuliBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemViewRecommendFuliBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters here. Attaching happens explicitly below,
        // so a true attachToParent with a null parent throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_view_recommend_fuli, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemViewRecommendFuliBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The container is the root view itself. A root that is not a LinearLayout throws
            // ClassCastException before any ID lookup.
            LinearLayout containerLayout = (LinearLayout) rootView;

            id = R.id.fuli_recycleview;
            RecyclerView fuliRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (fuliRecyclerView == null) {
                break missingId;
            }

            id = R.id.ll_look_more;
            LinearLayout lookMoreLayout = ViewBindings.findChildViewById(rootView, id);
            if (lookMoreLayout == null) {
                break missingId;
            }

            id = R.id.look_more;
            TextView lookMoreText = ViewBindings.findChildViewById(rootView, id);
            if (lookMoreText == null) {
                break missingId;
            }

            // The root is cast again for the first argument, so rootView and containerLayout refer
            // to one view.
            return new ItemViewRecommendFuliBinding((LinearLayout) rootView, containerLayout,
                    fuliRecyclerView, lookMoreLayout, lookMoreText);
        }
        // id still holds the ID of the lookup that returned null, so the message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
