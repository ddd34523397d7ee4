package com.renvivo.parents.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One person of the face-entry lists (a teacher, or a child not yet entered): name and avatar
 * (fields named after the keys of the server's json).
 */
public class KinderPeopleInformationModel {
    public String name = "";
    public String avatar = "";

    /**
     * The people of a face list reply: its "data" object's "list" array. A reply without it gives
     * an empty list.
     */
    public static List<KinderPeopleInformationModel> parseData(String jsonStr) {
        List<KinderPeopleInformationModel> dataList = new ArrayList<>();
        JSONArray array = listOf(jsonStr);
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            KinderPeopleInformationModel model = new KinderPeopleInformationModel();
            model.name = json.optString("name", "");
            model.avatar = json.optString("avatar", "");
            dataList.add(model);
        }
        return dataList;
    }

    /** The "list" array of the reply's "data" object, or an empty array. */
    static JSONArray listOf(String jsonStr) {
        try {
            JSONObject data = new JSONObject(jsonStr).optJSONObject("data");
            JSONArray list = data == null ? null : data.optJSONArray("list");
            return list == null ? new JSONArray() : list;
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }
}
