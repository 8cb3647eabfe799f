/*
 * Holds typed references to the views of the recommend service setting screen: a LinearLayout
 * root, two TextViews, two UiKitSwitch controls and a Toolbar. The inflate overloads inflate the
 * layout, optionally add it to a parent, and pass the root to bind. bind resolves each child by id
 * and builds the holder only when all five are found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.ui_agent.UiKitSwitch;

public final class RecommendServiceSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView messageRemind;

    @NonNull
    public final TextView notificationMessageRemind;

    @NonNull
    public final UiKitSwitch notificationSwitch;

    @NonNull
    public final UiKitSwitch remindSwitch;

    @NonNull
    public final Toolbar toolbar;

    public RecommendServiceSettingBinding(@NonNull LinearLayout rootView,
            @NonNull TextView messageRemind, @NonNull TextView notificationMessageRemind,
            @NonNull UiKitSwitch notificationSwitch, @NonNull UiKitSwitch remindSwitch,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.messageRemind = messageRemind;
        this.notificationMessageRemind = notificationMessageRemind;
        this.notificationSwitch = notificationSwitch;
        this.remindSwitch = remindSwitch;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendServiceSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendServiceSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. When attachToParent is set, the view is added
        // explicitly below, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_recommend_service_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendServiceSettingBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order: message_remind, notification_message_remind,
        // notification_switch, remind_switch, toolbar. The first lookup that returns null breaks
        // out with id still set to it, so the exception names only that view even if later ones
        // are missing too.
        missingId: {
            id = R.id.message_remind;
            TextView messageRemind = ViewBindings.findChildViewById(rootView, id);
            if (messageRemind == null) {
                break missingId;
            }

            id = R.id.notification_message_remind;
            TextView notificationMessageRemind = ViewBindings.findChildViewById(rootView, id);
            if (notificationMessageRemind == null) {
                break missingId;
            }

            id = R.id.notification_switch;
            UiKitSwitch notificationSwitch = ViewBindings.findChildViewById(rootView, id);
            if (notificationSwitch == null) {
                break missingId;
            }

            id = R.id.remind_switch;
            UiKitSwitch remindSwitch = ViewBindings.findChildViewById(rootView, id);
            if (remindSwitch == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a root of any other type throws
            // ClassCastException.
            return new RecommendServiceSettingBinding((LinearLayout) rootView, messageRemind,
                    notificationMessageRemind, notificationSwitch, remindSwitch, toolbar);
        }
        // getResourceName turns the int id into its full resource name for the message. A missing
        // view is reported as a NullPointerException instead of returning a partly bound holder.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
