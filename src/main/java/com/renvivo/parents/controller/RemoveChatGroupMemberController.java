/*
 * Posts a group id and a chatUserQS array to the im_removeuser address. The array holds one
 * {userId, userRole} object per ImUserModel in param[1], in list order.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.data.ImUserModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 从服务器中移除聊天组的成员
 */
public class RemoveChatGroupMemberController extends BaseController {

    @Override
    public void contentRequest(int requestId, Object... param) {
        try {
            JSONObject map = new JSONObject();
            map.put("groupId", param[0] + "");
            // The unchecked cast throws ClassCastException if param[1] is not an ArrayList. That
            // exception, and the NullPointerException from a null list, land in the catch below,
            // and no request is sent.
            ArrayList<ImUserModel> list = (ArrayList<ImUserModel>) param[1];
            JSONArray array = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("userId", list.get(i).getUserId());
                object.put("userRole", list.get(i).getUserRole());
                array.put(object);
            }
            map.put("chatUserQS", array);
            post(getUrl("im_removeuser"), map, requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
