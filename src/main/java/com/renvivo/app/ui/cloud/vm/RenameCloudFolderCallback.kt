/*
 * Adapts a no-argument success action to a one-argument callback and ignores the value it
 * receives.
 */
package com.renvivo.app.ui.cloud.vm

internal class RenameCloudFolderCallback(
    private val onSuccess: () -> Unit,
) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        onSuccess()
    }
}
