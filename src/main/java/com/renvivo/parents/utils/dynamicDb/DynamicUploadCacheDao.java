/*
 * Static entry points that check their arguments and then pass each call to DynamicManage. An
 * empty path or key, or an item id of 0, makes a save do nothing and a query return null. An id of
 * 0 also makes a delete return without touching the database. The column name constants define the
 * schema used by the helper's CREATE statement and by the manager's reads.
 */
package com.renvivo.parents.utils.dynamicDb;

import android.content.Context;
import android.text.TextUtils;

public class DynamicUploadCacheDao{
    public static final String DYNAMIC_UPLOAD_TABLE_NAME = "dynamic_file_upload";
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_FILE_PATH     = "file_path"; //文件路径
    public static final String COLUMN_NAME_QINIU_KEY   = "qiniu_key"; //七牛Key
    public static final String COLUMN_NAME_UPLOAD_TIME   = "upload_time"; //文件七牛上传成功的时间
    public static final String COLUMN_NAME_WAIT_UPLOAD_LOCAL_ID  = "local_id"; //当前文件所关联的动态
    public static final String COLUMN_NAME_EMPTY   = "empty"; //备用字段

    /**
     * The context is ignored, because every working member is static.
     */
    public DynamicUploadCacheDao (Context context) {
    }

    /**
     * 保存文件对应的七牛key
     * @param filePath
     * @param qiniuKey
     */
    public static void saveQiniuKey(String filePath, String qiniuKey, long localDynamicId) {
        // Device clock in milliseconds, stored as the local save time rather than any time the
        // server reports.
        long localTime = System.currentTimeMillis();
        // An id of 0 is taken to mean the file belongs to no item, so nothing is stored.
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(qiniuKey) && localDynamicId != 0) {
            DynamicManage.getInstance().saveQiniuKey(filePath, qiniuKey, localDynamicId, localTime);
        }
    }

    /**
     * 查找文件对应的七牛key
     * @param filePath
     */
    public static QiniuDBCacheModel queryQiniuKeyByFilePath(String filePath, long localDynamicId) {
        if (!TextUtils.isEmpty(filePath) &&  localDynamicId != 0) {
           return DynamicManage.getInstance().queryQiniuKeyByFilePath(filePath, localDynamicId);
        }
        return null;
    }

    /**
     * 根据动态的关联ID 删除原始数据
     * @param localId
     */
    public static void deleteDynamicCacheByDynamicId(long localId) {
        // An id of 0 never reaches the database.
        if (localId == 0) {
            return;
        } else {
            DynamicManage.getInstance().deleteDynamicDataByLocalId(localId);
        }
    }
}
