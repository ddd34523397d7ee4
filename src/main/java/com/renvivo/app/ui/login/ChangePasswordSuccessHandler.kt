/*
 * Adapts a no-argument callback to fit a (Unit) -> Unit success handler.
 */
package com.renvivo.app.ui.login

class ChangePasswordSuccessHandler(private val onSuccess: () -> Unit) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        onSuccess()
    }
}
