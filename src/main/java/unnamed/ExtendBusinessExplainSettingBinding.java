/*
 * Holds typed references to the views of the extendbusiness_explain_setting_activity layout, whose
 * root is a ScrollView. Most of them come as pairs of a UiKitSwitch and a TextView, alongside one
 * RelativeLayout and one ImageView divider. inflate builds the tree and hands it to bind. bind
 * finds fourteen required children by id in a fixed order and throws on the first one absent.
 * Fields are final and only the constructor sets them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;
import com.dorbebex.ui_agent.UiKitSwitch;

public final class ExtendBusinessExplainSettingBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;
    /**
     * Each of the six UiKitSwitch fields sits beside a TextView whose name has the same prefix;
     * bind fetches each pair one after the other.
     */
    @NonNull
    public final UiKitSwitch advertisingSwitch;
    @NonNull
    public final TextView advertisingTv1;
    /**
     * A RelativeLayout found by id under the root, not the root itself.
     */
    @NonNull
    public final RelativeLayout extendbusinessExplainStepsLayout;
    @NonNull
    public final UiKitSwitch feedbackSwitch;
    @NonNull
    public final TextView feedbackTv1;
    @NonNull
    public final UiKitSwitch peivatebetaSwitch;
    @NonNull
    public final TextView peivatebetaTv1;
    @NonNull
    public final UiKitSwitch petalshopSwitch;
    @NonNull
    public final TextView petalshopTv1;
    @NonNull
    public final ImageView stepsDivider;
    @NonNull
    public final UiKitSwitch stepsSwitch;
    @NonNull
    public final TextView stepsTv1;
    @NonNull
    public final UiKitSwitch userexperienceSwitch;
    @NonNull
    public final TextView userexperienceTv1;

    /**
     * Parameter order must match the single call at the end of bind: fifteen in all, the root
     * followed by the fourteen children.
     */
    public ExtendBusinessExplainSettingBinding(@NonNull ScrollView root, @NonNull UiKitSwitch advertisingSwitch,
                                                @NonNull TextView advertisingTv1, @NonNull RelativeLayout extendbusinessExplainStepsLayout,
                                                @NonNull UiKitSwitch feedbackSwitch, @NonNull TextView feedbackTv1,
                                                @NonNull UiKitSwitch peivatebetaSwitch, @NonNull TextView peivatebetaTv1,
                                                @NonNull UiKitSwitch petalshopSwitch, @NonNull TextView petalshopTv1, @NonNull ImageView stepsDivider,
                                                @NonNull UiKitSwitch stepsSwitch, @NonNull TextView stepsTv1, @NonNull UiKitSwitch userexperienceSwitch,
                                                @NonNull TextView userexperienceTv1) {
        this.rootView = root;
        this.advertisingSwitch = advertisingSwitch;
        this.advertisingTv1 = advertisingTv1;
        this.extendbusinessExplainStepsLayout = extendbusinessExplainStepsLayout;
        this.feedbackSwitch = feedbackSwitch;
        this.feedbackTv1 = feedbackTv1;
        this.peivatebetaSwitch = peivatebetaSwitch;
        this.peivatebetaTv1 = peivatebetaTv1;
        this.petalshopSwitch = petalshopSwitch;
        this.petalshopTv1 = petalshopTv1;
        this.stepsDivider = stepsDivider;
        this.stepsSwitch = stepsSwitch;
        this.stepsTv1 = stepsTv1;
        this.userexperienceSwitch = userexperienceSwitch;
        this.userexperienceTv1 = userexperienceTv1;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ExtendBusinessExplainSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attachment: the root gets no parent-based
        // LayoutParams and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExtendBusinessExplainSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater only uses parent to build
        // LayoutParams for the root; any attaching comes next.
        View root = inflater.inflate(R.layout.extendbusiness_explain_setting_activity, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since it is dereferenced here
            // without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExtendBusinessExplainSettingBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so the error path names the first view found
        // missing.
        int id;
        // A break from any failed lookup jumps past the return to the exception below.
        missingId:
        {
            id = R.id.advertising_switch;
            // The cast assumes the view with this id is a UiKitSwitch; another view type there
            // causes ClassCastException rather than the missing-view error.
            UiKitSwitch advertisingSwitch = (UiKitSwitch) ViewBindings.findChildViewById(rootView, id);
            if (advertisingSwitch == null) {
                break missingId;
            }

            id = R.id.advertising_tv1;
            TextView advertisingTv1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (advertisingTv1 == null) {
                break missingId;
            }

            id = R.id.extendbusiness_explain_steps_layout;
            // The order of lookups decides which id is reported when several are absent: if both
            // advertising_tv1 and steps_tv1 are gone, only advertising_tv1 is named.
            RelativeLayout extendbusinessExplainStepsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (extendbusinessExplainStepsLayout == null) {
                break missingId;
            }

            id = R.id.feedback_switch;
            UiKitSwitch feedbackSwitch = (UiKitSwitch) ViewBindings.findChildViewById(rootView, id);
            if (feedbackSwitch == null) {
                break missingId;
            }

            id = R.id.feedback_tv1;
            TextView feedbackTv1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (feedbackTv1 == null) {
                break missingId;
            }

            id = R.id.peivatebeta_switch;
            UiKitSwitch peivatebetaSwitch = (UiKitSwitch) ViewBindings.findChildViewById(rootView, id);
            if (peivatebetaSwitch == null) {
                break missingId;
            }

            id = R.id.peivatebeta_tv1;
            TextView peivatebetaTv1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (peivatebetaTv1 == null) {
                break missingId;
            }

            id = R.id.petalshop_switch;
            UiKitSwitch petalshopSwitch = (UiKitSwitch) ViewBindings.findChildViewById(rootView, id);
            if (petalshopSwitch == null) {
                break missingId;
            }

            id = R.id.petalshop_tv1;
            TextView petalshopTv1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (petalshopTv1 == null) {
                break missingId;
            }

            id = R.id.steps_divider;
            // The divider is required too: a layout without steps_divider fails binding even if
            // every switch is present.
            ImageView stepsDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (stepsDivider == null) {
                break missingId;
            }

            id = R.id.steps_switch;
            UiKitSwitch stepsSwitch = (UiKitSwitch) ViewBindings.findChildViewById(rootView, id);
            if (stepsSwitch == null) {
                break missingId;
            }

            id = R.id.steps_tv1;
            TextView stepsTv1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (stepsTv1 == null) {
                break missingId;
            }

            id = R.id.userexperience_switch;
            UiKitSwitch userexperienceSwitch = (UiKitSwitch) ViewBindings.findChildViewById(rootView, id);
            if (userexperienceSwitch == null) {
                break missingId;
            }

            id = R.id.userexperience_tv1;
            TextView userexperienceTv1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (userexperienceTv1 == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeed; the cast throws ClassCastException
            // unless the root passed in is a ScrollView.
            return new ExtendBusinessExplainSettingBinding((ScrollView) rootView, advertisingSwitch,
                    advertisingTv1, extendbusinessExplainStepsLayout, feedbackSwitch, feedbackTv1,
                    peivatebetaSwitch, peivatebetaTv1, petalshopSwitch, petalshopTv1, stepsDivider,
                    stepsSwitch, stepsTv1, userexperienceSwitch, userexperienceTv1);
        }
        // Resources.getResourceName turns the numeric id into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
