/*
 * Per-navigation list ad rule; every field may be absent, defaulting to null.
 */
package com.renvivo.app.data.model.bean.discover

import com.google.gson.annotations.SerializedName

data class ListPageRule (
    val dailyTimes: Int ?= null, /*每日投放次数*/
    val interval: Int? = null,/*广告间隔*/
    @SerializedName("navId")
    val navID:String ?= null
)
