/*
 * Parses the raw result map of an Alipay auth call into its status, result code and auth code; the
 * fields stay null when the map or its "result" entry is absent.
 */
package com.renvivo.parents.utils;

import java.util.Map;

/**
 * Alipay's answer to an authorisation: resultStatus "9000" and resultCode "200" mean success; the
 * auth code comes in the result text ("auth_code=...&result_code=...").
 */
public class AuthResult {
	private String resultStatus;
	private String result;
	private String resultCode;
	private String authCode;

	public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
		if (result == null) {
			return;
		}
		// Each "&" piece is matched by its key prefix; with removeBrackets the quotes are stripped
		// first, so auth_code="x1" yields x1.
		for (String value : result.split("&")) {
			String v = removeBrackets ? value.replace("\"", "") : value;
			if (v.startsWith("auth_code")) {
				authCode = value(v, "auth_code=");
			} else if (v.startsWith("result_code")) {
				resultCode = value(v, "result_code=");
			}
		}
	}

	/**
	 * Takes everything after "key=", so pair must start with that key.
	 */
	private static String value(String pair, String key) {
		return pair.substring(key.length());
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getAuthCode() {
		return authCode;
	}

}
