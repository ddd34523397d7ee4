/*
 * Holds one device record read from a JSON object: an id plus identity, info, name and token
 * strings, exposed through getters and setters. It implements neither Parcelable nor Serializable.
 */
package com.renvivo.parents.data;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyDeviceModel {
    private String id;
    private String deviceidentity;
    private String deviceinfo;
    private String devicename;
    private String devicetoken;

    /**
     * Missing keys default to an empty string. A JSONException from getString reaches the caller
     * instead of being caught.
     */
    public VerifyDeviceModel(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.has("id") ? jsonObject.getString("id") : "";
        this.deviceidentity = jsonObject.has("deviceidentity") ? jsonObject.getString("deviceidentity") : "";
        this.deviceinfo = jsonObject.has("deviceinfo") ? jsonObject.getString("deviceinfo") : "";
        this.devicename = jsonObject.has("devicename") ? jsonObject.getString("devicename") : "";
        this.devicetoken = jsonObject.has("devicetoken") ? jsonObject.getString("devicetoken") : "";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceidentity() {
        return deviceidentity;
    }

    public void setDeviceidentity(String deviceidentity) {
        this.deviceidentity = deviceidentity;
    }

    public String getDeviceinfo() {
        return deviceinfo;
    }

    public void setDeviceinfo(String deviceinfo) {
        this.deviceinfo = deviceinfo;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    /**
     * Setters store any value, null included, replacing what the constructor read.
     */
    public String getDevicetoken() {
        return devicetoken;
    }

    public void setDevicetoken(String devicetoken) {
        this.devicetoken = devicetoken;
    }
}
