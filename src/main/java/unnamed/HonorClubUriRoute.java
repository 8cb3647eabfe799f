/*
 * Turns an incoming URI into an Intent to launch. getIntent checks availability, wraps the source
 * URI in an Intent aimed at UriRecieverActivity, and offers it to a fixed list of routers in
 * order. The first non-null ExportIntentAgent wins, and the method returns that agent's intent
 * alias or a fallback screen. getAgent handles the /url_link and /common_model paths separately by
 * routing an embedded URL through CommonModelRouter. Both rely on the parsedUri and routeUri state
 * kept by the ExporterResolver.UriRoute base class.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.SplashActivity;
import com.dorbebex.club.module.recommend.activity.EmptyActivity;
import com.dorbebex.club.push.UriRecieverActivity;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

public class HonorClubUriRoute extends ExporterResolver.UriRoute {
    /**
     * Returns the first agent that one of the routers resolves, or null.
     */
    public static ExportIntentAgent resolveAgent(Intent intent, Context context, BaseIntentRouter... routers) {
        // A null varargs array returns null. An exception from any router is printed and also
        // returns null, so routers after the failing one are not tried.
        if (routers == null) {
            return null;
        }
        ExportIntentAgent agent;
        try {
            for (BaseIntentRouter router : routers) {
                agent = router.resolve(context, intent);
                if (agent != null) {
                    return agent;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public Intent getIntent(Context context) {
        if (!isAvailable()) {
            return null;
        }
        Uri uri = getUri();
        if (uri == null) {
            return null;
        }

        // Routers only inspect this intent. It is never returned itself; the result comes from the
        // agent or from the fallbacks below.
        Intent intent = new Intent(context, UriRecieverActivity.class);
        intent.setData(uri);

        //find a intent agent by route table
        ExportIntentAgent agent = resolveAgent(intent, context,
                new HwFansIntentHandler(),
                new BlogIntentRouter(),
                new PlateIntentRouter(),
                new PublishIntentRouter(),
                new TopicIntentRouter(),
                new UserIntentRouter(),
                new MessageIntentRouter(),
                new VideoIntentRouter(),
                new SearchIntentRouter(),
                new EventIntentRouter(),
                new SignInIntentRouter(),
                new WebIntentRouter(),
                new SettingsIntentRouter()
        );

        // Without an alias the agent picks a fallback. Clear-top gives EmptyActivity's intent.
        // Index-open with more than one entry on the ExportBackHelper stack reopens
        // HwFansActivity. Otherwise SplashActivity starts. For example, index-open with a stack
        // size of 1 still lands on SplashActivity.
        if (agent == null) {
            return null;
        } else if (agent.getIntentAlias() == null) {
            if (agent.getClearTop()) {
                return EmptyActivity.createIntent();
            } else if (agent.getIndexOpen() && ExportBackHelper.getStackSize() > 1) {
                return new Intent(context, HwFansActivity.class);
            } else {
                return new Intent(context, SplashActivity.class);
            }
        } else if (agent.getShowAd()) {
            // This runs only when an alias exists and the agent asks for an ad. The check is
            // called with a null first argument before the alias is returned.
            ViewTextUtils.checkNetworkAndLogin(null, true);
        }

        return agent.getIntentAlias();
    }

    @Override
    public ExportIntentAgent getAgent(Context context) {
        if (!isAvailable()) {
            return null;
        }

        // The two special paths read different query parameters, url and intenturl. An empty or
        // absent value falls back to routing the original source URI, as any other path does.
        if (StringUtils.isEqual(parsedUri.path, "/url_link")) {
            String url = parsedUri.params.get("url");
            if (!StringUtils.isEmpty(url)) {
                return buildUriIntent(context, url);
            } else {
                return buildDefaultIntent(context);
            }
        } else if (StringUtils.isEqual(parsedUri.path, "/common_model")) {
            String url = parsedUri.params.get("intenturl");
            if (!StringUtils.isEmpty(url)) {
                return buildUriIntent(context, url);
            } else {
                return buildDefaultIntent(context);
            }
        } else {
            return buildDefaultIntent(context);
        }
    }

    @Override
    public Uri getUri() {
        if (!isAvailable()) {
            return null;
        }
        return getSourceUri();
    }

    @Override
    public boolean isUriValid() {
        // Valid only when the URI is non-empty and its parsed scheme equals the route's scheme.
        if (isUriEmpty()) {
            return false;
        }

        if (StringUtils.isEqual(parsedUri.scheme, routeUri.scheme)) {
            return true;
        }

        return false;
    }

    /**
     * Only CommonModelRouter is consulted, so links routed here never reach the routers that
     * getIntent uses. A routing exception comes back as null.
     */
    public ExportIntentAgent buildUriIntent(Context context, String link) {
        Uri uri = Uri.parse(link);
        Intent i = new Intent();
        i.setData(uri);
        //find a intent agent by route table
        return resolveAgent(i, context, new CommonModelRouter());
    }

    public ExportIntentAgent buildDefaultIntent(Context context) {
        Uri uri = getSourceUri();
        Intent i = new Intent();
        i.setData(uri);
        //find a intent agent by route table
        return resolveAgent(i, context, new CommonModelRouter());
    }

    /**
     * Passes the honorclub name to the base route, with the remaining arguments fixed as null, -1
     * and null.
     */
    public HonorClubUriRoute(Uri uri) {
        super(uri, "honorclub", null, -1, null);
    }
}
