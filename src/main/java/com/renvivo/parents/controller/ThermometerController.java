/*
 * Parses a temperature response into a ThermometerModel, reading only the first array element.
 * That element gives the student id, name, school id and a list of temperature entries. An empty
 * array returns an empty model, and a parse error returns the model as far as it was filled.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.data.ThermometerModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThermometerController extends BaseController {

	
	public ThermometerModel parseJSON(Object result) {
		ThermometerModel thermometerModel = new ThermometerModel();
		JSONArray jsonarray;
		try {
			// result must not be null, and its toString() must be a JSON array.
			jsonarray = new JSONArray(result.toString());
			 if(jsonarray.length() == 0){
				  return thermometerModel;
			  }
			  JSONObject jsonobject =   jsonarray.getJSONObject(0);
			  // Top-level keys are checked only for presence, not for JSON null.
			  if (jsonobject.has("studentid")) {
				  thermometerModel.setStudentid(jsonobject.getString("studentid"));
			  }
			  if (jsonobject.has("studentname")) {
				  thermometerModel.setStudentname(jsonobject.getString("studentname"));
			  }
			  if (jsonobject.has("schoolid")) {
				  thermometerModel.setSchoolid(jsonobject.getString("schoolid"));
			  }
			  if(jsonobject.has("temp")){
				  JSONArray jsonarray2 = jsonobject.getJSONArray("temp");
				      for (int i = 0; i < jsonarray2.length(); i++) {
				    	    // jsonobject now points at each entry, not at the student object.
				    	    jsonobject =   jsonarray2.getJSONObject(i);
				    	    ThermometerModel.Temp temp = new ThermometerModel.Temp();
				    	    // All five entry fields are required. A missing one throws, which ends
				    	    // the loop and keeps the entries added before it.
				    	    temp.id =  jsonobject.getString("id");
				    	    temp.attendday =  jsonobject.getString("attendday");
				    	    temp.attendtime =  jsonobject.getString("attendtime");
				    	    temp.weekday =  jsonobject.getString("weekday");
				    	    temp.temperature =  jsonobject.getString("temperature");
				    	    thermometerModel.temps.add(temp);
				     }
			  }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return thermometerModel;
	}
}
