/*
 * Completes an audit by sending the React Native audit-complete event and then finishing the
 * moment details screen, in that order.
 */
package com.renvivo.app.ui.moment.activity

import com.renvivo.app.app.react.ReactNativeEvent
import com.renvivo.app.app.react.sendRnEvent

internal class MomentAuditCompleteAction(private val activity: MomentDetailsActivity) : () -> Unit {
    override fun invoke() {
        sendRnEvent(ReactNativeEvent.AUDIT_MOMENT_COMPLETE)
        activity.finish()
    }
}
