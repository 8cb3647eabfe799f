/*
 * Describes one rule for turning an incoming link into an in-app Intent. The constructor splits
 * the link into uriSrc and stores two fixed pattern parts, uriMrt and uriDes, supplied by the
 * subclass. A subclass decides in measureTurnnableToIntentUrl whether the link matches.
 * turnnableToIntentUrl runs that check once and caches the answer, so any fields the check fills
 * in stay valid for later getIntent or getSchemeUri calls. getIntentAgent wraps the resulting
 * Intent for callers that try several rules in turn.
 */
package com.dorbebex.club.third_opener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.ArrayMap;

import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

import java.util.Map;
import java.util.Set;

public abstract class ThirdUrlTurnner {
    private final Uri uri;
    public final UriParts uriSrc;
    public final UriParts uriMrt;
    public final UriParts uriDes;
    public final String appName;
    public final boolean openH5IfFailed;

    private boolean turnned;
    private boolean turnnableToIntentUrl;

    public final static String SCHEME_HTTH = "http";
    public final static String SCHEME_HTTHS = "https";
    public final static String SCHEME_TAG = "://";
    /**
     * Same value that Uri.getPort reports when a link has no port, so a parsed part and an unset
     * pattern part look alike.
     */
    public final static int PORT = -1;
    public final static String PORT_TAG = ":";
    public final static String PARAMS_TAG = "?";

    /**
     * Holds the pieces of one link; when built from a null Uri every text field is null and the
     * port is PORT.
     */
    public static class UriParts {
        public final String scheme;
        public final String host;
        public final int port;
        public final String path;
        public final Map<String, String> params;

        public UriParts(Uri uri) {
            this(parseScheme(uri),
                    parseHost(uri),
                    parsePort(uri),
                    parsePath(uri),
                    parseParams(uri)
            );
        }

        public UriParts(String scheme,
                        String host,
                        int port,
                        String path,
                        Map<String, String> params
        ) {
            this.scheme = scheme;
            this.host = host;
            this.port = port;
            this.path = path;
            // Entries are copied into a new map owned by this object, so later changes to the
            // caller's map do not show here.
            this.params = new ArrayMap<>();
            if (!CollectionUtils.isEmpty(params))
                this.params.putAll(params);
        }

        private static String parseScheme(Uri uri) {
            if (null == uri) return null;
            return uri.getScheme();
        }

        private static String parseHost(Uri uri) {
            if (null == uri) return null;
            return uri.getHost();
        }

        private static int parsePort(Uri uri) {
            if (null == uri) return PORT;
            return uri.getPort();
        }

        private static String parsePath(Uri uri) {
            if (null == uri) return null;
            return uri.getPath();
        }

        private static Map<String, String> parseParams(Uri uri) {
            if (null == uri) return null;
            // Opaque links such as mailto:x have no query that Uri can read, and
            // getQueryParameterNames would throw on them, so they yield no params.
            if (!uri.isHierarchical()) return null;
            Set<String> keys = uri.getQueryParameterNames();
            Map<String, String> params = new ArrayMap<>();
            for (String key : keys)
                params.put(key, uri.getQueryParameter(key));
            return params;
        }
    }

    public ThirdUrlTurnner(
            String appName,
            Uri uri,
            String scheme1,
            String host,
            int port,
            String path,
            String scheme2,
            String host2,
            int port2,
            String path2,
            boolean openH5IfFailed
    ) {
        this.appName = appName;
        this.uri = uri;
        this.uriSrc = new UriParts(uri);
        this.uriMrt = new UriParts(scheme1, host, port, path, null);
        this.uriDes = new UriParts(scheme2, host2, port2, path2, null);
        this.openH5IfFailed = openH5IfFailed;
    }

    protected abstract boolean measureTurnnableToIntentUrl();

    /**
     * The first call runs the subclass check and stores its answer; every later call returns that
     * stored answer without checking again.
     */
    public final boolean turnnableToIntentUrl() {
        if (turnned) return turnnableToIntentUrl;
        turnnableToIntentUrl = measureTurnnableToIntentUrl();
        turnned = true;
        return turnnableToIntentUrl;
    }

    public abstract Uri getSchemeUri();

    public abstract Intent getIntent(Context context);

    public ExportIntentAgent getIntentAgent(Context context) {
        Intent intent = this.getIntent(context);
        if (intent != null) {
            return ExportIntentAgent.createDefaultExportBuilder(intent).build();
        }
        return null;
    }

    public Uri getUri() {
        return this.uri;
    }

    /**
     * True only when the flag was set and the link itself is http or https.
     */
    public boolean openH5IfFailed() {
        return openH5IfFailed && isH5Src();
    }

    public boolean isH5Src() {
        return SCHEME_HTTH.equals(uri.getScheme())
                || SCHEME_HTTHS.equals(uri.getScheme())
                ;
    }
}
