/*
 * Parses broadcast placement entries from a JSON array, or from its string form, into Parcelable
 * models. Both parsers apply the same key mapping and defaults: "" for name, sn and classId, and
 * "0" for num. Each returns the entries gathered before any failure, because every exception is
 * caught.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述: 投放广播的数据
 */
public class PlacementBroadcastMolde implements Parcelable {
    public String name; //sn名称
    public String sn; //发布端的sn
    public String num; //总数量
    public String classId;//班级id

    /**
     * A null jsonArray throws inside the try, so the result is an empty list.
     */
    public static List<PlacementBroadcastMolde> parsePlacementBroadcastMolde(JSONArray jsonArray) {
        List<PlacementBroadcastMolde> data = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                PlacementBroadcastMolde broadcastMolde = new PlacementBroadcastMolde();
                // Only class_id is checked for JSON null. A null name, sn or num is read by
                // getString as the string "null".
                broadcastMolde.name = jsonObject.has("name") ? jsonObject.getString("name") : "";
                broadcastMolde.sn = jsonObject.has("sn") ? jsonObject.getString("sn") : "";
                broadcastMolde.num = jsonObject.has("num") ? jsonObject.getString("num") : "0";
                // The JSON key class_id maps to classId.
                broadcastMolde.classId = jsonObject.has("class_id") && !jsonObject.isNull("class_id") ? jsonObject.getString("class_id") : "";
                data.add(broadcastMolde);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static List<PlacementBroadcastMolde> parsePlacementBroadcastMolde2(String s) {
        List<PlacementBroadcastMolde> data = new ArrayList<>();
        try {
            // If the string cannot be parsed as an array, the exception is caught and an empty
            // list is returned.
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                PlacementBroadcastMolde broadcastMolde = new PlacementBroadcastMolde();
                broadcastMolde.name = jsonObject.has("name") ? jsonObject.getString("name") : "";
                broadcastMolde.sn = jsonObject.has("sn") ? jsonObject.getString("sn") : "";
                broadcastMolde.num = jsonObject.has("num") ? jsonObject.getString("num") : "0";
                broadcastMolde.classId = jsonObject.has("class_id") && !jsonObject.isNull("class_id") ? jsonObject.getString("class_id") : "";
                data.add(broadcastMolde);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, field for
        // field.
        dest.writeString(this.name);
        dest.writeString(this.sn);
        dest.writeString(this.num);
        dest.writeString(this.classId);
    }

    public PlacementBroadcastMolde() {
    }

    protected PlacementBroadcastMolde(Parcel in) {
        this.name = in.readString();
        this.sn = in.readString();
        this.num = in.readString();
        this.classId = in.readString();
    }

    public static final Creator<PlacementBroadcastMolde> CREATOR = new Creator<PlacementBroadcastMolde>() {
        @Override
        public PlacementBroadcastMolde createFromParcel(Parcel source) {
            return new PlacementBroadcastMolde(source);
        }

        @Override
        public PlacementBroadcastMolde[] newArray(int size) {
            return new PlacementBroadcastMolde[size];
        }
    };
}
