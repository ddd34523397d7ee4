/*
 * Holds the parts of the login reply that parent and teacher logins share: session, school, camera
 * info, school info, the suduku grid entries, home and other menus and operational activities. A
 * few service flags are static, so every instance shares them. parserSameData fills schoolInfo,
 * suduku and both menu lists. For each key it falls back to a cached earlier reply (oldJson) when
 * the new reply omits that key. A list is cleared only when a replacement array is found, so a key
 * absent from both replies leaves the model's current entries in place.
 */
package com.renvivo.parents.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 家长与老师登录数据的共同部分. 各自的 paserData 先调用 parserSameData 解析共同的字段.
 */
public class LoginData implements Serializable {
	/**
	 * Kept fixed so that a serialized copy still reads back while the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 宝贝在线视频服务状态: 0 未开通, 1 已过期. */
	public static int babyonlinestate = 0;
	/** 为 1 时服务还未生效. */
	public static int expiredaystobeeffect = 0;
	/** 为 1 时修改密码要检查密码强度. */
	public static int isPWDStrengthCheck = 0;
	/** 为 1 时用新版食谱. */
	public static int isNewCookbook = 0;

	public String sessionid;
	public String schoolid;
	public String useraddress;
	public String commentClose;
	public int expiredays;
	public int isprotected;
	public CameraInfo camerainfo;
	public CameraTime cameratime;
	public SchoolInfo schoolInfo;
	public ArrayList<Suduku> suduku = new ArrayList<>();
	public ArrayList<MenuEntity> homeMenuList = new ArrayList<>();
	public ArrayList<MenuEntity> otherMenuList = new ArrayList<>();
	/** The operational activities (banners, popups, tips) the screens show; empty until they are fetched. */
	public OperationalActivitiesModel operationalActivitiesModel = new OperationalActivitiesModel();

	/** The school's full name, "" before the school info came. */
	public String getSchoolFullName() {
		// Guards against both a missing SchoolInfo and a null fullname, so callers always get a
		// String.
		return schoolInfo == null || schoolInfo.fullname == null ? "" : schoolInfo.fullname;
	}

	/**
	 * 解析学校信息、宫格与首页菜单. 本次没有返回的部分沿用上一次缓存的 json (oldJson).
	 */
	public static void parserSameData(JSONObject json, LoginData model, JSONObject oldJson) throws JSONException {
		JSONObject school = json.optJSONObject("schoolinfo");
		// If the new reply has no schoolinfo, the cached reply's is used. If neither has it,
		// schoolInfo keeps whatever value it already held.
		if (school == null && oldJson != null) {
			school = oldJson.optJSONObject("schoolinfo");
		}
		if (school != null) {
			SchoolInfo info = new SchoolInfo();
			info.addressfull = school.optString("addressfull");
			info.bigimage = school.optString("bigimage");
			info.contract = school.optString("contract");
			info.descript = school.optString("descript");
			info.email = school.optString("email");
			info.fax = school.optString("fax");
			info.fullname = school.optString("fullname");
			info.qq = school.optString("qq");
			info.signdate = school.optString("signdate");
			info.tel = school.optString("tel");
			info.website = school.optString("website");
			info.zipcode = school.optString("zipcode");
			// Falls back to SchoolInfo's own initial timezone when the key is absent.
			info.school_local_timezone = school.optString("school_local_timezone", info.school_local_timezone);
			model.schoolInfo = info;
		}
		JSONArray sudukus = optArray(json, oldJson, "suduku");
		if (sudukus != null) {
			// The list is cleared only after a replacement array was found, so the old entries are
			// not lost when neither reply has one.
			model.suduku.clear();
			for (int i = 0; i < sudukus.length(); i++) {
				// getJSONObject throws JSONException on a non-object element. That exception
				// leaves suduku partly filled and propagates to the caller.
				JSONObject o = sudukus.getJSONObject(i);
				Suduku s = new Suduku();
				s.name = o.optString("name");
				// A missing index defaults to the element's position; for example, the third entry
				// without "index" gets 2. isshow defaults to "1".
				s.index = o.optInt("index", i);
				s.isshow = o.optString("isshow", "1");
				s.isDot = o.optInt("isDot", 0);
				model.suduku.add(s);
			}
		}
		parseMenus(optArray(json, oldJson, "homemenu"), model.homeMenuList);
		parseMenus(optArray(json, oldJson, "othermenu"), model.otherMenuList);
	}

	/**
	 * Prefers the new reply's array. If json lacks "homemenu" but oldJson has it, the cached one
	 * is returned; if neither has it, the result is null.
	 */
	private static JSONArray optArray(JSONObject json, JSONObject oldJson, String key) {
		JSONArray array = json.optJSONArray(key);
		return array == null && oldJson != null ? oldJson.optJSONArray(key) : array;
	}

	private static void parseMenus(JSONArray array, ArrayList<MenuEntity> list) throws JSONException {
		if (array == null) {
			return;
		}
		// Cleared only when an array was given, following the same clear-then-fill rule as suduku.
		list.clear();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			MenuEntity m = new MenuEntity();
			m.index = o.optInt("index");
			m.name = o.optString("name");
			m.favicon = o.optString("favicon");
			m.webUrl = o.optString("webUrl");
			m.appletName = o.optString("appletName");
			m.appletPath = o.optString("appletPath");
			// Only the exact value 1 gives true; 0, 2 or a missing key give false.
			m.isSkipNative = o.optInt("isSkipNative", 0) == 1;
			list.add(m);
		}
	}
}
