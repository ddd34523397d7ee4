package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * MusicModel (fields named after the keys of the server's json).
 */
public class MusicModel implements Serializable, android.os.Parcelable {
	public String groupId = "";
	public String id = "";
	public String name = "";
	public String url = "";
	public boolean select;

	public MusicModel() {
	}

	/** 动态里保存的选中音乐 "groupId,id". */
	public MusicModel(String groupId, String id) {
		this.groupId = groupId;
		this.id = id;
	}

	/** 分组 groupId 里的一首. */
	public MusicModel(org.json.JSONObject json, String groupId) {
		id = json.optString("id", "");
		name = json.optString("name", "");
		url = json.optString("url", "");
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}




	protected MusicModel(android.os.Parcel in) {
		groupId = in.readString();
		id = in.readString();
		name = in.readString();
		url = in.readString();
		select = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		dest.writeString(groupId);
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(url);
		dest.writeByte((byte) (select ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<MusicModel> CREATOR = new Creator<MusicModel>() {
		@Override
		public MusicModel createFromParcel(android.os.Parcel in) {
			return new MusicModel(in);
		}

		@Override
		public MusicModel[] newArray(int size) {
			return new MusicModel[size];
		}
	};
}
