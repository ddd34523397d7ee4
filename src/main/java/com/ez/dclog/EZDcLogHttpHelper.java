/*
 * Uploads batches of JSON log strings to a log server in one POST request and reports whether the
 * server answered with a 2xx code. init stores the context and server address, and getLogApi turns
 * that address into the final URL on each submit. For HTTPS, submit trusts only an SSL socket
 * factory built from three bundled asset certificates plus any files in the app's cert directory.
 * That factory is cached once it is built. init must run before an HTTPS submit, because the
 * context used to load certificates is only set there.
 */
package com.ez.dclog;

import android.content.Context;
import android.text.TextUtils;

import com.ez.baselib.utils.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * EZDcLog的Http帮助类。
 */
class EZDcLogHttpHelper
{
	// 请求超时
	private static final int TIMEOUT = 20000;
	private static final String TAG = "EZDcLog-HttpHelper";

	public static File[] getLocalCert(Context ctx)
	{
		// Creates filesDir/cert when it is absent. listFiles may return null, and
		// createSSLSocketFactoryByCert allows for that.
		File dir = new File(ctx.getFilesDir(), "cert");
		if (!dir.exists())
		{
			dir.mkdirs();
		}

		File[] certs = dir.listFiles();
		return certs;
	}

	/**
	 * Built lazily and cached by createSSLSocketFactoryByCert. It stays null after a failed build,
	 * so the next call tries again.
	 */
	private SSLSocketFactory sslSocketFactory;
	private Context context;
	private String logServer;

	public void init(Context context, String server)
	{
		this.context = context;
		logServer = server;
		if (server.contains("statistics.do") && !server.contains("multistatistics.do"))
		{
			logServer = logServer.replace("statistics.do", "multistatistics.do");
		}
	}

	// 获取日志api
	private String getLogApi()
	{
		// 再做一个判空
		if (TextUtils.isEmpty(logServer))
		{
			return "https://log.dclog.example/multistatistics.do";
		}
		if (logServer.contains("multistatistics.do"))
		{
			return logServer;
		}
		return logServer + "/multistatistics.do";
	}

	// 上传日志
	public boolean submit(List<String> jsons)
	{
		// A null or empty batch returns false without opening a connection.
		if (jsons == null || jsons.size() == 0)
		{
			return false;
		}
		boolean isSuccess = false;
		HttpURLConnection connection = null;
		BufferedOutputStream outputStream = null;
		try
		{
			String _url = getLogApi();
			if (TextUtils.isEmpty(_url))
			{
				return false;
			}
			URL url = new URL(_url);
			connection = (HttpURLConnection) url.openConnection();
			connection.setUseCaches(false);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// https
			if (connection instanceof HttpsURLConnection)
			{
				HttpsURLConnection httpsConn = (HttpsURLConnection) connection;
				SSLSocketFactory factory = createSSLSocketFactoryByCert(context);
				// When no factory could be built, the connection keeps the platform's default SSL
				// socket factory.
				if (factory != null)
				{
					httpsConn.setSSLSocketFactory(createSSLSocketFactoryByCert(context));
				}
			}
			// Headers
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Charset", "UTF-8");
			// 发送的数据
			if (jsons.size() > 10)
			{
				// 日志条数超过10条时以GZip压缩发送
				connection.setRequestProperty("Content-Type", "multipart/form-data");
				// More than 10 entries: the body is gzip-compressed and prefixed with json_logs=.
				// For example, 11 entries a..k are sent as json_logs=[a,b,...,k].
				connection.setRequestProperty("Content-Encoding", "gzip");
				connection.setRequestProperty("Accept-Encoding", "gzip");

				outputStream = new BufferedOutputStream(new GZIPOutputStream(connection.getOutputStream()));
				outputStream.write("json_logs=".getBytes());
				outputStream.write('[');
				int i = 0;
				for (String json : jsons)
				{
					// Commas go only between entries, so the body is one array: [a,b,c].
					if (i > 0)
					{
						outputStream.write(',');
					}
					outputStream.write(json.getBytes());
					i++;
				}
				outputStream.write(']');
			}
			else
			{
				// 10 or fewer entries: the plain array is sent without the json_logs= prefix.
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				outputStream = new BufferedOutputStream(connection.getOutputStream());
				outputStream.write('[');
				int i = 0;
				for (String json : jsons)
				{
					if (i > 0)
					{
						outputStream.write(',');
					}
					outputStream.write(json.getBytes());
					i++;
				}
				outputStream.write(']');
			}
			outputStream.flush();
			// Closing writes the gzip trailer before the response is read. Nulling the stream
			// keeps the finally block from closing it a second time.
			outputStream.close();
			outputStream = null;

			int resultCode = connection.getResponseCode();
			LogUtil.d(TAG, "上传日志 http result code > " + resultCode);
			// Any code from 200 to 299 counts as success. For example, 204 / 100 == 2.
			if (resultCode / 100 == 2)
			{
				isSuccess = true;
			}

		}
		catch (Exception e)
		{
			LogUtil.e(TAG, "上传日志 失败：" + e.getMessage());
		}
		finally
		{
			if (outputStream != null)
			{
				try
				{
					outputStream.close();
				}
				catch (IOException e)
				{
					LogUtil.e(TAG, "上传日志 失败 finally：" + e.getMessage());
				}
			}
			if (connection != null)
			{
				try
				{
					// The response stream is closed before disconnect. On an error status
					// getInputStream throws IOException, which is only logged.
					InputStream inputStream = connection.getInputStream();
					if (inputStream != null)
					{
						inputStream.close();
					}
				}
				catch (IOException e)
				{
					LogUtil.e(TAG, "上传日志 关闭IO失败：" + e.getMessage());
				}
				connection.disconnect();
			}
		}

		return isSuccess;
	}

	public SSLSocketFactory createSSLSocketFactoryByCert(Context ctx)
	{
		if (sslSocketFactory != null)
		{
			return sslSocketFactory;
		}
		File[] certs = getLocalCert(ctx);
		String[] tempName = {"entrust_ca.cer", "entrust_2048_ca.cer", "entrust_g2.crt"};
		// One slot per bundled asset and one per local file. For example, 2 local files give 5
		// slots.
		InputStream[] certStreams = new InputStream[tempName.length + (certs == null ? 0 : certs.length)];
		try
		{
			for (int i = 0; i < tempName.length; i++)
			{
				// If an asset cannot be opened, the outer catch logs the error and no factory is
				// built. The finally loop closes any streams already opened.
				certStreams[i] = ctx.getAssets().open(tempName[i]);
			}
			if (certs != null)
			{
				for (int i = 0; i < certs.length; i++)
				{
					certStreams[tempName.length + i] = new FileInputStream(certs[i]);
				}
			}

			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(null);
			for (int i = 0; i < certStreams.length; i++)
			{
				InputStream certStream = certStreams[i];
				try
				{
					// The index is the alias. A certificate that fails to parse is logged and
					// skipped, and the rest still load.
					keyStore.setCertificateEntry(Integer.toString(i), cf.generateCertificate(certStream));
				}
				catch (Exception e)
				{
					LogUtil.e(TAG, e.getMessage());
				}
				finally
				{
					try
					{
						if (certStream != null)
						{
							certStream.close();
						}
					}
					catch (Exception e)
					{
						LogUtil.w(TAG, e.getMessage());
					}
				}
				// Clearing the slot stops the finally loop from closing this stream again.
				certStreams[i] = null;
			}
			SSLContext sslContext = SSLContext.getInstance("TLS");
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);
			// The trust managers cover only the certificates in keyStore, not the system store.
			sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
			sslSocketFactory = sslContext.getSocketFactory();
		}
		catch (Exception e)
		{
			LogUtil.e(TAG, e.getMessage());
			sslSocketFactory = null;
		}
		finally
		{
			for (int i = 0; i < certStreams.length; i++)
			{
				InputStream is = certStreams[i];
				if (is != null)
				{
					try
					{
						is.close();
					}
					catch (Exception e)
					{
						LogUtil.w(TAG, e.getMessage());
					}
				}
			}
		}
		return sslSocketFactory;
	}
}
