/*
 * Parses a JSON array string into a list of PaymentMethodModel entries, one per element, with
 * missing or null keys set to "" and isshow defaulting to "0".
 */
package com.renvivo.parents.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网校通返回的支付方式
 */
public class PaymentMethodModel implements Serializable {
    public String id;
    public String servicename;  //服务名称
    public String icon; //服务图标
    public String serviceurl;  //服务链接
    /**
     * Defaults to "0" when absent, which means hidden.
     */
    public String isshow;//是否显示 1-显示，其他-不显示


    public static List<PaymentMethodModel> parserData(String dataJson) {
        List<PaymentMethodModel> methodModels = new ArrayList<>();
        // A null or empty string gives an empty list.
        if (TextUtils.isEmpty(dataJson)) {
            return methodModels;
        }

        try {
            JSONArray jsonArray = new JSONArray(dataJson);
            PaymentMethodModel dataModle;
            for (int i = 0; i < jsonArray.length(); i++) {
                dataModle = new PaymentMethodModel();
                JSONObject json = jsonArray.getJSONObject(i);
                dataModle.id = json.has("id") && !json.isNull("id") ? json.getString("id") : "";
                dataModle.icon = json.has("icon") && !json.isNull("icon") ? json.getString("icon") : "";
                dataModle.servicename = json.has("servicename") && !json.isNull("servicename") ? json.getString("servicename") : "";
                dataModle.serviceurl = json.has("serviceurl") && !json.isNull("serviceurl") ? json.getString("serviceurl") : "";
                dataModle.isshow = json.has("isshow") && !json.isNull("isshow") ? json.getString("isshow") : "0";
                methodModels.add(dataModle);
            }

        } catch (JSONException e) {
            // If an element fails to parse, the entries already added are still returned. For
            // example, three elements with the second not an object gives a list of one.
            e.printStackTrace();
        }
        return methodModels;
    }
}
