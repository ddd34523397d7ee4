/*
 * Holds the three values that HttpRequest.addHeaders sends as the Mobile-Agent, User-Identity and
 * Mobile-Name headers; a field left null leaves its header out. Being Serializable, it can be
 * written out as one object.
 */
package com.renvivo.parents.http;

import java.io.Serializable;

/**
 * 每个请求都带的请求头: 机型与版本 (Mobile-Agent), 用户标识 (User-Identity), 厂商与机型 (Mobile-Name).
 */
public class InternetConfig implements Serializable {
	private String mobileAgent;
	private String userIdentity;
	private String mobileName;

	public String getMobileAgent() {
		return mobileAgent;
	}

	public void setMobileAgent(String mobileAgent) {
		this.mobileAgent = mobileAgent;
	}

	public String getUserIdentity() {
		return userIdentity;
	}

	public void setUserIdentity(String userIdentity) {
		this.userIdentity = userIdentity;
	}

	public String getMobileName() {
		return mobileName;
	}

	public void setMobileName(String mobileName) {
		this.mobileName = mobileName;
	}
}
