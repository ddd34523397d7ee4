/*
 * When invoked, starts EasyShieldUtils behavior verification with the EditText's context and
 * passes a VerifySmsVerificationCallback built on the view model as the callback.
 */
package com.renvivo.app.ui.login

import android.widget.EditText
import com.renvivo.app.app.utils.EasyShieldUtils

class SendVerifySmsCodeAction(private val editText: EditText,private val viewModel: LoginViewModel) : () -> Unit {

    override fun invoke() {
        EasyShieldUtils.behaviorVerification(
                editText.context,
                VerifySmsVerificationCallback(viewModel)
        )
    }
}
