/*
 * Sends a logout request with no parameters.
 */
package com.renvivo.parents.controller;

/**
 * 登出
 */
public class LogoutController extends BaseController {

    @Override
    public void contentRequest(int requestCode, Object... params) {
        send(getUrl("logout"), requestCode);
    }
}
