/*
 * Runs viewing-statistics and playback requests and publishes their results through LiveData
 * fields that a screen can observe. Each public method passes one apiService call and a target
 * LiveData to the shared http extension, and most also pass an onError callback from the caller.
 * The only state is the LiveData fields, and two methods write into the same one.
 */
package com.renvivo.app.ui.lives.vm

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.lives.PaybackHistoryResponse
import com.renvivo.app.data.model.bean.lives.PaybackResponse
import com.renvivo.app.data.model.bean.lives.TodayWatchResponse
import com.renvivo.app.data.model.bean.lives.WatchStartResponse
import com.renvivo.app.data.model.bean.lives.WatchUserResponse
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel

class StatisticsViewModel : BaseViewModel() {
    val mWatchUser = MutableLiveData<WatchUserResponse>()

    val mTodayTopData = MutableLiveData<TodayWatchResponse>()

    val mWatchRecords = MutableLiveData<WatchStartResponse>()

    /**
     * Filled by both parentWatches and studentWatches, so an observer gets results from either
     * call without knowing which one produced them.
     */
    val mUserWatchData = MutableLiveData<WatchStartResponse>()

    /**
     * Unlike the other fields, this one holds the whole BaseResult wrapper rather than only the
     * payload; getPlaybackHistories fills it.
     */
    val mPlayBackHistoryData = MutableLiveData<BaseResult<PaybackHistoryResponse>>()
    val mPlayBackData = MutableLiveData<PaybackResponse>()

    fun getCameraWatchUsers(platform: Int, liveID: String, onError: ((AppException) -> Unit)) {
        http(apiCall = {
            apiService.getCameraWatchUsers(platform, liveID)
        }, mWatchUser, onError = onError)
    }

    /**
     * No onError is passed here, so failures are left to the http extension's default handling.
     */
    fun getTodayWatchTopStatisticsData(
        classId: String,
        studentName: String
    ) {
        http(apiCall = {
            apiService.todayWatches(classId, studentName)
        }, mTodayTopData)
    }

    /**
     * parentId defaults to null and is passed on to the API as it is; page and perPage go through
     * unchanged for paging.
     */
    fun watchRecords(
        classId: String,
        parentId: String? = null,
        studentName: String,
        startTime: String,
        endTime: String,
        page: Int,
        perPage: Int,
        onError: ((AppException) -> Unit)
    ) {
        http(apiCall = {
            apiService.watchRecords(classId, parentId, studentName, startTime, endTime, page, perPage)
        }, mWatchRecords, onError = onError)
    }

    fun parentWatches(
        classId: String,
        studentId: String?,
        studentName: String,
        startTime: String,
        endTime: String,
        page: Int,
        perPage: Int,
        onError: ((AppException) -> Unit)
    ) {
        http(apiCall = {
            apiService.parentWatches(classId, studentId, studentName, startTime, endTime, page, perPage)
        }, mUserWatchData, onError = onError)
    }

    fun studentWatches(
        classId: String,
        studentName: String,
        startTime: String,
        endTime: String,
        page: Int,
        perPage: Int,
        onError: ((AppException) -> Unit)
    ) {
        http(apiCall = {
            apiService.studentWatches(classId, studentName, startTime, endTime, page, perPage)
        }, mUserWatchData, onError = onError)
    }

    fun getPlaybackHistories(liveId: String, startTime: Long, endTime: Long, onError: ((AppException) -> Unit)) {
        // The extra positional true is passed only here, the same call that fills the
        // BaseResult-typed field.
        http(apiCall = {
            apiService.channelHistoryPlaybacks(liveId, startTime, endTime)
        }, mPlayBackHistoryData, true, onError = onError)
    }

    fun parentPaybackUrl(liveId: String, startTime: Long, endTime: Long, onError: ((AppException) -> Unit)) {
        http(apiCall = {
            apiService.parentPaybackUrl(liveId, startTime, endTime)
        }, mPlayBackData, onError = onError)
    }
}
