/*
 * Binds a list item layout that holds an image, three text views and a NineGridImageView under a
 * LinearLayout root. inflate creates the layout without attaching it and adds it to a parent if
 * asked. bind then finds the five required children by id, in a fixed order, and builds the
 * binding. The first child found missing raises an exception that names its resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;
import com.dorbebex.club.module.petalshop.view.gridimageview.NineGridImageView;

public final class SnapshotSubItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView activeImg;

    @NonNull
    public final TextView activeItemNum;

    @NonNull
    public final TextView activeItemState;

    @NonNull
    public final TextView activeItemTitle;

    @NonNull
    public final NineGridImageView nglImages;

    /**
     * The same object as rootView, since bind takes it from the root view rather than from a child
     * lookup.
     */
    @NonNull
    public final LinearLayout container;

    /**
     * Stores each argument as given with no checks; bind passes the root view both as rootView and
     * as container.
     */
    public SnapshotSubItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView activeImg, @NonNull TextView activeItemNum,
            @NonNull TextView activeItemState, @NonNull TextView activeItemTitle,
            @NonNull NineGridImageView nglImages, @NonNull LinearLayout container) {
         this.rootView = rootView;
        this.activeImg = activeImg;
        this.activeItemNum = activeItemNum;
        this.activeItemState = activeItemState;
        this.activeItemTitle = activeItemTitle;
        this.nglImages = nglImages;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SnapshotSubItemBinding bind(@NonNull View view) {
        int id;
        // A failed lookup leaves this block with id still set to the absent child, which the code
        // after the block turns into the exception message.
        missingId: {
            id = R.id.active_img;
            ImageView activeImg = (ImageView) ViewBindings.findChildViewById(view, id);
            if (activeImg == null) {
                break missingId;
            }

            id = R.id.active_item_num;
            TextView activeItemNum = (TextView) ViewBindings.findChildViewById(view, id);
            if (activeItemNum == null) {
                break missingId;
            }

            id = R.id.active_item_state;
            TextView activeItemState = (TextView) ViewBindings.findChildViewById(view, id);
            if (activeItemState == null) {
                break missingId;
            }

            id = R.id.active_item_title;
            TextView activeItemTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (activeItemTitle == null) {
                break missingId;
            }

            id = R.id.ngl_images;
            NineGridImageView nglImages = (NineGridImageView) ViewBindings.findChildViewById(view, id);
            if (nglImages == null) {
                break missingId;
            }

            // The root is cast again here, so rootView and container refer to one view, and a root
            // that is not a LinearLayout throws ClassCastException.
            LinearLayout container = (LinearLayout) view;

            return new SnapshotSubItemBinding((LinearLayout) view, activeImg, activeItemNum,
                    activeItemState, activeItemTitle, nglImages, container);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SnapshotSubItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SnapshotSubItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the item root that bind needs; the parent, if any, still
        // supplies layout params, and attaching happens afterwards.
        View root = inflater.inflate(R.layout.fans_snapshot_activity_sub_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
