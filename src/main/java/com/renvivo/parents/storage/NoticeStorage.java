/*
 * Caches one group's NotifyDataItem list under the single BaseStorage field NoticeStorage, so each
 * write replaces the stored list. Reads run after queued writes and hand the callback null, on the
 * main thread, if nothing could be read.
 */
package com.renvivo.parents.storage;

import android.content.Context;

import com.renvivo.parents.data.NotifyDataItem;
import java.util.ArrayList;

/**
 * The local copy of the notices already published.
 */
public class NoticeStorage extends BaseStorage<ArrayList<NotifyDataItem>> {
	private static final String FIELD = "NoticeStorage";

	public NoticeStorage(Context context, String group) {
		super(context, group);
	}

	public String getGroup() {
		return group;
	}

	public void writeNoticeStorage(ArrayList<NotifyDataItem> data) {
		writeStorageList(data, FIELD);
	}

	public void readNoticeStorage(NoticeStorageCallback callback) {
		readStorageList(FIELD, callback);
	}

	public interface NoticeStorageCallback extends StorageCallback<ArrayList<NotifyDataItem>> {
	}
}
