/*
 * Holds one course slot, read from a JSON object or a Parcel; the JSON constructor and the Parcel
 * pair fill the same five fields, and the object can also travel by Java serialization.
 */
package com.renvivo.parents.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * CourseItemModel (fields named after the keys of the server's json).
 */
public class CourseItemModel implements Serializable, android.os.Parcelable {
	public int classhour;
	public String classid = "";
	public String content = "";
	public String title = "";
	public int weekday;

	public CourseItemModel() {
	}

	/**
	 * optInt gives 0 for a missing or non-numeric classhour or weekday, and optString gives "" for
	 * missing text, so a partial object still builds without throwing.
	 */
	public CourseItemModel(JSONObject json) {
		classhour = json.optInt("classhour");
		classid = json.optString("classid", "");
		content = json.optString("content", "");
		title = json.optString("title", "");
		weekday = json.optInt("weekday", 0);
	}

	public int getClasshour() {
		return classhour;
	}

	public void setClasshour(int classhour) {
		this.classhour = classhour;
	}

	public String getClassid() {
		return classid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getWeekday() {
		return weekday;
	}


	/**
	 * Field order here must match writeToParcel: classhour, classid, content, title, weekday; a
	 * mismatch would shift every later value.
	 */
	protected CourseItemModel(android.os.Parcel in) {
		classhour = in.readInt();
		classid = in.readString();
		content = in.readString();
		title = in.readString();
		weekday = in.readInt();
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		dest.writeInt(classhour);
		dest.writeString(classid);
		dest.writeString(content);
		dest.writeString(title);
		dest.writeInt(weekday);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<CourseItemModel> CREATOR = new Creator<CourseItemModel>() {
		@Override
		public CourseItemModel createFromParcel(android.os.Parcel in) {
			return new CourseItemModel(in);
		}

		@Override
		public CourseItemModel[] newArray(int size) {
			return new CourseItemModel[size];
		}
	};
}
