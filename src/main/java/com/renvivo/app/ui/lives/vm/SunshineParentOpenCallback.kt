/*
 * Calls onSuccess for any result, without reading the result itself.
 */
package com.renvivo.app.ui.lives.vm

internal class SunshineParentOpenCallback(
    private val onSuccess: () -> Unit,
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        onSuccess()
    }
}
