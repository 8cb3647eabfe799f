/*
 * View binding for a title bar layout. inflate creates the layout and passes its root to bind,
 * which looks up the back image and the title text by id and wraps them with the root in a holder
 * with final fields. bind stops at the first missing view and throws a NullPointerException naming
 * that view's resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hihonor.mh.member.integral.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * A class used to access the mi_title_view.xml widgets.
 *
 */

public final class TitleBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final HwImageView backImage;

    @NonNull
    public final HwTextView titleText;

    public TitleBarBinding(
            @NonNull LinearLayout rootView,
            @NonNull HwImageView backImage,
            @NonNull HwTextView titleText) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleBarBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false even when attaching; the later addView
        // call attaches it, and that call needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.mi_title_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleBarBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id looked up, so after the block it names the missing view:
        // iv_back if the first lookup failed, tv_title if the second did.
        missingId:
        {
            id = R.id.iv_back;
            HwImageView backImage = rootView.findViewById(id);
            if (backImage != null) {
                id = R.id.tv_title;
                HwTextView titleText = rootView.findViewById(id);
                if (titleText != null) {
                    // The root is cast to LinearLayout, so a root of any other view type throws
                    // ClassCastException.
                    return new TitleBarBinding((LinearLayout) rootView, backImage, titleText);
                }
                break missingId;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
