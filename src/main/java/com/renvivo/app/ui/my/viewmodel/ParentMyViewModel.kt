/*
 * Holds the LiveData for a parent's "my" page: parent and student profile, points and ad
 * entrances. Each fetch reads its ids from getUserData and hands an ApiService call to http.
 * getParentInfo handles the result itself, storing the mobile number and invoking an optional
 * callback. The other fetches pass their LiveData straight to http. The fetches don't depend on
 * one another, so they can be called in any order.
 */
package com.renvivo.app.ui.my.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ext.getUserData
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.isAuditAccount
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.data.model.bean.ParentBasicInfo
import com.renvivo.app.data.model.bean.StudentBasicInfo
import com.renvivo.app.data.model.bean.ad.AdEntrance
import com.renvivo.app.data.model.bean.point.PointsResponse
import com.renvivo.base.viewmodel.BaseViewModel

class ParentMyViewModel : BaseViewModel() {
    val parentBasicInfoData = MutableLiveData<ParentBasicInfo>()
    val studentBasicInfoData = MutableLiveData<StudentBasicInfo>()
    val point = MutableLiveData<PointsResponse?>()
    val adEntrances = MutableLiveData<List<AdEntrance>?>()

    fun getParentInfo(
        onSuccess: (()->Unit)? = null
    ) {
        // A missing parent or student id becomes an empty string, and the request is still sent.
        val parentID = getUserData()?.parentInfo?.parentID ?: ""
        val studentId = getUserData()?.studentInfo?.studentID ?: ""
        http({
            getApiService().getParentInfo(parentID, studentId)
        }) {
            // The mobile number is saved under "account_name" before the value is published and
            // before onSuccess runs.
            mmkvUtils().putString("account_name",it.mobile)
            parentBasicInfoData.value = it
            onSuccess?.invoke()
        }
    }

    fun getStudentInfo() {
        val studentID = getUserData()?.studentInfo?.studentID ?: ""
        http({
            getApiService().getStudentInfo(studentID)
        }, studentBasicInfoData)
    }

    fun getPoints() {
        http({
            getApiService().points()
        }, point)
    }

    fun getAdEntrance() {
        // For audit accounts no request is sent, so adEntrances keeps its current value, which is
        // null if nothing was ever set.
        if (!isAuditAccount()) {
            http({
                getApiService().getAdEntrance()
            }, adEntrances)
        }
    }

    fun getZxVipStatus() {
    }
}
