/*
 * Maps module keys to base URLs and builds a few H5 page addresses from them. getModuleDomain
 * checks in order: the renvivo.server system property, then a test PHP server set from the login
 * page for the PHP_SERVER key only, then the fixed table. An unknown key falls back to the PHP
 * server's domain. qiniuZone applies the same property to Qiniu uploads.
 */
package com.renvivo.parents.http;

import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

import java.net.URI;
import java.util.HashMap;

/**
 * 各服务模块的域名. 请求地址 = 模块域名 + project.config 中的路径.
 * 设置了系统属性 renvivo.server (http://127.0.0.1:PORT/) 时, 所有模块都指向它.
 */
public class UrlModule {

	/**
	 * Filled once in the static block and only read after that.
	 */
	private static final HashMap<String, String> DOMAINS = new HashMap<>();

	static {
		DOMAINS.put("PHP_SERVER", "https://kid-api.school-app.example/");
		DOMAINS.put("API_SERVER", "https://kid-app-api.school-app.example/");
		DOMAINS.put("JAVA_SERVER", "https://kid-java.school-app.example/");
		DOMAINS.put("GO_SERVER", "https://kid-go.school-app.example/");
		DOMAINS.put("KEY_H5", "https://kid-mobile.school-app.example/");
		DOMAINS.put("KEY_ALI_LOGIN", "https://kid-ali.school-app.example/");
		DOMAINS.put("KEY_YLTX_GO_SERVICE", "https://yltx.school-app.example/");
		DOMAINS.put("KEY_OSS", "https://oss-cn-hangzhou.aliyuncs.com/");
	}

	/** 视频上传规则页. */
	public static final String VIDEO_UPLOAD_GUIDE = "https://kid-mobile.school-app.example/video/upload-guide/";
	/** 小红花订单列表页. */
	public static final String ORDER_LIST_PAY = "https://kid-mobile.school-app.example/flower/order/?";

	/** 登录页的测试入口可换 PHP 服务器. */
	private static String phpServerForTest;

	public static String getModuleDomain(String key) {
		String server = System.getProperty("renvivo.server");
		if (server != null) {
			return server;
		}
		// The test override applies only to PHP_SERVER; the other modules keep their fixed
		// domains.
		if ("PHP_SERVER".equals(key) && !TextUtils.isEmpty(phpServerForTest)) {
			return phpServerForTest;
		}
		String domain = DOMAINS.get(key);
		// Example: getModuleDomain("UNKNOWN") returns the PHP_SERVER domain, not null.
		return domain != null ? domain : DOMAINS.get("PHP_SERVER");
	}

	/** project.config 中只给出路径 (未指明模块) 的地址属于 PHP 服务器. */
	public static String getModuleKeyForCompat(String value) {
		return "PHP_SERVER";
	}

	/** 七牛上传: 设置了 renvivo.server 时上传到它 (固定域名, http), 否则由 SDK 按 token 查询上传域名. */
	public static Configuration.Builder qiniuZone(Configuration.Builder builder) {
		String server = System.getProperty("renvivo.server");
		// The zone is fixed to the server's host and port only (getAuthority), and uploads go over
		// plain http while the property is set.
		return server == null ? builder : builder.zone(new FixedZone(new String[]{URI.create(server).getAuthority()})).useHttps(false);
	}

	public static void setPhpServerForTest(String server) {
		if (!TextUtils.isEmpty(server) && !server.endsWith("/")) {
			server = server + "/";
		}
		phpServerForTest = server;
	}

	/** H5 支付页, type: 2 视频服务, 4 会员, 6 会员中心. */
	public static String getH5PayUrl(int type) {
		// Example: type 4 gives the KEY_H5 domain followed by "pay/?type=4".
		return getModuleDomain("KEY_H5") + "pay/?type=" + type;
	}

	public static String getProductDetails() {
		return getModuleDomain("KEY_H5") + "flower/product/?from=app";
	}

	public static String getOrderListPay() {
		return getModuleDomain("KEY_H5") + "flower/order/?from=app";
	}
}
