/*
 * Wraps a code, a message and a PutGrowthRecordInfo payload, all nullable.
 */
package com.renvivo.app.data.model.bean.growth

data class GrowthRecordActionResponse(
    val code: Long?=null,
    val data: PutGrowthRecordInfo?=null,
    val msg:String?=null
)
