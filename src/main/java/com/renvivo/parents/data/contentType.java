package com.renvivo.parents.data;

import java.io.Serializable;

/**
 * One block of a post or news body being edited: type tells a text block from an image block,
 * str holds the text or the image path; isFocus marks the text block holding the cursor.
 */
public class contentType implements Serializable {
	public int type;
	public String str = "";
	public boolean isFocus;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}
}
