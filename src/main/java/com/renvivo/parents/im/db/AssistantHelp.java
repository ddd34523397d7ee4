/*
 * Keeps a single SQLite helper for the local "assitant_im" database, which holds the recent-search
 * table whose column names come from RecentlySearchDao. getInstance lazily builds one shared
 * helper. onCreate creates the table on a fresh install, and onUpgrade creates it when an older
 * database is opened. closeDB closes the connection and drops the shared instance, so the next
 * getInstance call opens a new helper.
 */
package com.renvivo.parents.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 表
 *
 */
public class AssistantHelp extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade with the old and new values the
     * next time the database is opened.
     */
    private static final int DATABASE_VERSION = 3;//数据库的版本
    private static final String ASSITANT_DB_NAME = "assitant_im";//数据库名称
    private static AssistantHelp instance;
    /**
     * 最近搜索
     */
    private static final String CREATE_DISCOVERYRECENTLYSEARCH_TABLE = "CREATE TABLE " + RecentlySearchDao.RECENTLYSEARCH_TABLE_NAME + " ("
            + RecentlySearchDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + RecentlySearchDao.COLUMN_NAME_SEARCHNAME + " TEXT, "
            + RecentlySearchDao.COLUMN_NAME_STUDENTID + " TEXT, "
            + RecentlySearchDao.COLUMN_NAME_TIME + " Long"
            + ");";
    /**
     * Wraps the application context, which lives as long as the process, so the cached helper
     * never holds on to an Activity.
     */
    public static AssistantHelp getInstance(Context context) {
        if (instance == null) {
            instance = new AssistantHelp(context.getApplicationContext());
        }
        return instance;
    }

    private AssistantHelp(Context context) {
        super(context, ASSITANT_DB_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_DISCOVERYRECENTLYSEARCH_TABLE);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the pairs 1→3 and 2→3 create the table; any other version pair leaves the schema
        // unchanged.
        if (oldVersion == 1 && newVersion == 3) {
            db.execSQL(CREATE_DISCOVERYRECENTLYSEARCH_TABLE);
        } else if (oldVersion == 2 && newVersion == 3) {
            db.execSQL(CREATE_DISCOVERYRECENTLYSEARCH_TABLE);
        }
    }
    /**
     * 关闭数据库
     */
    public void closeDB() {
        // getWritableDatabase may open the database just so it can be closed; failures are only
        // printed, and the instance is cleared either way.
        if (instance != null) {
            try {
                SQLiteDatabase db = instance.getWritableDatabase();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = null;

        }
    }
}
