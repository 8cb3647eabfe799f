/*
 * Turns a deep-link Intent for the shop path into an agent that opens the shop tab activity. Any
 * Intent whose URI does not match is refused with null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.fragment_activity.PetalShopTabFragmentContainerActivity;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

public class PetalShopDeepLinkAgent extends DeepLinkAgent {

    public static final String PETAL_SHOP_PATH = "/petal_shop";

    @Override
    public ExportIntentAgent createAgent(Context context, Intent intent) {
        if (!canHandle(intent)) {
            return null;
        }
        if (intent == null) {
            return null;
        }
        Uri mUri = IntentExtras.getData(intent);
        if (mUri == null) {
            return null;
        }
        // processIntent runs only after the link is accepted, before the target Intent is built
        // with an empty source name.
        processIntent(intent);

        String from = "";
        Intent mainIntent = PetalShopTabFragmentContainerActivity.createIntent(context,from);
        return newBuilder().addIntent(mainIntent).build();
    }

    /**
     * 参数是否能跳到商城
     */
    @Override
    public boolean canHandle(Intent intent) {
        if (intent == null) {
            return false;
        }
        Uri mUri = IntentExtras.getData(intent);
        if (mUri == null) {
            return false;
        }
        // Scheme, host and path must each equal the agent's values exactly, so a URI with the shop
        // path under another host or with extra path segments is rejected.
        if (!getScheme().equals(mUri.getScheme())) {
            return false;
        }
        if (!getHost().equals(mUri.getHost())) {
            return false;
        }
        if (!getPath().equals(mUri.getPath())) {
            return false;
        }
        return true;
    }


    @NonNull
    @Override
    public String getPath() {
        return PETAL_SHOP_PATH;
    }
}
