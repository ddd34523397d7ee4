/*
 * Screen for entering a new password. initView fills the view model's mobile from the stored
 * account_name, binds the layout to the view model and limits the password field with
 * PassWordInputFilter. Tapping the eye icon toggles visibility through the view model. The confirm
 * button passes the password field to the view model's newPassword.
 */
package com.renvivo.app.ui.login

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.databinding.ActivitySetNewPasswordBinding
import com.renvivo.base.ext.util.setOnClick
import org.json.JSONObject

/**
 *
 *  设置新密码
 */
class SetNewPassWordActivity :
    BaseActivity<LoginViewModel, ActivitySetNewPasswordBinding>(),
    View.OnClickListener {
    override fun createObserver() {}

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("设置新密码")
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Falls back to an empty string when no account_name has been stored.
        mViewModel.mobile.set(mmkvUtils().getString("account_name", ""))

        mBind.vm = mViewModel

        mBind.etPass.filters = arrayOf<InputFilter>(PassWordInputFilter())
        mBind.etPass.requestFocus()

        setOnClick(this@SetNewPassWordActivity, mBind.ivLook, mBind.btnLogin)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivLook -> {
                mViewModel.switchPassVisible(v)
                // The move is posted so the cursor goes to the end only after the visibility
                // switch has been applied.
                v?.post { mBind.etPass.setSelection(mBind.etPass.text.length) }
            }

            R.id.btnLogin -> {
                mViewModel.newPassword(mBind.etPass)
            }
        }
    }
}
