package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * RecordVoiceModel (fields named after the keys of the server's json).
 */
public class RecordVoiceModel implements Serializable {
	public int duration;
	public String path = "";
	public long size;

	public RecordVoiceModel() {
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSize(long size) {
		this.size = size;
	}

}
