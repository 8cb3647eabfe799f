/*
 * Holds typed references to the views of the item_dialog_edit layout: a RelativeLayout root with
 * one HonorEditText child. inflate builds the layout and hands it to bind, which looks up the
 * child and fails at once if it is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorbebex.club.R;
import com.dorbebex.ui_agent.honor.HonorEditText;

public final class DialogEditBinding implements ViewBinding {
    @NonNull
    public final HonorEditText edtContent;
    @NonNull
    public final RelativeLayout rootView;

    public DialogEditBinding(@NonNull RelativeLayout rootView, @NonNull HonorEditText edtContent) {
        this.rootView = rootView;
        this.edtContent = edtContent;
    }

    @NonNull
    public static DialogEditBinding bind(@NonNull View rootView) {
        // A missing edt_content child ends the bind with a NullPointerException that names the
        // resource, instead of returning a partly filled binding.
        HonorEditText honorEditText = (HonorEditText) ViewBindings.findChildViewById(rootView, R.id.edt_content);
        if (honorEditText != null)  {
            // The root is cast to RelativeLayout, so binding a root of any other type throws
            // ClassCastException.
            return new DialogEditBinding((RelativeLayout) rootView, honorEditText);
        } else {
            throw new NullPointerException(
                   ("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.edt_content))));
        }
    }

    @NonNull
    public static DialogEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEditBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            boolean attachToParent)
    {
        // Inflated without attaching, so the container only supplies layout params. Attaching is
        // done by hand below, which needs a non-null container whenever attachToParent is true.
        View view = inflater.inflate(R.layout.item_dialog_edit, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
