/*
 * Parses a group member response into the group's creator id, its shield state and three member
 * lists split by role code. Only the first element of the response array is read, and each member
 * object must carry role, userheader, userid and username.
 */
package com.renvivo.parents.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGroupMemberModel {

    public List<MemberModel> parentList = new ArrayList<>();
    public List<MemberModel> teacherList = new ArrayList<>();
    public List<MemberModel> gardenerList = new ArrayList<>();

    public String shieldstate;
    public String createid;

    public static GetGroupMemberModel pareGroupMemberModel(String response) {

        GetGroupMemberModel model = new GetGroupMemberModel();
        try {
            JSONArray array = new JSONArray(response);
            JSONObject object = (JSONObject) array.get(0);
            // createid is optional and stays null when absent, while shieldstate and members are
            // required.
            if (object.has("createid")) {
                model.createid = object.getString("createid");
            }
            model.shieldstate = object.getString("shieldstate");
            JSONArray members = object.getJSONArray("members");

            for (int i = 0; i < members.length(); i++) {
                JSONObject user = members.getJSONObject(i);
                String role = user.getString("role");

                MemberModel memberModel = new MemberModel();
                memberModel.role = role;
                memberModel.userheader =  user.getString("userheader");
                memberModel.userid =  user.getString("userid");
                memberModel.username =  user.getString("username");

                // Role codes "1", "2" and "3" go to gardenerList, teacherList and parentList, and
                // a member with any other role is dropped.
                switch (role) {
                    case "1":/** 园丁 */
                        model.gardenerList.add(memberModel);
                        break;
                    case "2":/** 老师 */
                        model.teacherList.add(memberModel);
                        break;
                    case "3":/** 家长 */
                        model.parentList.add(memberModel);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }

}
