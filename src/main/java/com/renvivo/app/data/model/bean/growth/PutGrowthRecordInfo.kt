/*
 * Splits SchDept groups into already-put and not-put lists, each with a count.
 */
package com.renvivo.app.data.model.bean.growth

data class PutGrowthRecordInfo(
    val alreadyPutList: List<SchDept>?=null,
    val alreadyPutNum: Int?=null,
    val notPutList:  List<SchDept>?=null,
    val notPutNum:Int?=null,
)
