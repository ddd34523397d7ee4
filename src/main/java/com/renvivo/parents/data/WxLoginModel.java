/*
 * Holds a token response or an error response parsed from a JSON string. It is not Parcelable and
 * exposes only public fields.
 */
package com.renvivo.parents.data;

import org.json.JSONException;
import org.json.JSONObject;

public class WxLoginModel {
    public String access_token;

    public String expires_in;

    public String refresh_token;

    public String openid;

    public String scope;
    public String errcode;
    public String errmsg;

    /**
     * All five keys are required; a missing one makes getString throw, which is caught and turns
     * the result into null. expires_in is kept as a string, so any arithmetic on it needs parsing
     * first.
     */
    public static WxLoginModel parseTokenData(String jsonStr) {
        try {
            WxLoginModel model = new WxLoginModel();

            JSONObject json = new JSONObject(jsonStr);
            model.access_token = json.getString("access_token");
            model.expires_in = json.getString("expires_in");
            model.refresh_token = json.getString("refresh_token");
            model.openid = json.getString("openid");
            model.scope = json.getString("scope");


            return model;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fills only errcode and errmsg and leaves the token fields null. Null is returned if either
     * key is missing.
     */
    public static WxLoginModel parseTokenErrData(String jsonStr) {
        try {
            WxLoginModel model = new WxLoginModel();

            JSONObject json = new JSONObject(jsonStr);
            model.errcode = json.getString("errcode");
            model.errmsg = json.getString("errmsg");

            return model;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Prints all seven fields, showing null for any the parser left unset.
     */
    @Override
    public String toString() {
        return "WxLoginModel{" +
                "access_token='" + access_token + '\'' +
                ", expires_in='" + expires_in + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", openid='" + openid + '\'' +
                ", scope='" + scope + '\'' +
                ", errcode='" + errcode + '\'' +
                ", errmsg='" + errmsg + '\'' +
                '}';
    }
}
