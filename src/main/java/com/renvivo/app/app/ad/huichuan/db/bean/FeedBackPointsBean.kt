/*
 * Room entity for one pending feedback report, holding its URL, action, timestamp and retry count,
 * plus a check on whether the report is more than a day old.
 */
package com.renvivo.app.app.ad.huichuan.db.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "feedback_points")
class FeedBackPointsBean (
    var url : String? = null,
    var action : String = "shown",
    var timestamp : Long = 0
){
    //Room 要求实体类有一个主键字段，并且该字段需要被 @PrimaryKey 注解标注。
    @PrimaryKey(autoGenerate = true)
    var id:Long? = null;

    var retryCount : Int = 0;

    /**
     * 是否大于24小时
     */
    fun isGreaterThan24Hours(): Boolean {
        // The window is 24*60*60*1000 = 86,400,000 ms; with the default timestamp of 0 the check
        // is true as soon as the bean exists.
        return System.currentTimeMillis() > timestamp + 24 * 60 * 60 * 1000
    }

    override fun toString(): String {
        return "FeedBackPointsBean(id=$id, url=$url, action='$action', timestamp=$timestamp, retryCount=$retryCount)"
    }


}
