/*
 * Parses a JSON array of parent accounts, each with a nested family array, into PRUsers objects
 * that hold Family entries. parserData reads the top-level fields and hands the family text to
 * parserFamily. Only id, name and head travel through the Parcel, so familys on a copy rebuilt
 * from a Parcel is the empty list from its initializer.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家长账号数据
 */
public class PRUsers implements Parcelable{
    public String id;
    public String name;
    public String head;
    /**
     * Starts as an empty list, so familys is not null on a new or Parcel-rebuilt instance.
     */
    public ArrayList<Family> familys = new ArrayList<>();

    /**
     * Must read in the same order writeToParcel writes: id, name, head.
     */
    protected PRUsers(Parcel in) {
        id = in.readString();
        name = in.readString();
        head = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(head);
    }

    public static final Creator<PRUsers> CREATOR = new Creator<PRUsers>() {
        @Override
        public PRUsers createFromParcel(Parcel in) {
            return new PRUsers(in);
        }

        @Override
        public PRUsers[] newArray(int size) {
            return new PRUsers[size];
        }
    };

    public PRUsers(){}

    public static List<PRUsers> parserData(String data){
        List<PRUsers> users = new ArrayList<>();
        if(TextUtils.isEmpty(data))return users;
        try {
            JSONArray array = new JSONArray(data);
            for(int i = 0 ;i< array.length(); i++){
                PRUsers user = new PRUsers();
                JSONObject object = array.getJSONObject(i);
                user.id = object.has("id") && !object.isNull("id") ? object.getString("id") : "";
                user.name = object.has("name") && !object.isNull("name") ? object.getString("name") : "";
                user.head = object.has("head") && !object.isNull("head") ? object.getString("head") : "";
                // The family value is fetched as a string and re-parsed, and a missing or null key
                // yields an empty list. A JSONException from parserFamily lands in the catch
                // below, so this user is not added and the loop stops.
                user.familys = parserFamily(object.has("family") && !object.isNull("family") ? object.getString("family") : "");
                users.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * Unlike parserData, this does not catch errors, so a malformed array or a non-numeric open
     * throws to the caller. Absent or null keys default to empty strings, and to 0 for open.
     */
    public static ArrayList<Family> parserFamily(String json)throws JSONException{
        ArrayList<Family> familys = new ArrayList<>();
        if(TextUtils.isEmpty(json))return familys;
        JSONArray array = new JSONArray(json);
        for(int i = 0 ;i< array.length(); i++){
            Family family = new Family();
            JSONObject object = array.getJSONObject(i);
            family.open = object.has("open") && !object.isNull("open") ? object.getInt("open") : 0;
            family.id = object.has("id") && !object.isNull("id") ? object.getString("id") : "";
            family.phone = object.has("phone") && !object.isNull("phone") ? object.getString("phone") : "";
            family.expiretime = object.has("expiretime") && !object.isNull("expiretime") ? object.getString("expiretime") : "";
            family.rolename = object.has("rolename") && !object.isNull("rolename") ? object.getString("rolename") : "";
            familys.add(family);
        }
        return familys;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Family{
        public int open;
        public String id;
        public String phone;
        public String expiretime;
        public String rolename;
        /**
         * Selection flag set by callers. Parsing never touches it, so it starts false.
         */
        public boolean isSelect;
    }
}
