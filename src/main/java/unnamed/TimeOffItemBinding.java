/*
 * Holds the two text views and the image view of the time-off goods item layout. bind looks each
 * one up by id in order and stops at the first that is absent, throwing an exception that names
 * it. inflate builds the layout and then binds it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

public final class TimeOffItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView goodsName;

    @NonNull
    public final TextView goodsTitle;

    @NonNull
    public final ImageView timeOffImage;

    public TimeOffItemBinding(@NonNull LinearLayout rootView, @NonNull TextView goodsName,
            @NonNull TextView goodsTitle, @NonNull ImageView timeOffImage) {
        this.rootView = rootView;
        this.goodsName = goodsName;
        this.goodsTitle = goodsTitle;
        this.timeOffImage = timeOffImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimeOffItemBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so after a break it still holds the id of the view
        // that was not found.
        int id;
        missingId: {
            // The lookups run in a fixed order: goods_name, goods_title, then time_off_goods. If
            // several views are missing, only the first is reported.
            id = R.id.goods_name;
            TextView goodsName = ViewBindings.findChildViewById(rootView, id);
            if (goodsName == null) {
                break missingId;
            }

            id = R.id.goods_title;
            TextView goodsTitle = ViewBindings.findChildViewById(rootView, id);
            if (goodsTitle == null) {
                break missingId;
            }

            id = R.id.time_off_goods;
            ImageView timeOffImage = ViewBindings.findChildViewById(rootView, id);
            if (timeOffImage == null) {
                break missingId;
            }

            // The root view must be a LinearLayout, or this cast throws ClassCastException.
            return new TimeOffItemBinding((LinearLayout) rootView, goodsName, goodsTitle,
                    timeOffImage);
        }
        // The numeric id is resolved to its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TimeOffItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimeOffItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated without attaching. When attachToParent is true, addView then attaches
        // the root to the parent, which must be non-null.
        View root = inflater.inflate(R.layout.fans_mine_time_off_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
