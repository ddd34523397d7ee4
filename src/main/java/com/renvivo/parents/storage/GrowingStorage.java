/*
 * Keeps one group's RecordModel list in the single BaseStorage field GrowingStorage, so a write
 * replaces the whole stored list. The read callback runs on the main thread and gets null when no
 * file exists or it cannot be parsed.
 */
package com.renvivo.parents.storage;

import android.content.Context;

import com.renvivo.parents.data.RecordModel;
import java.util.List;

/**
 * The local copy of the growth records of a child.
 */
public class GrowingStorage extends BaseStorage<List<RecordModel>> {
	private static final String FIELD = "GrowingStorage";

	public GrowingStorage(Context context, String group) {
		super(context, group);
	}

	public String getGroup() {
		return group;
	}

	public void writeGrowingStorage(List<RecordModel> data) {
		writeStorageList(data, FIELD);
	}

	public void readGrowingStorage(GrowingStorageCallback callback) {
		readStorageList(FIELD, callback);
	}

	public interface GrowingStorageCallback extends StorageCallback<List<RecordModel>> {
	}
}
