/*
 * Runs the optional onSuccess lambda on any result, ignoring the argument, then broadcasts a
 * team_dismiss TeamEvent for teamId through EventCenter.
 */
package com.renvivo.app.ui.im.vm

import com.netease.yunxin.kit.corekit.event.EventCenter
import com.netease.yunxin.kit.corekit.im2.custom.TeamEvent

class QuitTeamCallback(
    private val onSuccess: (() -> Unit)?,
    private val teamId: String
) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        onSuccess?.invoke()
        EventCenter.notifyEvent(TeamEvent(teamId, "team_dismiss"))
    }
}
