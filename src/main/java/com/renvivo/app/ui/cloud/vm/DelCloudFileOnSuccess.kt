/*
 * Success handler for deletion: it discards the response and runs the caller's callback.
 */
package com.renvivo.app.ui.cloud.vm

internal class DelCloudFileOnSuccess(
    private val onSuccess: () -> Unit
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        onSuccess.invoke()
    }
}
