/*
 * A login entry screen that offers WeChat, Alipay and phone login, each gated on an agreement
 * checkbox whose state is saved in preferences. An Alipay authorization result comes back through
 * openAuthCallback, is wrapped in an AuthResult and posted to an AliPayHandler, which calls
 * loginByAliPay on the main thread. WeChat codes, SMS-verify success and close requests arrive as
 * EventBus events; the two login handlers act only while mIsResume is true, which runs from
 * onStart to onStop. onResume can start an automatic login from a stored WeChat openid or Alipay
 * userId. EventBus registration in initData is paired with unregister in onDestroy.
 */
package com.renvivo.parents.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import androidx.core.app.NotificationManagerCompat
import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.event.JoinClassEvent
import com.renvivo.parents.event.LoginMainEvent
import com.renvivo.parents.event.RegisterEvent
import com.renvivo.parents.event.WxBindEvent
import com.renvivo.parents.event.WxLoginVerifyCodeEvent
import com.renvivo.parents.permission.PermissionUtil
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils
import com.renvivo.parents.utils.RenvivoPreferences
import com.renvivo.parents.utils.AuthResult
import com.renvivo.parents.utils.AuthorLoginBuilder
import com.renvivo.parents.utils.DataInitConfig
import com.renvivo.parents.utils.LoginUtil
import com.renvivo.parents.utils.NetWorkStateUtils
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.utils.UMengUtils
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil
import com.renvivo.parents.utils.log.ALog
import com.renvivo.parents.utils.statusUtils.StatusBarUtil
import com.renvivo.parents.view.LoginNotInstalledView
import com.umeng.analytics.MobclickAgent
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginMainActivity : BaseActivity() {
    /**
     * Created in initData and set back to null in onDestroy; the callback uses a safe call, so a
     * result that arrives after destroy is dropped.
     */
    private var mHandler: AliPayHandler? = null
    /**
     * Set in onStart and cleared in onStop, so it tracks the started state rather than the resumed
     * state. The EventBus login handlers ignore events while it is false.
     */
    private var mIsResume = false

    /**
     * Does not log in directly. It hands the result to mHandler, so loginByAliPay runs on the
     * looper the handler was built on, the main thread, because initData runs from onCreate.
     */
    private val openAuthCallback = object : AuthorLoginBuilder.AliPayCallback {
        override fun callback(result: MutableMap<String, String>?) {
            val authResult = AuthResult(result, true)
            val message = Message.obtain()
            message.what = AliPayHandler.HANDLER_WHAT
            message.obj = authResult
            mHandler?.sendMessage(message)
        }
    }

    companion object {
        /**
         * The no-arg Handler binds to the looper of the thread that creates it. Being nested in
         * the companion, it holds no hidden reference to the activity, only the weak one below, so
         * queued messages do not keep a finished activity alive.
         */
        private class AliPayHandler(activity: LoginMainActivity) : Handler() {
            private val mReference: WeakReference<LoginMainActivity> = WeakReference(activity)
            override fun handleMessage(msg: Message) {
                if (HANDLER_WHAT == msg.what) {
                    // If the activity has already been collected, the message is ignored. The cast
                    // relies on openAuthCallback being the only sender of HANDLER_WHAT, and it
                    // always puts an AuthResult in obj.
                    mReference.get()?.loginByAliPay(msg.obj as AuthResult)
                }
            }

            fun removeMessages() {
                if (hasMessages(HANDLER_WHAT)) {
                    removeMessages(HANDLER_WHAT)
                }
            }

            companion object {
                const val HANDLER_WHAT = 1
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_main)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // initData must run before initView so that mHandler and the EventBus registration exist
        // before any login button can be tapped.
        initData()
        initView()

        checkWriteReadPermission()

        checkReadPhoneStatusPermission()
    }

    /**
     * Asks for both storage permissions in one call. After a permanent denial, it shows a dialog
     * pointing to settings, with the app name formatted into the message.
     */
    private fun checkWriteReadPermission() {
        PermissionUtil.checkPermission(this,
                object : PermissionUtil.PermissionRequestSuccessCallBack {
                    override fun onHasPermission() {
                    }

                    override fun onUserHasAlreadyTurnedDownAndDontAsk() {
                        SetttingPermissionsDialogUtils.showGotoSettingDialog(this@LoginMainActivity, String.format(RenvivoAppction.getApplication().getString(R.string.no_stotage_permission), RenvivoAppction.getApplication().getString(R.string.app_name)))
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Both callbacks are empty, so the outcome of this request changes nothing on this screen.
     */
    private fun checkReadPhoneStatusPermission() {
        PermissionUtil.checkPermission(this, object : PermissionUtil.PermissionRequestSuccessCallBack {
            override fun onHasPermission() {

            }

            override fun onUserHasAlreadyTurnedDownAndDontAsk() {

            }

        }, Manifest.permission.READ_PHONE_STATE)
    }

    /**
     * Opens OpenMsgNoticeActivity only when app notifications are off and the process-wide flag is
     * still false. The flag is set right after, so the screen opens at most once while the flag
     * stays true.
     */
    private fun showOpenMsgDialog() {
        if (!NotificationManagerCompat.from(RenvivoAppction.getApplication()).areNotificationsEnabled()) {
            if (!RenvivoAppction.isShowOpenMsmDilaog) {//为true不弹出
                val intent = Intent(this, OpenMsgNoticeActivity::class.java);
                startActivity(intent)
                RenvivoAppction.isShowOpenMsmDilaog = true
            }
        }
    }

    private fun initData() {
        mHandler = AliPayHandler(this)
        // Clears sticky events left over from earlier flows before registering. EventBus delivers
        // sticky events on register, so a stale WxLoginVerifyCodeEvent would otherwise reach
        // onWXLoginVerifySuccessCallback at once.
        EventBus.getDefault().removeStickyEvent(RegisterEvent::class.java)
        EventBus.getDefault().removeStickyEvent(JoinClassEvent::class.java)
        EventBus.getDefault().removeStickyEvent(WxLoginVerifyCodeEvent::class.java)
        EventBus.getDefault().register(this)
    }

    private fun initView() {
        val sharedPreferences: SharedPreferences? = DataInitConfig.getInstance().getSharedPreferences()
        // The `!!` throws if DataInitConfig returns no preferences. The default of true keeps the
        // popup showing until the user taps it once.
        val isShowPopup: Boolean = sharedPreferences!!.getBoolean("isShowPopup", true)

        val ivLoginPopup: View = findViewById(R.id.iv_login_popup)
        // The checkbox starts from the saved "isAgree1" value, and every toggle is written back,
        // so agreement survives restarts.
        val isAgreed = RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getBooleanValueByKey("isAgree1", false)
        (findViewById<View>(R.id.cb_button) as CheckBox).isChecked = isAgreed
        (findViewById<View>(R.id.cb_button) as CheckBox).setOnCheckedChangeListener { buttonView, isChecked ->
            RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).put("isAgree1", isChecked)
        }
        if (isShowPopup) {
            ivLoginPopup.visibility = View.VISIBLE
            ivLoginPopup.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Saving false hides the popup on all later launches, not only for this
                    // session.
                    sharedPreferences.edit().putBoolean("isShowPopup", false).apply()
                    view.visibility = View.GONE
                }
            })
        }

        val wxLoginBtn: View = findViewById(R.id.tv_login_wechat)
        val aliLoginBtn: View = findViewById(R.id.tv_login_alipay)
        val locale = MultiLanguageUtil.getSysLocale()
        // On a Lao system locale (case-insensitive "lo"), the WeChat and Alipay buttons and the
        // popup are hidden, so only phone login is left.
        if (locale.language.equals("lo", true)) {
            wxLoginBtn.visibility = View.GONE
            aliLoginBtn.visibility = View.GONE
            ivLoginPopup.visibility = View.GONE
        } else {
            wxLoginBtn.visibility = View.VISIBLE
            aliLoginBtn.visibility = View.VISIBLE
            // Set again here because the branch above may have forced it to GONE on an earlier
            // locale path. It stays tied to the saved flag.
            ivLoginPopup.visibility = if (isShowPopup) View.VISIBLE else View.GONE
            // 微信登录
            wxLoginBtn.setOnClickListener {
                //友盟点击事件，参数--事件的标识
                UMengUtils.pushEvent("login_wechat")
                loginWechat()
            }
            findViewById<View>(R.id.tv_login_wechat).setOnClickListener {
                //友盟点击事件，参数--事件的标识
                UMengUtils.pushEvent("login_wechat")
                loginWechat()
            }
            // 支付宝登录
            aliLoginBtn.setOnClickListener {
                //友盟点击事件，参数--事件的标识
                UMengUtils.pushEvent("login_alipay")
                loginAliPay()
            }

        }
        findViewById<View>(R.id.tv_login_phone).setOnClickListener {
            //友盟点击事件，参数--事件的标识
            UMengUtils.pushEvent("login_phone")
            // Same agreement gate as in loginAliPay and loginWechat: an unchecked box shows a
            // toast and nothing else happens.
            if (!(findViewById<View>(R.id.cb_button) as CheckBox).isChecked) {
                ToastUtils.showLongToastSafe(R.string.tips_protocol)
                return@setOnClickListener
            }
            // 显示
            startActivity(Intent(this@LoginMainActivity, LoginActivity::class.java))
        }
        // 用户协议
        findViewById<View>(R.id.tv_user_agreemet).setOnClickListener {
            WebViewActivity.launch(this@LoginMainActivity
                    , RenvivoAppction.getApplication().getString(R.string.url_agreement),
                    getString(R.string.user_agreement), true)
        }
        // 隐私协议
        findViewById<View>(R.id.tv_privacy).setOnClickListener {
            WebViewActivity.launch(this@LoginMainActivity
                    , RenvivoAppction.getApplication().getString(R.string.url_privacy),
                    getString(R.string.user_peivacy), true)
        }
    }

    override fun onStart() {
        super.onStart()
        // Opens the window in which the EventBus login handlers will act.
        mIsResume = true
    }

    override fun onResume() {
        super.onResume()
        LoginUtil.isLoginRequest = true
        MobclickAgent.onResume(this)
        StartActivity.isNotVerify = false
        StartActivity.isAutoLogin = false
        RenvivoAppction.activityTak.add("LoginMainActivity")
        // A one-shot request: the static flag is cleared before the attempt, so each setting
        // triggers at most one automatic login. WeChat wins when wx_auto_login is true; otherwise
        // Alipay is tried only if ali_auto_login is true.
        if (LoginActivity.isAutoLogin) {
            val renvivoPreferences = RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication())
            val preferences = renvivoPreferences.preferences
            LoginActivity.isAutoLogin = false
            if (preferences.getBoolean("wx_auto_login", false)) {
                //微信登录
                val openId = preferences.getString("wx_openid", "")!!
                ALog.dToFile("LoginMainActivity", "onResume 本地存储的微信openid:" + openId)
                // An empty or missing stored openid skips the automatic WeChat login entirely.
                if (!TextUtils.isEmpty(openId)) {
                    val loginUtil = LoginUtil(this)
                    loginUtil.wxAutoLogin(false, "", openId, null)
                }
            } else {
                //阿里登录
                if (checkAliPayAutoLogin()) {
                    //阿里登录
                    val userId = preferences.getString("ali_user_id", "")!!
                    ALog.dToFile("LoginMainActivity", "onResume 本地存储的支付宝userId:" + userId)
                    val loginUtil = LoginUtil(this)
                    loginUtil.aliAutoLogin(null, userId, true, null)
                }
            }
        }
    }

    private fun checkAliPayAutoLogin(): Boolean {
        val renvivoPreferences = RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication())
        val preferences: SharedPreferences = renvivoPreferences.preferences
        return preferences.getBoolean("ali_auto_login", false)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the add in onResume, so the name is in activityTak only while this screen is
        // resumed.
        RenvivoAppction.activityTak.remove("LoginMainActivity")
        MobclickAgent.onPause(this);
    }

    override fun onStop() {
        super.onStop()
        // Login events that arrive while the screen is stopped are ignored from now on. Sticky
        // events are cleared again so they cannot fire on the next start.
        mIsResume = false
        EventBus.getDefault().removeStickyEvent(RegisterEvent::class.java)
        EventBus.getDefault().removeStickyEvent(JoinClassEvent::class.java)
        EventBus.getDefault().removeStickyEvent(WxLoginVerifyCodeEvent::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any queued Alipay result. Nulling the field then makes later callback posts
        // no-ops.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        EventBus.getDefault().unregister(this)
    }

    private fun loginAliPay() {
        val cbButton: CheckBox = findViewById(R.id.cb_button)
        if (!cbButton.isChecked) {
            ToastUtils.showLongToastSafe(R.string.tips_protocol)
            return
        }

        // The result returns asynchronously through openAuthCallback, then mHandler, then
        // loginByAliPay.
        AuthorLoginBuilder.with(this)
                .useAlipay()
                .login(openAuthCallback)
    }


    private fun loginWechat() {
        // Logged before the agreement check, so it counts taps even when login is blocked. The
        // click listener also logs "login_wechat" first.
        UMengUtils.pushEvent("e_c_wx_login")
        val cbButton: CheckBox = findViewById(R.id.cb_button)
        if (!cbButton.isChecked) {
            ToastUtils.showLongToastSafe(R.string.tips_protocol)
            return
        }

        try {
            // With no network, it shows a toast and never starts WeChat authorization.
            if (!NetWorkStateUtils.checkNetworkState(this)) {
                ToastUtils.showShortToastSafe(R.string.wx_login_no_network)
                return
            }
            // The WeChat app id comes from a different config key for the parent app and the
            // teacher app.
            AuthorLoginBuilder.with(this)
                    .useWechat(
                            if (RenvivoAppction.isParentApp) {
                                mDataInitConfig.getValue("weichat_app_id_parent")
                            } else {
                                mDataInitConfig.getValue("weichat_app_id_teacher")
                            }
                    )
                    .login(object : AuthorLoginBuilder.Callback {
                        // WeChat is missing: a dialog steers the user to phone login instead.
                        override fun onNotInstalled() {
                            val string = getString(R.string.toast_device_not_install_wx)
                            showPhoneLogin(string)
                        }

                        override fun onFailed() {
                        }

                        override fun onSuccess() {
                        }
                    })
        } catch (e: Exception) {
            // Any exception from the network check or from starting authorization is only printed;
            // the user sees no message.
            e.printStackTrace()
        }
    }


    private fun showPhoneLogin(message: CharSequence) {
        // The dialog is created before the custom view so the button listener can capture and
        // dismiss it.
        val dialog = AlertDialog.Builder(this).create()
        val view = LoginNotInstalledView(this).apply {
            setMessage(message)
            setPositiveButton(getString(R.string.parent_baby_online_know), object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog.dismiss()
                    val intent = Intent(this@LoginMainActivity, LoginActivity::class.java)
                    startActivity(intent)
                }
            })
        }

        dialog.setView(view)
        dialog.show()
    }

    //微信授权码回调，自动登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWXBindCallback(event: WxBindEvent?) {
        // A null event, or one received while stopped, is dropped. Otherwise the WeChat code
        // drives a code-based login, unlike the openid-based call in onResume.
        if (event == null || !mIsResume) {
            return
        }
        val wxCode = event.wxCode
        ALog.dToFile("LoginMainActivity", "LoginMainActivity收到eventbus 事件,wxCode:" + wxCode)
        val loginUtil = LoginUtil(this)
        loginUtil.wxAutoLogin(false, wxCode, "", true, null)
    }

    /**
     * A sticky event delivered at registration time arrives before onStart, while mIsResume is
     * still false, so it is skipped and left in place. When handled, it is removed so it is not
     * redelivered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onWXLoginVerifySuccessCallback(event: WxLoginVerifyCodeEvent) {
        if (!mIsResume) {
            return
        }
        EventBus.getDefault().removeStickyEvent(event);
        ALog.dToFile("LoginMainActivity", "LoginMainActivity收到eventbus 事件,短信验证成功")
        val userName = mDataInitConfig.userName
        val loginUtil = LoginUtil(this)
        // Called after SMS verification succeeds, with the stored userName and empty code and
        // openid.
        loginUtil.wxAutoLogin(
                true,
                "",
                "",
                userName,
                null
        )
    }

    //收到关闭事件后，关闭界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishedCallback(event: LoginMainEvent?) {
        // Any non-null LoginMainEvent closes this screen.
        if (event == null) {
            return
        }
        finish()
    }

    private fun loginByAliPay(authResult: AuthResult) {

        val resultStatus = authResult.getResultStatus()
        //判断resultStatus 为“9000”且result_code
        //为“200”则代表授权成功
        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
            val loginUtil = LoginUtil(this)
            loginUtil.aliAutoLogin(authResult.getAuthCode(), null, true, null)

        } else if (TextUtils.equals(resultStatus, "4001")) {
            // Status "4001" is treated like a missing Alipay app and leads to the phone-login
            // dialog.
            val string = getString(R.string.toast_device_not_install_ali)
            showPhoneLogin(string)
        }
    }
}
