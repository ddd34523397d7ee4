/*
 * A folder of local images for an image picker, with its name, first image path, image count, the
 * MultiImageModel list, checked count, a checked flag and a camera-folder flag. imageNum and
 * checkedNum are plain counters set by callers and are not derived from images. They stay correct
 * only if whoever changes the list updates them too.
 */
package com.renvivo.parents.data;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * LocalImgMediaFolder (fields named after the keys of the server's json).
 */
public class LocalImgMediaFolder implements Serializable {
	public int checkedNum;
	public String firstImagePath = "";
	public int imageNum;
	/**
	 * getImages returns this same list object, so callers that add to it change the folder
	 * directly.
	 */
	public List<MultiImageModel> images = new ArrayList<>();
	public String name = "";
	/**
	 * There is no setter, so it stays false unless the public field is assigned.
	 */
	public boolean cameraFolder;
	public boolean checked;

	public LocalImgMediaFolder() {
	}

	public int getCheckedNum() {
		return checkedNum;
	}

	public void setCheckedNum(int checkedNum) {
		this.checkedNum = checkedNum;
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	public int getImageNum() {
		return imageNum;
	}

	public List<MultiImageModel> getImages() {
		return images;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isCameraFolder() {
		return cameraFolder;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}


	public void setImageNum(int imageNum) {
		this.imageNum = imageNum;
	}
}
