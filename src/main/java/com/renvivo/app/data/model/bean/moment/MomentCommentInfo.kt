/*
 * Holds one comment on a moment as read from JSON with Gson, where SerializedName maps keys such
 * as commentId and userId onto the ID-suffixed properties.
 */
package com.renvivo.app.data.model.bean.moment

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and keys missing
 * from the JSON can keep defaults such as createTime 0 and studentId "0".
 */
data class MomentCommentInfo(
    val avatar: String? = null,
    val content: String? = null,
    val createTime: Long = 0,
    val isMyComment: Int? = null,
    @SerializedName("commentId")
    val commentID: String? = null,
    val replyAvatar: String? = null,
    @SerializedName("replyId")
    val replyID: String? = null,
    @SerializedName("replyUserId")
    val replyUserID: String? = null,
    val replyUserName: String? = null,
    @SerializedName("userId")
    val userID: String? = null,
    val userName: String? = null,
    val userRole: Int? = 0,
    val studentId: String? = "0"
)
