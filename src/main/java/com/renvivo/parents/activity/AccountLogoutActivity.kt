/*
 * Account deactivation screen that shows the user name, a web page loaded from url_deactivate, and
 * a rounded button that opens a confirmation dialog. Confirming pushes OPENUSER_DELACCOUNT through
 * AccountLogoutController, and the result comes back in onEventEnd. There, code 0 runs the local
 * logout and code 100047 shows a single-button notice. The logout clears stored credentials,
 * session and class state, restarts the app's start flow, and cancels pending HTTP calls.
 */
package com.renvivo.parents.activity

import android.app.AlertDialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.controller.AccountLogoutController
import com.renvivo.parents.data.HxLoginModel
import com.renvivo.parents.data.ParentLoginData
import com.renvivo.parents.data.TeacherLoginData
import com.renvivo.parents.http.OkHttpClientHelp
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.service.NeteaseIMService
import com.renvivo.parents.utils.LoginUtil
import com.renvivo.parents.utils.publish.PublishDynamicUtils
import com.renvivo.parents.view.AccountLogoutOnlyView
import com.renvivo.parents.view.AccountLogoutView
import com.renvivo.parents.view.X5WebView
import com.renvivo.parents.view.title.TitleHelp
import com.umeng.analytics.MobclickAgent

class AccountLogoutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_logout)
        initView()
    }

    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute?) {
        super.initActivityAttribute(aa)
        aa?.titleContentText = getString(R.string.setting_account_logout)
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_mobile).text = mDataInitConfig.userName
        findViewById<X5WebView>(R.id.webView).loadUrl(RenvivoAppction.getApplication().getString(R.string.url_deactivate))
        val gd = GradientDrawable()
        // The 10 dp radius is converted to pixels, so a display with density 3.0 gets 30 px
        // corners.
        gd.cornerRadius =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
        gd.setColor(ContextCompat.getColor(this, R.color.button_baby_star_rank))
        findViewById<TextView>(R.id.tv_logout).background = gd
        findViewById<TextView>(R.id.tv_logout).setOnClickListener {
            showDialog()
        }
    }

    override fun onEventEnd(requestType: Int, resultCode: Int, data: String?) {
        super.onEventEnd(requestType, resultCode, data)
        // The dialog is hidden for every result, before the request type is checked.
        hideDialog()
        if (requestType == RenvivoMessage.OPENUSER_DELACCOUNT) {
            if (resultCode == 0) {
                logout()
            } else if (100047 == resultCode) {
                showConfirmDialog()
            }
        }
    }

    /**
     * Clears analytics, IM, login flags, cached avatar and password, session and class selection.
     * It then opens the start flow and finishes this screen.
     */
    private fun logout() {
        MobclickAgent.onProfileSignOff()
        NeteaseIMService.stopNeteaseIM()
        // This flag is only reset in the teacher app. The parent app clears its own login data
        // further down.
        if (!RenvivoAppction.isParentApp) TeacherLoginData.isFirstLogin = true
        StartActivity.isAutoLogin = false // 重置登录默认设置
        LoginUtil.isLoginRequest = true

        PublishDynamicUtils.stopPublish()

        // 清除头像
        getSharedPreferences("Bitpic", MODE_PRIVATE).edit().putString("pic", "").putString("pic_url", "").apply()
        // A second edit on the same "Bitpic" file blanks the stored password.
        getSharedPreferences("Bitpic", MODE_PRIVATE).edit().putString("Password", "").apply()

        if (RenvivoAppction.isParentApp) { // 家长端
            ParentLoginData.model = null
            mDataInitConfig.mParentLoginData = null
            mDataInitConfig.mLinks.clear()
        }
        // The session key is the user name plus "_session"; for example, user name "u1" gives the
        // key "u1_session".
        mDataInitConfig.sharedPreferences.edit().putString("${mDataInitConfig.userName}_" + "session", "").apply()
        mDataInitConfig.hxLoginModel = HxLoginModel()
        mDataInitConfig.setCurrentClasses("-1")
        RenvivoAppction.setCurrntSelectClass(null)
        val loginUtil = LoginUtil(this)
        loginUtil.exit()
        // The start flow is launched before finish() so the task still has a screen after this one
        // closes.
        RenvivoAppction.startActivity()
        finish()
        mDataInitConfig.clearXGpush()
        val httpclientHelp = OkHttpClientHelp.getInstance()
        // Cancels every queued and running call on the shared client's dispatcher, so responses
        // for the old account are dropped.
        httpclientHelp.httpClient.dispatcher.cancelAll()
    }

    private fun showDialog() {
        // The dialog is created first so both listener callbacks can dismiss it.
        val dialog = AlertDialog.Builder(this).create()
        val logoutDialog = AccountLogoutView(this)
        logoutDialog.setOnWrapClickListener(object : AccountLogoutView.OnWrapClickListener {
            override fun logout() {
                // Only starts the request. The account is cleared later, in onEventEnd, after the
                // server answers with code 0.
                pushEvent(AccountLogoutController(), RenvivoMessage.OPENUSER_DELACCOUNT)
                dialog.dismiss()
            }

            override fun cancel() {
                dialog.dismiss()
            }

        })
        dialog.setView(logoutDialog)
        dialog.show()
    }

    private fun showConfirmDialog() {
        // Shown for result code 100047. Its only button closes it and leaves the user logged in.
        val dialog = AlertDialog.Builder(this).create()
        val logoutDialog = AccountLogoutOnlyView(this)
        logoutDialog.setOnWrapClickListener(object : AccountLogoutOnlyView.OnWrapClickListener {
            override fun confirm() {
                dialog.dismiss()
            }

        })
        dialog.setView(logoutDialog)
        dialog.show()
    }
}
