/*
 * Holds typed references to the views in layout R.layout.mi_ui_member_integral: a RelativeLayout
 * root, a progress bar, a nested title bar binding and a WebView. inflate creates the view tree
 * and passes its root to bind, which looks up each child by ID and throws if any is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.hihonor.mh.member.integral.R;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

public final class WebPageLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final HwProgressBar progressBar;

    @NonNull
    public final TitleBarBinding titleBar;

    @NonNull
    public final WebView webView;

    public WebPageLayoutBinding(@NonNull RelativeLayout rootView, @NonNull HwProgressBar progressBar,
        @NonNull TitleBarBinding titleBar, @NonNull WebView webView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.titleBar = titleBar;
        this.webView = webView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebPageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Always inflates with attach set to false and adds the view manually afterwards. That way
        // root is the inflated layout itself, not the parent. When attachToParent is true, parent
        // must be non-null.
        View root = inflater.inflate(R.layout.mi_ui_member_integral, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebPageLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out with id still holding the ID that was not
        // found, while full success returns inside the block. The code after the block therefore
        // runs only when a view is missing.
        missingId: {
            id = R.id.progressBar;
            HwProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.titleBar;
            View titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The title bar view is wrapped in its own binding before the WebView is looked up.
            TitleBarBinding binding = TitleBarBinding.bind(titleBar);

            id = R.id.webView;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout; any other root type
            // throws ClassCastException here.
            return new WebPageLayoutBinding((RelativeLayout) rootView, progressBar, binding, webView);
        }
        // getResourceName converts the numeric ID into its package:type/name form, so the message
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
