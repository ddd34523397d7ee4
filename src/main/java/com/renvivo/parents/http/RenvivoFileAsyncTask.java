/*
 * Each setDownConfig call starts its own named thread that copies the response body into the file
 * in 8 KB chunks, counting the bytes. It then posts the outcome to a Handler on the main looper.
 */
package com.renvivo.parents.http;

import android.os.Handler;
import android.os.Looper;

import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.log.ALog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件: 在后台线程把 url 写到 file, 完成后在主线程回调 backFileSize (失败时长度为 0, 文件为 null).
 */
public class RenvivoFileAsyncTask {

	public interface DownProgressListener {
		void backFileSize(int length, File file);
	}

	public static RenvivoFileAsyncTask newRenvivoFileAsyncTask() {
		return new RenvivoFileAsyncTask();
	}

	public void setDownConfig(DataInitConfig config, String url, File file, DownProgressListener l) {
		new Thread(() -> {
			int length = 0;
			File result = null;
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(20000);
				conn.setReadTimeout(60000);
				// Opening the FileOutputStream creates or truncates the file; both streams close
				// before result is set, so a failed write or close leaves result null.
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
						length += n;
					}
				}
				result = file;
			} catch (Exception e) {
				ALog.eToFile("RenvivoFileAsyncTask", url + " " + e);
				// Reset so a download that breaks partway reports 0 even though some bytes were
				// counted.
				length = 0;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			// Copied into finals so the lambda posted to the main thread can capture them.
			final int size = length;
			final File done = result;
			if (l != null) {
				new Handler(Looper.getMainLooper()).post(() -> l.backFileSize(size, done));
			}
		}, "RenvivoFileAsyncTask").start();
	}
}
