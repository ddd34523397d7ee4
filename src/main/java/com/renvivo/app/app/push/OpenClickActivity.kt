/*
 * Entry activity for a notification tap. It reads the payload from the launching intent, reports
 * the click to the push SDK with an MD5-based feedback ID, then starts WelcomeActivity and
 * finishes. The payload is forwarded as pushExtras when present. pushClick must run before
 * handleAppLaunch, since its result decides which intent is built; onNewIntent only logs a later
 * payload.
 */
package com.renvivo.app.app.push

import android.content.Intent
import android.os.Bundle
import com.renvivo.app.app.base.BaseVbActivity
import com.renvivo.app.app.utils.StatusBarUtil
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.databinding.ActivityOpenclickBinding
import com.renvivo.app.ui.WelcomeActivity
import com.renvivo.base.viewmodel.BaseViewModel
import com.igexin.sdk.PushManager
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.UUID
import kotlin.text.Regex

/**
 * des  通知点击
 */
class OpenClickActivity : BaseVbActivity<BaseViewModel, ActivityOpenclickBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setDarkMode(this)
        val pushExtras = pushClick()
        handleAppLaunch(pushExtras)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let {
            val payload1 = it.getStringExtra("payload")
            ALog.iToFile("OpenClickActivity","payload = $payload1")
        }

    }

    /**
     * Returns the intent's payload, which may be null, or an empty string when there is no intent.
     * The report can't change the result because its exceptions are caught and logged.
     */
    private fun pushClick(): String? {
        val ins = getIntent()
        if (ins == null)
            return ""
        val payload = ins.getStringExtra("payload")

        ALog.iToFile("OpenClickActivity","用户点击了通知, 收到的 payload=${payload}")

        try {
            val extDispatcherTaskId = ins.getStringExtra("gttask")
            val extDispatcherActionId = ins.getStringExtra("gtaction")
            // Holds the SDK client ID, which becomes part of the hashed feedback string.
            val athenaSdkVersionName = PushManager.getInstance().getClientid(this)
            val uuid = UUID.randomUUID().toString()
            val actionId = Regex("-")
                .replace(uuid, "")
            // The feedback ID is the MD5 of the task ID, the client ID and a dash-free random
            // UUID, printed as unsigned hex. A null task ID adds the text "null", and BigInteger
            // drops leading zeros, so the hex can be shorter than 32 characters.
            val feedback = extDispatcherTaskId + athenaSdkVersionName + actionId
            val md = MessageDigest.getInstance("MD5")
            val digest = md.digest(feedback.toByteArray(StandardCharsets.UTF_8))
            val md5Feedback = BigInteger(1, digest).toString(16)
            // The report is sent only when gtaction is present; a non-numeric value makes toInt
            // throw, which ends in the catch below.
            if (extDispatcherActionId != null) {
                if (PushManager.getInstance().sendFeedbackMessage(
                        this,
                        extDispatcherTaskId,
                        md5Feedback,
                        extDispatcherActionId.toInt()
                    )
                ) {
                    ALog.iToFile("OpenClickActivity","上报离线通知点击数据成功!")
                }
            }
        } catch (e: Exception) {
            ALog.eToFile("OpenClickActivity","上报离线通知点击数据发生异常")
        }
        return payload
    }
    /**
     * 将推送数据传递给WelcomeActivity处理
     */
    private fun handleAppLaunch(pushExtras: String?) {

        // A null or empty payload opens WelcomeActivity with no extras.
        if (pushExtras.isNullOrEmpty()) {
            val openIntent = Intent(this, WelcomeActivity::class.java)
            startActivity(openIntent)
        } else {
            val openIntent = Intent(this, WelcomeActivity::class.java).apply {
                putExtra("pushExtras", pushExtras)
            }
            startActivity(openIntent)
        }
        // Closes this pass-through screen once WelcomeActivity has been started, so it does not
        // stay in the back stack.
        finish()
    }
}
