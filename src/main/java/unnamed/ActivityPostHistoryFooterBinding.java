/*
 * Binds the post history footer layout, whose root is a RelativeLayout holding one TextView found
 * by id. Both inflate methods end in bind, and callers with an already inflated view call bind
 * directly. A missing child view ends in a NullPointerException that names the missing resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.club.R;

/**
 * A view binding for the {@code activity_post_history_footer} layout.
 */
public final class ActivityPostHistoryFooterBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView footerText;

    public ActivityPostHistoryFooterBinding(
            @NonNull RelativeLayout root,
            @NonNull TextView footerText) {
        this.root = root;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityPostHistoryFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPostHistoryFooterBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. The view is added afterwards, and only on
        // request, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_post_history_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPostHistoryFooterBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labelled block gives every failed lookup one shared exit, and that exit reports the
        // id still held in id.
        missingId:
        {
            id = R.id.footer_text;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The cast requires the inflated layout's root to be a RelativeLayout.
            return new ActivityPostHistoryFooterBinding((RelativeLayout) rootView, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
