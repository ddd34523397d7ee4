// Stand-in for OkGo (not served): a POST with the parameters as a form.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.FormBody;

@SuppressWarnings("rawtypes")
public class PostRequest<T> extends Request<T, PostRequest> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        return new okhttp3.Request.Builder().url(url).post(form.build()).build();
    }
}
