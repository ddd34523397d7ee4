/*
 * Routes the account lookup result: an existing account only triggers onExist; otherwise it binds
 * through LocalPhoneHttpBind and, on success, continues into LocalPhoneAuthResult to log in.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.http
import com.renvivo.app.data.model.bean.login.AccountOtherAuthResponse

class LocalPhoneExistCheck(
    private val onExist: () -> Unit,
    private val viewModel: LoginViewModel,
    private val thirdToken: String,
    private val operatorToken: String
) : (AccountOtherAuthResponse) -> Unit {
    override fun invoke(it: AccountOtherAuthResponse) {
        if (it.exist) {
            onExist()
            // The early return keeps an existing account from ever reaching the bind call below.
            return
        }
        viewModel.http(
            apiCall = LocalPhoneHttpBind(
                viewModel = viewModel,
                thirdToken = thirdToken,
                operatorToken = operatorToken
            ),
            true,
            success = LocalPhoneAuthResult(viewModel)
        )
    }
}
