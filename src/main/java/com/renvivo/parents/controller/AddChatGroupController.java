/*
 * Turns the member list in params[0] into a JSON array of objects holding userId and userRole, and
 * posts the array's text to im_add.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.data.AddChatGroupMemberModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设置群组成员
 */
public class AddChatGroupController extends BaseController {
    public AddChatGroupController() {
    }

    @Override
    public void contentRequest(int requestId, Object... params) {
        JSONArray jsonarry = null;
        ArrayList<AddChatGroupMemberModel.MemberModel> list;
        try {
            // The cast is unchecked, so a wrong type or any JSON error is caught below, printed,
            // and nothing is posted.
            list = (ArrayList<AddChatGroupMemberModel.MemberModel>) params[0];
            jsonarry = new JSONArray();
            // An empty list posts the text [].
            for (int i = 0; i < list.size(); i++) {
                JSONObject jsonobj = new JSONObject();
                jsonobj.put("userId", list.get(i).getUserId());
                jsonobj.put("userRole", list.get(i).getRole());
                jsonarry.put(jsonobj);
            }
            post(getUrl("im_add"), jsonarry.toString(), requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
