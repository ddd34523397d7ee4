/*
 * Runs after a comment is deleted: it lowers the cached moment's comment count by one, reloads the
 * comment list, and posts an UPDATE_COMMENT event carrying the moment for list screens.
 */
package com.renvivo.app.ui.moment.activity

import com.renvivo.app.app.eventViewModel
import com.renvivo.app.data.model.event.MomentListRefreshEvent
import com.renvivo.app.data.model.event.MomentRefreshOption

//成功删除评论
internal class MomentCommentDeletedHandler(private val activity: MomentDetailsActivity) : (Any?) -> Unit {
    /**
     * The count is read fresh from momentInfo with null taken as 0, so 4 becomes 3. Nothing
     * changes when no moment is loaded.
     */
    override fun invoke(it: Any?) {
        //修改刷新圈子列表
        activity.mViewModel.momentInfo.value?.let { detail ->
            detail.commentCount = (activity.mViewModel.momentInfo.value?.commentCount ?: 0L) - 1
        }

        //重新刷新评论列表
        activity.mViewModel.getMomentComments(activity.momentId)

        eventViewModel.momentEvent.postValue(MomentListRefreshEvent(MomentRefreshOption.UPDATE_COMMENT, activity.mViewModel.momentInfo.value))
    }
}
