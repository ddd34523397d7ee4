/*
 * One audit entry as Gson builds it from JSON. The annotations map keys ending in "Id" to the
 * fields ending in "ID".
 */
package com.renvivo.app.data.model.bean.campus

import com.google.gson.annotations.SerializedName

data class AuditInfo(
    @SerializedName("auditId")
    val auditID:String, // 审核id
    @SerializedName("bizId")
    val bizID:String, // 业务id
    val time:Long, // 时间
    val title:String, // 审核标题
    @SerializedName("typeId")
    val typeID:Long, // 审核类型
    val route: String // 路由地址
)
