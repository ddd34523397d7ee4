/*
 * Plain holder for one cache row as the manager's query reads it: the file path, the remote key,
 * the item id and the device-time milliseconds recorded at save.
 */
package com.renvivo.parents.utils.dynamicDb;

public class QiniuDBCacheModel {
    public String filePath ; //文件路径
    public long localTime ; //文件上传时间（本地记录时间，不要用七牛返回的时间）
    public long localDynamicId ; //文件所属动态ID
    public String qiniuKey ; //七牛返回的key

    @Override
    public String toString() {
        return "QiniuDBCacheModel{" +
                "filePath='" + filePath + '\'' +
                ", localTime=" + localTime +
                ", localDynamicId=" + localDynamicId +
                ", qiniuKey='" + qiniuKey + '\'' +
                '}';
    }
}
