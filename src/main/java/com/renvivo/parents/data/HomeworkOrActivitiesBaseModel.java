/*
 * Builds a serializable homework or activity record from a JSON object. The constructor copies
 * each known string key into a protected field and turns the "image" array into a list of strings.
 * After that, getters and setters give direct access to each data field.
 */
package com.renvivo.parents.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkOrActivitiesBaseModel implements Serializable{

	/**
	 * Serialized instances deserialize only while this value stays the same, so change it only
	 * when the stored form is meant to become incompatible.
	 */
	protected static final long serialVersionUID = 5857877475645841220L;
	protected String id;
	protected String name;
	protected String schoolid;
	protected String create_time;
	protected String image;
	/**
	 * The constructor never sets this field, so it stays null until setBigimage is called, while
	 * the other string fields are at least empty.
	 */
	protected String bigimage;
	protected String descript;
	protected String createuserid;
	protected String createusertype;
	protected String publishteacherid;
	protected String publishname;
	protected String unread;//是否是未读消息
	
	private ArrayList<String> imageList = new ArrayList<>();
	
	
	
	public HomeworkOrActivitiesBaseModel(JSONObject jo) throws JSONException{
		// Only an absent key falls back to an empty string; a present key goes through getString,
		// and any JSONException it raises escapes the constructor.
		id = jo.has("id") ? jo.getString("id") : "";
		name = jo.has("name") ? jo.getString("name") : "";
		schoolid = jo.has("schoolid") ? jo.getString("schoolid") : "";
		create_time = jo.has("create_time") ? jo.getString("create_time") : "";
		image = jo.has("image") ? jo.getString("image") : "";
		descript = jo.has("descript") ? jo.getString("descript") : "";
		createuserid = jo.has("createuserid") ? jo.getString("createuserid") : "";
		createusertype = jo.has("createusertype") ? jo.getString("createusertype") : "";
		publishteacherid = jo.has("publishteacherid") ? jo.getString("publishteacherid") : "";
		publishname = jo.has("publishname") ? jo.getString("publishname") : "";
		unread = jo.has("unread") ? jo.getString("unread") : "";
		
		//图片列表
		JSONArray jar = jo.getJSONArray("image");
		ArrayList<String> listString = new ArrayList<>();
		for (int i = 0; i < jar.length(); i++) {
			listString.add(jar.getString(i));
		}
		
		this.imageList = listString;
	}
	
	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this model.
	 */
	public ArrayList<String> getImageList() {
		return imageList;
	}



	/**
	 * Keeps the caller's list by reference, and passing null makes getImageList return null.
	 */
	public void setImageList(ArrayList<String> imageList) {
		this.imageList = imageList;
	}



	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSchoolid() {
		return schoolid;
	}
	public void setSchoolid(String schoolid) {
		this.schoolid = schoolid;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getDescript() {
		return descript;
	}
	public void setDescript(String descript) {
		this.descript = descript;
	}
	public String getCreateuserid() {
		return createuserid;
	}
	public void setCreateuserid(String createuserid) {
		this.createuserid = createuserid;
	}
	public String getCreateusertype() {
		return createusertype;
	}
	public void setCreateusertype(String createusertype) {
		this.createusertype = createusertype;
	}
	public String getPublishteacherid() {
		return publishteacherid;
	}
	public void setPublishteacherid(String publishteacherid) {
		this.publishteacherid = publishteacherid;
	}
	public String getPublishname() {
		return publishname;
	}
	public void setPublishname(String publishname) {
		this.publishname = publishname;
	}
	public String getBigimage() {
		return bigimage;
	}
	public void setBigimage(String bigimage) {
		this.bigimage = bigimage;
	}
	public String getUnread() {
		return unread;
	}
	public void setUnread(String unread) {
		this.unread = unread;
	}
	
	
}
