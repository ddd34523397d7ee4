package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * CoachModel (fields named after the keys of the server's json).
 */
public class CoachModel implements Serializable {
	public String showUrl = "";
	public String title = "";

	public CoachModel() {
	}

	public void setShowUrl(String showUrl) {
		this.showUrl = showUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
