/*
 * A music track with a group id, id, name, url, select flag and musicType (0 default, 1
 * recommended or category, 2 the user's own). It is built from a saved "groupId,id" pair, from
 * json within a group, or in bulk by parseNewMusicData, which gives each track groupId "". As a
 * Parcelable it writes six values that the Parcel constructor reads back in the same order.
 */
package com.renvivo.parents.data;



/**
 * MusicModel (fields named after the keys of the server's json).
 */
public class MusicModel implements android.os.Parcelable {
	public String groupId = "";
	public String id = "";
	public String name = "";
	public String url = "";
	public boolean select;
	/** 0 默认, 1 推荐或分类里的, 2 我的 (自定义). */
	public int musicType;

	public MusicModel() {
	}

	/** 动态里保存的选中音乐 "groupId,id". */
	public MusicModel(String groupId, String id) {
		// Only the two ids are set; name and url stay "" and musicType stays 0.
		this.groupId = groupId;
		this.id = id;
	}

	/** 分组 groupId 里的一首. */
	public MusicModel(org.json.JSONObject json, String groupId) {
		// Missing keys give "".
		id = json.optString("id", "");
		name = json.optString("name", "");
		url = json.optString("url", "");
		this.groupId = groupId;
	}

	/** 分类 groupId 里的一首, 类型 musicType. */
	public MusicModel(org.json.JSONObject json, String groupId, int musicType) {
		// Reuses the group constructor for the id, name and url, then sets the type.
		this(json, groupId);
		this.musicType = musicType;
	}

	/** 数组里的每一首, 类型 musicType; 数组为 null 时为空. */
	public static java.util.List<MusicModel> parseNewMusicData(org.json.JSONArray array, int musicType) {
		java.util.List<MusicModel> list = new java.util.ArrayList<>();
		// A null array ends the loop at once and returns an empty list. Non-object elements are
		// skipped, so an array of three with one number yields two tracks.
		for (int i = 0; array != null && i < array.length(); i++) {
			org.json.JSONObject json = array.optJSONObject(i);
			if (json != null) {
				// Tracks parsed here get an empty groupId.
				list.add(new MusicModel(json, "", musicType));
			}
		}
		return list;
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




	/**
	 * The order must match writeToParcel: four strings, the select byte, then musicType.
	 */
	protected MusicModel(android.os.Parcel in) {
		groupId = in.readString();
		id = in.readString();
		name = in.readString();
		url = in.readString();
		select = in.readByte() != 0;
		musicType = in.readInt();
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		dest.writeString(groupId);
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(url);
		dest.writeByte((byte) (select ? 1 : 0));
		// musicType is written last, matching the last read in the Parcel constructor.
		dest.writeInt(musicType);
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
