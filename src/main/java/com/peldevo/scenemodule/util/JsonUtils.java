/*
 * Wraps the shared request parameters from HttpParamUtils in a JSONObject, and parses a response
 * string into an instance of a given class with Gson.
 */
package com.peldevo.scenemodule.util;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class JsonUtils {
    /**
     * Puts the common parameter value under a single key; any exception while building returns
     * null instead of an object.
     */
    public static JSONObject setLoginParamsNew(Context mContext) {
        HashMap<String,Object> hashMap = new HashMap<>();
        JSONObject object;
        try{
            hashMap.put("", HttpParamUtils.initCommonParam(mContext));
            object=new JSONObject(hashMap);
        }catch (Exception e){
            e.printStackTrace();
            object = null;
        }
        return object;
    }





    /**
     * Parses only when StringUtilMy.stringAvalable accepts the response; otherwise, or if Gson
     * throws, the result is null.
     */
    public static <T> T getInfo(String response,Class<T> infoClass) {
        T Info = null;
        try {
            if (StringUtilMy.stringAvalable(response)) {
                Gson gson = new Gson();
                Info = gson.fromJson(response, infoClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Info;
    }






}
