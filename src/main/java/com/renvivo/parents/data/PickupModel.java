/*
 * Holds one pickup record between a parent and a teacher for a student. It carries sixteen string
 * fields: names, ids, messages, a state, two avatar URLs and two times. It has only a no-argument
 * constructor. Every field is filled through setters or directly, since the fields are public.
 * Nine fields have getters. The seven from classid to verifytime have setters only, so readers use
 * the public field.
 */
package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * PickupModel (fields named after the keys of the server's json).
 */
public class PickupModel implements Serializable {
	/**
	 * Kept apart from thumbpickupavatarurl so a list can show the thumbnail and a detail view the
	 * large image.
	 */
	public String bigpickupavatarurl = "";
	/**
	 * Kept as the server's string; no date format is checked here.
	 */
	public String createtime = "";
	public String id = "";
	public String parentmsg = "";
	/**
	 * A free string; this class fixes no set of allowed values.
	 */
	public String state = "";
	public String studentname = "";
	/**
	 * Kept apart from parentmsg, so each side's message has its own field.
	 */
	public String teachermsg = "";
	public String teachername = "";
	public String thumbpickupavatarurl = "";
	public String classid = "";
	public String parentid = "";
	public String parentname = "";
	public String schoolid = "";
	public String studentid = "";
	public String teacherid = "";
	/**
	 * A plain string like createtime; nothing here compares or parses the two.
	 */
	public String verifytime = "";

	/**
	 * All sixteen fields start as "", so none is null until a setter stores one.
	 */
	public PickupModel() {
	}

	public String getBigpickupavatarurl() {
		return bigpickupavatarurl;
	}

	public void setBigpickupavatarurl(String bigpickupavatarurl) {
		this.bigpickupavatarurl = bigpickupavatarurl;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentmsg() {
		return parentmsg;
	}

	public void setParentmsg(String parentmsg) {
		this.parentmsg = parentmsg;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStudentname() {
		return studentname;
	}

	public void setStudentname(String studentname) {
		this.studentname = studentname;
	}

	public String getTeachermsg() {
		return teachermsg;
	}

	public void setTeachermsg(String teachermsg) {
		this.teachermsg = teachermsg;
	}

	public String getTeachername() {
		return teachername;
	}

	public void setTeachername(String teachername) {
		this.teachername = teachername;
	}

	public String getThumbpickupavatarurl() {
		return thumbpickupavatarurl;
	}

	public void setThumbpickupavatarurl(String thumbpickupavatarurl) {
		this.thumbpickupavatarurl = thumbpickupavatarurl;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public void setParentname(String parentname) {
		this.parentname = parentname;
	}

	public void setSchoolid(String schoolid) {
		this.schoolid = schoolid;
	}

	public void setStudentid(String studentid) {
		this.studentid = studentid;
	}

	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}

	public void setVerifytime(String verifytime) {
		this.verifytime = verifytime;
	}

}
