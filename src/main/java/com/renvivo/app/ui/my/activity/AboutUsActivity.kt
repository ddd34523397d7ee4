/*
 * Shows the About Us screen with the app version and edition, clickable agreement and privacy
 * links, and rows for checking updates, rating the app and calling the hotline. The activity is
 * the click listener for all three rows. The update check is asynchronous: a click asks
 * HomePageViewModel for version info, and the observer in createObserver shows either an update
 * popup or a toast.
 */
package com.renvivo.app.ui.my.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import com.blankj.utilcode.util.AppUtils
import com.hina.analytics.autotrack.aop.ViewClickHookAop
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.UserPrivacyUtils
import com.renvivo.app.app.weight.popu.UpdateVersionPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.databinding.ActivityMyAboutUsBinding
import com.renvivo.app.ui.home.HomePageViewModel
import com.renvivo.app.ui.my.viewmodel.SetupViewModel
import com.renvivo.base.ext.util.setOnClick
import org.json.JSONObject

class AboutUsActivity : BaseActivity<SetupViewModel, ActivityMyAboutUsBinding>(),
    View.OnClickListener {
    /**
     * A separate view model from the SetupViewModel the base class is typed with, used only for
     * the version check; by viewModels() gives the click and the observer one shared instance.
     */
    private val hpViewModel: HomePageViewModel by viewModels()
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("关于我们")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.about_us))
        setOnClick(
            this,
            mBind.clUpdate,
            mBind.clRating,
            mBind.tvHotline
        )

        // Prefixes the installed version name, so 1.2.3 is shown as V1.2.3.
        mBind.tvVersionName.text = "V" + AppUtils.getAppVersionName()
        mBind.tvVersionType.text = getString(if (isParentApp()) R.string.parent_ver else R.string.teacher_ver)

        //用户协议和隐私政策展示
        mBind.tvPrivacy.text = UserPrivacyUtils.getClickableHtml(getString(R.string.user_privacy_text))
        // Without LinkMovementMethod the clickable spans would render but not respond to taps.
        mBind.tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
        mBind.tvPrivacy.highlightColor = Color.TRANSPARENT // 避免普通字符串点击后有阴影

    }

    override fun createObserver() {
        hpViewModel.mUpdateVersionInfo.observe(this) {
            // A null appUpdateSetting is treated as no update available, so only a toast is shown.
            if (it.appUpdateSetting != null) {
                UpdateVersionPopup(this, it.appUpdateSetting).showPopupWindow()
            } else {
                showToast(R.string.update_version_last_version)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clUpdate -> {
                hpViewModel.getUpdateVersionInfo(true)
            }

            R.id.clRating -> {
                try {
                    //跳转到scheme页面打开应用市场并直接进入此应用的详情页面。
                    val uri = Uri.parse("market://details?id=$packageName")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } catch (e: Exception) {
                    showToast(R.string.not_install_app_store)
                    e.printStackTrace()
                }
            }

            R.id.tvHotline -> {
                // The confirmation text embeds tvHotline's number; confirming opens the dialer
                // with a tel: uri via ACTION_VIEW, so the user still places the call.
                DialogPopup(this,
                    getString(R.string.dialog_title),
                    String.format(getString(R.string.tips_call_service_hotline), mBind.tvHotline.text.toString()),
                    getString(R.string.dialog_ok), getString(R.string.dialog_cancel), onPositive = {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + mBind.tvHotline.text)))
                    }).showPopupWindow()
            }
        }
        // Runs after every branch, including unmatched ids, so each click is reported to
        // analytics.
        ViewClickHookAop.trackViewOnClick(v)
    }
}
