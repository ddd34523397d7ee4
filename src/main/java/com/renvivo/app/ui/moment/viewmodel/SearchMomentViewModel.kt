package com.renvivo.app.ui.moment.viewmodel

import com.renvivo.app.app.event.ResponseLiveData
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.data.model.bean.moment.MomentListRequest
import com.renvivo.base.viewmodel.BaseViewModel

class SearchMomentViewModel : BaseViewModel() {

    /**
     * Callers adjust this request before each fetch; loadMomentData sends whatever fields it
     * holds at call time.
     */
    var momentListRequest = MomentListRequest()

    val momentData = ResponseLiveData<BaseResult<MomentInfo>>()

    fun loadMomentData() {
        request({ apiService.momentList(createParams(momentListRequest)) }, momentData)
    }
}
