/*
 * A suspend request that builds the SMS code parameters from the captcha, the scene and the view
 * model's fields, then sends them.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService

/**
 * 发送验证码
 */
internal class LoginViewModelSendSmsCodeRequest(
    private val captcha: String,
    private val viewModel: LoginViewModel,
    private val scene: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Mobile and reCode are read from the view model each time this runs, so they hold the
        // current input.
        val params = createParams(
            "captchaValidate" to captcha,
            "mobile" to viewModel.mobile.get(),
            "reCode" to viewModel.reCodeStr.get(),
            "scene" to scene
        )
        apiService.sendSmsCode(params)
    }
}
