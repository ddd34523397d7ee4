package com.renvivo.parents.storage;

import android.content.Context;

import com.renvivo.parents.data.PublishData;

/**
 * The local copy of what is being published (cookbook, growth record ...), one per tag.
 */
public class PublishDataStorage extends BaseStorage<PublishData> {

	public PublishDataStorage(Context context, String group) {
		super(context, group);
	}

	public void writeCookbookStorage(PublishData data, String tag) {
		writeStorageList(data, tag);
	}

	public void readCookbookStorage(String tag, PublishDataStorageCallback callback) {
		readStorageList(tag, callback);
	}

	public interface PublishDataStorageCallback extends StorageCallback<PublishData> {
	}
}
