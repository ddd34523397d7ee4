/*
 * Sends a WeChat invite GET with mobile, childId and parentIdentify taken in that order from obj.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class WechatInviteController extends BaseController{

    @Override
    public void contentRequest(int type, Object... obj) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Appending "" turns a null argument into the text "null".
        hashMap.put("mobile",obj[0]+"");
        hashMap.put("childId",obj[1]+"");
        hashMap.put("parentIdentify",obj[2]+"");
        String url=getUrl("wechatinvite");
        super.get(url,hashMap,type);
    }
}
