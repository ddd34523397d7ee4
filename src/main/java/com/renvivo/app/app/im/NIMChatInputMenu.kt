/*
 * Supplies the chat input's extra-actions panel with three entries: album, camera capture and
 * file, each pairing an action key with an icon and a title.
 */
package com.renvivo.app.app.im

import com.renvivo.app.R
import com.netease.yunxin.kit.chatkit.ui.IChatInputMenu
import com.netease.yunxin.kit.common.ui.action.ActionItem

class NIMChatInputMenu: IChatInputMenu {
    override fun customizeInputMore(actionItemList: MutableList<ActionItem>): MutableList<ActionItem> {
        // The incoming list is ignored and a new list is returned in its place.
        return arrayListOf(
            ActionItem("ACTION_TYPE_ALBUM", R.drawable.ic_im_input_img, R.string.fun_chat_input_more_album_title),
            ActionItem("ACTION_TYPE_TAKE_CAMERA", R.drawable.ic_im_input_camera, R.string.chat_message_more_shoot),
            ActionItem("ACTION_TYPE_FILE", R.drawable.ic_im_input_file, R.string.chat_message_file)
        )
    }
}
