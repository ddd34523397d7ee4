package com.renvivo.parents.data;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One point of a school bus track on the AMap screen, with the did its next track request starts
 * from.
 */
public class Location {

    private String did;

    private LatLng latLng = null;

    /**
     * latLng stays null unless both coordinates are present, non-null and non-empty. A non-numeric
     * value throws NumberFormatException out of this constructor.
     */
    public Location(JSONObject json) throws JSONException {
        did = json.has("did") ? json.getString("did") : "";
        if (!json.isNull("longitude") && !json.isNull("latitude")) {
            String longitude = json.getString("longitude");
            String latitude = json.getString("latitude");
            if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
            }
        }
    }

    public String getDid() {
        return did;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
