/*
 * Wraps a device id and an optional map coordinate parsed from JSON.
 */
package com.renvivo.parents.data;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleMapLocation {

    private String did;

    /**
     * Stays null unless both latitude and longitude are present, non-null and non-empty.
     */
    LatLng latLng = null;

    public GoogleMapLocation(JSONObject json) throws JSONException {

        did = json.has("did") ? json.getString("did") : "";
        if (json.has("longitude") && !json.isNull("longitude")
                && json.has("latitude") && !json.isNull("latitude")) {
            String longitude = json.getString("longitude");
            String latitude = json.getString("latitude");
            if (!TextUtils.isEmpty(longitude)
                    && !TextUtils.isEmpty(latitude)) {
                // LatLng takes latitude first even though longitude is read first. A non-numeric
                // string such as "abc" makes Double.valueOf throw NumberFormatException, which the
                // constructor does not catch.
                latLng = new LatLng(
                        Double.valueOf(latitude),
                        Double.valueOf(longitude));
            }

        }

    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
