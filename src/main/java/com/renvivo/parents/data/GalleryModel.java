package com.renvivo.parents.data;


import java.io.Serializable;
import java.util.ArrayList;

/**
 * GalleryModel: one folder (bucket) of the phone's pictures and its images.
 */
public class GalleryModel implements Serializable {
	public String bucketName = "";
	public ArrayList<ImageFileModel> imageList = new ArrayList<>();

	public GalleryModel() {
	}

	public String getBucketName() {
		return bucketName;
	}

	public ArrayList<ImageFileModel> getImageList() {
		return imageList;
	}

}
