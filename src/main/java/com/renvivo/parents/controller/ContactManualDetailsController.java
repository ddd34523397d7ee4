/*
 * Dispatches review actions by request code. Delete, add reply and mark as replied each send the
 * string body from the first argument, and review detail sends a parameter map. A code that
 * matches none of these sends nothing.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.http.RenvivoMessage;
import java.util.HashMap;

public class ContactManualDetailsController extends BaseController {

    @Override
    public void contentRequest(int requestCode, Object... args) {
        super.contentRequest(requestCode, args);
        if (requestCode == RenvivoMessage.DEL_OPENREVIEW_DELREVIEW) {
            send(getUrl("openreview_delreview"), (String) args[0], false, requestCode);
        } else if (requestCode == RenvivoMessage.POST_OPENREVIEW_ADDREPLY) {
            //加入回复
            send(getUrl("post_openreview_addreply"), (String) args[0], false, requestCode);
        } else if (requestCode == RenvivoMessage.OPENREVIEW_EDITREPLYSTATUS) {
            //设置为已回复
            send(getUrl("openreview_editreplystatus"), (String) args[0], false, requestCode);
        } else if (requestCode == RenvivoMessage.OPENREVIEW_GETREVIEWDETAIL) {
            // A raw cast to HashMap, so a first argument of another type throws an uncaught
            // ClassCastException.
            send(getUrl("openreview_getreviewdetail"), (HashMap) args[0], requestCode);
        }
    }
}
