/*
 * Send-button callback: it passes the typed text, the activity's momentId and the bound comment
 * info to addMomentComment, with MomentCommentAddedHandler run on success.
 */
package com.renvivo.app.ui.moment.activity

import com.renvivo.app.data.model.bean.moment.MomentCommentInfo

internal class MomentCommentSubmitAction(private val activity: MomentDetailsActivity, private val commentInfo: MomentCommentInfo) :
    (String) -> Unit {
    override fun invoke(input: String) {
        // 点击发送按钮
        activity.mViewModel.addMomentComment(input, activity.momentId, commentInfo, MomentCommentAddedHandler(activity))
    }
}
