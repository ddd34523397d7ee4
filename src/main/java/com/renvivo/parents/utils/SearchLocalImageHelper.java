/*
 * Keeps one shared list of picture folders built from a media-store query, and init must supply
 * the context before any search. Each getImagesBucketList call starts a worker that rebuilds the
 * list when asked, or when no search has run yet, and then sends message 1. getInformation returns
 * a copy made under the same lock, so a reader never sees a list that is half replaced. Folders
 * are keyed by bucket name in order of first appearance, so the folder holding the newest picture
 * comes first.
 */
package com.renvivo.parents.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.renvivo.parents.data.GalleryModel;
import com.renvivo.parents.data.ImageFileModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Finds the phone's pictures through the media store, grouped by folder, newest first. The search
 * runs on a worker thread and ends with message 1 to the caller's handler; getInformation then
 * gives the folders.
 */
public class SearchLocalImageHelper {

	private static final SearchLocalImageHelper INSTANCE = new SearchLocalImageHelper();

	/**
	 * The application context, so the singleton holds no activity.
	 */
	private Context context;
	private final List<GalleryModel> buckets = new ArrayList<>();
	private boolean searched = false;

	public static SearchLocalImageHelper getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}

	/** Searches the pictures (again when refresh is true, else once) and then sends message 1 to handler. */
	public void getImagesBucketList(final Handler handler, final boolean refresh) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (buckets) {
					// With refresh false after a finished search, the worker skips the query and
					// only signals, so the caller reads the cached folders.
					if (refresh || !searched) {
						List<GalleryModel> found = search();
						buckets.clear();
						buckets.addAll(found);
						searched = true;
					}
				}
				// This is sent outside the lock, even when nothing was found or the query was
				// refused, so message 1 means the search finished, not that pictures exist.
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	/** The folders of the last search. */
	public List<GalleryModel> getInformation(Handler handler) {
		synchronized (buckets) {
			return new ArrayList<>(buckets);
		}
	}

	private List<GalleryModel> search() {
		LinkedHashMap<String, GalleryModel> map = new LinkedHashMap<>();
		ContentResolver resolver = context.getContentResolver();
		String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.DATE_ADDED};
		Cursor cursor = null;
		try {
			cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(1);
				if (TextUtils.isEmpty(path)) {
					continue;
				}
				// Pictures with no bucket name all go into one shared folder.
				String bucket = cursor.getString(2) == null ? "" : cursor.getString(2);
				ImageFileModel image = new ImageFileModel();
				image.setId(cursor.getString(0));
				image.setLocalpath(path);
				image.setName(cursor.getString(3));
				image.setDate(cursor.getString(4));
				GalleryModel model = map.get(bucket);
				if (model == null) {
					model = new GalleryModel();
					model.bucketName = bucket;
					map.put(bucket, model);
				}
				model.imageList.add(image);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return new ArrayList<>(map.values());
	}
}
