/*
 * Fetches the school-level service status from the API, taking no parameters.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.lives.ServiceStatus

suspend fun fetchSunshineOpenStatus(): ServiceStatus {
    return getApiService().getSchoolSunshineBabyOpenStatus()
}
