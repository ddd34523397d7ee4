// Stand-in for the Getui push SDK (not served): the result of one kind of request.
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends GTCmdMessage {
    public UnBindAliasCmdMessage(String sn, String code, int action) {
        super(sn, code, action);
    }
}
