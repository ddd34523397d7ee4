package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * LocalMedia (fields named after the keys of the server's json).
 */
public class LocalMedia implements Serializable {
	public String duration = "";
	public String id = "";
	public String num = "";
	public String path = "";
	public String position = "";
	public String size = "";

	public LocalMedia() {
	}

	public String getDuration() {
		return duration;
	}

	public String getId() {
		return id;
	}

	public String getNum() {
		return num;
	}

	public String getPath() {
		return path;
	}

	public String getPosition() {
		return position;
	}

	public String getSize() {
		return size;
	}


	public void setNum(String num) {
		this.num = num;
	}

	public void setPosition(String position) {
		this.position = position;
	}
}
