/*
 * Holds one news entry and turns the server's news array into a list of them. asList reads each
 * JSON object key by key into a fresh item. The item is passed between screens as a Parcelable.
 * For that, writeToParcel flattens the whole object to one Gson JSON string, and CREATOR rebuilds
 * it from that string. The Gson string uses the Java field names, not the server's keys, so only
 * CREATOR can read it back. asList cannot.
 */
package com.renvivo.parents.data;

import java.util.List;
import java.util.ArrayList;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * NewsDataItem (fields named after the keys of the server's json).
 */
public class NewsDataItem implements Parcelable {
	public String audittype = "";
	public String content = "";
	public String createdate = "";
	public String createuserid = "";
	public String id = "";
	public String image = "";
	/**
	 * Starts empty rather than null, so asList can append to it directly.
	 */
	public List<String> imageList = new ArrayList<>();
	public String isnew = "";
	public String name = "";
	public String shareUrl = "";
	public int suduIndex;
	public String title = "";
	public String unread = "";
	public String url = "";
	public int version;
	/**
	 * Read from the server's "select" key in asList; setSelect can change it later.
	 */
	public boolean select;
	public String avatarurl = "";
	public String cover = "";
	public String summary = "";
	public String webcontent = "";

	/**
	 * Gson in createFromParcel builds through this constructor, so the field defaults apply before
	 * the JSON values are copied in.
	 */
	public NewsDataItem() {
	}

	/** The items of the server's news array (an element that is no object is skipped). */
	public static ArrayList<NewsDataItem> asList(org.json.JSONArray array) {
		// A null array or an empty array gives an empty list, never null.
		ArrayList<NewsDataItem> list = new ArrayList<>();
		// The null check sits in the loop condition, so a null array simply runs zero times.
		for (int i = 0; array != null && i < array.length(); i++) {
			// optJSONObject gives null for an element that is not an object, such as a string or a
			// number.
			org.json.JSONObject o = array.optJSONObject(i);
			if (o == null) {
				continue;
			}
			NewsDataItem item = new NewsDataItem();
			item.audittype = o.optString("audittype", "");
			item.content = o.optString("content", "");
			item.createdate = o.optString("createdate", "");
			item.createuserid = o.optString("createuserid", "");
			item.id = o.optString("id", "");
			item.image = o.optString("image", "");
			org.json.JSONArray imageListArray = o.optJSONArray("imageList");
			// Both a missing "imageList" key and an empty one leave the item's list empty.
			for (int k = 0; imageListArray != null && k < imageListArray.length(); k++) {
				item.imageList.add(imageListArray.optString(k));
			}
			item.isnew = o.optString("isnew", "");
			item.name = o.optString("name", "");
			// The server key is all lowercase, while the field is shareUrl, and Gson uses the
			// field name when parcelling.
			item.shareUrl = o.optString("shareurl", "");
			// optInt falls back to 0 when the key is missing or its value cannot be read as a
			// number.
			item.suduIndex = o.optInt("suduIndex", 0);
			item.title = o.optString("title", "");
			item.unread = o.optString("unread", "");
			item.url = o.optString("url", "");
			item.version = o.optInt("version", 0);
			// A missing key gives false.
			item.select = o.optBoolean("select");
			item.avatarurl = o.optString("avatarurl", "");
			item.cover = o.optString("cover", "");
			item.summary = o.optString("summary", "");
			item.webcontent = o.optString("webcontent", "");
			list.add(item);
		}
		return list;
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
		// Returns the item's own list, so a caller that adds to it changes this item.
		return imageList;
	}

	public void setImageList(List<String> imageList) {
		// Keeps the reference it is given, and null is not refused.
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

	// The screens hand it on in Intents and read it back with getParcelableExtra: its fields go as their json.
	public static final Creator<NewsDataItem> CREATOR = new Creator<NewsDataItem>() {
		@Override
		public NewsDataItem createFromParcel(Parcel in) {
			// The string written by writeToParcel is parsed back by field name. A field that was
			// null is left out by Gson's default output, so it comes back with its initial value,
			// such as "" or an empty list.
			return new Gson().fromJson(in.readString(), NewsDataItem.class);
		}

		@Override
		public NewsDataItem[] newArray(int size) {
			// Called by the framework to size arrays of this type; the slots start null.
			return new NewsDataItem[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The whole object goes in as a single string, so the item's size in the parcel grows with
		// its content and image list.
		dest.writeString(new Gson().toJson(this));
	}
}
