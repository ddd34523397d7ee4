/*
 * Lets the user load the account's school list and switch the active school. getSchoolList fetches
 * account info into loginResponse, copies its instList onto the cached user data and persists that
 * data; query re-posts the held value so observers redraw. selectSchoolLogin calls choice for the
 * picked institution, then stops the background workers, reinitialises login data, runs the
 * caller's callback, restarts the workers and logs out of IM.
 */
package com.renvivo.app.ui.my.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.userData
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.data.model.bean.login.InstInfo
import com.renvivo.app.data.model.bean.login.LoginResponse
import com.renvivo.app.data.model.bean.login.LoginUserResponse
import com.renvivo.app.ui.cloud.worker.CloudDownloadFileWorker
import com.renvivo.app.ui.cloud.worker.CloudUploadFileWorker
import com.renvivo.app.ui.moment.worker.PublishMomentWorker
import com.renvivo.app.ui.pbl.worker.PblUploadFileWorker
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel

class SwitchSchoolViewModel : BaseViewModel() {

    var loginResponse = MutableLiveData<LoginResponse>()

    /**
     * 获取学校列表
     */
    fun getSchoolList(onError: (AppException) -> Unit) {
        http<LoginResponse>({ apiService.getAccountInfo() }, false, false, onError, onSuccess = {
            loginResponse.postValue(it)
            userData?.apply {
                // instList is updated only when userData is non-null, but putMmkvObject below runs
                // either way.
                instList = it.instList
            }
            putMmkvObject("userData", userData)
        })
    }

    fun query() {
        // This re-emits the current value, so it posts null if nothing has loaded yet.
        loginResponse.postValue(loginResponse.value)
    }

    /**
     * 切换到该学校，并登录
     */
    fun selectSchoolLogin(info: InstInfo, onSuccess: () -> Unit) {
        http<LoginUserResponse>({ apiService.choice(info.instID) }) {
            // The order matters here: the workers are stopped before initLoginData switches to the
            // new school. They are restarted only after initLoginData and onSuccess have both run.
            PublishMomentWorker.pause()
            CloudUploadFileWorker.logout()
            CloudDownloadFileWorker.logout()
            PblUploadFileWorker.logout()
            appViewModel.initLoginData(info.instID, it)
            onSuccess()
            PublishMomentWorker.reStart()
            CloudUploadFileWorker.execNextUploadFileWork()
            CloudDownloadFileWorker.execNextDownloadFileWork()
            PblUploadFileWorker.execNextUploadWork()
            appViewModel.imLogout(true)
        }
    }
}
