/*
 * Room access to InspectBean rows. It reads rows by state or by exact createTime, and it inserts,
 * updates and deletes beans.
 */
package com.renvivo.app.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.renvivo.app.data.db.bean.InspectBean

@Dao
interface InspectDao {

    /**
     * 依据状态(多种)获取数据
     */
    @Query("SELECT * FROM table_model_inspect" + " WHERE state in (:state) order by createTime asc limit 100")
    fun getInspectsByState(vararg state: Int): List<InspectBean>


    /**
     * 根据状态查询一条数据
     */
    @Query("SELECT * FROM table_model_inspect" + " WHERE state = :state" + " limit 1")
    fun getFirstInspect(state: Int): InspectBean?

    /**
     * 查询状态为0的数据
     */
    @Query("SELECT * FROM table_model_inspect" + " WHERE state = 0")
    fun getInspects(): MutableList<InspectBean>

    /**
     * 根据创建时间查询数据
     */
    @Query("SELECT * FROM table_model_inspect" + " WHERE createTime = :createTime limit 1")
    fun getInspectsByCreateTime(createTime: Long): MutableList<InspectBean>


    /**
     * On a primary-key conflict the new bean is skipped, so the stored row stays unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(vararg item: InspectBean)

    /**
     * Rows are matched by primary key, so a bean needs the id Room assigned on insert.
     */
    @Update
    fun update(vararg item: InspectBean)

    /**
     * Deletes by primary key; a bean with a null id matches no row.
     */
    @Delete
    fun delete(vararg item: InspectBean)

    /**
     * List form of delete, with the same primary-key matching.
     */
    @Delete
    fun delete(inspectBeans: MutableList<InspectBean>)
}
