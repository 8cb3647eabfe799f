/*
 * Logs each request and its response through java.util.logging, with the amount of detail set by
 * printLevel. The request line, its headers and a text body are written before the call proceeds.
 * Afterwards come the status line with the elapsed time, the headers and a peeked text body. An
 * IOException from the chain is logged and rethrown, and NONE passes the request through
 * untouched.
 */
package com.dorbebex.club.request.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * <p>描述：记录请求与应答的拦截器</p>
 * NONE 不记录，BASIC 记录请求行和状态行，HEADERS 再加请求头，BODY 再加文本类的请求体和应答体。
 */
public class HfHttpLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    /**
     * volatile, so a level set from one thread is seen by requests running on OkHttp's threads.
     */
    private volatile Level printLevel = Level.NONE;
    /**
     * Every line is written at this java.util.logging level, which is INFO unless changed.
     */
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;
    private final Logger logger;

    public HfHttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("printLevel == null. Use Level.NONE instead.");
        }
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    private void log(String message) {
        logger.log(colorLevel, message);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        // The levels are cumulative: BASIC logs the lines only, HEADERS adds headers and BODY adds
        // headers and text bodies.
        boolean logHeaders = printLevel == Level.HEADERS || printLevel == Level.BODY;
        boolean logBody = printLevel == Level.BODY;
        log("--> " + request.method() + ' ' + request.url());
        if (logHeaders) {
            logHeaders(request.headers());
        }
        RequestBody requestBody = request.body();
        // The body is written into a scratch buffer so it can be read as text, and binary bodies
        // are skipped so images or uploads are never decoded.
        if (logBody && requestBody != null && isText(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            log("\t" + buffer.readString(charset(requestBody.contentType())));
        }
        // Timing starts after the request is logged and covers the rest of the chain up to the
        // returned response, before any body is read here.
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        log("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
        }
        ResponseBody body = response.body();
        if (logBody && body != null && isText(body.contentType())) {
            // peekBody 不消耗应答体，调用者仍能读取
            log("\t" + response.peekBody(Long.MAX_VALUE).string());
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            log("\t" + headers.name(i) + ": " + headers.value(i));
        }
    }

    /**
     * Example: "application/json; charset=utf-8" matches on its subtype and "text/csv" on its
     * type, while "image/png" or a missing type gives false.
     */
    private static boolean isText(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        String subtype = mediaType.subtype().toLowerCase();
        return "text".equals(mediaType.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }

    /**
     * A content type without a charset parameter, or no content type at all, falls back to UTF-8.
     */
    private static Charset charset(MediaType mediaType) {
        Charset charset = mediaType == null ? null : mediaType.charset(UTF8);
        return charset == null ? UTF8 : charset;
    }
}
