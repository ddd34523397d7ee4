/*
 * Builds file paths under the app's internal files/storage directory and reads or writes whole
 * files as UTF-8 text or Java-serialized objects. Failures come back as false, an empty string or
 * null, never as exceptions. Clearing deletes the storage tree, then everything inside the cache
 * directory, removing children before their parents.
 */
package com.renvivo.parents.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 本地缓存文件: 应用内部目录 storage/ 下按用户与用途分的文件.
 */
public class StorageHelper {
	private static final String ROOT = "storage";

	/** storage/part1/part2/.../last: 除最后一段外都是目录 (会建好), 返回最后一段的文件. */
	public static File getStorageDir(Context context, String... parts) {
		File f = new File(context.getFilesDir(), ROOT);
		for (String p : parts) {
			f = new File(f, p);
		}
		// Only the parent directories are created, never the file itself: getStorageDir(ctx,
		// "cache", "7", "f_x") makes storage/cache/7 and returns storage/cache/7/f_x whether or
		// not it exists.
		File parent = f.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		return f;
	}

	public static boolean writeString(String path, String text) {
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 文件不存在或读不出时返回 "". */
	public static String readString(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean writeSerializable(String path, Serializable data) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
			out.writeObject(data);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static Object readSerializable(String path) {
		try (FileInputStream fin = new FileInputStream(path);
				ObjectInputStream in = new ObjectInputStream(fin)) {
			return in.readObject();
		} catch (Exception e) {
			// A missing file, a broken stream or an unknown class all come back as null, the same
			// as a stored null.
			return null;
		}
	}

	/** 删除全部缓存文件. */
	public static void clearAllStorage(Context context) {
		delete(new File(context.getFilesDir(), ROOT));
	}

	/** 删除应用内部的全部缓存 (缓存文件与缓存目录). */
	public static void clearAppInternalAllStorage(Context context) {
		clearAllStorage(context);
		// Only the cache directory's contents are deleted; the directory itself stays in place.
		File[] caches = context.getCacheDir().listFiles();
		if (caches != null) {
			for (File f : caches) {
				delete(f);
			}
		}
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		// Children are removed first because File.delete will not remove a non-empty directory;
		// its result is ignored, so anything that cannot be deleted is left silently.
		f.delete();
	}
}
