/*
 * Builds a TLS SSLContext initialised with nulls, so it uses the platform's default key managers,
 * trust managers and random source.
 */
package com.renvivo.parents.http;

import javax.net.ssl.SSLContext;

/**
 * https 连接用的 SSLContext (系统默认的信任证书).
 */
public class SSLContextEx {
	public static SSLContext getSSlContext() throws Exception {
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, null, null);
		return context;
	}
}
