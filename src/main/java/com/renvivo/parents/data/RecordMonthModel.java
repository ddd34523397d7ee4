/*
 * Holds one month's summary of records: the month, an image count and an image URL, all as strings
 * set through setters.
 */
package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * RecordMonthModel (fields named after the keys of the server's json).
 */
public class RecordMonthModel implements Serializable {
	/**
	 * A string, not a number, so callers parse it before doing any arithmetic.
	 */
	public String imageNum = "";
	public String imageUrl = "";
	public String month = "";

	public RecordMonthModel() {
	}

	public String getImageNum() {
		return imageNum;
	}

	public void setImageNum(String imageNum) {
		this.imageNum = imageNum;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

}
