/*
 * Keeps one SQLite database with one table of upload cache rows, each tying a local file path and
 * a remote key to a local item id and a save time. getInstance builds the helper lazily and keeps
 * it in a static field, and onCreate runs the CREATE statement the first time the database file is
 * opened. closeDB closes the handle and clears that field, so the next getInstance builds a new
 * helper.
 */
package com.renvivo.parents.utils.dynamicDb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DynamicDbHelp extends SQLiteOpenHelper {

    private static DynamicDbHelp instance = null;

    /**
     * 获取helper
     *
     * @return helper
     */
    public static DynamicDbHelp getInstance(Context context) {
        if (instance == null) {
            // The application context is used so that the static helper does not hold on to
            // whatever context the caller passed in.
            instance = new DynamicDbHelp(context.getApplicationContext());
        }
        return instance;
    }

    private static final String DYNAMIC_DB_NAME = "dynamic_db";
    private static final int DATABASE_VERSION = 1;

    //创建表
    private static final String CREATE_DYNAMIC_QINIU_TABLE = "CREATE TABLE " + DynamicUploadCacheDao.DYNAMIC_UPLOAD_TABLE_NAME + " (" + DynamicUploadCacheDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            DynamicUploadCacheDao.COLUMN_NAME_FILE_PATH + " TEXT, " +
            DynamicUploadCacheDao.COLUMN_NAME_QINIU_KEY + " TEXT, " +
            DynamicUploadCacheDao.COLUMN_NAME_UPLOAD_TIME + " TEXT, " +
            DynamicUploadCacheDao.COLUMN_NAME_WAIT_UPLOAD_LOCAL_ID + " LONG, " +
            DynamicUploadCacheDao.COLUMN_NAME_EMPTY + " TEXT);";


    private DynamicDbHelp(Context context) {
        super(context, DYNAMIC_DB_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_DYNAMIC_QINIU_TABLE);
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        if (instance != null) {
            try {
                SQLiteDatabase db = instance.getWritableDatabase();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The field is cleared even when closing throws.
            instance = null;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
