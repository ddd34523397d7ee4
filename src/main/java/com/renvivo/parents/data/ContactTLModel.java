/*
 * Collects contact rows into three lists (directors, teachers and parents), all typed as Parent so
 * that every row has the same shape. Callers fill the lists through the add methods, or replace
 * the parent list in one call. Parent holds every row field and writes them to a Parcel in a fixed
 * order, which its Parcel constructor reads back; Teacher and Director add no fields of their own.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 园长与老师看到的通讯录: 园长, 老师与 (按学生排好的) 家长.
 */
public class ContactTLModel implements Serializable {
	/**
	 * The getters hand out these live lists, so changes a caller makes to a returned list show up
	 * in the model.
	 */
	private ArrayList<Parent> directorList = new ArrayList<>();
	private ArrayList<Parent> teacherList = new ArrayList<>();
	private ArrayList<Parent> parentList = new ArrayList<>();

	public ArrayList<Parent> getDirectorList() {
		return directorList;
	}

	public ArrayList<Parent> getTeacherList() {
		return teacherList;
	}

	public ArrayList<Parent> getParentList() {
		return parentList;
	}

	/**
	 * Copies the given list, so later changes to the caller's list do not reach the model; a null
	 * argument throws NullPointerException.
	 */
	public void setParentList(List<Parent> parentList) {
		this.parentList = new ArrayList<>(parentList);
	}

	public void addDirector(Director director) {
		directorList.add(director);
	}

	public void addTeacher(Teacher teacher) {
		teacherList.add(teacher);
	}

	public void addParent(Parent parent) {
		parentList.add(parent);
	}

	/**
	 * 通讯录的一个人. viewType: 0 一个人, 1 分组标题, 2 一个学生的开始, 3 一个学生的结束.
	 */
	public static class Parent implements Serializable, Parcelable {
		public String id = "";
		public String name = "";
		public String tel = "";
		public String avatarurl = "";
		public String classid = "";
		public String classname = "";
		public String roleid = "";
		public String studentid = "";
		public String studentname = "";
		public String studentavatarurl = "";
		public String isleader = "";
		public int viewType;
		/** False for the last row of a list, which draws no divider. */
		public boolean isShowLine = true;

		public Parent() {
		}

		/**
		 * Reads the fields in exactly the order writeToParcel writes them; a new field must be
		 * added at the same place in both methods.
		 */
		protected Parent(Parcel in) {
			id = in.readString();
			name = in.readString();
			tel = in.readString();
			avatarurl = in.readString();
			classid = in.readString();
			classname = in.readString();
			roleid = in.readString();
			studentid = in.readString();
			studentname = in.readString();
			studentavatarurl = in.readString();
			isleader = in.readString();
			viewType = in.readInt();
			isShowLine = in.readByte() != 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(id);
			dest.writeString(name);
			dest.writeString(tel);
			dest.writeString(avatarurl);
			dest.writeString(classid);
			dest.writeString(classname);
			dest.writeString(roleid);
			dest.writeString(studentid);
			dest.writeString(studentname);
			dest.writeString(studentavatarurl);
			dest.writeString(isleader);
			dest.writeInt(viewType);
			dest.writeByte((byte) (isShowLine ? 1 : 0));
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Always builds a plain Parent, so a Teacher or Director sent through a Parcel comes back
		 * as Parent, while Java serialization keeps the subclass.
		 */
		public static final Creator<Parent> CREATOR = new Creator<Parent>() {
			@Override
			public Parent createFromParcel(Parcel in) {
				return new Parent(in);
			}

			@Override
			public Parent[] newArray(int size) {
				return new Parent[size];
			}
		};
	}

	/** 老师. */
	public static class Teacher extends Parent {
	}

	/** 园长. */
	public static class Director extends Teacher {
	}
}
