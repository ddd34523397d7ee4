/*
 * Ignores the dismiss response and only runs the optional success callback.
 */
package com.renvivo.app.ui.im.vm

class DismissTeamCallback(private val onSuccess: (() -> Unit)?) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        onSuccess?.invoke()
    }
}
