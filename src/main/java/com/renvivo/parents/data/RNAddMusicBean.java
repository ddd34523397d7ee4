package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * RNAddMusicBean (fields named after the keys of the server's json).
 */
public class RNAddMusicBean implements Serializable {
	public String musicId = "";
	public String musicType = "";

	public RNAddMusicBean() {
	}

	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}

	public void setMusicType(String musicType) {
		this.musicType = musicType;
	}

}
