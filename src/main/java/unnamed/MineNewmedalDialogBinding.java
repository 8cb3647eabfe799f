package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;

/**
 * View binding for R.layout.mine_newmedal_dialog, holding its root and two required image views.
 */
public final class MineNewmedalDialogBinding implements ViewBinding {
    @wr2
    public final LinearLayout rootView;

    @wr2
    public final ImageView closeBotton;

    @wr2
    public final ImageView contentImg;

    public MineNewmedalDialogBinding(@wr2 LinearLayout rootView, @wr2 ImageView closeBotton, @wr2 ImageView contentImg) {
        this.rootView = rootView;
        this.closeBotton = closeBotton;
        this.contentImg = contentImg;
    }

    @Override
    @wr2
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @wr2
    public static MineNewmedalDialogBinding inflate(@wr2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @wr2
    public static MineNewmedalDialogBinding inflate(@wr2 LayoutInflater inflater, @lv2 ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view afterwards, so bind() gets the layout root
        // rather than the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.mine_newmedal_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @wr2
    public static MineNewmedalDialogBinding bind(@wr2 View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so the exception names the first required view that is
            // absent.
            id = R.id.close_botton;
            ImageView closeBotton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.close_botton);
            if (closeBotton != null) {
                id = R.id.content_img;
                ImageView contentImg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.content_img);
                if (contentImg != null) {
                    return new MineNewmedalDialogBinding((LinearLayout) rootView, closeBotton, contentImg);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
