/*
 * Sends HTTP requests off the main thread and posts the raw reply text to a RenvivoHandler's
 * main-thread Handler, with the caller's command as what and the task id under "id" in the message
 * data. Every sendRequest and sendTaskRequest overload ends in the String form of sendTaskRequest,
 * which makes either a GET with the content as query string or a POST with it as body. execute
 * runs the work on a shared pool of four threads, or on a new thread while useNewTask is set.
 * request adds the session and InternetConfig headers, reads the body of success and error replies
 * alike, and posts null text when anything throws.
 */
package com.renvivo.parents.http;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.log.ALog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 发送 http 请求: 服务器返回的原文 (网络错误时 null) 以 what = 指令交给 RenvivoHandler 的主线程 Handler.
 */
public class HttpRequest {
	private static final String TAG = "HttpRequest";

	/**
	 * Shared by every instance: at most four requests run at once, and later ones wait in the
	 * pool's queue.
	 */
	private static final ExecutorService POOL = Executors.newFixedThreadPool(4);

	private final DataInitConfig mConfig;
	private final RenvivoHandler mHandler;
	/**
	 * Read at each execute call, so a change affects only requests sent after it.
	 */
	private boolean useNewTask = false;

	public HttpRequest(DataInitConfig config, RenvivoHandler handler) {
		this.mConfig = config;
		this.mHandler = handler;
	}

	/** 为 true 时请求在自己的线程里执行, 不排在公共线程池后面. */
	public void setUseNewTask(boolean useNewTask) {
		this.useNewTask = useNewTask;
	}

	public void sendRequest(String url, String content, int command) {
		sendTaskRequest(url, content, false, command, 0);
	}

	public void sendRequest(String url, JSONObject content, int command) {
		sendRequest(url, content, false, command);
	}

	/**
	 * A map is always sent as a GET, with its entries URL-encoded as query parameters.
	 */
	public void sendRequest(String url, Map<String, ?> querymap, int command) {
		sendTaskRequest(url, querymap, true, command, 0);
	}

	public void sendRequest(String url, JSONObject content, Boolean needEncode, int command) {
		// A null JSONObject becomes an empty body, so a POST still goes out, with no content.
		sendRequest(url, content == null ? "" : content.toString(), needEncode, command);
	}

	public void sendRequest(String url, String content, Boolean needEncode, int command) {
		String body = content == null ? "" : content;
		// The whole body is encoded as one value; if encoding throws, the unencoded body is sent.
		if (needEncode != null && needEncode) {
			try {
				body = URLEncoder.encode(body, "UTF-8");
			} catch (Exception e) {
				ALog.e(TAG, e);
			}
		}
		sendTaskRequest(url, body, false, command, 0);
	}

	public void sendTaskRequest(String url, String content, boolean isGet, int command) {
		sendTaskRequest(url, content, isGet, command, 0);
	}

	/** POST content (或 isGet 时以 content 为查询串的 GET). taskId 随结果回来 (消息 data 的 "id", PublishUtils 以它找回发布). */
	public void sendTaskRequest(String url, String content, boolean isGet, int command, long taskId) {
		if (isGet) {
			execute(() -> request("GET", join(url, content), null, command, taskId));
		} else {
			execute(() -> request("POST", url, content, command, taskId));
		}
	}

	/** isGet 时 querymap 为 GET 的参数, 否则作为表单 POST. */
	public void sendTaskRequest(String url, Map<String, ?> querymap, boolean isGet, int command, long taskId) {
		// For a null map toQuery gives "", which join turns into the bare URL for a GET, or an
		// empty form body for a POST.
		sendTaskRequest(url, toQuery(querymap), isGet, command, taskId);
	}

	/** 下载 url 到 file, 完成后回调文件长度 (失败时文件为 null). */
	public void sendRequestDown(String url, File file, RenvivoFileAsyncTask.DownProgressListener l) {
		RenvivoFileAsyncTask.newRenvivoFileAsyncTask().setDownConfig(mConfig, url, file, l);
	}

	private void execute(Runnable r) {
		if (useNewTask) {
			new Thread(r, TAG).start();
		} else {
			POOL.execute(r);
		}
	}

	private static String join(String url, String query) {
		if (TextUtils.isEmpty(query)) {
			return url;
		}
		return url + (url.contains("?") ? "&" : "?") + query;
	}

	private static String toQuery(Map<String, ?> map) {
		StringBuilder sb = new StringBuilder();
		if (map == null) {
			return "";
		}
		for (Map.Entry<String, ?> e : map.entrySet()) {
			// Example: {a=1, b="x y"} gives "a=1&b=x+y", since URLEncoder turns a space into '+';
			// values pass through String.valueOf, so a null value is sent as "null".
			if (sb.length() > 0) {
				sb.append('&');
			}
			try {
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			} catch (Exception ex) {
				ALog.e(TAG, ex);
			}
		}
		return sb.toString();
	}

	/** 连接上带的请求头, 与 UpdateManager2 的相同. */
	void addHeaders(HttpURLConnection conn) {
		conn.setRequestProperty("Accept-Charset", "UTF-8");
		// With no config only Accept-Charset is set.
		if (mConfig == null) {
			return;
		}
		String session = mConfig.getSession();
		if (!TextUtils.isEmpty(session)) {
			// The session id goes out both as the PHPSESSID cookie and as a Session header; an
			// empty session sends neither.
			conn.setRequestProperty("Cookie", "PHPSESSID=" + session);
			conn.setRequestProperty("Session", session);
		}
		InternetConfig ic = mConfig.getInternetConfig();
		if (ic != null) {
			if (ic.getMobileAgent() != null) conn.setRequestProperty("Mobile-Agent", ic.getMobileAgent());
			if (ic.getUserIdentity() != null) conn.setRequestProperty("User-Identity", ic.getUserIdentity());
			if (ic.getMobileName() != null) conn.setRequestProperty("Mobile-Name", ic.getMobileName());
		}
	}

	private void request(String method, String url, String body, int command, long taskId) {
		String text = null;
		HttpURLConnection conn = null;
		try {
			URL to = new URL(url);
			String server = System.getProperty("renvivo.server"); // while set, every request goes to that server (its path and query kept), as the app's own client does
			conn = (HttpURLConnection) (server == null ? to : new URL(new URL(server), to.getFile())).openConnection();
			conn.setRequestMethod(method);
			// 20 s to connect and 60 s to read, the same limits as the OkHttp client and the file
			// download.
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(60000);
			conn.setUseCaches(false);
			addHeaders(conn);
			if (body != null) {
				String trimmed = body.trim();
				// The content type is picked from the body: text starting with '{' or '[' after
				// trimming goes as JSON, anything else as a form; a GET has a null body and sends
				// neither a type nor output.
				conn.setRequestProperty("Content-Type", trimmed.startsWith("{") || trimmed.startsWith("[")
						? "application/json; charset=UTF-8" : "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setDoOutput(true);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			int code = conn.getResponseCode();
			// Codes of 400 and up are read from the error stream, so a server's error body still
			// reaches the handler as text; a null stream gives null text.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			text = in == null ? null : read(in);
		} catch (Exception e) {
			// Any failure leaves text null, which RenvivoHandler turns into a network error.
			ALog.eToFile(TAG, url + " " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// The message is posted whether or not the request worked, so each command gets one reply;
		// with a null handler the result is dropped.
		if (mHandler != null) {
			Handler handler = mHandler.getHandler();
			Message reply = handler.obtainMessage(command, text);
			// getData creates the bundle if needed, and RenvivoHandler copies it with peekData
			// onto the regrouped message, so the id reaches the callback.
			reply.getData().putLong("id", taskId);
			handler.sendMessage(reply);
		}
	}

	static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		// Reads in 8 KB chunks until read gives no more bytes, then decodes the whole body as
		// UTF-8.
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		in.close();
		return bos.toString("UTF-8");
	}
}
