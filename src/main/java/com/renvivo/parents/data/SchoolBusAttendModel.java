/*
 * Parses a JSON object into an id, a type string and up to three student lists (clocked,
 * notcloked, all), turning each list element into a StudentBean. The count getters report 0 for a
 * list that was never filled. The list getters return such a list as null, so callers must check
 * for null before looping.
 */
package com.renvivo.parents.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolBusAttendModel {

    private String id;
    private String type;
    private List<StudentBean> clocked;
    private List<StudentBean> notcloked;
    private List<StudentBean> all;

    public SchoolBusAttendModel(JSONObject obj) throws JSONException {
        id = obj.has("id") ? obj.getString("id") : "";
        // A missing or JSON-null type becomes "0", and the check below treats "0" as having no
        // lists.
        type = obj.has("type") && !obj.isNull("type") ? obj.getString("type") : "0";
        // student lists are only read when type is set and not "0"
        if (!TextUtils.isEmpty(type) && !"0".equals(type)) {
            // A key holding an empty array leaves its list null rather than empty, the same as a
            // missing key. A value that is not an array, or an element that is not an object,
            // throws JSONException out of the constructor, and no model is built.
            if (obj.has("clocked")) {
                JSONArray clockedList = obj.getJSONArray("clocked");
                int size = clockedList.length();
                if (size > 0) {
                    clocked = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        JSONObject data = clockedList.getJSONObject(i);
                        clocked.add(new StudentBean(data));
                    }
                }
            }
            if (obj.has("notcloked")) {
                JSONArray notclokedList = obj.getJSONArray("notcloked");
                int size = notclokedList.length();
                if (size > 0) {
                    notcloked = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        JSONObject data = notclokedList.getJSONObject(i);
                        notcloked.add(new StudentBean(data));
                    }
                }
            }
            if (obj.has("all")) {
                JSONArray allList = obj.getJSONArray("all");
                int size = allList.length();
                if (size > 0) {
                    all = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        JSONObject data = allList.getJSONObject(i);
                        all.add(new StudentBean(data));
                    }
                }
            }
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<StudentBean> getClocked() {
        return clocked;
    }

    public int getClockedCount() {
        // Reports 0 for a null list, for example when type was "0" or the array was empty.
        // getClocked returns null in those same cases.
        return clocked != null ? clocked.size() : 0;
    }

    public void setClocked(List<StudentBean> clocked) {
        this.clocked = clocked;
    }

    public List<StudentBean> getNotcloked() {
        return notcloked;
    }

    public int getNotclokedCount() {
        return notcloked != null ? notcloked.size() : 0;
    }

    public void setNotcloked(List<StudentBean> notcloked) {
        this.notcloked = notcloked;
    }

    public List<StudentBean> getAll() {
        return all;
    }

    public int getAllCount() {
        return all != null ? all.size() : 0;
    }

    public void setAll(List<StudentBean> all) {
        this.all = all;
    }

    /**
     * One student in a list, holding id, name and headurl. Each field defaults to an empty string
     * when its key is absent.
     */
    public static class StudentBean {

        private String id;
        private String name;
        private String headurl;

        public StudentBean(JSONObject obj) throws JSONException {
            id = obj.has("id") ? obj.getString("id") : "";
            name = obj.has("name") ? obj.getString("name") : "";
            headurl = obj.has("headurl") ? obj.getString("headurl") : "";
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadurl() {
            return headurl;
        }

        public void setHeadurl(String headurl) {
            this.headurl = headurl;
        }
    }
}
