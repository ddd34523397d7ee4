/*
 * Sends the paging string from params[0] as the request body to opendangernote_getdangernotelist.
 */
package com.renvivo.parents.controller;

public class PendingHidenTroubleController extends BaseController {
    @Override
    public void contentRequest(int reqCode, Object... params) {
        String pager = (String) params[0];
        send(getUrl("opendangernote_getdangernotelist"), pager, false, reqCode);
    }

}
