package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * LocalImgMediaFolder (fields named after the keys of the server's json).
 */
public class LocalImgMediaFolder implements Serializable {
	public int checkedNum;
	public String firstImagePath = "";
	public String imageNum = "";
	public String images = "";
	public String name = "";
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

	public String getImageNum() {
		return imageNum;
	}

	public String getImages() {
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


	public void setImageNum(String imageNum) {
		this.imageNum = imageNum;
	}
}
