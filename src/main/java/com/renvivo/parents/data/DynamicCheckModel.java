/*
 * Holds one post awaiting review, built from the server's JSON: its author, creation date, text,
 * status, images and at most one video.
 */
package com.renvivo.parents.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import java.io.Serializable;

/**
 * DynamicCheckModel (fields named after the keys of the server's json).
 */
public class DynamicCheckModel implements Serializable {
	public String avatarurl = "";
	public String createdate = "";
	public String id = "";
	public String publishname = "";
	public int roleid;
	public int status;
	public String textcontent = "";
	public ArrayList<DynamicImageDataItem> imagesdata = new ArrayList<>();
	/**
	 * Not read from the JSON; stays 0 until a caller assigns it.
	 */
	public int roleidDrawableId;
	public VideoModel video;

	public DynamicCheckModel() {
	}

	public DynamicCheckModel(JSONObject json) {
		avatarurl = json.optString("avatarurl", "");
		createdate = json.optString("createdate", "");
		id = json.optString("id", "");
		publishname = json.optString("publishname", "");
		roleid = json.optInt("roleid", 0);
		status = json.optInt("status");
		textcontent = json.optString("textcontent", "");
		// A missing images array leaves imagesdata empty; otherwise each element becomes one
		// DynamicImageDataItem, in array order.
		JSONArray images = json.optJSONArray("images");
		if (images != null) {
			for (int i = 0; i < images.length(); i++) {
				imagesdata.add(new DynamicImageDataItem(images.optJSONObject(i)));
			}
		}
		// Only the first element of videos is kept; video stays null when the array is missing or
		// empty, so readers must check it before use.
		JSONArray videos = json.optJSONArray("videos");
		if (videos != null && videos.length() > 0) {
			video = new VideoModel(true, videos.optJSONObject(0));
		}
	}

	public String getAvatarurl() {
		return avatarurl;
	}

	public String getCreatedate() {
		return createdate;
	}

	public String getId() {
		return id;
	}

	public String getPublishname() {
		return publishname;
	}

	public int getRoleid() {
		return roleid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTextcontent() {
		return textcontent;
	}

}
