/*
 * Loads the account's student list and switches the active student, keeping the cached user data
 * and its stored copy in step with the server.
 */
package com.renvivo.app.ui.my.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.userData
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.data.model.bean.login.LoginResponse
import com.renvivo.app.data.model.bean.login.StudentInfo
import com.renvivo.app.ui.moment.worker.PublishMomentWorker
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel

class SwitchBabyViewModel : BaseViewModel() {

    var loginResponse = MutableLiveData<LoginResponse>()

    fun getStudentList(onError: (AppException) -> Unit) {
        // The second argument is false, so no loading indicator is shown; errors go straight to
        // the caller.
        http({ apiService.getAccountInfo() }, false, onError = { onError(it) }) {
            loginResponse.postValue(it)
            // Copies the new list into the cached userData, then persists the whole object under
            // "userData".
            userData?.run { studentList = it.studentList }
            putMmkvObject("userData", userData)
        }
    }

    /**
     * 切换宝贝
     * @param info StudentInfo
     * @param onSuccess () -> Unit
     */
    fun selectStudentLogin(info: StudentInfo, onSuccess: () -> Unit) {
        http({ apiService.choiceParent(info.studentID) }) {
            // The publish worker stays paused while login data switches to the chosen student and
            // onSuccess runs, and resumes afterwards; the IM logout comes last.
            PublishMomentWorker.pause()
            appViewModel.initLoginData(info.studentID, it)
            onSuccess()
            PublishMomentWorker.reStart()
            appViewModel.imLogout(true)
        }
    }
}
