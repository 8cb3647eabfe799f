/*
 * Connects the snap_item_find layout to sixteen typed fields: the LinearLayout root plus fifteen
 * child views of six widget types. Either inflate overload creates the view tree and passes it to
 * bind, which finds each child by id in a fixed order. bind constructs the binding only once all
 * fifteen are present. A missing child stops the search and raises a NullPointerException naming
 * that child's resource id, so a layout edit that drops or renames an id fails on the first bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.widget.CircleImageView;

/**
 * View binding for the layout {@code snap_item_find}.
 */
public final class SnapItemFindBinding implements ViewBinding {
    /**
     * Root of the inflated tree. bind casts the passed view to LinearLayout, so the layout's top
     * element must be a LinearLayout or bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout flPicturePraiseLayout;

    @NonNull
    public final ImageView imageItem;

    @NonNull
    public final TextView imageItemNum;

    @NonNull
    public final LinearLayout imageItemNumGroup;

    @NonNull
    public final ImageView isVip;

    @NonNull
    public final TextView numPraise;

    /**
     * Typed as the app's CircleImageView, so the personal_image element in the layout must be that
     * class or a subclass, or the generic lookup fails with a ClassCastException at assignment.
     */
    @NonNull
    public final CircleImageView personalImage;

    @NonNull
    public final RelativeLayout personalImageGroup;

    @NonNull
    public final TextView pictureAuthor;

    @NonNull
    public final TextView pictureAuthor1;

    @NonNull
    public final ImageView picturePraise;

    @NonNull
    public final ImageView picturePraise2;

    @NonNull
    public final RelativeLayout praise;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final ImageView videoIcon;

    /**
     * Stores the references as given with no null checks; bind is the path that guarantees every
     * argument is non-null.
     */
    public SnapItemFindBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flPicturePraiseLayout,
            @NonNull ImageView imageItem, @NonNull TextView imageItemNum,
            @NonNull LinearLayout imageItemNumGroup, @NonNull ImageView isVip,
            @NonNull TextView numPraise, @NonNull CircleImageView personalImage,
            @NonNull RelativeLayout personalImageGroup, @NonNull TextView pictureAuthor,
            @NonNull TextView pictureAuthor1, @NonNull ImageView picturePraise,
            @NonNull ImageView picturePraise2, @NonNull RelativeLayout praise,
            @NonNull TextView titleTv, @NonNull ImageView videoIcon) {
        this.rootView = rootView;
        this.flPicturePraiseLayout = flPicturePraiseLayout;
        this.imageItem = imageItem;
        this.imageItemNum = imageItemNum;
        this.imageItemNumGroup = imageItemNumGroup;
        this.isVip = isVip;
        this.numPraise = numPraise;
        this.personalImage = personalImage;
        this.personalImageGroup = personalImageGroup;
        this.pictureAuthor = pictureAuthor;
        this.pictureAuthor1 = pictureAuthor1;
        this.picturePraise = picturePraise;
        this.picturePraise2 = picturePraise2;
        this.praise = praise;
        this.titleTv = titleTv;
        this.videoIcon = videoIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SnapItemFindBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SnapItemFindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot true would return the parent instead of the item root, and
        // bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.snap_item_find, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; the one-argument
            // overload always passes false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SnapItemFindBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; it is read after the block only when a lookup failed.
        int id;
        missingId:
        {
            // Lookups run in declaration order and stop at the first null, so if both image_item
            // and video_icon are missing, the exception names image_item.
            id = R.id.fl_picture_praise_layout;
            FrameLayout flPicturePraiseLayout = ViewBindings.findChildViewById(rootView, id);
            if (flPicturePraiseLayout == null) {
                break missingId;
            }

            id = R.id.image_item;
            ImageView imageItem = ViewBindings.findChildViewById(rootView, id);
            if (imageItem == null) {
                break missingId;
            }

            id = R.id.image_item_num;
            TextView imageItemNum = ViewBindings.findChildViewById(rootView, id);
            if (imageItemNum == null) {
                break missingId;
            }

            id = R.id.image_item_num_group;
            LinearLayout imageItemNumGroup = ViewBindings.findChildViewById(rootView, id);
            if (imageItemNumGroup == null) {
                break missingId;
            }

            id = R.id.is_vip;
            ImageView isVip = ViewBindings.findChildViewById(rootView, id);
            if (isVip == null) {
                break missingId;
            }

            id = R.id.num_praise;
            TextView numPraise = ViewBindings.findChildViewById(rootView, id);
            if (numPraise == null) {
                break missingId;
            }

            id = R.id.personal_image;
            CircleImageView personalImage = ViewBindings.findChildViewById(rootView, id);
            if (personalImage == null) {
                break missingId;
            }

            id = R.id.personal_image_group;
            RelativeLayout personalImageGroup = ViewBindings.findChildViewById(rootView, id);
            if (personalImageGroup == null) {
                break missingId;
            }

            id = R.id.picture_author;
            TextView pictureAuthor = ViewBindings.findChildViewById(rootView, id);
            if (pictureAuthor == null) {
                break missingId;
            }

            id = R.id.picture_author1;
            TextView pictureAuthor1 = ViewBindings.findChildViewById(rootView, id);
            if (pictureAuthor1 == null) {
                break missingId;
            }

            id = R.id.picture_praise;
            ImageView picturePraise = ViewBindings.findChildViewById(rootView, id);
            if (picturePraise == null) {
                break missingId;
            }

            id = R.id.picture_praise2;
            ImageView picturePraise2 = ViewBindings.findChildViewById(rootView, id);
            if (picturePraise2 == null) {
                break missingId;
            }

            id = R.id.praise;
            RelativeLayout praise = ViewBindings.findChildViewById(rootView, id);
            if (praise == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.video_icon;
            ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
            if (videoIcon == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned views; the cast of the root happens
            // here, after the children are found.
            return new SnapItemFindBinding((LinearLayout) rootView, flPicturePraiseLayout,
                    imageItem, imageItemNum, imageItemNumGroup, isVip, numPraise, personalImage,
                    personalImageGroup, pictureAuthor, pictureAuthor1, picturePraise,
                    picturePraise2, praise, titleTv, videoIcon);
        }
        // getResourceName turns the int id into its full resource name for the message. An id not
        // present in the resources would make this call throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
