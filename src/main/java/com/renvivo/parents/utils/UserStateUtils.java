package com.renvivo.parents.utils;

/**
 * 用户的审核状态.
 */
public class UserStateUtils {

	/** 正式用户 (userstate 为 0) 才算审核通过; 没有登录数据时不算. */
	public static boolean auditStatusIsSuccessful(DataInitConfig config) {
		return config != null && config.getUserstate() == 0;
	}
}
