package com.renvivo.parents.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherLoginData extends LoginData {

	private static final long serialVersionUID = 1L;
	public static String teacherid;
	public static String experience;// 经验值
	public static String signature;// 个性签名
	public static String isleader;
	public static String avatarurl;
	public static String name;
	public static ArrayList<GradeData> grades = new ArrayList<GradeData>();
	public static ArrayList<ClassData> classes = new ArrayList<ClassData>();
	public static String showwebsite = "";// 是否要显示官网分享
	public static TeacherLoginData model = null;
	public static boolean isFirstLogin = true; // 判断是否是首次登录
	public static int pushPlatform = 2;// 推送平台
	public static int isshowevaluation = 0; // 是否显示评论设置
	/**
	 * 启动快速入口
	 */
	public static int firstTabType = 1;
	public static int isTipPwd = 0; // 是否提醒修改密码
	/**
	 * 是否开启登录验证
	 */
	public static int isLoginVerify = 0;
	public static int babySongId = 0; // 宝宝歌songid
	public static String cardnum = "";
	public static String defaultpsd = "111111";
	public static PublishDynamicRequestData teacherDynamicRequestData = null;
	public static String delPushTag = "";
	public static String addPushTag = "";

	private TeacherLoginData() {
	}

	public synchronized static TeacherLoginData getInstance(JSONObject json,
			String content) {

		if (model == null) {
			model = new TeacherLoginData();
		}
		try {
			paserData(json, model, content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return model;
	}

	public static void paserData(JSONObject json, TeacherLoginData model,
			String content) throws JSONException {
		JSONObject lastJson = new JSONObject();
		if (!TextUtils.isEmpty(content)) {
			lastJson = new JSONObject(content);
		}
		parserSameData(json, model, lastJson);
		if (json.has("teacherid")) {
			teacherid = json.getString("teacherid");
		}

		if (json.has("session")) {
			model.sessionid = json.getString("session");
		}

		if (json.has("experience")) {
			experience = json.getString("experience");
		}
		if (json.has("signature")) {
			signature = json.getString("signature");
		}
		if (json.has("showwebsite")) {
			showwebsite = json.getString("showwebsite");
		}
		if (json.has("babyonlinestate")) {
			babyonlinestate = json.getInt("babyonlinestate");
		}
		if (json.has("grades")) {
			grades = new ArrayList<GradeData>();
			JSONArray array = json.getJSONArray("grades");

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				GradeData gradeData = new GradeData();
				if (obj.has("createdate")) {
					gradeData.createdate = obj.getString("createdate");
				}

				if (obj.has("id")) {
					gradeData.id = obj.getString("id");
				}

				if (obj.has("schoolid")) {
					gradeData.schoolid = obj.getString("schoolid");
				}

				if (obj.has("name")) {
					gradeData.name = obj.getString("name");
				}
				grades.add(gradeData);
			}
		}
		if (json.has("schoolid")) {
			model.schoolid = json.getString("schoolid");
		}

		if (json.has("classes")) {
			classes = new ArrayList<ClassData>();
			JSONArray array = json.getJSONArray("classes");

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				ClassData classData = new ClassData();
				if (obj.has("createdate")) {
					classData.createdate = obj.getString("createdate");
				}

				if (obj.has("id")) {
					classData.id = obj.getString("id");
				}

				if (obj.has("gradeid")) {
					classData.gradeid = obj.getString("gradeid");
				}

				if (obj.has("name")) {
					classData.name = obj.getString("name");
				}

				if (obj.has("descript")) {
					classData.descript = obj.getString("descript");
				}

				if (obj.has("cameraid")) {
					classData.cameraid = obj.getString("cameraid");
				}

				classData.schoolid = model.schoolid;
				if (obj.has("teacherid")) {
					classData.teacherid = obj.getString("teacherid");
				}
				classes.add(classData);
			}
		} else {
			classes = new ArrayList<ClassData>();
			if (lastJson.has("classes") && !lastJson.isNull("classes")) {
				JSONArray array = lastJson.getJSONArray("classes");
				json.put("classes", array);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					ClassData classData = new ClassData();
					if (obj.has("createdate")) {
						classData.createdate = obj.getString("createdate");
					}

					if (obj.has("id")) {
						classData.id = obj.getString("id");
					}

					if (obj.has("gradeid")) {
						classData.gradeid = obj.getString("gradeid");
					}

					if (obj.has("name")) {
						classData.name = obj.getString("name");
					}

					if (obj.has("descript")) {
						classData.descript = obj.getString("descript");
					}

					if (obj.has("cameraid")) {
						classData.cameraid = obj.getString("cameraid");
					}

					classData.schoolid = model.schoolid;
					if (obj.has("teacherid")) {
						classData.teacherid = obj.getString("teacherid");
					}
					classes.add(classData);
				}
			}
		}

		if (json.has("isleader")) {
			isleader = json.getString("isleader");
		}
		if (json.has("pushPlatform")) {
			pushPlatform = json.getInt("pushPlatform");
		}
		if (json.has("isshowevaluation")) {
			isshowevaluation = json.getInt("isshowevaluation");
		} else {
			isshowevaluation = 0;
		}
		if (json.has("isTipPwd")) {
			isTipPwd = json.getInt("isTipPwd");
		}
        if (json.has("isPWDStrengthCheck")) {
        	isPWDStrengthCheck = json.getInt("isPWDStrengthCheck");
		}else{
			isPWDStrengthCheck = 0;
		}

		if (json.has("isNewCookbook")) {
			isNewCookbook = json.getInt("isNewCookbook");
		}else{
			isNewCookbook = 0;
		}
		if (json.has("addPushTag")) {
			addPushTag = json.getString("addPushTag");
		}

		if (json.has("delPushTag")) {
			delPushTag = json.getString("delPushTag");
		}
		if (json.has("firstTabType")) {
			firstTabType = json.getInt("firstTabType");
		}
		if (json.has("isLoginVerify")) {
			isLoginVerify = json.getInt("isLoginVerify");
		}
		if (json.has("babySongId")) {
			babySongId = json.getInt("babySongId");
		}

		if (json.has("avatarurl")) {
			avatarurl = json.getString("avatarurl");
		}
		if (json.has("name")) {
			name = json.getString("name");
		}
		if (json.has("camerainfo")) {
			model.camerainfo = new CameraInfo();
			JSONObject obj = json.getJSONObject("camerainfo");
			if (obj.has("username")) {
				model.camerainfo.username = obj.getString("username");
			}

			if (obj.has("password")) {
				model.camerainfo.password = obj.getString("password");
			}
		}
		if (json.has("cameratime")) {
			model.cameratime = new CameraTime();
			JSONObject obj = json.getJSONObject("cameratime");
			if (obj.has("endtime")) {
				model.cameratime.endtime = obj.getString("endtime");
			}

			if (obj.has("starttime")) {
				model.cameratime.starttime = obj.getString("starttime");
			}
		}

		if (json.has("expiredays")
				&& !TextUtils.isEmpty(json.getString("expiredays"))) {
			model.expiredays = json.getInt("expiredays");
		}

		if (json.has("isprotected")) {
			model.isprotected = json.getInt("isprotected");
		}

		if (json.has("useraddress")) {
			model.useraddress = json.getString("useraddress");
		}

		if (json.has("commentClose")) {
			model.commentClose = json.getString("commentClose");
		}

		if (json.has("cardnum")) {
			TeacherLoginData.cardnum = json.getString("cardnum");
		}

		if (json.has("defaultpsd")) {
			TeacherLoginData.defaultpsd = json.getString("defaultpsd");
		}

		if (json.has("commentClose")) {
			model.commentClose = json.getString("commentClose");
		}

	}

	public static class GradeData implements Serializable{
		public String createdate;
		public String id;
		public String name;
		public String schoolid;
	}

}
