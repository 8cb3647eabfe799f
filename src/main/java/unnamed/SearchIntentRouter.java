/*
 * Returns an agent for the search page only when the intent matches this router's path and the
 * context is an activity, because createIntent takes an Activity. Otherwise it returns null.
 * onIntentMatched runs before the agent is built.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.module.photograph.activity.SearchActivity;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

/**
 * Search links, /search: the search page, opened from an activity.
 */
public class SearchIntentRouter extends DeepLinkAgent {
    public static final String PATH_SEARCH = "/search";

    @Override
    public ExportIntentAgent createAgent(Context context, Intent intent) {
        if (!matches(intent) || !(context instanceof Activity)) {
            return null;
        }
        onIntentMatched(intent);
        return newBuilder().setIntent(SearchActivity.createIntent((Activity) context)).build();
    }

    @NonNull
    @Override
    public String getPath() {
        return PATH_SEARCH;
    }
}
