/*
 * Posts a JSON object to im_adduser holding the group id from params[0] and, under chatUserQS, an
 * array of userId and userRole entries built from the member list in params[1].
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.data.AddChatGroupMemberModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加群边管理
 */
public class AddChatGroupMemberController extends BaseController {
    public AddChatGroupMemberController() {
    }

    @Override
    public void contentRequest(int requestId, Object... params) {
        JSONObject jsonobj = null;
        JSONArray jsonarry = null;
        ArrayList<AddChatGroupMemberModel.MemberModel> list;
        try {
            jsonobj = new JSONObject();
            // The group id is stored as a string, whatever its original type.
            jsonobj.put("groupId", params[0] + "");
            list = (ArrayList<AddChatGroupMemberModel.MemberModel>) params[1];
            jsonarry = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject jsonobj2 = new JSONObject();
                jsonobj2.put("userId", list.get(i).getUserId());
                jsonobj2.put("userRole", list.get(i).getRole());
                jsonarry.put(jsonobj2);
            }
            jsonobj.put("chatUserQS", jsonarry);
            // Any exception before this point, such as a failed cast, is printed and the post is
            // skipped.
            post(getUrl("im_adduser"), jsonobj, requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
