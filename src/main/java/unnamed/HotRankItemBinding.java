/*
 * Holds typed references to the views of the hot_rank_item layout. The inflate methods inflate
 * that layout and pass the root to bind. bind finds each required child by id and either builds
 * the binding or throws, naming the first id it could not find. The root must be a RelativeLayout,
 * and that same object fills both rootLayout and contentLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;

public final class HotRankItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * bind sets this to the root view itself, so it and rootLayout refer to the same
     * RelativeLayout.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView hotRankUpDown;

    @NonNull
    public final ImageView topRightImage;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final LinearLayout rankNumCenterLayout;

    @NonNull
    public final TextView rankNumView;

    public HotRankItemBinding(@NonNull RelativeLayout rootLayout, @NonNull RelativeLayout contentLayout,
                              @NonNull View divider, @NonNull ImageView hotRankUpDown, @NonNull ImageView topRightImage,
                              @NonNull TextView titleView, @NonNull LinearLayout rankNumCenterLayout,
                              @NonNull TextView rankNumView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.hotRankUpDown = hotRankUpDown;
        this.topRightImage = topRightImage;
        this.titleView = titleView;
        this.rankNumCenterLayout = rankNumCenterLayout;
        this.rankNumView = rankNumView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static HotRankItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HotRankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can build layout params
        // for the parent's type without adding the view; attaching happens separately below.
        View root = inflater.inflate(R.layout.hot_rank_item, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HotRankItemBinding bind(@NonNull View rootView) {
        // This cast runs before any child lookup, so a root of another view type fails with
        // ClassCastException first.
        RelativeLayout rootLayout = (RelativeLayout) rootView;
        // Each lookup records its id so that a missing view can be reported by name
        int id;
        // A break out of this labeled block skips the return and reaches the throw, with id still
        // holding the failed lookup. For example, if divider is found but hot_rank_up_down is not,
        // the message names hot_rank_up_down.
        missingId:
        {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.hot_rank_up_down;
            ImageView hotRankUpDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (hotRankUpDown == null) {
                break missingId;
            }

            id = R.id.topic_rank_img_right_top;
            ImageView topRightImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (topRightImage == null) {
                break missingId;
            }

            id = R.id.topic_rank_item_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.topic_rank_num_center_layout;
            LinearLayout rankNumCenterLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rankNumCenterLayout == null) {
                break missingId;
            }

            id = R.id.topic_rank_rank_num;
            TextView rankNumView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rankNumView == null) {
                break missingId;
            }

            return new HotRankItemBinding(rootLayout, rootLayout, divider,
                    hotRankUpDown, topRightImage, titleView, rankNumCenterLayout, rankNumView);
        }
        // getResourceName turns the numeric id into its resource name so the message is readable.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
