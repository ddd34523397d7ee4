/*
 * Builds the older form of the dynamic-post body from the same positional arguments and sends it
 * with postForId. Compared with the newer controller it sends class IDs as one raw string, leaves
 * the text unencoded inside the JSON, uses lowercase video keys and a string duration, and
 * URL-encodes the entire body before posting. Failures are caught and printed, and no request is
 * sent.
 */
package com.renvivo.parents.controller;

import android.text.TextUtils;

import com.renvivo.parents.utils.log.ALog;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublishDynamicOldController extends BaseController {
    @Override
    public void contentRequest(int what, Object... objs) {
        // Delegates with id 0 so both entry points build the same body.
        contentRequestForId(what, 0L, objs);
    }

    /**
     * Returns the URLs as JSON array text, for example ["a.jpg"]; an empty list gives [].
     */
    public static String getImageParamsForPost(List<String> urls) {
        JSONArray imgArray = new JSONArray();
        String img;
        for (int i = 0; i < urls.size(); i++) {
            img = urls.get(i);
            imgArray.put(img);
        }
        return imgArray.toString();
    }

    @Override
    public void contentRequestForId(int what, long id, Object... objs) {
        JSONObject params = new JSONObject();
        // classids
        try {
            // objs[0] is stringified, so a null entry is sent as the literal text "null" rather
            // than being omitted.
            String classIds = new String(("" + objs[0]).getBytes(), Charset.forName("UTF-8"));
            params.put("classids", classIds);
            // content
            params.put("text", "" + objs[1]);
            // images
            if (objs.length > 3 && objs[3] != null) {
                List<String> imgList = (List) objs[3];
                String init = getImageParamsForPost(imgList);
                // Parses the array text back into a JSONArray so "images" is a nested array inside
                // the body.
                JSONArray imgArray = new JSONArray(new String(("" + init).getBytes(), Charset.forName("UTF-8")));
                params.put("images", imgArray);
            }
            if (objs.length > 5) {
                List<String> videoList = (List<String>) objs[5];
                //传有视频，必须有视频地址和视频缩略图
                if ((videoList != null && !TextUtils.isEmpty(videoList.get(0)) && !TextUtils.isEmpty(videoList.get(1)))) {
                    JSONArray videoArray = new JSONArray();
                    JSONObject videoObj = new JSONObject();
                    videoObj.put("videourl", videoList.get(0));
                    videoObj.put("thumburl", videoList.get(1));
                    // The duration is sent as text exactly as given, for example "15", or "null"
                    // when objs[4] is null.
                    videoObj.put("duration", "" + objs[4]);
                    videoArray.put(videoObj);
                    params.put("videos", videoArray);
                }
            }
            ALog.dToFile("PublishDynamicNewController", "dynamic params :" + params.toString() +"---id:"+id);
            // Here the whole JSON body is URL-encoded, so the receiving endpoint must decode it
            // before parsing.
            String code = URLEncoder.encode(params.toString(), "UTF-8");
            String url = getUrl("publish_dynamic_old");
            postForId(url, code, what,id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
