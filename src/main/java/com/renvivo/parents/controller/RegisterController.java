/*
 * Posts the registration fields mobile, uu_pwd, verify_code and country_code, read in that order
 * as text from param[0] through param[3].
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: RegisterController
 * @Description: 注册controller
 */
public class RegisterController extends BaseController {

    @Override
    public void contentRequest(int requestId, Object... param) {
        try {
            JSONObject pairs = new JSONObject();
            pairs.put("mobile", param[0] + "");
            pairs.put("uu_pwd", param[1] + "");
            pairs.put("verify_code", param[2] + "");
            String code = param[3] + "";
            // Removing "+" turns "+44" into "44". A JSONException is printed and the post is
            // skipped.
            code = code.replace("+","");
            pairs.put("country_code", code);


            post(getUrl(Contants.URL_REGISTER_REG), pairs, requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
