/*
 * Describes a proxy-payment item with an id, type, title and image. It also turns a JSON array
 * string into a list of such items. Items can travel between Android components as Parcelables,
 * written and read in the same four-field order.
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
 * 代缴
 */

public class ProxyPaymentModel implements Parcelable {
    public String id;
    public String type;
    public String title;
    public String image;


    public ProxyPaymentModel() {
    }


    protected ProxyPaymentModel(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.image = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProxyPaymentModel> CREATOR = new Creator<ProxyPaymentModel>() {
        @Override
        public ProxyPaymentModel createFromParcel(Parcel source) {
            return new ProxyPaymentModel(source);
        }

        @Override
        public ProxyPaymentModel[] newArray(int size) {
            return new ProxyPaymentModel[size];
        }
    };



    // 解析代缴项目的 JSON 数组
    public static List<ProxyPaymentModel> parserData(String data) {
        // The list is created first so every exit path returns a non-null list. Empty or null
        // input returns it at once, and a parse failure returns whatever was collected before the
        // error.
        List<ProxyPaymentModel> proxyPaymentModelList = new ArrayList<>();

        if (TextUtils.isEmpty(data)) {
            return proxyPaymentModelList;
        }

        try {
            JSONArray list = new JSONArray(data);

            for (int i = 0; i < list.length(); i++) {
                ProxyPaymentModel model = new ProxyPaymentModel();

                JSONObject current = list.getJSONObject(i);

                // A key that is missing or holds JSON null becomes "", so every field of a
                // returned model is non-null.
                model.id = (current.has("id") && !current.isNull("id")) ? current.getString("id") : "";
                model.type = (current.has("type") && !current.isNull("type")) ? current.getString("type") : "";
                model.title = (current.has("title") && !current.isNull("title")) ? current.getString("title") : "";
                model.image = (current.has("image") && !current.isNull("image")) ? current.getString("image") : "";

                proxyPaymentModelList.add(model);
            }

        } catch (JSONException e) {
            // Errors are printed, not thrown. Models are added one at a time, so for a
            // three-element array whose second entry is not an object, the result holds only the
            // first model. Input that is not an array at all yields an empty list.
            e.printStackTrace();
        }

        return proxyPaymentModelList;
    }
}
