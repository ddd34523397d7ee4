/*
 * Holds one child record and can pass it between Android components as a Parcelable. parserData
 * builds a list of these from JSON array text. writeToParcel and the Parcel constructor copy the
 * five data fields in one fixed order.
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
 * 孩子数据模型
 */
public class PRStudentsModel implements Parcelable{
    public String id;
    public String name;
    public int open;
    public String expiretime;
    public String head;
    /**
     * UI selection flag. It is not written to the Parcel, so a copy rebuilt from a Parcel always
     * starts with false.
     */
    public boolean isSelect = false;

    public PRStudentsModel() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them (id, name, open, expiretime,
     * head). Changing one side without the other shifts every later value.
     */
    protected PRStudentsModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        open = in.readInt();
        expiretime = in.readString();
        head = in.readString();
    }

    public static final Creator<PRStudentsModel> CREATOR = new Creator<PRStudentsModel>() {
        @Override
        public PRStudentsModel createFromParcel(Parcel in) {
            return new PRStudentsModel(in);
        }

        @Override
        public PRStudentsModel[] newArray(int size) {
            return new PRStudentsModel[size];
        }
    };

    public static List<PRStudentsModel> parserData(String data){
        List<PRStudentsModel> users = new ArrayList<>();
        // Null or empty input gives an empty list, not an exception.
        if(TextUtils.isEmpty(data))return users;
        try {
            JSONArray array = new JSONArray(data);
            for(int i = 0 ; i< array.length() ; i++){
                PRStudentsModel user = new PRStudentsModel();
                JSONObject object = array.getJSONObject(i);
                // A key that is absent or JSON null falls back to an empty string, or to 0 for
                // open. A non-numeric open makes getInt throw, which ends the loop.
                user.id = object.has("id") && !object.isNull("id") ? object.getString("id") : "";
                user.name = object.has("name") && !object.isNull("name") ? object.getString("name") : "";
                user.open = object.has("open") && !object.isNull("open") ? object.getInt("open") : 0;
                user.expiretime = object.has("expiretime") && !object.isNull("expiretime") ? object.getString("expiretime") : "";
                user.head = object.has("head") && !object.isNull("head") ? object.getString("head") : "";
                users.add(user);
            }
        } catch (JSONException e) {
            // On a parse error the list keeps the elements added before the failing one and is
            // still returned. For example, if element 1 fails, only element 0 is in the result.
            e.printStackTrace();
        }
        return users;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(open);
        dest.writeString(expiretime);
        dest.writeString(head);
    }
}
