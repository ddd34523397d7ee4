/*
 * Parses a fee-payment detail response into one serializable model holding payment, student, class
 * and school text plus a list of named amounts. Only the first object of the response array is
 * read. Every text field that is absent or JSON null becomes an empty string, and each paylist
 * entry becomes a Type with the same fallback.
 */
package com.renvivo.parents.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeesDetailModel implements Serializable {

    public String paytime;
    public String paynumber;
    public String studentname;
    public String classname;
    public String schoolname;
    public List<Type> list = new ArrayList<>();

    /**
     * One line of the payment breakdown: a label and its amount, both kept as strings as received.
     */
    public static class Type{
        public String name;
        public String amount;
    }

    public static FeesDetailModel parserModel(String response){
        FeesDetailModel model = new FeesDetailModel();
        // An empty response or an empty array returns the model with its text fields still null
        // and an empty list, unlike the parsed path, where missing fields become empty strings.
        if(response.isEmpty()){
            return model;
        }
        try {
            JSONArray array = new JSONArray(response);
            if(array.length()==0){
                return model;
            }
            // Any later elements of the array are ignored.
            JSONObject object = array.getJSONObject(0);
            if(object.has("paytime")&&!object.isNull("paytime")){
                model.paytime = object.getString("paytime");
            }else {
                model.paytime = "";
            }
            if(object.has("paynumber")&&!object.isNull("paynumber")){
                model.paynumber = object.getString("paynumber");
            }else {
                model.paynumber = "";
            }
            if(object.has("studentname")&&!object.isNull("studentname")){
                model.studentname = object.getString("studentname");
            }else {
                model.studentname = "";
            }
            if(object.has("classname")&&!object.isNull("classname")){
                model.classname = object.getString("classname");
            }else {
                model.classname = "";
            }
            if(object.has("paynumber")&&!object.isNull("paynumber")){
                model.paynumber = object.getString("paynumber");
            }else {
                model.paynumber = "";
            }

            if(object.has("schoolname")&&!object.isNull("schoolname")){
                model.schoolname = object.getString("schoolname");
            }else {
                model.schoolname = "";
            }
            // Without paylist the list stays empty. For example, a paylist of two objects yields
            // two Type entries in array order.
            if(object.has("paylist")&&!object.isNull("paylist")){
                JSONArray list = object.getJSONArray("paylist");
                for (int i = 0; i < list.length(); i++) {
                    Type type = new Type();
                    JSONObject item = list.getJSONObject(i);
                    if(item.has("name")&&!item.isNull("name")){
                        type.name = item.getString("name");
                    }else {
                        type.name = "";
                    }
                    if(item.has("amount")&&!item.isNull("amount")){
                        type.amount = item.getString("amount");
                    }else {
                        type.amount = "";
                    }
                    model.list.add(type);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }
}
