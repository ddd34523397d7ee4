/*
 * Success callback for a sent comment: it updates the cached count, reloads comments and posts an
 * UPDATE_COMMENT event, then requests a flower reward for comments of at least five characters and
 * always logs an interaction analytics event.
 */
package com.renvivo.app.ui.moment.activity

import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.data.model.event.MomentListRefreshEvent
import com.renvivo.app.data.model.event.MomentRefreshOption

//评论成功
internal class MomentCommentSentHandler(private val activity: MomentDetailsActivity, private val comment: String) : (Any?) -> Unit {
    /**
     * This uses the same count step as the other comment handlers, with a null count taken as 0,
     * so 2 becomes 3.
     */
    override fun invoke(it: Any?) {
        //修改刷新圈子列表
        activity.mViewModel.momentInfo.value?.let { momentData ->
            momentData.commentCount = (activity.mViewModel.momentInfo.value?.commentCount ?: 0L) + 1
        }

        //重新刷新评论列表
        activity.mViewModel.getMomentComments(activity.momentId)

        eventViewModel.momentEvent.postValue(MomentListRefreshEvent(MomentRefreshOption.UPDATE_COMMENT, activity.mViewModel.momentInfo.value))

        //评论5个字以上，奖励鲜花
        if (comment.length >= 5) {
            appViewModel.pointReport("msg_comment", MomentFlowerRewardAction(activity, "msg_comment"))
        }
        //数据打点
        EventReport.MOMENTS_INTERACTIVEDATA.report("moment_Interaction_type" to "评论")
    }
}
