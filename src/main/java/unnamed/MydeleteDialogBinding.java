/*
 * Binds the delete dialog layout, a LinearLayout root holding a required TextView found by ID. The
 * inflate methods load the layout, optionally attach it to a parent, then call bind, which looks
 * up the text view and builds the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

public final class MydeleteDialogBinding implements ViewBinding {
    @NonNull
    public final TextView dialogText;
    @NonNull
    public final LinearLayout rootView;

    public MydeleteDialogBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.dialogText = textView;
    }

    @NonNull
    public static MydeleteDialogBinding bind(@NonNull View view) {
        // The child is looked up by R.id.dialog_text under the given view; if it is absent, the
        // thrown error names that resource so the faulty layout can be identified.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_text);

        if (textView == null) {
            String resourceName = view.getResources().getResourceName(R.id.dialog_text);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new MydeleteDialogBinding((LinearLayout) view, textView);
    }

    @NonNull
    public static MydeleteDialogBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean attachToParent) {
        View view = inflater.inflate(R.layout.mydelete_dialog, group, false);

        if (attachToParent) {
            group.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MydeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
