/*
 * Forwards the JSON string in params[0] to alibc_getDetailList, using the single-key getUrl rather
 * than KEY_ALI_LOGIN.
 */
package com.renvivo.parents.controller;

public class AliShopController extends BaseController {

    public AliShopController() {
    }

    public void contentRequest(int requestId, Object... params) {
        super.contentRequest(requestId, params);

        String json = (String) params[0];
        send(getUrl("alibc_getDetailList"), json, false, requestId);

    }
}
