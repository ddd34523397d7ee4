/*
 * Builds OkGo GET and POST requests for a URL. The base variants attach the shared parameters from
 * HttpParamUtils; the test variant attaches none. Callers still add callbacks and execute the
 * request.
 */
package com.peldevo.scenemodule.util;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

// Raw request types: callers cast them to the request of their own answer type.
@SuppressWarnings("rawtypes")
public class OkNetUtils {
    public static PostRequest getBasePostRequest(Context context, String url){
        PostRequest request= OkGo.post(url);
        // Adds the common parameter value under a single parameter key.
        request.params("",HttpParamUtils.initCommonParam(context));
        return request;
    }

    public static GetRequest getBaseGetRequest(Context context, String url){
        GetRequest request= OkGo.get(url);
        request.params("",HttpParamUtils.initCommonParam(context));
        return request;
    }

    /**
     * Returns a bare POST with no common parameters attached.
     */
    public static PostRequest getBaseTestRequest(Context context, String url){
        return OkGo.post(url);
    }
}
