/*
 * Shows a push-notification settings screen with a row that opens the system notification
 * settings, a label saying whether notifications are enabled for the app, and two switches for
 * like and comment pushes. On creation it asks for the current switch states without a dialog.
 * onEventEnd parses the reply, records the server values and shows each switch row only when its
 * key is present. For directors it also keeps the server's dynamicstate and commentstate, and for
 * other users it hides remind_dynamic_check_layout. When the user backs out, the switch positions
 * are compared with the recorded values, and a set request is sent only if one of them changed.
 */
package com.renvivo.parents.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat

import com.renvivo.parents.R
import com.renvivo.parents.controller.GetDynamicSwitchStateController
import com.renvivo.parents.controller.SetDynamicSwitchStateController
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.utils.DataInitConfig
import com.renvivo.parents.utils.UMengUtils
import com.renvivo.parents.view.SwitchButton
import com.renvivo.parents.view.title.TitleHelp

import org.json.JSONArray
import org.json.JSONException

/**
 * Passed to startActivityForResult for the settings screen, but onActivityResult does not check
 * it.
 */
private const val REQUEST_CODE_SETTINGS = 1

class NewMessageActivity: BaseActivity() {


    //旧的点赞通知参数
    private var oldDynamicstate: String? = null

    //旧的评论通知参数，仅当自己为园长时才可以修改状态
    private var oldCommentstate: String? = null

    /**
     * Raw is_zanpush and is_commentpush strings from the server. They stay null until a reply
     * contains the key, and in onBackPressed a null value counts as unchanged.
     */
    private var isZanpush: String? = null
    private var isCommentpush: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_message)
        initData()
        initView()

    }

    /**
     * Uses the no-dialog variant, so the screen stays usable while the reply is pending, and the
     * switch rows appear later in onEventEnd.
     */
    private fun initData() {
        //向后台请求消息列表显示的数据，根据返回的结果进行控件是否显示的控制
        pushEventNoDialog(GetDynamicSwitchStateController(), RenvivoMessage.GETACTIONSTATE)
    }

    private fun initView() {
        var ll_new_message :LinearLayout = findViewById(R.id.ll_new_message)
        ll_new_message.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var intent: Intent = Intent()

                // On API 21 and above it opens the app's notification settings page and passes the
                // package both as the "app_package" and "app_uid" extras and as
                // Settings.EXTRA_APP_PACKAGE. Lower levels fall back to the application details
                // page, addressed by a package: URI.
                if (Build.VERSION.SDK_INT >= 21) {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra("app_package", packageName)
                    intent.putExtra("app_uid", applicationInfo.uid)
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                } else if (Build.VERSION.SDK_INT >= 9) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.fromParts("package", packageName, null)
                }
                startActivityForResult(intent, REQUEST_CODE_SETTINGS)
            }

        })


        var tv_new_message_enabled = findViewById<TextView>(R.id.tv_new_message_enabled)
        // isEnabled returns a string resource id, so this resolves to the setText(Int) overload.
        // The label is read once here and not updated again in this class.
        tv_new_message_enabled.setText(isEnabled())

        // Both directions log the same event name. The switch position itself is read only when
        // leaving, in onBackPressed.
        findViewById<SwitchButton>(R.id.pb_like_push).setOnStateChangedListener(object : SwitchButton.OnStateChangedListener{
                    override fun toggleToOn() {
                        UMengUtils.pushEvent("e_c_push_zan")
                    }

                    override fun toggleToOff() {
                        UMengUtils.pushEvent("e_c_push_zan")
                    }

        })
        findViewById<SwitchButton>(R.id.pb_comment_switch).setOnStateChangedListener(object : SwitchButton.OnStateChangedListener {
            override fun toggleToOn() {
                UMengUtils.pushEvent("e_c_push_comment")
            }

            override fun toggleToOff() {
                UMengUtils.pushEvent("e_c_push_comment")
            }
        })

        // Both switches get the same on-state background colour.
        findViewById<SwitchButton>(R.id.pb_like_push).setOnBackgroundColor(Color.parseColor("#3fdab8"))
        findViewById<SwitchButton>(R.id.pb_comment_switch).setOnBackgroundColor(Color.parseColor("#3fdab8"))
    }

    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute) {
        aa.titleContentTextId =  R.string.new_message
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only logs. The request code, result code and returned data are ignored.
        System.out.println("onActivityResult")
    }

    /**
     * Chooses between the opened and closed message strings based on the app-wide permission from
     * NotificationManagerCompat, not on either server switch.
     */
    private fun isEnabled(): Int {
        val notification: NotificationManagerCompat = NotificationManagerCompat.from(this)
        return if (notification.areNotificationsEnabled()) { // notifications enabled logic
            R.string.new_message_already_opened
        } else {
            R.string.new_message_already_close
        } // Notifications disabled logic
    }

    /**
     * Reacts only to a successful GETACTIONSTATE reply and reads just the first object of the JSON
     * array. A malformed body or an empty array throws JSONException, which is printed, and
     * everything set before the throw stays applied.
     */
    override fun onEventEnd(requestType: Int, resultCode: Int, data: String?) {
        if (requestType == RenvivoMessage.GETACTIONSTATE&&resultCode==0) {
            try {
                var oj = JSONArray(data)
                var jsonObject = oj.getJSONObject(0)
                var initInstance = DataInitConfig.getInstance()
                // Only for directors are the old dynamicstate and commentstate kept, and
                // onBackPressed sends them back unchanged alongside the new switch values.
                if (initInstance.isDirector) {
                    if (jsonObject.has("dynamicstate")) {
                        oldDynamicstate = jsonObject.getString("dynamicstate")
                    }
                    if (jsonObject.has("commentstate")) {
                        oldCommentstate =  jsonObject.getString("commentstate")
                        // The comment state is also stored in the shared DataInitConfig instance,
                        // so other code can read it after this screen closes.
                        DataInitConfig.getInstance().setCommentClose(oldCommentstate)
                    }
                } else {

                    var remind_dynamic_check_layout:View = findViewById(R.id.remind_dynamic_check_layout)
                    remind_dynamic_check_layout.visibility = View.GONE
                }
                // Each switch is turned on only for the exact string "1". Any other value,
                // including "0", leaves it off.
                if (jsonObject.has("is_zanpush") ) {
                    //点过赞后的参数
                    var rl_like_push = findViewById<RelativeLayout>(R.id.rl_like_push)
                    rl_like_push.visibility = View.VISIBLE
                    isZanpush = jsonObject.getString("is_zanpush")
                    findViewById<SwitchButton>(R.id.pb_like_push).state = "1" == isZanpush
                }
                if (jsonObject.has("is_commentpush") ) {
                    var rl_comment_switch= findViewById<RelativeLayout>(R.id.rl_comment_switch)
                    rl_comment_switch.visibility = View.VISIBLE
                    //评论后台返回的值
                    isCommentpush = jsonObject.getString("is_commentpush")
                    findViewById<SwitchButton>(R.id.pb_comment_switch).state = "1" == isCommentpush
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * The request goes through the DataInitConfig instance rather than this activity's pushEvent,
     * and it is issued before super.onBackPressed in every branch.
     */
    override fun onBackPressed() {
        var initInstance = DataInitConfig.getInstance()
        if(initInstance.isDirector){
            if (findViewById<SwitchButton>(R.id.pb_like_push) != null && findViewById<SwitchButton>(R.id.pb_comment_switch) != null) {
                var picupload = oldDynamicstate
                var commentupload = oldCommentstate
                var newPicupload = if (findViewById<SwitchButton>(R.id.pb_like_push).state) "1" else "0"
                var newCommentupload = if (findViewById<SwitchButton>(R.id.pb_comment_switch).state) "1" else "0"
                // A switch matches if its server value was never received or if it equals the new
                // "1"/"0". For example, if is_zanpush was "1" and the like switch is now off,
                // newPicupload is "0", the check fails and a request is sent.
                if ((isZanpush == null || newPicupload == isZanpush) && (isCommentpush == null || newCommentupload == isCommentpush)) {

                } else {
                    // The director payload is old dynamicstate, old commentstate, new like value,
                    // new comment value. The old values may be null if the reply lacked those
                    // keys.
                    DataInitConfig.getInstance().pushEvent(SetDynamicSwitchStateController(),RenvivoMessage.SETACTIONSTATE,
                            picupload, commentupload, newPicupload, newCommentupload)
                }
            }
        }else{
            if (findViewById<SwitchButton>(R.id.pb_like_push) != null && findViewById<SwitchButton>(R.id.pb_comment_switch) != null) {
                var newPicupload = if (findViewById<SwitchButton>(R.id.pb_like_push).state) "1" else "0"
                var newCommentupload = if (findViewById<SwitchButton>(R.id.pb_comment_switch).state) "1" else "0"
                if ((isZanpush == null || newPicupload == isZanpush) && (isCommentpush == null || newCommentupload == isCommentpush)) {

                } else {
                    // Non-directors send only the two new values.
                    DataInitConfig.getInstance().pushEvent(com.renvivo.parents.controller.SetDynamicSwitchStateController(),RenvivoMessage.SETACTIONSTATE,
                            newPicupload, newCommentupload)
                }

            }
        }
        super.onBackPressed()
    }
}
