/*
 * Sends phone, identifier, random code and country code, read as text from param[0] through
 * param[3], to checkrandcode.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * @ClassName: SendVerifyCodeController
 * @Description: 发送验证码controller
 */
public class SendVerifyCodeController extends BaseController {

    @Override
    public void contentRequest(int requestId, Object... param) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("phone", param[0] + "");
        map.put("identifier", param[1] + "");
        map.put("randcode", param[2] + "");
        String code = param[3]+"";
        // The "+" is removed, so "+44" is sent as "44".
        code = code.replace("+","");
        map.put("country_code", code);
        // type is added only when a fifth argument is passed, so callers may leave it out.
        if (param.length > 4) {
            map.put("type", param[4] + "");
        }

        send(getUrl("checkrandcode"), map, requestId);
    }
}
