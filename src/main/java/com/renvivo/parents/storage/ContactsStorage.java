package com.renvivo.parents.storage;

import android.content.Context;

/**
 * The address book cached per class (the key names the user and school).
 */
public class ContactsStorage<T> extends BaseStorage<T> {

	public ContactsStorage(Context context, String key) {
		super(context, key);
	}

	public void writeContactsStorage(T data, String classId) {
		writeStorageList(data, classId);
	}

	public void readContactsStorage(String classId, StorageCallback<T> callback) {
		readStorageList(classId, callback);
	}
}
