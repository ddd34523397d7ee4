package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * IMVideoPathBean (fields named after the keys of the server's json).
 */
public class IMVideoPathBean implements Serializable {
	public String imVideoPath = "";

	public IMVideoPathBean() {
	}

	public void setImVideoPath(String imVideoPath) {
		this.imVideoPath = imVideoPath;
	}

}
