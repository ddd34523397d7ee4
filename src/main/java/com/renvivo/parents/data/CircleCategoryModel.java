/*
 * Holds one circle category parsed from server JSON and passed between Android components as a
 * Parcelable. parseCircleCategoryModel turns a JSON array into a list through the JSONObject
 * constructor, while isSelect is a local selection flag that JSON never sets but the parcel
 * carries along.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//圈子的分类
public class CircleCategoryModel implements Parcelable {
    public String id;
    public String name;
    public String img;
    public String detailimg;
    public String dscript;
    public String member;
    public String post;
    public boolean isSelect = false;

    public CircleCategoryModel(){}
    /**
     * Reads fields in the same order writeToParcel writes them, with isSelect restored from a byte
     * where any non-zero value means true.
     */
    protected CircleCategoryModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        img = in.readString();
        detailimg = in.readString();
        dscript = in.readString();
        member = in.readString();
        post = in.readString();
        isSelect = in.readByte() != 0;
    }

    /**
     * Absent keys become empty strings; if a read throws, the exception is logged and the
     * remaining fields stay null.
     */
    public CircleCategoryModel(JSONObject json){
        try {
            id = json.has("id") ? json.getString("id") :"";
            name = json.has("name") ? json.getString("name") :"";
            img = json.has("img") ? json.getString("img") :"";
            detailimg = json.has("detailimg") ? json.getString("detailimg") :"";
            dscript = json.has("dscript") ? json.getString("dscript") :"";
            member = json.has("member") ? json.getString("member") :"";
            post = json.has("post") ? json.getString("post") :"";
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Invalid JSON, or an element that is not an object, is logged and stops the loop, returning
     * the categories built before it.
     */
    public static List<CircleCategoryModel> parseCircleCategoryModel(String str){
        List<CircleCategoryModel> clist = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(str);
             for(int i=0;i<jsonArray.length();i++){
                JSONObject obj = jsonArray.getJSONObject(i);
                 CircleCategoryModel bean = new CircleCategoryModel(obj);
                 clist.add(bean);
             }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return clist;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(img);
        dest.writeString(detailimg);
        dest.writeString(dscript);
        dest.writeString(member);
        dest.writeString(post);
        // Written as 1 or 0 to match the non-zero check on read.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CircleCategoryModel> CREATOR = new Creator<CircleCategoryModel>() {
        @Override
        public CircleCategoryModel createFromParcel(Parcel in) {
            return new CircleCategoryModel(in);
        }

        @Override
        public CircleCategoryModel[] newArray(int size) {
            return new CircleCategoryModel[size];
        }
    };
}
