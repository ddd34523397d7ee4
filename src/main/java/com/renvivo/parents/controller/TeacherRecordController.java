/*
 * Fetches a teacher's experience record and parses it into a TeacherRecordModel. sendRecord
 * requests the record. parserJson reads the first array element's experiences, flower value and
 * parent list, then has listSort order the parents by score and assign ranks. ComparatorList
 * supplies the descending numeric order that listSort's grouping of equal scores relies on.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.data.TeacherRecordModel;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherRecordController extends BaseController {

	public TeacherRecordController(DataInitConfig config, RenvivoHandler renvivoHandler) {
		super(config, renvivoHandler);
	}

	public void sendRecord(int results) {
		send(mConfig.getUrl("openteacherexperience_getexperience"), results);
	}

	public TeacherRecordModel parserJson(String json) {
		TeacherRecordModel model = new TeacherRecordModel();
		if (StringUtil.stringIsNull(json) || json.isEmpty()) {
			return model;
		}
		JSONArray jsonAarry = null;
		JSONObject jsonobject = null;
		try {
			jsonAarry = new JSONArray(json);
			// An empty array leaves the model with no fields set.
			if (jsonAarry.length() == 0) {
				return model;
			}
			jsonobject = jsonAarry.getJSONObject(0);
			// Each nested field is copied only when it is present and not JSON null, so missing
			// ones stay unset.
			if (jsonobject.has("experiences") && !jsonobject.isNull("experiences")) {
				JSONObject jsonObject2 = jsonobject.getJSONObject("experiences");
				TeacherRecordModel.Experiences experiences = new TeacherRecordModel.Experiences();
				if (jsonObject2.has("experience") && !jsonObject2.isNull("experience")) {
					experiences.experience = jsonObject2.getString("experience");
				}
				if (jsonObject2.has("beginLevel") && !jsonObject2.isNull("beginLevel")) {
					experiences.beginLevel = jsonObject2.getString("beginLevel");
				}
				if (jsonObject2.has("endLevel") && !jsonObject2.isNull("endLevel")) {
					experiences.endLevel = jsonObject2.getString("endLevel");
				}
				if (jsonObject2.has("percent") && !jsonObject2.isNull("percent")) {
					experiences.percent = jsonObject2.getString("percent");
				}
				model.setExperiences(experiences);
			}
			
			if (jsonobject.has("flower") && !jsonobject.isNull("flower")) {
				model.setFlower(jsonobject.getString("flower"));
			}
			
			if (jsonobject.has("parentList") && !jsonobject.isNull("parentList")) {
				JSONArray jsonObject2 = jsonobject.getJSONArray("parentList");
				ArrayList<TeacherRecordModel.Parent> parentList = new ArrayList<TeacherRecordModel.Parent>();
				for (int i = 0; i < jsonObject2.length(); i++) {
					// This reuses jsonobject for the list items, so the top-level object is no
					// longer reachable after this loop. Any further top-level keys must be read
					// before this block.
					jsonobject = jsonObject2.getJSONObject(i);
					TeacherRecordModel.Parent parent = new TeacherRecordModel.Parent();
					if (jsonobject.has("parentname") && !jsonobject.isNull("parentname")) {
						parent.parentname = jsonobject.getString("parentname");
					}
					if (jsonobject.has("avatarurl") && !jsonobject.isNull("avatarurl")) {
						parent.avatarurl = jsonobject.getString("avatarurl");
					}
					if (jsonobject.has("score") && !jsonobject.isNull("score")) {
						parent.score = jsonobject.getString("score");
					}
					parentList.add(parent);
				}
				// Ranks are assigned here, so callers receive parents that are already sorted and
				// ranked.
				listSort(parentList);
				model.setParentList(parentList);
			}
		} catch (JSONException e1) {
			// A parse error returns the model with whatever fields were filled before the error.
			e1.printStackTrace();
		}
		return model;
	}

	// 按分数排序后计算排名，同分同名次
	public void listSort(List<TeacherRecordModel.Parent> parentList){
	    // Sorts in place with the highest numeric score first, which puts equal scores next to
	    // each other.
	    Collections.sort(parentList,new ComparatorList());
	    int ranking =1;
	    // Each outer pass handles one group of equal scores. The inner loop gives every later
	    // parent with a matching score string the same rank, and i jumps to the last match so the
	    // next pass starts at the next group. Ranks have no gaps: scores 90, 90, 80 give ranks 1,
	    // 1, 2.
	    for (int i =0;i< parentList.size();i++){
	    	TeacherRecordModel.Parent itemParent = parentList.get(i);
	          ranking ++;
	          itemParent.ranking = (ranking-1);
	          int currentindex = i;
	          for (int j =i; j< parentList.size(); j++) {
		          TeacherRecordModel.Parent parent = parentList.get(j);
			          // Scores are matched as strings, ignoring case, and two null scores count as
			          // equal.
			          if (itemParent.score == null ? parent.score == null : itemParent.score.equalsIgnoreCase(parent.score)) {
			          parent.ranking = itemParent.ranking;
			          currentindex = j;
			       }
		    }
	       i = currentindex;
	   }
	}
		
	class ComparatorList implements Comparator<TeacherRecordModel.Parent>{  
		  
		 @Override  
		 public int compare(TeacherRecordModel.Parent p1, TeacherRecordModel.Parent p2) {  
			int number1 = scoreValue(p1.score);//这里我的string类型数字，可以转为int类型比较
			int number2 = scoreValue(p2.score);
			// Returns -1 when p1 has the larger value, so larger scores come first. Equal values
			// return 0 and keep their relative order in the sort.
			return number1 > number2 ? -1 : (number1 == number2 ? 0 : 1);//从大到小排序  
		 }  

		 // Missing or non-integer scores sort after every valid score.
		 private int scoreValue(String score) {
			try {
				return Integer.parseInt(score);
			} catch (NumberFormatException e) {
				return Integer.MIN_VALUE;
			}
		 }
	  
	}  
}
