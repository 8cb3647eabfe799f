/*
 * Subclasses give the path, may change scheme or host, and supply the agent by overriding one
 * step. matchedIntent is the only state: the builder methods read the intent recorded last, so one
 * of the recording methods has to run before newAgentBuilder, newBuilder or builder. fromOpeners
 * is a separate static route that asks BaseExporterOpen instances in turn.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.utils.exporter.BaseExporterOpen;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

/**
 * One handler of the app's deep links, honorclub://com.dorbebex.club&lt;path&gt;?...: it tells whether
 * a link is its own and turns it into an ExportIntentAgent. The handlers name the same steps
 * differently, so each step answers under every name they use: an agent is built by createAgent,
 * resolve, createExportAgent, buildIntentAgent or buildAgent (each falls through to the next, so
 * overriding any one of them is enough); a link is matched by matches, isTargetIntent,
 * isCommonModelIntent, isValid or canHandle; the matched intent is kept by onIntentMatched,
 * prepareIntent, processIntent or recordIntent; and newAgentBuilder, newBuilder or builder start
 * the agent with the link's fast_open, index_open, imm_back and source values.
 */
public abstract class DeepLinkAgent {
    /**
     * Defaults; a subclass changes them by overriding getScheme or getLinkScheme, and getHost.
     */
    public static final String SCHEME = "honorclub";
    public static final String HOST = "com.dorbebex.club";

    /** The intent of the link that matched last; its data feeds the builder. */
    public Intent matchedIntent;

    /**
     * If a subclass overrides two steps of this chain, the one nearer createAgent wins unless it
     * calls super, because each step only forwards to the next.
     */
    public ExportIntentAgent createAgent(Context context, Intent intent) {
        return resolve(context, intent);
    }

    public ExportIntentAgent resolve(Context context, Intent intent) {
        return createExportAgent(context, intent);
    }

    public ExportIntentAgent createExportAgent(Context context, Intent intent) {
        return buildIntentAgent(context, intent);
    }

    public ExportIntentAgent buildIntentAgent(Context context, Intent intent) {
        return buildAgent(context, intent);
    }

    /**
     * End of the chain: null means this handler gives no agent.
     */
    public ExportIntentAgent buildAgent(Context context, Intent intent) {
        return null;
    }

    /**
     * Scheme, host and path must equal this handler's exactly; query parameters are not looked at.
     */
    public boolean matches(Intent intent) {
        // A null uri, such as from an intent without data, fails the match.
        Uri uri = IntentExtras.getData(intent);
        return uri != null
                && getLinkScheme().equals(uri.getScheme())
                && getHost().equals(uri.getHost())
                && getPath().equals(StringUtils.toSafeString(uri.getPath()));
    }

    /**
     * Each alias calls matches, so overriding matches changes all of them, but overriding one
     * alias changes only that name.
     */
    public boolean isTargetIntent(Intent intent) {
        return matches(intent);
    }

    public boolean isCommonModelIntent(Intent intent) {
        return matches(intent);
    }

    public boolean isValid(Intent intent) {
        return matches(intent);
    }

    public boolean canHandle(Intent intent) {
        return matches(intent);
    }

    /**
     * matches reads getLinkScheme, which defaults to this, so overriding either one changes the
     * scheme compared.
     */
    @NonNull
    public String getScheme() {
        return SCHEME;
    }

    /** The scheme that matches compares. */
    @NonNull
    public String getLinkScheme() {
        return getScheme();
    }

    @NonNull
    public String getHost() {
        return HOST;
    }

    @NonNull
    public String getPath() {
        // Compared whole against Uri.getPath, which for these links includes the leading slash.
        return "";
    }

    /**
     * Overwrites the previously recorded intent; the three aliases below all end here.
     */
    public void onIntentMatched(Intent intent) {
        matchedIntent = intent;
    }

    public void prepareIntent(Intent intent) {
        onIntentMatched(intent);
    }

    public void processIntent(Intent intent) {
        onIntentMatched(intent);
    }

    public void recordIntent(Intent intent) {
        onIntentMatched(intent);
    }

    /**
     * Reads the link's parameters from the recorded intent's uri, passing false as each flag's
     * default; the source text goes through toSafeString.
     */
    public ExportIntentAgent.Builder newAgentBuilder() {
        Uri uri = IntentExtras.getData(matchedIntent);
        return ExportIntentAgent.createBuilder(null)
                .fastOpen(UrlParams.getBoolean(uri, "fast_open", false))
                .indexOpen(UrlParams.getBoolean(uri, "index_open", false))
                .immBack(UrlParams.getBoolean(uri, "imm_back", false))
                .setSource(StringUtils.toSafeString(UrlParams.getParam(uri, "source")));
    }

    /**
     * Both names return a new builder from newAgentBuilder on each call.
     */
    public ExportIntentAgent.Builder newBuilder() {
        return newAgentBuilder();
    }

    public ExportIntentAgent.Builder builder() {
        return newAgentBuilder();
    }

    /**
     * The agent of the first of the app's link openers that takes the intent, or null.
     */
    public static ExportIntentAgent fromOpeners(Context context, Intent intent, BaseExporterOpen... openers) {
        // Argument order is priority: the first non-null agent wins and later openers are not
        // asked; no openers, or none that answer, gives null.
        for (BaseExporterOpen opener : openers) {
            ExportIntentAgent agent = opener.createExportIntentAgent(context, intent);
            if (agent != null) {
                return agent;
            }
        }
        return null;
    }
}
