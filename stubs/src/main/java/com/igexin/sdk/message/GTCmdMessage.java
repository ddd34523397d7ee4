// Stand-in for the Getui push SDK (not served): the result of a tag or alias request.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {
    public static final int ACTION_SET_TAG = 10009;
    public static final int ACTION_BIND_ALIAS = 10010;
    public static final int ACTION_UNBIND_ALIAS = 10011;
    public static final int ACTION_QUERY_TAG = 10012;

    private final String sn;
    private final String code;
    private final int action;

    public GTCmdMessage(String sn, String code, int action) {
        this.sn = sn;
        this.code = code;
        this.action = action;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }

    public int getAction() {
        return action;
    }
}
