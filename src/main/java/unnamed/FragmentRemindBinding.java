package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

/**
 * 提醒fragment
 */
public final class FragmentRemindBinding implements ViewBinding {
    /**
     * View binding for the remind fragment layout.
     */
    @wr2
    public final RelativeLayout rootView;
    @wr2
    public final RecyclerView recyclerList;
    @wr2
    public final SmartRefreshLayout smartrefreshLayout;

    public FragmentRemindBinding(@wr2 RelativeLayout rootView, @wr2 RecyclerView recyclerList,
                                  @wr2 SmartRefreshLayout smartrefreshLayout) {
        this.rootView = rootView;
        this.recyclerList = recyclerList;
        this.smartrefreshLayout = smartrefreshLayout;
    }

    @Override
    @wr2
    public RelativeLayout getRoot() {
        return rootView;
    }

    @wr2
    public static FragmentRemindBinding inflate(@wr2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @wr2
    public static FragmentRemindBinding inflate(@wr2 LayoutInflater inflater, @lv2 ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below so inflate never adds the view itself; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fans_mine_fragment_remind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @wr2
    public static FragmentRemindBinding bind(@wr2 View rootView) {
        int id;
        // id always holds the id being looked up, so after a break it names the missing view.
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

            // The layout's root must be a RelativeLayout or this cast throws.
            return new FragmentRemindBinding((RelativeLayout) rootView, recyclerList, smartrefreshLayout);
        }
        // Reached only through a break from the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
