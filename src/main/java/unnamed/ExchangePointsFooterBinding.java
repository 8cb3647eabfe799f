/*
 * View binding for the exchange-points footer layout. It exposes the RelativeLayout root and its
 * footer TextView, and it can either inflate the layout or bind to a view that already exists.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

public final class ExchangePointsFooterBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView footerText;

    public ExchangePointsFooterBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExchangePointsFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExchangePointsFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false and added to the parent separately, so
        // bind always receives the inflated root itself.
        View root = inflater.inflate(R.layout.activity_exchangepoints_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExchangePointsFooterBinding bind(@NonNull View rootView) {
        TextView footerText=(TextView) ViewBindings.findChildViewById(rootView, R.id.footer_text);
                
        if(footerText == null){
            String missingId=rootView.getResources().getResourceName(R.id.footer_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ExchangePointsFooterBinding((RelativeLayout) rootView, footerText);
    }
}
