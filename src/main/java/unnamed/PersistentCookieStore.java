/*
 * Keeps OkHttp cookies in memory, grouped by request host and then keyed by name@domain, and
 * mirrors each change to a database through CookieDao. The constructor initialises CookieDao and
 * loads every stored record into memory. After that, add and the remove methods write to both
 * memory and the database, loadForRequest and getAllCookies read memory only, and getCookies reads
 * the database. Every public method except the constructor is synchronized on the store, which
 * guards the outer HashMap.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieStore {

    /**
     * The outer key is the host the cookie was received from, not the cookie's domain, so lookups
     * match only that exact host.
     */
    public final Map<String, ConcurrentHashMap<String, Cookie>> cookies;

    public PersistentCookieStore(Context context) {
        CookieDao.init(context);
        cookies = new HashMap<>();

        List<CookieRecord> cookieRecords = CookieDao.getInstance().queryAll(); // 从数据库加载 Cookie 数据
        for (CookieRecord record : cookieRecords) {
            // Records sharing a host go into one inner map, and a later record with the same name
            // and domain replaces an earlier one.
            if (!cookies.containsKey(record.host)) {
                cookies.put(record.host, new ConcurrentHashMap<>());
            }
            Cookie cookie = record.toCookie();
            cookies.get(record.host).put(cookieKey(cookie), cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> ret = new ArrayList<>();
        Map<String, Cookie> map = cookies.get(url.host());
        if (map != null) {
            for (Cookie cookie : map.values()) {
                // Expired cookies are skipped here but left in memory; matches(url) applies the
                // cookie's own domain, path and secure rules.
                if (!isExpired(cookie) && cookie.matches(url)) {
                    ret.add(cookie);
                }
            }
        }
        return ret;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            add(url, cookie);
        }
    }

    @Override
    public synchronized List<Cookie> getAllCookies() {
        List<Cookie> ret = new ArrayList<>();
        // No expiry filtering here, so expired cookies still held in memory are returned too.
        for (String key : cookies.keySet()) {
            ret.addAll(cookies.get(key).values());
        }
        return ret;
    }

    @Override
    public synchronized void add(HttpUrl url, Cookie cookie) {
        // The host map is created even for an expired cookie, so removeCookie below gets past its
        // host check.
        if (!cookies.containsKey(url.host())) {
            cookies.put(url.host(), new ConcurrentHashMap<>());
        }
        // Receiving a cookie that has already expired deletes any stored copy with the same name
        // and domain, which is how a server clears a cookie.
        if (isExpired(cookie)) {
            removeCookie(url, cookie);
        } else {
            // Save 存储到内存
            cookies.get(url.host()).put(cookieKey(cookie), cookie);

            // 存储到数据库中
            CookieRecord record = new CookieRecord(url.host(), cookie);
            // The database record is written on every add, even when the in-memory entry is only
            // being replaced.
            CookieDao.getInstance().save(record);
        }
    }

    @Override
    public synchronized boolean removeAll() {
        // 移除内存的 Cookie
        cookies.clear();

        // 移除数据库中的 所有的 Cookie
        CookieDao.getInstance().deleteAll();
        return true;
    }

    @Override
    public synchronized boolean removeHost(HttpUrl url) {
        // 移除内存指定的 host
        if (!cookies.containsKey(url.host())) {
            return false;
        }
        cookies.remove(url.host());

        // 移除数据库指定的 host
        String[] params = {url.host()};
        CookieDao.getInstance().delete("host=?", params);
        return true;
    }

    @Override
    public synchronized List<Cookie> getCookies(HttpUrl url) {
        List<Cookie> ret = new ArrayList<>();
        // 内存里面没有就不再查数据库
        if (!cookies.containsKey(url.host())) {
            return ret;
        }

        // 检索数据库中的 Cookie
        List<CookieRecord> storedCookies =
                CookieDao.getInstance().query("host=?", new String[] {url.host()});
        // Expired rows found here are removed from memory and the database as they are met, so
        // only live cookies are returned.
        for (CookieRecord storedCookie : storedCookies) {
            Cookie cookie = storedCookie.toCookie();
            // Cookie 过期，移除 Cookie，否则，返回
            if (isExpired(cookie)) {
                removeCookie(url, cookie);
            } else {
                ret.add(cookie);
            }
        }
        return ret;
    }

    @Override
    public synchronized boolean removeCookie(HttpUrl url, Cookie cookie) {
        // 内存中不存在，返回
        if (!cookies.containsKey(url.host())) {
            return false;
        }
        String key = cookieKey(cookie);
        // A cookie with the same name and domain but a different path counts as the same entry.
        if (!cookies.get(url.host()).containsKey(key)) {
            return false;
        }

        // 移除内存中的
        cookies.get(url.host()).remove(key);

        // 移除数据库中的
        String[] params = {url.host(), cookie.name(), cookie.domain()};
        // Database rows are matched by host, name and domain, the same fields that make up the
        // in-memory key.
        CookieDao.getInstance().delete("host=? and name=? and domain=?", params);
        return true;
    }

    public static boolean isExpired(Cookie cookie) {
        // A cookie is expired once its expiresAt milliseconds fall below the current time; an
        // equal value still counts as live.
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    public final String cookieKey(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain();
    }
}
