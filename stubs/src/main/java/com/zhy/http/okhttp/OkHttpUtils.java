// Stand-in for okhttputils (not served): GET requests on OkHttp, answers handed to a callback on the main thread;
// requests are cancelled by their tag.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpUtils instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) instance = new OkHttpUtils();
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public static class GetBuilder {
        private String url;
        private Object tag;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).tag(tag).get().build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * Every callback here gets id 0, since this builder has no id setting; okhttputils passes
         * the id set on the request.
         */
        public void execute(final FileCallBack callback) {
            final OkHttpUtils utils = getInstance();
            final Call call = utils.client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, final IOException e) {
                    utils.main.post(() -> callback.onError(c, e, 0));
                }

                @Override
                public void onResponse(Call c, Response response) {
                    try (Response r = response) {
                        if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                        final java.io.File file = callback.saveFile(r.body(), (progress, total) ->
                                utils.main.post(() -> callback.inProgress(progress, total, 0)));
                        utils.main.post(() -> callback.onResponse(file, 0));
                    } catch (final IOException e) {
                        utils.main.post(() -> callback.onError(c, e, 0));
                    }
                }
            });
        }
    }
}
