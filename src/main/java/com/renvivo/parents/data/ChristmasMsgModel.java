/*
 * Represents one message-board post read from server JSON, either singly with parserJson or as an
 * array with parserList, and passed between Android components as a Parcelable. Parsing catches
 * JSONException: missing or null keys get defaults and malformed JSON is only logged. Equality and
 * hashing use id alone, so two instances with the same id count as the same post in collections.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：圣诞留言板
 */
public class ChristmasMsgModel implements Parcelable {

    /**
     * Every field, including counts and flags such as zancount, iszan and totalnum, is kept as the
     * string read from JSON.
     */
    public String id;
    public String userid;
    public String username;
    public String useravatar;
    public String content;
    public String createdate;
    public String zancount;
    public String iszan;
    public String totalnum;
    public String fcommentid;
    public String fcommentname;


    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later value.
     */
    protected ChristmasMsgModel(Parcel in) {
        id = in.readString();
        userid = in.readString();
        username = in.readString();
        useravatar = in.readString();
        content = in.readString();
        createdate = in.readString();
        zancount = in.readString();
        iszan = in.readString();
        totalnum = in.readString();
        fcommentid = in.readString();
        fcommentname = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userid);
        dest.writeString(username);
        dest.writeString(useravatar);
        dest.writeString(content);
        dest.writeString(createdate);
        dest.writeString(zancount);
        dest.writeString(iszan);
        dest.writeString(totalnum);
        dest.writeString(fcommentid);
        dest.writeString(fcommentname);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChristmasMsgModel> CREATOR = new Creator<ChristmasMsgModel>() {
        @Override
        public ChristmasMsgModel createFromParcel(Parcel in) {
            return new ChristmasMsgModel(in);
        }

        @Override
        public ChristmasMsgModel[] newArray(int size) {
            return new ChristmasMsgModel[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Expects obj to be a non-null ChristmasMsgModel whose id is non-null; only ids are
        // compared.
        ChristmasMsgModel target = (ChristmasMsgModel) obj;
        return target.id.equals(this.id);
    }

    @Override
    public int hashCode() {
        // Hashes id alone, in line with equals; a null id gives 0.
        return id == null ? 0 : id.hashCode();
    }

    public ChristmasMsgModel() {
    }

    /**
     * Each absent or JSON-null key becomes an empty string, except totalnum, which becomes "0". If
     * jsonStr is not a valid JSON object, the exception is logged and a model with all fields null
     * is returned.
     */
    public static ChristmasMsgModel parserJson(String jsonStr) {
        ChristmasMsgModel model = new ChristmasMsgModel();
        try {
            JSONObject json = new JSONObject(jsonStr);
            model.id = json.has("id") && !json.isNull("id") ? json.getString("id") : "";
            model.userid = json.has("userid") && !json.isNull("userid") ? json.getString("userid") : "";
            model.username = json.has("username") && !json.isNull("username") ? json.getString("username") : "";
            model.useravatar = json.has("useravatar") && !json.isNull("useravatar") ? json.getString("useravatar") : "";
            model.content = json.has("content") && !json.isNull("content") ? json.getString("content") : "";
            model.createdate = json.has("createdate") && !json.isNull("createdate") ? json.getString("createdate") : "";
            model.zancount = json.has("zancount") && !json.isNull("zancount") ? json.getString("zancount") : "";
            model.iszan = json.has("iszan") && !json.isNull("iszan") ? json.getString("iszan") : "";
            model.totalnum = json.has("totalnum") && !json.isNull("totalnum") ? json.getString("totalnum") : "0";
            model.fcommentid = json.has("fcommentid") && !json.isNull("fcommentid") ? json.getString("fcommentid") : "";
            model.fcommentname = json.has("fcommentname") && !json.isNull("fcommentname") ? json.getString("fcommentname") : "";

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     *  将 jsonStr 转为ChristmasMsgModel list
     */
    public static List<ChristmasMsgModel> parserList(String jsonStr) {
        // Each array element is turned back into text and parsed again by parserJson. Invalid
        // JSON, or an element that is not an object, is logged and ends the loop, so the result
        // holds the posts parsed before it; "" gives an empty list.
        List<ChristmasMsgModel> list = new ArrayList<>();
        try {
            JSONArray jsonArray  = new JSONArray(jsonStr);
            for(int i = 0;i< jsonArray.length();i++){
                JSONObject json = jsonArray.getJSONObject(i);
                ChristmasMsgModel model = parserJson(json.toString());
                list.add(model);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


}
