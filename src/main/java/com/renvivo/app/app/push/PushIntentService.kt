/*
 * Receives the push SDK's intent-service callbacks and hands them on to the app's own handlers. A
 * client id is logged and given to MyPushProcess as the registration result. A transmitted message
 * goes first to PushHookAop, then its bytes are decoded to text, logged, and passed to
 * MyPushProcess together with the raw message. Command results are split by action number and sent
 * to the TagAliasOperatorHelper singleton, which logs each outcome and may change the saved alias.
 * Online state and notification callbacks are only logged or hooked, and pid reports are ignored.
 */
package com.renvivo.app.app.push

import android.content.Context

import com.renvivo.app.app.utils.log.ALog
import com.hina.analytics.push.aop.PushHookAop
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.BindAliasCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.igexin.sdk.message.SetTagCmdMessage
import com.igexin.sdk.message.UnBindAliasCmdMessage

class PushIntentService : GTIntentService() {
    /**
     * The pid is not used.
     */
    override fun onReceiveServicePid(context: Context, pid: Int) {}
    override fun onReceiveClientId(context: Context, clientid: String) {
        ALog.eToFile("intentSer", "onReceiveClientId -> clientId = $clientid")
        MyPushProcess.getInstance().onRegisterResult(context, clientid)
    }

    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        // The hook gets the raw message before any decoding or logging happens.
        PushHookAop.onGeTuiReceiveMessageData(msg)
        val payload = msg.payload
        // The payload bytes become text as UTF-8. The message object is still passed on below, so
        // its ids are not lost.
        val pushData = String(payload, Charsets.UTF_8)
        ALog.iToFile(
            "intentSer",
            "onReceiveMessageData -> appid = ${msg.appid}\ntaskid = ${msg.taskId}\nmessageid = ${msg.messageId}\npkg = ${msg.pkgName}\ncid = ${msg.clientId}\nplayload = $pushData"
        )
        MyPushProcess.getInstance().onTextMessageResult(context, pushData, msg)
    }

    override fun onReceiveOnlineState(context: Context, state: Boolean) {
        ALog.iToFile("intentSer", "onReceiveOnlineState: $state")
    }

    override fun onReceiveCommandResult(context: Context, cmdMessage: GTCmdMessage) {
        ALog.iToFile("intentSer", "onReceiveCommandResult -> $cmdMessage")
        // The action number decides which subtype the message is cast to. If the runtime type
        // differs, the cast throws ClassCastException.
        when (cmdMessage.action) {
            // Both numbers take the tag-result path. The message's own action is forwarded
            // unchanged.
            10009, 10012 -> {
                val setTagCmdMsg = cmdMessage as SetTagCmdMessage
                val sn = setTagCmdMsg.sn
                val code = setTagCmdMsg.code
                ALog.iToFile("intentSer", "settag result sn = $sn, code = $code")
                val tagAliasOperatorHelper = TagAliasOperatorHelper.instance
                tagAliasOperatorHelper?.onTagOperatorResult(
                    context,
                    code!!.toInt(),
                    sn!!,
                    setTagCmdMsg.action
                )
            }

            // Bind results go to the alias handler, which clears the saved alias when the code is
            // non-zero.
            10010 -> {
                val bindAliasCmdMessage = cmdMessage as BindAliasCmdMessage
                val sn = bindAliasCmdMessage.sn
                val code = bindAliasCmdMessage.code
                ALog.iToFile("intentSer", "bind alias result sn = $sn, code = $code")
                val tagAliasOperatorHelper = TagAliasOperatorHelper.instance
                tagAliasOperatorHelper?.onAliasOperatorResult(
                    context,
                    code!!.toInt(),
                    sn!!,
                    bindAliasCmdMessage.action
                )
            }

            // Unbind results go to the same handler, which clears the saved alias only when the
            // code is zero.
            10011 -> {
                val unBindAliasCmdMessage = cmdMessage as UnBindAliasCmdMessage
                val sn = unBindAliasCmdMessage.sn
                val code = unBindAliasCmdMessage.code
                ALog.iToFile("intentSer", "unbindAlias result sn = $sn, code = $code")
                val tagAliasOperatorHelper = TagAliasOperatorHelper.instance
                tagAliasOperatorHelper?.onAliasOperatorResult(
                    context,
                    code!!.toInt(),
                    sn!!,
                    unBindAliasCmdMessage.action
                )
            }

            else -> {}
        }
    }

    /**
     * Arrival is only logged. Unlike a click, it is not reported to the hook.
     */
    override fun onNotificationMessageArrived(context: Context, msg: GTNotificationMessage) {
        ALog.iToFile(
            "intentSer",
            "onNotificationMessageArrived: title=" + msg.title + ", content=" + msg.content
        )
    }

    override fun onNotificationMessageClicked(context: Context, msg: GTNotificationMessage) {
        // A click is reported to the hook before it is logged.
        PushHookAop.onGeTuiNotificationClicked(msg)
        ALog.iToFile(
            "intentSer",
            "onNotificationMessageClicked: title=" + msg.title + ", content=" + msg.content
        )
    }
}
