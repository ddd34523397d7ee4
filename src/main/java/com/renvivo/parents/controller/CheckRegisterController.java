/*
 * Forwards a parameter map built by the caller, passed as the first argument, to the
 * register-check endpoint after the base contentRequest runs. A non-map argument throws an
 * uncaught ClassCastException.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class CheckRegisterController extends BaseController {

    @Override
    public void contentRequest(int requestCode, Object... args) {
        super.contentRequest(requestCode, args);
        HashMap<String, String> pars = (HashMap<String, String>) args[0];
        send(getUrl("openweixinlogin_checkregister"), pars, requestCode);
    }
}
