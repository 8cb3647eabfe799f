/*
 * Holds typed references to the views of the item_blog_floor_grade_sub_item layout: a LinearLayout
 * root, one ImageView and four TextViews. The inflate overloads create the layout and pass it to
 * bind. bind looks up each required child by ID and either builds the holder or throws, naming the
 * first ID it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

public final class BlogFloorGradeSubItemBinding implements ViewBinding {
    @NonNull
    public final ImageView divider;

    @NonNull
    public final TextView itemCount0;

    @NonNull
    public final TextView itemCount1;

    @NonNull
    public final TextView itemCount2;

    @NonNull
    public final TextView itemUser;

    @NonNull
    public final LinearLayout root;

    /**
     * Only stores the given views and checks nothing, so a caller that bypasses bind must pass
     * views from one inflated layout.
     */
    public BlogFloorGradeSubItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView divider, @NonNull TextView itemCount0, @NonNull TextView itemCount1, @NonNull TextView itemCount2, @NonNull TextView itemUser) {
        this.root = rootView;
        this.divider = divider;
        this.itemCount0 = itemCount0;
        this.itemCount1 = itemCount1;
        this.itemCount2 = itemCount2;
        this.itemUser = itemUser;
    }

    @NonNull
    public static BlogFloorGradeSubItemBinding bind(@NonNull View view) {
        // i is set to each ID just before its lookup, so when a lookup returns null and the nested
        // ifs fall through, i still names that ID for the exception below.
        int i = R.id.divider;
        ImageView divider = ViewBindings.findChildViewById(view, R.id.divider);
        if (divider != null) {
            i = R.id.item_count_0;
            TextView itemCount0 = ViewBindings.findChildViewById(view, R.id.item_count_0);
            if (itemCount0 != null) {
                i = R.id.item_count_1;
                TextView itemCount1 = ViewBindings.findChildViewById(view, R.id.item_count_1);
                if (itemCount1 != null) {
                    i = R.id.item_count_2;
                    TextView itemCount2 = ViewBindings.findChildViewById(view, R.id.item_count_2);
                    if (itemCount2 != null) {
                        i = R.id.item_user;
                        TextView itemUser = ViewBindings.findChildViewById(view, R.id.item_user);
                        if (itemUser != null) {
                            // The root itself is cast to LinearLayout, so bind throws
                            // ClassCastException for a view of any other type.
                            return new BlogFloorGradeSubItemBinding((LinearLayout) view, divider, itemCount0, itemCount1, itemCount2, itemUser);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if item_count_1 is absent, i
        // equals R.id.item_count_1 and the message ends with a name of the form
        // package:id/item_count_1.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static BlogFloorGradeSubItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static BlogFloorGradeSubItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is passed as false so that inflate returns the layout's own root, which
        // bind needs. A given parent then only supplies layout parameters, and attaching happens
        // by hand below.
        View inflate = layoutInflater.inflate(R.layout.item_blog_floor_grade_sub_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
