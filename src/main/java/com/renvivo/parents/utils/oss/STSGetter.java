/*
 * Supplies the OSS SDK with temporary credentials, fetching them over HTTP from the address given
 * at construction each time the SDK asks. The whole response is read and parsed as JSON. The four
 * fields are taken from a "data" object, else from the first element of a "data" array, else from
 * the top level. Any network, parse or missing-field failure becomes a ClientException.
 */
package com.renvivo.parents.utils.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Temporary upload credentials from the app's server (address): a JSON object with AccessKeyId,
 * AccessKeySecret, SecurityToken and Expiration, at the top or under "data".
 */
public class STSGetter extends OSSFederationCredentialProvider {
	private final String stsServer;

	public STSGetter(String stsServer) {
		this.stsServer = stsServer;
	}

	@Override
	public OSSFederationToken getFederationToken() throws ClientException {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(stsServer).openConnection();
			// Allows 15 s to connect and 15 s per read, so a stalled server fails the call instead
			// of blocking the SDK's thread.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				// Copies bytes until read reports end of stream with -1.
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				JSONObject json = new JSONObject(out.toString("UTF-8"));
				JSONObject data = json.optJSONObject("data");
				// An empty "data" array, or one whose first element is not an object, leaves data
				// null, so the top level is used.
				if (data == null && json.optJSONArray("data") != null) {
					data = json.optJSONArray("data").optJSONObject(0);
				}
				if (data == null) {
					data = json;
				}
				// getString throws when a field is absent, and the catch below turns that into a
				// ClientException.
				return new OSSFederationToken(data.getString("AccessKeyId"), data.getString("AccessKeySecret"),
						data.getString("SecurityToken"), data.getString("Expiration"));
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			throw new ClientException("STS credentials not available: " + e.getMessage(), e);
		}
	}
}
