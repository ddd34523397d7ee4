/*
 * A music group with a count, name, id, select flag and its list of tracks. The json constructor
 * fills count, name, id and select but not musics, which stays null until setMusics is called.
 * count is read from json and is not derived from the size of musics.
 */
package com.renvivo.parents.data;

import org.json.JSONObject;
import java.util.List;
import java.util.ArrayList;

import java.io.Serializable;

/**
 * MusicGroupModel (fields named after the keys of the server's json).
 */
public class MusicGroupModel implements Serializable {
	public int count;
	public String groupName = "";
	public String id = "";
	/**
	 * null until setMusics is called, so getMusics can return null.
	 */
	public ArrayList<MusicModel> musics;
	public boolean select;

	public MusicGroupModel() {
	}

	public MusicGroupModel(JSONObject json) {
		// A missing count gives 0, and a missing select gives false.
		count = json.optInt("count", 0);
		groupName = json.optString("groupName", "");
		id = json.optString("id", "");
		select = json.optBoolean("select");
	}

	public int getCount() {
		return count;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getId() {
		return id;
	}

	public ArrayList<MusicModel> getMusics() {
		return musics;
	}

	public void setMusics(ArrayList<MusicModel> musics) {
		this.musics = musics;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

}
