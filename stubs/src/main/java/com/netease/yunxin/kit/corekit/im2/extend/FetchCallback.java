// Stand-in for the NetEase IM UIKit: result of an IM call.
package com.netease.yunxin.kit.corekit.im2.extend;

public interface FetchCallback<T> {
    void onSuccess(T data);

    void onError(int errorCode, String errorMsg);
}
