/*
 * A student's details for joining a class: birthday, class id and name, relation, school id and
 * name, sex and student name, all Strings with getters and setters. Parcelling does not write
 * fields one by one. writeToParcel writes the whole object as one Gson json string and CREATOR
 * parses it back, so there is no field order to keep in step. Any field Gson serializes, including
 * one added later, crosses automatically.
 */
package com.renvivo.parents.data;


import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * JoinClassStudentData (fields named after the keys of the server's json).
 */
public class JoinClassStudentData implements Parcelable {
	public String birthday = "";
	public String classId = "";
	public String className = "";
	public String relation = "";
	public String schoolId = "";
	public String schoolName = "";
	public String sex = "";
	public String studentName = "";

	/**
	 * Gson builds the object with this no-arg constructor when parcelling back. Because of that,
	 * the "" initializers apply to any field the json lacks, such as one Gson left out for being
	 * null.
	 */
	public JoinClassStudentData() {
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	// The screens hand it on in Intents and read it back with getParcelableExtra: its fields go as their json.
	public static final Creator<JoinClassStudentData> CREATOR = new Creator<JoinClassStudentData>() {
		@Override
		public JoinClassStudentData createFromParcel(Parcel in) {
			// Reads back the single string that writeToParcel wrote and maps it onto a fresh
			// object, making a new Gson instance on each call.
			return new Gson().fromJson(in.readString(), JoinClassStudentData.class);
		}

		@Override
		public JoinClassStudentData[] newArray(int size) {
			return new JoinClassStudentData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Gson leaves null fields out by default, so a field set to null returns as "" through the
		// no-arg constructor.
		dest.writeString(new Gson().toJson(this));
	}
}
