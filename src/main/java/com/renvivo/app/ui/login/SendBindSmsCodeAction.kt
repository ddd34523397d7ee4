/*
 * When invoked, starts EasyShieldUtils behavior verification with the view's context and passes a
 * BindVerificationCallback built on the view model.
 */
package com.renvivo.app.ui.login

import android.view.View
import com.renvivo.app.app.utils.EasyShieldUtils

class SendBindSmsCodeAction(private val view: View,private val viewModel: LoginViewModel) : () -> Unit {

    override fun invoke() {
        EasyShieldUtils.behaviorVerification(
                view.context,
                BindVerificationCallback(viewModel)
        )
    }

}
