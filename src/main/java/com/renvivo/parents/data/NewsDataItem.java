package com.renvivo.parents.data;

import java.util.List;
import java.util.ArrayList;

import java.io.Serializable;

/**
 * NewsDataItem (fields named after the keys of the server's json).
 */
public class NewsDataItem implements Serializable {
	public String audittype = "";
	public String content = "";
	public String createdate = "";
	public String createuserid = "";
	public String id = "";
	public String image = "";
	public List<String> imageList = new ArrayList<>();
	public String isnew = "";
	public String name = "";
	public String shareUrl = "";
	public int suduIndex;
	public String title = "";
	public String unread = "";
	public String url = "";
	public int version;
	public boolean select;
	public String avatarurl = "";
	public String cover = "";
	public String summary = "";
	public String webcontent = "";

	public NewsDataItem() {
	}

	public String getAudittype() {
		return audittype;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getCreateuserid() {
		return createuserid;
	}

	public void setCreateuserid(String createuserid) {
		this.createuserid = createuserid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public List<String> getImageList() {
		return imageList;
	}

	public void setImageList(List<String> imageList) {
		this.imageList = imageList;
	}

	public String getIsnew() {
		return isnew;
	}

	public void setIsnew(String isnew) {
		this.isnew = isnew;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getSuduIndex() {
		return suduIndex;
	}

	public void setSuduIndex(int suduIndex) {
		this.suduIndex = suduIndex;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUnread() {
		return unread;
	}

	public void setUnread(String unread) {
		this.unread = unread;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setWebcontent(String webcontent) {
		this.webcontent = webcontent;
	}

	// TODO asList(JSONArray)
}
