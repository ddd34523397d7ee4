/*
 * Builds the grouped member list for a chat-group member picker from one server JSON object.
 * resolveJson turns the leader array, the teacher array and each class's parent array into one
 * AddChatGroupMemberModel per group, each holding MemberModel rows with their selection flags
 * cleared. Groups come out in a fixed order: leaders (type 0), then teachers (type 1), then one
 * group per class (type 3). copyGroup makes a header-only clone with an empty member list, so a
 * caller can fill it with a chosen subset.
 */
package com.renvivo.parents.data;

import android.content.Context;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddChatGroupMemberModel {
    private String                  groupName;    //组名
    private int                     groupType;    //组类型
    /**
     * Filled from server count fields (leaderCount, teacherCount, stuCount), not from
     * members.size(), so it can differ from the number of parsed members.
     */
    private int                     childCount;   //组内元素数量
    private ArrayList<MemberModel>  members;
    /**
     * resolveJson sets this to false; nothing in this class keeps it in step with the members' own
     * isSelect flags.
     */
    private boolean                 isAllSelect;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public ArrayList<MemberModel> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<MemberModel> members) {
        this.members = members;
    }

    public boolean isAllSelect() {
        return isAllSelect;
    }

    public void setAllSelect(boolean allSelect) {
        isAllSelect = allSelect;
    }

    /**
     * Copies the name, type and count but not isAllSelect, and gives the copy a fresh empty list,
     * so adding members to the copy never touches the source group's list.
     */
    public void copyGroup(AddChatGroupMemberModel groupModel) {
        this.setGroupName(groupModel.getGroupName());
        this.setGroupType(groupModel.getGroupType());
        this.setChildCount(groupModel.getChildCount());
        this.members = new ArrayList();
    }

    // 依次解析园长组(leaderList)、老师组(teacherList)，以及每个班级的家长组(classDetailVOS)
    public static ArrayList<AddChatGroupMemberModel> resolveJson(Context cText, JSONObject object) throws JSONException {
        // Groups are appended in parse order (leaders, teachers, classes), and the caller sees
        // that same order.
        ArrayList<AddChatGroupMemberModel> resultAll = new ArrayList<>();
        AddChatGroupMemberModel            result ;
        ArrayList<MemberModel> resultMem;

        JSONArray jsobj = JsonUtils.getJSONArray(object, "leaderList");
        // A missing or empty leaderList produces no leader group at all, rather than an empty one.
        if (jsobj != null && jsobj.length() > 0) {
            result = new AddChatGroupMemberModel();
            result.setAllSelect(false);
            result.setGroupType(0);
            result.setGroupName(cText.getString(R.string.add_chat_group_leader));
            // The count comes from the top-level object, not from the leaderList array.
            result.setChildCount(JsonUtils.getInt(object, "leaderCount"));
            resultMem = new ArrayList<>();
            for (int j = 0; j < jsobj.length(); j++) {
                // The try covers one element, so a malformed entry is logged and skipped while the
                // rest of the group is still added.
                try {
                    JSONObject obj = jsobj.getJSONObject(j);
                    MemberModel groupInfo = new MemberModel();
                    // Staff in both the leader and teacher groups get role "11"; class parents get
                    // "10".
                    groupInfo.setRole("11");
                    groupInfo.setSelect(false);
                    // userId is read as an int and turned into text, e.g. 1024 becomes "1024".
                    groupInfo.setUserId("" + JsonUtils.getInt(obj, "userId"));
                    groupInfo.setAvatarUrl(JsonUtils.getString(obj, "avatarurl"));
                    // Staff names come from "teacherName"; parents further down use "name".
                    groupInfo.setName(JsonUtils.getString(obj, "teacherName"));
                    resultMem.add(groupInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            result.setMembers(resultMem);
            resultAll.add(result);
        }

        jsobj = JsonUtils.getJSONArray(object, "teacherList");
        if (jsobj != null && jsobj.length() > 0) {
            result = new AddChatGroupMemberModel();
            result.setAllSelect(false);
            result.setGroupType(1);
            result.setGroupName(cText.getString(R.string.add_chat_group_teacher));
            result.setChildCount(JsonUtils.getInt(object, "teacherCount"));
            resultMem = new ArrayList<>();
            for (int j = 0; j < jsobj.length(); j++) {
                try {
                    JSONObject obj = jsobj.getJSONObject(j);
                    MemberModel groupInfo = new MemberModel();
                    groupInfo.setRole("11");
                    groupInfo.setSelect(false);
                    groupInfo.setUserId("" + JsonUtils.getInt(obj, "userId"));
                    groupInfo.setAvatarUrl(JsonUtils.getString(obj, "avatarurl"));
                    groupInfo.setName(JsonUtils.getString(obj, "teacherName"));
                    resultMem.add(groupInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            result.setMembers(resultMem);
            resultAll.add(result);
        }

        jsobj = JsonUtils.getJSONArray(object, "classDetailVOS");
        if (jsobj != null && jsobj.length() > 0) {
            for (int i = 0; i < jsobj.length(); i++) {
                // The outer try covers a whole class, so an error outside the inner catch drops
                // that class's group, and later classes are still parsed.
                try {
                    JSONObject groupObject = jsobj.getJSONObject(i);
                    result = new AddChatGroupMemberModel();
                    result.setAllSelect(false);
                    // Every class group is type 3; this parser never produces any other type for
                    // classes.
                    result.setGroupType(3);
                    result.setGroupName(JsonUtils.getString(groupObject, "className"));
                    result.setChildCount(JsonUtils.getInt(groupObject, "stuCount"));

                    JSONArray jsonArray = JsonUtils.getJSONArray(groupObject, "chatParentVOS");
                    // The list is created before the null check, so a class with no chatParentVOS
                    // still yields a group, with no members.
                    resultMem = new ArrayList<>();
                    if (jsonArray != null && jsonArray.length() > 0) {

                        for (int j = 0; j < jsonArray.length(); j++) {
                            try {
                                JSONObject userObject           = jsonArray.getJSONObject(j);
                                MemberModel                groupInfo = new MemberModel();
                                groupInfo.setRole("10");
                                groupInfo.setSelect(false);
                                groupInfo.setUserId("" + JsonUtils.getInt(userObject, "userId"));
                                groupInfo.setAvatarUrl(JsonUtils.getString(userObject, "avatarurl"));
                                groupInfo.setName(JsonUtils.getString(userObject, "name"));
                                resultMem.add(groupInfo);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    result.setMembers(resultMem);
                    resultAll.add(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Never null; it is empty when none of the three arrays has entries.
        return resultAll;
    }

    /**
     * One selectable row in a group: display name, avatar URL, user id as text, and a role string
     * set by resolveJson.
     */
    public static class MemberModel{
        private String  name;
        private String  avatarUrl;
        private String  userId;
        private String  role;
        private boolean isSelect;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

    }

}
