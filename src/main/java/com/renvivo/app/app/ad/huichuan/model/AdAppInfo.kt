/*
 * Describes the app and device context as a Gson-serialized object; defaults fill every field
 * except the app name and package name, which callers must supply.
 */
package com.renvivo.app.app.ad.huichuan.model

import com.google.gson.annotations.SerializedName

data class AdAppInfo(
    @SerializedName("app_name")
    val appName: String,

    @SerializedName("category")
    val category: List<Int> = listOf(101004, 101007),

    /**
     * 系统
     */
    @SerializedName("fr")
    val fr: String = "android",

    /**
     * UA
     */
    @SerializedName("ua")
    var ua: String = "",

    /**
     * 版本
     */
    @SerializedName("pkg_ver")
    val pkgVer: String = "6.22.2",

    @SerializedName("pkg_name")
    val pkgName: String,

    /**
     * https
     */
    @SerializedName("is_ssl")
    val isSsl: String = "1",

    /**
     * 国家
     */
    @SerializedName("app_country")
    val appCountry: String = "China",

    @SerializedName("dn")
    val dn: String? = null,

    /**
     * 语言
     */
    @SerializedName("lang")
    val lang: String = "zh_cn",

    @SerializedName("installed_app_ids")
    var installedAppIds: List<Int>? = null,

    @SerializedName("sn")
    val sn: String? = null,

    @SerializedName("timezone")
    val timezone: String = "Asia/Shanghai",

    @SerializedName("utdid")
    val utdid: String? = null,
)
