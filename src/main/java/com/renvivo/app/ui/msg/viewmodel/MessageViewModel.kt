/*
 * Fetches message data through apiService for a message screen. The index and message-list calls
 * parse each result into indexData or listData for observers; on failure they show a toast and
 * call the caller's onError. System messages go straight to the caller's callbacks and are not
 * stored. curPage is shared state that getMessageList reads.
 */
package com.renvivo.app.ui.msg.viewmodel

import com.renvivo.app.app.event.ResponseLiveData
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.network.state.paresResult
import com.renvivo.app.data.model.bean.MessageItem
import com.renvivo.app.data.model.bean.MessageResponse
import com.renvivo.app.data.model.bean.SysMessageItem
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel

class MessageViewModel:BaseViewModel() {
    var indexData= ResponseLiveData<BaseResult<MessageResponse>>()
    var listData= ResponseLiveData<BaseResult<MessageItem>>()
    /**
     * 获取消息首页数据
     */
    fun getMessageIndex(onError: () -> Unit){
        request(
            { apiService.getMessageIndex() }, { indexData.paresResult(it)},
            {showToast(it.errorMsg);onError() }, false)
    }

    /**
     * 获取系统消息
     */
    fun getSystemMessageList(page: Int,onSuccess: (BaseResult<SysMessageItem>) -> Unit,onError: (AppException) -> Unit){
        // Nothing is kept here, so the caller tracks the page it asked for.
        http({ apiService.getSystemMessageList(page) }, onError = onError, onSuccess = onSuccess)
    }

    /**
     * Nothing here changes it, so callers set it before getMessageList; set it to 2, then call,
     * and page 2 is fetched.
     */
    var curPage=1

    /**
     * 获取消息列表
     */
    fun getMessageList(cateId: String,onError: () -> Unit){
        request(
            { apiService.getMessageList(cateId,curPage) }, { listData.paresResult(it)},
            {showToast(it.errorMsg);onError() }, false)
    }
}
