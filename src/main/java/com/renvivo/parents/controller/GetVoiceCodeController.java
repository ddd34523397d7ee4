/*
 * Requests a voice verification code; params must hold phone, country code and captcha, in that
 * order, and all three are required.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 获取验证码(语音验证码)
 *
 */
public class GetVoiceCodeController extends BaseController {
    @Override
    public void contentRequest(int requestCode, Object... params) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("phone", params[0] + "");
        // A leading plus is removed, so +86 becomes 86.
        map.put("country_code", (params[1] + "").replace("+", ""));
        map.put("captcha", params[2]+"");
        send(getUrl("getvoicecode"), map, requestCode);
    }
}
