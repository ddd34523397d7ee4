/*
 * Builds the JSON body for publishing a dynamic post and sends it with postForId. The caller
 * passes positional arguments: objs[0] holds comma-separated class IDs or null, objs[1] the text,
 * objs[3] an image URL list, objs[4] the video duration and objs[5] a list of video URL then
 * thumbnail URL. Class IDs become an integer array, falling back to the configured class set when
 * objs[0] is null and the app runs as the parent app. Every step sits in one try block, so any
 * failure is logged and no request is posted.
 */
package com.renvivo.parents.controller;

import android.text.TextUtils;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.utils.log.ALog;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublishDynamicNewController extends BaseController {
    @Override
    public void contentRequest(int what, Object... objs) {
        // Delegates with id 0, so callers without an id share the same body-building path.
        contentRequestForId(what, 0L, objs);
    }

    /**
     * Copies each URL into a JSON array and returns its text, logging each entry; for
     * ["a.jpg","b.jpg"] it returns ["a.jpg","b.jpg"] as a string, and an empty list gives [].
     */
    public static String getImageParamsForPost(List<String> urls) {
        JSONArray imgArray = new JSONArray();
        String img;
        for (int i = 0; i < urls.size(); i++) {
            img = urls.get(i);
            ALog.dToFile("PublishDynamicNewController", "上传动态到服务器,图片信息打印:" + img);
            imgArray.put(img);
        }
        return imgArray.toString();
    }

    @Override
    public void contentRequestForId(int what, long id, Object... objs) {
        JSONObject params = new JSONObject();
        // classids
        String classIds;
        try {
            ALog.dToFile("PublishDynamicNewController", "上传动态到服务器,id信息params[0]:" + objs[0]);
            if (objs[0] != null) {
                // Rebuilds the string from its bytes before splitting; for "12,34" the split
                // yields "12" and "34", which become the integer array [12,34].
                classIds = new String((String.valueOf(objs[0])).getBytes(), Charset.forName("UTF-8"));
                String ids[] = classIds.split(",");
                JSONArray jsonArray = new JSONArray();
                for (String id1 : ids) {
                    ALog.dToFile("PublishDynamicNewController", "上传动态到服务器,单独的id:" + id1);
                    // Integer.parseInt throws on a non-numeric piece, for example an empty piece
                    // from "12,,34" or one with spaces, and the outer catch then stops the whole
                    // publish.
                    jsonArray.put(Integer.parseInt(id1));
                }
                params.put("classIds", jsonArray);
                ALog.dToFile("PublishDynamicNewController", "上传动态到服务器,classIds->jsonArray111:" + jsonArray.toString());
            } else if (RenvivoAppction.isParentApp) {
                // Concatenating with "" turns a null class set into the text "null", which then
                // fails to parse as an integer and ends in the outer catch.
                String ceshi = new String(("" + RenvivoAppction.getDataInitConfig().getClassesIdOfSet()).getBytes(), Charset.forName("UTF-8"));
                String[] strings = ceshi.split(",");
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < strings.length; ++i) {
                    String element = strings[i];
                    ALog.dToFile("PublishDynamicNewController", "上传动态到服务器,单独的id:" + element);
                    jsonArray.put(Integer.parseInt(element));
                }
                params.put("classIds", jsonArray);
                ALog.dToFile("PublishDynamicNewController", "上传动态到服务器,classIds->jsonArray22222:" + jsonArray.toString());
            }
            // content
            params.put("text", URLEncoder.encode(String.valueOf(objs[1]), "UTF-8"));
            ALog.dToFile("PublishDynamicNewController", "上传动态到服务器,text 信息:" + objs[1]);
            // images
            if (objs.length > 3 && objs[3] != null) {
                List<String> imgList = (List) objs[3];
                String init = getImageParamsForPost(imgList);
                ALog.dToFile("PublishDynamicNewController", "上传动态到服务器,图片的信息是:" + init);
                // The image array text from getImageParamsForPost is parsed back into a JSONArray
                // so that "images" is sent as a nested array, not as a quoted string.
                JSONArray imgArray = new JSONArray(new String(("" + init).getBytes(), Charset.forName("UTF-8")));
                params.put("images", imgArray);
            }

            // A length above 5 means objs[4] also exists, so the duration read below is in range.
            if (objs.length > 5) {
                ALog.dToFile("PublishDynamicNewController", "有视频信息");
                List<String> videoList = (List<String>) objs[5];
                //传有视频，必须有视频地址和视频缩略图
                if ((videoList != null && !TextUtils.isEmpty(videoList.get(0)) && !TextUtils.isEmpty(videoList.get(1)))) {
                    JSONArray videoArray = new JSONArray();
                    JSONObject videoObj = new JSONObject();
                    videoObj.put("videoUrl", videoList.get(0));
                    videoObj.put("thumbUrl", videoList.get(1));
                    ALog.dToFile("PublishDynamicNewController", "视频链接:" + videoList.get(0));
                    ALog.dToFile("PublishDynamicNewController", "视频缩略图:" + videoList.get(1));
                    int time = 0;
                    try {
                        // objs[4] is stringified first, so "15" gives 15, while null becomes
                        // "null", fails to parse and leaves the duration at 0 without stopping the
                        // publish.
                        time = Integer.parseInt("" + objs[4]);
                    } catch (NumberFormatException e) {
                        ALog.dToFile("PublishDynamicNewController", "视频NumberFormatException111");
                        e.printStackTrace();
                    }
                    videoObj.put("duration", time);
                    ALog.dToFile("PublishDynamicNewController", "上传动态到服务器,视频的时间:" + time);
                    videoArray.put(videoObj);
                    params.put("videos", videoArray);
                }
            }

            ALog.dToFile("PublishDynamicNewController", "dynamic params :" + params.toString() + "---id:" + id);
            // Unlike the older controller, the endpoint is looked up with a server key and a path
            // key.
            String url = getUrl("API_SERVER", "publish_dynamic1");
            postForId(url, params.toString(), what, id);
        } catch (Exception e) {
            ALog.dToFile("PublishDynamicNewController", "上传动态到服务器,拼接数据异常,异常的信息是:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
