/*
 * An image or video entry keyed by the server's json names: big and thumbnail urls, id, local
 * path, name, tag, video and share-video urls, and a date. It is Serializable only and carries no
 * parcel code. sharevideourl and date have setters but no getters, so callers read those two
 * public fields directly.
 */
package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * ImageModel (fields named after the keys of the server's json).
 */
public class ImageModel implements Serializable {
	public String bigurl = "";
	public String imageid = "";
	public String localpath = "";
	public String name = "";
	public String tag = "";
	public String thumburl = "";
	public String videourl = "";
	/**
	 * Has a setter but no getter; read it through the public field.
	 */
	public String sharevideourl = "";

	public ImageModel() {
	}

	public String getBigurl() {
		return bigurl;
	}

	public void setBigurl(String bigurl) {
		this.bigurl = bigurl;
	}

	public String getImageid() {
		return imageid;
	}

	public void setImageid(String imageid) {
		this.imageid = imageid;
	}

	public String getLocalpath() {
		return localpath;
	}

	public String getName() {
		return name;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getThumburl() {
		return thumburl;
	}

	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public void setSharevideourl(String sharevideourl) {
		this.sharevideourl = sharevideourl;
	}


	/**
	 * Declared apart from the other fields but serialized with them, and like every String here it
	 * starts as "" rather than null.
	 */
	public String date = "";

	public void setDate(String date) {
		this.date = date;
	}

	public void setLocalpath(String localpath) {
		this.localpath = localpath;
	}

	public void setName(String name) {
		this.name = name;
	}
}
