/*
 * Holds one teacher's details as plain string fields, set one by one through setters and passed
 * between screens as a Parcelable. Every field starts empty. writeToParcel and the Parcel
 * constructor walk the same eight fields in the same order, so a new field has to go at the same
 * place in both. If it does not, every later field is read into the wrong slot.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A teacher of the school's teacher list (openschoolinfo_schoolteacherstyle): name, phone, avatar, class,
 * whether a leader, and the teacher's style photo and words.
 */
public class TeacherModel implements Parcelable {
	private String id = "";
	private String name = "";
	private String tel = "";
	private String avatarurl = "";
	private String isleader = "";
	private String styleimg = "";
	private String styledesc = "";
	private String classname = "";

	public TeacherModel() {
	}

	/**
	 * Reads the fields in the exact order writeToParcel writes them: id, name, tel, avatarurl,
	 * isleader, styleimg, styledesc, classname.
	 */
	protected TeacherModel(Parcel in) {
		id = in.readString();
		name = in.readString();
		tel = in.readString();
		avatarurl = in.readString();
		isleader = in.readString();
		styleimg = in.readString();
		styledesc = in.readString();
		classname = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(tel);
		dest.writeString(avatarurl);
		dest.writeString(isleader);
		dest.writeString(styleimg);
		dest.writeString(styledesc);
		dest.writeString(classname);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android calls this Creator to rebuild teachers from a parcel, one at a time through
	 * createFromParcel or as arrays through newArray.
	 */
	public static final Creator<TeacherModel> CREATOR = new Creator<TeacherModel>() {
		@Override
		public TeacherModel createFromParcel(Parcel in) {
			return new TeacherModel(in);
		}

		@Override
		public TeacherModel[] newArray(int size) {
			return new TeacherModel[size];
		}
	};

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getTel() { return tel; }
	public void setTel(String tel) { this.tel = tel; }
	public String getAvatarurl() { return avatarurl; }
	public void setAvatarurl(String avatarurl) { this.avatarurl = avatarurl; }
	public String getIsleader() { return isleader; }
	public void setIsleader(String isleader) { this.isleader = isleader; }
	public String getStyleimg() { return styleimg; }
	public void setStyleimg(String styleimg) { this.styleimg = styleimg; }
	public String getStyledesc() { return styledesc; }
	public void setStyledesc(String styledesc) { this.styledesc = styledesc; }
	public String getClassname() { return classname; }
	public void setClassname(String classname) { this.classname = classname; }
}
