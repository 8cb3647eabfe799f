/*
 * Holds typed references to the views of the item_blog_gatherup_unfold layout, whose root is a
 * LinearLayout. inflate creates the layout without attaching it, optionally adds it to the given
 * parent, and then passes it to bind. bind looks up each child by ID and builds the holder only
 * when all twelve are found. A layout that lacks any of them therefore fails at binding time, not
 * when a field is used later.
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

public final class ItemBlogGatherupUnfoldBinding implements ViewBinding {
    @NonNull
    public final FrameLayout abbreviationContainer;
    @NonNull
    public final TextView btnGatherup;
    @NonNull
    public final TextView btnUnfold;
    @NonNull
    public final LinearLayout flEmoji;
    @NonNull
    public final FrameLayout flTopics;
    @NonNull
    public final ImageView ivAbbreviation;
    /**
     * The first of four emoji image slots, bound in order from iv_emoji_0 to iv_emoji_3.
     */
    @NonNull
    public final ImageView ivEmoji0;
    @NonNull
    public final ImageView ivEmoji1;
    @NonNull
    public final ImageView ivEmoji2;
    @NonNull
    public final ImageView ivEmoji3;
    @NonNull
    public final RelativeLayout layoutGatherup;
    /**
     * The bound view itself, cast to LinearLayout in bind and returned by getRoot.
     */
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Bound as an ImageView from the space ID.
     */
    @NonNull
    public final ImageView space;

    /**
     * Parameters follow the order bind uses: the root first, then the children in lookup order.
     * Several share a type, so swapping two arguments of the same type would compile and silently
     * bind the wrong views.
     */
    public ItemBlogGatherupUnfoldBinding(@NonNull LinearLayout linearLayout, @NonNull FrameLayout frameLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull LinearLayout linearLayout2, @NonNull FrameLayout frameLayout2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView6) {
        this.rootLayout = linearLayout;
        this.abbreviationContainer = frameLayout;
        this.btnGatherup = textView;
        this.btnUnfold = textView2;
        this.flEmoji = linearLayout2;
        this.flTopics = frameLayout2;
        this.ivAbbreviation = imageView;
        this.ivEmoji0 = imageView2;
        this.ivEmoji1 = imageView3;
        this.ivEmoji2 = imageView4;
        this.ivEmoji3 = imageView5;
        this.layoutGatherup = relativeLayout;
        this.space = imageView6;
    }

    @NonNull
    public static ItemBlogGatherupUnfoldBinding bind(@NonNull View view) {
        // i always holds the ID currently being looked up, so when a lookup returns null the
        // exception names that ID. For example, if fl_topics is missing, i is R.id.fl_topics when
        // the nested checks stop.
        int i = R.id.abbreviation_container;
        FrameLayout frameLayout = ViewBindings.findChildViewById(view, R.id.abbreviation_container);
        if (frameLayout != null) {
            i = R.id.btn_gatherup;
            TextView textView = ViewBindings.findChildViewById(view, R.id.btn_gatherup);
            if (textView != null) {
                i = R.id.btn_unfold;
                TextView textView2 = ViewBindings.findChildViewById(view, R.id.btn_unfold);
                if (textView2 != null) {
                    i = R.id.fl_emoji;
                    LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.fl_emoji);
                    if (linearLayout != null) {
                        i = R.id.fl_topics;
                        FrameLayout frameLayout2 = ViewBindings.findChildViewById(view, R.id.fl_topics);
                        if (frameLayout2 != null) {
                            i = R.id.iv_abbreviation;
                            ImageView imageView = ViewBindings.findChildViewById(view, R.id.iv_abbreviation);
                            if (imageView != null) {
                                i = R.id.iv_emoji_0;
                                ImageView imageView2 = ViewBindings.findChildViewById(view, R.id.iv_emoji_0);
                                if (imageView2 != null) {
                                    i = R.id.iv_emoji_1;
                                    ImageView imageView3 = ViewBindings.findChildViewById(view, R.id.iv_emoji_1);
                                    if (imageView3 != null) {
                                        i = R.id.iv_emoji_2;
                                        ImageView imageView4 = ViewBindings.findChildViewById(view, R.id.iv_emoji_2);
                                        if (imageView4 != null) {
                                            i = R.id.iv_emoji_3;
                                            ImageView imageView5 = ViewBindings.findChildViewById(view, R.id.iv_emoji_3);
                                            if (imageView5 != null) {
                                                i = R.id.layout_gatherup;
                                                RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, R.id.layout_gatherup);
                                                if (relativeLayout != null) {
                                                    i = R.id.space;
                                                    ImageView imageView6 = ViewBindings.findChildViewById(view, R.id.space);
                                                    if (imageView6 != null) {
                                                        // The root view is cast directly, so a layout whose
                                                        // root is not a LinearLayout fails here with a
                                                        // ClassCastException.
                                                        return new ItemBlogGatherupUnfoldBinding((LinearLayout) view, frameLayout, textView, textView2, linearLayout, frameLayout2, imageView, imageView2, imageView3, imageView4, imageView5, relativeLayout, imageView6);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the int ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemBlogGatherupUnfoldBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent there is nothing to attach to, so this delegates with attach set to
        // false.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemBlogGatherupUnfoldBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing attachToRoot false makes inflate return the new view itself rather than the
        // parent, which bind needs. The parent still supplies layout parameters, and attaching is
        // done afterwards with addView when z is true.
        View inflate = layoutInflater.inflate(R.layout.item_blog_gatherup_unfold, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
