package com.peldevo.scenemodule.listener;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

/** An OkGo callback that reads the JSON answer into the given type. */
public abstract class NormalTypeCallback<T> extends AbsCallback<T> {
    private final Class<T> type;

    public NormalTypeCallback(Class<T> type) {
        this.type = type;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        okhttp3.ResponseBody body = response.body();
        return body == null ? null : new Gson().fromJson(body.string(), type);
    }
}
