/*
 * Drives the password login screen: it restores the last account name, wires the click handlers
 * and makes login wait for the privacy agreement checkbox. A successful loginResult is handed to
 * mViewModel.login, and loginHomeResult then chooses between going home, an SMS second check, or a
 * weak-password prompt. Separately, a phone number prefetch runs at start, after a login error,
 * after a failed one-click attempt and when the network comes back, and its outcome shows or hides
 * the one-click phone entry. Finishing the screen clears stored student and school ids when a
 * forced password change is pending and the typed password is weak.
 */
package com.renvivo.app.ui.login

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.getUserData
import com.renvivo.app.app.utils.EasyShieldUtils
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.app.utils.UserPrivacyUtils
import com.renvivo.app.app.weight.popu.SimpleUserPrivacyPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.login.SmsCodeScene
import com.renvivo.app.databinding.ActivityPassLoginBinding
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibles
import com.renvivo.base.network.manager.NetState
import com.hina.analytics.autotrack.aop.ViewClickHookAop

import org.json.JSONObject

class LoginPassActivity : BaseActivity<LoginViewModel, ActivityPassLoginBinding>(),
    View.OnClickListener {

    override fun getPageCustomProperties(): JSONObject =
        HinaDataUtils.getProperties("密码登录")

    override fun initView(savedInstanceState: Bundle?) {
        mViewModel.mobile.set(getMmkvString("account_name"))
        mBind.vm = mViewModel
        mBind.etPass.filters = arrayOf(PassWordInputFilter())
        setOnClick(
            mBind.btnLogin, mBind.ivLoginWechat,
            mBind.ivLoginPhone, mBind.ivDelPhone, mBind.ivDelPass
        )
        mBind.tvAgree.text =
            UserPrivacyUtils.getClickableHtml(getString(R.string.read_and_agree_user_privacy_content))
        mBind.tvAgree.movementMethod = LinkMovementMethod.getInstance()
        mBind.tvAgree.highlightColor = Color.TRANSPARENT
        // Writes the same "user_privacy" key that checkUserAgree writes when its popup is
        // accepted, so the stored flag follows the box both ways.
        mBind.cbAgree.setOnCheckedChangeListener { button, isChecked ->
            putMmkvBoolean("user_privacy", isChecked)
            ViewClickHookAop.trackViewOnClick(button)
        }
        // A stored name shorter than 11 characters, for example 10, focuses the phone field, while
        // 11 or more focuses the password field; the cursor move is posted so it runs after the
        // view's pending updates.
        if (mViewModel.mobile.get().length < 11) {
            mBind.etPhone.requestFocus()
            mBind.etPhone.post { mBind.etPhone.setSelection(mBind.etPhone.text.length) }
        } else {
            mBind.etPass.requestFocus()
        }
        EasyShieldUtils.prefetchMobileNumber(
            this@LoginPassActivity.lifecycleScope,
            this@LoginPassActivity::onPrefetchSuccess,
            this@LoginPassActivity::onPrefetchFail
        )
    }

    override fun createObserver() {
        // On error the toast is shown and the prefetch is repeated, so the one-click entry
        // reflects current availability before the user retries.
        mViewModel.loginResult.observeInActivity(this, onError = {
            showToast(it.errorMsg)
            EasyShieldUtils.prefetchMobileNumber(
                this.lifecycleScope,
                this::onPrefetchSuccess,
                this::onPrefetchFail
            )
        }) {
            mViewModel.login(it)
        }

        mViewModel.loginHomeResult.observeInActivity(this) {
            // With a forced password change, a typed password that passes checkPasswordStrength
            // still goes home like the last branch, and only a weak one opens the prompt.
            if (it.forcePwdChange == 1) {
                if (mViewModel.checkPasswordStrength(mBind.etPass.text.toString())) {
                    mViewModel.navigationHomePage()
                    // finishAffinity closes this task's stacked activities before quitActivity
                    // runs, so the login flow does not stay under the home page.
                    finishAffinity()
                    EasyShieldUtils.quitActivity()
                } else {
                    showPwdTooSimpleDialog()
                }
            } else if (it.isVerifySms == 1) {
                // 二次验证
                mViewModel.scene.set(SmsCodeScene.SMS_VERIFICATION.value)
                // The current token is kept, then blanked before the SMS code is sent, and the
                // kept value is passed on to the verification screen.
                val oldToken = getMmkvString("token")
                putMmkvString("token", "")
                mViewModel.sendSmsCode {
                    showToast(getString(R.string.sms_code_sent))
                    mViewModel.navigationSmsVerification(oldToken)
                }
            } else {
                mViewModel.navigationHomePage()
                finishAffinity()
                EasyShieldUtils.quitActivity()
            }
        }
    }

    override fun onNetworkStateChanged(netState: NetState) {
        // Only a successful network state triggers a refresh; other states leave the phone entry
        // as it is.
        if(netState.isSuccess){
            // 刷新状态
            EasyShieldUtils.prefetchMobileNumber(
                this.lifecycleScope,
                this::onPrefetchSuccess,
                this::onPrefetchFail
            )
        }
    }

    /**
     * The phone icon and its label are always shown or hidden together.
     */
    private fun onPrefetchSuccess() {
        setVisibles(mBind.ivLoginPhone, mBind.tvLoginPhone)
    }

    private fun onPrefetchFail() {
        setGone(mBind.ivLoginPhone, mBind.tvLoginPhone)
    }

    override fun onClick(v: View?) {
        // Unmatched ids, including the two delete icons and a null view, fall through to the
        // tracking call at the end.
        when (v?.id) {
            R.id.btnLogin -> {
                checkUserAgree {
                    mViewModel.passLogin(true, mBind.etPass)
                }
            }
            R.id.ivLoginWechat -> {
                finish()
            }
            R.id.ivLoginPhone -> {
                // Each callback covers one outcome of the one-click flow; a failure shows a toast
                // and refreshes the prefetch, like a login error does.
                EasyShieldUtils.onePass(
                    this,
                    resultToken = { operatorToken, thirdToken ->
                        mViewModel.onePassLogin(operatorToken, thirdToken)
                    },
                    resultLoge = {
                        showToast(R.string.one_click_login_failed)
                        EasyShieldUtils.prefetchMobileNumber(
                            this.lifecycleScope,
                            this::onPrefetchSuccess,
                            this::onPrefetchFail
                        )
                    },
                    wechatLogin = { finish() },
                    passLogin = {
                        mViewModel.navigationPassLogin()
                        finish()
                    },
                    createSchool = {
                        mViewModel.navigationCreateSchool()
                    }
                )
                EventReport.LOGIN_ACCOUNT_OPERATORS.report()
            }
        }
        ViewClickHookAop.trackViewOnClick(v)
    }

    /**
     * When the box is already checked the action runs at once; otherwise it runs only after the
     * popup is accepted, which stores the flag and ticks the box first.
     */
    private fun checkUserAgree(agree: () -> Unit) {
        if (!mBind.cbAgree.isChecked) {
            SimpleUserPrivacyPopup(this, agree = {
                mmkvUtils().putBoolean("user_privacy", true)
                mBind.cbAgree.isChecked = true
                agree.invoke()
            })
        } else {
            agree.invoke()
        }
    }

    private fun showPwdTooSimpleDialog() {
        DialogPopup(
            this,
            content = getString(R.string.tips_password_too_simple),
            positiveText = getString(R.string.setup),
            onPositive = {
                mViewModel.scene.set(SmsCodeScene.CHANGE_PWD.value)
                mViewModel.sendSmsCode {
                }
                navigation("app/my/changePassword")
            }
        ).showPopupWindow()
    }

    override fun finish() {
        super.finish()
        // This cleanup also runs on the WeChat path and after going home, because those paths call
        // finish as well.
        val userInfo = getUserData()
        if (userInfo?.forcePwdChange == 1) {
            if (!mViewModel.checkPasswordStrength(mBind.etPass.text.toString())) {
                putMmkvString("studentId", "")
                putMmkvString("schoolId", "")
            }
        }
    }

}
