/*
 * Holds endTime text plus isDirect and status integers, all required.
 */
package com.renvivo.app.data.model.bean.growth

data class ServiceInfo(
    val endTime: String,
    val isDirect: Int,
    val status:Int,
)
