/*
 * Holds one school bus record parsed from JSON through Gson field names, with helpers that derive
 * map coordinates, an operating-hours label and the run that is currently in progress.
 * Hand-written Parcelable support lets the record pass between Android components. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them. Nullable numbers
 * and the nested OperateTime carry a leading presence flag, while strings and the student ID list
 * are written directly.
 */
package com.renvivo.app.data.model.bean.bus

import android.os.Parcel
import android.os.Parcelable
import com.renvivo.app.app.ext.duringTime
import com.google.gson.annotations.SerializedName
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

data class SchoolBusModel(
    @SerializedName("bind_numb") val bindNumb: Long? = null,
    @SerializedName("bus_route_id") var busRouteID: String? = null,
    @SerializedName("create_time") val createTime: String? = null,
    @SerializedName("del_flag") val delFlag: Long? = null,
    @SerializedName("driver_id") val driverID: String? = null,
    @SerializedName("driver_mobile") val driverMobile: String? = null,
    @SerializedName("driver_name") val driverName: String? = null,
    @SerializedName("inst_id") val instID: String? = null,
    val latitude: String? = null,
    @SerializedName("load_numb") val loadNumb: Long? = null,
    val longitude: String? = null,
    @SerializedName("machine_id") val machineID: String? = null,
	val name: String? = null,
    @SerializedName("operate_time") val operateTime: OperateTime? = null,
	@SerializedName("plate_numb") val plateNumb: String? = null,
    @SerializedName("student_ids") val studentIDS: List<String>? = null,
    @SerializedName("teacher_id") val teacherID: String? = null,
	@SerializedName("teacher_mobile") val teacherMobile: String? = null,
	@SerializedName("teacher_name") val teacherName: String? = null,
	@SerializedName("teacher_avatar") val teacherAvatar: String? = null,
    @SerializedName("update_time") val updateTime: String? = null,
    @SerializedName("track_id") val trackId: Int? = null,
) : Parcelable {

     /**
      * True when either coordinate is null or empty; latLng then substitutes 0.0 for that side.
      */
     fun isEmptyAddress(): Boolean = latitude.isNullOrEmpty() || longitude.isNullOrEmpty()

    /**
     * Produces "amStart-amEnd, pmStart-pmEnd", for example "07:00-08:00, 16:00-17:00". When
     * operateTime is null the result is an empty string rather than null.
     */
    fun getOperatingHours() = operateTime?.let {
        buildString {
            append("${it.am.startTime}-${it.am.endTime}, ")
            append("${it.pm.startTime}-${it.pm.endTime}")
        }
    }.orEmpty()

    /**
     * Evaluated once, on first access, against the clock at that moment. The value stays fixed
     * even if the object outlives a run boundary. As a body property it is not parcelled and plays
     * no part in equals.
     */
    val type: Int by lazy { getOperatingType() }

    // Missing or empty coordinates fall back to 0.0
    val latLng: LatLng by lazy {
        LatLng(
            if (latitude.isNullOrEmpty()) 0.0 else latitude.toDouble(),
            if (longitude.isNullOrEmpty()) 0.0 else longitude.toDouble()
        )
    }

    // 1 = during the morning run, 2 = during the afternoon run, 0 = otherwise
    private fun getOperatingType(): Int = operateTime?.let {
        when {
            // The morning window is tested first, so a time inside both windows yields 1.
            duringTime(startTime = it.am.startTime, endTime = it.am.endTime) -> 1
            duringTime(startTime = it.pm.startTime, endTime = it.pm.endTime) -> 2
            else -> 0
        }
    } ?: 0

	/**
	 * Each flagged read consumes the presence int first and then reads the value only when the
	 * flag is non-zero. This keeps the stream aligned with writeToParcel.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
		parcel.readString(),
		parcel.readString(),
		parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readInt().takeIf { it != 0 }?.let { kotlinx.parcelize.parcelableCreator<OperateTime>().createFromParcel(parcel) },
		parcel.readString(),
		parcel.createStringArrayList(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
  ) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.run {
			// Nullable values are preceded by a presence flag (0 = null, 1 = present)
			if (bindNumb == null) writeInt(0) else writeInt(1).also { writeLong(bindNumb) }
			writeString(busRouteID)
			writeString(createTime)
			if (delFlag == null) writeInt(0) else writeInt(1).also { writeLong(delFlag) }
			writeString(driverID)
			writeString(driverMobile)
			writeString(driverName)
			writeString(instID)
			writeString(latitude)
			if (loadNumb == null) writeInt(0) else writeInt(1).also { writeLong(loadNumb) }
			writeString(longitude)
			writeString(machineID)
			writeString(name)
			// OperateTime writes its own fields in place. The constructor reads them back through
			// the kotlinx.parcelize creator for OperateTime, so both sides must agree on its
			// layout.
			if (operateTime == null) writeInt(0) else writeInt(1).also { operateTime.writeToParcel(this, flags) }
			writeString(plateNumb)
			writeStringList(studentIDS)
			writeString(teacherID)
			writeString(teacherMobile)
			writeString(teacherName)
			writeString(teacherAvatar)
			writeString(updateTime)
			// The flag is followed by an int, not a long, matching the readInt in the
			// constructor's last argument.
			if (trackId == null) writeInt(0) else writeInt(1).also { writeInt(trackId) }
		}
  }

  override fun describeContents(): Int {
	return 0
  }

  /**
   * Android looks up a static CREATOR field to rebuild instances. Naming the companion object
   * CREATOR provides that field.
   */
  companion object CREATOR : Parcelable.Creator<SchoolBusModel> {
	override fun createFromParcel(parcel: Parcel): SchoolBusModel {
	  return SchoolBusModel(parcel)
	}

	override fun newArray(size: Int): Array<SchoolBusModel?> {
	  return arrayOfNulls(size)
	}
  }
}
