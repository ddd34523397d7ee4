/*
 * Holds one comment in a teacher–parent conversation and acts as a multi-type list item whose item
 * type is the stored view type. parseContactCommentModel fills this same instance from a JSON
 * object and returns it, so a default-constructed model can be populated by parsing. During
 * parsing the view type is worked out from the author's role, not read from the JSON.
 */
package com.renvivo.parents.data

import com.renvivo.parents.utils.JsonUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import org.json.JSONException
import org.json.JSONObject

/**
 * desc   老师-家长
 */
class ContactCommentModel(

    var commentId: String = "",

    var viewType: Int = TEACHER_REPLY_TYPE,

    var userId: String = "",

    var userRole: String = "",

    var userName: String = "",

    var content: String = "",

    var createTime: String = "",

    var relUserId: String = "",

    var relUserRole: String = "",

    var relUserName: String = ""
) : MultiItemEntity {

    /**
     * A multi-item adapter reads this to pick the layout, so it tracks viewType, which parsing
     * overwrites.
     */
    override val itemType: Int get() {
        return viewType
    }

    // 解析成一条评论数据
    @Throws(JSONException::class)
    fun parseContactCommentModel(jsonObject: JSONObject): ContactCommentModel {
        val commentId = JsonUtils.getString(jsonObject, "commentId")
        val userId = JsonUtils.getString(jsonObject, "userId")
        val userRole = JsonUtils.getString(jsonObject, "userRole")
        val userName = JsonUtils.getString(jsonObject, "userName")
        val content = JsonUtils.getString(jsonObject, "content")
        val createTime = JsonUtils.getString(jsonObject, "createTime")
        val relUserId = JsonUtils.getString(jsonObject, "relUserId")
        val relUserRole = JsonUtils.getString(jsonObject, "relUserRole")
        val relUserName = JsonUtils.getString(jsonObject, "relUserName")

        this.commentId = commentId
        // A userRole equal to "10", ignoring case, gives PARENT_REPLY_TYPE; any other role string
        // gives TEACHER_REPLY_TYPE.
        viewType = if ("10".equals(userRole, ignoreCase = true)) {
            PARENT_REPLY_TYPE
        } else {
            TEACHER_REPLY_TYPE
        }
        this.userId = userId
        this.userRole = userRole
        this.userName = userName
        this.content = content
        this.createTime = createTime
        this.relUserId = relUserId
        this.relUserRole = relUserRole
        this.relUserName = relUserName

        // Returns the mutated receiver rather than a new object.
        return this
    }

    companion object {


        const val TEACHER_REPLY_TYPE = 1//老师评论
        const val PARENT_REPLY_TYPE = 2//家长评论

    }
}
