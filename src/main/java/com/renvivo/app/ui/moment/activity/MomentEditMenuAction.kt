/*
 * Handles a pick from the edit/delete bottom menu: index 0 opens the publish page with this moment
 * and closes the details screen, and index 1 asks for confirmation before
 * MomentDeleteConfirmAction deletes it.
 */
package com.renvivo.app.ui.moment.activity

import com.renvivo.app.R
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.moment.MomentInfo

internal class MomentEditMenuAction(private val activity: MomentDetailsActivity, private val info: MomentInfo) :
    (Int, String) -> Unit {
    override fun invoke(index: Int, item: String) {
        // Indexes follow the list order built in MomentTitleBarMenuAction (edit, then delete), and
        // any other index does nothing.
        when (index) {
            0 -> {
                //点击编辑
                activity.mViewModel.navPublishMomentPage(info)
                //关闭当前界面
                activity.finish()
            }

            1 -> {
                DialogPopup(activity, activity.getString(R.string.dialog_title), activity.getString(R.string.moment_del_tips), activity.getString(R.string.dialog_ok), activity.getString(R.string.dialog_cancel), MomentDeleteConfirmAction(activity, info)).showPopupWindow()
            }
        }
    }
}
