/*
 * Queries the media store's external video table on a new worker thread, newest first, and skips
 * rows whose path is null or whose file no longer exists. Each kept video goes into the all-videos
 * folder and into a folder for its parent directory, with directory folders in order of first
 * appearance. The list is posted back through a main-looper handler to the listener from
 * setCompleteListener. A RuntimeException from the query reaches the listener as
 * loadMediaDataError; a device with no videos gives loadComplete with an empty list.
 */
package com.renvivo.parents.utils;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.renvivo.parents.R;
import com.renvivo.parents.data.LocalMedia;
import com.renvivo.parents.data.LocalMediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's videos from the media store, newest first, off the main thread, and hands
 * them back on the main thread as folders: first the folder of all videos (the camera folder,
 * named folder_video_me), then one folder per directory.
 */
public class LocalMediaLoader {

    public interface LocalMediaLoadListener {
        void loadComplete(List<LocalMediaFolder> folders);

        void loadMediaDataError();
    }

    private final Activity mActivity;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private LocalMediaLoadListener mListener;

    public LocalMediaLoader(Activity activity) {
        mActivity = activity;
    }

    public void setCompleteListener(LocalMediaLoadListener listener) {
        mListener = listener;
    }

    /**
     * Each call starts its own thread, and calls are not merged, so two calls deliver two results.
     */
    public void loadAllMedia() {
        new Thread(() -> {
            List<LocalMediaFolder> folders = null;
            try {
                folders = load();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final List<LocalMediaFolder> result = folders;
            mMainHandler.post(() -> {
                // The listener and the activity state are read when the posted runnable runs, so a
                // listener set or cleared after loadAllMedia still decides delivery; nothing is
                // sent to a finishing activity.
                if (mListener == null || mActivity.isFinishing()) {
                    return;
                }
                if (result == null) {
                    mListener.loadMediaDataError();
                } else {
                    mListener.loadComplete(result);
                }
            });
        }, "LocalMediaLoader").start();
    }

    private List<LocalMediaFolder> load() {
        String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
        LocalMediaFolder all = new LocalMediaFolder(mActivity.getString(R.string.folder_video_me), true);
        Map<String, LocalMediaFolder> byDir = new LinkedHashMap<>();
        // The indexes 0 to 3 read below follow the order of columns: id, path, duration, size.
        try (Cursor cursor = mActivity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                LocalMedia media = new LocalMedia(cursor.getLong(0), path, cursor.getLong(2), cursor.getLong(3));
                File dir = new File(path).getParentFile();
                // Folders are keyed by the directory's last name only, so /a/Camera and /b/Camera
                // share one folder.
                String dirName = dir == null ? "" : dir.getName();
                LocalMediaFolder folder = byDir.get(dirName);
                if (folder == null) {
                    folder = new LocalMediaFolder(dirName, false);
                    byDir.put(dirName, folder);
                }
                add(folder, media);
                add(all, media);
            }
        }
        List<LocalMediaFolder> folders = new ArrayList<>();
        // When no video passed the filter, the list is empty rather than holding an empty
        // all-videos folder.
        if (all.getImageNum() > 0) {
            folders.add(all);
            folders.addAll(byDir.values());
        }
        return folders;
    }

    private static void add(LocalMediaFolder folder, LocalMedia media) {
        // Rows arrive newest first, so the first video added to a folder becomes its cover path.
        // The count is reset to the list size after each add.
        if (folder.getImages().isEmpty()) {
            folder.setFirstImagePath(media.getPath());
        }
        folder.getImages().add(media);
        folder.setImageNum(folder.getImages().size());
    }
}
