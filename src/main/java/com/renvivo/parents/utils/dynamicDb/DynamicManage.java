/*
 * Runs the SQL for the upload cache table through the shared helper: it inserts a row, reads the
 * newest row for a file path and item id, and deletes all rows for an item id. Every public method
 * is synchronized on the one manager, so calls from different threads run one at a time. Each call
 * gets a database handle from the helper and, in most paths, closes it before returning, so the
 * next call reopens it.
 */
package com.renvivo.parents.utils.dynamicDb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivo.parents.RenvivoAppction;

public class DynamicManage {
    /**
     * 重要的对象：DatabaseHelper
     */
    private DynamicDbHelp dynamicDbHelp;
    /**
     * Created when the class loads, so the null check in getInstance only matters if this field is
     * ever cleared.
     */
    private static DynamicManage dbMgr = new DynamicManage();


    /**
     * 使用单例模式
     */
    private DynamicManage() {
        // The application object must already exist when this class first loads, because the
        // helper is built from its context.
        Context context = RenvivoAppction.getApplication();
        dynamicDbHelp = DynamicDbHelp.getInstance(context);
    }

    public static synchronized DynamicManage getInstance() {
        if (dbMgr == null) {
            dbMgr = new DynamicManage();
        }
        return dbMgr;
    }

    /**
     * 保存七牛Key
     */
    public synchronized void saveQiniuKey(String filePath, String qiniuKey, long localDynamicId, long localTime) {
        SQLiteDatabase db = dynamicDbHelp.getWritableDatabase();
        // If the handle is not open, the insert is skipped without any signal to the caller.
        if (db.isOpen()) {
            // The values follow the column list: localTime goes into upload_time and
            // localDynamicId into local_id.
            db.execSQL("insert into dynamic_file_upload(file_path,qiniu_key,upload_time,local_id) values (?,?,?,?)", new Object[]{filePath, qiniuKey, localTime, localDynamicId});
        }
        db.close();
    }

    /**
     * 查询七牛Key
     */
    public synchronized QiniuDBCacheModel queryQiniuKeyByFilePath(String filePath, long localDynamicId) {
        SQLiteDatabase db = dynamicDbHelp.getReadableDatabase();
        if (db.isOpen()) {
            // AUTOINCREMENT ids only grow, so ordering by id descending with limit 0,1 returns the
            // latest save. For example, if the same path and item were saved as ids 3 and 7, row 7
            // is returned.
            String sql = "select * from dynamic_file_upload where file_path = ? AND local_id = ? order by id desc  limit 0,1 ;";
            Cursor cursor = db.rawQuery(sql, new String[]{filePath, String.valueOf(localDynamicId)});
            // On a fresh cursor, moveToNext moves to the first row.
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                String file_path = cursor.getString(cursor.getColumnIndex(DynamicUploadCacheDao.COLUMN_NAME_FILE_PATH));
                String qiniu_key = cursor.getString(cursor.getColumnIndex(DynamicUploadCacheDao.COLUMN_NAME_QINIU_KEY));
                // The insert bound a long here, so the value is read back as a long.
                long upload_time = cursor.getLong(cursor.getColumnIndex(DynamicUploadCacheDao.COLUMN_NAME_UPLOAD_TIME));
                long local_dynamic_id = cursor.getLong(cursor.getColumnIndex(DynamicUploadCacheDao.COLUMN_NAME_WAIT_UPLOAD_LOCAL_ID));

                QiniuDBCacheModel qiniuDBCacheModel = new QiniuDBCacheModel();
                qiniuDBCacheModel.qiniuKey = qiniu_key;
                qiniuDBCacheModel.filePath = file_path;
                qiniuDBCacheModel.localTime = upload_time;
                qiniuDBCacheModel.localDynamicId = local_dynamic_id;

                // On a match only the cursor is closed before returning.
                cursor.close();
                return qiniuDBCacheModel;
            }
            cursor.close();
            db.close();
        }
        // Returns null when no row matched or the handle was not open.
        return null;
    }


    public synchronized void deleteDynamicDataByLocalId(long localId) {

        SQLiteDatabase db = dynamicDbHelp.getReadableDatabase();
        if (db.isOpen()) {
            // Deletes rows for this item id no matter which file path they hold.
            String sql = "DELETE  FROM dynamic_file_upload WHERE local_id = '" + localId + " '";
            db.execSQL(sql);
            db.close();
        }
    }
}
