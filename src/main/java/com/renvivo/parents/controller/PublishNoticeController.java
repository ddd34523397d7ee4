/*
 * Builds a notice body from a HashMap in objs[0]: title, class IDs, content, an image URL array
 * and a media type, plus a media object for one media type. The body is URL-encoded and sent. The
 * map cast sits outside the try block, so a wrong argument type reaches the caller.
 */
package com.renvivo.parents.controller;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发布通知的controller
 */
public class PublishNoticeController extends BaseController {
    @Override
    public void contentRequest(int what, Object... objs) {
        super.contentRequest(what, objs);
        HashMap<String, Object> map = (HashMap<String, Object>) objs[0];
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", map.get("title"));
            jsonObject.put("classids", map.get("classids"));
            jsonObject.put("content", map.get("content"));
            // The "imageurl" entry must be an ArrayList or null; null gives an empty array, so the
            // key is always sent.
            List<String> img = (ArrayList<String>) map.get("imageurl");
            JSONArray array = new JSONArray();
            if (img != null && img.size() > 0) {
                for (int i = 0; i < img.size(); i++) {
                    array.put(img.get(i));
                }
            }
            // imageurl
            jsonObject.put("imageurl", array);
            // media
            String type = "" + map.get("mediatype");
            jsonObject.put("mediatype", map.get("mediatype"));
            if ("2".equals(type)) {
                JSONObject media = new JSONObject();
                JSONArray fileUrl = new JSONArray();
                String v = "" + map.get("fileurl");
                // The single file URL is wrapped in a one-element array, so "a.mp3" is sent as
                // ["a.mp3"], and a missing URL as ["null"].
                fileUrl.put(v);
                media.put("fileurl", fileUrl);
                media.put("duration", map.get("duration"));
                jsonObject.put("media", media);
            }
            String code = URLEncoder.encode(jsonObject.toString(), "UTF-8");
            send(getUrl("opennotify_releasenotify"), code, false, what);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
