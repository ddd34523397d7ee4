package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * DefaultSkinModel (fields named after the keys of the server's json).
 */
public class DefaultSkinModel implements Serializable {
	public String imageurl = "";

	public DefaultSkinModel() {
	}

	public String getImageurl() {
		return imageurl;
	}

}
