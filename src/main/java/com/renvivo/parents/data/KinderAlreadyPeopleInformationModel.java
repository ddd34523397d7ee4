package com.renvivo.parents.data;

import com.renvivo.parents.view.faceBrowser.FaceAvatarModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A child of the entered-faces list with the parents whose faces are entered: name, count of
 * entered parents and each parent's face (fields named after the keys of the server's json).
 */
public class KinderAlreadyPeopleInformationModel {
    public String name = "";
    public String count = "0";
    public ArrayList<FaceAvatarModel> parent = new ArrayList<>();

    /**
     * The children of a parents' face list reply: its "data" object's "list" array, each with a
     * "parent" array of {title, faceAvatarUrl}.
     */
    public static List<KinderAlreadyPeopleInformationModel> parseData(String jsonStr) {
        List<KinderAlreadyPeopleInformationModel> dataList = new ArrayList<>();
        JSONArray array = KinderPeopleInformationModel.listOf(jsonStr);
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            KinderAlreadyPeopleInformationModel model = new KinderAlreadyPeopleInformationModel();
            model.name = json.optString("name", "");
            JSONArray parents = json.optJSONArray("parent");
            for (int j = 0; parents != null && j < parents.length(); j++) {
                JSONObject p = parents.optJSONObject(j);
                if (p != null) {
                    model.parent.add(new FaceAvatarModel(p.optString("title", ""), p.optString("faceAvatarUrl", "")));
                }
            }
            model.count = json.optString("count", String.valueOf(model.parent.size()));
            dataList.add(model);
        }
        return dataList;
    }
}
