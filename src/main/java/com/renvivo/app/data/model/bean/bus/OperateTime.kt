/*
 * Pairs morning and afternoon BusTime values, read by Gson from the "AM" and "PM" keys and passed
 * between Android components as a Parcelable.
 */
package com.renvivo.app.data.model.bean.bus

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class OperateTime(
    @SerializedName("AM")
    val am: BusTime,
    @SerializedName("PM")
    val pm: BusTime
) : Parcelable
