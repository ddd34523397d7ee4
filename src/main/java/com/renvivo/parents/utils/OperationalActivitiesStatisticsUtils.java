/*
 * Builds JSON statistics reports from the current DataInitConfig and passes each one to a newly
 * created controller for upload, with one public method per kind of report. Except for
 * uploadUserevaluation, each method first returns early unless
 * UserStateUtils.auditStatusIsSuccessful accepts the config. Each method then creates a
 * controller, inits it with a RenvivoHandler whose callback ignores every message, builds the
 * request body, and calls contentRequest with a request code. Three reports share
 * DataStatisticsController and code 1031. Any exception, such as a non-numeric string argument, is
 * caught and printed, so callers never see a failure and nothing is sent.
 */
package com.renvivo.parents.utils;

import android.os.Message;
import android.text.TextUtils;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.controller.DataStatisticsController;
import com.renvivo.parents.controller.OperationalActivitiesStatisticsController;
import com.renvivo.parents.controller.UserevaluationController;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.RenvivoHandler.Callback;
import com.renvivo.parents.utils.log.ALog;

import org.json.JSONObject;

public class OperationalActivitiesStatisticsUtils {
	
	/**
	 * 闪屏页运营数据信息统计
	 * @param ruleID
	 * @param type
	 */
	public void uploadSplashOperationalActivitiesInfo(String ruleID,String type){
		try{
			// When the audit check rejects the config, the method returns before building
			// anything, so nothing is uploaded.
			if (!UserStateUtils.auditStatusIsSuccessful(RenvivoAppction.getDataInitConfig()))
				return;
			
			DataInitConfig dataInitConfig = RenvivoAppction.getDataInitConfig();
			if (null == dataInitConfig)
				return;
			
			OperationalActivitiesStatisticsController controller = new OperationalActivitiesStatisticsController();
			// The callback returns false and does nothing else, so the reply to this request is
			// not used here.
			controller.init(dataInitConfig, new RenvivoHandler(new Callback() {
				
				@Override
				public boolean callbackMessages(Message msg) {
					return false;
				}
			}));
			
			JSONObject obj = new JSONObject();
			// Each string is parsed to an int: "12" goes into the JSON as the number 12, while
			// "abc" throws NumberFormatException, which the catch below swallows, so the request
			// is skipped.
			obj.put("ruleid", Integer.parseInt(ruleID));
			obj.put("userid", Integer.parseInt(dataInitConfig.getUserId()));
			obj.put("schoolid", Integer.parseInt(dataInitConfig.getSchoolID()));
			obj.put("type", Integer.parseInt(type));
			
			int reqCode = 1028;
			// Sends the JSON text as the body under request code 1028.
			controller.contentRequest(reqCode, obj.toString());
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 运营数据统计信息通用类
	 * @param ruleID
	 * @param adLocationType
	 * @param type
	 */
	public void uploadNomalOperationalActivitiesInfo(String ruleID,String adLocationType,String type){
		try {
			if (!UserStateUtils.auditStatusIsSuccessful(RenvivoAppction.getDataInitConfig()))
				return;
			
			OperationalActivitiesStatisticsController controller = new OperationalActivitiesStatisticsController();
			DataInitConfig dataInitConfig = RenvivoAppction.getDataInitConfig();
			controller.init(dataInitConfig, new RenvivoHandler(new Callback() {
				
				@Override
				public boolean callbackMessages(Message msg) {
					return false;
				}
			}));
			
			JSONObject obj = new JSONObject();
			obj.put("ruleid", Integer.parseInt(ruleID));
			// Unlike the splash report, this body also carries the ad location, parsed to an int
			// under the same rule.
			obj.put("location", Integer.parseInt(adLocationType));
			obj.put("userid", Integer.parseInt(dataInitConfig.getUserId()));
			obj.put("schoolid", Integer.parseInt(dataInitConfig.getSchoolID()));
			obj.put("type", Integer.parseInt(type));
			
			int reqCode = 1027;
			// Uses request code 1027 rather than the splash report's 1028.
			controller.contentRequest(reqCode, obj.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 运营通用数据统计接口
	 * @param ruleID
	 * @param moduleType
	 * @param opsType
	 */
	public void uploadStatisticsData(String ruleID,String moduleType,String opsType){
		try {
			if (!UserStateUtils.auditStatusIsSuccessful(RenvivoAppction.getDataInitConfig()))
				return;
			
			DataStatisticsController controller = new DataStatisticsController();
			DataInitConfig dataInitConfig = RenvivoAppction.getDataInitConfig();
			controller.init(dataInitConfig, new RenvivoHandler(new Callback() {
				
				@Override
				public boolean callbackMessages(Message msg) {
					return false;
				}
			}));
			
			
			JSONObject bodyObj = new JSONObject();
			// storeType 150 and id 0 are fixed; the timestamp is the current time in milliseconds.
			bodyObj.put("storeType", 150);
			bodyObj.put("id", 0);
			bodyObj.put("timestamp", System.currentTimeMillis());
			
			JSONObject dataObj = new JSONObject();
			// type is the string "10" in the parent app and "11" otherwise.
			if (RenvivoAppction.isParentApp)
				dataObj.put("type", "10");
			else
				dataObj.put("type", "11");

			dataObj.put("rule_id", ruleID);
			// A null or empty moduleType leaves the location key out entirely.
			if(!TextUtils.isEmpty(moduleType)){
				dataObj.put("location", moduleType);
			}
			dataObj.put("ops_type", opsType);
			
			// If the config is null, data carries no id or school_id key at all.
			if (null != dataInitConfig) {
				
				if(RenvivoAppction.isParentApp){
					final ParentLoginData pl = dataInitConfig.getParentLoginData();
					if (pl != null) {
						dataObj.put("id",pl.parentid);
						dataObj.put("school_id",TextUtils.isEmpty(pl.schoolid) ? "":pl.schoolid);
					} else {
						// A parent with no login data gets id "" and no school_id key.
						dataObj.put("id", "");
					}
				}else{
					final TeacherLoginData tl = dataInitConfig.getTeacherLoginData();
					if (tl != null) {
						// The id comes from the static TeacherLoginData.teacherid, while the
						// school id comes from the tl instance; null or empty values become "".
						dataObj.put("id", TextUtils.isEmpty(TeacherLoginData.teacherid) ? "" : TeacherLoginData.teacherid);
						dataObj.put("school_id",TextUtils.isEmpty(tl.schoolid) ? "":tl.schoolid);
					} else {
						dataObj.put("id", "");
						dataObj.put("school_id", "");
					}
				}
			}
			bodyObj.put("data", dataObj);
			
			// 1030 + 1 = 1031, the same code used by the baby-online and video reports.
			int reqCode = 1030 + 1;
			controller.contentRequest(reqCode, bodyObj.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 宝宝在线云监控数据统计
	 * @param liveTime
	 * @param userIDStr
	 * @param liveID
	 * @param schoolIDStr
	 * @param activeAccount
	 * @param videoFramerate  视屏画面帧率
	 * @param bitRate              音频码率数
	 */
	public void uploadBabyOnlineStatisticsData(String liveTime,String userIDStr ,String liveID,String schoolIDStr,
			String activeAccount,float videoFramerate,float bitRate){
		try {
			
			if (!UserStateUtils.auditStatusIsSuccessful(RenvivoAppction.getDataInitConfig()))
				return;
			
			DataStatisticsController controller = new DataStatisticsController();
			controller.init(RenvivoAppction.getDataInitConfig(), new RenvivoHandler(new Callback() {
				
				@Override
				public boolean callbackMessages(Message msg) {
					return false;
				}
			}));
			
			JSONObject bodyObj = new JSONObject();
			bodyObj.put("storeType", 290);
			
			JSONObject dataObj = new JSONObject();
			dataObj.put("school_id", schoolIDStr);
			// The userIDStr argument is stored under the key "type", and activeAccount under
			// "user_id".
			dataObj.put("type", userIDStr);
			dataObj.put("live_id", liveID);
			dataObj.put("user_id", activeAccount);
			dataObj.put("live_time",liveTime);
			// Zero rates are left out; for example, a bitRate of 64f is sent as "64.0", while 0f
			// adds no key.
			if(0 != bitRate)
				dataObj.put("bit_rate", String.valueOf(bitRate));
			if(0 != videoFramerate)
				dataObj.put("frame_rate", String.valueOf(videoFramerate));
			
				
			bodyObj.put("data", dataObj);
			
			// Writes the whole body to the log file before it is sent.
			ALog.dToFile("云监控数据统计:"+bodyObj.toString());
			
			int reqCode = 1030 + 1;
			controller.contentRequest(reqCode, bodyObj.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 用户评估监测数据上报
	 */
	public void uploadUserevaluation(String opt){
		try {
			
			// This report skips the audit-status check and passes the config straight to init.
			UserevaluationController controller = new UserevaluationController();
			controller.init(RenvivoAppction.getDataInitConfig(), new RenvivoHandler(new Callback() {
				
				@Override
				public boolean callbackMessages(Message msg) {
					return false;
				}
			}));
			
			int reqCode = 1057 + 1;
			// The body is a plain "opt=" string rather than JSON, so opt "1" gives "opt=1"; the
			// code is 1057 + 1 = 1058.
			controller.contentRequest(reqCode, "opt="+opt);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 接口 id: 370 视频数据统计上报
	 * @param beginTime
	 * @param endTime
	 * @param videoID
	 */
	public void videoManagementStatisticsData(String beginTime,String endTime,String videoID){
		try {
			
			if (!UserStateUtils.auditStatusIsSuccessful(RenvivoAppction.getDataInitConfig()))
				return;
			
			DataStatisticsController controller = new DataStatisticsController();
			controller.init(RenvivoAppction.getDataInitConfig(), new RenvivoHandler(new Callback() {
				
				@Override
				public boolean callbackMessages(Message msg) {
					return false;
				}
			}));
			
			
			JSONObject bodyObj = new JSONObject();
			bodyObj.put("storeType", 370);
			
			// The user id always comes from the static teacher id, whatever isParentApp is; null
			// or empty becomes "".
			String meID = TextUtils.isEmpty(TeacherLoginData.teacherid) ? "" : TeacherLoginData.teacherid ;
			
			JSONObject dataObj = new JSONObject();
			dataObj.put("begin_time", beginTime);
			dataObj.put("end_time", endTime);
			// Here type is the number 11, not a string as in uploadStatisticsData.
			dataObj.put("type", 11);
			dataObj.put("user_id", meID);
			dataObj.put("video_id", videoID);
			
			
				
			bodyObj.put("data", dataObj);
			
			ALog.dToFile("视频管理数据上报:"+bodyObj.toString());
			
			int reqCode = 1030 + 1;
			controller.contentRequest(reqCode, bodyObj.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
