package com.renvivo.app.ui.lives.activity

import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.navigation
import com.hjq.bar.TitleBar

/**
 * Right title-bar menu: opens the video manager and reports the click.
 */
@JvmField
internal val SetRightMenuHandler: (TitleBar) -> Unit = {
    navigation("app/babyOnline/videoManager")
    EventReport.SUNSHINEBABY_HOMEGE_CENTER.report()
}
