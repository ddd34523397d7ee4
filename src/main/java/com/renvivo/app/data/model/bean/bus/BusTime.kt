/*
 * Holds start and end time strings that Gson reads from the keys s and e, and is Parcelable so it
 * can pass through a Bundle.
 */
package com.renvivo.app.data.model.bean.bus

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BusTime(
    @SerializedName("s")
    val startTime: String,
    @SerializedName("e")
    val endTime: String,
) : Parcelable
