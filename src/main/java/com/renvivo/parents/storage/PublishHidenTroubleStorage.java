/*
 * Keeps one group's list of PublishData in the BaseStorage field PublishHidenTroubleStorage, a
 * write replacing the whole list. The read callback runs on the main thread after earlier queued
 * writes and gets null when no readable file exists.
 */
package com.renvivo.parents.storage;

import android.content.Context;

import com.renvivo.parents.data.PublishData;
import java.util.List;

/**
 * The local copy of the hidden-trouble report being written.
 */
public class PublishHidenTroubleStorage extends BaseStorage<List<PublishData>> {
	private static final String FIELD = "PublishHidenTroubleStorage";

	public PublishHidenTroubleStorage(Context context, String group) {
		super(context, group);
	}

	public String getGroup() {
		return group;
	}

	public void writeHidenTroubleStorage(List<PublishData> data) {
		writeStorageList(data, FIELD);
	}

	public void readHidenTroubleStorage(HidenTroubleCallback callback) {
		readStorageList(FIELD, callback);
	}

	public interface HidenTroubleCallback extends StorageCallback<List<PublishData>> {
	}
}
