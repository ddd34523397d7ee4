// Stand-in for the NetEase IM UIKit: a load's state with its data.
package com.netease.yunxin.kit.common.ui.viewmodel;

public class FetchResult<T> {
    private final LoadStatus loadStatus;
    private final T data;

    public FetchResult(T data) {
        this(LoadStatus.Success, data);
    }

    public FetchResult(LoadStatus loadStatus) {
        this(loadStatus, null);
    }

    public FetchResult(LoadStatus loadStatus, T data) {
        this.loadStatus = loadStatus;
        this.data = data;
    }

    public LoadStatus getLoadStatus() { return loadStatus; }
    public T getData() { return data; }
}
