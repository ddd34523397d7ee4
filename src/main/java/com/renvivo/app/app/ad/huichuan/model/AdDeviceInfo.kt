/*
 * Describes the device for an ad request as an object Gson serializes under the keys in each
 * @SerializedName. Network type, model, OS version, brand and screen size come from defaults when
 * an instance is built, oaid has to be passed in, and the other fields stay null unless given.
 */
package com.renvivo.app.app.ad.huichuan.model

import android.os.Build
import com.renvivo.app.app.ad.huichuan.HuiChuan
import com.renvivo.app.app.ad.huichuan.utils.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.gson.annotations.SerializedName

/**
 * Defaults are evaluated on each construction, so building one reads HuiChuan.adManager.context. A
 * null Build.MODEL, RELEASE or BRAND falls back to a fixed value, e.g. osv becomes "9.0". Only
 * oaid, imei and androidId are var and can change later.
 */
data class AdDeviceInfo(
    @SerializedName("access") val access: String = NetworkUtils.getNetWorkType(HuiChuan.adManager.context).type,
    @SerializedName("device") val device: String = Build.MODEL ?: "Unknown",
    @SerializedName("oaid") var oaid: String,
    @SerializedName("os") val os: String = "android",
    @SerializedName("osv") val osv: String = Build.VERSION.RELEASE ?: "9.0",
    @SerializedName("brand") val brand: String = Build.BRAND  ?: "Unknown",
    @SerializedName("sh") val sh: Int = ScreenUtils.getScreenHeight(),
    @SerializedName("sw") val sw: Int = ScreenUtils.getScreenWidth(),
    @SerializedName("dit") val dit: String? = null,
    @SerializedName("sut") val sut: String? = null,
    @SerializedName("sst") val sst: String? = null,
    @SerializedName("imei") var imei: String? = null,
    @SerializedName("aaid") val aaid: String? = null,
    @SerializedName("aid") val aid: String? = null,
    @SerializedName("android_id") var androidId:String? = null,
    @SerializedName("caid") val caid: String? = null,
    @SerializedName("carrier") val carrier: String? = null,
    @SerializedName("client_ip") val clientIp: String? = null,
    @SerializedName("cp") val cp: String? = null,
    @SerializedName("cpu") val cpu: String? = null,
    @SerializedName("idfa") val idfa: String? = null,
    @SerializedName("mac") val mac: String? = null,
    @SerializedName("is_jb") val isJb: Int? = null,
    @SerializedName("open_udid") val openUdid: String? = null,
    @SerializedName("udid") val udid: String? = null
)
