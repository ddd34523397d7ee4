/*
 * Holds face-entry figures for teachers and parents, each as no, all and percent strings, plus an
 * img string. parseFaceData fills the instance it is called on from a JSON string and returns that
 * same instance.
 */
package com.renvivo.parents.data;

import com.renvivo.parents.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceEentryInfoModel {

    /**
     * teacher : {"no":"9","all":"75","percent":"87.50"}
     * parent : {"no":"255","all":"760","percent":"62.63"}
     * img : image url
     */

    public TeacherFace teacherFace;
    public ParentFace parentFace;
    public String img;
    /**
     * These are inner, not static, classes, so instances are created through an outer instance, as
     * parseFaceData does.
     */
    public  class TeacherFace {
        public String no;
        public String all;
        public String percent;

    }
    public  class ParentFace {
        public String no;
        public String all;
        public String percent;
    }

    /**
     * Each part is replaced only when its object is found, so a missing "teacher" or "parent"
     * leaves the previous value, which is null on a fresh model. A string that is not a JSON
     * object prints the stack trace and returns this unchanged.
     */
    public FaceEentryInfoModel parseFaceData(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject teacherJo = JsonUtils.getJSONObject(jsonObject, "teacher");
            JSONObject parentJo = JsonUtils.getJSONObject(jsonObject, "parent");
            if (teacherJo != null) {
                TeacherFace teacherFace = new TeacherFace();
                teacherFace.no = JsonUtils.getString(teacherJo, "no");
                teacherFace.all = JsonUtils.getString(teacherJo, "all");
                teacherFace.percent = JsonUtils.getString(teacherJo, "percent");
                this.teacherFace = teacherFace;
            }
            if (parentJo != null) {
                ParentFace parentFace = new ParentFace();
                parentFace.no = JsonUtils.getString(parentJo, "no");
                parentFace.all = JsonUtils.getString(parentJo, "all");
                parentFace.percent = JsonUtils.getString(parentJo, "percent");
                this.parentFace = parentFace;
            }
            img = JsonUtils.getString(jsonObject, "img");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }
}
