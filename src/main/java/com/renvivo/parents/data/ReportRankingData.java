/*
 * Holds one ranking entry: a rank, a person's id, name and avatar URL, and an activity value, all
 * read-only strings through getters.
 */
package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * ReportRankingData (fields named after the keys of the server's json).
 */
public class ReportRankingData implements Serializable {
	public String activevalue = "";
	public String avatarurl = "";
	public String id = "";
	public String name = "";
	/**
	 * A string, so ordering by it would be text order, not numeric order.
	 */
	public String rank = "";

	public ReportRankingData() {
	}

	public String getActivevalue() {
		return activevalue;
	}

	public String getAvatarurl() {
		return avatarurl;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getRank() {
		return rank;
	}

}
