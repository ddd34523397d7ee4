/*
 * Derives whether a service is usable: free when open with openEndDate "0", otherwise open with
 * expiredDay not below zero.
 */
package com.renvivo.app.data.model.bean.lives

import com.renvivo.app.app.ext.millis2millis
import com.renvivo.app.app.utils.TimeAsyncManager

/**
 * Desc   : 服务状态实体
 */
class ServiceStatus {
    var examineStatus: Int = 0

    // 距离服务到期的剩余天数, 按日期计算
    var expiredDay: Int = 0
        get() {
            // Recomputed on each read: openEndDate times 1000 minus the current timestamp, over
            // 86,400,000 ms; a null date becomes 0L.
            field = ((millis2millis((openEndDate?.toLong() ?: 0L) * 1000, "yyyy-MM-dd")
                    - millis2millis(TimeAsyncManager.getCurrentTimeStamp(), "yyyy-MM-dd")) / (1000 * 60 * 60 * 24)).toInt()
            return field
        }

    val isOpen: Boolean = false

    val openEndDate: String? = null

    val openStartDate: String? = null

    val isFree: Boolean
        get() = isOpen && openEndDate == "0"
    val isOpened: Boolean
        get() = isFree || isOpen && expiredDay >= 0
}
