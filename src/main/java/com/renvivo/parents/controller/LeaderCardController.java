/*
 * Requests the teacher's attendance for today and parses the response. requestLeaderCard sends the
 * teacher id with today as both start and end day; parseJson turns the returned array of days into
 * SiginStudentModel objects, each holding its StudentModel list.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.data.SiginStudentModel;
import com.renvivo.parents.data.StudentModel;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教师当日考勤
 * */
public class LeaderCardController extends BaseController {

	public void requestLeaderCard(int requestCode) {

		JSONObject json = new JSONObject();
		try {
			// The return value is discarded; teacherid is read from the static field.
			mConfig.getTeacherLoginData();
			json.put("teacherid", TeacherLoginData.teacherid);
			// Using the same date for start and end limits the range to one day.
			json.put("startday", DateUtil.getDate());
			json.put("endday", DateUtil.getDate());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send(mConfig.getUrl("openattend_getteacherattends"), json, requestCode);
	}

	public List<SiginStudentModel> parseJson(String jsonData) {
		List<SiginStudentModel> student = new ArrayList<SiginStudentModel>();
		try {
			JSONArray jsonArray = new JSONArray(jsonData);
			for (int i = 0; i < jsonArray.length(); i++) {
				SiginStudentModel model = new SiginStudentModel();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// A day without attenddate or attendlist ends parsing and returns only the days
				// already built.
				if (jsonObject.isNull("attenddate")) {
					return student;
				}
				model.setAttendday(jsonObject.getString("attenddate"));
				if (jsonObject.isNull("attendlist")) {
					return student;
				}
				JSONArray jsonArray1=jsonObject.getJSONArray("attendlist");
				List<StudentModel> studs = new ArrayList<StudentModel>();
				for (int j = 0; j < jsonArray1.length(); j++) {
					StudentModel stud = new StudentModel();
					JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
					// Each field uses getString, so a missing key throws and the catch returns the
					// days completed so far.
					stud.setId(jsonObject1.getString("id"));
					stud.setIsleader(jsonObject1.getString("isleader"));
					stud.setAvatarurl(jsonObject1.getString("avatarurl"));
					stud.setAttendstate(jsonObject1.getString("attendstate"));
					stud.setTel(jsonObject1.getString("tel"));
					stud.setName(jsonObject1.getString("name"));

					studs.add(stud);

				}
				model.setStudents(studs);
				student.add(model);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return student;
	}
}
