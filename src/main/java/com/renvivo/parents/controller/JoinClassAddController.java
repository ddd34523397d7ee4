/*
 * Posts a join-class application: mobile and password from the first two arguments, the student's
 * school, class, name, sex, birthday and relation from a data object, and a country code.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.data.JoinClassStudentData;
import com.renvivo.parents.utils.Contants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加加入班级
 */
public class JoinClassAddController extends BaseController{
    @Override
    public void contentRequest(int requestCode, Object... params) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("mobile", params[0] + "");
            obj.put("uu_pwd", params[1] + "");
            // The third argument must be a JoinClassStudentData.
            JoinClassStudentData data = (JoinClassStudentData) params[2];
            obj.put("schoolid", data.getSchoolId());
            obj.put("classid", data.getClassId());
            obj.put("studentname", data.getStudentName());
            obj.put("sex", data.getSex());
            obj.put("birthday", data.getBirthday());
            obj.put("relation", data.getRelation());
            // The fourth argument is the country code; its plus is removed, so +86 becomes 86.
            obj.put("country_code", (params[3] + "").replace("+", ""));
            post(getUrl(Contants.URL_JOIN_CLASS_ADD), obj, requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
