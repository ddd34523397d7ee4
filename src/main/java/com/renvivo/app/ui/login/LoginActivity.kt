/*
 * Drives the login screen: it routes taps on each login option to navigation in the view model,
 * prefetches the device's mobile number to decide whether the one-tap phone entry is visible, and
 * mirrors the privacy checkbox into MMKV storage. A login result from loginResult is passed back
 * into mViewModel.login, whose outcome arrives on loginHomeResult and sends the user home. WeChat
 * login starts from an event on the shared eventViewModel and can continue into binding a phone
 * number. The EasyShieldUtils session is prefetched in initView, prefetched again whenever the
 * network reports success, and destroyed in onDestroy.
 */
package com.renvivo.app.ui.login

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.getStringForHtml
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.isDebug
import com.renvivo.app.app.network.ApiService
import com.renvivo.app.app.network.NetworkApi
import com.renvivo.app.app.utils.EasyShieldUtils
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.UserPrivacyUtils
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.weight.popu.SimpleUserPrivacyPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.databinding.ActivityLoginBinding
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibles
import com.renvivo.base.network.manager.NetState
import org.json.JSONObject

class LoginActivity : BaseActivity<LoginViewModel, ActivityLoginBinding>(), View.OnClickListener {
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("登录首页")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.vm = mViewModel
        // The environment switcher opened from onClick is only reachable when isDebug() returns
        // true.
        mBind.dragView.visibility = if (isDebug()) View.VISIBLE else View.GONE
        NetworkApi.INSTANCE.getApi(ApiService::class.java, ApiService.baseUrl)
        // All six views share this activity as listener, so their handling lives in the when block
        // of onClick.
        setOnClick(
            this,
            mBind.dragView, mBind.btnWxLogin, mBind.ivLoginPhone, mBind.ivLoginPass, mBind.ivCreateSchool, mBind.btnCreateSchool
        )
        mBind.tvAgree.text = UserPrivacyUtils.getClickableHtml(getString(R.string.read_and_agree_user_privacy_content))
        // Without LinkMovementMethod the clickable spans in the agreement text would not react to
        // taps; a highlight color of 0 removes the colored flash on tap.
        mBind.tvAgree.movementMethod = LinkMovementMethod.getInstance()
        mBind.tvAgree.highlightColor = 0
        mBind.btnCreateSchool.text = getStringForHtml(R.string.create_school_text)
        // The key "user_privacy" is also written by checkUserAgree, so both paths keep storage and
        // checkbox in step.
        mBind.cbAgree.setOnCheckedChangeListener { _, isChecked ->
            putMmkvBoolean("user_privacy", isChecked)
        }
        // The prefetch result only toggles the phone entry through onPrefetchSuccess and
        // onPrefetchFail.
        EasyShieldUtils.prefetchMobileNumber(lifecycleScope, this::onPrefetchSuccess, this::onPrefetchFail)
    }

    override fun createObserver() {
        // Every error is shown as a toast, but only a 404 or 500 while the quick-login page is
        // showing also closes that page. Any other error leaves it open.
        mViewModel.loginResult.observeInActivity(this, onError = {
            showToast(it.errorMsg)
            if (EasyShieldUtils.quickLoginShowing && (it.errCode == 404 || it.errCode == 500)) {
                EasyShieldUtils.quitActivity()
            }
        }, onSuccess = {
            mViewModel.login(it)
        })
        mViewModel.loginHomeResult.observeInActivity(this) {
            mViewModel.navigationHomePage()
            // finishAffinity closes this task's activities, and quitActivity also closes the
            // quick-login page, so Back cannot return to login.
            finishAffinity()
            EasyShieldUtils.quitActivity()
        }
        eventViewModel.wechatLoginEvent.observe(this) {
            // The !! throws if the event carries a null value.
            mViewModel.wechatLogin(
                it!!,
                onUnBind = {
                    EasyShieldUtils.bindPhone(this, { operatorToken, thirdToken ->
                        mViewModel.bindLocalPhone(
                            thirdToken,
                            operatorToken,
                            onExist = {
                                DialogPopup(KtxActivityManger.getCurrentActivity(), content = getString(R.string.wx_account_auth_exists_dialog_content), positiveText = getString(R.string.wx_account_auth_exists_dialog_btn), onPositive = {
                                    mViewModel.navigationPassLogin()
                                    EasyShieldUtils.quitActivity()
                                }).showPopupWindow()
                            })
                    }, {
                        showToast("获取本机号码失败")
                    }, {
                        mViewModel.navigationBindOtherPhone()
                    })
                }
            ) {
                showToast(it.errorMsg)
            }
        }
    }

    /**
     * Only a successful state retries the prefetch. Losing the network leaves the phone entry as
     * it was.
     */
    override fun onNetworkStateChanged(netState: NetState) {
        if (netState.isSuccess) {
            EasyShieldUtils.prefetchMobileNumber(lifecycleScope, this::onPrefetchSuccess, this::onPrefetchFail)
        }
    }

    private fun onPrefetchSuccess() {
        setVisibles(mBind.ivLoginPhone, mBind.tvLoginPhone)
    }

    private fun onPrefetchFail() {
        setGone(mBind.ivLoginPhone, mBind.tvLoginPhone)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dragView -> {
                MaterialDialog(this).apply {
                    title(null, "切换环境")
                    listItemsSingleChoice(
                        items = listOf(
                            "正式环境",
                            "测试环境",
                            "预发布环境"
                        ),
                        initialSelection = ApiService.currentDoMain,
                        selection = { _, index, _ ->
                            ApiService.currentDoMain = index
                        }
                    )
                    positiveButton(null, "切换", null)
                    negativeButton(null, "再想想", null)
                }.show()
            }
            R.id.btnWxLogin -> {
                checkUserAgree {
                    mViewModel.navigationWechatLogin()
                }
                // The event is reported on every tap, even when the privacy popup is shown instead
                // of navigating.
                EventReport.LOGIN_WECHAT.report()
            }
            R.id.ivLoginPhone -> {
                clickOneLogin()
            }
            R.id.ivLoginPass -> {
                mViewModel.navigationPassLogin()
            }
            R.id.ivCreateSchool, R.id.btnCreateSchool -> {
                mViewModel.navigationCreateSchool()
                EventReport.LOGIN_CREATE.report()
            }
        }
    }

    private fun clickOneLogin() {
        // The first callback completes login with both tokens. resultLoge toasts and closes the
        // quick-login page, and the other callbacks redirect to the alternative login paths.
        EasyShieldUtils.onePass(this, { operatorToken, thirdToken ->
            mViewModel.onePassLogin(operatorToken, thirdToken)
        }, resultLoge = {
            showToast(R.string.one_click_login_failed)
            EasyShieldUtils.quitActivity()
        }, wechatLogin = {
            mViewModel.navigationWechatLogin()
        }, passLogin = {
            mViewModel.navigationPassLogin()
        }, createSchool = {
            mViewModel.navigationCreateSchool()
        })
        EventReport.LOGIN_OPERATORS.report()
    }

    private fun checkUserAgree(agree: () -> Unit) {
        // When the box is unchecked, the action is deferred to the popup's agree callback. That
        // callback saves consent, checks the box and then runs it.
        if (!mBind.cbAgree.isChecked) {
            SimpleUserPrivacyPopup(this, agree = {
                mmkvUtils().putBoolean("user_privacy", true)
                mBind.cbAgree.isChecked = true
                agree()
            })
        } else {
            agree()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base cleanup and releases the EasyShieldUtils session started in
        // initView.
        EasyShieldUtils.destroy()
    }
}
