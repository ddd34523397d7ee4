package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * NewNoticeCountModel (fields named after the keys of the server's json).
 */
public class NewNoticeCountModel implements Serializable {
	public String avatar = "";
	public String name = "";
	public String phone = "";

	public NewNoticeCountModel() {
	}

	public String getAvatar() {
		return avatar;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

}
