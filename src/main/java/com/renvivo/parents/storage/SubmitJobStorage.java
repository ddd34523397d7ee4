/*
 * Stores one group's SubmitJobModel list in the single BaseStorage field SubmitJobStorage, so a
 * write replaces the whole list. Reads queue after earlier writes and give the callback null on
 * the main thread when no readable file exists.
 */
package com.renvivo.parents.storage;

import android.content.Context;

import com.renvivo.parents.data.SubmitJobModel;
import java.util.List;

/**
 * The local copy of the homework answer being written.
 */
public class SubmitJobStorage extends BaseStorage<List<SubmitJobModel>> {
	private static final String FIELD = "SubmitJobStorage";

	public SubmitJobStorage(Context context, String group) {
		super(context, group);
	}

	public String getGroup() {
		return group;
	}

	public void writeSubmitJobStorage(List<SubmitJobModel> data) {
		writeStorageList(data, FIELD);
	}

	public void readSubmitJobStorage(SubmitJobStorageCallback callback) {
		readStorageList(FIELD, callback);
	}

	public interface SubmitJobStorageCallback extends StorageCallback<List<SubmitJobModel>> {
	}
}
