/*
 * Groups an optional list of AuditInfo entries with a count and a nullable Panel.
 */
package com.renvivo.app.data.model.bean.campus

import java.util.ArrayList

data class CampusAudit(
    val auditList: ArrayList<AuditInfo>? = null,
    val auditNum: Long, // 待办总数
    val panel: Panel?,
)
