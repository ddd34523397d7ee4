/*
 * Lets the user see the app's notification permission and toggle the like and comment push
 * switches. onCreate wires the views, opens OpenMsgNoticeActivity on top when notifications are
 * disabled, and then requests the switch states. onEventEnd fills in the switches and reveals
 * their rows. onResume rewrites the status text each time the screen comes back to the foreground.
 * On back, changed switch values are sent with SetDynamicSwitchStateController2, carrying only the
 * two new values.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.app.NotificationManagerCompat

import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.controller.GetDynamicSwitchStateController
import com.renvivo.parents.controller.SetDynamicSwitchStateController2
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.utils.DataInitConfig
import com.renvivo.parents.utils.NoticeUtils
import com.renvivo.parents.utils.UMengUtils
import com.renvivo.parents.view.SwitchButton
import com.renvivo.parents.view.title.TitleHelp

import kotlinx.android.synthetic.main.activity_new_msg_settting.*

import org.json.JSONArray
import org.json.JSONException

class NewMsgSettingActivity : BaseActivity() {

    /**
     * Server strings for the like and comment switches. They stay null when the reply lacks a key,
     * and in onBackPressed null is treated as unchanged.
     */
    private var isZanpush: String? = null
    private var isCommentpush: String? = null

    companion object {

        fun launch(ctx: Activity) {
            Intent(ctx, NewMsgSettingActivity::class.java).run {
                ctx.startActivity(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_msg_settting)

        initView()

        // The check runs once, before the state request. The status text is handled separately in
        // onResume.
        if (!NotificationManagerCompat.from(RenvivoAppction.getApplication()).areNotificationsEnabled())
        startActivity(Intent(this,OpenMsgNoticeActivity::class.java))

        pbLikePush.setOnBackgroundColor(Color.parseColor("#3fdab8"))
        pbCommentSwitch.setOnBackgroundColor(Color.parseColor("#3fdab8"))
        // Only the comment switch logs an event here, the same name in both directions. The like
        // switch has no listener.
        pbCommentSwitch.setOnStateChangedListener(object : SwitchButton.OnStateChangedListener {
            override fun toggleToOn() {
                UMengUtils.pushEvent("e_c_push_comment")
            }

            override fun toggleToOff() {
                UMengUtils.pushEvent("e_c_push_comment")
            }
        })

        requestServiceData()
    }

    private fun requestServiceData() {
        // Uses pushEvent, and onEventEnd calls hideDialog at its start whatever the request type
        // or result.
        pushEvent(GetDynamicSwitchStateController(), RenvivoMessage.GETACTIONSTATE)
    }

    override fun onBackPressed() {
        if (pbLikePush != null && pbCommentSwitch != null) {
            val newPicupload = if (pbLikePush.state) "1" else "0"
            val newCommentupload = if (pbCommentSwitch.state) "1" else "0"
            // For example, if is_commentpush was "0" and the comment switch is now on,
            // newCommentupload is "1", which differs, so the set request is sent.
            if ((isZanpush == null || newPicupload == isZanpush) && (isCommentpush == null || newCommentupload == isCommentpush)) {
            } else {
                DataInitConfig.getInstance().pushEvent(SetDynamicSwitchStateController2(), RenvivoMessage.SETACTIONSTATE,
                        newPicupload, newCommentupload)
            }
        }
        super.onBackPressed()
    }

    override fun onEventEnd(requestType: Int, resultCode: Int, data: String?) {
        hideDialog()
        // Parses only the first object of the reply array. An empty array or bad JSON ends in the
        // printed JSONException, and rows not reached stay hidden.
        if (requestType == RenvivoMessage.GETACTIONSTATE && resultCode == 0) {
            try {
                val oj = JSONArray(data)
                val jsonObject = oj.getJSONObject(0)
                if (jsonObject.has("is_zanpush")) {
                    rlLikePushC.visibility = View.VISIBLE
                    isZanpush = jsonObject.getString("is_zanpush")
                    pbLikePush.state = "1" == isZanpush
                }
                if (jsonObject.has("is_commentpush")) {
                    //评论后台返回的值
                    viewLine.visibility = View.VISIBLE
                    rlCommentSwitchC.visibility = View.VISIBLE
                    isCommentpush = jsonObject.getString("is_commentpush")
                    pbCommentSwitch.state = "1" == isCommentpush
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the text reflects any change made in system settings while
        // away.
        if (NotificationManagerCompat.from(RenvivoAppction.getApplication()).areNotificationsEnabled()){
            tvMsgStatus.text = "已开启"
        }else{
            tvMsgStatus.text = "已关闭"
        }
    }

    private fun initView() {
        llNewMsgTips.setOnClickListener { NoticeUtils.gotoAppDetailIntent(this@NewMsgSettingActivity) }
    }

    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute?) {
        super.initActivityAttribute(aa)
        aa?.isTitleLeftButton = true
        aa?.titleContentText = getString(R.string.title_new_msg_tips)
    }
}
