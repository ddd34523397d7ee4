/*
 * A Room database with one table of FeedBackPointsBean rows, opened lazily as a single shared
 * instance. Callers reach the table through feedBackPointsDao().
 */
package com.renvivo.app.app.ad.huichuan.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.renvivo.app.app.ad.huichuan.HuiChuan
import com.renvivo.app.app.ad.huichuan.db.bean.FeedBackPointsBean
import com.renvivo.app.app.ad.huichuan.db.dao.FeedBackPointsDao

@Database(
    entities = [
        FeedBackPointsBean::class
    ],
    version = 1,
    exportSchema = false
)
abstract class AdDatabase : RoomDatabase() {
    abstract fun feedBackPointsDao(): FeedBackPointsDao

    companion object {
        @Volatile
        private var instance: AdDatabase? = null

        fun getInstance(): AdDatabase {
            // Double-checked locking: the volatile read skips the lock once the instance is built,
            // and the second check inside the lock ensures only one thread builds it.
            return instance ?: synchronized(AdDatabase::class.java) {
                instance ?: buildDatabase().also { instance = it }
            }
        }

        private fun buildDatabase(): AdDatabase {
            // Needs HuiChuan.adManager to be ready. Default Room settings throw if a query runs on
            // the main thread.
            return Room.databaseBuilder(
                HuiChuan.adManager.context,
                AdDatabase::class.java,
                "AdDatabase.db"
            ).build()
        }
    }
}
