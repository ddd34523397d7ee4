/*
 * Declares the app's Room database, which exposes the inspect DAO, and provides one lazily built
 * instance for the whole process. getInstance builds it on the first call through buildDatabase,
 * using the app context, the file AppDatabase.db and the version 1 to 2 migration.
 */
package com.renvivo.app.data.db

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.renvivo.app.app.app
import com.renvivo.app.data.db.dao.InspectDao

/**
 * 使用说明：
 *
 *  由于项目中有多个model表示不同的功能，按层去写Dao，对应的ModeBean需要单独建表，那么就需要用地方来管理建表，这里就是这样的地方。
 *  abstract class方式可以方便Room创建对应的Dao对象
 *
 *  为了方便使用，可以封装getInstance方法，通过双重检测锁单例，方便调用。
 *
 * */
abstract class AppDatabase : RoomDatabase() {

    /**
     * 对应的Dao层
     * */
    abstract fun InspectDao(): InspectDao




    companion object {

        /**
         * This migration drops the old User table and creates table_model_inspect. Room checks the
         * result against the entity, so columns, types and nullability must match it.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS User")
                // IF NOT EXISTS leaves an existing table_model_inspect as it is.
                database.execSQL("CREATE TABLE IF NOT EXISTS table_model_inspect (id INTEGER PRIMARY KEY AUTOINCREMENT, userRole INTEGER NOT NULL, userId TEXT, name TEXT, schoolId TEXT, state INTEGER NOT NULL, mac TEXT, deviceId TEXT, cardNo TEXT, temperature TEXT, createTime INTEGER NOT NULL, result TEXT)")
            }
        }

        /**
         * Volatile, so a thread that reads a non-null instance outside the lock sees the fully
         * built object.
         */
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * The first check skips locking once the database is built. The second check, inside the
         * lock, stops two threads that both saw null from building two databases.
         */
        fun getInstance(): AppDatabase {
            if (instance == null) {
                synchronized(AppDatabase::class.java) {
                    if (instance == null) {
                        instance = buildDatabase()
                    }
                }
            }
            // The value is non-null here, because either a check found it set or this call
            // assigned it.
            return instance!!
        }

        private fun buildDatabase(): AppDatabase {
            // allowMainThreadQueries lets DAO calls run on the main thread without Room throwing.
            // The 1 to 2 migration is the only upgrade path registered here.
            return Room.databaseBuilder(app, AppDatabase::class.java, "AppDatabase.db")
                .addMigrations(MIGRATION_1_2)
                .allowMainThreadQueries()
                .build()
        }
    }
}
