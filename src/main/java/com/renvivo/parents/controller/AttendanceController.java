/*
 * Turns server JSON text into attendance models: leave requests, a class's per-student records
 * sorted into arrived, unarrived, late, early-leave and on-leave groups, and school-wide class
 * counts. Every parser gives a missing or JSON-null field a default, mostly "". On a JSONException
 * a parser keeps whatever it parsed before the failure instead of throwing. parserAttendanceNew
 * reads reference sign-in and sign-out times from the first array element, then passes its
 * "records" array to the private parserAttendance, which the public overload also calls with a
 * fresh model. The late and early-leave checks read mConfig, so init or the config constructor
 * must run first.
 */
package com.renvivo.parents.controller;

import android.text.TextUtils;

import com.renvivo.parents.data.SchoolCountModel;
import com.renvivo.parents.data.StudentModel;
import com.renvivo.parents.data.StudentSingCountModel;
import com.renvivo.parents.data.VacateModel;
import com.renvivo.parents.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceController extends BaseController {
	/**
	 * Returns an empty list for null or empty input, and otherwise one VacateModel per array
	 * element, in array order.
	 */
	public List<VacateModel> parserVacate(String json) {// 请假解析
		List<VacateModel> list = new ArrayList<VacateModel>();
		if (TextUtils.isEmpty(json))
			return list;
		try {
			JSONArray array = new JSONArray(json);
			JSONObject object;
			for (int i = 0; i < array.length(); i++) {
				object = array.getJSONObject(i);
				VacateModel model = new VacateModel();
				// 赋予默认值
				model.id = (object.has("id") && !object.isNull("id")) ? object
						.getString("id") : "";
				model.approvaluserid = (object.has("approvaluserid") && !object
						.isNull("approvaluserid")) ? object
						.getString("approvaluserid") : "";
				model.approvalrole = (object.has("approvalrole") && !object
						.isNull("approvalrole")) ? object
						.getString("approvalrole") : "";
				model.leaveuserid = (object.has("leaveuserid") && !object
						.isNull("leaveuserid")) ? object
						.getString("leaveuserid") : "";
				model.leaverole = (object.has("leaverole") && !object
						.isNull("leaverole")) ? object.getString("leaverole")
						: "";
				model.leavestuid = (object.has("leavestuid") && !object
						.isNull("leavestuid")) ? object
						.getString("leavestuid") : "";
				model.leavetype = (object.has("leavetype") && !object
						.isNull("leavetype")) ? object.getString("leavetype")
						: "";
				model.starttime = (object.has("starttime") && !object
						.isNull("starttime")) ? object.getString("starttime")
						: "";
				model.endtime = (object.has("endtime") && !object
						.isNull("endtime")) ? object.getString("endtime") : "";
				model.reason = (object.has("reason") && !object.isNull("reason")) ? object
						.getString("reason") : "";
				model.state = (object.has("state") && !object.isNull("state")) ? object
						.getString("state") : "";
				model.replay = (object.has("replay") && !object.isNull("replay")) ? object
						.getString("replay") : "";
				model.approvaltime = (object.has("approvaltime") && !object
						.isNull("approvaltime")) ? object
						.getString("approvaltime") : "";
				model.approvalname = (object.has("approvalname") && !object
						.isNull("approvalname")) ? object
						.getString("approvalname") : "";
				model.approvalavatarurl = (object.has("approvalavatarurl") && !object
						.isNull("approvalavatarurl")) ? object
						.getString("approvalavatarurl") : "";
				model.approvaltel = (object.has("approvaltel") && !object
						.isNull("approvaltel")) ? object
						.getString("approvaltel") : "";
				model.leaveusername = (object.has("leaveusername") && !object
						.isNull("leaveusername")) ? object
						.getString("leaveusername") : "";
				model.leaveusertel = (object.has("leaveusertel") && !object
						.isNull("leaveusertel")) ? object
						.getString("leaveusertel") : "";
				model.leavestuname = (object.has("leavestuname") && !object
						.isNull("leavestuname")) ? object
						.getString("leavestuname") : "";
				model.avatarurl = (object.has("avatarurl") && !object
						.isNull("avatarurl")) ? object.getString("avatarurl")
						: "";
				model.leavestuavatarurl = (object.has("leavestuavatarurl") && !object
						.isNull("leavestuavatarurl")) ? object
						.getString("leavestuavatarurl") : "";
				// cancelstate is the only field here whose fallback is "0" instead of "", so a
				// record without it reads as state "0".
				model.cancelstate = (object.has("cancelstate") && !object
						.isNull("cancelstate")) ? object
						.getString("cancelstate") : "0";
				model.createtime = (object.has("createtime") && !object
						.isNull("createtime")) ? object
						.getString("createtime") : "";
				list.add(model);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 新的首页考勤解析
	 */
	public StudentSingCountModel parserAttendanceNew(String json,
			String registerDate) {
		// Returns null, not an empty model, for empty input, for an empty array, or when the first
		// element has no non-null "records"; only the first array element is read.
		if (TextUtils.isEmpty(json))
			return null;

		StudentSingCountModel model = null;
		try {
			JSONArray array = new JSONArray(json);
			if (array.length() == 0) {
				return null;
			}
			JSONObject obj = array.getJSONObject(0);
			if (obj.has("records") && !obj.isNull("records")) {
				model = new StudentSingCountModel();
				// The reference times must be on the model before the records are parsed, because
				// the parent-login late and early-leave checks compare each student with
				// model.studentsignin and model.studentsignout.
				if (obj.has("studentsignin") && !obj.isNull("studentsignin")) {
					model.studentsignin = obj.getString("studentsignin");
				}
				if (obj.has("studentsignout") && !obj.isNull("studentsignout")) {
					model.studentsignout = obj.getString("studentsignout");
				}
				model = parserAttendance(obj.getJSONArray("records").toString(),
						registerDate, model);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return model;
	}

	public StudentSingCountModel parserAttendance(String json,
			String registerDate) {// 签到
		// Parses a bare records array into a new model; unlike parserAttendanceNew, no reference
		// times are read into it first.
		return parserAttendance(json, registerDate, new StudentSingCountModel());
	}

	/**
	 * Fills the given model from the records array and returns that same instance; each record's
	 * attendstate string decides which group it joins.
	 */
	private StudentSingCountModel parserAttendance(String json,
			String registerDate, StudentSingCountModel model) {
		try {
			JSONArray array = new JSONArray(json);
			// This early return happens before ratio is computed, so ratio keeps whatever value
			// the model already had.
			if (array.length() == 0) {// 签到为0数据
				return model;
			}
			String ss;// 中间值
			for (int i = 0; i < array.length(); i++) {
				StudentModel student = new StudentModel();
				JSONObject ob = array.getJSONObject(i);
				ss = (ob.has("id") && !ob.isNull("id")) ? ob.getString("id")
						: "";
				student.setId(ss);
				ss = (ob.has("name") && !ob.isNull("name")) ? ob
						.getString("name") : "";
				student.setName(ss);
				ss = (ob.has("avatarurl") && !ob.isNull("avatarurl")) ? ob
						.getString("avatarurl") : "";
				student.setAvatarurl(ss);
				ss = (ob.has("signin") && !ob.isNull("signin")) ? ob
						.getString("signin") : "";
				student.setSignin(ss);
				ss = (ob.has("signout") && !ob.isNull("signout")) ? ob
						.getString("signout") : "";
				student.setSignout(ss);
				ss = (ob.has("tel") && !ob.isNull("tel")) ? ob.getString("tel")
						: "";
				student.setTel(ss);
				ss = (ob.has("ipccapture") && !ob.isNull("ipccapture")) ? ob
						.getString("ipccapture") : "";
				student.setIpccapture(ss);
				ss = (ob.has("capture") && !ob.isNull("capture")) ? ob
						.getString("capture") : "";
				student.setCapture(ss);
				ss = (ob.has("isleader") && !ob.isNull("isleader")) ? ob
						.getString("isleader") : "";
				student.setIsleader(ss);
				ss = (ob.has("teachersignout") && !ob.isNull("teachersignout")) ? ob
						.getString("teachersignout") : "";
				student.setTeachersignout(ss);
				ss = (ob.has("teachersignin") && !ob.isNull("teachersignin")) ? ob
						.getString("teachersignin") : "";
				student.setTeachersignin(ss);
				// A record without attendstate is still added with addStudent at the end but joins
				// none of the groups.
				if (ob.has("attendstate") && !ob.isNull("attendstate")) {
					ss = ob.getString("attendstate");
					student.setAttendstate(ss);
					// "0" counts as not arrived, "1" as arrived, and any other non-null value as
					// on leave.
					if (ss.equals("0")) {
						model.unarrived++;
						model.addUnarrivedStudent(student);/**未到*/
					} else if (ss.equals("1")) {
						model.arrived++;
						model.addArrivedStudent(student);/**到校*/
						// 签退时间与签到时间相差不超过一分钟视为未签退
						if ((TextUtils.isEmpty(student.getSignin()))
								|| (DateUtil.timeEquation(student.getSignin(),
										student.getSignout()) <= 60 * 1000)) {
							model.addunSignoutlist(student);
							model.unSignout++;
						} else {
							model.addsignoutlist(student);
							model.signout++;
							// Early leave is checked only when registerDate differs from
							// DateUtil.getDate(); such a student is counted both as signed out and
							// as leaving early.
							if (!registerDate.equals(DateUtil.getDate())) {
								// 家长
								if (mConfig.isParentLogin()) {
									if  (!TextUtils.isEmpty(student
											.getSignout())
											&& DateUtil.timeEquation(
													model.studentsignout,
													student.getSignout()) < 0) {
										model.addLeavelist(student);
										model.leave++;
									}
								} else {
									// 老师
									if (!TextUtils.isEmpty(student.getSignout())
											&& DateUtil.timeEquation(
													student.getTeachersignout(),
													student.getSignout()) < 0) {
										model.addLeavelist(student);
										model.leave++;
									}									
								}
							}
						}

						// Lateness is checked for every arrived student, whatever their sign-out
						// state; a positive timeEquation result from the reference sign-in to the
						// student's sign-in marks them late.
						if (mConfig.isParentLogin()) { // 家长
							if ((!TextUtils.isEmpty(student.getSignin()))
									&& DateUtil.timeEquation(
											model.studentsignin,
											student.getSignin()) > 0) {
								model.late++;
								model.addLatelist(student);
							}

						} else { // 老师
							if (!TextUtils.isEmpty(student.getSignin())
									&& DateUtil.timeEquation(
											student.getTeachersignin(),
											student.getSignin()) > 0) {
								model.late++;
								model.addLatelist(student);
							}
						}
					} else {
						model.vacate++;
						model.addVacateStudent(student);// 请假
					}
				}
				model.addStudent(student);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// With 3 entries in arrivedlist and 5 in alllist, ratio becomes "3/5". This also runs
		// after a JSONException, so it covers only the records parsed before the failure.
		model.ratio = model.arrivedlist.size() + "/" + model.alllist.size();
		return model;
	}

	/**
	 * 班级考勤
	 */
	public SchoolCountModel parserSchoolCount(String json) {
		// Always returns a model, even for an empty array or a parse failure. day, week and mon
		// fall back to 0 and attend to "". Only the first element is read, and each entry of its
		// "class" array becomes one ClassCount, in order.
		SchoolCountModel model = new SchoolCountModel();
		try {
			JSONArray array = new JSONArray(json);
			if (array.length() == 0) {// 班级考勤为0数据
				return model;
			}
			JSONObject obj = array.getJSONObject(0);
			model.day = (obj.has("day") && !obj.isNull("day")) ? obj
					.getDouble("day") : 0;
			model.week = (obj.has("week") && !obj.isNull("week")) ? obj
					.getDouble("week") : 0;
			model.mon = (obj.has("mon") && !obj.isNull("mon")) ? obj
					.getDouble("mon") : 0;
			model.attend = (obj.has("attend") && !obj.isNull("attend")) ? obj
					.getString("attend") : "";

			if (obj.has("class") && !obj.isNull("class")) {
				JSONArray claArray = obj.getJSONArray("class");
				for (int i = 0; i < claArray.length(); i++) {
					JSONObject cl = claArray.getJSONObject(i);
					SchoolCountModel.ClassCount count = new SchoolCountModel.ClassCount();
					count.classid = (cl.has("classid") && !cl.isNull("classid")) ? cl
							.getString("classid") : "";
					count.classname = (cl.has("classname") && !cl
							.isNull("classname")) ? cl.getString("classname")
							: "";
					count.noarrive = (cl.has("noarrive") && !cl
							.isNull("noarrive")) ? cl.getString("noarrive")
							: "";
					count.arrive = (cl.has("arrive") && !cl.isNull("arrive")) ? cl
							.getString("arrive") : "";
					model.classList.add(count);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return model;
	}

}
