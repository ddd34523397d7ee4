package com.peldevo.scenemodule.util;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public class OkNetUtils {
    public static <T> PostRequest<T> getBasePostRequest(Context context, String url){
        PostRequest<T> request= OkGo.post(url);
        request.params("",HttpParamUtils.initCommonParam(context));
        return request;
    }

    public static <T> GetRequest<T> getBaseGetRequest(Context context, String url){
        GetRequest<T> request= OkGo.get(url);
        request.params("",HttpParamUtils.initCommonParam(context));
        return request;
    }

    public static <T> PostRequest<T> getBaseTestRequest(Context context, String url){
        return OkGo.post(url);
    }
}
