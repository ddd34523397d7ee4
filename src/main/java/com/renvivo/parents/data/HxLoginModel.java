/*
 * Plain holder with public string fields; enableChat and chatMode start as "0" and the credentials
 * start empty.
 */
package com.renvivo.parents.data;

import java.io.Serializable;

/**
 * 即时通讯的登录信息: 账号、密码, 是否开启聊天与聊天模式.
 */
public class HxLoginModel implements Serializable {
	public String hxId = "";
	public String hxPwd = "";
	public String enableChat = "0";
	public String chatMode = "0";
}
