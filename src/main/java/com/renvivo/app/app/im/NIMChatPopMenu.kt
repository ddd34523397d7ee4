/*
 * Trims the long-press message bubble menu by dropping the pin and collection actions and keeping
 * every other action in its original order.
 */
package com.renvivo.app.app.im

import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean
import com.netease.yunxin.kit.chatkit.ui.view.popmenu.ChatPopMenuAction
import com.netease.yunxin.kit.chatkit.ui.view.popmenu.IChatPopMenu

/**
 * 自定义长按气泡菜单
 */
class NIMChatPopMenu : IChatPopMenu {
    override fun customizePopMenu(
        menuList: MutableList<ChatPopMenuAction>?,
        message: ChatMessageBean?
    ): MutableList<ChatPopMenuAction> {
        // A null menu list yields an empty list, and the message is not consulted.
        return menuList?.filter { (it.action != "POP_ACTION_PIN" && it.action != "POP_ACTION_COLLECTION") }?.toMutableList() ?: mutableListOf()
    }
}
