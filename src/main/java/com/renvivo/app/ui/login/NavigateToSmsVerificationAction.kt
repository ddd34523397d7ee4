/*
 * Function object that calls the view model's navigationSmsVerification each time it is invoked.
 */
package com.renvivo.app.ui.login

class NavigateToSmsVerificationAction(private val viewModel: LoginViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.navigationSmsVerification()
    }
}
