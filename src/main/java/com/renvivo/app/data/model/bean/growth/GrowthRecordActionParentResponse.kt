/*
 * Holds one optional isPut flag, which is null when not supplied.
 */
package com.renvivo.app.data.model.bean.growth

data class GrowthRecordActionParentResponse(
    val isPut:Boolean?=null,
)
