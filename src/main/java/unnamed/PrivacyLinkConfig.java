/*
 * Holds three span click listeners, for the privacy policy, user agreement and extended business
 * links. Each one opens its screen using the Context given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.module.mine.activity.ExtendBusinessExplainActivity;
import com.dorbebex.club.webs.PrivateProtocalActivity;
import com.dorbebex.club.webs.UserProtocalActivity;

public class PrivacyLinkConfig {
    private Context context;

    public PrivacyLinkConfig(Context context) {
        this.context = context;
    }

    /**
     * The listeners read context when clicked, not when built, so they use the value set in the
     * constructor.
     */
    public PrivacyClickSpan.SpanClickListener privacyPolicyListener = new PrivacyClickSpan.OnSpanClickListener() {
        @Override
        public void onSpanClick() {
            PrivateProtocalActivity.launch(context);
        }
    };

    public PrivacyClickSpan.SpanClickListener userAgreementListener = new PrivacyClickSpan.OnSpanClickListener() {
        @Override
        public void onSpanClick() {
            UserProtocalActivity.launch(context);
        }
    };

    public PrivacyClickSpan.SpanClickListener extendBusinessListener = new PrivacyClickSpan.OnSpanClickListener() {
        @Override
        public void onSpanClick() {
            Intent intent = new Intent(context, ExtendBusinessExplainActivity.class);
            // Unlike the other two listeners, this one builds an explicit Intent and starts it
            // through NavigationUtils.startIntentSafely.
            NavigationUtils.startIntentSafely(context, intent, false, true);
        }
    };
}
