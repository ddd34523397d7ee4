package com.renvivo.parents.storage;

import android.content.Context;

import com.renvivo.parents.data.DynamicModel;
import java.util.List;

/**
 * The local copy of the dynamics of the home feed, per group (a class or the school).
 */
public class DynamicStorage extends BaseStorage<List<DynamicModel>> {
	private static final String FIELD = "DynamicStorage";

	public DynamicStorage(Context context, String group) {
		super(context, group);
	}

	public String getGroup() {
		return group;
	}

	public void writeDynamicStorage(List<DynamicModel> data) {
		writeStorageList(data, FIELD);
	}

	public void readDynamicStorage(DynamicStorageCallback callback) {
		readStorageList(FIELD, callback);
	}

	public interface DynamicStorageCallback extends StorageCallback<List<DynamicModel>> {
	}
}
