/*
 * In-memory CookieJar for okhttp: saveFromResponse files cookies under the request host, keyed by
 * name and domain, and loadForRequest returns that host's cookies that have not expired and match
 * the URL. Nothing is written to disk, so every cookie is lost when the process ends.
 */
package com.dorbebex.club.request.cookie;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * <p>描述：按主机保存 Cookie 的 CookieJar（进程内）</p>
 * 过期的 Cookie 不再发送。
 */
public class HfCookieJarImpl implements CookieJar {
    private final Map<String, Map<String, Cookie>> cookies = new ConcurrentHashMap<>();

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> list) {
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            hostCookies = new ConcurrentHashMap<>();
            cookies.put(url.host(), hostCookies);
        }
        for (Cookie cookie : list) {
            // The name@domain key means a new cookie with the same name and domain replaces the
            // old one, whatever its path.
            hostCookies.put(cookie.name() + "@" + cookie.domain(), cookie);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies != null) {
            long now = System.currentTimeMillis();
            for (Cookie cookie : hostCookies.values()) {
                // Expired cookies are only skipped here, never removed, so getAllCookie still
                // lists them.
                if (cookie.expiresAt() >= now && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    public List<Cookie> getAllCookie() {
        List<Cookie> result = new ArrayList<>();
        for (Map<String, Cookie> hostCookies : cookies.values()) {
            result.addAll(hostCookies.values());
        }
        return result;
    }

    public void removeAllCookie() {
        // Clears every host at once; there is no way to remove a single host.
        cookies.clear();
    }
}
