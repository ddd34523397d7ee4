/*
 * Requests unfinished and finished pickup messages, and parses JSON array responses into lists of
 * PickupModel or StudentModel. The send methods pass the caller's JSON object to URLs read from
 * mConfig. The parse methods take the raw response, read its text as a JSON array, and copy each
 * known key into a new model.
 */
package com.renvivo.parents.controller;

import android.widget.TextView;

import com.renvivo.parents.data.PickupModel;
import com.renvivo.parents.data.StudentModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickupController extends BaseController {
	private TextView pickupWaitText;
	private TextView pickupAlreadyText;

	//接送信息，未处理
	public void pickupWaitSend(int reqCode,JSONObject object) {
		send(mConfig.getUrl("openpickupmsg_getunfinishedpickupmsg"),object, reqCode);
	}

	//接送信息，已处理
	public void pickupAlreadySend(int reqCode,JSONObject object) {
		send(mConfig.getUrl("openpickupmsg_getfinishedpickupmsg"), object,reqCode);
	}

	public void parseAlreadyJson(Object obj) {

	}
	
	/**
	 * Returns one PickupModel per array element, in array order; a key missing from an element
	 * leaves that field unset. If the text is not a JSON array or an element is not an object, the
	 * exception is printed and the models built so far are returned, so an empty list can mean
	 * either no data or bad input. For [{"id":5,"state":"1"}] the result is one model with id "5"
	 * and state "1", because getString turns the number into text.
	 */
	public List<PickupModel> parseWaitJson(Object obj){
		List<PickupModel> list = new ArrayList<>();

		try {
			// A null obj throws a NullPointerException here, which the JSONException handler does
			// not catch.
			JSONArray array = new JSONArray(obj.toString());
			for (int i = 0; i < array.length(); i++) {
				PickupModel pickupModel = new PickupModel();
				JSONObject objItem = array.getJSONObject(i);

				if (objItem.has("id")) {
					pickupModel.setId(objItem.getString("id"));
				}
				if (objItem.has("schoolid")) {
					pickupModel.setSchoolid(objItem.getString("schoolid"));
				}
				if (objItem.has("studentid")) {
					pickupModel.setStudentid(objItem.getString("studentid"));
				}
				if (objItem.has("classid")) {
					pickupModel.setClassid(objItem.getString("classid"));
				}
				if (objItem.has("studentname")) {
					pickupModel.setStudentname(objItem.getString("studentname"));
				}
				if (objItem.has("teacherid")) {
					pickupModel.setTeacherid(objItem.getString("teacherid"));
				}
				if (objItem.has("teachername")) {
					pickupModel.setTeachername(objItem.getString("teachername"));
				}
				if (objItem.has("teachermsg")) {
					pickupModel.setTeachermsg(objItem.getString("teachermsg"));
				}
				if (objItem.has("state")) {
					pickupModel.setState(objItem.getString("state"));
				}
				if (objItem.has("createtime")) {
					pickupModel.setCreatetime(objItem.getString("createtime"));
				}
				if (objItem.has("bigpickupavatarurl")) {
					pickupModel.setBigpickupavatarurl(objItem.getString("bigpickupavatarurl"));
				}
				if (objItem.has("thumbpickupavatarurl")) {
					pickupModel.setThumbpickupavatarurl(objItem.getString("thumbpickupavatarurl"));
				}
				if (objItem.has("parentid")) {
					pickupModel.setParentid(objItem.getString("parentid"));
				}
				if (objItem.has("parentname")) {
					pickupModel.setParentname(objItem.getString("parentname"));
				}

				if (objItem.has("parentmsg")) {
					pickupModel.setParentmsg(objItem.getString("parentmsg"));
				}

				if (objItem.has("verifytime")) {

					pickupModel.setVerifytime(objItem.getString("verifytime"));
				}

				// Added even when no known key is present, so every element read without error
				// yields a model.
				list.add(pickupModel);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}
	
	/**
	 * Follows the same pattern as parseWaitJson but reads only id, avatarurl and name; bad input
	 * returns the students parsed before the error.
	 */
	public List<StudentModel> parseStudentListJson(Object obj){
		List<StudentModel> list = new ArrayList<>();

		try {
			JSONArray array = new JSONArray(obj.toString());
			for (int i = 0; i < array.length(); i++) {
				StudentModel studentModel = new StudentModel();
				JSONObject objItem = array.getJSONObject(i);

				if (objItem.has("id")) {
					studentModel.setId(objItem.getString("id"));
				}
				if (objItem.has("avatarurl")) {
					studentModel.setAvatarurl(objItem.getString("avatarurl"));
				}
				if (objItem.has("name")) {
					studentModel.setName(objItem.getString("name"));
				}

				list.add(studentModel);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return list;
	}
}
