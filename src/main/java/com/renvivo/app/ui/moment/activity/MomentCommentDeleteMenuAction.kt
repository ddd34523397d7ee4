/*
 * Handles a pick from a comment's menu by opening a confirmation dialog whose OK button runs
 * MomentCommentDeleteConfirmAction for this comment.
 */
package com.renvivo.app.ui.moment.activity

import com.renvivo.app.R
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.moment.MomentCommentInfo

internal class MomentCommentDeleteMenuAction(private val activity: MomentDetailsActivity, private val commentInfo: MomentCommentInfo) :
    (Int, String) -> Unit {
    override fun invoke(index: Int, item: String) {
        // Only index 0 is handled, and the item text is ignored, so the delete entry must come
        // first in the menu.
        when (index) {
            0 -> {
                DialogPopup(activity, activity.getString(R.string.dialog_title), activity.getString(R.string.delete_moment_comment_tips), activity.getString(R.string.dialog_ok), activity.getString(R.string.dialog_cancel), MomentCommentDeleteConfirmAction(activity, commentInfo)).showPopupWindow()
            }
        }
    }
}
