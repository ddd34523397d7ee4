/*
 * Holds one class entry for homework: its id and name, a selection flag and a teacherid. It has no
 * JSON constructor and is filled through setters.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * HomeWorkClassesModel (fields named after the keys of the server's json).
 */
public class HomeWorkClassesModel implements Serializable, Parcelable {
	public String classid = "";
	public String classname = "";
	public boolean check;

	public HomeWorkClassesModel() {
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getClassname() {
		return classname;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	/**
	 * Reads classid, classname, the check byte and teacherid in the order writeToParcel writes
	 * them; teacherid is declared at the end of the class but must stay last in both methods.
	 */
	protected HomeWorkClassesModel(Parcel in) {
		classid = in.readString();
		classname = in.readString();
		// check travels as one byte: 1 for true, 0 for false.
		check = in.readByte() != 0;
		teacherid = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(classid);
		dest.writeString(classname);
		dest.writeByte((byte) (check ? 1 : 0));
		dest.writeString(teacherid);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<HomeWorkClassesModel> CREATOR = new Creator<HomeWorkClassesModel>() {
		@Override
		public HomeWorkClassesModel createFromParcel(Parcel in) {
			return new HomeWorkClassesModel(in);
		}

		@Override
		public HomeWorkClassesModel[] newArray(int size) {
			return new HomeWorkClassesModel[size];
		}
	};

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String teacherid = "";

	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}
}
