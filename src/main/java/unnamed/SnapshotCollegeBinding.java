/*
 * Binds the fragment_snapshot_college layout: inflate builds the view tree without attaching it
 * and optionally adds it to a parent. bind then resolves the recycler list, the page-item
 * RelativeLayout and the SmartRefreshLayout by id, and throws NullPointerException with the
 * resource name of the first one it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

public final class SnapshotCollegeBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final RelativeLayout rootAsPageItem;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    /**
     * Stores the root and the three children as given; bind checks each child for null before
     * calling this.
     */
    public SnapshotCollegeBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView recyclerList,
            @NonNull RelativeLayout rootAsPageItem, @NonNull SmartRefreshLayout smartRefreshLayout) {
        this.rootLayout = rootView;
        this.recyclerList = recyclerList;
        this.rootAsPageItem = rootAsPageItem;
        this.smartRefreshLayout = smartRefreshLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SnapshotCollegeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SnapshotCollegeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here and addView runs afterwards, so attachToParent true requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.fragment_snapshot_college, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SnapshotCollegeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each failed lookup breaks out of this block with id still set to the view that was not
        // found.
        missingId: {
            id = R.id.recycler_list;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            id = R.id.root_as_page_item;
            RelativeLayout rootAsPageItem = ViewBindings.findChildViewById(rootView, id);
            if (rootAsPageItem == null) {
                break missingId;
            }

            id = R.id.smartrefresh_layout;
            SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only here, after all three lookups succeed; a
            // root of another type throws ClassCastException.
            return new SnapshotCollegeBinding((RelativeLayout) rootView, recyclerList, rootAsPageItem,
                    smartRefreshLayout);
        }
        // The id is turned into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
