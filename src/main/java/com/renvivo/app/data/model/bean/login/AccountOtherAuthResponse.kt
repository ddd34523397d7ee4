/*
 * Response model carrying a single flag that tells whether the account exists.
 */
package com.renvivo.app.data.model.bean.login

data class AccountOtherAuthResponse(val exist: Boolean)
