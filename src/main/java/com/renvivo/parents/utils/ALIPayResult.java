/*
 * Copies the resultStatus, result and memo entries of a raw payment result map into fields and
 * ignores every other key. A null map, or a missing key, leaves the matching field null, so
 * getResultStatus can return null.
 */
package com.renvivo.parents.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果: resultStatus 为 "9000" 时成功.
 */
public class ALIPayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public ALIPayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String key : rawResult.keySet()) {
			if (TextUtils.equals(key, "resultStatus")) {
				resultStatus = rawResult.get(key);
			} else if (TextUtils.equals(key, "result")) {
				result = rawResult.get(key);
			} else if (TextUtils.equals(key, "memo")) {
				memo = rawResult.get(key);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}
}
