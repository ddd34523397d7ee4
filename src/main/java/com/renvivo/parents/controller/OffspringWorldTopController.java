/*
 * Sends one request to the URL configured under openparentchildactivity_getcategory, carrying only
 * the request code and no parameters.
 */
package com.renvivo.parents.controller;

public class OffspringWorldTopController extends BaseController {
    @Override
    public void contentRequest(int reqCode, Object... params) {
        super.contentRequest(reqCode, params);
        send(getUrl("openparentchildactivity_getcategory"), reqCode);
    }
}
