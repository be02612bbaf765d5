// Stand-in for OkGo 3 (com.lzy.okgo), not served: own code written from the app's callers.
package com.lzy.okgo.request.base;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;

/**
 * A request being put together: URL, tag, headers and params (the common ones of OkGo are copied
 * in when it is created). execute(callback) runs callback.onStart on the main thread, then builds
 * the HTTP request from what the request holds at that point and sends it asynchronously.
 * The answer is turned into the body by callback.convertResponse on a background thread, and
 * onSuccess or onError, then onFinish, are posted to the main thread. HTTP 404 and 5xx go to
 * onError without convertResponse; a failure without an HTTP answer gives code -1.
 */
public abstract class Request<T, R extends Request> {

    /** System property naming the base URL that every request is sent to, when set. */
    private static final String SERVER_PROPERTY = "zdoa.server";

    protected final String url;
    protected final String baseUrl;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
        this.baseUrl = url;
        headers.put(OkGo.getInstance().getCommonHeaders());
        params.put(OkGo.getInstance().getCommonParams());
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /** The tag that OkGo.cancelTag matches. */
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** Adds a param; a null value is dropped. isReplace (true when absent) replaces older values. */
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, String.valueOf(value), isReplace);
        return self();
    }

    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, String.valueOf(value), isReplace);
        return self();
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public HttpParams getParams() {
        return params;
    }

    /** The URL as the code gave it. */
    public String getUrl() {
        return url;
    }

    /** The URL as the code gave it, before any redirection to the "zdoa.server" base. */
    public String getBaseUrl() {
        return baseUrl;
    }

    /** Method and body of the HTTP request, for the given target URL. */
    protected abstract okhttp3.Request.Builder generateRequest(HttpUrl target);

    public void execute(final Callback<T> callback) {
        Runnable start = new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                send(callback);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            OkGo.getInstance().getDelivery().post(start);
        }
    }

    private void send(final Callback<T> callback) {
        Call call;
        try {
            okhttp3.Request.Builder builder = generateRequest(HttpUrl.get(targetUrl(url)));
            for (String name : headers.headersMap.keySet()) {
                builder.header(name, headers.headersMap.get(name));
            }
            builder.tag(tag);
            call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        } catch (RuntimeException e) {
            deliver(null, callback, Response.<T>error(-1, e), false);
            return;
        }
        OkGo.getInstance().addCall(call);
        call.enqueue(new Answer(callback, 0));
    }

    /** The URL to send to: the code's URL, or its path and query on the "zdoa.server" base. */
    private static String targetUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (server == null || server.trim().isEmpty() || parsed == null) {
            return url;
        }
        String base = server.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String query = parsed.encodedQuery();
        return base + parsed.encodedPath() + (query == null ? "" : "?" + query);
    }

    private void deliver(final Call call, final Callback<T> callback, final Response<T> response,
                         final boolean success) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (call != null) {
                    OkGo.getInstance().removeCall(call);
                    if (call.isCanceled()) {
                        return;
                    }
                }
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }

    private class Answer implements okhttp3.Callback {
        private final Callback<T> callback;
        private final int attempt;

        Answer(Callback<T> callback, int attempt) {
            this.callback = callback;
            this.attempt = attempt;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (call.isCanceled()) {
                OkGo.getInstance().removeCall(call);
                return;
            }
            if (attempt < OkGo.getInstance().getRetryCount()) {
                Call again = call.clone();
                OkGo.getInstance().addCall(again);
                OkGo.getInstance().removeCall(call);
                again.enqueue(new Answer(callback, attempt + 1));
                return;
            }
            deliver(call, callback, Response.<T>error(-1, e), false);
        }

        @Override
        public void onResponse(Call call, okhttp3.Response raw) {
            int code = raw.code();
            try {
                if (code == 404 || code >= 500) {
                    deliver(call, callback, Response.<T>error(code,
                            new IOException("HTTP " + code + " " + raw.message())), false);
                    return;
                }
                T body;
                try {
                    body = callback.convertResponse(raw);
                } catch (Throwable t) {
                    deliver(call, callback, Response.<T>error(code, t), false);
                    return;
                }
                deliver(call, callback, Response.success(body, code), true);
            } finally {
                raw.close();
            }
        }
    }
}
