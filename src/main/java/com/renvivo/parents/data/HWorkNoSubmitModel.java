/*
 * Describes one student who has not yet submitted homework, parsed from JSON and passed between
 * components as a Parcelable. parserModels splits a JSON array and feeds each element's text to
 * parserModel, which fills id, name, roleid and avatarurl. On empty or malformed input, both
 * parsers return an empty result rather than null.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未提交作业学生
 */
public class HWorkNoSubmitModel implements Parcelable {
    public String id;
    public String name;
    public int roleid;
    public String avatarurl;

    public HWorkNoSubmitModel() {
    }

    /**
     * Reads in the order writeToParcel writes: string, string, int, string.
     */
    protected HWorkNoSubmitModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        roleid = in.readInt();
        avatarurl = in.readString();
    }

    public static final Creator<HWorkNoSubmitModel> CREATOR = new Creator<HWorkNoSubmitModel>() {
        @Override
        public HWorkNoSubmitModel createFromParcel(Parcel in) {
            return new HWorkNoSubmitModel(in);
        }

        @Override
        public HWorkNoSubmitModel[] newArray(int size) {
            return new HWorkNoSubmitModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(roleid);
        dest.writeString(avatarurl);
    }

    /**
     * 返回集合对象
     *
     * @param data 数据data
     * @return 未提交作业学生列表
     */
    public static ArrayList<HWorkNoSubmitModel> parserModels(String data) {
        // Empty input, an empty array, or text that is not a JSON array gives an empty list; a
        // non-object element stops the loop and keeps the models already added.
        ArrayList<HWorkNoSubmitModel> models = new ArrayList<>();
        if (TextUtils.isEmpty(data)) {
            return models;
        }
        try {
            // The input is trimmed first so that leading or trailing whitespace does not break
            // parsing.
            JSONArray root = new JSONArray(data.trim());
            if (root.length() == 0) {
                return models;
            }

            for (int i = 0; i < root.length(); i++) {
                new HWorkModel();
                JSONObject obj = root.getJSONObject(i);
                HWorkNoSubmitModel model = parserModel(obj.toString());
                models.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return models;
    }

    /**
     * 解析成对象
     *
     * @param data 数据json字串
     * @return 未提交作业学生对象
     */
    public static HWorkNoSubmitModel parserModel(String data) {
        // Missing or null keys default to "" or 0, and after a JSON error the fields read before
        // it are kept.
        HWorkNoSubmitModel model = new HWorkNoSubmitModel();
        if (TextUtils.isEmpty(data)) {
            return model;
        }
        try {
            JSONObject root = new JSONObject(data);
            model.id = root.has("id") && !root.isNull("id") ? root.getString("id") : "";
            model.name = root.has("name") && !root.isNull("name") ? root.getString("name") : "";
            // getInt accepts a number or a numeric string; a value such as "x" throws, which
            // leaves avatarurl unset.
            model.roleid = root.has("roleid") && !root.isNull("roleid") ? root.getInt("roleid") : 0;
            model.avatarurl = root.has("avatarurl") && !root.isNull("avatarurl") ? root.getString("avatarurl") : "";

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }
}
