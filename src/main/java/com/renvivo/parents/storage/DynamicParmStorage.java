package com.renvivo.parents.storage;

import android.content.Context;

import com.renvivo.parents.utils.publish.PublishDynamicParm;

import java.util.List;

/**
 * The dynamics a user is publishing (kept so an interrupted publish resumes after a restart).
 */
public class DynamicParmStorage extends BaseStorage<List<PublishDynamicParm>> {
	private static final String FIELD = "publish_dynamic";

	public DynamicParmStorage(Context context, String userKey) {
		super(context, userKey);
	}

	public void writeDynamicParmStorage(List<PublishDynamicParm> list) {
		writeStorageList(list, FIELD);
	}

	public void readDynamicParmStorage(PublishDynamicParmStorageCallback callback) {
		readStorageList(FIELD, callback);
	}

	public interface PublishDynamicParmStorageCallback extends StorageCallback<List<PublishDynamicParm>> {
	}
}
