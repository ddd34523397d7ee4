package com.renvivo.parents.data;

import java.util.List;
import java.util.ArrayList;

import java.io.Serializable;

/**
 * RecordModel (fields named after the keys of the server's json).
 */
public class RecordModel implements Serializable {
	public String createday = "";
	public String descript = "";
	public List<ImageModel> imageList = new ArrayList<>();
	public String shareurl = "";
	public String trailid = "";

	public RecordModel() {
	}

	public String getCreateday() {
		return createday;
	}

	public void setCreateday(String createday) {
		this.createday = createday;
	}

	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public List<ImageModel> getImageList() {
		return imageList;
	}

	public void setImageList(List<ImageModel> imageList) {
		this.imageList = imageList;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public String getTrailid() {
		return trailid;
	}

	public void setTrailid(String trailid) {
		this.trailid = trailid;
	}

}
