/*
 * Lets the user start replacing the account's phone number. It shows the stored number, and a send
 * click rejects an entry equal to it. Otherwise it asks the view model to check the new number,
 * and inside that check's callback it sends an SMS code with SmsSentCallback.
 */
package com.renvivo.app.ui.my.activity

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.data.model.bean.login.SmsCodeScene
import com.renvivo.app.databinding.ActivityMyChangePhoneBinding
import com.renvivo.app.ui.login.LoginViewModel
import org.json.JSONObject

/**
 * @Description 换绑手机
 */
class ChangePhoneActivity : BaseActivity<LoginViewModel, ActivityMyChangePhoneBinding>() {
    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("更换手机号")

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.change_phone))

        // Reads the stored account name, falling back to an empty string when the key is absent.
        mBind.tvPhone.text = mmkvUtils().getString("account_name", "")

        mBind.vm = mViewModel
        mBind.etPhone.requestFocus()

        mViewModel.scene.set(SmsCodeScene.CHANGE_PHONE.value)
        mBind.btnSend.setOnClickListener {
            if (mViewModel.mobile.get() == mBind.tvPhone.text) {
                showToast(getString(R.string.duplicate_phone))
                return@setOnClickListener
            }
            mViewModel.verifyPhoneIsExist {
                mViewModel.sendSmsCode(SmsSentCallback(this))
            }
        }
    }
}
