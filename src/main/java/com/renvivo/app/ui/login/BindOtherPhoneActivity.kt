/*
 * Lets the user enter a phone number to bind, copying the openid, unionid and nickName fields into
 * the shared LoginViewModel and marking the SMS request with the bind-account scene. After layout,
 * the keyboard opens on the phone field. Two view model streams drive what happens next: a
 * successful code send moves on to SMS verification, and an isBindWx event shows a dialog that
 * closes this screen and opens password login.
 */
package com.renvivo.app.ui.login

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.login.SmsCodeScene
import com.renvivo.app.databinding.ActivityBindOtherPhoneBinding
import com.blankj.utilcode.util.KeyboardUtils
import org.json.JSONObject

class BindOtherPhoneActivity :
    BaseActivity<LoginViewModel, ActivityBindOtherPhoneBinding>() {

    @JvmField
    var openid: String = ""
    @JvmField
    var unionid: String = ""
    @JvmField
    var nickName: String = ""

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("绑定其他手机号")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewModel.openid.set(openid)
        mViewModel.unionid.set(unionid)
        mViewModel.nickName.set(nickName)
        mViewModel.scene.set(SmsCodeScene.BIND_ACCOUNT.value)
        // The binding gets the view model only after its observables are filled, so the layout's
        // first bind already shows these values.
        mBind.vm = mViewModel
        val view: View = mBind.etPhone
        // Show the keyboard once the phone field has a measured size
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            KeyboardUtils.showSoftInput(mBind.etPhone)
        } else {
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on its first call, so the keyboard is requested
                    // once and not on every later layout pass.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    KeyboardUtils.showSoftInput(mBind.etPhone)
                }
            })
        }
    }

    override fun createObserver() {
        mViewModel.codeSentResult.observe(this) {
            // Only a true result navigates; a false result is ignored.
            if (it) {
                mViewModel.navigationSmsVerification()
            }
        }
        // The emitted value is not checked, so each emission shows a new dialog.
        mViewModel.isBindWx.observe(this) {
            DialogPopup(
                context = this,
                content = getString(R.string.wx_account_auth_exists_dialog_content),
                positiveText = getString(R.string.wx_account_auth_exists_dialog_btn),
                onPositive = {
                    finish()
                    mViewModel.navigationPassLogin()
                }
            ).showPopupWindow()
        }
    }
}
