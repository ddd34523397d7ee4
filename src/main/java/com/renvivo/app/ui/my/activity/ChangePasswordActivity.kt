/*
 * Handles changing the login password with an SMS code. initView loads the stored phone, fixes the
 * SMS scene to password change, binds the view model to the layout and calls getSmsCode right
 * away. When codeSentResult reports true, the soft keyboard is forced up on the code field.
 * Submitting passes the password field to changePassword; on success it navigates to password
 * login and closes the activity stack.
 */
package com.renvivo.app.ui.my.activity

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.data.model.bean.login.SmsCodeScene
import com.renvivo.app.databinding.ActivityChangePasswordBinding
import com.renvivo.app.ui.login.LoginViewModel
import com.renvivo.app.ui.login.PassWordInputFilter
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.KeyboardUtils
import org.json.JSONObject

class ChangePasswordActivity : BaseActivity<LoginViewModel, ActivityChangePasswordBinding>(),
    View.OnClickListener {
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("修改登录密码")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.change_login_pwd))
        mViewModel.mobile.set(mmkvUtils().getString("account_name", ""))
        // The scene is set before the getSmsCode call at 203 and before any resend, so both use
        // the password-change case.
        mViewModel.scene.set(SmsCodeScene.CHANGE_PWD.value)
        mBind.tvCodeTips.text =
            String.format(getString(R.string.tips_change_pwd_code), mViewModel.mobile.get())
        mBind.vm = mViewModel
        // This assignment replaces any existing filters on the password field with
        // PassWordInputFilter alone.
        mBind.etPass.filters = arrayOf(PassWordInputFilter())
        mBind.etCode.requestFocus()
        setOnClick(this, arrayOf(mBind.ivLook, mBind.btnLogin, mBind.tvGetVerificationCode))
        mViewModel.getSmsCode()
    }

    override fun createObserver() {
        mViewModel.codeSentResult.observe(this) {
            if (it!!) {
                // The window's soft-input mode is set first, and then showSoftInput runs 50 ms
                // later through postDelayed on the code field.
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                mBind.etCode.postDelayed({
                    KeyboardUtils.showSoftInput(mBind.etCode)
                }, 50)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivLook -> {
                mViewModel.switchPassVisible(v)
                // Moving the caret is posted so it runs after the visibility toggle, leaving the
                // cursor at the end of the text.
                v?.post {
                    mBind.etPass.setSelection(mBind.etPass.text.length)
                }
            }

            R.id.btnLogin -> {
                mViewModel.changePassword(mBind.etPass) {
                    mViewModel.navigationPassLogin()
                    showToast(getString(R.string.change_password_successfully))
                    // finishAffinity also closes the activities below this one with the same
                    // affinity, so Back cannot return to the account screens.
                    finishAffinity()
                }
            }

            R.id.tvGetVerificationCode -> {
                // On resend, getSmsCode runs only inside sendSmsCode's callback, whereas at
                // startup it is called directly.
                mViewModel.sendSmsCode {
                    mViewModel.getSmsCode()
                }
            }
        }
    }
}
