/*
 * Forgot-password screen that pre-fills the mobile number from the stored "account_name" value and
 * tags the SMS request with the forgot-password scene. How complete the number is decides the
 * input focus: a short number keeps the phone field focused, while a full-length one keeps the
 * keyboard hidden. Back presses go through a confirmation dialog. Once the view model reports a
 * code was sent, the keyboard moves to the code field.
 */
package com.renvivo.app.ui.login

import android.os.Bundle
import android.view.WindowManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.login.SmsCodeScene
import com.renvivo.app.databinding.ActivityForgotPasswordBinding
import com.blankj.utilcode.util.KeyboardUtils
import org.json.JSONObject

class ForgotPassWordActivity : BaseActivity<LoginViewModel, ActivityForgotPasswordBinding>() {

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("忘记密码")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar?.bar?.setOnTitleBarListener(DefaultTitleBarListener({
            onBackPressed()
        }))
        mViewModel.mobile.set(mmkvUtils().getString("account_name", ""))
        mViewModel.scene.set(SmsCodeScene.FORGOT_PWD.value)
        mBind.vm = mViewModel
        // An empty stored value gives length 0, which falls into the focus branch, as does any
        // value under 11 characters.
        val phone = mViewModel.mobile.get()
        if (phone.length < 11){
            mBind.etPhone.requestFocus()
            // Posting the selection defers it until the current setup finishes, so the cursor
            // lands at the end of the bound text.
            mBind.etPhone.post {
                mBind.etPhone.setSelection(mBind.etPhone.text.length)
            }
        }else{
            // A value of 11 or more characters counts as complete, so the keyboard is kept hidden
            // rather than prompting for edits.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            KeyboardUtils.hideSoftInput(this)
        }
    }

    /**
     * Back no longer finishes directly; the screen closes only from the dialog's positive action,
     * and cancelling keeps it open.
     */
    override fun onBackPressed() {
        KeyboardUtils.hideSoftInput(this)
        DialogPopup(
            context = this,
            content = getString(R.string.forgot_pass_exit_tips),
            negativeText = getString(R.string.dialog_cancel),
            onPositive = {
                finish()
            }
        ).showPopupWindow()
    }

    override fun createObserver() {
        mViewModel.codeSentResult.observe(this) {
            if (it) {
                // The window is first allowed to show input, then the code field asks for the
                // keyboard after a 50 ms delay.
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                mBind.etCode.postDelayed({
                    KeyboardUtils.showSoftInput(mBind.etCode)
                }, 50)
            }
        }
    }
}
