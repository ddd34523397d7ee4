// Stand-in for the CloudCode (Yunma) ad SDK (not served): a failed report, with its cause.
package com.alibaba.sdk.android.cloudcode.e;

public class a extends Exception {
    private final Throwable cause;

    public a(Throwable cause) {
        super(cause);
        this.cause = cause;
    }

    public Throwable a() {
        return cause;
    }
}
