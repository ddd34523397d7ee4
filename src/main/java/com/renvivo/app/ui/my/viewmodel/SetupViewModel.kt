/*
 * Backs the settings screen's push list by merging the server's push categories with an extra
 * entry for IM message subscription, which uses cateId -1 and takes its state from the IM user's
 * muted value. Toggles on that entry go to the user-muted API and the local IM notify flag.
 * Toggles on any other entry go to the push-config API. It also reports the open-notification task
 * and passes back any points earned.
 */
package com.renvivo.app.ui.my.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.im.NIMUtils
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.PushConfig
import com.renvivo.app.data.model.bean.PushConfigResponse
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel

class SetupViewModel : BaseViewModel() {
    /**
     * Holds the last push-config response, so the IM-user callback can rebuild the list if IM info
     * arrives after the config.
     */
    val pushConfigData = MutableLiveData<PushConfigResponse>()

    /**
     * 获取设置数据
     * @param onSuccess (ArrayList<PushConfig>) -> Unit 成功回调，ArrayList<PushConfig> 消息推送合集数据
     */
    fun getConfigData(onSuccess: (ArrayList<PushConfig>) -> Unit) {
        // Two independent paths feed onSuccess: this IM-user callback and the config request
        // below. Each adds the subscribe entry only if the other's data is already present, so
        // onSuccess can run once from each path, with the later run holding the full list.
        appViewModel.getImUserInfo {
            // Does nothing until the config request below has stored a response.
            pushConfigData.value?.config?.let { pushConfig ->
                val configData = arrayListOf<PushConfig>()
                configData.addAll(pushConfig)
                configData.add(
                    PushConfig(
                        getString(R.string.im_push_msg_subscribe), -1, it.mutedValue()
                    )
                )
                onSuccess(configData)
            }
        }
        http({ apiService.getPushConfig() }, startLoading = true) {
            pushConfigData.value = it
            val configData = arrayListOf<PushConfig>()
            // A null config gives only the subscribe entry if IM info is loaded, otherwise an
            // empty list.
            configData.addAll(it.config.orEmpty())
            appViewModel.imUserData.value?.let { userInfoResponse ->
                configData.add(
                    PushConfig(
                        getString(R.string.im_push_msg_subscribe), -1, userInfoResponse.mutedValue()
                    )
                )
            }
            onSuccess(configData)
        }
    }

    /**
     * 设置消息推送数据
     * @param cateId Int
     * @param status Int 开关状态：0 关闭，1 打开
     * @param onError (AppException) -> Unit
     */
    fun setConfigData(cateId: Int, status: Int, onError: (AppException) -> Unit) {
        // -1 marks the subscribe entry built in getConfigData. Status 1 (on) maps to isMuted 0,
        // and status 0 maps to isMuted 1.
        if (cateId == -1) {
            val isMuted = if (status == 1) 0 else 1
            http({ apiService.setUserMuted(userID, isMuted, createParams("userId" to userID, "isMuted" to isMuted)) }, onError = onError) {
                // Reloads IM user info so mutedValue reflects the change.
                appViewModel.getImUserInfo()
            }
            // Set at once, before the request returns, and not undone by onError; notifications
            // are on exactly when isMuted is 0.
            NIMUtils.setNotify(if (isMuted != 1) true else false)
        } else {
            // Only cateId and status matter here; the name is left empty.
            val config = PushConfig("", cateId, status)
            http({ apiService.setPushConfig(createParams("config" to arrayListOf(config))) }, onError = onError)
        }
    }

    /**
     * 开启消息通知弹层上报
     * @param onSuccess (Int) -> Unit 成功回调，Int 本次上报所获得的积分
     */
    fun pointReport(onSuccess: (Int) -> Unit) {
        http({ apiService.pointReport(createParams("taskId" to "open_notify")) }) {
            // A null score counts as 0, and onSuccess runs only when the score is positive.
            if (0 < (it.score ?: 0)) {
                onSuccess(it.score ?: 0)
            }
        }
    }
}
