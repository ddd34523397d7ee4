/*
 * Requests four school information pages with no parameters and parses a reply into a
 * SchoolIntroductionModel. The send methods differ only in the URL key they pass to
 * mConfig.getUrl. parseJson reads the first element of the reply array and fills content, id,
 * schoolid and a list of image urls, setting only the fields that are present.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.data.SchoolIntroductionModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolController extends BaseController {

    /*
    获取学校简介
     */
    public void sendSchoolIntroduction(int requestId) {
        send(mConfig.getUrl("openschoolinfo_getschoolintroduction"), requestId);
    }

    /*
    获取老师风采
 */
    public void sendSchoolTeacherStyle(int requestId) {
        send(mConfig.getUrl("openschoolinfo_getteachersstyle"), requestId);
    }
    /*
    获取校长寄语
 */
    public void sendSchoolDirectorMsg(int requestId) {
        send(mConfig.getUrl("openschoolinfo_getleaderteachermessage"), requestId);
    }

    /*
      获取教学设施
     */
    public void sendSchoolTeachingFacility(int requestId) {
        send(mConfig.getUrl("openschoolinfo_getTeachingfacility"), requestId);
    }

    public  SchoolIntroductionModel  parseJson(String respondBody) {
        SchoolIntroductionModel mSchoolModel = new SchoolIntroductionModel();

        try {
            JSONArray jsonArray = new JSONArray(respondBody);
            // An empty array returns a blank model rather than null.
            if (jsonArray.length() <= 0) {
                return mSchoolModel;
            }
            // Only the first element is read, and any further elements are ignored.
            JSONObject jsonItem = jsonArray.getJSONObject(0);
           if(jsonItem.has("content")){
               mSchoolModel.setContent(jsonItem.getString("content"));
           }
            if(jsonItem.has("id")){
                mSchoolModel.setId(jsonItem.getString("id"));
            }
            if(jsonItem.has("schoolid")){
                mSchoolModel.setSchoolid(jsonItem.getString("schoolid"));
            }
            if(jsonItem.has("images")){
                // images must be an array of strings. A JSONException partway through leaves the
                // model with the fields set before it and no image list.
                JSONArray jsonArray1 = jsonItem.getJSONArray("images");
                List<String> list = new ArrayList<>();
                for(int i =0;i<jsonArray1.length();i++){
                    list.add(jsonArray1.getString(i));
                }
                mSchoolModel.setList(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mSchoolModel;
    }


}
