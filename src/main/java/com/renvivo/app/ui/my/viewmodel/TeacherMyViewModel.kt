/*
 * Loads the teacher's profile and points for the "my" screen into LiveData. getTeacherInfo fetches
 * the profile by the cached staff ID, stores the mobile number under account_name, then publishes
 * it and calls the optional callback.
 */
package com.renvivo.app.ui.my.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.userData
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.data.model.bean.TeacherBasicInfo
import com.renvivo.app.data.model.bean.point.PointsResponse
import com.renvivo.base.viewmodel.BaseViewModel

class TeacherMyViewModel : BaseViewModel() {
    val basicInfoData = MutableLiveData<TeacherBasicInfo>()
    val point = MutableLiveData<PointsResponse>()

    fun getTeacherInfo(onSuccess: (() -> Unit)? = null) {
        // With no cached user or staff info, the request is sent with an empty ID.
        val staffId = userData?.staffInfo?.staffID ?: ""
        http<TeacherBasicInfo>({ apiService.getTeacherInfo(staffId) }) {
            mmkvUtils().putString("account_name", it.mobile)
            basicInfoData.value = it
            onSuccess?.invoke()
        }
    }

    fun getPoints() {
        // The result goes straight into point, with no caching here.
        http(apiCall = { apiService.points() }, liveData = point)
    }
}
