/*
 * Inflates the mine_newmedal_dialog layout and binds its LinearLayout root and two ImageViews into
 * final fields. Both inflate overloads end in bind, which looks up each child by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;

public final class MineNewmedalDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView closeBotton;

    @NonNull
    public final ImageView contentImg;

    public MineNewmedalDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBotton, @NonNull ImageView contentImg) {
        this.rootView = rootView;
        this.closeBotton = closeBotton;
        this.contentImg = contentImg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MineNewmedalDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineNewmedalDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the view is added below only when asked; attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.mine_newmedal_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineNewmedalDialogBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so on failure it names the missing one; e.g. if
        // close_botton is found but content_img is not, id holds content_img.
        int id;
        missingId: {
            id = R.id.close_botton;
            ImageView closeBotton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.close_botton);
            if (closeBotton != null) {
                id = R.id.content_img;
                ImageView contentImg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.content_img);
                if (contentImg != null) {
                    // The cast requires the given root to be a LinearLayout; any other root type
                    // throws ClassCastException.
                    return new MineNewmedalDialogBinding((LinearLayout) rootView, closeBotton, contentImg);
                }
            }
            break missingId;
        }
        // The missing ID's resource name is appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
