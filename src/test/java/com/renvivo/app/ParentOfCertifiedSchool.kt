package com.renvivo.app

import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.utils.putMmkvString
import kotlinx.coroutines.runBlocking

/**
 * The state a parent of the seed's certified school leaves after a run of the app, through the app's own
 * requests to the API server stand-in: the token, child and user data of the login, the privacy consent
 * and the ad rules the campus page fetched (ads on, the ad SDK stand-ins answer no fill).
 */
object ParentOfCertifiedSchool {
    fun start(): stubs.server.ApiServer {
        val server = ApiLogin.start()
        val login = runBlocking { apiService.onePassLogin(createParams("mobile" to "13800000002")) }
        val studentId = login.studentList.first().studentID
        putMmkvString("token", login.token)
        putMmkvString("studentId", studentId)
        appViewModel.userLiveData.value = runBlocking { apiService.choiceParent(studentId) }
        putMmkvBoolean("is_agree_user_privacy", true)
        putMmkvBoolean("user_privacy", true)
        putMmkvBoolean("first_open", false)
        AdUtils.parse(runBlocking { apiService.getAdRule() })
        return server
    }
}
