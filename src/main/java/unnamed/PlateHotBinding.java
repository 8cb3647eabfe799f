/*
 * Holds typed references to the views of the item_plate_hot layout: a RelativeLayout root with an
 * icon, a title, a LinearLayout for today's posts and its TextView. inflate creates the layout and
 * passes it to bind, which looks up each child in a fixed order and throws if any is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

public final class PlateHotBinding implements ViewBinding {
    @NonNull
    public final ImageView icHot;
    @NonNull
    public final TextView itemTitle;
    @NonNull
    public final LinearLayout llTodayPosts;
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final TextView tvTodayPosts;

    public PlateHotBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icHot, @NonNull TextView itemTitle, @NonNull LinearLayout llTodayPosts, @NonNull TextView tvTodayPosts) {
        this.rootView = rootView;
        this.icHot = icHot;
        this.itemTitle = itemTitle;
        this.llTodayPosts = llTodayPosts;
        this.tvTodayPosts = tvTodayPosts;
    }

    @NonNull
    public static PlateHotBinding bind(@NonNull View rootView) {
        // i always holds the ID being looked up, so the exception names the first missing view.
        // For example, if ic_hot and item_title exist but ll_todayposts does not, i is
        // R.id.ll_todayposts at the throw.
        int i = R.id.ic_hot;
        ImageView icHot = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ic_hot);
        if (icHot != null) {
            i = R.id.item_title;
            TextView itemTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_title);
            if (itemTitle != null) {
                i = R.id.ll_todayposts;
                LinearLayout llTodayPosts = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_todayposts);
                if (llTodayPosts != null) {
                    i = R.id.tv_todayposts;
                    TextView tvTodayPosts = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_todayposts);
                    if (tvTodayPosts != null) {
                        // Reached only when all four children were found; the root is cast to
                        // RelativeLayout here.
                        return new PlateHotBinding((RelativeLayout) rootView, icHot, itemTitle, llTodayPosts, tvTodayPosts);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static PlateHotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlateHotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the parent still supplies layout params. When
        // attachToParent is true the view is added by hand, and parent must not be null.
        View root = inflater.inflate(R.layout.item_plate_hot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
