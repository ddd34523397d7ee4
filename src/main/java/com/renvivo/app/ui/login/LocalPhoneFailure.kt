/*
 * Failure callback that does nothing with the exception it receives.
 */
package com.renvivo.app.ui.login

import com.renvivo.base.network.AppException

inline val LocalPhoneFailure: (AppException) -> Unit get() = {}
