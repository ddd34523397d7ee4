// Stand-in for OkGo (not served): a GET with the parameters in the query.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;

@SuppressWarnings("rawtypes")
public class GetRequest<T> extends Request<T, GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request build() {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.addQueryParameter(e.getKey(), e.getValue());
        }
        return new okhttp3.Request.Builder().url(b.build()).get().build();
    }
}
