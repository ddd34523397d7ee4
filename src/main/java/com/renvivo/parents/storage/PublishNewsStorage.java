/*
 * Keeps one NewNewsEditModel per group in the BaseStorage field PublishNewsStorage, so a write
 * replaces the previous draft. Reads queue behind earlier writes and pass the callback null when
 * there is no readable file.
 */
package com.renvivo.parents.storage;

import android.content.Context;

import com.renvivo.parents.data.NewNewsEditModel;

/**
 * The local copy of the kindergarten news being written.
 */
public class PublishNewsStorage extends BaseStorage<NewNewsEditModel> {
	private static final String FIELD = "PublishNewsStorage";

	public PublishNewsStorage(Context context, String group) {
		super(context, group);
	}

	public String getGroup() {
		return group;
	}

	public void writePublishNewsStorage(NewNewsEditModel data) {
		writeStorageList(data, FIELD);
	}

	public void readPublishNewsStorage(PublishNewsStorageCallback callback) {
		readStorageList(FIELD, callback);
	}

	public interface PublishNewsStorageCallback extends StorageCallback<NewNewsEditModel> {
	}
}
