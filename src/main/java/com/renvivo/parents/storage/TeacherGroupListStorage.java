/*
 * Reads and writes the cached list of teacher department entries for one user through the
 * inherited BaseStorage list methods. Writes go straight to writeStorageList, and reads are handed
 * to readStorageList together with a TeacherGroupListStorageCallback whose onRunEnd receives the
 * group key and the typed list.
 */
package com.renvivo.parents.storage;

import android.content.Context;

import com.renvivo.parents.data.TeacherGroupListModel;

import java.util.List;

/**
 * 老师部门列表存储器
 */
public class TeacherGroupListStorage extends BaseStorage<List<TeacherGroupListModel>> {

    public TeacherGroupListStorage(Context context, String uId) {
        super(context, uId);
    }

    public String getGroup() {
        return group;
    }

    /**
     * 存储通讯录缓存
     *
     * @param dataList
     */
    public void writeTeacherGroupListStorage(List<TeacherGroupListModel> dataList) {
        // The empty string is the group key, and the read method uses the same key so that it
        // finds this list.
        writeStorageList(dataList, "");
    }

    /**
     * 异步读取老师部门通讯录列表
     *
     * @param callback
     */
    public void readTeacehrGroplistStorage(TeacherGroupListStorageCallback callback) {
        readStorageList("", callback);
    }

    public interface TeacherGroupListStorageCallback extends StorageCallback<List<TeacherGroupListModel>> {
        void onRunEnd(String group, List<TeacherGroupListModel> data);
    }
}
