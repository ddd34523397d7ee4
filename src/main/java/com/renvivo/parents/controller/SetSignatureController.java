/*
 * Sends the user signature from param[0] to setusersignature as URL-encoded JSON text.
 */
package com.renvivo.parents.controller;

import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * @ClassName: SetSignatureController
 * @Description: 设置用户签名的Controller
 */
public class SetSignatureController extends BaseController {

    @Override
    public void contentRequest(int requestId, Object... param) {
        JSONObject pairs = new JSONObject();
        try {
            // The text is turned into bytes with the platform default charset and decoded back as
            // UTF-8 before it goes into the body.
            pairs.put("signature", new String((param[0] + "").getBytes(), Charset.forName("UTF-8")));
            mHttpRequest.sendRequest(getUrl("setusersignature"), URLEncoder.encode(pairs.toString(), "UTF-8"), false, requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
