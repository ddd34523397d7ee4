/*
 * Guides the user through two steps for receiving WeChat messages (binding a WeChat account and
 * following the official account), then requests a one-time subscribe message. Each onResume asks
 * the server for the follow status, onEventEnd stores it, and setWxBindView redraws the steps.
 * Tapping the main button either starts WeChat login, whose code returns as a WxBindEvent and is
 * posted as a bind request, or sends a SubscribeMessage request, whose openId returns as a
 * WxMsgSubscribeEvent and is forwarded to the server. EventBus registration spans onCreate to
 * onDestroy.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.controller.GetWxGzhStatusController
import com.renvivo.parents.controller.OpenWxPushController
import com.renvivo.parents.controller.PointSystemController
import com.renvivo.parents.controller.WXbindController
import com.renvivo.parents.event.FlowerTaskEvent
import com.renvivo.parents.event.WxBindEvent
import com.renvivo.parents.event.WxGuideStatusEvent
import com.renvivo.parents.event.WxMsgSubscribeEvent
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.utils.AppDataReportUtil
import com.renvivo.parents.utils.AuthorLoginBuilder
import com.renvivo.parents.utils.JsonUtils
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.view.FlowerCustomizeToast
import com.renvivo.parents.view.WxGuideDialog
import com.renvivo.parents.view.title.TitleHelp
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class WxMsgPushActivity : BaseActivity(), View.OnClickListener {
    /**
     * Limits the guide dialog to one showing per activity instance, even though setWxBindView runs
     * again after every follow-status reply.
     */
    private var isFirst = true
    companion object {
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, WxMsgPushActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wx_msg_push)
        // Registered before initView so the @Subscribe handlers below can receive the WeChat
        // callback events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
        initView()
    }


    private fun showWxGuideDialog() {
        if(isFirst){
            WxGuideDialog(this).show()
                    isFirst = false
        }
    }
    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute?) {
        super.initActivityAttribute(aa)
        if (aa != null) {
            aa.titleContentText = getString(R.string.wx_msg_push)
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvOpenNowMsg).setOnClickListener(this)
        findViewById<TextView>(R.id.tvBindWxMsg).setOnClickListener(this)
        setWxBindView()
    }

    /**
     * A selected tvNum1 marks the bind step as still pending, and a selected tvNum2 marks the
     * follow step as pending; the button then takes one of three states. Example: if isBindwx is
     * false, tvNum1 is selected and the first branch shows the open-now text; if isBindwx is true
     * and isFocusMp is false, the last branch shows the official-account prompt; if both are true,
     * the middle branch runs.
     */
    private fun setWxBindView() {
        findViewById<TextView>(R.id.tvNum1).isSelected = !mDataInitConfig.isBindwx
        findViewById<TextView>(R.id.tvNum2).isSelected = !mDataInitConfig.isFocusMp

        if (findViewById<TextView>(R.id.tvNum1).isSelected) {
            findViewById<TextView>(R.id.tvOpenNowMsg).text = getString(R.string.open_now_msg)
            findViewById<TextView>(R.id.tvOpenNowMsg).isSelected = false
            showWxGuideDialog()
        } else if (findViewById<TextView>(R.id.tvNum1).isSelected || !findViewById<TextView>(R.id.tvNum2).isSelected) {
            // Both steps are done here, so the button is made non-clickable and shown as already
            // opened.
            findViewById<TextView>(R.id.tvOpenNowMsg).isClickable = false
            findViewById<TextView>(R.id.tvOpenNowMsg).text = getString(R.string.already_opened_msg)
            findViewById<TextView>(R.id.tvOpenNowMsg).isSelected = true
        } else {
            findViewById<TextView>(R.id.tvOpenNowMsg).text = getString(R.string.wx_msg_gzh)
            findViewById<TextView>(R.id.tvOpenNowMsg).isSelected = false
            showWxGuideDialog()
        }

    }

    /**
     * Dispatches server replies by request type. hideDialog runs first for every reply, and each
     * branch acts only when resultCode is 0; otherwise nothing else happens.
     */
    override fun onEventEnd(requestType: Int, resultCode: Int, data: String?) {
        super.onEventEnd(requestType, resultCode, data)
        hideDialog()
        when (requestType) {
            RenvivoMessage.WX_BIND -> {
                if (resultCode == 0) {
                    try {
                        if (RenvivoAppction.isParentApp)
                            mDataInitConfig.setBindwx("1")
                        else {
                            mDataInitConfig.setBindwx("1")
                        }
                        // The UI update is posted through runOnUiThread. Once isBindwx is set,
                        // tvNum1 becomes unselected and the button switches to the
                        // official-account prompt.
                        runOnUiThread {
                            findViewById<TextView>(R.id.tvNum1).isSelected = !mDataInitConfig.isBindwx
                            ToastUtils.showShortToast(getString(R.string.wx_login_gzh))
                            findViewById<TextView>(R.id.tvOpenNowMsg).text = RenvivoAppction.getApplication().getString(R.string.wx_msg_gzh)
                        }
                        // Only the parent app asks the points system to credit the bind; its reply
                        // comes back as POINTSYSTEM_WX_BIND below.
                        if (RenvivoAppction.isParentApp) {
                            pushEventNoDialog(PointSystemController(), RenvivoMessage.POINTSYSTEM_WX_BIND, "bind_wx")
                        }
                        AppDataReportUtil.instance.wxBindDataReport("2")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            RenvivoMessage.POINTSYSTEM_WX_BIND -> {
                if (resultCode == 0) {
                    //微信绑定
                    try {
                        // Concatenating with an empty string turns a null reply into the text
                        // "null", which JSONArray rejects with a JSONException caught below.
                        val array = JSONArray("" + data)
                        val jsonObject = array.getJSONObject(0)
                        var flowerJson = ""
                        if (JsonUtils.isHasAndNoNull(jsonObject, "flower")) {
                            flowerJson = JsonUtils.getString(jsonObject, "flower")
                        }
                        val ex_flower = JsonUtils.getInt(jsonObject, "ex_flower", 0)
                        // The toast and FlowerTaskEvent appear only for a positive flower count.
                        // For example, flower "5" with ex_flower 3 gives the ex_flower_tips text
                        // formatted with 3 and a total of "8". A missing flower, or flower "0",
                        // shows nothing.
                        if (!TextUtils.isEmpty(flowerJson) && flowerJson.toInt() > 0) {
                            val tips = getString(R.string.flower_wx_bind_tips)
                            var exTips = getString(R.string.flower_congratulations)
                            if (ex_flower > 0) {
                                exTips = String.format(getString(R.string.ex_flower_tips), ex_flower)
                            }
                            val totle = flowerJson.toInt() + ex_flower
                            FlowerCustomizeToast.show(tips, exTips, totle.toString())
                            val event = FlowerTaskEvent(7)
                            EventBus.getDefault().post(event)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }

            }
            RenvivoMessage.OPENUSER_WXONCEPUSH -> {
                if (resultCode == 0) {
                    ToastUtils.showLongToast(getString(R.string.service_msg_send_sucessful))
                }
            }
            // Reply to the follow-status query sent from onResume; an empty array leaves the
            // stored flag and the view unchanged.
            RenvivoMessage.APPV2_OPENUSER_ISFOCUSMP -> {
                if (resultCode == 0) {
                    try {
                        val array = JSONArray(data)
                        if (array.length() > 0) {
                            val isFocusMp = JsonUtils.getInt(array.getJSONObject(0), "isFocusMp", 0)
                            RenvivoAppction.getDataInitConfig().setFocusMp(isFocusMp.toString())
                            setWxBindView()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }
            else -> {
            }
        }
    }

    /**
     * The main button's action depends on which step is pending. Binding takes priority over
     * subscribing, and if neither is pending the tap does nothing. tvBindWxMsg always starts the
     * subscribe request.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvOpenNowMsg -> {
                if (findViewById<TextView>(R.id.tvNum1).isSelected) {
                    getWxLoginAuth()
                } else if (findViewById<TextView>(R.id.tvNum2).isSelected) {
                    wxMsgSubscribe()
                }
            }
            R.id.tvBindWxMsg -> wxMsgSubscribe()
        }
    }

    private fun getWxLoginAuth() {
        try {
            // The login callbacks are empty; the bind continues only when a WxBindEvent carrying
            // the WeChat code reaches onWXBindCallback.
            AuthorLoginBuilder.with(this).useWechat(mDataInitConfig.getValue("weichat_app_id_parent")).login(object : AuthorLoginBuilder.Callback {
                override fun onSuccess() {

                }

                override fun onNotInstalled() {
                }

                override fun onFailed() {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Re-queries the follow status on every resume, so a follow completed outside the app is
     * picked up when the user returns.
     */
    override fun onResume() {
        super.onResume()
        getWxGzhStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWXBindCallback(event: WxBindEvent?) {
        if (event != null) {
            try {
                // The WeChat code, the stored user name as mobile and type "1" are sent as the
                // WX_BIND request handled in onEventEnd.
                val wxCode = event.wxCode
                val subJson = JSONObject()
                subJson.put("code", wxCode)
                subJson.put("mobile", mDataInitConfig.userName)
                subJson.put("type", "1")
                pushEvent(WXbindController(), RenvivoMessage.WX_BIND, subJson.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun getWxGzhStatus() {
        pushEvent(GetWxGzhStatusController(), RenvivoMessage.APPV2_OPENUSER_ISFOCUSMP)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wxGuideCallback(event: WxGuideStatusEvent?) {
        // Status 1 from the guide dialog starts WeChat login and status 2 starts the subscribe
        // request; a null event or any other status is ignored.
        if (event?.status == 1) {
            getWxLoginAuth()
        } else if (event?.status == 2) {
            wxMsgSubscribe()
        }
    }

    //订阅
    private fun wxMsgSubscribe() {
        try {
            val appId = mDataInitConfig.getValue("weichat_app_id_parent")
            val wxApi = WXAPIFactory.createWXAPI(RenvivoAppction.getApplication(), appId)
            val req = SubscribeMessage.Req()
            req.scene = 1
            req.templateID = "YOUR_TEMPLATE_ID"
            req.reserved = "123454"
            // Any exception while building or sending the request, including the !! on a null API
            // object, shows the request-error toast instead.
            wxApi!!.sendReq(req)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showLongToast(R.string.request_one_msg_err)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWXSubscribeSucessfulCallback(event: WxMsgSubscribeEvent) {
        try {
            // The openId from the subscribe result is sent with platform 1; the server's reply
            // arrives as OPENUSER_WXONCEPUSH and shows a success toast.
            val openId = event.openId
            val subJson = JSONObject()
            subJson.put("openid", openId)
            subJson.put("platform", 1)
            pushEvent(OpenWxPushController(), RenvivoMessage.OPENUSER_WXONCEPUSH, subJson.toString())
        } catch (e: Exception) {
            // On failure no request is sent, so no reply reaches onEventEnd; hideDialog is called
            // here instead.
            hideDialog()
            e.printStackTrace()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
