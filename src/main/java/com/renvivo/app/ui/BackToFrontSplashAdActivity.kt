/*
 * Shows a splash ad when the app comes back to the foreground, over a full-screen launch image,
 * and closes itself once the ad is over or cannot be shown. initView hides the system bars, draws
 * the background and looks up the ad rule for position 2. A hot-start SplashLoader is built only
 * when that rule is enabled and ads are not removed; otherwise the screen finishes at once. The
 * loader callbacks either reveal the ad views or call finish. finish may then queue an
 * interstitial for position 5 on whichever activity is on top, and onDestroy releases the stored
 * loader.
 */
package com.renvivo.app.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import com.renvivo.app.R
import com.renvivo.app.app.ad.AdSdkManager
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.InterstitialLoader
import com.renvivo.app.app.ad.SplashLoader
import com.renvivo.app.app.ad.base.BaseSplashLoader
import com.renvivo.app.app.ad.interfaces.SplashListener
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.databinding.ActivityWelcomeBinding
import com.renvivo.app.ui.login.LoginViewModel
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.renvivo.base.ext.view.setVisibles
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ThreadUtils
import org.json.JSONObject

/**
 * 回到前台广告
 */
class BackToFrontSplashAdActivity : BaseActivity<LoginViewModel, ActivityWelcomeBinding>() {

    private val TAG = "BackToFrontSplashAdActivity"
    private var mSplashLoader: BaseSplashLoader? = null
    @JvmField
    var isShowInterstitialAd: Boolean = false

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("热启动开屏")
    }

    override fun initView(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        BarUtils.setStatusBarVisibility(this@BackToFrontSplashAdActivity, false)
        BarUtils.setNavBarVisibility(this@BackToFrontSplashAdActivity, false)
        // Cutout mode exists only from API 28 (P); short-edges lets the full-screen background and
        // ad reach into the notch area.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        showView()
        initSplashAd()
    }

    private fun showView() {
        val launchBitmap = appViewModel.getLaunchBitmap()
        // With no cached launch bitmap, ivBg keeps whatever the layout gives it.
        launchBitmap?.let { mBind.ivBg.setImageBitmap(launchBitmap) }
        // The skip label does not close the ad; it opens the VIP page and reports the click.
        mBind.tvSkipAd.setOnClickListener {
            //打开开通会员页
            JumpUtils.rnZxVip(this)
            EventReport.AD_REMOVEADS_OPENVIP_CLICK.report()
        }
    }

    /**
     * 初始化开屏广告
     */
    private fun initSplashAd() {
        val spaceRule = AdUtils.getAdRuleForPosition(2)
        // All three conditions must hold: a null rule, a disabled rule or removed ads all close
        // the screen without loading anything.
        if (spaceRule != null && spaceRule.isEnable && !AdUtils.isRemoveAd()) {
            AdSdkManager.initAdPlatform(this, true)
            loadSplashAd(spaceRule.spaceId)
        } else {
            finish()
        }
    }

    /**
     * 加载开屏广告
     */
    private fun loadSplashAd(spaceId: String?) {
        // Taken before the request, so the load and show logs both measure milliseconds from
        // request to that event.
        val startLoadTime = System.currentTimeMillis()
        val loader = SplashLoader.create()
            .setActivity(this@BackToFrontSplashAdActivity)
            .setPosition(2)
            .setSpaceId(spaceId.orEmpty())
            .setIsHotStart(true)
            .setAdContainer(mBind.adContainer)
            .setAdCallback(object : SplashListener {
                override fun onAdLoaded() {
                    ALog.dToFile(TAG, "热启动开屏广告load耗时: " + (System.currentTimeMillis() - startLoadTime) + "ms")
                    // The ad container, bottom bar and skip label are made visible only once an ad
                    // has loaded.
                    setVisibles(mBind.adContainer, mBind.llBottom, mBind.tvSkipAd)
                }

                // Timeout and no-ad both re-run initAdPlatform without the flag passed in
                // initSplashAd and then close the screen.
                override fun onAdLoadTimeout() {
                    AdSdkManager.initAdPlatform(this@BackToFrontSplashAdActivity)
                    finish()
                }

                override fun onNoAdError() {
                    AdSdkManager.initAdPlatform(this@BackToFrontSplashAdActivity)
                    finish()
                }

                override fun onAdShow() {
                    ALog.dToFile(TAG, "热启动开屏广告show耗时: " + (System.currentTimeMillis() - startLoadTime) + "ms")
                    AdSdkManager.initAdPlatform(this@BackToFrontSplashAdActivity)
                }

                // Clicks need no handling here; the screen closes through onAdDismiss.
                override fun onAdClick() {
                }

                override fun onAdDismiss() {
                    finish()
                }
            })
        loader.request()
        // Stored so onDestroy can release it; it stays null when initSplashAd finishes early.
        mSplashLoader = loader
    }

    //屏蔽 Home 键与返回键
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the key, so back does not close the ad screen; every other key
        // goes to the default handling.
        return if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun finish() {
        // Every close path (no rule, timeout, no ad, dismiss) ends here, so each one triggers the
        // reward notification and the interstitial check below.
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        eventViewModel.rewardNotificationFlower()
        AdUtils.checkAdSpace(5) { spaceRule ->
            if (isShowInterstitialAd && InterstitialLoader.isNotShowing()) ThreadUtils.runOnUiThreadDelayed({
                val mInterstitialLoader = InterstitialLoader.create()
                val currentActivity = KtxActivityManger.getCurrentActivity() ?: ActivityUtils.getTopActivity() ?: return@runOnUiThreadDelayed
                mInterstitialLoader.setActivity(currentActivity)
                    .setSpaceId(spaceRule.spaceId)
                    .setPosition(spaceRule.position)
                    .request()
            }, 50L)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null-safe call covers the case where no loader was ever created.
        mSplashLoader?.release()
    }
}
