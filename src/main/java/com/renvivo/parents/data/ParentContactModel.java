/*
 * Turns one JSON contact payload into titled groups of contacts for a parent. resolveJson reads up
 * to four arrays: chat groups, ordinary teachers, leader teachers and family members. For each
 * non-empty one it builds a ParentContactModel whose childModels hold entries of the matching
 * ChildModel subclass. Each entry's type repeats its group's groupType, so code holding only a
 * ChildModel can tell which subclass it is and cast to read the extra fields. Group titles come
 * from string resources, which is why resolveJson needs a Context.
 */
package com.renvivo.parents.data;

import android.content.Context;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 家长联系人数据
 */
public class ParentContactModel {

    private String groupName;
    private int groupType;  // 0班主任   1老师   2家庭成员  3聊天群体
    /**
     * Null until setChildModels or copyGroup runs. resolveJson always sets it, even when every
     * item in a group failed and the list is empty.
     */
    private ArrayList<ChildModel> childModels;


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

    public ArrayList<ChildModel> getChildModels() {
        return childModels;
    }

    public void setChildModels(ArrayList<ChildModel> childModels) {
        this.childModels = childModels;
    }

    /**
     * Copies only the title and type and gives this group a new empty list, so entries added here
     * never reach the source group's list.
     */
    public void copyGroup(ParentContactModel parentContactModel) {
        this.groupName = parentContactModel.groupName;
        this.groupType = parentContactModel.groupType;
        childModels = new ArrayList<>();
    }


    /**
     * Base entry shared by every group kind. id is always stored as a string, even when the source
     * value is a number.
     */
    public static class ChildModel {
        private String name;
        private String avatarUrl;
        private String id;
        /**
         * Matches the owning group's groupType: 3 for a GroupModel, 1 or 0 for a TeacherModel, 2
         * for a ParentModel.
         */
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }


    /**
     * Chat-group entry, created only with type 3.
     */
    public static class GroupModel extends ChildModel {
        String groupDesc;

        public String getGroupDesc() {
            return groupDesc;
        }

        public void setGroupDesc(String groupDesc) {
            this.groupDesc = groupDesc;
        }
    }

    /**
     * Teacher entry, used for both ordinary (type 1) and leader (type 0) teachers; only the type
     * tells them apart.
     */
    public static class TeacherModel extends ChildModel {
        String tel;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    /**
     * Family-member entry (type 2). childId is stored as text built from a number, and identify
     * keeps the int read from the JSON.
     */
    public static class ParentModel extends ChildModel {
        String tel;
        String childId;
        int identify;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getChildId() {
            return childId;
        }

        public void setChildId(String childId) {
            this.childId = childId;
        }

        public int getIdentify() {
            return identify;
        }

        public void setIdentify(int identify) {
            this.identify = identify;
        }
    }

    /**
     * Groups are appended in a fixed order: chat groups first, then ordinary teachers, leader
     * teachers and family. The list order therefore does not follow the groupType numbers. An
     * absent or empty array simply drops that group.
     */
    public static ArrayList<ParentContactModel> resolveJson(Context context, JSONObject data) throws JSONException {
        ArrayList<ParentContactModel> groups = new ArrayList<>();

        JSONArray chatGroupsArray = JsonUtils.getJSONArray(data, "chatGroupVOS");
        if (chatGroupsArray != null && chatGroupsArray.length() > 0) {
            ParentContactModel parentContactModel = new ParentContactModel();
            parentContactModel.setGroupType(3);
            parentContactModel.setGroupName(context.getString(R.string.parent_contact_group_chat));
            ArrayList<ChildModel> childModels = new ArrayList<>();
            // Each element has its own try, so a malformed entry is logged and skipped while the
            // rest of the group still loads.
            for (int i = 0; i < chatGroupsArray.length(); i++) {
                try {
                    JSONObject groupObject = chatGroupsArray.getJSONObject(i);
                    GroupModel childModel = new GroupModel();
                    childModel.setType(3);
                    // Chat-group ids are read directly as strings, unlike the numeric userId of
                    // the sections below.
                    childModel.setId(JsonUtils.getString(groupObject, "groupId"));
                    childModel.setAvatarUrl(JsonUtils.getString(groupObject, "groupAvatar"));
                    childModel.setName(JsonUtils.getString(groupObject, "groupName"));
                    childModel.setGroupDesc(JsonUtils.getString(groupObject, "groupDesc"));
                    childModels.add(childModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            parentContactModel.setChildModels(childModels);
            groups.add(parentContactModel);
        }


        JSONArray ordinaryTeacherArray = JsonUtils.getJSONArray(data, "ordinaryTeacher");
        if (ordinaryTeacherArray != null && ordinaryTeacherArray.length() > 0) {
            ParentContactModel parentContactModel = new ParentContactModel();
            parentContactModel.setGroupType(1);
            parentContactModel.setGroupName(context.getString(R.string.parent_contact_group_teacher));
            ArrayList<ChildModel> childModels = new ArrayList<>();
            for (int i = 0; i < ordinaryTeacherArray.length(); i++) {
                try {
                    JSONObject teacherObject = ordinaryTeacherArray.getJSONObject(i);
                    TeacherModel childModel = new TeacherModel();
                    childModel.setType(1);
                    // The numeric userId becomes text by concatenation; for example, 1024 becomes
                    // "1024".
                    childModel.setId(JsonUtils.getInt(teacherObject, "userId") + "");
                    childModel.setAvatarUrl(JsonUtils.getString(teacherObject, "avatarurl"));
                    childModel.setName(JsonUtils.getString(teacherObject, "name"));
                    childModel.setTel(JsonUtils.getString(teacherObject, "tel"));
                    childModels.add(childModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            parentContactModel.setChildModels(childModels);
            groups.add(parentContactModel);
        }

        // Leader teachers are built exactly like ordinary ones, but with type and groupType 0 and
        // a different title.
        JSONArray leaderTeacherArray = JsonUtils.getJSONArray(data, "leaderTeacher");
        if (leaderTeacherArray != null && leaderTeacherArray.length() > 0) {
            ParentContactModel parentContactModel = new ParentContactModel();
            parentContactModel.setGroupType(0);
            parentContactModel.setGroupName(context.getString(R.string.parent_contact_group_leader));
            ArrayList<ChildModel> childModels = new ArrayList<>();
            for (int i = 0; i < leaderTeacherArray.length(); i++) {
                try {
                    JSONObject teacherObject = leaderTeacherArray.getJSONObject(i);
                    TeacherModel childModel = new TeacherModel();
                    childModel.setType(0);
                    childModel.setId(JsonUtils.getInt(teacherObject, "userId") + "");
                    childModel.setAvatarUrl(JsonUtils.getString(teacherObject, "avatarurl"));
                    childModel.setName(JsonUtils.getString(teacherObject, "name"));
                    childModel.setTel(JsonUtils.getString(teacherObject, "tel"));
                    childModels.add(childModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            parentContactModel.setChildModels(childModels);
            groups.add(parentContactModel);
        }

        // Family members carry two extra fields, childid and identify, besides the teacher-style
        // tel.
        JSONArray familyArray = JsonUtils.getJSONArray(data, "familyList");
        if (familyArray != null && familyArray.length() > 0) {
            ParentContactModel parentContactModel = new ParentContactModel();
            parentContactModel.setGroupType(2);
            parentContactModel.setGroupName(context.getString(R.string.parent_contact_group_family));
            ArrayList<ChildModel> childModels = new ArrayList<>();
            for (int i = 0; i < familyArray.length(); i++) {
                try {
                    JSONObject parentObject = familyArray.getJSONObject(i);
                    ParentModel childModel = new ParentModel();
                    childModel.setType(2);
                    childModel.setId(JsonUtils.getInt(parentObject, "userId") + "");
                    childModel.setAvatarUrl(JsonUtils.getString(parentObject, "avatarurl"));
                    childModel.setName(JsonUtils.getString(parentObject, "name"));
                    childModel.setTel(JsonUtils.getString(parentObject, "tel"));
                    // childid is read as an int and stored as text, the same way as userId.
                    childModel.setChildId(JsonUtils.getInt(parentObject, "childid") + "");
                    childModel.setIdentify(JsonUtils.getInt(parentObject, "identify"));
                    childModels.add(childModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            parentContactModel.setChildModels(childModels);
            groups.add(parentContactModel);
        }

        return groups;
    }
}
