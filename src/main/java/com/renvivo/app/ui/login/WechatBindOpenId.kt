/*
 * Exchanges a WeChat authorization code for identity info through getWxOpenId, the same endpoint
 * the login variant uses.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.login.WxInfoResponse

/**
 * 通过微信授权码获取openId 用于绑定
 */
suspend fun wechatBindOpenId(code: String): WxInfoResponse {
    return apiService.getWxOpenId(code)
}
