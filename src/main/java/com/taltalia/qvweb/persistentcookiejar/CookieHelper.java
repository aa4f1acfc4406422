/*
 * One shared CookieHelper owns two PersistentCookieJar objects, each built by its init method and
 * backed by its own private SharedPreferences file. A jar reads its saved cookies once when built,
 * then serves OkHttp from an in-memory map keyed by name, domain and path. saveFromResponse merges
 * new cookies, loadForRequest prunes expired ones and returns matches, and each change rewrites
 * the saved JSON. The getters return null until the matching init has run.
 */
package com.taltalia.qvweb.persistentcookiejar;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltalia.publico.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The cookie jars of the auth and the alarm clients. The servers keep a client's channel and
 * session by cookie, so each jar keeps its cookies between requests, and those with an expiry
 * date also between runs (in the app's preferences).
 */
public class CookieHelper {
    private PersistentCookieJar authCookieJar;
    private PersistentCookieJar alarmCookieJar;

    public static CookieHelper getInstance() {
        return SingletonHolder.instance;
    }

    private CookieHelper() {
    }

    private static class SingletonHolder {
        private static final CookieHelper instance = new CookieHelper();
    }

    /**
     * The null check under the lock keeps the first jar: later calls, even with another Context,
     * change nothing and do not reload.
     */
    public synchronized void initAuthCookieJar(Context context) {
        if (authCookieJar == null) {
            authCookieJar = new PersistentCookieJar(context, "qv_cookie_auth");
        }
    }

    public synchronized void initAlarmCookieJar(Context context) {
        if (alarmCookieJar == null) {
            alarmCookieJar = new PersistentCookieJar(context, "qv_cookie_alarm");
        }
    }

    public CookieJar getAuthCookieJar() {
        return authCookieJar;
    }

    public CookieJar getAlarmCookieJar() {
        return alarmCookieJar;
    }

    /**
     * Empties both the memory map and the saved copy; before init it does nothing.
     */
    public void clearAuthCookie() {
        if (authCookieJar != null) {
            authCookieJar.clear();
        }
    }

    public void clearAlarmCookie() {
        if (alarmCookieJar != null) {
            alarmCookieJar.clear();
        }
    }

    @Override
    public String toString() {
        return "CookieHelper{auth=" + authCookieJar + ", alarm=" + alarmCookieJar + '}';
    }

    private static class PersistentCookieJar implements CookieJar {
        private final SharedPreferences sp;
        private final Gson gson = new Gson();
        /**
         * Insertion order is kept, and replacing a cookie under an existing key keeps its old
         * place in that order.
         */
        private final Map<String, Cookie> cookies = new LinkedHashMap<>();

        PersistentCookieJar(Context context, String name) {
            sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            // A missing entry reads as "[]", so a first run loads no cookies. A parse failure, or
            // a record that cannot be rebuilt, is logged and stops loading, keeping the cookies
            // read before it.
            try {
                List<StoredCookie> stored = gson.fromJson(sp.getString("cookies", "[]"),
                        new TypeToken<List<StoredCookie>>() {}.getType());
                if (stored != null) {
                    for (StoredCookie s : stored) {
                        Cookie cookie = s.toCookie();
                        cookies.put(key(cookie), cookie);
                    }
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }

        private static String key(Cookie cookie) {
            return cookie.name() + "@" + cookie.domain() + cookie.path();
        }

        /**
         * url is not used. Each new cookie replaces one with the same key, and a cookie sent with
         * a past expiry is stored, then dropped by the next loadForRequest.
         */
        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            for (Cookie cookie : list) {
                cookies.put(key(cookie), cookie);
            }
            persist();
        }

            @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            boolean expired = false;
            long now = System.currentTimeMillis();
            for (Iterator<Cookie> it = cookies.values().iterator(); it.hasNext(); ) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() < now) {
                    it.remove();
                    expired = true;
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            if (expired) {
                persist();
            }
            return result;
        }

        synchronized void clear() {
            cookies.clear();
            persist();
        }

        /**
         * Only persistent cookies, those built with an expiry, are written, so session cookies
         * live only in memory. apply writes in the background, and every caller already holds the
         * jar's lock.
         */
        private void persist() {
            List<StoredCookie> stored = new ArrayList<>();
            for (Cookie cookie : cookies.values()) {
                if (cookie.persistent()) {
                    stored.add(new StoredCookie(cookie));
                }
            }
            sp.edit().putString("cookies", gson.toJson(stored)).apply();
        }

            @Override
        public synchronized String toString() {
            return cookies.size() + " cookies";
        }
    }

    private static class StoredCookie {
        String name;
        String value;
        long expiresAt;
        String domain;
        String path;
        boolean secure;
        boolean httpOnly;
        boolean hostOnly;

        StoredCookie(Cookie cookie) {
            name = cookie.name();
            value = cookie.value();
            expiresAt = cookie.expiresAt();
            domain = cookie.domain();
            path = cookie.path();
            secure = cookie.secure();
            httpOnly = cookie.httpOnly();
            hostOnly = cookie.hostOnly();
        }

        /**
         * hostOnly restores the exact-host rule instead of widening the cookie to subdomains.
         * Setting expiresAt marks the rebuilt cookie persistent again.
         */
        Cookie toCookie() {
            Cookie.Builder builder = new Cookie.Builder().name(name).value(value).expiresAt(expiresAt).path(path);
            if (hostOnly) {
                builder.hostOnlyDomain(domain);
            } else {
                builder.domain(domain);
            }
            if (secure) {
                builder.secure();
            }
            if (httpOnly) {
                builder.httpOnly();
            }
            return builder.build();
        }
    }
}
