package com.renvivo.app.app.im

import com.netease.yunxin.kit.chatkit.ui.view.popmenu.ChatPopMenuAction
import org.junit.Assert.assertEquals
import org.junit.Test

/** The message long-press menu loses pin and collect and keeps the rest in order. */
class NIMChatPopMenuTest {
    @Test
    fun dropsPinAndCollection() {
        val menu = listOf("POP_ACTION_COPY", "POP_ACTION_PIN", "POP_ACTION_FORWARD", "POP_ACTION_COLLECTION")
            .map { ChatPopMenuAction(it, it) }.toMutableList()
        assertEquals(listOf("POP_ACTION_COPY", "POP_ACTION_FORWARD"), NIMChatPopMenu().customizePopMenu(menu, null).map { it.action })
        assertEquals(0, NIMChatPopMenu().customizePopMenu(null, null).size)
    }
}
