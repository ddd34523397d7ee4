/*
 * Holds one position report with nullable fields read by Gson, plus a latLng view that converts
 * the latitude and longitude strings to and from a map LatLng; equality uses id only.
 */
package com.renvivo.app.data.model.bean.bus

import com.google.gson.annotations.SerializedName
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

data class Location(
    val accuracy: String? = null,
    val angle: String? = null,
    @SerializedName("bus_route_id")
    val busRouteID: String? = null,
    @SerializedName("create_time")
    val createTime: String? = null,
    val id: Long? = null,
    @SerializedName("inst_id")
    val instID: Long? = null,
    var latitude: String? = null,
    @SerializedName("locatetype")
    val locateType: String? = null,
    var longitude: String? = null,
    @SerializedName("machine_id")
    val machineID: String? = null,
    val speed: String? = null,
    val tel: String? = null,
    @SerializedName("update_time")
    val updateTime: String? = null,
) {
    /**
     * Not stored: the getter builds a new LatLng on each read, and the setter writes coordinates
     * back as text, so 31.2 becomes "31.2".
     */
    var latLng: LatLng
        set(value) {
            latitude = value.latitude.toString()
            longitude = value.longitude.toString()
        }
        get() {
            return LatLng(
                if (latitude.isNullOrEmpty()) 0.0 else latitude!!.toDouble(),
                if (longitude.isNullOrEmpty()) 0.0 else longitude!!.toDouble()
            )
        }

    /**
     * Starts from the all-null defaults and fills latitude and longitude through the setter, so id
     * stays null.
     */
    constructor(latLng: LatLng):this(){
        this.latLng = latLng
    }

    /**
     * Two instances whose id is null compare equal, so every location without an id matches every
     * other.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Location) {
            other.id == id
        } else {
            super.equals(other)
        }
    }

    // Equality is by id only, so the hash must be too.
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Location(accuracy=$accuracy, angle=$angle, busRouteID=$busRouteID, createTime=$createTime, id=$id, instID=$instID, latitude=$latitude, locateType=$locateType, longitude=$longitude, machineID=$machineID, speed=$speed, tel=$tel, updateTime=$updateTime)"
    }
}
