/*
 * Holds typed references to the views of the topic_rank_item layout. inflate creates the layout,
 * optionally adds it to a parent, and hands the root to bind. bind looks up each required child by
 * id and builds the binding. If any child is missing it throws, rather than returning a partly
 * filled object.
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

public final class TopicRankItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView rankImgRightTop;

    @NonNull
    public final ImageView itemImg;

    @NonNull
    public final TextView itemNum;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final LinearLayout numCenterLayout;

    @NonNull
    public final TextView rankNum;

    /**
     * bind passes the same RelativeLayout as both rootView and rootLayout; the remaining arguments
     * are the children it looked up.
     */
    public TopicRankItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout, @NonNull View divider, @NonNull ImageView rankImgRightTop, @NonNull ImageView itemImg, @NonNull TextView itemNum, @NonNull TextView itemTitle, @NonNull LinearLayout numCenterLayout, @NonNull TextView rankNum) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.rankImgRightTop = rankImgRightTop;
        this.itemImg = itemImg;
        this.itemNum = itemNum;
        this.itemTitle = itemTitle;
        this.numCenterLayout = numCenterLayout;
        this.rankNum = rankNum;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TopicRankItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopicRankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach set to false and then added by hand. When attachToParent is
        // true, parent must not be null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.topic_rank_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopicRankItemBinding bind(@NonNull View rootView) {
        // The root itself is cast to RelativeLayout, so a root of any other type throws
        // ClassCastException.
        RelativeLayout rootLayout = (RelativeLayout) rootView;
        // id always holds the id currently being looked up, so the error below names exactly the
        // missing view. Lookups run in a fixed order and stop at the first null. For example, if
        // divider and the right-top image are found but topic_rank_item_img is not, id equals
        // R.id.topic_rank_item_img when the nesting falls through.
        int id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
        if (divider != null) {
            id = R.id.topic_rank_img_right_top;
            ImageView topicRankImgRightTop = (ImageView) ViewBindings.findChildViewById(rootView, R.id.topic_rank_img_right_top);
            if (topicRankImgRightTop != null) {
                id = R.id.topic_rank_item_img;
                ImageView topicRankItemImg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.topic_rank_item_img);
                if (topicRankItemImg != null) {
                    id = R.id.topic_rank_item_num;
                    TextView topicRankItemNum = (TextView) ViewBindings.findChildViewById(rootView, R.id.topic_rank_item_num);
                    if (topicRankItemNum != null) {
                        id = R.id.topic_rank_item_title;
                        TextView topicRankItemTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.topic_rank_item_title);
                        if (topicRankItemTitle != null) {
                            id = R.id.topic_rank_num_center_layout;
                            LinearLayout topicRankNumCenterLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.topic_rank_num_center_layout);
                            if (topicRankNumCenterLayout != null) {
                                id = R.id.topic_rank_rank_num;
                                TextView topicRankRankNum = (TextView) ViewBindings.findChildViewById(rootView, R.id.topic_rank_rank_num);
                                if (topicRankRankNum != null) {
                                    // rootLayout is passed twice and fills both rootView and
                                    // rootLayout.
                                    return new TopicRankItemBinding(rootLayout, rootLayout, divider, topicRankImgRightTop, topicRankItemImg, topicRankItemNum, topicRankItemTitle, topicRankNumCenterLayout, topicRankRankNum);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing. The resource name for id goes into the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
