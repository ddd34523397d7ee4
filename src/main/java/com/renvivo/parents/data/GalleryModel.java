package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * GalleryModel (fields named after the keys of the server's json).
 */
public class GalleryModel implements Serializable {
	public String bucketName = "";
	public String imageList = "";

	public GalleryModel() {
	}

	public String getBucketName() {
		return bucketName;
	}

	public String getImageList() {
		return imageList;
	}

}
