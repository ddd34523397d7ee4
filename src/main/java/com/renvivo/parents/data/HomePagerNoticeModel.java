package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * HomePagerNoticeModel (fields named after the keys of the server's json).
 */
public class HomePagerNoticeModel implements Serializable {
	public String count = "";
	public int noticeItemIcon;
	public String noticeItemName = "";

	public HomePagerNoticeModel() {
	}

	public String getCount() {
		return count;
	}

	public int getNoticeItemIcon() {
		return noticeItemIcon;
	}

	public String getNoticeItemName() {
		return noticeItemName;
	}

}
