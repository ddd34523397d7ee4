/*
 * Settings screen whose rows navigate by route string to the subscription, account security, cache
 * clearing, about and, in the teacher app only, feedback pages. The cache size label is refreshed
 * on each resume, so it updates after returning from the cache clearing page. Logout shows a
 * confirmation popup. Confirming calls the login view model's logout, and its callback then
 * navigates to login, finishes every activity in the task affinity and posts 2 to logoutEvent.
 */
package com.renvivo.app.ui.my.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.utils.CacheDataManager
import com.renvivo.app.app.utils.getFormatSize
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.databinding.ActivityMySetupBinding
import com.renvivo.app.ui.login.LoginViewModel
import com.renvivo.app.ui.my.viewmodel.SetupViewModel
import com.renvivo.base.ext.util.setOnClick
import org.json.JSONObject

/**
 * 设置
 */
class SetupActivity : BaseActivity<SetupViewModel, ActivityMySetupBinding>(), View.OnClickListener {

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("设置")
    }

    /**
     * A second view model besides mViewModel, used here only for logout.
     */
    private val loginViewModel by viewModels<LoginViewModel>()

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.setup))

        //老师端显示意见反馈
        mBind.llFeedback.visibility = if (isTeacherApp()) View.VISIBLE else View.GONE

        // Registers this activity as the one click listener for all these rows; onClick then
        // dispatches on the view id.
        setOnClick(
            this,
            mBind.llMsgSubscribe,
            mBind.llAccountSecurity,
            mBind.llAboutUs,
            mBind.llClearCache,
            mBind.llFontSize,
            mBind.tvLogout,
            mBind.llFeedback
        )

        // Exposes the setup view model to the layout's vm binding variable.
        mBind.vm = mViewModel
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on resume rather than once in initView, so the size drops after the user
        // clears the cache on the other page and comes back.
        mBind.tvCacheSize.text =
            getFormatSize(CacheDataManager.getImageAndVideoCacheSize(this))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llMsgSubscribe -> navigation("app/my/msgSubscribe")//消息订阅
            R.id.llAccountSecurity -> navigation("app/my/accountSecurity")//账号安全
            R.id.llClearCache -> navigation("app/my/clearCache")//清除缓存
            R.id.llFontSize -> {
                //字体大小
            }
            // Opens the feedback list with isQuickly passed as false.
            R.id.llFeedback -> navigation("app/my/feedbackList", "isQuickly" to false)//意见反馈
            R.id.llAboutUs -> navigation("app/my/aboutUs")//关于我们
            R.id.tvLogout -> {
                //退出登录
                DialogPopup(
                    this,
                    getString(R.string.dialog_title),
                    getString(R.string.tips_sure_logout_account),
                    null,
                    getString(R.string.dialog_cancel),
                    {
                        // Navigation, finishing and the event post happen only when logout invokes
                        // this callback; until then the settings screen stays open.
                        loginViewModel.logout {
                            navigation("app/login")
                            // Runs after the login route is started, so the login page is launched
                            // before the current activities close.
                            finishAffinity()
                            // postValue hands the value 2 to logoutEvent observers on the main
                            // thread at a later point, not synchronously.
                            eventViewModel.logoutEvent.postValue(2)
                        }
                    }
                ).showPopupWindow()
            }
        }
    }
}
