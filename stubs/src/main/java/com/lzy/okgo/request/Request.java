// Stand-in for OkGo (not served): a request's url and parameters; execute() runs it on OkHttp
// and reports on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

@SuppressWarnings("rawtypes")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, float value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, double value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    protected abstract okhttp3.Request build();

    /** Raw, as the callers hand in callbacks of their own body type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(final Callback callback) {
        // This stub has no start step or cache: the real OkGo calls the callback's onStart before
        // sending and can answer from its cache.
        final Handler main = new Handler(Looper.getMainLooper());
        okhttp3.Request request;
        try {
            request = build();
        } catch (RuntimeException e) {
            main.post(() -> finish(callback, Response.error(e, -1, e.getMessage())));
            return;
        }
        OkGo.client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> finish(callback, Response.error(e, -1, e.getMessage())));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response result;
                try (okhttp3.Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    result = Response.success(callback.convertResponse(r), r.code(), r.message());
                } catch (Throwable t) {
                    result = Response.error(t, response.code(), t.getMessage());
                }
                final Response done = result;
                main.post(() -> finish(callback, done));
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void finish(Callback callback, Response response) {
        if (response.isSuccessful()) {
            callback.onSuccess(response);
        } else {
            callback.onError(response);
        }
        callback.onFinish();
    }
}
