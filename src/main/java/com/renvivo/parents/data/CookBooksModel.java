/*
 * Turns one day's cookbook JSON into a Parcelable holding its Contt entries, weekday, image list,
 * school id and share address. Each key is read only when present, so an absent key leaves its
 * field null or its list empty. The Parcel constructor restores the same fields in the order
 * writeToParcel writes them.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CookBooksModel implements Parcelable{
	public ArrayList<Contt> contents = new ArrayList<Contt>();
	public String weekday;
	public ArrayList<String> images = new ArrayList<String>();
	public String schoolid;
	public String shareurl;



	/**
	 * Must read in the same order writeToParcel writes: contents, weekday, images, schoolid, shareurl.
	 */
	protected CookBooksModel(Parcel in) {
		contents = in.createTypedArrayList(Contt.CREATOR);
		weekday = in.readString();
		images = in.createStringArrayList();
		schoolid = in.readString();
		shareurl = in.readString();
	}

	/**
	 * A JSONException is not caught here and reaches the caller. This happens, for example, when
	 * "content" or "images" is present but not an array, or when a "content" element is not an
	 * object.
	 */
	public CookBooksModel(JSONObject json) throws JSONException{
		if(json.has("content"))
		{

			JSONArray extensionsArray = json.getJSONArray("content");

			for(int i=0;i<extensionsArray.length();++i)
			{
				Contt contt = new Contt();
				JSONObject  data = extensionsArray.getJSONObject(i);

				// Within each entry, descript falls back to an empty string when missing, while
				// id, foodtype and title stay as a new Contt leaves them.
				if(data.has("id"))
				{
					contt.id = data.getString("id");
				}
				if(data.has("descript")){
					contt.descript = data.getString("descript");
				}else{
					contt.descript="";
				}
				if(data.has("foodtype"))
				{
					contt.foodtype = data.getInt("foodtype");
				}
				if(data.has("title"))
				{
					contt.title = data.getString("title");
				}
				


				contents.add(contt);
			}
			
		}
		
		if(json.has("weekday"))
			weekday = json.getString("weekday");

		if(json.has("images"))
		{
			JSONArray weekdayJsonArray = json.getJSONArray("images");
			for(int i=0;i<weekdayJsonArray.length();++i)
			{
				// Elements whose string form is empty are dropped, so ["a.jpg", "", "b.jpg"]
				// yields two images.
				if(!weekdayJsonArray.get(i).toString().equals("")) {
					images.add(weekdayJsonArray.get(i).toString());
				}
			}
		}
		if(json.has("schoolid"))
			schoolid = json.getString("schoolid");
		
		if(json.has("shareurl"))
			shareurl = json.getString("shareurl");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(contents);
		dest.writeString(weekday);
		dest.writeStringList(images);
		dest.writeString(schoolid);
		dest.writeString(shareurl);
	}

	public static final Creator<CookBooksModel> CREATOR = new Creator<CookBooksModel>() {
		@Override
		public CookBooksModel createFromParcel(Parcel in) {
			return new CookBooksModel(in);
		}

		@Override
		public CookBooksModel[] newArray(int size) {
			return new CookBooksModel[size];
		}
	};
}
