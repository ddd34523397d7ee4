// Stand-in for the Baihe ad SDK (not served): a load error.
package com.baihemob.ad.exception;

public class AdError {
    private final int code;
    private final String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int errorCode() {
        return code;
    }

    public String errorMsg() {
        return msg;
    }
}
