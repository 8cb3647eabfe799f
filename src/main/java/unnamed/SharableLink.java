/*
 * Models a shareable link: its Uri split into parts, plus two separately supplied sets of scheme,
 * host, port and path. Subclasses decide how to build the Uri and the Intent, and whether export
 * is possible. getExportAgent wraps the subclass Intent in an export agent. isExportable asks the
 * subclass once and keeps the answer in two mutable fields. Web export also needs the enabled flag
 * and an http or https scheme.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.ArrayMap;

import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

import java.util.Map;
import java.util.Set;

public abstract class SharableLink {
    public final String name;
    public final Uri uri;
    public final UriParts uriParts;
    public final UriParts primaryParts;
    public final UriParts secondaryParts;
    public final boolean exportEnabled;

    // 缓存导出状态，避免重复计算
    public boolean cachedExportable;
    /**
     * Marks that cachedExportable holds a computed result; without it, a cached false could not be
     * told apart from one never computed.
     */
    public boolean exportResolved;

    public static final String SCHEME_HTTP = "http";
    public static final String SCHEME_HTTPS = "https";
    public static final String SCHEME_DELIMITER = "://";
    public static final String PORT_SEPARATOR = ":";
    public static final String QUERY_SEPARATOR = "?";
    public static final int NO_PORT = -1;

    public SharableLink(String name, Uri uri, String primarySchemeOverride, String primaryHostOverride, int primaryPortOverride, String primaryPathOverride, String secondarySchemeOverride, String secondaryHostOverride, int secondaryPortOverride, String secondaryPathOverride, boolean exportEnabled) {
        this.name = name;
        this.uri = uri;
        this.uriParts = new UriParts(uri);
        // Override parts carry no query parameters, and a null override value simply stays null in
        // the part.
        this.primaryParts = new UriParts(primarySchemeOverride, primaryHostOverride, primaryPortOverride, primaryPathOverride, null);
        this.secondaryParts = new UriParts(secondarySchemeOverride, secondaryHostOverride, secondaryPortOverride, secondaryPathOverride, null);
        this.exportEnabled = exportEnabled;
    }

    /**
     * Returns null when the subclass yields no Intent, so callers must handle a missing agent.
     */
    public ExportIntentAgent getExportAgent(Context context) {
        Intent url = createIntent(context);
        if (url != null) {
            return ExportIntentAgent.createBuilder(url).build();
        }
        return null;
    }

    /**
     * Calls computeExportable on first use and returns the stored answer afterwards; final, so
     * subclasses can't bypass the cache.
     */
    public final boolean isExportable() {
        if (!exportResolved) {
            cachedExportable = computeExportable();
            exportResolved = true;
        }
        return cachedExportable;
    }

    public abstract Intent createIntent(Context context);

    public abstract boolean computeExportable();

    public boolean canExportAsWeb() {
        return exportEnabled && isHttpUri();
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * String.equals is case-sensitive, so only lowercase http and https match. A null scheme, as
     * on a relative Uri, gives false.
     */
    public boolean isHttpUri() {
        return SCHEME_HTTP.equals(uri.getScheme()) || SCHEME_HTTPS.equals(uri.getScheme());
    }

    public abstract Uri buildUri();

    public static class UriParts {
        public final String scheme;
        public final String host;
        public final Map<String, String> queryParams;
        public final String path;
        public final int port;

        /**
         * A null Uri gives null scheme, host and path, port -1, and no query parameters.
         */
        public UriParts(Uri uri) {
            this(parseScheme(uri), parseHost(uri), parsePort(uri), parsePath(uri), parseQueryParams(uri));
        }

        /**
         * Returns null for a null Uri or an opaque one, because Android's getQueryParameterNames
         * throws UnsupportedOperationException on non-hierarchical URIs. Each name is mapped to
         * the value UrlParams.getParam returns.
         */
        public static Map<String, String> parseQueryParams(Uri uri) {
            if (uri == null) {
                return null;
            }
            if (!uri.isHierarchical()) {
                return null;
            }
            Set<String> queryNames = uri.getQueryParameterNames();
            Map<String, String> params = new ArrayMap<>();
            for (String name : queryNames) {
                params.put(name, UrlParams.getParam(uri, name));
            }
            return params;
        }

        /**
         * queryParams is always a new ArrayMap, filled from the argument only when
         * ListUtils.isEmpty reports it non-empty. Later changes to the caller's map are therefore
         * not seen here.
         */
        public UriParts(String scheme, String host, int port, String path, Map<String, String> queryParams) {
            this.scheme = scheme;
            this.host = host;
            this.port = port;
            this.path = path;
            this.queryParams = new ArrayMap<>();
            if (!ListUtils.isEmpty(queryParams)) {
                this.queryParams.putAll(queryParams);
            }
        }

        public static String parseHost(Uri uri) {
            if (uri == null) {
                return null;
            }
            return uri.getHost();
        }

        public static String parsePath(Uri uri) {
            if (uri == null) {
                return null;
            }
            return uri.getPath();
        }

        /**
         * -1 matches NO_PORT and is what Uri.getPort returns when no port is given.
         */
        public static int parsePort(Uri uri) {
            if (uri == null) {
                return -1;
            }
            return uri.getPort();
        }

        public static String parseScheme(Uri uri) {
            if (uri == null) {
                return null;
            }
            return uri.getScheme();
        }
    }
}
