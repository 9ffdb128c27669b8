/*
 * Stand-in for okhttputils (com.zhy.http.okhttp): a small replacement of that library written for
 * this project from its caller (MyApplication.java).
 */
package com.zhy.http.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept per host, in memory and in the SharedPreferences file "CookiePrefsFile": one entry
 * per host holding its cookies in Set-Cookie form, one per line. A cookie replaces the one of the
 * same name, domain and path; an expired cookie removes it.
 */
public class PersistentCookieStore {

    private static final String COOKIE_PREFS = "CookiePrefsFile";

    private final SharedPreferences cookiePrefs;
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            String host = entry.getKey();
            HttpUrl url = new HttpUrl.Builder().scheme("http").host(host).build();
            List<Cookie> hostCookies = new ArrayList<>();
            for (String line : String.valueOf(entry.getValue()).split("\n")) {
                Cookie cookie = Cookie.parse(url, line);
                if (cookie != null) {
                    hostCookies.add(cookie);
                }
            }
            cookies.put(host, hostCookies);
        }
    }

    public synchronized void add(HttpUrl url, List<Cookie> newCookies) {
        String host = url.host();
        List<Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new ArrayList<>();
            cookies.put(host, hostCookies);
        }
        long now = System.currentTimeMillis();
        for (Cookie cookie : newCookies) {
            Iterator<Cookie> it = hostCookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            if (cookie.expiresAt() > now) {
                hostCookies.add(cookie);
            }
        }
        save(host, hostCookies);
    }

    /**
     * The unexpired cookies of the url's host that match the url.
     */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        boolean expired = false;
        Iterator<Cookie> it = hostCookies.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() <= now) {
                it.remove();
                expired = true;
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (expired) {
            save(url.host(), hostCookies);
        }
        return result;
    }

    private void save(String host, List<Cookie> hostCookies) {
        SharedPreferences.Editor editor = cookiePrefs.edit();
        if (hostCookies.isEmpty()) {
            editor.remove(host);
        } else {
            // Each host's cookies are saved here as Set-Cookie text lines under the host's key,
            // unlike okhttputils, which saves each cookie as a hex-encoded serialized object under
            // its own key and keeps only a list of cookie names under the host.
            StringBuilder lines = new StringBuilder();
            for (Cookie cookie : hostCookies) {
                if (lines.length() > 0) {
                    lines.append('\n');
                }
                lines.append(cookie.toString());
            }
            editor.putString(host, lines.toString());
        }
        editor.apply();
    }
}
