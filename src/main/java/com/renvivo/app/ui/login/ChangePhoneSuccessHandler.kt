/*
 * Wraps a no-argument callback so it fits a (Unit) -> Unit success slot.
 */
package com.renvivo.app.ui.login

class ChangePhoneSuccessHandler(private val onSuccess: () -> Unit) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        onSuccess()
    }
}
