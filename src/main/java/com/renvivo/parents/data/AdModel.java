/*
 * Advertisement record, filled from a JSON object or left empty by the no-arg constructor; id and
 * imageurl are public as well as having accessors.
 */
package com.renvivo.parents.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *    广告Model
 */

public class AdModel {

    public int id;
    public String imageurl;
    private String descript;
    private String httpurl;
    private String createtime;


    /**
     * Leaves id at 0 and the strings at null, unlike the JSON constructor, which uses "" for
     * absent text keys.
     */
    public AdModel(){}

    public AdModel(JSONObject json) throws JSONException {
        // Absent keys fall back to 0 or ""; a present id that getInt can't read as a number throws
        // JSONException to the caller.
        this.id = json.has("id") ? json.getInt("id") : 0;
        this.imageurl = json.has("imageurl") ? json.getString("imageurl") : "";
        this.descript = json.has("descript") ? json.getString("descript") : "";
        this.httpurl = json.has("httpurl") ? json.getString("httpurl") : "";
        this.createtime = json.has("createtime") ? json.getString("createtime") : "";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getHttpurl() {
        return httpurl;
    }

    public void setHttpurl(String httpurl) {
        this.httpurl = httpurl;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
