/*
 * Success handler for removing a recent visit: it ignores the response and runs the callback.
 */
package com.renvivo.app.ui.cloud.vm

internal class DelCloudRecentVisitsOnSuccess(
    private val onSuccess: () -> Unit
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        onSuccess.invoke()
    }
}
