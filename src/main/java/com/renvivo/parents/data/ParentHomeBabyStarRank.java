/*
 * Holds one row of a star ranking built from a JSON object. Absent or JSON null keys become empty
 * strings. ranking is kept as text, so a numeric ranking such as 3 becomes "3".
 */
package com.renvivo.parents.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述: 明星宝贝排行
 */
public class ParentHomeBabyStarRank {

    public String avatar_url;//头像地址
    public String ranking;//排名
    public String student_name;//宝宝昵称

    public ParentHomeBabyStarRank(JSONObject object) {
        try {
            this.avatar_url = object.has("avatar_url") && !object.isNull("avatar_url") ? object.getString("avatar_url") : "";
            this.ranking = object.has("ranking") && !object.isNull("ranking") ? object.getString("ranking") : "" ;
            this.student_name = object.has("student_name") && !object.isNull("student_name") ? object.getString("student_name") : "" ;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
