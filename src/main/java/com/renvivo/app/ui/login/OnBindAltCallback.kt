/*
 * Function object that ignores its argument and only runs the supplied onBind action.
 */
package com.renvivo.app.ui.login

class OnBindAltCallback(val onBind: () -> Unit) : (Any) -> Unit {
    override fun invoke(it: Any) {
        onBind()
    }
}
