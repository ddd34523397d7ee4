/*
 * Packs a file or directory tree into one zip file, and unpacks a zip into a directory. Both
 * stream file bodies through copy's 8 KB buffer.
 */
package com.renvivo.parents.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 压缩与解压 (日志打包上传, 补丁包).
 */
public class ZipUtils {

	/** 把文件或目录 (其中已有的 .zip 除外) 压缩为 zipFile. */
	public static boolean zipFile(File src, File zipFile) throws IOException {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
			add(out, src, src.getName());
			return true;
		}
	}

	/**
	 * Walks the tree depth first. An entry is named by its path from src's own name down, so
	 * zipping "logs" holding "a.txt" gives the entry "logs/a.txt". Directories get no entry of
	 * their own, so an empty one leaves nothing in the zip. The .zip filter applies only to
	 * children, never to src itself.
	 */
	private static void add(ZipOutputStream out, File f, String name) throws IOException {
		if (f.isDirectory()) {
			File[] children = f.listFiles();
			if (children != null) {
				for (File c : children) {
					if (!c.getName().endsWith(".zip")) {
						add(out, c, name + "/" + c.getName());
					}
				}
			}
			return;
		}
		out.putNextEntry(new ZipEntry(name));
		try (InputStream in = new FileInputStream(f)) {
			copy(in, out);
		}
		out.closeEntry();
	}

	/** 把 zipPath 解压到目录 outDir. */
	public static boolean unzipFile(String zipPath, String outDir) {
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
			ZipEntry e;
			File dir = new File(outDir);
			while ((e = in.getNextEntry()) != null) {
				File f = new File(dir, e.getName());
				String base = dir.getCanonicalPath();
				String path = f.getCanonicalPath();
				// Each entry name is resolved against outDir, and any entry that lands outside it,
				// such as "../x", is skipped rather than written.
				if (!path.equals(base) && !path.startsWith(base + File.separator)) {
					continue;
				}
				if (e.isDirectory()) {
					f.mkdirs();
				} else {
					f.getParentFile().mkdirs();
					try (OutputStream out = new FileOutputStream(f)) {
						copy(in, out);
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}
}
