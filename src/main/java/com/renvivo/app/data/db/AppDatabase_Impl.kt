/*
 * Implements AppDatabase by hand with one table, table_model_inspect, at schema version 2. The
 * open helper comes from the configured factory, and its callback creates the table on first open.
 * On upgrade it runs any registered migrations and then the idempotent CREATE. InspectDao_Impl
 * turns each DAO call into raw SQL on the same database and maps cursor rows to InspectBean field
 * by field.
 */
package com.renvivo.app.data.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.renvivo.app.data.db.bean.InspectBean
import com.renvivo.app.data.db.dao.InspectDao

/**
 * The implementation Room.databaseBuilder looks up for AppDatabase (the build runs no Room compiler): its one
 * table, version 2, opened through the SQLite open helper, and InspectDao's queries written out.
 */
class AppDatabase_Impl : AppDatabase() {
    /**
     * One DAO instance per database, built on the first InspectDao() call.
     */
    private val inspectDao by lazy { InspectDao_Impl(this) }

    override fun InspectDao(): InspectDao = inspectDao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        config.sqliteOpenHelperFactory!!.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
                .callback(object : SupportSQLiteOpenHelper.Callback(2) {
                    override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL(CREATE_INSPECT)

                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                        // When no migration path is registered, findMigrationPath yields null and
                        // nothing runs. The CREATE TABLE IF NOT EXISTS afterwards still makes sure
                        // the table exists.
                        config.migrationContainer.findMigrationPath(oldVersion, newVersion)?.forEach { it.migrate(db) }
                        db.execSQL(CREATE_INSPECT)
                    }
                }).build()
        )

    /**
     * Only this table is tracked, so observers hear only of changes to it.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, InspectDao_Impl.TABLE)

    /**
     * The false tells Room the schema has no foreign keys to switch off while the rows are
     * deleted.
     */
    override fun clearAllTables() = performClear(false, InspectDao_Impl.TABLE)

    private companion object {
        const val CREATE_INSPECT = "CREATE TABLE IF NOT EXISTS `table_model_inspect` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "`name` TEXT, `state` INTEGER NOT NULL, `userId` TEXT, `userRole` INTEGER NOT NULL, `cardNo` TEXT, `temperature` TEXT, " +
            "`result` TEXT, `createTime` INTEGER NOT NULL, `mac` TEXT, `deviceId` TEXT, `schoolId` TEXT)"
    }
}

/** InspectDao's queries on table_model_inspect, as its annotations state them. */
private class InspectDao_Impl(private val db: RoomDatabase) : InspectDao {

    /**
     * One placeholder per state passed, so states 0 and 2 give "in (?, ?)". The result holds at
     * most 100 rows, oldest createTime first.
     */
    override fun getInspectsByState(vararg state: Int): List<InspectBean> =
        query("SELECT * FROM $TABLE WHERE state in (${state.joinToString { "?" }}) order by createTime asc limit 100", *state.toTypedArray())

    /**
     * Without an ORDER BY, which matching row comes back is left to SQLite.
     */
    override fun getFirstInspect(state: Int): InspectBean? = query("SELECT * FROM $TABLE WHERE state = ? limit 1", state).firstOrNull()

    override fun getInspects(): MutableList<InspectBean> = query("SELECT * FROM $TABLE WHERE state = 0")

    /**
     * The list holds at most one row, because of the limit.
     */
    override fun getInspectsByCreateTime(createTime: Long): MutableList<InspectBean> =
        query("SELECT * FROM $TABLE WHERE createTime = ? limit 1", createTime)

    override fun insert(vararg item: InspectBean) {
        // CONFLICT_IGNORE skips a row whose id already exists instead of replacing it. Each item
        // is inserted as its own statement.
        item.forEach { db.openHelper.writableDatabase.insert(TABLE, SQLiteDatabase.CONFLICT_IGNORE, values(it)) }
    }

    override fun update(vararg item: InspectBean) {
        // Matches by id, so an item with no stored row changes nothing.
        item.forEach { db.openHelper.writableDatabase.update(TABLE, SQLiteDatabase.CONFLICT_ABORT, values(it), "id = ?", arrayOf(it.id)) }
    }

    override fun delete(vararg item: InspectBean) {
        item.forEach { db.openHelper.writableDatabase.delete(TABLE, "id = ?", arrayOf(it.id)) }
    }

    override fun delete(inspectBeans: MutableList<InspectBean>) = delete(*inspectBeans.toTypedArray())

    private fun values(bean: InspectBean) = ContentValues().apply {
        put("id", bean.id)
        put("name", bean.name)
        put("state", bean.state)
        put("userId", bean.userId)
        put("userRole", bean.userRole)
        put("cardNo", bean.cardNo)
        put("temperature", bean.temperature)
        put("result", bean.result)
        put("createTime", bean.createTime)
        put("mac", bean.mac)
        put("deviceId", bean.deviceId)
        put("schoolId", bean.schoolId)
    }

    /**
     * use closes the cursor even if a lookup throws. getColumnIndexOrThrow fails when a column is
     * missing from the result.
     */
    private fun query(sql: String, vararg args: Any): MutableList<InspectBean> = db.query(sql, arrayOf(*args)).use { c ->
        val list = mutableListOf<InspectBean>()
        fun text(column: String) = c.getString(c.getColumnIndexOrThrow(column))
        fun int(column: String) = c.getInt(c.getColumnIndexOrThrow(column))
        while (c.moveToNext()) list += InspectBean().apply {
            id = c.getLong(c.getColumnIndexOrThrow("id"))
            name = text("name")
            state = int("state")
            userId = text("userId")
            userRole = int("userRole")
            cardNo = text("cardNo")
            temperature = text("temperature")
            result = text("result")
            createTime = c.getLong(c.getColumnIndexOrThrow("createTime"))
            mac = text("mac")
            deviceId = text("deviceId")
            schoolId = text("schoolId")
        }
        list
    }

    companion object {
        const val TABLE = "table_model_inspect"
    }
}
