/*
 * Runs after a comment is added: it bumps the cached moment's comment count, reloads the comment
 * list, and posts an UPDATE_COMMENT event so moment lists can show the new count.
 */
package com.renvivo.app.ui.moment.activity

import com.renvivo.app.app.eventViewModel
import com.renvivo.app.data.model.event.MomentListRefreshEvent
import com.renvivo.app.data.model.event.MomentRefreshOption

//评论成功
internal class MomentCommentAddedHandler(private val activity: MomentDetailsActivity) : (Any?) -> Unit {
    /**
     * The count is read again from momentInfo, and a null count counts as 0, so 3 becomes 4.
     * Nothing changes when no moment is loaded.
     */
    override fun invoke(it: Any?) {
        //修改刷新圈子列表
        activity.mViewModel.momentInfo.value?.let { momentData ->
            momentData.commentCount = (activity.mViewModel.momentInfo.value?.commentCount ?: 0L) + 1
        }

        //重新刷新评论列表
        activity.mViewModel.getMomentComments(activity.momentId)

        // This is posted even when momentInfo holds null, and then the event carries no moment.
        eventViewModel.momentEvent.postValue(MomentListRefreshEvent(MomentRefreshOption.UPDATE_COMMENT, activity.mViewModel.momentInfo.value))
    }
}
