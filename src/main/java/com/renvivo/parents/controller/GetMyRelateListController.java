/*
 * Requests a page from getuserrelation, taking start from args[0] and count from args[1] as
 * strings; fewer than two arguments throws ArrayIndexOutOfBoundsException.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class GetMyRelateListController extends BaseController {

    @Override
    public void contentRequest(int requestCode, Object... args) {
        super.contentRequest(requestCode, args);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("start", args[0] + "");
        params.put("count", args[1] + "");
        send(getUrl("getuserrelation"), params, requestCode);
    }

}
