package com.renvivo.parents.data;

import java.io.Serializable;

/**
 * One entry of a bottom or pop-up menu: its id (what the caller switches on), text and optional icon.
 */
public class MenuModel implements Serializable {
	public int id;
	public String text = "";
	public int icoResId;
	public boolean select;

	public MenuModel() {
	}

	public MenuModel(int id, String text) {
		this.id = id;
		this.text = text;
	}

	public MenuModel(int id, String text, int icoResId) {
		this(id, text);
		this.icoResId = icoResId;
	}

	public int getIcoResId() {
		return icoResId;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
