/*
 * Two static parsers turn one response string into a model: parseData fills list and
 * parseParentFaceEnterData fills parentlist. Both take count from the top level and total from the
 * "data" object, each defaulting to "0". If the string is not a JSON object, the exception is
 * printed and a model with "0" counts and empty lists is returned.
 */
package com.renvivo.parents.data;

import com.renvivo.parents.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceNotEnterModel {
    public String count = "0";
    public String total = "0";
    public List<KinderPeopleInformationModel> list = new ArrayList<>();
    public List<KinderAlreadyPeopleInformationModel> parentlist = new ArrayList<>();

    public static FaceNotEnterModel parseData(String jsonStr) {
        FaceNotEnterModel model = new FaceNotEnterModel();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject data = JsonUtils.getJSONObject(jsonObject, "data");
            // The item list is parsed by KinderPeopleInformationModel from the full response
            // string, not from the data object.
            model.list = KinderPeopleInformationModel.parseData(jsonStr);
            model.count = JsonUtils.getString(jsonObject, "count", "0");
            model.total = JsonUtils.getString(data, "total", "0");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }
    public static FaceNotEnterModel parseParentFaceEnterData(String jsonStr) {
        FaceNotEnterModel model = new FaceNotEnterModel();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject data = JsonUtils.getJSONObject(jsonObject, "data");
            model.parentlist = KinderAlreadyPeopleInformationModel.parseData(jsonStr);
            model.count = JsonUtils.getString(jsonObject, "count", "0");
            model.total = JsonUtils.getString(data, "total", "0");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }


}
