/*
 * Caches one group's ReviewCacheModel list under the single BaseStorage field ReviewStorage, so
 * each write replaces the stored list. Reads run after queued writes and give the callback null,
 * on the main thread, when nothing can be read.
 */
package com.renvivo.parents.storage;

import android.content.Context;

import com.renvivo.parents.data.ReviewCacheModel;
import java.util.List;

/**
 * The local copy of the reviews of students being written.
 */
public class ReviewStorage extends BaseStorage<List<ReviewCacheModel>> {
	private static final String FIELD = "ReviewStorage";

	public ReviewStorage(Context context, String group) {
		super(context, group);
	}

	public String getGroup() {
		return group;
	}

	public void writeReviewStorage(List<ReviewCacheModel> data) {
		writeStorageList(data, FIELD);
	}

	public void readReviewStorage(ReviewStorageCallback callback) {
		readStorageList(FIELD, callback);
	}

	public interface ReviewStorageCallback extends StorageCallback<List<ReviewCacheModel>> {
	}
}
