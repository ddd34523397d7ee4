/*
 * Logs in a parent or teacher with the caller's parameter map, after clearing the server address
 * and session.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

import java.util.HashMap;

public class LoginController extends BaseController {

    @Override
    public void contentRequest(int requestCode, Object... params) {
        Contants.SERVER_ADDRESS_IP = "";
		mConfig.setSession("");
        // The endpoint depends on the current parent-login flag.
        if(mConfig.isParentLogin()){
            send(mConfig.getUrl("openparent_parentlogin"), (HashMap<String, String>) params[0], requestCode);
        }else{
            send(mConfig.getUrl("openteacher_login"), (HashMap<String, String>) params[0], requestCode);
        }
    }
}
