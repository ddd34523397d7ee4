/*
 * Helpers for the app's cache, log and picture files: choosing cache directories (external when
 * available, else internal), copying, deleting, renaming, and saving bitmaps or videos. Saved
 * images go as JPEG under the cache's "pic" or "cache" subfolder, and callers get back the
 * absolute path, or null on failure.
 */
package com.renvivo.parents.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件与缓存目录.
 */
public class FileUtils {

	/** 应用的缓存目录下的子目录 (有外部缓存时用外部的). */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		// getExternalCacheDir is null when shared storage is unavailable, so the internal cache
		// takes over.
		File base = context.getExternalCacheDir();
		if (base == null) {
			base = context.getCacheDir();
		}
		File dir = new File(base, uniqueName);
		// mkdirs runs on every call; a folder that already exists is left as it is.
		dir.mkdirs();
		return dir;
	}

	public static File getExternalCacheDir(Context context) {
		File dir = context.getExternalCacheDir();
		return dir != null ? dir : context.getCacheDir();
	}

	/** 应用内部的日志目录 (ALog 写在这里). */
	public static String getAppInternalLogPath() {
		return new File(Utils.getApp().getFilesDir(), "log").getAbsolutePath();
	}

	/** 团队日志目录. */
	public static String getAppTeamLogLogPath() {
		return new File(Utils.getApp().getFilesDir(), "teamlog").getAbsolutePath();
	}

	/** isDirectory 为 true 时建目录, 否则建文件所在的目录. */
	public static boolean checkOrCreateDirectory(String path, boolean isDirectory) {
		File f = new File(path);
		File dir = isDirectory ? f : f.getParentFile();
		// True when there is no parent to create (a bare name), when the folder already exists, or
		// when it could be made.
		return dir == null || dir.exists() || dir.mkdirs();
	}

	public static boolean isFileExists(String path) {
		return path != null && new File(path).exists();
	}

	public static String getFileExtension(String path) {
		if (path == null) {
			return "";
		}
		int slash = path.lastIndexOf('/');
		int dot = path.lastIndexOf('.');
		// Only a dot after the last slash counts: "a.b/c" gives "" and "x.tar.gz" gives "gz".
		return dot > slash ? path.substring(dot + 1) : "";
	}

	public static boolean deleteFile(String path) {
		return path != null && new File(path).delete();
	}

	/** 删除目录下的文件, deleteThisPath 为 true 时连目录一起删. */
	public static void deleteFolderFile(String path, boolean deleteThisPath) {
		File f = new File(path);
		if (f.isDirectory()) {
			File[] children = f.listFiles();
			if (children != null) {
				for (File c : children) {
					// Children are always removed, whatever deleteThisPath says; only the top
					// folder is kept when it is false.
					deleteFolderFile(c.getAbsolutePath(), true);
				}
			}
		}
		// A plain file path is deleted even when deleteThisPath is false.
		if (deleteThisPath || !f.isDirectory()) {
			f.delete();
		}
	}

	public static boolean rename(String path, String newPath) {
		return new File(path).renameTo(new File(newPath));
	}

	public static boolean copyFile(File src, File dst) {
		if (src == null || !src.exists()) {
			return false;
		}
		if (dst.getParentFile() != null) {
			dst.getParentFile().mkdirs();
		}
		// Both streams close on every exit, and any exception gives false.
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 复制视频, 返回目标路径 (失败时 null). */
	public static String copyVideoFile(String src, String dst) {
		return copyFile(new File(src), new File(dst)) ? dst : null;
	}

	/** 视频存到相册目录, 返回保存的路径. */
	public static String saveVideo(String path) {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// Goes into DCIM/Camera under the source's file name, so a file of the same name there is
		// overwritten.
		File dst = new File(new File(dir, "Camera"), new File(path).getName());
		return copyFile(new File(path), dst) ? dst.getAbsolutePath() : null;
	}

	/** 图片存为缓存目录下的 name.jpg, 返回路径 (bitmap 为 null 时 null). */
	public static String saveImage(Bitmap bitmap, String name) {
		return saveBitmap(bitmap, new File(getDiskCacheDir(Utils.getApp(), "pic"), name + ".jpg"));
	}

	public static String saveImageToCache(Bitmap bitmap, String name) {
		return saveBitmap(bitmap, new File(getDiskCacheDir(Utils.getApp(), "cache"), name + ".jpg"));
	}

	private static String saveBitmap(Bitmap bitmap, File file) {
		if (bitmap == null) {
			return null;
		}
		try (OutputStream out = new FileOutputStream(file)) {
			// JPEG at quality 90, whatever the bitmap's own format.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 拍照用的新图片文件. */
	public static File createImgFile(Context context) {
		// Named by the current time in milliseconds plus "_pic.jpg"; the file itself is not
		// created here.
		return new File(getDiskCacheDir(context, "pic"), System.currentTimeMillis() + "_pic.jpg");
	}

	/** 清掉本地数据库缓存目录. */
	public static void clealRealmCacheData() {
		// Empties files/realm but keeps the folder itself.
		deleteFolderFile(new File(Utils.getApp().getFilesDir(), "realm").getAbsolutePath(), false);
	}
}
