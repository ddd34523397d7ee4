/*
 * Parses a weekly course schedule from a JSON array string and carries it between Android
 * components as a Parcelable. parserWeekData reads only the first array element and copies its
 * class id, id, image, start date and type. When the type is "1", it also builds one WeekModel per
 * "content" entry and sorts them by week number with ComparatorUser. The Parcel constructor and
 * writeToParcel share one field order, which ends with the week list.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseModel implements Parcelable {



	private String classid;
	private String id;
	private String type;
	private String weekimg;
	private String startdate;

	public String getId()
	{
		return id;
	}
	public void setId(String id) 
	{
		this.id = id;
	}
	
	public String getStartdate() 
	{
		return startdate;
	}
	public void setStartdate(String startdate)
	{
		this.startdate = startdate;
	}

	public  CourseModel()
	  {
	    super();
	  }
	  
	 protected CourseModel(Parcel in)
	 {
		 classid = in.readString();
		 id = in.readString();
		 type = in.readString();
		 weekimg = in.readString();
	     startdate = in.readString();
		 weekModelList = in.createTypedArrayList(WeekModel.CREATOR);
	 }
	public String getType() 
	{
		return type;
	}
	public void setType(String type)
	{
		this.type = type;
	}
	public String getClassid() 
	{
		return classid;
	}
	public void setClassid(String classid) 
	{
		this.classid = classid;
	}
	public String getWeekimg() 
	{
		return weekimg;
	}
	public void setWeekimg(String weekimg) 
	{
		this.weekimg = weekimg;
	}

	/**
	 * Starts empty, so a model parsed with a type other than "1", or without "content", carries no
	 * weeks.
	 */
	public List<WeekModel> weekModelList = new ArrayList<WeekModel>();

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(classid);
		parcel.writeString(id);
		parcel. writeString(type);
		parcel. writeString(weekimg);
		parcel. writeString(startdate);
		parcel. writeTypedList(weekModelList);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	   public static final Creator<CourseModel> CREATOR = new Creator<CourseModel>()
	   {
		@Override
		public CourseModel createFromParcel(Parcel parcel)
		{
			return new CourseModel(parcel);
		}

		@Override
		public CourseModel[] newArray(int size)
		{
			return new CourseModel[size];
		}
	   };
	   
	   /**
	    * Works on a new CourseModel and never touches this one, so any instance can serve as the
	    * parser. It returns null for null input, and also when the string is not a JSON array, the
	    * array is empty, or its first element is not an object. Keys absent from that element
	    * leave the matching fields null.
	    */
	   public CourseModel parserWeekData(String content)
	   {
		    if(content==null) return null;
		    
		    
		   try
		   {
			   CourseModel model = new CourseModel() ;
			    JSONArray jsonArray = new JSONArray(content);
				JSONObject parentJsonObject = jsonArray.getJSONObject(0);
			    
			    
			    
			    if(parentJsonObject.has("classid") && parentJsonObject!=null)
				{
			    	model.setClassid(parentJsonObject.getString("classid"));
				}
			    if(parentJsonObject.has("id") && parentJsonObject!=null)
				{
			    	model.setId(parentJsonObject.getString("id"));
				}
			    if(parentJsonObject.has("weekimg") && parentJsonObject!=null)
				{
			    	model.setWeekimg(parentJsonObject.getString("weekimg"));
				}
			    
			    if(parentJsonObject.has("startdate") && parentJsonObject!=null)
				{
			    	model.setStartdate(parentJsonObject.getString("startdate"));
				}
			    
			    if(parentJsonObject.has("type") &&  parentJsonObject!=null)
				{
			    	model.setType(parentJsonObject.getString("type"));
				}
			    
			    // Only type "1" carries week entries. Within each entry, amtext and pmtext default
			    // to an empty string when missing, while week stays unset.
			    if("1".equals(model.getType()) &&  parentJsonObject.has("content"))
			    {
			    		JSONArray tuesdayJArray  = parentJsonObject.getJSONArray("content");
			    		for(int i=0; i<tuesdayJArray.length(); i++)
					    {
			    			WeekModel   weekModel = new WeekModel();
			    			   JSONObject tuesdayJsonObject = tuesdayJArray.getJSONObject(i);		
							    
							    if(tuesdayJsonObject.has("amtext") && tuesdayJsonObject!=null)
								{
							    	weekModel.setAmtext(tuesdayJsonObject.getString("amtext"));
								}else{
									weekModel.setAmtext("");
								}
							    if(tuesdayJsonObject.has("pmtext") && tuesdayJsonObject!=null)
								{
							    	weekModel.setPmtext(tuesdayJsonObject.getString("pmtext"));
								}else{
									weekModel.setPmtext("");
								}
							    if(tuesdayJsonObject.has("week") && tuesdayJsonObject!=null)
								{
							    	weekModel.setWeek(tuesdayJsonObject.getString("week"));
								}
							    model.weekModelList.add(weekModel);
					    }
			    		 List<WeekModel> modelList = model.weekModelList;
			    		 // Sorting requires every week to be an integer string. Otherwise parseInt
			    		 // throws NumberFormatException, which the JSONException catch does not
			    		 // handle, so it reaches the caller.
			    		 Collections.sort(modelList,new ComparatorUser() );
			    		 model.weekModelList = modelList;
			    }
			    return model;
		   } catch (JSONException e) 
		   {
			e.printStackTrace();
		   }
			return null;

	   }
		/**
		 * Orders by the numeric week value rather than by the string, so "10" sorts after "2". For
		 * example, weeks "3" and "1" give 3 - 1 = 2, which places "1" first.
		 */
		public class ComparatorUser implements Comparator {
			         public int compare(Object o1, Object o2) {
				         WeekModel p1 = (WeekModel) o1;
				         WeekModel p2 = (WeekModel) o2;
				         int parseInt1 = Integer.parseInt(p1.getWeek());
				         int parseInt2 = Integer.parseInt(p2.getWeek());
				         return parseInt1 - parseInt2;
		         }
		 }
}
