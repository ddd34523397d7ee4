/*
 * Loads school bus data from the API and publishes each result through its own LiveData: the bus
 * list, a driving track of locations, and line statistics for a route. Each fetch hands one
 * apiService call and its target LiveData to the http helper, and getDefBus searches the bus list
 * last published.
 */
package com.renvivo.app.ui.bus.vm

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.bus.Location
import com.renvivo.app.data.model.bean.bus.SchoolBusAttendModel
import com.renvivo.app.data.model.bean.bus.SchoolBusModel
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel

class SchoolBusViewModel : BaseViewModel() {

    var mSchoolBusList: MutableLiveData<List<SchoolBusModel>> = MutableLiveData()

    var mDrivingTrack: MutableLiveData<List<Location>> = MutableLiveData()

    var mBusLineStatistics: MutableLiveData<SchoolBusAttendModel> = MutableLiveData()

    fun getSchoolBusList(fail: ((e: AppException) -> Unit)? = null) {
        http({ apiService.getSchoolBusList() }, mSchoolBusList, fail = fail)
    }

    /**
     * Has no fail callback, so errors are not passed back to the caller here.
     */
    fun getDrivingTrack(busRouteId: String, trackId: Int) {
        http({ apiService.getDrivingTrack(busRouteId, trackId) }, mDrivingTrack)
    }

    fun getLineStatistics(busRouteId: String, type: Int, fail: ((e: AppException) -> Unit)? = null) {
        http({ apiService.getLineStatistics(busRouteId, type) }, mBusLineStatistics, fail = fail)
    }

    /**
     * 获取一个正常的班车实体
     */
    fun getDefBus(): SchoolBusModel? {
        // Returns the first bus in list order with a non-empty route ID, latitude and longitude,
        // so for [A without latitude, B complete] it returns B. It returns null before the list
        // loads or when no bus qualifies.
        mSchoolBusList.value?.forEach {
            if (!it.busRouteID.isNullOrEmpty() && !it.latitude.isNullOrEmpty() && !it.longitude.isNullOrEmpty()) {
                return it
            }
        }
        return null
    }

}
