/*
 * Wraps three scan-related network calls for the home screen: fetching attendance cards, posting a
 * scan result along with the first cached card, and confirming a desktop login by code.
 * getAttendanceCard stores its result in the shared appViewModel.attendanceCardData, and mqttCard
 * reads that value later. The card fetch must therefore finish before mqttCard for a non-empty
 * card id to be sent.
 */
package com.renvivo.app.ui.home

import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.ext.staffID
import com.renvivo.app.app.ext.studentID
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel

/**
 * Description: <ScanCodeViewModel> 扫码逻辑处理类
 */
class ScanCodeViewModel : BaseViewModel() {

    /**
     * A failed request is reported as onSuccess(null), so callers must treat null as an error
     * rather than as an empty card list.
     */
    fun getAttendanceCard(onSuccess: (List<String>?) -> Unit) {
        http(
            {
                // The parent app queries by studentID with type 0; any other app queries by
                // staffID with type 1.
                apiService.getAttendanceCard(
                    if (isParentApp()) studentID else staffID,
                    if (isParentApp()) 0 else 1
                )
            },
            onError = { onSuccess(null) },
            onSuccess = {
                appViewModel.attendanceCardData.value = it.cardList
                onSuccess(it.cardList)
            })

    }

    fun mqttCard(
        mid: String,
        ts: String,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        val token = getMmkvString("token")
        val userId = if (isParentApp()) studentID else staffID
        // Only the first cached card is sent: cards ["A","B"] send "A", while a null or empty
        // cache sends an empty id.
        val id = appViewModel.attendanceCardData.value?.let {
            if (it.isEmpty()) "" else it[0]
        } ?: ""
        // Both callbacks ignore the response body and only signal the outcome.
        request({
            apiService.mqttCard(createParams("mid" to mid, "userId" to userId, "ts" to ts, "id" to id, "token" to token))
        }, { onSuccess() }, { onError() }, isShowDialog = false)
    }

    /**
     * onSuccess receives the untyped response and onError receives the AppException straight from
     * http.
     */
    fun desktopLogin(code: String, onSuccess: (Any) -> Unit, onError: (AppException) -> Unit) {
        http(
            {
                apiService.desktopLogin(
                    createParams(
                        "code" to code
                    )
                )
            }, true, onSuccess = onSuccess, onError = onError
        )
    }

}
