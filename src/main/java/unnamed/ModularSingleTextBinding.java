/*
 * Holds typed references to the sixteen required child views of the view_of_modular_single_text
 * layout plus its FrameLayout root. inflate creates the layout and delegates to bind. bind fetches
 * each child by ID in a fixed order and, as soon as one is missing, throws naming that ID. Only
 * when all sixteen resolve is the holder built. The children are a RelativeLayout, several
 * LinearLayouts, TextViews and ImageViews, a FrameLayout and a custom BlogItemHeadTopExtraView,
 * each exposed as a public final field.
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
import com.dorbebex.club.holder.blogListItems.tophead.BlogItemHeadTopExtraView;

public final class ModularSingleTextBinding implements ViewBinding {
    /**
     * Like every field here, set once in the constructor. When the holder comes from bind, each
     * field is non-null.
     */
    @NonNull
    public final RelativeLayout authorLayout;

    @NonNull
    public final LinearLayout blogLayout;

    /**
     * focusOn and focusOnFalse are separate TextViews with their own IDs, and this class sets no
     * visibility or text on either.
     */
    @NonNull
    public final TextView focusOn;

    @NonNull
    public final TextView focusOnFalse;

    /**
     * focusOnGroup and focusOnGroupYes are two distinct LinearLayouts, each looked up under its
     * own ID in bind.
     */
    @NonNull
    public final LinearLayout focusOnGroup;

    @NonNull
    public final LinearLayout focusOnGroupYes;

    @NonNull
    public final FrameLayout followLayout;

    @NonNull
    public final ImageView icVip;

    @NonNull
    public final ImageView ivBlogHostHeadImage;

    @NonNull
    public final LinearLayout llTitleContainer;

    @NonNull
    public final TextView normalSingleImageTitle;

    @NonNull
    public final LinearLayout subjecItem;

    @NonNull
    public final TextView subjectAuthor;

    @NonNull
    public final TextView subjectTime;

    @NonNull
    public final ImageView subjectXunzhang;

    /**
     * Declared with a custom view type, so the view found at v_blog_item_bottom must be that class
     * or a subclass. Otherwise the typed assignment in bind throws ClassCastException.
     */
    @NonNull
    public final BlogItemHeadTopExtraView vBlogItemBottom;

    /**
     * The layout's own top view, returned by getRoot. It is the view passed to bind, not a child
     * found by ID.
     */
    @NonNull
    public final FrameLayout root;

    /**
     * Stores the views without checking them. The parameter order must match the call in bind,
     * because many parameters share a type and a swap, for example of focusOn and focusOnFalse,
     * would still compile.
     */
    public ModularSingleTextBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout authorLayout, @NonNull LinearLayout blogLayout, @NonNull TextView focusOn, @NonNull TextView focusOnFalse, @NonNull LinearLayout focusOnGroup, @NonNull LinearLayout focusOnGroupYes, @NonNull FrameLayout followLayout, @NonNull ImageView icVip, @NonNull ImageView ivBlogHostHeadImage, @NonNull LinearLayout llTitleContainer, @NonNull TextView normalSingleImageTitle, @NonNull LinearLayout subjecItem, @NonNull TextView subjectAuthor, @NonNull TextView subjectTime, @NonNull ImageView subjectXunzhang, @NonNull BlogItemHeadTopExtraView vBlogItemBottom) {
        this.root = rootView;
        this.authorLayout = authorLayout;
        this.blogLayout = blogLayout;
        this.focusOn = focusOn;
        this.focusOnFalse = focusOnFalse;
        this.focusOnGroup = focusOnGroup;
        this.focusOnGroupYes = focusOnGroupYes;
        this.followLayout = followLayout;
        this.icVip = icVip;
        this.ivBlogHostHeadImage = ivBlogHostHeadImage;
        this.llTitleContainer = llTitleContainer;
        this.normalSingleImageTitle = normalSingleImageTitle;
        this.subjecItem = subjecItem;
        this.subjectAuthor = subjectAuthor;
        this.subjectTime = subjectTime;
        this.subjectXunzhang = subjectXunzhang;
        this.vBlogItemBottom = vBlogItemBottom;
    }

    /**
     * Lookups run in field order, from author_layout to v_blog_item_bottom. Each nested if moves
     * on to the next lookup only when the previous view was found.
     */
    @NonNull
    public static ModularSingleTextBinding bind(@NonNull View view) {
        // i is updated before every lookup, so it names the failed lookup when control falls out
        // of the nesting.
        int i = R.id.author_layout;
        RelativeLayout authorLayout = ViewBindings.findChildViewById(view, R.id.author_layout);
        if (authorLayout != null) {
            i = R.id.blog_layout;
            LinearLayout blogLayout = ViewBindings.findChildViewById(view, R.id.blog_layout);
            if (blogLayout != null) {
                i = R.id.focus_on;
                TextView focusOn = ViewBindings.findChildViewById(view, R.id.focus_on);
                if (focusOn != null) {
                    i = R.id.focus_on_false;
                    TextView focusOnFalse = ViewBindings.findChildViewById(view, R.id.focus_on_false);
                    if (focusOnFalse != null) {
                        i = R.id.focus_on_group;
                        LinearLayout focusOnGroup = ViewBindings.findChildViewById(view, R.id.focus_on_group);
                        if (focusOnGroup != null) {
                            i = R.id.focus_on_group_yes;
                            LinearLayout focusOnGroupYes = ViewBindings.findChildViewById(view, R.id.focus_on_group_yes);
                            if (focusOnGroupYes != null) {
                                i = R.id.follow_layout;
                                FrameLayout followLayout = ViewBindings.findChildViewById(view, R.id.follow_layout);
                                if (followLayout != null) {
                                    i = R.id.ic_vip;
                                    ImageView icVip = ViewBindings.findChildViewById(view, R.id.ic_vip);
                                    if (icVip != null) {
                                        i = R.id.iv_blog_host_head_image;
                                        ImageView ivBlogHostHeadImage = ViewBindings.findChildViewById(view, R.id.iv_blog_host_head_image);
                                        if (ivBlogHostHeadImage != null) {
                                            i = R.id.ll_title_container;
                                            LinearLayout llTitleContainer = ViewBindings.findChildViewById(view, R.id.ll_title_container);
                                            if (llTitleContainer != null) {
                                                i = R.id.normal_single_image_title;
                                                TextView normalSingleImageTitle = ViewBindings.findChildViewById(view, R.id.normal_single_image_title);
                                                if (normalSingleImageTitle != null) {
                                                    i = R.id.subjec_item;
                                                    LinearLayout subjecItem = ViewBindings.findChildViewById(view, R.id.subjec_item);
                                                    if (subjecItem != null) {
                                                        i = R.id.subject_author;
                                                        TextView subjectAuthor = ViewBindings.findChildViewById(view, R.id.subject_author);
                                                        if (subjectAuthor != null) {
                                                            i = R.id.subject_time;
                                                            TextView subjectTime = ViewBindings.findChildViewById(view, R.id.subject_time);
                                                            if (subjectTime != null) {
                                                                i = R.id.subject_xunzhang;
                                                                ImageView subjectXunzhang = ViewBindings.findChildViewById(view, R.id.subject_xunzhang);
                                                                if (subjectXunzhang != null) {
                                                                    i = R.id.v_blog_item_bottom;
                                                                    BlogItemHeadTopExtraView vBlogItemBottom = ViewBindings.findChildViewById(view, R.id.v_blog_item_bottom);
                                                                    if (vBlogItemBottom != null) {
                                                                        // The root view is cast to FrameLayout, so bind
                                                                        // throws ClassCastException for a view of another
                                                                        // type even when all sixteen children are present.
                                                                        return new ModularSingleTextBinding((FrameLayout) view, authorLayout, blogLayout, focusOn, focusOnFalse, focusOnGroup, focusOnGroupYes, followLayout, icVip, ivBlogHostHeadImage, llTitleContainer, normalSingleImageTitle, subjecItem, subjectAuthor, subjectTime, subjectXunzhang, vBlogItemBottom);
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
                    }
                }
            }
        }
        // Example: if every view up to follow_layout is found but ic_vip is missing, i equals
        // R.id.ic_vip and the message ends with a name of the form package:id/ic_vip. Only the
        // first missing ID is reported, even if later ones are also absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with no parent, so the root gets no parent-supplied layout parameters and stays
     * detached.
     */
    @NonNull
    public static ModularSingleTextBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Returns the FrameLayout stored by the constructor, typed as FrameLayout so callers need no
     * cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ModularSingleTextBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is fixed to false so inflate returns the layout root that bind expects
        // rather than the parent. A given parent only supplies layout parameters.
        View inflate = layoutInflater.inflate(R.layout.view_of_modular_single_text, viewGroup, false);
        // Attaching is done by hand after inflation, so attachToParent set to true requires a
        // non-null parent.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
