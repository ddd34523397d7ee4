/*
 * Gson model for list responses, reading items under any of six key names, with an optional total
 * and paging cursor.
 */
package com.renvivo.app.app.network

import com.google.gson.annotations.SerializedName

data class BaseResult<T>(

        /** 列表数据兼容 **/
        @SerializedName(value = "data", alternate = ["Data", "list", "modules", "leaders", "teachers"])
        val data: ArrayList<T> = arrayListOf(),
        val total: Long?,
        val nextCursor: String?)
