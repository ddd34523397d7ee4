/*
 * A response whose code, message and ServiceInfo are all required, with no defaults.
 */
package com.renvivo.app.data.model.bean.growth

data class GrowthRecordServiceInfoResponse(
    val code:Int,
    val msg:String,
    val serviceInfo:ServiceInfo,
)
