/*
 * Sends the my_annouce request under the given request id after the base call; params are unused.
 */
package com.renvivo.parents.controller;

public class AnnouceController extends BaseController {

    public AnnouceController() {
    }

    public void contentRequest(int requestId, Object... params) {
        super.contentRequest(requestId, params);

        send(getUrl("my_annouce"), requestId);
    }
}
