/*
 * Reacts to the IM SDK's login events, and only the kicked-offline callback has a body. That
 * callback logs the user out through the shared app view model, records the event to the log file
 * and shows a token-expired dialog on the current activity that the back key cannot close. The
 * dialog is kept in the shared offlineDialog field, so repeated kicks reuse it instead of stacking
 * popups.
 */
package com.renvivo.app.app.im

import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.network.offlineDialog
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.ActivityUtils
import com.netease.nimlib.sdk.v2.V2NIMError
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginListener
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginClientChange
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginStatus
import com.netease.nimlib.sdk.v2.auth.model.V2NIMKickedOfflineDetail
import com.netease.nimlib.sdk.v2.auth.model.V2NIMLoginClient

class NIMLoginListener : V2NIMLoginListener {
    /**
     * 被踢回调，详细原因见 {@link V2NIMKickedOfflineReason}
     * @param detail 被踢原因
     */
    override fun onKickedOffline(detail: V2NIMKickedOfflineDetail?) {
        appViewModel.logout()
        // Prefers the activity tracked by KtxActivityManger and falls back to ActivityUtils' top
        // activity. The log writes an empty name when both yield null.
        val tempActivity = KtxActivityManger.currentActivity ?: ActivityUtils.getTopActivity()
        ALog.eToFile("NIMUtils", "onKickedOffline，topActivity: ${tempActivity?.javaClass?.simpleName ?: ""}")
        // 已有弹窗但未在显示时，先销毁再重新创建
        if (offlineDialog != null && offlineDialog?.isShowing != true) {
            offlineDialog?.dismiss()
            offlineDialog = null
        }
        // If a dialog is still showing, nothing new is created, so this field shows at most one
        // offline dialog at a time.
        if (offlineDialog == null) {
            offlineDialog = DialogPopup(
                context = tempActivity,
                title = getString(R.string.dialog_title),
                content = getString(R.string.dialog_content_token_expired),
                negativeText = getString(R.string.dialog_ok),
                onPositive = {}
            ).apply {
                setBackPressEnable(false)
                showPopupWindow()
            }
        }
    }

    /**
     * 多端登录状态变更回调，详细原因见 {@link V2NIMLoginClientChange}
     * @param change 变化
     * @param clients 变化的客户端列表
     */
    override fun onLoginClientChanged(
        change: V2NIMLoginClientChange?,
        clients: MutableList<V2NIMLoginClient>?
    ) {
    }

    /**
     * 登录状态回调，详细原因见 {@link V2NIMLoginStatus}
     * @param status 状态
     */
    override fun onLoginStatus(status: V2NIMLoginStatus?) {
    }

    /**
     * 登录失败回调
     * @param error 错误信息
     */
    override fun onLoginFailed(error: V2NIMError?) {
    }

}
