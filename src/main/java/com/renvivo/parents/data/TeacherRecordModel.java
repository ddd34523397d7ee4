package com.renvivo.parents.data;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherRecordModel implements Serializable{
	private static final long serialVersionUID = 4431333429188188451L;
	private Experiences experiences;
	private String flower;
	private ArrayList<Parent> parentList = new ArrayList<Parent>();

	public ArrayList<Parent> getParentList() {
		return parentList;
	}
	public void setParentList(ArrayList<Parent> parentList) {
		this.parentList = parentList;
	}
	public String getFlower() {
		return flower;
	}
	public void setFlower(String flower) {
		this.flower = flower;
	}
	public Experiences getExperiences() {
		return experiences;
	}
	public void setExperiences(Experiences experiences) {
		this.experiences = experiences;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public static class Experiences{
		public String beginLevel;
		public String endLevel;
		public String experience;
		public String percent;
	}

	public static class Parent {
		public String avatarurl;
		public String parentname;
		public String score;
		public int ranking;
	}

}
