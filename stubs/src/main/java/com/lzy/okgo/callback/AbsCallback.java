// Stand-in for OkGo (not served): a callback with empty error and finish steps.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Callback<T> {
    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void onFinish() {
    }
}
