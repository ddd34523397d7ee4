/*
 * Holds one announcement's content, creation day and title. Each field starts as an empty string
 * rather than null. Being Serializable, the object can be placed in an Intent or a Bundle.
 */
package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * AnnounceData (fields named after the keys of the server's json).
 */
public class AnnounceData implements Serializable {
	public String content = "";
	public String createday = "";
	public String title = "";

	public AnnounceData() {
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateday() {
		return createday;
	}

	public void setCreateday(String createday) {
		this.createday = createday;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
