/*
 * Holds direct references to the children of the view_of_blog_item_top_head_extra layout, so
 * callers can reach them without repeated lookups. inflate builds the layout and passes its root
 * to bind. bind looks up each child by id in a fixed order and either returns a binding holding
 * all of them or throws. The root must be a LinearLayout, because bind casts it. The constructor
 * sets every field once, and all fields are final.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.widget.TextDrawable;

public final class BlogItemTopHeadExtraBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot().
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final LinearLayout readNumLayout;

    @NonNull
    public final LinearLayout replyNumLayout;

    @NonNull
    public final ImageView picturePraise;

    @NonNull
    public final TextDrawable plateName;

    @NonNull
    public final ImageView readingNumberImage;

    @NonNull
    public final TextView readingNumberText;

    @NonNull
    public final ImageView repliesImage;

    @NonNull
    public final TextView repliesNum;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final LinearLayout shareLayout;

    @NonNull
    public final TextView shareNum;

    @NonNull
    public final TextDrawable topicName;

    @NonNull
    public final ImageView zanIcon;

    @NonNull
    public final LinearLayout zanLayout;

    @NonNull
    public final TextView zanNum;

    /**
     * Takes views that bind has already found and does no lookups or checks itself. Code that
     * calls it directly must pass the matching children of rootView.
     */
    public BlogItemTopHeadExtraBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout bottomLayout, @NonNull LinearLayout readNumLayout,
            @NonNull LinearLayout replyNumLayout, @NonNull ImageView picturePraise,
            @NonNull TextDrawable plateName, @NonNull ImageView readingNumberImage,
            @NonNull TextView readingNumberText, @NonNull ImageView repliesImage,
            @NonNull TextView repliesNum, @NonNull ImageView shareIcon,
            @NonNull LinearLayout shareLayout, @NonNull TextView shareNum,
            @NonNull TextDrawable topicName, @NonNull ImageView zanIcon,
            @NonNull LinearLayout zanLayout, @NonNull TextView zanNum) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.readNumLayout = readNumLayout;
        this.replyNumLayout = replyNumLayout;
        this.picturePraise = picturePraise;
        this.plateName = plateName;
        this.readingNumberImage = readingNumberImage;
        this.readingNumberText = readingNumberText;
        this.repliesImage = repliesImage;
        this.repliesNum = repliesNum;
        this.shareIcon = shareIcon;
        this.shareLayout = shareLayout;
        this.shareNum = shareNum;
        this.topicName = topicName;
        this.zanIcon = zanIcon;
        this.zanLayout = zanLayout;
        this.zanNum = zanNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the view is neither attached nor given layout params from a
     * parent.
     */
    @NonNull
    public static BlogItemTopHeadExtraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and adds the view afterwards when asked. This way
     * the view handed to bind is the layout's own root and not the parent. With attachToParent
     * true, parent must not be null, or addView throws NullPointerException.
     */
    @NonNull
    public static BlogItemTopHeadExtraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_of_blog_item_top_head_extra, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in turn. Any failed lookup jumps out of the labelled block to
     * the error path, with id still holding the view that was not found. For example, if zan_num
     * is absent, every earlier lookup succeeds, id is R.id.zan_num at the break, and the exception
     * message ends with that id's resource name.
     */
    @NonNull
    public static BlogItemTopHeadExtraBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up so a missing one can be reported
        int id;
        // The order of lookups decides which id is reported when several are missing: only the
        // first absent one is named.
        missingId: {
            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.ll_read_num;
            LinearLayout readNumLayout = ViewBindings.findChildViewById(rootView, id);
            if (readNumLayout == null) {
                break missingId;
            }

            id = R.id.ll_reply_num;
            LinearLayout replyNumLayout = ViewBindings.findChildViewById(rootView, id);
            if (replyNumLayout == null) {
                break missingId;
            }

            id = R.id.picture_praise2;
            ImageView picturePraise = ViewBindings.findChildViewById(rootView, id);
            if (picturePraise == null) {
                break missingId;
            }

            id = R.id.plate_name;
            TextDrawable plateName = ViewBindings.findChildViewById(rootView, id);
            if (plateName == null) {
                break missingId;
            }

            id = R.id.reading_number_image;
            ImageView readingNumberImage = ViewBindings.findChildViewById(rootView, id);
            if (readingNumberImage == null) {
                break missingId;
            }

            id = R.id.reading_number_textview;
            TextView readingNumberText = ViewBindings.findChildViewById(rootView, id);
            if (readingNumberText == null) {
                break missingId;
            }

            id = R.id.replies_img;
            ImageView repliesImage = ViewBindings.findChildViewById(rootView, id);
            if (repliesImage == null) {
                break missingId;
            }

            id = R.id.replies_num;
            TextView repliesNum = ViewBindings.findChildViewById(rootView, id);
            if (repliesNum == null) {
                break missingId;
            }

            id = R.id.share_icon;
            ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
            if (shareIcon == null) {
                break missingId;
            }

            id = R.id.share_linearlayout;
            LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareLayout == null) {
                break missingId;
            }

            id = R.id.share_num;
            TextView shareNum = ViewBindings.findChildViewById(rootView, id);
            if (shareNum == null) {
                break missingId;
            }

            id = R.id.topic_name;
            TextDrawable topicName = ViewBindings.findChildViewById(rootView, id);
            if (topicName == null) {
                break missingId;
            }

            id = R.id.zan_icon;
            ImageView zanIcon = ViewBindings.findChildViewById(rootView, id);
            if (zanIcon == null) {
                break missingId;
            }

            id = R.id.zan_layout;
            LinearLayout zanLayout = ViewBindings.findChildViewById(rootView, id);
            if (zanLayout == null) {
                break missingId;
            }

            id = R.id.zan_num;
            TextView zanNum = ViewBindings.findChildViewById(rootView, id);
            if (zanNum == null) {
                break missingId;
            }

            // Reached only when all sixteen children were found. The cast requires the layout's
            // root element to be a LinearLayout.
            return new BlogItemTopHeadExtraBinding((LinearLayout) rootView, bottomLayout,
                    readNumLayout, replyNumLayout, picturePraise, plateName, readingNumberImage,
                    readingNumberText, repliesImage, repliesNum, shareIcon, shareLayout, shareNum,
                    topicName, zanIcon, zanLayout, zanNum);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
