/*
 * Serializes the Message in params[0] into a JSON object of recipient id, content, tag, thumbnail
 * URL and recipient role, then sends it UTF-8 URL-encoded to addmessage directly through
 * mHttpRequest.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.data.Message;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 增加消息
 */
public class AddMessageController extends BaseController {
    public AddMessageController() {
    }

    @Override
    public void contentRequest(int requestId, Object... params) {
        Message messages = (Message) params[0];
        JSONObject json = new JSONObject();
        String jsonstr = null;
        try {
            json.put("touserid", messages.getId());
            json.put("content", messages.getContent());
            json.put("tag",messages.getTag());
            json.put("thumburl", messages.getThumburl());
            json.put("touserrole", messages.getTouserrole());
            jsonstr = json.toString();
            // Any failure, including a null Message or an encoding error, is printed and nothing
            // is sent.
            mHttpRequest.sendRequest(getUrl("addmessage"), URLEncoder.encode(jsonstr, "UTF-8"), false, requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
