/*
 * Wraps the WeChat open SDK for login, payment, merchant-transfer confirmation, mini-program
 * launch and customer-service chat. All of these share one lazily built API object, bound to an
 * app ID chosen by the debug and parent-app flags. The entry points check that the WeChat client
 * is installed before sending a request, and most of them register the app first. Payment is
 * asynchronous: wechatPay stores the listener, and onPayResult must later be called with the SDK
 * response. It reports the result and clears the stored listener, so only one pending payment
 * listener is held at a time.
 */
package com.renvivo.app.app.pay

import com.renvivo.app.R
import com.renvivo.app.app.Constant
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.showErrorToast
import com.renvivo.app.app.isDebug
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.pay.PayInfo
import com.blankj.utilcode.util.Utils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Description：微信Api Helper
 */
object WechatHelper {
    /**
     * Holds the listener of the payment in flight. A second wechatPay call before onPayResult
     * replaces it, and the earlier listener is not notified.
     */
    private var mPayListener: ((Boolean?) -> Unit)? = null
    /**
     * Resolved once on first use from the four combinations of the debug and parent-app flags. For
     * example, a release build of the parent app uses WX_APPID_PARENT.
     */
    private val appId: String by lazy {
        if (isDebug()) {
            if (isParentApp()) Constant.WX_APPID_PARENT_TEST else Constant.WX_APPID_TEACHER_TEST
        } else {
            if (isParentApp()) Constant.WX_APPID_PARENT else Constant.WX_APPID_TEACHER
        }
    }
    /**
     * Built on first access with the application context, so the first SDK call fixes both the
     * context and appId for the life of the process.
     */
    val api by lazy {
        WXAPIFactory.createWXAPI(Utils.getApp(), appId, true)
    }

    /**
     * Returns the SDK's registration result, and login and pay treat false as failure and stop.
     */
    fun registerApp(): Boolean {
        return api.registerApp(appId)
    }

    /**
     * 微信登录
     * @param onError 微信client注册失败 或 微信client未安装  的回调
     */
    fun wechatLogin(onError: (() -> Unit)? = null) {
        /*微信第三方登录流程：
        1、第三方App调用SDK发起登录请求。
        2、微信终端展示授权界面给用户。
        3、用户点击确认授权。
        4、微信终端回调App。*/
        ALog.dToFile(javaClass.simpleName, "wechatLogin")
        // Registration, the install check and the send run in that order. Each failure calls
        // onError at most once and stops.
        if (!registerApp()) {
            onError?.invoke()
            return
        }
        if (!api.isWXAppInstalled) {
            Utils.getApp().getString(R.string.no_wechat_client_installed).showErrorToast()
            onError?.invoke()
            return
        }
        // The authorization result is not returned here. Only a failed send is reported, through
        // onError.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo" //固定的
        req.state = "client"
        if (!api.sendReq(req)) {
            onError?.invoke()
        }
    }

    /**
     * 微信支付
     * @param payInfo  服务端返回的支付结果对象
     * @param listener true:支付成功 false:支付失败 null:支付取消
     */
    fun wechatPay(
        payInfo: PayInfo?, listener: (Boolean?) -> Unit
    ) {
        ALog.dToFile(javaClass.simpleName, "wechatPay payInfo = $payInfo")
        // These early returns report false without storing the listener, so onPayResult will not
        // reach this caller.
        if (!registerApp()) {
            listener(false)
            return
        }
        if (!api.isWXAppInstalled) {
            getString(R.string.no_wechat_client_installed).showErrorToast()
            listener(false)
            return
        }
        if (payInfo == null) {
            listener(false)
            return
        }
        // The listener is stored only after every check passes, just before the request is sent.
        mPayListener = listener
        val req = PayReq()
        req.appId = payInfo.appid
        req.partnerId = payInfo.partnerid
        req.prepayId = payInfo.prepayid
        req.nonceStr = payInfo.noncestr
        req.timeStamp = payInfo.timestamp
        req.packageValue = payInfo.pkg
        req.sign = payInfo.sign
        // 结果通过 onPayResult() 回调给 mPayListener
        api.sendReq(req)
    }

    /**
     * 拉起微信商家转账确认收款
     * @return true:唤起成功 false:唤起失败
     * @param query Json string
     */
    fun confirmReceipt(query: String): Boolean {
        ALog.dToFile(javaClass.simpleName, "requestMerchantTransfer query = $query")
        if (!api.isWXAppInstalled) {
            getString(R.string.no_wechat_client_installed).showErrorToast()
            return false
        }
        // The request is sent only when the client's supported API level is at least 620889344. A
        // lower level shows an update toast and returns false.
        if (api.wxAppSupportAPI >= 620889344) {
            val req = WXOpenBusinessView.Req()
            req.businessType = "requestMerchantTransfer"
            req.query = query
            val result = api.sendReq(req)
            ALog.dToFile(javaClass.simpleName, "requestMerchantTransfer result = $result")
            return result
        } else {
            getString(R.string.need_update_wechat_client_version).showErrorToast()
            return false
        }
    }

    /**
     * 处理微信支付结果，通知并清除 mPayListener
     */
    fun onPayResult(resp: BaseResp?) {
        // Maps the response code to the listener's three states. ERR_OK gives true and
        // ERR_USER_CANCEL gives null. Any other code, including a null resp whose errCode is null,
        // gives false.
        when (resp?.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // 支付成功
                mPayListener?.invoke(true)
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                // 用户取消支付
                mPayListener?.invoke(null)
            }
            else -> {
                mPayListener?.invoke(false)
            }
        }
        // Cleared after every result, so a later response finds no listener and invokes nothing.
        mPayListener = null
    }

    /**
     * 拉起小程序
     * @param userName 拉起的小程序的username
     * @param miniProgramType   拉起小程序的类型(其中0代表正式版、1代表开发版、2代表体验版)
     * @param path 拉起小程序页面的可带参路径
     */
    fun miniProgram(userName: String, miniProgramType: Int, path: String) {
        ALog.dToFile(
            javaClass.simpleName,
            "miniProgram userName = $userName, miniProgramType = $miniProgramType, path = $path"
        )
        // The registration result is not checked here. When the client is missing, only a toast is
        // shown and no request is sent.
        api.registerApp(appId)
        if (!api.isWXAppInstalled) {
            getString(R.string.no_wechat_client_installed).showErrorToast()
        } else {
            val req = WXLaunchMiniProgram.Req()
            req.userName = userName
            req.miniprogramType = miniProgramType
            req.path = path
            api.sendReq(req)
        }
    }

    /**
     * 打开微信客户服务
     */
    fun wechatCustomerService() {
        api.registerApp(appId)
        if (!api.isWXAppInstalled) {
            Utils.getApp().getString(R.string.no_wechat_client_installed).showErrorToast()
        } else {
            // Below API level 671090490 nothing is sent and nothing is shown to the user.
            if (api.wxAppSupportAPI >= 671090490) {
                val req = WXOpenCustomerServiceChat.Req()
                req.corpId = "YOUR_CORP_ID"
                req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
                api.sendReq(req)
            }
        }
    }
}
