package com.renvivo.parents.data;


import java.util.ArrayList;
import java.io.Serializable;

/**
 * HidentroubleDataItem (fields named after the keys of the server's json).
 */
public class HidentroubleDataItem implements Serializable {
	public String content = "";
	public String date = "";
	public String id = "";
	public ArrayList<String> imgs = new ArrayList<>();
	public String publisherid = "";
	public String publishername = "";
	public String title = "";
	public String type = "";

	/** Parses one report from the server's json text (fields keep their defaults when it does not parse). */
	public HidentroubleDataItem(String json) {
		try {
			org.json.JSONObject o = new org.json.JSONObject(json);
			content = o.optString("content", "");
			date = o.optString("date", "");
			id = o.optString("id", "");
			org.json.JSONArray imgArray = o.optJSONArray("imgs");
			for (int i = 0; imgArray != null && i < imgArray.length(); i++) {
				imgs.add(imgArray.optString(i));
			}
			publisherid = o.optString("publisherid", "");
			publishername = o.optString("publishername", "");
			title = o.optString("title", "");
			type = o.optString("type", "");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
	}

	public HidentroubleDataItem() {
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public String getId() {
		return id;
	}

	public ArrayList<String> getImgs() {
		return imgs;
	}

	public String getPublisherid() {
		return publisherid;
	}

	public String getPublishername() {
		return publishername;
	}

	public String getTitle() {
		return title;
	}

	public void setType(String type) {
		this.type = type;
	}

}
