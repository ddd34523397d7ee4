// Stand-in for the Getui push SDK (not served): the result of one kind of request.
package com.igexin.sdk.message;

public class BindAliasCmdMessage extends GTCmdMessage {
    public BindAliasCmdMessage(String sn, String code, int action) {
        super(sn, code, action);
    }
}
