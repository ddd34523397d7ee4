/*
 * Runs an SMS code verification screen. initView copies the public fields into the view model,
 * requests a code at once and waits for the code view to report a full entry. handleScene then
 * picks a path by scene number: bind a phone, change the phone, or finish an SMS login.
 * createObserver wires the results: a login result leads to a home login, and the home result
 * opens the home page and closes the task.
 */
package com.renvivo.app.ui.login

import android.os.Bundle
import android.util.Log
import android.view.View

import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.app.weight.text.VerifyCodeView
import com.renvivo.app.data.model.bean.login.SmsCodeScene
import com.renvivo.app.databinding.ActivitySmsVerificationBinding
import com.renvivo.base.ext.util.setOnClick

import org.json.JSONObject

class SmsVerificationActivity :
    BaseActivity<LoginViewModel, ActivitySmsVerificationBinding>(),
    View.OnClickListener {


    /**
     * Compared against SmsCodeScene values in handleScene; a number matching none of them makes a
     * completed code do nothing.
     */
    @JvmField
    var scene = 0

    @JvmField
    var phone = ""

    /**
     * Prefixed directly to phone in the "sent to" text, so "+86" with a number shows as one joined
     * string.
     */
    @JvmField
    var reCode = "+86"

    @JvmField
    var openid = ""

    @JvmField
    var unionid = ""
    @JvmField
    var nickName = ""

    /**
     * Saved under "token" only in the SMS_VERIFICATION scene, after the code is verified.
     */
    @JvmField
    var loginToken: String = ""

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("短信验证");
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewModel.mobile.set(phone)
        mViewModel.reCode.set(reCode)

        mViewModel.openid.set(openid)
        mViewModel.unionid.set(unionid)
        mViewModel.nickName.set(nickName)
        mViewModel.scene.set(scene)
        mBind.vm = mViewModel
        mViewModel.getSmsCode()
        setOnClick(
            this,mBind.tvCountdown
        )
        mBind.etCode.setInputCompleteListener(object : VerifyCodeView.InputCompleteListener {
            override fun inputComplete(content: String) {
                // Stored before handleScene runs so the view model holds the entered digits when
                // verification starts.
                mViewModel.code.set(content)
                handleScene()
                Log.i("codecode", "inputComplete: inputComplete $content")
            }

        })
        mBind.tvSentText.text = String.format(getString(R.string.sms_code_sent_to), reCode + phone)

    }

    override fun createObserver() {
        mViewModel.loginResult.observeInActivity(
            this,
            onError = {
                showToast(it.errorMsg)
            }
        ) {
            mViewModel.login(it)
        }
        mViewModel.loginHomeResult.observeInActivity(
            this
        ) {
            mViewModel.navigationHomePage()
            // finishAffinity closes this activity and those below it in the task, so back does not
            // return to login.
            finishAffinity()
        }
    }

    private fun handleScene() {
        val  scene = mViewModel.scene.get()

        if (scene == SmsCodeScene.BIND_ACCOUNT.value) {
            mViewModel.verifySmsCode({
                mViewModel.bindPhone(
                    phone, null, null
                )
            })
        } else if (scene == SmsCodeScene.CHANGE_PHONE.value) {
            mViewModel.changePhone {
                // Saves the view model's mobile value, not the phone field, as account_name.
                mmkvUtils().putString("account_name",mViewModel.mobile.get())
                mViewModel.navigationPassLogin()
                showToast(getString(R.string.change_phone_successfully))
                finishAffinity()
            }
        } else if (scene == SmsCodeScene.SMS_VERIFICATION.value) {
            mViewModel.verifySmsCode({

                putMmkvString("token",loginToken)
                appViewModel.afterLogin()
                mViewModel.navigationHomePage()
                finishAffinity()
            })
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCountdown -> {
                // Tapping the countdown calls sendSmsCode with a callback that requests the code
                // again.
                mViewModel.sendSmsCode { mViewModel.getSmsCode() }
            }
        }
    }
}
