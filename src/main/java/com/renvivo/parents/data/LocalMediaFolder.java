package com.renvivo.parents.data;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A folder of videos in the video picker: its name, its videos, the first one's path (its cover),
 * how many it holds, whether it is the one shown (checked) and whether any of its videos is
 * selected (checkedNum above 0). The camera folder is the one holding all videos.
 */
public class LocalMediaFolder implements Serializable {
	private String name;
	private String firstImagePath;
	private int imageNum;
	private int checkedNum;
	private boolean checked;
	private boolean cameraFolder;
	private List<LocalMedia> images = new ArrayList<>();

	public LocalMediaFolder(String name, boolean cameraFolder) {
		this.name = name;
		this.cameraFolder = cameraFolder;
	}

	public String getName() {
		return name;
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

	public void setImageNum(int imageNum) {
		this.imageNum = imageNum;
	}

	public int getCheckedNum() {
		return checkedNum;
	}

	public void setCheckedNum(int checkedNum) {
		this.checkedNum = checkedNum;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isCameraFolder() {
		return cameraFolder;
	}

	public List<LocalMedia> getImages() {
		return images;
	}
}
