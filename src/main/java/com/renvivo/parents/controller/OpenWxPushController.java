/*
 * Picks an endpoint by request code. OPENUSER_OPENWXPUSH sends a bare request. Any other code
 * sends the string in params[0] as the body to openuser_wxoncepush.
 */
package com.renvivo.parents.controller;
import com.renvivo.parents.http.RenvivoMessage;

public class OpenWxPushController extends BaseController {
    @Override
    public void contentRequest(int reqCode, Object... params) {
        super.contentRequest(reqCode, params);
        if (reqCode == RenvivoMessage.OPENUSER_OPENWXPUSH) {
            send(getUrl("openuser_openwxpush"), reqCode);
        } else {
            String string = (String) params[0];
            send(getUrl("openuser_wxoncepush"), string, false, reqCode);

        }
    }
}
