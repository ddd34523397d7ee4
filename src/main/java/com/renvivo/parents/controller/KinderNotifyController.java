/*
 * Fetches the notification list after the base contentRequest, passing the caller's ready-made
 * parameter map from the first argument.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class KinderNotifyController extends BaseController{
    public KinderNotifyController(){
    }
    @Override
    public void contentRequest(int requestCode, Object... params) {
        super.contentRequest(requestCode, params);
        send(getUrl("opennotify_getnotifylist"), (HashMap<String,String>)params[0], requestCode);
    }
}
