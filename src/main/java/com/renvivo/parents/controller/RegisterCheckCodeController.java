/*
 * Posts a mobile number, a verification code and a country code to the register check-code URL;
 * the values are read as text from param[0], param[1] and param[2].
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: RegisterCheckCodeController
 * @Description: 注册验证码校验controller
 */
public class RegisterCheckCodeController extends BaseController {

    @Override
    public void contentRequest(int requestId, Object... param) {
        try {
            JSONObject pairs = new JSONObject();
            pairs.put("mobile", param[0] + "");
            pairs.put("verify_code", param[1] + "");
            String code = param[2] + "";
            // Every plus sign is stripped, so "+44" goes out as "44". A null argument becomes the
            // text "null" through string concatenation.
            code = code.replace("+","");
            pairs.put("country_code", code);


            post(getUrl(Contants.URL_REGISTER_CHECKCODE), pairs, requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
