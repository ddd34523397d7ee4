/*
 * Reward callback that shows a flower reward popup with the task id and the amount it is passed.
 */
package com.renvivo.app.ui.moment.activity

import com.renvivo.app.app.weight.popu.FlowerRewardPopup

internal class MomentFlowerRewardAction(private val activity: MomentDetailsActivity, private val taskId: String) : (Int) -> Unit {
    override fun invoke(value: Int) {
        //显示得到鲜花
        FlowerRewardPopup(activity, taskId, value).showPopupWindow()
    }
}
