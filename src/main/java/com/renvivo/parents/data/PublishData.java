package com.renvivo.parents.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A post being written, kept locally until it is sent: its text, its pictures and other fields by name.
 */
public class PublishData implements Serializable {
	private String text;
	private ArrayList<ImageFileModel> imgs;
	private HashMap<String, String> extras;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public ArrayList<ImageFileModel> getImgs() {
		return imgs;
	}

	public void setImgs(ArrayList<ImageFileModel> imgs) {
		this.imgs = imgs;
	}

	public HashMap<String, String> getExtras() {
		return extras;
	}

	public void setExtras(HashMap<String, String> extras) {
		this.extras = extras;
	}
}
