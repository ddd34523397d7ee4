package com.renvivo.parents.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A local cache of one kind of data (a list or a model) under a group (a user or school key), one
 * file per field name (StorageHelper's directory). Reads and writes run on a background thread;
 * a read answers on the main thread through StorageCallback.onRunEnd (null when nothing is stored).
 */
public class BaseStorage<T> {
	private static final ExecutorService IO = Executors.newSingleThreadExecutor();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public interface StorageCallback<T> {
		void onRunEnd(String filedName, T data);
	}

	protected final Context context;
	protected final String group;

	public BaseStorage(Context context, String group) {
		this.context = context.getApplicationContext();
		this.group = group;
	}

	private File file(String fieldName) {
		return StorageHelper.getStorageDir(context, "cache", String.valueOf(group), "f_" + fieldName);
	}

	/** Stores data (Parcelable, Serializable or a list of them) under fieldName. */
	protected void writeStorageList(final T data, final String fieldName) {
		IO.execute(() -> {
			Parcel p = Parcel.obtain();
			try {
				p.writeValue(data);
				Files.write(file(fieldName).toPath(), p.marshall());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				p.recycle();
			}
		});
	}

	@SuppressWarnings("unchecked")
	protected void readStorageList(final String fieldName, final StorageCallback<T> callback) {
		IO.execute(() -> {
			T data = null;
			File f = file(fieldName);
			if (f.exists()) {
				Parcel p = Parcel.obtain();
				try {
					byte[] bytes = Files.readAllBytes(f.toPath());
					p.unmarshall(bytes, 0, bytes.length);
					p.setDataPosition(0);
					data = (T) p.readValue(BaseStorage.class.getClassLoader());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					p.recycle();
				}
			}
			final T result = data;
			if (callback != null) {
				MAIN.post(() -> callback.onRunEnd(fieldName, result));
			}
		});
	}
}
