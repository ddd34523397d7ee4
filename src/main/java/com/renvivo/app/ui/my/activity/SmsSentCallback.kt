/*
 * Invoked as the sendSmsCode callback, it toasts, starts SMS verification through the view model,
 * then finishes ChangePhoneActivity.
 */
package com.renvivo.app.ui.my.activity

import com.renvivo.app.R
import com.renvivo.app.app.ext.showToast

// SMS 发送回调
class SmsSentCallback(private val activity: ChangePhoneActivity) : () -> Unit {
    override fun invoke() {
        showToast(activity.getString(R.string.sms_code_sent))
        activity.mViewModel.navigationSmsVerification()
        activity.finish()
    }
}
