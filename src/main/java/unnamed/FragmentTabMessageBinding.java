/*
 * Holds typed references to the views of the fragment_tab_message layout. inflate builds the
 * layout and passes its root to bind. bind looks up each child view by id and constructs the
 * binding, or throws a NullPointerException naming the first id it cannot find. getRoot exposes
 * the root LinearLayout, and the public fields give direct access to the tab layouts, the view
 * pager and the text views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.base.MineTabViewPager;
import com.dorbebex.club.view.smarttablayout.SmartTabLayout;
import com.dorbebex.club.widget.CommonTabLayout;

public final class FragmentTabMessageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView atRedPoint;

    @NonNull
    public final CommonTabLayout hwTabLayout;

    @NonNull
    public final MineTabViewPager hwViewpager;

    @NonNull
    public final TextView massageRedPoint;

    @NonNull
    public final TextView postRedPoint;

    @NonNull
    public final TextView priseRedPoint;

    @NonNull
    public final LinearLayout redLayout;

    @NonNull
    public final TextView systemRedPoint;

    @NonNull
    public final SmartTabLayout viewpagerTab;

    public FragmentTabMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView atRedPoint,
            @NonNull CommonTabLayout hwTabLayout, @NonNull MineTabViewPager hwViewpager,
            @NonNull TextView massageRedPoint, @NonNull TextView postRedPoint,
            @NonNull TextView priseRedPoint, @NonNull LinearLayout redLayout,
            @NonNull TextView systemRedPoint, @NonNull SmartTabLayout viewpagerTab) {
        // The constructor stores each view without checks; bind is the path that verifies none of
        // them is null before calling it.
        this.root = rootView;
        this.atRedPoint = atRedPoint;
        this.hwTabLayout = hwTabLayout;
        this.hwViewpager = hwViewpager;
        this.massageRedPoint = massageRedPoint;
        this.postRedPoint = postRedPoint;
        this.priseRedPoint = priseRedPoint;
        this.redLayout = redLayout;
        this.systemRedPoint = systemRedPoint;
        this.viewpagerTab = viewpagerTab;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentTabMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form, with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTabMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout root itself rather
        // than the parent; attaching to the parent is done separately below, only when requested.
        View root = inflater.inflate(R.layout.fragment_tab_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end in bind, so an inflated layout lacking any required child fails
        // here.
        return bind(root);
    }

    @NonNull
    public static FragmentTabMessageBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it holds the first id not found. Lookups
        // run in declaration order, starting with at_red_point.
        int id;
        missingId: {
            id = R.id.at_red_point;
            TextView atRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (atRedPoint == null) {
                break missingId;
            }

            id = R.id.hw_tab_layout;
            CommonTabLayout hwTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (hwTabLayout == null) {
                break missingId;
            }

            id = R.id.hw_viewpager;
            MineTabViewPager hwViewpager = ViewBindings.findChildViewById(rootView, id);
            if (hwViewpager == null) {
                break missingId;
            }

            id = R.id.massage_red_point;
            TextView massageRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (massageRedPoint == null) {
                break missingId;
            }

            id = R.id.post_red_point;
            TextView postRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (postRedPoint == null) {
                break missingId;
            }

            id = R.id.prise_red_point;
            TextView priseRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (priseRedPoint == null) {
                break missingId;
            }

            id = R.id.red_layout;
            LinearLayout redLayout = ViewBindings.findChildViewById(rootView, id);
            if (redLayout == null) {
                break missingId;
            }

            id = R.id.system_red_point;
            TextView systemRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (systemRedPoint == null) {
                break missingId;
            }

            id = R.id.viewpagertab;
            SmartTabLayout viewpagerTab = ViewBindings.findChildViewById(rootView, id);
            if (viewpagerTab == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded. The root is cast to LinearLayout, so
            // binding a root view of another type throws ClassCastException.
            return new FragmentTabMessageBinding((LinearLayout) rootView, atRedPoint, hwTabLayout,
                    hwViewpager, massageRedPoint, postRedPoint, priseRedPoint, redLayout,
                    systemRedPoint, viewpagerTab);
        }
        // getResourceName turns the numeric id into its package:id/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
