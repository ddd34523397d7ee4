/*
 * Receives callbacks from the WeChat SDK. Each intent that reaches the activity, at creation or
 * while it is already running, is passed to the SDK's handleIntent, which calls back onReq for
 * requests started from WeChat and onResp for results of actions the app started. A request to
 * open a page is routed through JumpUtils if the home screen is in the stack; otherwise the app
 * restarts at the welcome screen with the route attached. Login codes and cashier confirmations
 * are passed on through eventViewModel events.
 */
package com.renvivo.app.wxapi

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.isValidJsonObject
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.ui.WelcomeActivity
import com.renvivo.app.ui.home.HomeActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.JsonUtils
import com.google.gson.Gson
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信sdk启动activity
 */
class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerApp runs before api.handleIntent because WeChat can start this activity before
        // any other app screen has run.
        WechatHelper.registerApp()
        WechatHelper.api.handleIntent(intent, this);
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent replaces the stored intent, so later getIntent calls see the newest callback
        // instead of the one the activity was created with.
        setIntent(intent)
        WechatHelper.api.handleIntent(intent, this);
    }

    override fun onReq(baseReq: BaseReq?) {
        ALog.dToFile(
            "WXEntryActivity", "收到微信的请求: ${Gson().toJson(baseReq)}"
        )
        when (baseReq?.type) {
            ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> if (baseReq is ShowMessageFromWX.Req) {//微信拉起指定页面
                val extInfo = baseReq.message.messageExt
                ALog.dToFile("WXEntryActivity", "extInfo=$extInfo")
                // The receiver of run is extInfo, so isValidJsonObject checks the message text. If
                // it is not a JSON object, no routing happens, but the activity still finishes
                // below.
                extInfo.run {
                    if (isValidJsonObject()) {
                        val routerPath = JsonUtils.getString(extInfo, "router")
                        ALog.dToFile("WXEntryActivity", "routerPath=$routerPath")

                        // With HomeActivity alive, the route opens in the existing task. Otherwise
                        // WelcomeActivity starts the app and receives the route in the
                        // "routerPath" extra.
                        if (ActivityUtils.isActivityExistsInStack(HomeActivity::class.java)) {
                            JumpUtils.jump(this@WXEntryActivity, routerPath)
                        } else {
                            Intent(this@WXEntryActivity, WelcomeActivity::class.java).apply {
                                // NEW_TASK together with CLEAR_TASK drops every activity left in
                                // the task, this one included, so startup begins fresh.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                putExtra("routerPath", routerPath)
                            }.let {
                                startActivity(it)
                            }
                        }
                    }
                }
                // Only ShowMessageFromWX requests reach this finish. Other request types leave the
                // activity open.
                finish()
            }
            else -> {}
        }
    }


    override fun onResp(baseResp: BaseResp?) {
        ALog.dToFile(
            "WXEntryActivity", "收到微信的回调: ${Gson().toJson(baseResp)}"
        )
        when (baseResp?.type) {
            // Only ERR_OK posts the auth code. A cancelled or denied login posts nothing to
            // wechatLoginEvent.
            ConstantsAPI.COMMAND_SENDAUTH -> when (baseResp?.errCode) { // 登录回调
                BaseResp.ErrCode.ERR_OK -> eventViewModel.wechatLoginEvent.value =
                    (baseResp as SendAuth.Resp).code
            }
            ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> when (baseResp?.errCode) { // 分享回调
                BaseResp.ErrCode.ERR_OK -> {
                    val transaction = baseResp?.transaction
                }
            }
            ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW -> {//收银台主动查询结果
                // For example, extMsg {"result":"success"} posts true, and {"result":"fail"} posts
                // false.
                eventViewModel.wechatConfirmReceiptEvent.value =
                    (baseResp as? WXOpenBusinessView.Resp)?.extMsg.run {
                        if (TextUtils.equals("success", JsonUtils.getString(this, "result"))) {
                            true
                        } else {
                            false
                        }
                    }
                ALog.dToFile(
                    "WXEntryActivity",
                    "用户确认收款结果: ${eventViewModel.wechatConfirmReceiptEvent.value.toString()}"
                )
            }
            ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE -> {//订阅消息的回调
                (baseResp as SubscribeMessage.Resp).run {
                    val action = action//跳转类型
                    val templateID = templateID//订阅的模板类型
                    val openid = openId//用户的openid
                    if(errCode== BaseResp.ErrCode.ERR_OK && !TextUtils.isEmpty(openid)){
                        if("confirm"== action) {//用户订阅成功
                        }
                    }
                }
            }

        }
        // The activity finishes after every response, including types with no branch above.
        finish()
    }

}
