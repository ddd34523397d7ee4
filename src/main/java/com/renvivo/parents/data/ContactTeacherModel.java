/*
 * Holds one teacher's contact fields, each defaulting to an empty string, with getters and setters
 * for callers that fill it field by field.
 */
package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * ContactTeacherModel (fields named after the keys of the server's json).
 */
public class ContactTeacherModel implements Serializable {
	public String avatarurl = "";
	public String id = "";
	public String initial = "";
	public String name = "";
	public String tel = "";
	public String isleader = "";

	public ContactTeacherModel() {
	}

	public String getAvatarurl() {
		return avatarurl;
	}

	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInitial() {
		return initial;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * isleader has only this setter and no getter; the field itself is public.
	 */
	public void setIsleader(String isleader) {
		this.isleader = isleader;
	}

}
