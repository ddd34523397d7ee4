/*
 * Issues a GET to post_userlist with userid, start and count from args[0] to args[2] as strings;
 * the catch takes every Exception, so a short args array prints a trace and sends nothing.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class GetUserPostController extends BaseController {

    @Override
    public void contentRequest(int requestCode, Object... args) {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("userid", args[0] + "");// 用户id
            params.put("start", args[1] + "");// 开始
            params.put("count", args[2] + "");// 数量
            get(getUrl("post_userlist"), params, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
