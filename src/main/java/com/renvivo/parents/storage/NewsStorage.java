/*
 * Keeps one group's NewsDataItem list in the BaseStorage field NewsStorage. readNewsStorage wraps
 * its callback in a lambda that drops the field name, so the callback must not be null; it gets
 * null when nothing is stored.
 */
package com.renvivo.parents.storage;

import android.content.Context;

import com.renvivo.parents.data.NewsDataItem;

import java.util.ArrayList;

/**
 * The local copy of the kindergarten news already published.
 */
public class NewsStorage extends BaseStorage<ArrayList<NewsDataItem>> {
	private static final String FIELD = "NewsStorage";

	public NewsStorage(Context context, String group) {
		super(context, group);
	}

	public void writeNewsStorage(ArrayList<NewsDataItem> data) {
		writeStorageList(data, FIELD);
	}

	public void readNewsStorage(NewsStorageCallback callback) {
		readStorageList(FIELD, (field, data) -> callback.onRunEnd(data));
	}

	public interface NewsStorageCallback {
		void onRunEnd(ArrayList<NewsDataItem> data);
	}
}
