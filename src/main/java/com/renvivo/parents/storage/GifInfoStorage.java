/*
 * Caches the GifInfoModel list of one group through BaseStorage in the single file
 * storage/cache/<group>/f_GifInfoStorage, so each write replaces the whole list. Reads queue after
 * earlier writes and pass the callback null when nothing is stored or reading fails.
 */
package com.renvivo.parents.storage;

import android.content.Context;

import com.renvivo.parents.data.GifInfoModel;
import java.util.List;

/**
 * The local copy of the GIF stickers downloaded for the video editor.
 */
public class GifInfoStorage extends BaseStorage<List<GifInfoModel>> {
	private static final String FIELD = "GifInfoStorage";

	public GifInfoStorage(Context context, String group) {
		super(context, group);
	}

	public String getGroup() {
		return group;
	}

	public void writeGifInfoStorage(List<GifInfoModel> data) {
		writeStorageList(data, FIELD);
	}

	public void readGifInfStorage(GifInfStorageCallback callback) {
		readStorageList(FIELD, callback);
	}

	public interface GifInfStorageCallback extends StorageCallback<List<GifInfoModel>> {
	}
}
