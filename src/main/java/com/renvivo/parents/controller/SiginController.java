/*
 * Handles class attendance. sendAttendStudents asks for a class's attendance list for today's
 * date, and parserStudentsJson turns the returned array into StudentModel objects.
 * sendSiginStudents uploads the recorded sign-ins for a class and day. Both senders resolve
 * endpoint names through mConfig.getUrl.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.data.SiginStudentModel;
import com.renvivo.parents.data.StudentModel;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.StringUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiginController extends BaseController {

	public SiginController(DataInitConfig config, RenvivoHandler renvivoHandler) {
		super(config, renvivoHandler);
	}
	public void sendAttendStudents(int results, String gradeid) {
		JSONObject object = new JSONObject();
		try {
			object.put("attendday", DateUtil.getDate());
			object.put("classid", gradeid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This is sent even if a put above failed, in which case the body lacks that field.
		send(mConfig.getUrl("openattend_getattendstudents"), object, results);
	}
	/**
	 * 上传签到信息
	 * @param results 返回值 
	 * @param siginStudentModel 签到信息
	 */
	public void sendSiginStudents(int results,SiginStudentModel siginStudentModel) {
		JSONObject object = new JSONObject();
		try {
			object.put("classid", siginStudentModel.getClassid());
			object.put("attendday",siginStudentModel.getAttendday());
			JSONArray jsonAarry = new JSONArray();
			// Each student's id, name and attend time become one array entry. The parser below
			// reads different keys: "id", "name", "avatarurl" and "attendstate".
			for (StudentModel student : siginStudentModel.getStudents()) {
				JSONObject jsonobject = new JSONObject();
				jsonobject.put("studentid",student.getId());
				jsonobject.put("studentname",student.getName());
				jsonobject.put("attendtime",student.getAttendtime());
				// Putting at index length() appends, so the array keeps the students' order.
				jsonAarry.put(jsonAarry.length(), jsonobject);
			}
			object.put("students", jsonAarry);
			String jsonParams = object.toString();
			jsonParams = URLEncoder.encode(jsonParams, "UTF-8");
			mHttpRequest.sendRequest(mConfig.getUrl("openattend_attend"), jsonParams, false, results);
		} catch (Exception e) {
			// Any failure, such as a null students list, is only printed and nothing is uploaded.
			e.printStackTrace();
		}
	}
	public List<StudentModel> parserStudentsJson(String json) {
		List<StudentModel> beans = new ArrayList<StudentModel>();
		// When StringUtil.stringIsNull flags the text, or the text is empty, an empty list is
		// returned without parsing.
		if (StringUtil.stringIsNull(json) || json.isEmpty()) {
			return beans;
		}
		JSONArray jsonAarry = null;
		JSONObject jsonobject = null;
		try {
			jsonAarry = new JSONArray(json);
			for (int i = 0; i < jsonAarry.length(); i++) {
				jsonobject = jsonAarry.getJSONObject(i);
				StudentModel model = new StudentModel();
				// Each field is copied only when it is present and not JSON null, so absent fields
				// keep the model's defaults.
				if (jsonobject.has("id") && !jsonobject.isNull("id")) {
					model.setId(jsonobject.getString("id"));
				}
				if (jsonobject.has("name") && !jsonobject.isNull("name")) {
					model.setName(jsonobject.getString("name"));
				}
				if (jsonobject.has("avatarurl") && !jsonobject.isNull("avatarurl")) {
					model.setAvatarurl(jsonobject.getString("avatarurl"));
				}
				if (jsonobject.has("attendstate") && !jsonobject.isNull("attendstate")) {
					model.setAttendstate(jsonobject.getString("attendstate"));
				}
				beans.add(model);
			}
		} catch (JSONException e1) {
			// Malformed JSON or a non-object element stops the loop, and the students parsed so
			// far are still returned.
			e1.printStackTrace();
		}
		return beans;
	}
}
