/*
 * Measures a file, or a directory by summing every file beneath it recursively, and reports the
 * total in a chosen unit or with an automatic unit suffix.
 */
package com.renvivo.parents.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件或目录的大小.
 */
public class FileSizeUtil {
	public static final int SIZETYPE_B = 1;
	public static final int SIZETYPE_KB = 2;
	public static final int SIZETYPE_MB = 3;
	public static final int SIZETYPE_GB = 4;

	/** 大小, 单位由 sizeType 定 (1 B, 2 KB, 3 MB, 4 GB); 不存在时 0. */
	public static double getFileOrFilesSize(String path, int sizeType) {
		// A null path or a missing file measures 0.
		long size = path == null ? 0 : sizeOf(new File(path));
		return convert(size, sizeType);
	}

	/** 带单位的大小, 如 "1.25MB". */
	public static String getAutoFileOrFilesSize(String path) {
		long size = path == null ? 0 : sizeOf(new File(path));
		// "#.00" always keeps two decimals: 1536 bytes gives "1.50KB", and 500 gives "500.00B".
		DecimalFormat df = new DecimalFormat("#.00");
		if (size == 0) {
			return "0B";
		} else if (size < 1024) {
			return df.format((double) size) + "B";
		} else if (size < 1048576) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1073741824) {
			return df.format(size / 1048576.0) + "MB";
		}
		return df.format(size / 1073741824.0) + "GB";
	}

	private static long sizeOf(File f) {
		if (!f.exists()) {
			return 0;
		}
		if (f.isFile()) {
			return f.length();
		}
		long size = 0;
		// listFiles is null for an unreadable directory, which then counts as 0.
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				size += sizeOf(c);
			}
		}
		return size;
	}

	private static double convert(long size, int sizeType) {
		switch (sizeType) {
			case SIZETYPE_KB:
				return size / 1024.0;
			case SIZETYPE_MB:
				return size / 1048576.0;
			case SIZETYPE_GB:
				return size / 1073741824.0;
			// Any other sizeType, SIZETYPE_B included, returns plain bytes.
			default:
				return size;
		}
	}
}
