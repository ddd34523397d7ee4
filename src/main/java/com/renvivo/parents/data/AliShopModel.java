/*
 * Holds one shop item (id, image URL, title, description) and builds lists of them from a JSON
 * array. The JSONObject constructor maps the keys id, imgurl, title and desc onto the fields.
 * parseData wraps each array element.
 */
package com.renvivo.parents.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AliShopModel {

    private String numIid;

    private String pictUrl;

    private String title;

    private String desc;

    public String getNumIid() {
        return numIid;
    }

    public void setNumIid(String numIid) {
        this.numIid = numIid;
    }

    public String getTiitle() {
        return title;
    }

    public void setTiitle(String title) {
        this.title = title;
    }

    /**
     * Returns the desc field; the matching setter writes the same field.
     */
    public String getSubTiitle() {
        return desc;
    }

    public void setSubTiitle(String subTiitle) {
        this.desc = subTiitle;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public AliShopModel(){

    }
    public AliShopModel(JSONObject jsonObject){


        try {
            // Both absent keys and JSON null give an empty string, so the fields are never null
            // after this constructor.
            numIid = jsonObject.has("id") && !jsonObject.isNull("id")? jsonObject.getString("id"):"";
            pictUrl = jsonObject.has("imgurl") && !jsonObject.isNull("imgurl") ? jsonObject.getString("imgurl"):"";

            title = jsonObject.has("title")&& !jsonObject.isNull("title")? jsonObject.getString("title") :"";

            desc = jsonObject.has("desc")&& !jsonObject.isNull("desc")? jsonObject.getString("desc") :"";

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static List<AliShopModel> parseData(JSONArray jsonArray){

        List<AliShopModel> data = new ArrayList<>();
        // A single try covers the loop, so the first failing element stops parsing and earlier
        // items are kept; a null array throws NullPointerException, which is caught here and
        // yields an empty list.
        try {
            for (int i =0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                data.add(new AliShopModel(jsonObject));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return data;
    }
}
