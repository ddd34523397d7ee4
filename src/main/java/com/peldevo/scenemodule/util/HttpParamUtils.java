package com.peldevo.scenemodule.util;

import android.content.Context;
import android.util.Base64;

import com.peldevo.scenemodule.constant.ConfigUtil;

import org.json.JSONObject;

/**
 * The common parameters of every task-server request (uid, channel account, oaid, package),
 * as one Base64 (URL-safe) JSON value: the "b" parameter of the H5 pages and the body of posts.
 */
public class HttpParamUtils {
    public static String initCommonParam(Context context) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", SigninUtil.getMyUid(context));
            json.put("channel_id", ConfigUtil.channel_id);
            json.put("channel_user_id", ConfigUtil.channel_user_id);
            json.put("oaid", ConfigUtil.oaid);
            json.put("packagename", context.getPackageName());
            json.put("time", System.currentTimeMillis() / 1000);
            return Base64.encodeToString(json.toString().getBytes("UTF-8"),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
