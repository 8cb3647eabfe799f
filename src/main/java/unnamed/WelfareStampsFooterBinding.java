/*
 * Holds the footer_text TextView and the LinearLayout root of the welfare_stamps_footer layout.
 * inflate builds the view without attaching it, adds it to the parent when requested, and passes
 * it to bind. bind throws, naming footer_text, when that child is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

public final class WelfareStampsFooterBinding implements ViewBinding {
    @NonNull
    public final TextView footerText;
    @NonNull
    public final LinearLayout rootLayout;

    public WelfareStampsFooterBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootLayout = linearLayout;
        this.footerText = textView;
    }

    @NonNull
    public static WelfareStampsFooterBinding bind(@NonNull View view) {
        // With only one child there is no running ID variable; the error message uses
        // R.id.footer_text directly.
        TextView textView = ViewBindings.findChildViewById(view, R.id.footer_text);
        if (textView != null) {
            // The root is cast to LinearLayout, so a layout with another root type fails here.
            return new WelfareStampsFooterBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.footer_text)));
    }

    @NonNull
    public static WelfareStampsFooterBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static WelfareStampsFooterBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot false makes inflate return the new view; adding it to the parent is a
        // separate step taken only when z is true.
        View inflate = layoutInflater.inflate(R.layout.welfare_stamps_footer, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
