/*
 * Confirm callback for deleting a comment: it asks the view model to delete this comment under the
 * activity's momentId, and MomentCommentDeletedHandler runs on success.
 */
package com.renvivo.app.ui.moment.activity

import com.renvivo.app.data.model.bean.moment.MomentCommentInfo

internal class MomentCommentDeleteConfirmAction(private val activity: MomentDetailsActivity, private val commentInfo: MomentCommentInfo) :
    () -> Unit {
    override fun invoke() {
        //删除评论
        activity.mViewModel.deleteMomentComments(activity.momentId, commentInfo.commentID ?: "", MomentCommentDeletedHandler(activity))
    }
}
