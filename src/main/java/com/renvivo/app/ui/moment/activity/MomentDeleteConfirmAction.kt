/*
 * Confirm callback for deleting the whole moment: it deletes by the activity's momentId and hands
 * success to MomentDeleteResultHandler with the same info.
 */
package com.renvivo.app.ui.moment.activity

import com.renvivo.app.data.model.bean.moment.MomentInfo

internal class MomentDeleteConfirmAction(private val activity: MomentDetailsActivity, private val info: MomentInfo) :
    () -> Unit {
    override fun invoke() {
        //点击确定删除按钮
        activity.mViewModel.deleteMoment(activity.momentId, MomentDeleteResultHandler(activity, info))
    }
}
