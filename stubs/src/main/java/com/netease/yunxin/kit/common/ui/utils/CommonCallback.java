// Stand-in for the NetEase IM UIKit: result of a kit action.
package com.netease.yunxin.kit.common.ui.utils;

public abstract class CommonCallback<T> {
    public abstract void onSuccess(T param);

    public abstract void onFailed(int code);

    public abstract void onException(Throwable exception);
}
