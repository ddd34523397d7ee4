// Stand-in for the Getui push SDK (not served): the result of one kind of request.
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    public SetTagCmdMessage(String sn, String code, int action) {
        super(sn, code, action);
    }
}
