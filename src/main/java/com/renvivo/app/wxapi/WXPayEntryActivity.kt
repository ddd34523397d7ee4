/*
 * Handles the WeChat payment callback. Each delivered intent, whether at creation or through
 * onNewIntent, is handed to the SDK, which calls onResp. Pay responses go on to
 * WechatHelper.onPayResult, and requests are ignored.
 */
package com.renvivo.app.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.renvivo.app.app.pay.WechatHelper
import com.google.gson.Gson
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信支付的回调
 */
class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WechatHelper.registerApp()
        WechatHelper.api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest callback intent.
        setIntent(intent)
        WechatHelper.api.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq?) {

    }

    override fun onResp(baseResp: BaseResp?) {
        Log.d("WXPayEntryActivity", "收到微信的回调: ${Gson().toJson(baseResp)}")
        when (baseResp?.type) {
            ConstantsAPI.COMMAND_PAY_BY_WX -> {
            WechatHelper.onPayResult(baseResp);
            }
        }
        // The activity finishes after any response type, so it never stays on screen after a
        // callback.
        finish()
    }
}
