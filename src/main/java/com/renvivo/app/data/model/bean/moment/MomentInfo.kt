/*
 * A feed moment record read from JSON by Gson, where SerializedName maps the momentId and userId
 * keys to momentID and userID, with UI state kept next to the server fields. It implements
 * ExpandableStatusFix, so an expandable text view can read and store its expand or collapse state
 * in expandType. Identity rests on momentID alone: equals and hashCode ignore every other field.
 */
package com.renvivo.app.data.model.bean.moment

import android.view.View
import com.renvivo.app.data.model.bean.MomentTag
import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix
import com.google.gson.annotations.SerializedName

/**
 * adView and adInsertTime are JVM transient fields, which Gson leaves out of serialization and
 * deserialization by default.
 */
data class MomentInfo(
    val avatar           : String?                   = null,
    val content          : String                    = "",
    val createTime       : Long                      = 0,
    val label            : List<MomentTag>?          = null,
    var likeCount        : Long                      = 0,
    var viewCount        : Long                      = 0,
    var media            : List<MomentMedia>?        = null,
    var momentCategory   : Int                       = 1,
    @SerializedName("momentId")
    val momentID         : String                    = "",
    val momentType       : Int                       = 4,
    var scope            : Int                       = 1,
    val title            : String                    = "",
    @SerializedName("userId")
    val userID           : String?                   = null,
    val userName         : String?                   = null,
    val viewUsers        : List<String>?             = null,
    val userRole         : Int                       = 0,
    var isLike           : Int                       =  0,
    var commentCount     : Long                      = 0,
    var abstract         : String?                   = "",
    var studentId        : String?                   = "",
    var auditStatus      : Int?                      = 0,
    var isShield         : Int?                      = 0,

    var recommendType    : Int                       = 0,
    var sourceId         : String                    = "0",

    /** ============================一定注意要赋默认值**/
    var expandType       : StatusType                = StatusType.STATUS_EXPAND,
    var likeAnim         : Boolean                   = false,
    var isVip            : Int                       = 0,
    @Transient var adView : View?                    = null,
    @Transient var adInsertTime : Long?              = null,
    var isAdShow : Boolean = false,
) : ExpandableStatusFix{

    // Joins the tag names with "、" and puts no separator before the first name; for example, tags
    // A, B and C give "A、B、C", and a null or empty label list gives an empty string.
    val labels: String get() {

        var  labelStr : String = ""

        label?.forEachIndexed{
                index, it ->

            var text = if (labelStr.isEmpty()) it.name
            else "、${it.name}"

            labelStr += text
        }

        return labelStr
    }

    override fun getStatus(): StatusType =expandType

    // A null status is ignored, so the previous expandType stays in place.
    override fun setStatus(status: StatusType?) { status?.let{expandType = it}}

    // Two moments with the same momentID are equal even when their counts or UI state differ, and
    // any non-MomentInfo value, including null, is unequal.
    override fun equals(other: Any?): Boolean {

        if (other !is MomentInfo) return false

        return momentID == other.momentID
    }

    // Consistent with equals, which compares only momentID
    override fun hashCode(): Int = momentID.hashCode()
}
