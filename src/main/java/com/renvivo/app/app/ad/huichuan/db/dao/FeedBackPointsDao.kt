/*
 * Room DAO for the feedback_points table: rows are inserted, read back all at once, then updated
 * or deleted by matching their primary key.
 */
package com.renvivo.app.app.ad.huichuan.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.renvivo.app.app.ad.huichuan.db.bean.FeedBackPointsBean

@Dao
interface FeedBackPointsDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(vararg  item: FeedBackPointsBean)

    //查询所有数据
    @Query("SELECT * FROM feedback_points")
    fun getAllData(): List<FeedBackPointsBean>

    @Delete
    fun delete(vararg  item: FeedBackPointsBean)

    @Delete
    fun delete(inspectBeans:List<FeedBackPointsBean>)

    @Update
    fun update(vararg item: FeedBackPointsBean)

}
