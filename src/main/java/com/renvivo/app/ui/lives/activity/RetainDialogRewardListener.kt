package com.renvivo.app.ui.lives.activity

import com.renvivo.app.app.ad.interfaces.RewardVideoListener
import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.app.weight.popu.FlowerRewardPopup
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.ActivityUtils

/**
 * Reward callback for the "retain" ad — fires the right point report and
 * shows the flower reward pop-up; closes the activity when the ad closes.
 */
internal class RetainDialogRewardListener(
    private val activity: BabyOnlineActivity,
) : RewardVideoListener {
    override fun onRewardVerify(isAgain: Boolean) {
        // The same key names both the point report and the pop-up.
        val reportKey = (if (isAgain) "video_award_more" else "video_award_baby")
        getAppViewModel().pointReport(reportKey) { rewardPoints ->
            val topActivity = KtxActivityManger.currentActivity ?: ActivityUtils.getTopActivity()
            if (topActivity != null) {
                FlowerRewardPopup(topActivity, reportKey, rewardPoints).showPopupWindow()
            }
        }
    }

    /**
     * Closing the ad always finishes this activity.
     */
    override fun onAdClose() {
        activity.finish()
    }
}
