package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;

/**
 * Holds the views of the message action bar; the root must be a RelativeLayout, because the cast
 * in bind() fails otherwise.
 */
public final class MineMessageActionbarBinding implements ViewBinding {
    @wr2
    public final RelativeLayout rootLayout;

    @wr2
    public final RelativeLayout contentLayout;

    @wr2
    public final TextView allReadView;

    @wr2
    public final LinearLayout backLayout;

    @wr2
    public final ImageView breakImage;

    @wr2
    public final TextView titleView;

    public MineMessageActionbarBinding(@wr2 RelativeLayout rootLayout,
                                       @wr2 RelativeLayout contentLayout, @wr2 TextView allReadView,
                                       @wr2 LinearLayout backLayout, @wr2 ImageView breakImage,
                                       @wr2 TextView titleView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.allReadView = allReadView;
        this.backLayout = backLayout;
        this.breakImage = breakImage;
        this.titleView = titleView;
    }

    @Override
    @wr2
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @wr2
    public static MineMessageActionbarBinding inflate(@wr2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @wr2
    public static MineMessageActionbarBinding inflate(@wr2 LayoutInflater inflater,
                                                      @lv2 ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the inflated root, not the parent, goes to bind().
        View root = inflater.inflate(R.layout.mine_message_actionbar_custom, parent, false);
        if (attachToParent) {
            // A non-null parent is needed when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @wr2
    public static MineMessageActionbarBinding bind(@wr2 View rootView) {
        // Each lookup records its id so that a missing view can be reported by name
        int id;
        // A failed lookup exits with id left at that resource, so the exception names the view
        // that was missing.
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

            // Here the root and contentLayout are different views: the content comes from
            // actionbar_content_noedit, not from the root.
            return new MineMessageActionbarBinding((RelativeLayout) rootView, contentLayout, allReadView,
                    backLayout, breakImage, titleView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
