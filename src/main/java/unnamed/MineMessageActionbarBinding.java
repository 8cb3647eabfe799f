/*
 * Binds the views of the mine_message_actionbar_custom layout into typed fields. inflate builds
 * that layout and hands its root to bind, which looks up five children by id in a fixed order.
 * bind then either constructs the binding or throws, naming the first missing id. Unlike the
 * hot-rank binding, contentLayout here is a separate child found by its own id, and the root is
 * cast to RelativeLayout only when the binding is created.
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

public final class MineMessageActionbarBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView allReadView;

    @NonNull
    public final LinearLayout backLayout;

    @NonNull
    public final ImageView breakImage;

    @NonNull
    public final TextView titleView;

    public MineMessageActionbarBinding(@NonNull RelativeLayout rootLayout,
                                       @NonNull RelativeLayout contentLayout, @NonNull TextView allReadView,
                                       @NonNull LinearLayout backLayout, @NonNull ImageView breakImage,
                                       @NonNull TextView titleView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.allReadView = allReadView;
        this.backLayout = backLayout;
        this.breakImage = breakImage;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MineMessageActionbarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineMessageActionbarBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here. When attachToParent is true the view is added afterwards,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.mine_message_actionbar_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineMessageActionbarBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name
        int id;
        // Any failed lookup breaks out to the throw with id left at that lookup. For example, if
        // all_read is missing, the already found contentLayout is discarded and the message names
        // all_read.
        missingId:
        {
            id = R.id.actionbar_content_noedit;
            RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.all_read;
            TextView allReadView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (allReadView == null) {
                break missingId;
            }

            id = R.id.back_layout;
            LinearLayout backLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (backLayout == null) {
                break missingId;
            }

            id = R.id.noedit_break;
            ImageView breakImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (breakImage == null) {
                break missingId;
            }

            id = R.id.noedit_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The cast comes after all children are found. A non-RelativeLayout root with every
            // child present therefore fails here with ClassCastException, not with the
            // missing-view error.
            return new MineMessageActionbarBinding((RelativeLayout) rootView, contentLayout, allReadView,
                    backLayout, breakImage, titleView);
        }
        // Reached only through a break; getResourceName maps the numeric id back to its resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
