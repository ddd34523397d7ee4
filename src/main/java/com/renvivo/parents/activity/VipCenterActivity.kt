/*
 * Shows the status of the video, face recognition, info push and WeChat one-to-one services, and
 * opens a payment or settings screen when a row is tapped. On creation it wires the click
 * handlers, registers on EventBus and sends a service time request through
 * GetServiceTimeController. onEventEnd parses the returned JSON array and sends each entry, by its
 * type field, to a setter that fills the matching row. Video values are also written to the shared
 * LoginData, ParentLoginData and mDataInitConfig objects, and setVideoServiceInfo reads them again
 * on each onResume. A payment event repeats the request, and onDestroy undoes the EventBus
 * registration made in onCreate.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.controller.GetServiceTimeController
import com.renvivo.parents.data.LoginData
import com.renvivo.parents.data.ParentLoginData
import com.renvivo.parents.event.PaySucessfulRefreshDataEvent
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.http.UrlModule
import com.renvivo.parents.utils.JsonUtils
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil
import com.renvivo.parents.view.ConfirmDialog2
import com.renvivo.parents.view.title.TitleHelp
import kotlinx.android.synthetic.main.activity_vip_center.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException

/**
 * 会员页面
 */
class VipCenterActivity : BaseActivity(), View.OnClickListener {

    companion object {
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, VipCenterActivity::class.java))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_center)
        initView()
        // Registered here and unregistered in onDestroy, so paySucessfulRefreshDataCallback
        // receives payment events only while the page exists.
        EventBus.getDefault().register(this)
    }

    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute?) {
        super.initActivityAttribute(aa)
        aa?.titleContentText = getString(R.string.text_vip_center)

    }

    private fun initView() {
        rlWxOneMsg.setOnClickListener(this)
        rlWxOneMsg.setOnClickListener(this)
        rlVideoContainer.setOnClickListener(this)
        rlInfoContainer.setOnClickListener(this)
        rlFaceContainer.setOnClickListener(this)
        // The reply arrives later in onEventEnd under the same event id. Until then the rows keep
        // their layout defaults.
        var getServiceTimeController = GetServiceTimeController()
        pushEvent(getServiceTimeController, RenvivoMessage.APPV2_OPENPARENT_GETSERVICETIME)
    }

    override fun onResume() {
        super.onResume()
        // Redraws the video row from the stored values on every resume. When returning from a
        // payment page, it shows what the last reply saved until a new reply arrives.
        setVideoServiceInfo()
    }

    /**
     * 信息服务功能 状态显示
     * type 3；
     */
    private fun setInfoServiceInfo(isState: Int, infoExpireDate: String, expireDays: Int) {
        // Only state 1 counts as opened. Then a positive expireDays shows the date, and 0 or less
        // shows the expired text. For example, state 1 with 0 days shows expired, and state 0
        // shows not opened whatever the days are.
        if (isState == 1) {
            if (expireDays > 0) {
                val format = String.format(getString(R.string.video_valid_period), infoExpireDate)
                tvInfoTime.text = format
            } else {//过期了
                tvInfoTime.text = getString(R.string.menu_mange_past)
            }
        } else {
            tvInfoTime.text = getString(R.string.menu_manage_undredge)
        }
    }


    /**
     * 设置视频服务  按钮  文本状态
     */
    private fun setVideoServiceInfo() {
        // If videoPayShow is not 1, only the time text is hidden, and the container keeps its
        // layout visibility.
        if (ParentLoginData.videoPayShow == 1) {
            rlVideoContainer.visibility = View.VISIBLE
            val expireDays = mDataInitConfig.expireDays
            // A value of 1 here comes from relayEffect in onEventEnd and shows not active,
            // whatever the number of days left.
            if (LoginData.expiredaystobeeffect == 1) {
                tvVideoTime.text = getString(R.string.not_active)
            } else {
                if (expireDays > 0) {
                    val format =
                        String.format(getString(R.string.video_valid_period), ParentLoginData.videoExpireDate)
                    tvVideoTime.text = format
                } else {
                    // With no days left, babyonlinestate picks the text: 0 shows not opened and 1
                    // shows expired. Any other value leaves the earlier text. For example, a
                    // missing expireDays gets -1000, and with state 1 that shows expired.
                    if (ParentLoginData.babyonlinestate == 0) {
                        tvVideoTime.text = getString(R.string.menu_manage_undredge)
                    } else if (ParentLoginData.babyonlinestate == 1) {
                        tvVideoTime.text = getString(R.string.menu_mange_past)
                    }
                }
            }
        } else {
            tvVideoTime.visibility=View.GONE
        }
    }

    /**
     * 微信小程序通知服务
     * type == 4
     */
    private fun setWxOpenStatus(state: Int) {
        // Any state other than 1, including the parser's default 0, shows not opened.
        val txt = if (state == 1) getString(R.string.already_opened) else getString(R.string.menu_manage_undredge)
        tvWxTime.text = txt
    }


    /**
     * 设置人脸识别按钮
     * type == 2
     */
    private fun setFaceServiceInfo(state: Int, expireDays: Int, expireDate: String) {
        // Uses the same rules as the info row. The date text is built from the application context
        // instead of the activity.
        if (state == 1) {
            //开通了
            if (expireDays > 0) {
                val format = String.format(RenvivoAppction.getApplication()
                    .getString(R.string.video_valid_period), expireDate)
                tvFaceTime.text = format
            } else {
                tvFaceTime.text = getString(R.string.menu_mange_past)
            }

        } else {
            tvFaceTime.text = getString(R.string.menu_manage_undredge)
        }
    }


    override fun onEventEnd(eventID: Int, resultCode: Int, objects: String?) {
        super.onEventEnd(eventID, resultCode, objects)
        // The loading dialog is hidden for every event id, not only for the service time request.
        hideDialog()
        if (eventID == RenvivoMessage.APPV2_OPENPARENT_GETSERVICETIME) {
            // Results with a nonzero code are not parsed, and the rows keep their current text.
            if (resultCode == 0) {
                try {
                    val jsonObject = JSONArray(objects)
                    if (jsonObject.length() > 0) {
                        for (index in 0 until jsonObject.length()) {
                            val json = jsonObject.getJSONObject(index)
                            // An entry with no type gets 0 and, like any type other than 1 to 4,
                            // matches no branch and is skipped.
                            val type = JsonUtils.getInt(json, "type", 0)
                            when (type) {
                                1 -> {  //视频服务
                                    val expireDays = JsonUtils.getInt(json, "expireDays", -1000)
                                    val infoExpireDate = JsonUtils.getString(json, "expireDate", "")
                                    val videoState = JsonUtils.getInt(json, "state", 0)

                                    //$relayEffect=0 激活   1 未激活
                                    val relayEffect = JsonUtils.getInt(json, "relayEffect", 0)
                                    // These values go into shared objects so that
                                    // setVideoServiceInfo, which is also called from onResume,
                                    // reads the same data later.
                                    LoginData.expiredaystobeeffect = relayEffect
                                    ParentLoginData.videoExpireDate = infoExpireDate
                                    mDataInitConfig.expireDays = expireDays
                                    ParentLoginData.babyonlinestate = videoState
                                    setVideoServiceInfo()
                                }
                                2 -> {  //人脸识别
                                    // The face and info rows become visible only when the reply
                                    // contains their type. The WeChat row's visibility is not
                                    // changed in this method.
                                    rlFaceContainer.visibility = View.VISIBLE
                                    val expireDays = JsonUtils.getInt(json, "expireDays", 0)
                                    val state = JsonUtils.getInt(json, "state", 0)
                                    val expireDate = JsonUtils.getString(json, "expireDate", "")
                                    setFaceServiceInfo(state, expireDays, expireDate)
                                }
                                3 -> { //信息推送
                                    rlInfoContainer.visibility = View.VISIBLE
                                    val expireDays = JsonUtils.getInt(json, "expireDays", 0)
                                    val state = JsonUtils.getInt(json, "state", 0)
                                    val expireDate = JsonUtils.getString(json, "expireDate", "")
                                    setInfoServiceInfo(state, expireDate, expireDays)

                                }
                                4 -> { //微信一对一推送
                                    val state = JsonUtils.getInt(json, "state", 0)
                                    setWxOpenStatus(state)
                                }
                            }
                        }
                    }
                } catch (e: JSONException) {
                    // Parsing stops at the first malformed entry. Rows already filled from earlier
                    // entries keep their new text.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlWxOneMsg -> {
                // When MultiLanguageUtil.localLanguageIsLo() is true, a toast is shown instead of
                // opening the WeChat page.
                if (MultiLanguageUtil.localLanguageIsLo()) {
                    ToastUtils.showShortToast(R.string.google_play_features_no_permission)
                    return
                }
                WxMsgPushActivity.launch(this)
            }
            R.id.rlVideoContainer -> { //视频服务
                if (RenvivoAppction.isParentApp) {
                    // In the parent app, an isgraduate value of "1" blocks payment with a toast.
                    // Any other value, including null, lets the click through.
                    if ("1" == mDataInitConfig.isgraduate) {
                        ToastUtils.showShortToast(R.string.student_has_graduated)
                        return
                    }
                }
                videoPayClick()
            }
            R.id.rlInfoContainer -> { //信息服务
                if (RenvivoAppction.isParentApp) {
                    if ("1" == mDataInitConfig.isgraduate) {
                        ToastUtils.showShortToast(R.string.student_has_graduated)
                        return
                    }
                }
                infoServicePay()
            }
            R.id.rlFaceContainer -> { //人脸识别服务
                if (RenvivoAppction.isParentApp) {
                    if ("1" == mDataInitConfig.isgraduate) {
                        ToastUtils.showShortToast(R.string.student_has_graduated)
                        return
                    }
                }
                // Opens web payment page 6 with the face service title. No language or
                // serviceswitch check is made.
                val h5PayUrl = UrlModule.getH5PayUrl(6)
                val string = RenvivoAppction.getApplication().getString(R.string.face_service_free)
                WebPaymentActivity.launch(this, h5PayUrl, string)
            }
        }
    }

    /**
     * 信息服务 缴费
     * type = 4
     */
    private fun infoServicePay() {
        // Opens web payment page 4 with the title_vip text. There is no language or serviceswitch
        // check, unlike videoPayClick.
        val h5PayUrl = UrlModule.getH5PayUrl(4)
        WebPaymentActivity.launch(this, h5PayUrl, RenvivoAppction.getApplication().resources.getString(R.string.title_vip))
    }

    /**
     * 视频服务
     */
    private fun videoPayClick() {
        if (MultiLanguageUtil.localLanguageIsLo()) {
            ToastUtils.showShortToast(R.string.google_play_features_no_permission)
            return
        }
        // Only the first character of serviceswitch decides the path. If it is "1", payment page 2
        // opens. Any other value, or a null anywhere in the chain, shows a one-button notice
        // dialog. For example, "10" opens payment and "01" shows the dialog.
        if ("1" == mDataInitConfig?.parentLoginData?.service?.serviceswitch?.take(1)) { // 视频服务可缴费
            val h5PayUrl = UrlModule.getH5PayUrl(2) //购买视频服务
            val string = RenvivoAppction.getApplication().getString(R.string.hp_baby_vip)
            WebPaymentActivity.launch(this, h5PayUrl, string)
        } else {
            val confirmDialog2 = ConfirmDialog2(this)
            confirmDialog2.setText(RenvivoAppction.getApplication().getString(R.string.parent_baby_xf))
            confirmDialog2.setRigthBtnColor(Color.parseColor("#0D7AFF"))
            confirmDialog2.setRightBtnText(R.string.parent_baby_online_know)
            confirmDialog2.setSingleButton()
            confirmDialog2.show()
        }
    }

    /**
     * 支付完成回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySucessfulRefreshDataCallback(data: PaySucessfulRefreshDataEvent?) {
        // Ignores a null event. Otherwise it sends the same request as initView, and onEventEnd
        // then redraws every row that the reply contains.
        if (data != null) {
            var getServiceTimeController = GetServiceTimeController()
            pushEvent(getServiceTimeController, RenvivoMessage.APPV2_OPENPARENT_GETSERVICETIME)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering keeps EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
