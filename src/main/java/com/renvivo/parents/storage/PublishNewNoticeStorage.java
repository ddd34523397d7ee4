/*
 * Stores a single NewNoticeEditModel, not a list, for one group under the BaseStorage field
 * PublishNewNoticeStorage, each write overwriting the last. The read callback gets null on the
 * main thread when nothing is stored or parsing fails.
 */
package com.renvivo.parents.storage;

import android.content.Context;

import com.renvivo.parents.data.NewNoticeEditModel;

/**
 * The local copy of the notice being written.
 */
public class PublishNewNoticeStorage extends BaseStorage<NewNoticeEditModel> {
	private static final String FIELD = "PublishNewNoticeStorage";

	public PublishNewNoticeStorage(Context context, String group) {
		super(context, group);
	}

	public String getGroup() {
		return group;
	}

	public void writeNoticeStorage(NewNoticeEditModel data) {
		writeStorageList(data, FIELD);
	}

	public void readNoticeStorage(PublishNewNoticeStorageCallback callback) {
		readStorageList(FIELD, callback);
	}

	public interface PublishNewNoticeStorageCallback extends StorageCallback<NewNoticeEditModel> {
	}
}
