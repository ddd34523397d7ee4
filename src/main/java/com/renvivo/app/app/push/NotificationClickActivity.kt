/*
 * Handles a tap on a push notification. It reads payload, taskId and messageId from the launching
 * intent and sends a click receipt to the push SDK. It reports the task ID to the backend in the
 * background, hands the payload to MyPushProcess and closes itself at once.
 */
package com.renvivo.app.app.push

import android.os.Bundle
import com.renvivo.app.app.base.BaseVbActivity
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.app.utils.StatusBarUtil
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.databinding.ActivityOpenclickBinding
import com.renvivo.base.viewmodel.BaseViewModel
import com.igexin.sdk.PushManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * des  通知点击
 */
class NotificationClickActivity :
    BaseVbActivity<BaseViewModel, ActivityOpenclickBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setDarkMode(this)
        val payload = intent.getStringExtra("payload")
        val taskid = intent.getStringExtra("taskId")
        val messageid = intent.getStringExtra("messageId")

        ALog.iToFile("NotificationClickActivity", "taskId=$taskid, payload=$payload")
        // 上报通知点击回执
        PushManager.getInstance().sendFeedbackMessage(this, taskid, messageid, 60002)
        // The backend report is skipped when the intent has no taskId, though the SDK receipt
        // above is still sent.
        taskid?.let {
            reportPushClick(it)
        }

        payload?.let {
            MyPushProcess.getInstance().handlePush(this, it)
        }

        finish()
    }
    /**
     * 上报通知点击到后台（异步执行，不阻塞跳转）
     */
    private fun reportPushClick(taskId: String) {
        // This scope is not tied to the activity, so the request can continue after finish();
        // runCatching discards any network or parsing error.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                val params = createParams("taskId" to taskId)
                getApiService().reportPushClick(params)
            }
        }
    }
}
