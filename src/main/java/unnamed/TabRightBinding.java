/*
 * Binds the tab layout's views to typed fields. inflate creates the layout, and bind looks up four
 * child views by ID under a RelativeLayout root. If one is missing, bind throws a
 * NullPointerException that names the first view it could not find. getRoot returns that root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.widget.MsgView;

public final class TabRightBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView ivTabIcon;

    @NonNull
    public final LinearLayout llTap;

    @NonNull
    public final MsgView rtvMsgTip;

    @NonNull
    public final TextView tvTabTitle;

    public TabRightBinding(@NonNull RelativeLayout rootView,
                            @NonNull ImageView ivTabIcon,
                            @NonNull LinearLayout llTap,
                            @NonNull MsgView rtvMsgTip,
                            @NonNull TextView tvTabTitle) {
        this.rootView = rootView;
        this.ivTabIcon = ivTabIcon;
        this.llTap = llTap;
        this.rtvMsgTip = rtvMsgTip;
        this.tvTabTitle = tvTabTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabRightBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout is inflated without a container and left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToParent false and added by hand, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_tab_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabRightBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so after a break it still holds the ID of the missing
        // view for the error message.
        missingId: {
            id = R.id.iv_tab_icon;
            ImageView ivTabIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTabIcon == null) {
                break missingId;
            }

            id = R.id.ll_tap;
            LinearLayout llTap = ViewBindings.findChildViewById(rootView, id);
            if (llTap == null) {
                break missingId;
            }

            id = R.id.rtv_msg_tip;
            MsgView rtvMsgTip = ViewBindings.findChildViewById(rootView, id);
            if (rtvMsgTip == null) {
                break missingId;
            }

            id = R.id.tv_tab_title;
            TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTabTitle == null) {
                break missingId;
            }

            // rootView is cast to RelativeLayout, so bind expects the layout's own root.
            return new TabRightBinding((RelativeLayout) rootView, ivTabIcon, llTap, rtvMsgTip,
                    tvTabTitle);
        }
        // getResourceName turns the numeric ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
