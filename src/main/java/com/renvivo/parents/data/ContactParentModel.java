/*
 * Holds one parent of a contact: avatar address, id, name, phone and a leader marker, all as text
 * that starts empty.
 */
package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * ContactParentModel (fields named after the keys of the server's json).
 */
public class ContactParentModel implements Serializable {
	public String parentavatarurl = "";
	public String parentid = "";
	public String parentname = "";
	public String tel = "";
	/**
	 * Kept as text and has no getter, so it is read through the public field.
	 */
	public String isleader = "";

	public ContactParentModel() {
	}

	public String getParentavatarurl() {
		return parentavatarurl;
	}

	public void setParentavatarurl(String parentavatarurl) {
		this.parentavatarurl = parentavatarurl;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getParentname() {
		return parentname;
	}

	public void setParentname(String parentname) {
		this.parentname = parentname;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setIsleader(String isleader) {
		this.isleader = isleader;
	}

}
