/*
 * Builds a PointModel from one JSON object holding four point fields.
 */
package com.renvivo.parents.data;

import org.json.JSONException;
import org.json.JSONObject;

public class PointModel {
    public String addpoint;
    public String allpoint;
    public String id;
    public String name;


    public static PointModel parseData(JSONObject object) {
        try {
            PointModel model = new PointModel();
            // All four keys are required. If any is missing, the method returns null instead of a
            // partial model, so callers must check for null.
            String addpoint = object.getString("addpoint");
            String allpoint = object.getString("allpoint");
            String id = object.getString("id");
            String name = object.getString("name");
            model.addpoint = addpoint;
            model.allpoint = allpoint;
            model.id = id;
            model.name = name;
            return model;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
