/*
 * Hashes the UTF-8 bytes of a string with MD5 into 32 lowercase hex characters. Null input is
 * hashed as the empty string, and any failure returns "".
 */
package com.renvivo.parents.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要 (32 位小写十六进制).
 */
public class MD5 {

	public static String stringToMD5(String string) {
		if (string == null) {
			string = "";
		}
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				// Masking with 0xff keeps a negative byte to two digits: -1 gives "ff".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMD5(String string) {
		return stringToMD5(string);
	}
}
