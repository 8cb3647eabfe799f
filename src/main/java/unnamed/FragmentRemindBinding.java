/*
 * Binds the fans_mine_fragment_remind layout: a RelativeLayout root holding a RecyclerView and a
 * SmartRefreshLayout. inflate creates the tree and calls bind. bind looks up both children by id
 * and either wraps them with the root or throws, naming the first absent id.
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

/**
 * 提醒fragment
 */
public final class FragmentRemindBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final SmartRefreshLayout smartrefreshLayout;

    public FragmentRemindBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView recyclerList,
                                  @NonNull SmartRefreshLayout smartrefreshLayout) {
        this.rootView = rootView;
        this.recyclerList = recyclerList;
        this.smartrefreshLayout = smartrefreshLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRemindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; passing parent only lets the inflater give the root matching
        // LayoutParams. Attaching is left to the check below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fans_mine_fragment_remind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRemindBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so the exception names the view that was not found;
        // recycler_list is tried first.
        int id;
        missingId:
        {
            id = R.id.recycler_list;
            RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            id = R.id.smartrefresh_layout;
            SmartRefreshLayout smartrefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (smartrefreshLayout == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new FragmentRemindBinding((RelativeLayout) rootView, recyclerList, smartrefreshLayout);
        }
        // Maps the id to its full resource name; when only the refresh layout is absent, the
        // message ends in id/smartrefresh_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
