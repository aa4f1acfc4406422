/*
 * Each call reads the level once and logs in steps. BASIC gives a request line and a response line
 * with the elapsed time, HEADERS adds every header, and BODY adds text bodies. Subclasses widen
 * the set of masked headers by overriding isHidden, which logHeaders consults for each header.
 */
package com.taltalia.qvweb.publico.utils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs the SDK's HTTP traffic like OkHttp's logging interceptor, but keeps session values out of
 * the log (cookies, tokens) and logs only text bodies, cut after MAX_BODY characters.
 */
public class QvHttpLoggingInterceptor implements Interceptor {
    /**
     * Counted in characters of the decoded text, not in bytes.
     */
    private static final int MAX_BODY = 8192;

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    /**
     * Starts at NONE, so nothing is logged until setLevel is called; volatile lets a change made
     * on another thread take effect on the next request.
     */
    private volatile Level level = Level.NONE;

    public QvHttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public QvHttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    /**
     * Header values that must not reach the log.
     */
    protected boolean isHidden(String headerName) {
        // Locale.ROOT keeps the lowercasing independent of the device locale, so a name like
        // "Authorization" still matches under a Turkish locale.
        String name = headerName.toLowerCase(Locale.ROOT);
        return name.equals("cookie") || name.equals("set-cookie") || name.equals("token")
                || name.equals("authorization");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Copied once, so a concurrent setLevel cannot change the level halfway through one
        // exchange.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logHeaders = level == Level.HEADERS || level == Level.BODY;
        boolean logBody = level == Level.BODY;

        RequestBody requestBody = request.body();
        logger.log("--> " + request.method() + ' ' + request.url()
                + (requestBody != null ? " (" + requestBody.contentLength() + "-byte body)" : ""));
        if (logHeaders) {
            logHeaders(request.headers());
            if (logBody && requestBody != null && isText(requestBody.contentType())) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                logger.log(cut(buffer.readString(charset(requestBody.contentType()))));
            }
            logger.log("--> END " + request.method());
        }

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        // response.request() is the request that produced this response, so after a redirect the
        // logged URL can differ from the one sent.
        logger.log("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url()
                + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
            ResponseBody body = response.body();
            if (logBody && body != null && isText(body.contentType())) {
                BufferedSource source = body.source();
                // Buffers the whole response body in memory. Reading a clone leaves that buffer
                // intact, so the caller still receives every byte after logging.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.getBuffer();
                logger.log(cut(buffer.clone().readString(charset(body.contentType()))));
            }
            logger.log("<-- END HTTP");
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            logger.log(name + ": " + (isHidden(name) ? "██" : headers.value(i)));
        }
    }

    private static boolean isText(MediaType type) {
        // A body with no Content-Type counts as text and is logged.
        if (type == null) {
            return true;
        }
        // Matching by substring also accepts suffixed types; for example, application/problem+json
        // contains "json".
        String subtype = type.subtype().toLowerCase(Locale.ROOT);
        return type.type().equals("text") || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }

    private static Charset charset(MediaType type) {
        // Uses the charset named in the Content-Type, else UTF-8.
        Charset charset = type == null ? null : type.charset(StandardCharsets.UTF_8);
        return charset == null ? StandardCharsets.UTF_8 : charset;
    }

    private static String cut(String text) {
        // A 10000-character body logs its first 8192 characters followed by "…".
        return text.length() > MAX_BODY ? text.substring(0, MAX_BODY) + "…" : text;
    }
}
