/*
 * Like the alternative callback, it discards the result and calls onBind.
 */
package com.renvivo.app.ui.login

class OnBindCallback(val onBind: () -> Unit) : (Any) -> Unit {
    override fun invoke(it: Any) {
        onBind()
    }
}
