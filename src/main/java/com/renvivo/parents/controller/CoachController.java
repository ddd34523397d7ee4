/*
 * Sends the two coaching requests and parses their JSON replies. sendCoachDayList asks for
 * reminders using the enrollment date and the current date, and sendIntoschoolDate stores the
 * enrollment date for the logged-in parent's child. The date parser reads only the first array
 * element. The other two parsers collect remind or knowledge entries into CoachModel lists and
 * return an empty or partial list rather than throwing.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.data.CoachModel;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.StringUtil;
import com.renvivo.parents.utils.log.ALog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoachController extends BaseController {
	/**
	 * Passes both dependencies to the base class.
	 */
	public CoachController(DataInitConfig initConfig, RenvivoHandler handler) {
		super(initConfig, handler);
	}

	/**
	 * 护航个性化提醒列表
	 * @param intoSchoolTime 入学日期
	 * @param stateTime  当前日期
	 */
	public void sendCoachDayList(int requestCode, String intoSchoolTime,
                                 String stateTime) {
		JSONObject json = new JSONObject();
		try {
			json.put("intoschooldate", intoSchoolTime);
			json.put("currentdate", stateTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send(mConfig.getUrl("openchildcoaching_getchildcoaching"),
				json, requestCode);

	}

	/**
	 * 设置入学日期
	 */
	public void sendIntoschoolDate(String date, int requestCode) {
		JSONObject json = new JSONObject();
		try {
			json.put("intoschooldate", date);
			// Needs parent login data with a Baby. A null there throws NullPointerException, which
			// escapes because only JSONException is caught.
			json.put("childid", mConfig.getParentLoginData().Baby.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send(mConfig.getUrl("openchildcoaching_setchildintoschooldate"),
				json, requestCode);
	}
    /**
     * 解析入学日期
     */
    public String parserIntoschoolDate(String json) {
        // Input that StringUtil.stringIsNull rejects returns null without being parsed.
        if (StringUtil.stringIsNull(json)) {
            ALog.e(this, "date : null ");
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            // Only the first element is read. An empty array or malformed JSON also returns null.
            if (array.length() > 0) {
                JSONObject object = array.getJSONObject(0);
                // A missing or JSON-null intoSchoolDate counts as unset, so callers get null
                // rather than the string "null".
                if (object.isNull("intoSchoolDate")) {
                    ALog.e(this, "date : null ");
                    return null;
                }
                return object.getString("intoSchoolDate");
            }
        } catch (JSONException e) {
        	ALog.e(this, e);
        }
        return null;
    }

	/**
	 * 解析护航提醒
	 */
	public List<CoachModel> parserJsonRemind(String json) {
		List<CoachModel> modelList = new ArrayList<CoachModel>();
		if (StringUtil.stringIsNull(json)) {
			return modelList;
		}
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				// A null or missing remind in any element stops parsing and returns the reminders
				// gathered from earlier elements.
				if (jsonObject.isNull("remind")) {
					return modelList;
				}
				JSONArray remindArray = jsonObject.getJSONArray("remind");
				for (int j = 0; j < remindArray.length(); j++) {
					JSONObject remindObject = remindArray.getJSONObject(j);
					CoachModel model = new CoachModel();
					// Each entry needs title and showUrl. A missing one throws, is logged, and the
					// list gathered so far is returned.
					model.setTitle(remindObject.getString("title"));
					model.setShowUrl(remindObject.getString("showUrl"));
					modelList.add(model);
				}
			}
		} catch (JSONException e) {
			ALog.e(this, e);
		}
		return modelList;
	}

	/**
	 * 解析护航知识点
	 */
	public List<CoachModel> parserJsonKnowledge(String json) {
		List<CoachModel> modelList = new ArrayList<CoachModel>();
		if (StringUtil.stringIsNull(json)) {
			return modelList;
		}
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				// Follows the same rules as parserJsonRemind but reads knowledge instead of
				// remind.
				if (jsonObject.isNull("knowledge")) {
					return modelList;
				}
				JSONArray knowledgeArray = jsonObject.getJSONArray("knowledge");
				for (int j = 0; j < knowledgeArray.length(); j++) {
					JSONObject knowledgeObject = knowledgeArray.getJSONObject(j);
					CoachModel model = new CoachModel();
					model.setTitle(knowledgeObject.getString("title"));
					model.setShowUrl(knowledgeObject.getString("showUrl"));
					modelList.add(model);
				}
			}
		} catch (JSONException e) {
			ALog.e(this, e);
		}
		return modelList;
	}
}
