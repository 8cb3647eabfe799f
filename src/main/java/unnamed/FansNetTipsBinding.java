/*
 * Binds the fans_net_tips_layout view tree to typed fields. inflate creates the tree and hands its
 * root to bind. bind looks up five child views by ID and returns them together with the root
 * RelativeLayout. Each field is set once in the constructor and never changes. A missing child
 * stops binding with a NullPointerException that names the resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

public final class FansNetTipsBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView failnetTip;

    @NonNull
    public final ImageView firstpageImage;

    @NonNull
    public final ImageView settingIcon;

    @NonNull
    public final RelativeLayout noNetContainer;

    @NonNull
    public final TextView settingText;

    public FansNetTipsBinding(@NonNull RelativeLayout rootView, @NonNull TextView failnetTip,
        @NonNull ImageView firstpageImage, @NonNull ImageView settingIcon,
        @NonNull RelativeLayout noNetContainer, @NonNull TextView settingText) {
        this.rootView = rootView;
        this.failnetTip = failnetTip;
        this.firstpageImage = firstpageImage;
        this.settingIcon = settingIcon;
        this.noNetContainer = noNetContainer;
        this.settingText = settingText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FansNetTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToParent false, the inflated root is returned detached from any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FansNetTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Always inflates with attachToRoot false and then adds the view itself, so bind receives
        // the layout's own root rather than the parent. attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.fans_net_tips_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FansNetTipsBinding bind(@NonNull View rootView) {
        // The labeled block sends every failed lookup to one error path. id is assigned before
        // each lookup so that, after a break, it holds the ID of the missing view. Lookups run in
        // a fixed order, so only the first missing view is reported.
        int id;
        missingId: {
            id = R.id.failnet_tip;
            TextView failnetTip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (failnetTip == null) {
                break missingId;
            }

            id = R.id.firstpage_failnet_imageView;
            ImageView firstpageImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (firstpageImage == null) {
                break missingId;
            }

            id = R.id.iv_network_setting;
            ImageView settingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (settingIcon == null) {
                break missingId;
            }

            id = R.id.no_net_container;
            RelativeLayout noNetContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (noNetContainer == null) {
                break missingId;
            }

            id = R.id.tv_network_setting;
            TextView settingText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (settingText == null) {
                break missingId;
            }

            // rootView is cast to RelativeLayout, so any other root type throws ClassCastException
            // here even when all five children are found.
            return new FansNetTipsBinding((RelativeLayout) rootView, failnetTip, firstpageImage,
                settingIcon, noNetContainer, settingText);
        }
        // Turns the numeric ID into its full resource name for the exception message; a missing
        // failnet_tip, for example, yields a name ending in failnet_tip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
