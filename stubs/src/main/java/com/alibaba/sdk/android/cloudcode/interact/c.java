// Stand-in for the CloudCode (Yunma) ad SDK (not served): the ad actions, with their report codes.
package com.alibaba.sdk.android.cloudcode.interact;

public enum c {
    SHOW(1), CLICK(2), OPEN_URL_IN_APP(3);

    public final int c;

    c(int code) {
        this.c = code;
    }
}
