/*
 * Requests a registration code by posting mobile from param[0] and the country code from param[1],
 * both converted to text.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: RegisterSendCodeController
 * @Description: 注册发送验证码controller
 */
public class RegisterSendCodeController extends BaseController {

    @Override
    public void contentRequest(int requestId, Object... param) {
        try {
            JSONObject pairs = new JSONObject();
            pairs.put("mobile", param[0] + "");
            String code = param[1] + "";
            // Every "+" is stripped, so "+44" becomes "44" before it is added to the body.
            code = code.replace("+","");
            pairs.put("country_code", code);


            post(getUrl(Contants.URL_REGISTER_SENDCODE), pairs, requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
