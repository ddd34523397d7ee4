/*
 * Stores one group's HWorkModel list under the BaseStorage field HWorkStorage, each write
 * overwriting the previous list. Reads and writes share one background thread, so a read queued
 * after a write sees that write.
 */
package com.renvivo.parents.storage;

import android.content.Context;

import com.renvivo.parents.data.HWorkModel;
import java.util.List;

/**
 * The local copy of the homework list of a class.
 */
public class HWorkStorage extends BaseStorage<List<HWorkModel>> {
	private static final String FIELD = "HWorkStorage";

	public HWorkStorage(Context context, String group) {
		super(context, group);
	}

	public String getGroup() {
		return group;
	}

	public void writeHWorkStorage(List<HWorkModel> data) {
		writeStorageList(data, FIELD);
	}

	public void readHWorkStorage(HWorkStorageCallback callback) {
		readStorageList(FIELD, callback);
	}

	public interface HWorkStorageCallback extends StorageCallback<List<HWorkModel>> {
	}
}
