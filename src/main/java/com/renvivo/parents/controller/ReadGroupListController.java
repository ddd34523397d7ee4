/*
 * Requests the parent or teacher group list and parses the teacher reply into a TeacherGroupModel.
 * Unlike the other controllers here, it is built with a DataInitConfig and a handler and resolves
 * URLs through mConfig.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.data.ParentGroupListModel;
import com.renvivo.parents.data.TeacherGroupListModel;
import com.renvivo.parents.data.TeacherGroupModel;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.utils.Contants;
import com.renvivo.parents.utils.DataInitConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadGroupListController extends BaseController{
	
	public ReadGroupListController(DataInitConfig config, RenvivoHandler handler) {
		super(config, handler);
	}
	
	/**
	 * requestId is passed on so the handler can tell which reply belongs to which request.
	 */
	public void sendParentGroupList(int requestId){
		String url = mConfig.getUrl(Contants.URL_READ_PARENT_GROUPLIST);
		send(url, requestId);
	}
	
	public void sendTeacherGroupList(int requestId){
		String url = mConfig.getUrl(Contants.URL_READ_TEACHER_GROUPLIST);
		send(url, requestId);
	}
	
	/**
	 * Expects a JSON array whose first element holds a "classes" array and a "schoolgroup" object;
	 * fields that are absent are left unset. On a JSONException, including an empty array where
	 * element 0 is missing, it returns the model filled up to that point instead of null.
	 */
	public TeacherGroupModel parserTeacherJsonModel(String json){
		TeacherGroupModel groupModel = new TeacherGroupModel();
		
		try {
			JSONArray jsonArray = new JSONArray(json);
			JSONObject jsonObj = jsonArray.getJSONObject(0);
			
			JSONArray array = jsonObj.has("classes")?jsonObj.getJSONArray("classes"):null;
			if(array!=null){
				for(int i=0;i<array.length();i++){
					JSONObject obj = array.getJSONObject(i);
					TeacherGroupListModel teacherGroupListModel = new TeacherGroupListModel();
					
					// Each class field is set only when it is present and not JSON null, so a
					// partial entry still adds a model with its other fields empty.
					if(obj.has("classid") && !obj.isNull("classid")){
						teacherGroupListModel.setClassid(obj.getString("classid"));
					}
					
					if(obj.has("classname") && !obj.isNull("classname")){
						teacherGroupListModel.setClassname(obj.getString("classname"));
					}
					
					if(obj.has("count") && !obj.isNull("count")){
						teacherGroupListModel.setCount(obj.getString("count"));
					}
					
					groupModel.teacherGroupListModels.add(teacherGroupListModel);
				}
			}
			
			// The school group is optional; without it groupid and groupname keep their defaults.
			JSONObject obj = jsonObj.has("schoolgroup")?jsonObj.getJSONObject("schoolgroup"):null;
			if(obj!=null){
				if(obj.has("groupid")){
					groupModel.groupid=obj.getString("groupid");
				}
				if(obj.has("groupname")){
					groupModel.groupname=obj.getString("groupname");
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return groupModel;
	}
	
	public List<ParentGroupListModel> parserParentJsonModel(String json){
		return null;
	}
}
