/*
 * Title bar menu click: it opens a bottom menu listing edit then delete, whose picks go to
 * MomentEditMenuAction for this moment. This list order fixes the indexes that action matches.
 */
package com.renvivo.app.ui.moment.activity

import com.renvivo.app.R
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.hjq.bar.TitleBar

internal class MomentTitleBarMenuAction(private val activity: MomentDetailsActivity, private val info: MomentInfo) :
    (TitleBar?) -> Unit {
    override fun invoke(titleBar: TitleBar?) {
        //弹出编辑、删除菜单
        BottomMenuPopup(activity, mutableListOf(activity.getString(R.string.moment_edit), activity.getString(R.string.moment_del)), onMenuItemClick = MomentEditMenuAction(activity, info)).showPopupWindow()
    }
}
