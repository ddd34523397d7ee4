package com.renvivo.parents.push;

import android.os.Bundle;

/**
 * What a push message leads to: the screen to open (cla) with its extras (data), or a broadcast to
 * send, and whether that needs a login.
 */
public class PushAction {
	private boolean login;
	private String title;
	private String message;
	private int type;
	private Class<?> cla;
	private String broadcastAction;
	private Bundle data;
	private boolean needLogin;

	public boolean isLogin() { return login; }
	public void setLogin(boolean login) { this.login = login; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public Class<?> getCla() { return cla; }
	public void setCla(Class<?> cla) { this.cla = cla; }
	public String getBroadcastAction() { return broadcastAction; }
	public void setBroadcastAction(String broadcastAction) { this.broadcastAction = broadcastAction; }
	public Bundle getData() { return data; }
	public void setData(Bundle data) { this.data = data; }
	public boolean isNeedLogin() { return needLogin; }
	public void setNeedLogin(boolean needLogin) { this.needLogin = needLogin; }
}
