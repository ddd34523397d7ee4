package com.renvivo.parents.controller;

/**
 * 广告关闭
 */
public class CloseAdController extends BaseController {

    @Override
    public void contentRequest(int requestCode, Object... args) {
        super.contentRequest(requestCode, args);
        // No parameters are sent; only the request code goes with the call.
        send(getUrl("closead"), requestCode);
    }
}
