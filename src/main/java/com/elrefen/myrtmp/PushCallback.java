package com.elrefen.myrtmp;

/**
 * 推流回调接口
 * @function 推流回调接口
 */
public interface PushCallback {

    /**
    *@function 推流状态
    *@param state 推流状态
    *@param errorcode 错误码
    */
    void pushStatus(int state, int errorcode);
    /**
    *@function 推流过程回调监听
    */
    void progress(long currPosition,long currBytes,int progessX);
    /**
    *@function 异常时回调监听
    */
    void errorInfo(int errorState, String errorMsg);
}
