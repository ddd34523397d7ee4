/*
 * Parses one recipient group of a notice from server JSON into a flat list of second-level
 * entries. Teachers come first, each as a single entry, followed by one entry per child that holds
 * that child's family members. NewNoticePerson is the Parcelable leaf type for those family
 * members, with identity defined by role and id. The group itself is not Parcelable and carries
 * only its type, name, entry list and a select-all flag that callers set.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvivo.parents.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewNoticeRangeModel {
    private int type;
    private String groupName;
    /**
     * Always non-null after the JSON constructor, even when persons is missing; it stays null
     * after the no-argument constructor until setPersons2 is called.
     */
    private ArrayList<NoticeRangeLv2Model> persons2;
    private boolean isSelectAll;

    /**
     * type falls back to 0 and groupName to an empty string when absent or JSON null. For input
     * with two teachers and one parent entry, persons2 ends with three entries: the two teachers
     * in array order, then the child.
     */
    public NewNoticeRangeModel(JSONObject jobj) throws JSONException {

        if (jobj.has("type") && !jobj.isNull("type"))
            type = jobj.getInt("type");
        else
            type = 0;

        if (jobj.has("groupname") && !jobj.isNull("groupname"))
            groupName = jobj.getString("groupname");
        else
            groupName = "";

        JSONObject jsDetail = JsonUtils.getJSONObject(jobj, "persons");
        persons2 = new ArrayList<>();
        if (jsDetail != null) {

            JSONArray jsTeacher = JsonUtils.getJSONArray(jsDetail, "teacher");
            JSONArray jsParent = JsonUtils.getJSONArray(jsDetail, "parent");

            if (jsTeacher != null && jsTeacher.length() > 0) {
                for (int i = 0; i < jsTeacher.length(); i++) {
                    JSONObject jObj = jsTeacher.getJSONObject(i);
                    NoticeRangeLv2Model model = new NoticeRangeLv2Model();
                    String tMsg = JsonUtils.getString(jObj, "id");
                    String tName = JsonUtils.getString(jObj, "name");
                    int tType = JsonUtils.getInt(jObj, "role_id");
                    // Teachers are flagged through isTeacher and keep their name in the child name
                    // slot, the same slot a parent entry uses for the child's name.
                    model.isTeacher = true;
                    model.setId(tMsg);
                    model.setType(tType);
                    model.setChildName(tName);
                    persons2.add(model);
                }
            }
            if (jsParent != null && jsParent.length() > 0) {
                for (int j = 0; j < jsParent.length(); j++) {
                    JSONObject jsP = jsParent.getJSONObject(j);
                    NoticeRangeLv2Model noticeRangeLv2Model = new NoticeRangeLv2Model();
                    // A parent entry gets the child name but no id or type; its people live in the
                    // list returned by getPersons().
                    noticeRangeLv2Model.isTeacher = false;
                    String childName = JsonUtils.getString(jsP, "child_name");
                    JSONArray jsF = JsonUtils.getJSONArray(jsP, "family");
                    noticeRangeLv2Model.setChildName(childName);
                    ArrayList<NewNoticePerson> subLevelPersons = noticeRangeLv2Model.getPersons();
                    // The list from getPersons() is cleared and then filled in place, so the
                    // family reaches the entry only through that same list object.
                    subLevelPersons.clear();
                    // A missing or empty family array leaves the child with an empty person list,
                    // but the child is still added to persons2.
                    if (jsF != null && jsF.length() > 0) {
                        for (int k = 0; k < jsF.length(); k++) {
                            JSONObject jFObj = jsF.getJSONObject(k);
                            NewNoticePerson newNoticePerson = new NewNoticePerson();
                            String pId = JsonUtils.getString(jFObj, "id");
                            String pName = JsonUtils.getString(jFObj, "name");
                            int pType = JsonUtils.getInt(jFObj, "role_id");
                            newNoticePerson.setId(pId);
                            newNoticePerson.setName(pName);
                            newNoticePerson.setType(pType);

                            subLevelPersons.add(newNoticePerson);
                        }
                    }

                    persons2.add(noticeRangeLv2Model);
                }

            }

        }

    }

    public NewNoticeRangeModel() {

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<NoticeRangeLv2Model> getPersons2() {
        return persons2;
    }

    public void setPersons2(ArrayList<NoticeRangeLv2Model> persons2) {
        this.persons2 = persons2;
    }

    public boolean isSelectAll() {
        return isSelectAll;
    }

    public void setSelectAll(boolean selectAll) {
        isSelectAll = selectAll;
    }

    /**
     * A person inside a family list. isSelect is neither written nor read by the Parcel methods,
     * so a person rebuilt from a Parcel is always unselected.
     */
    public static class NewNoticePerson implements Parcelable {
        int type;
        String name;
        String id;
        boolean isSelect;

        /**
         * Each key falls back when absent or JSON null: role_id becomes 0, and name and id become
         * empty strings. The parsing above builds persons through the setters instead of this
         * constructor.
         */
        public NewNoticePerson(JSONObject jobj) throws JSONException {
            if (jobj.has("role_id") && !jobj.isNull("role_id"))
                type = jobj.getInt("role_id");
            else
                type = 0;

            if (jobj.has("name") && !jobj.isNull("name"))
                name = jobj.getString("name");
            else
                name = "";
            if (jobj.has("id") && !jobj.isNull("id"))
                id = jobj.getString("id");
            else
                id = "";
        }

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public NewNoticePerson() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes type, name and id in that order; the Parcel constructor reads them back in
            // the same order.
            dest.writeInt(type);
            dest.writeString(name);
            dest.writeString(id);
        }

        protected NewNoticePerson(Parcel in) {
            type = in.readInt();
            name = in.readString();
            id = in.readString();
        }

        public static final Creator<NewNoticePerson> CREATOR = new Creator<NewNoticePerson>() {
            @Override
            public NewNoticePerson createFromParcel(Parcel in) {
                return new NewNoticePerson(in);
            }

            @Override
            public NewNoticePerson[] newArray(int size) {
                return new NewNoticePerson[size];
            }
        };

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            NewNoticePerson that = (NewNoticePerson) o;

            // Equality needs the same role and the same id, and ignores name and isSelect. For
            // example, id "5" with role 2 equals another id "5" with role 2 whatever the names,
            // but not id "5" with role 3.
            if (type != that.type) return false;
            return id != null ? id.equals(that.id) : that.id == null;
        }

        @Override
        public int hashCode() {
            // Combines type and id with the usual factor of 31, using exactly the fields that
            // equals compares.
            int result = type;
            result = 31 * result + (id != null ? id.hashCode() : 0);
            return result;
        }
    }
}
