/*
 * Serves as the launch screen: it gates startup on privacy consent, then either sends the user to
 * login or waits for automatic login and an optional splash ad before opening home. Three flags
 * hold back the jump to home. isNeedLogin stays set until the login result succeeds, and
 * isNeedWatchAd stays set while a splash ad is pending. canJumpImmediately is toggled by onResume
 * and onPause so that a jump requested while paused happens on the next resume. Whichever of login
 * or ad finishes last triggers the jump, and extras read from the launching intent are forwarded
 * to home.
 */
package com.renvivo.app.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.app.ad.AdSdkManager
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.SplashLoader
import com.renvivo.app.app.ad.interfaces.SplashListener
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.common.SdkInitManager
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.isLogin
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.weight.popu.SimpleUserPrivacyPopup
import com.renvivo.app.app.weight.popu.UserPrivacyPopup
import com.renvivo.app.databinding.ActivityWelcomeBinding
import com.renvivo.app.ui.login.LoginViewModel
import com.renvivo.base.ext.view.setVisibles
import com.renvivo.base.network.AppException
import com.blankj.utilcode.util.BarUtils
import org.json.JSONObject

/**
 * Description: 欢迎界面
 */
class WelcomeActivity : BaseActivity<LoginViewModel, ActivityWelcomeBinding>() {
    private val TAG = "WelcomeActivity"
    /**
     * Cleared only by a successful login result; while it is true, navigationHomePager returns
     * without doing anything, so ad callbacks cannot open home early.
     */
    private var isNeedLogin = true
    /**
     * Set when a splash ad will be requested, and cleared when the ad is dismissed, fails, times
     * out, or firstAdInit turns out false.
     */
    private var isNeedWatchAd = false
    /**
     * True while the activity is resumed or while a home jump is pending; see navigationHomePager
     * and onResume.
     */
    private var canJumpImmediately = false

    /**
     * These four launch extras are read in initExtras and passed unchanged to the home route.
     */
    private var mSessionIdExtras: String? = null
    private var mConversationTypeExtras: Int? = null
    private var mPushExtras: String? = null
    private var mRouterPath: String? = null

    override fun initView(savedInstanceState: Bundle?) {
        ALog.wToFile(TAG, "initView")
        // An existing task was brought to the front, so this screen closes instead of running
        // startup again.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        } else {
            BarUtils.setStatusBarVisibility(this, false)
            BarUtils.setNavBarVisibility(this, false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.attributes = window.attributes.apply {
                    layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
            // Consent was already given: the splash ad is started only on this path and only for a
            // logged-in user, so consent given through the popups shows no ad in this launch.
            if (getMmkvBoolean("is_agree_user_privacy")) {
                SdkInitManager.init()
                if (isLogin()) {
                    initSplashAd()
                }
                showView()
            } else {
                UserPrivacyPopup(this, {
                    SdkInitManager.init()
                    showView()
                }, {
                    val agreeAndContinue = getString(R.string.agree_and_continue)
                    val disagreeAndExit = getString(R.string.disagree_and_exit)
                    val tipsContent = getString(R.string.agree_user_privacy_repeat)
                    SimpleUserPrivacyPopup(this, tipsContent, agreeAndContinue, disagreeAndExit, {
                        mmkvUtils().putBoolean("is_agree_user_privacy", true)
                        SdkInitManager.init()
                        showView()
                    }, {
                        finish()
                    })
                })
            }
        }

        // Only reached when the brought-to-front check did not return early.
        mBind.tvSkipAd.setOnClickListener {
            JumpUtils.rnZxVip(this@WelcomeActivity)
            EventReport.AD_REMOVEADS_OPENVIP_CLICK.report()
        }
    }

    private fun showVipTips() {
        ALog.eToFile(
            TAG,
            "showVipTips adContainer.isVisible: ${mBind.adContainer.isVisible}, mViewModel.loginHomeResult.value: ${mViewModel.loginHomeResult.value}"
        )
        // The button needs both a loaded ad and a login result, so whichever of onAdLoaded or the
        // login success comes second reveals it.
        mBind.tvSkipAd.isVisible = mBind.adContainer.isVisible && mViewModel.loginHomeResult.value != null
    }

    fun showView() {
        // 初始化通知启动初始参数
        initExtras()
        //设置开屏图片
        initLaunchScreen()
        // The default of true makes a missing key count as a first launch; the key is then set
        // false, so later launches try automatic login.
        if (getMmkvBoolean("first_open", true)) {
            //第一次进入输出开屏页不走接口，直接跳登录页面
            putMmkvBoolean("first_open", false)
            navigationLogin()
        } else {
            //自动登录
            mViewModel.autoLogin {
                navigationLogin()
            }
        }
    }

    /**
     * 初始化开屏页面
     */
    private fun initLaunchScreen() {
        appViewModel.getLaunchBitmap()?.let {
            mBind.ivBg.setImageBitmap(it)
        }
    }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("开屏")
    }

    private fun initExtras() {
        // Logs every extra before the specific keys are read.
        intent?.extras?.keySet()?.forEach { key ->
            ALog.dToFile(TAG, "intent.extras Key: $key, Value: ${intent.extras?.get(key)}")
        }
        mSessionIdExtras = intent.getStringExtra("sessionId")
        mSessionIdExtras?.apply {
            ALog.dToFile(TAG, "mSessionIdExtras=$this")
        }
        // conversationType arrives as a string and is converted to Int here before it is
        // forwarded.
        intent.getStringExtra("conversationType")?.let {
            ALog.dToFile(TAG, "mConversationTypeExtras=$it")
            mConversationTypeExtras = it.toInt()
        }
        mPushExtras = intent.getStringExtra("pushExtras")
        mPushExtras?.apply {
            ALog.dToFile(TAG, "pushExtras=$this")
            // Any parse failure, including a missing extra object, is caught and leaves pushType
            // and pushTitle unchanged; pos and title are each copied only when present.
            try {
                val jsonObject = JSONObject(this)
                // 获取extra字段
                val extraObject = jsonObject.getJSONObject("extra")
                // 判断extra字段中是否包含pos、title字段
                if (extraObject.has("pos")) {
                    eventViewModel.pushType = extraObject.getInt("pos")
                }
                if (extraObject.has("title")) {
                    eventViewModel.pushTitle = extraObject.getString("title")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mRouterPath = intent.getStringExtra("routerPath")
        mRouterPath?.apply {
            ALog.dToFile(TAG, "微信网页打开app的附加信息:$this")
        }
    }

    private fun initSplashAd() {
        // Ad rule for position 1, the same position later passed to SplashLoader.
        val adRule = AdUtils.getAdRuleForPosition(1)
        if (isParentApp() && !AdUtils.isRemoveAd() && adRule != null && adRule.isEnable()) {
            isNeedWatchAd = true

            // If the first ad init has already finished, the ad loads now; otherwise loading waits
            // for firstAdInit, and a false value drops the ad so navigation can continue.
            if (eventViewModel.firstAdInit.value == true) {
                loadSplashAd(adRule.spaceId)
            } else {
                eventViewModel.firstAdInit.observe(this) {
                    // 是否第一次
                    if (it!!) {
                        loadSplashAd(adRule.spaceId)
                    } else {
                        isNeedWatchAd = false
                        navigationHomePager()
                    }
                }
            }
        } else {
            // Called with no ad; it stays blocked by isNeedLogin until the login result arrives.
            navigationHomePager()
        }
    }

    private fun loadSplashAd(spaceId: String) {
        ALog.dToFile(TAG, "loadSplashAd: spaceId=$spaceId")
        // Start time for the load and show durations logged in the callbacks.
        val startLoadTime = System.currentTimeMillis()
        SplashLoader.create().setActivity(this).setPosition(1).setSpaceId(spaceId)
            .setAdContainer(mBind.adContainer).setAdCallback(object : SplashListener {
                override fun onAdLoaded() {
                    ALog.dToFile(TAG, "开屏广告load耗时: ${System.currentTimeMillis() - startLoadTime}ms")
                    // Passes the ad container and bottom bar to setVisibles, then rechecks whether
                    // the skip-ad button can appear.
                    mBind.adContainer.setVisibles(mBind.llBottom)
                    showVipTips()
                }

                override fun onAdShow() {
                    ALog.dToFile(TAG, "开屏广告show耗时: ${System.currentTimeMillis() - startLoadTime}ms")
                    AdSdkManager.initAdPlatform(this@WelcomeActivity)
                }

                override fun onAdClick() {
                }

                override fun onAdDismiss() {
                    // Every way the ad ends clears isNeedWatchAd before it tries to navigate; the
                    // no-ad and timeout paths also init the ad platform, because onAdShow never
                    // ran for them.
                    isNeedWatchAd = false
                    navigationHomePager()
                }

                override fun onNoAdError() {
                    isNeedWatchAd = false
                    AdSdkManager.initAdPlatform(this@WelcomeActivity)
                    navigationHomePager()
                }

                override fun onAdLoadTimeout() {
                    isNeedWatchAd = false
                    AdSdkManager.initAdPlatform(this@WelcomeActivity)
                    navigationHomePager()
                }
            }).request()
    }

    override fun createObserver() {
        // On success, isNeedLogin is cleared. For the parent app, VIP data that is open or free
        // delays the jump by 2000 ms, while other VIP data or none jumps at once; errors go to
        // onError.
        mViewModel.loginHomeResult.observeInActivity(this, false, onError = ::onError, onSuccess = {
            isNeedLogin = false
            showVipTips()
            if (isParentApp()) {
                (appViewModel.mVipData.value)?.let {
                    if (it.isOpenOrFree()) {
                        mBind.tvSkipAd.postDelayed({
                            navigationHomePager()
                        }, 2000)
                    } else {
                        navigationHomePager()
                    }
                } ?: navigationHomePager()

            } else {
                navigationHomePager()
            }
        })
    }

    /**
     * Shows the error message, clears the saved token and returns to login, closing this screen.
     */
    fun onError(it: AppException) {
        showToast(it.errorMsg)
        mViewModel.clearToken()
        navigationLogin()
    }

    private fun navigationLogin() {
        navigation("app/login")
        // Closing here keeps the launch screen out of the back stack behind login.
        finish()
    }

    private fun navigationHomePager() {
        ALog.dToFile(
            TAG,
            "jumpToHomePager isNeedLogin== $isNeedLogin, isNeedWatchAd== $isNeedWatchAd, canJumpImmediately== $canJumpImmediately"
        )
        // Example: if the ad is dismissed before login succeeds, the call returns here, and the
        // later login-success call proceeds.
        if (isNeedLogin || isNeedWatchAd) return
        // While paused the flag is false, so a request only marks itself pending by setting it
        // true; the next onResume sees true and calls back here to navigate.
        if (canJumpImmediately) {
            navigation(
                "app/home",
                null,
                0,
                null,
                "pushExtras" to mPushExtras,
                "routerPath" to mRouterPath,
                "sessionId" to mSessionIdExtras,
                "conversationType" to mConversationTypeExtras
            )
            finish()
        } else {
            canJumpImmediately = true
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 屏蔽 Home 和 Back 键
        return if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            // 不调用 super 方法
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
        ALog.dToFile(TAG, "onResume canJumpImmediately== $canJumpImmediately")
        // Example: the user opens the VIP page and is paused, then the ad is dismissed and the
        // flag is set true; on return, this call jumps to home. On the first resume the flag is
        // false, so it is only set true.
        if (canJumpImmediately) {
            navigationHomePager()
        }
        canJumpImmediately = true
    }

    override fun onPause() {
        super.onPause()
        ALog.dToFile(TAG, "onPause canJumpImmediately== $canJumpImmediately")
        // From now until the next resume, home requests become pending ones.
        canJumpImmediately = false
    }
}
