/*
 * Shows a flower reward popup for a task with the reported point value when invoked.
 */
package com.renvivo.app.ui.lives.vm

import android.content.Context

import com.renvivo.app.app.weight.popu.FlowerRewardPopup

internal class PointReportCallback(
    private val context: Context,
    private val taskId: String,
) : (Int) -> Unit {
    override fun invoke(point: Int) {
        FlowerRewardPopup(context, taskId, point).showPopupWindow()
    }
}
