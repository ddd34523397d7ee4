/*
 * Parses a user's level record from a JSON array string, reading only its first element into
 * public string fields plus a nested experience block. parserData always returns a non-null
 * UserLevel. When a failure occurs, it is printed and every field not yet reached keeps its
 * default: null, except saasenddate, which starts as an empty string.
 */
package com.renvivo.parents.data;

import android.text.TextUtils;

import com.renvivo.parents.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录用户的等级信息
 */
public class UserLevel {

    public String name;
    public String avatarurl;
    public String isvip;
    /**鲜花数量*/
    public String flower;
    /**鲜花说明*/
    public String flowerinstruction;
    /**
     * 经验等级信息
     */
    public Experiences experiences;

    /**
     * 爱心榜排名
     */
    public String flowranking;

    /**
     * vip有效期
     */
    public String saasenddate = "";

    /**
     * Filled only by parserExperience. It stays null on UserLevel when the experiences key is
     * absent or holds JSON null.
     */
    public static class Experiences {

        public String experience;
        public String beginLevel;
        public String endLevel;
        public String percent;

    }

    /**
     * Empty or null input returns a blank object at once, and an empty array does the same after
     * parsing. Elements after index 0 are ignored. Example: [{"name":"A","flower":null}] gives
     * name "A" and flower "", because a key counts only when present and non-null. Exceptions such
     * as a non-array string are caught, so callers cannot tell a failure from missing data.
     */
    public static UserLevel parserData(String jsonStr) {

        UserLevel getInfo = new UserLevel();

        if (TextUtils.isEmpty(jsonStr)) {
            return getInfo;
        }
        try {
            JSONArray json = new JSONArray(jsonStr);
            JSONObject mainObject = null;
            if (json.length() > 0) {
                mainObject = json.getJSONObject(0);
            }

            if (mainObject == null) return getInfo;

            getInfo.name = mainObject.has("name") && !mainObject.isNull("name") ? mainObject.getString("name") : "";
            getInfo.avatarurl = mainObject.has("avatarurl") && !mainObject.isNull("avatarurl") ? mainObject.getString("avatarurl") : "";
            getInfo.isvip = mainObject.has("isvip") && !mainObject.isNull("isvip") ? mainObject.getString("isvip") : "";
            getInfo.flower = mainObject.has("flower") && !mainObject.isNull("flower") ?  mainObject.getString("flower") : "";
            getInfo.flowerinstruction = mainObject.has("flowerinstruction") && !mainObject.isNull("flowerinstruction") ?  mainObject.getString("flowerinstruction") : "";


            // getJSONObject throws if experiences holds a non-object value. The outer catch
            // absorbs that, so flowranking and saasenddate are then never read.
            JSONObject o = mainObject.has("experiences") && !mainObject.isNull("experiences") ? mainObject.getJSONObject("experiences") : null;
            if (o != null) {
                getInfo.experiences = parserExperience(o);
            }

            getInfo.flowranking = JsonUtils.isHasAndNoNull(mainObject,"flowranking") ? JsonUtils.getString(mainObject,"flowranking") : "";
            getInfo.saasenddate = JsonUtils.isHasAndNoNull(mainObject,"saasenddate") ? JsonUtils.getString(mainObject,"saasenddate") : "";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return getInfo;
    }

    /**
     * Applies the same present-and-non-null rule as the top level. A JSONException partway through
     * returns the partly filled object instead of propagating.
     */
    private static Experiences parserExperience(JSONObject jsonObject) {

        Experiences e = new Experiences();

        try {
            e.experience = jsonObject.has("experience") && !jsonObject.isNull("experience") ? jsonObject.getString("experience") : "";
            e.beginLevel = jsonObject.has("beginLevel") && !jsonObject.isNull("beginLevel") ? jsonObject.getString("beginLevel") : "";
            e.endLevel = jsonObject.has("endLevel") && !jsonObject.isNull("endLevel") ? jsonObject.getString("endLevel") : "";
            e.percent = jsonObject.has("percent") && !jsonObject.isNull("percent") ? jsonObject.getString("percent") : "";
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return e;
    }
}
