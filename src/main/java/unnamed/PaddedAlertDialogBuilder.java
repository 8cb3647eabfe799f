/*
 * AlertDialog.Builder that wraps any custom view in a FrameLayout with sDefaultPadding pixels of
 * left and right padding whenever that static value is positive. Both setView overloads end in the
 * View version, so views given by layout ID get the same wrapping.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PaddedAlertDialogBuilder extends AlertDialog.Builder {

    // Horizontal padding in pixels around custom views; only applied when positive.
    public static int sDefaultPadding = -1;

    public PaddedAlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialog.Builder setView(int layoutResId) {
        // The layout is inflated with a null root, so the layout's own root layout params are not
        // kept before the view is wrapped.
        return setView(LayoutInflater.from(getContext()).inflate(layoutResId, null));
    }

    public PaddedAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public AlertDialog.Builder setView(View view) {
        // The value is read on every setView call and shared by all builders, so changing it
        // affects later calls on builders that already exist.
        if (sDefaultPadding > 0) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            // For example, sDefaultPadding 24 gives 24 px on the left and right and none at the
            // top or bottom.
            frameLayout.setPadding(sDefaultPadding, 0, sDefaultPadding, 0);
            frameLayout.addView(view);
            return super.setView(frameLayout);
        }
        return super.setView(view);
    }
}
