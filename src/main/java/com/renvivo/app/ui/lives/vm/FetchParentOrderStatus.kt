/*
 * Queries the parent's order service status, passing the current parent and student IDs to the API
 * call.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.ext.getParentID
import com.renvivo.app.app.ext.getStudentID
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.lives.ServiceStatus

suspend fun fetchParentOrderStatus(): ServiceStatus {
    return getApiService().getParentOrderStatus(getParentID(), getStudentID())
}
