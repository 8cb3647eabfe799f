/*
 * Holds typed references to the views of the widget_protocal_club layout. inflate creates the
 * layout and passes it to bind. bind finds the button, the logo image and the title in that order,
 * and throws with the first missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

public final class ProtocolClubBinding implements ViewBinding {
    public final TextView button;
    public final LinearLayout contentLayout;
    public final ImageView logoImage;

    public final TextView titleView;
    public final LinearLayout rootView;


    public ProtocolClubBinding(LinearLayout rootView,
                                TextView button,
                                LinearLayout contentLayout,
                                ImageView logoImage,
                                TextView titleView)
    {
        this.rootView = rootView;
        this.button = button;
        this.contentLayout = contentLayout;
        this.logoImage = logoImage;
        this.titleView = titleView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProtocolClubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProtocolClubBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Inflated without attaching, so the parent still supplies layout params. With
        // attachToParent true the view is added by hand, so parent must then be non-null.
        View root =
                inflater.inflate(R.layout.widget_protocal_club, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProtocolClubBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so the final exception names the view that could not
        // be found.
        int id;
        id = R.id.btn;

        TextView button = (TextView) ViewBindings.findChildViewById(rootView, id);

        if (button != null) {
            // The root view itself serves as both contentLayout and rootView, so the two fields
            // refer to the same LinearLayout. A root of another type throws ClassCastException
            // here.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.logo_iv;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);

            if (logoImage != null) {
                id = R.id.title_protocal;
                TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleView != null) {
                    return new ProtocolClubBinding(
                            contentLayout, button, contentLayout, logoImage, titleView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
