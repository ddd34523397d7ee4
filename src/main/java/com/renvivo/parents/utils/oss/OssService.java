package com.renvivo.parents.utils.oss;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.renvivo.parents.http.UrlModule;

/**
 * Uploads of log archives and feedback files to the object storage (bucket renvivo-log).
 */
public class OssService {
	public static final String endpoint = UrlModule.getModuleDomain("KEY_OSS");
	public static final String bucket = "renvivo-log";

	private final OSS oss;
	private final String bucketName;

	public OssService(OSS oss, String bucket) {
		this.oss = oss;
		this.bucketName = bucket;
	}

	/** Uploads localFile under key; the callback hears the result, progress (may be null) the bytes sent. */
	public void asyncPutFile(String key, String localFile, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback,
							 OSSProgressCallback<PutObjectRequest> progress) {
		PutObjectRequest put = new PutObjectRequest(bucketName, key, localFile);
		if (progress != null) {
			put.setProgressCallback(progress);
		}
		oss.asyncPutObject(put, callback);
	}
}
