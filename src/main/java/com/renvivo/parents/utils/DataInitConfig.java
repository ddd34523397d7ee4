/*
 * Holds the session state of the logged-in parent or teacher in one lazily created instance. That
 * state covers login payloads, schools, students, the session id, binding flags and profile fields
 * for users still under review. Login JSON arrives first through initwxSchools, which sets the
 * session, schools, students and flags. initLoginData then builds the role-specific login data,
 * saves preferences, runs the chat check, registers push and writes an on-disk copy.
 * RenvivoAppction.isParentApp decides the role, and most getters branch on it to read either
 * mParentLoginData or mTeacherLoginData. Settings come from the project.config asset through
 * getValue, and requests sent through pushEvent reply to mCallback on one shared handler.
 */
package com.renvivo.parents.utils;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.AddChildInfoActivity;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.controller.SetDeviceIdController;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.HxLoginModel;
import com.renvivo.parents.data.LoginData;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.data.Points;
import com.renvivo.parents.data.SchoolModel;
import com.renvivo.parents.data.StudentModel;
import com.renvivo.parents.data.Suduku;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.data.UnreadlistModel;
import com.renvivo.parents.data.UserLevel;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.InternetConfig;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.UrlModule;
import com.renvivo.parents.push.MyPushProcess;
import com.renvivo.parents.push.TagAliasOperatorHelper;
import com.renvivo.parents.service.NeteaseIMService;
import com.renvivo.parents.storage.StorageHelper;
import com.renvivo.parents.utils.log.ALog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is private, so instances come only from getDataInitConfig, which creates one and
 * caches it in mDataInitConfig. mContext, mUserName, mPassWord and mSessionid are static, so they
 * are shared at class level rather than held per object.
 */
public class DataInitConfig implements Serializable{
    /** Who is logged in: a parent or a teacher (the app's loginType). */
    public enum UserType { utParent, utTeacher }

    /**
     * Derived from the build-wide isParentApp flag, not from which login data is loaded, so the
     * answer is the same before and after login.
     */
    public UserType getUserType() {
        return RenvivoAppction.isParentApp ? UserType.utParent : UserType.utTeacher;
    }

	/**
	 * Static; clearUserData resets it to null on logout.
	 */
	public static String mShareImgPath;
	/**
	 * Filled by addPoints under keys the caller chooses, and emptied by clearUserData.
	 */
	public HashMap<String, Points> points = new HashMap<String, Points>();

    public static final String TAG="Dataconfig";
    /**
     * The constructor replaces this with the project.config "debug" entry. Boolean.valueOf yields
     * true only for the text "true" in any letter case, so a missing entry (read as "") turns
     * debug off.
     */
    private static Boolean isDeBug = true;

    public static boolean isHideLaosModel = false;
    public  static String all_teacher_group_name = "All Staff";

    /**
     * Format of the mobile-agent header. The first slot takes Build.MODEL and the second takes the
     * app version name.
     */
    private String mMobile_Agent_Aulae = "Android/%s,%s";

    /**
     * Application context captured by the first getDataInitConfig call that passes a non-null
     * context. Later calls never replace it.
     */
    private static Context mContext;
    private  SharedPreferences mSharedPre;
    public float mScreenDensity;
    public ParentLoginData mParentLoginData;
    public TeacherLoginData mTeacherLoginData;
    private static DataInitConfig mDataInitConfig;
    private StudentModel currentStudent;
    protected RenvivoHandler mBasehandler;
    public static String cacheString = new String();
    private String unaudited_signature;
    /**
     * Offset in milliseconds that getServerTimeL adds to the device clock. Long.MIN_VALUE marks
     * that no offset has been set, and that case is treated as 0.
     */
    public static long serverTimeDiff = Long.MIN_VALUE;
    /**
     * The user name, password and session below are static and are cleared together by
     * clearUserData.
     */
    private static String mUserName;
    private static String mPassWord;
    private InternetConfig mInternetConfig = new InternetConfig();
    private ArrayList<SchoolModel> mSchools = new ArrayList<SchoolModel>();
    private ArrayList<StudentModel> mStudents = new ArrayList<StudentModel>();
    private static String mSessionid;
    /**
     * Any value other than "0" makes isBind return true.
     */
    private String isbind = "0";
    /**
     * Value meaning not bound. isBindAli and isBindWxOrAliPay compare against it, and
     * initwxSchools falls back to it when isbindali is missing or null.
     */
    private static final String ALI_UNBOUND = "0";
    private static final String WX_UNBOUND = "0"; //0 未绑定，1已绑定
    private static final String WX_fOCUS_GZH = "0"; //0 未关注，1已关注
    private static final String SAFETIP_SHOW = "1"; //1显示提示
    private String isbindwx = WX_UNBOUND;
    private String isFocusMp = WX_fOCUS_GZH;
    /**
     * Only "1" (SAFETIP_SHOW) makes isShowwxSafetip return true. The default and the fallback
     * value in initwxSchools are both "0".
     */
    private String isshowwxsafetip = "0";
    private String openid = "";
    private String unionid = "";
    private String wxNick = "";
    private String aliNick = "";
    private String aliUserId = "";
    private String isBindAli = ALI_UNBOUND;
    public int yxMsgCount = 0;
    public  String rnupdate = "0";
    /**
     * Filled from project.config by initializeInstance. getValue triggers that load whenever the
     * map is empty.
     */
    private Properties mConfigMap = new Properties();
    /**
     * Receives replies to requests sent through pushEvent on mBasehandler. msg.what selects the
     * request type, arg1 carries the status, which the branches treat as success when 0, and obj
     * carries the response body.
     */
    RenvivoHandler.Callback mCallback = new RenvivoHandler.Callback() {
        @Override
        public boolean callbackMessages(Message msg) {
            int what = msg.what;
            int statuCode = msg.arg1;
            // Concatenation turns a null obj into the text "null". Parsing that text as a
            // JSONArray below throws, and the catch handles it.
            String responseBody = "" + msg.obj;
            // 250: 注册推送设备id的结果
            if (what == RenvivoMessage.SETDEVICEID) {
                if (statuCode == 0) {
                    Log.i("MyPushProcess", "注册推送设备id成功");
                } else {
                    Log.e("MyPushProcess", "注册推送设备id失败");
                }
            }
            // For the action-state reply, only the first array element is read. Its commentstate
            // replaces commentClose on the login data of the current role; when that login data is
            // absent, nothing changes.
            if (what == RenvivoMessage.SETACTIONSTATE) {
                if (statuCode == 0) {

                    try {
                        JSONArray jsonArray = new JSONArray(responseBody);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject.has("commentstate")) {
                            String commentstate = jsonObject.getString("commentstate");
                            LoginData loginData = getLoginData();
                            if (loginData != null) {
                                loginData.commentClose = commentstate;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Message code 933 with status 0 reruns the chat-service decision in hxLoginV311.
            if (what == 933) {
                if (statuCode == 0) {
                    hxLoginV311();
                }
            }
            // Every message is reported as handled, whatever its code.
            return true;
        }
    };

    public String getOpenid() {
        return openid;
    }
    /**
     * Chat settings that hxLoginV311 reads (enableChat and chatMode). The field starts as an empty
     * model and is replaced through setHxLoginModel.
     */
    private HxLoginModel hxLoginModel = new HxLoginModel();

    public HxLoginModel getHxLoginModel() {
        return hxLoginModel;
    }

    public void setHxLoginModel(HxLoginModel hxLoginModel) {
        this.hxLoginModel = hxLoginModel;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getWxNick() {
        return wxNick;
    }

    public void setWxNick(String wxNick) {
        this.wxNick = wxNick;
    }

    public void setAliNick(String aliNick) {
        this.aliNick = aliNick;
    }

    private String isgraduate = "0";
    /**
     * Starts with all fourteen counters at zero, and clearUserData restores the same zeroed model.
     */
    private UnreadlistModel unreadList = new UnreadlistModel(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

    public String getIsgraduate() {
        return isgraduate;
    }

    public void setIsgraduate(String isgraduate) {
        this.isgraduate = isgraduate;
    }


    /**
     * Reflects the app build, not whether anyone is logged in; use isLogin when a live session
     * matters.
     */
    public boolean isParentLogin() {
        return RenvivoAppction.isParentApp;
    }

    /**
     * True only in the teacher app, with teacher login data whose isleader is "1". isTeacher is
     * the "0" counterpart, so any other isleader value, including null, makes both false.
     */
    public boolean isDirector() {
        if (mDataInitConfig != null && !isParentLogin() && mDataInitConfig.getTeacherLoginData() != null) {
            String isleader = mDataInitConfig.getTeacherLoginData().isleader;
            if ("1".equals(isleader)) {
                return true;
            } else
                return false;
        } else
            return false;
    }

    public boolean isTeacher() {
        if (mDataInitConfig != null && !isParentLogin() && mDataInitConfig.getTeacherLoginData() != null) {
            String isleader = mDataInitConfig.getTeacherLoginData().isleader;
            if ("0".equals(isleader)) {
                return true;
            } else
                return false;
        } else
            return false;
    }
    /**
     * Checks only the login data that matches the build role; login data held for the other role
     * is ignored.
     */
    public boolean isLogin()
    {
        if( RenvivoAppction.isParentApp)
        {
            if(mParentLoginData!=null)
            {
                return true;
            }
        }
        else
        {
            if(mTeacherLoginData!=null)
            {
                return true;
            }
        }
        return false;
    }
    /**
     * 清空用户数据.
     */
    public void clearUserData() {
        // Does nothing until the instance exists. Resets the in-memory session state, including
        // the static name, password and session. It does not touch the saved UserName, Password
        // and Autologin preferences.
        if (mDataInitConfig == null) {
            return;
        }
        mUserName = null;
        mPassWord = null;
        mSessionid = null;
        mTeacherLoginData = null;
        mParentLoginData = null;
        mSchools.clear();
        mStudents.clear();
        unreadList = new UnreadlistModel(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        points.clear();
        mShareImgPath = null;
        mLinks.clear();
        // "-1" marks that no single class is selected, and the class getters below then fall back
        // to all of the teacher's classes.
        currentClasses = "-1";
        currentStudent = null;
    }

    /**
     * 以单例模式提供类的实例;
     *
     * @return type:DataInitConfig
     */
    public static DataInitConfig getDataInitConfig(Context context) {
        // Only the application context is kept, so this static field does not hold on to an
        // Activity. Once it is set, callers may pass null.
        if ((mContext == null) && (context != null)) {
            mContext = context.getApplicationContext();
        }

        // The first creation runs the constructor, which reads resources through mContext, so a
        // context must already have been supplied by this point.
        if (mDataInitConfig == null) {
            mDataInitConfig = new DataInitConfig();
        }
        return mDataInitConfig;
    }

    /**
     * Returns null until getDataInitConfig has created the instance.
     */
    public static DataInitConfig getInstance() {
        return mDataInitConfig;
    }

    private DataInitConfig() {
        // Field initializers such as mConfigMap and mPrefence run before this body. getValue finds
        // mConfigMap empty and calls initializeInstance, so the config is loaded and the request
        // headers are set during construction, before mBasehandler exists.
        isDeBug = Boolean.valueOf(getValue("debug"));
        mBasehandler = new RenvivoHandler(mCallback);
        mScreenDensity = mContext.getResources().getDisplayMetrics().density;

    }
    /**
     * Initialized from the static mContext while the instance is being constructed, which is why
     * getDataInitConfig stores the context before calling the constructor.
     */
    private RenvivoPreferences mPrefence = RenvivoPreferences.getRenvivoPreferences(mContext);

    /**
     * putAll merges into the existing map, so a second call overwrites keys with the file's values
     * and keeps any extra keys. The headers are then rebuilt from the current user name.
     */
    public void initializeInstance() {
        mConfigMap.putAll(getProperties());
        setRequesHead();
    }

    /**
     * 设置http请求头的信息;
     */
    private void setRequesHead() {
        // Example: model "X1" and version "2.0" give the agent "Android/X1,2.0". The identity is
        // the MD5 of the user name, then "/", then the device id. setSession calls back here, and
        // setUserName recomputes the identity itself, so the headers follow the latest values.
        mInternetConfig.setMobileAgent(String.format(mMobile_Agent_Aulae, Build.MODEL,
                RenvivoAppction.getAppVersionName()));
        mInternetConfig.setUserIdentity(MD5.getMD5(mUserName) + "/" + getUUID());
        mInternetConfig.setMobileName(Build.MANUFACTURER + "/" + Build.MODEL);
    }

    /**
     * 得到offline的sharedPreferences实例对象;
     *
     * @return
     */
    public RenvivoPreferences getRenvivoPreferences() {
        return mPrefence;
    }

    /**
     * Cached after the first call. Every preference key written by initwxSchools and initLoginData
     * goes through this object.
     */
    public SharedPreferences getSharedPreferences() {
        if (mSharedPre == null) {
            mSharedPre = mPrefence.getPreferences();
        }
        return mSharedPre;
    }

    public boolean isAutoLogin() {
        // A successful initLoginData writes Autologin as true. The result is false when the
        // instance or the preference wrapper is missing, or when the key was never written.
        return mDataInitConfig!=null&&mDataInitConfig.mPrefence != null ? getSharedPreferences().getBoolean("Autologin", false) : false;
    }

    /**
     * Delegates with isbinding set to false, so the session key comes from mUserName unless iswx
     * is set.
     */
    public void initwxSchools(boolean iswx,String sb) {
        initwxSchools(iswx,false,sb);
    }
    /**
     * Parses a login-style response whose first array element holds the session, schools, profile
     * and binding fields. Absent or null scalar fields reset their targets to "" or to the unbound
     * value. Schools and students are replaced only when their arrays are present. Any exception
     * is caught and printed, and fields already set during this call keep their new values.
     */
    @SuppressLint("ApplySharedPref")
    public void initwxSchools(boolean iswx,boolean isbinding,String sb) {
        if (mSchools == null)
            mSchools = new ArrayList<SchoolModel>();
        try {
            JSONArray array = new JSONArray(sb);
            JSONObject object = array.getJSONObject(0);
            // The session goes into memory, which rebuilds the headers, and into preferences under
            // the user name plus "_session", e.g. user "u1" gives key "u1_session". With iswx or
            // isbinding set, the name is read straight from the response mobile, because
            // setUserName runs later in this method. A missing mobile gives the key "_session".
            if (object.has("sessionid")) {
                setSession(object.getString("sessionid"));
                ALog.dToFile("OkHttpClientHelp","写入SP的session");
                String sessionUser = mUserName;
                if (iswx || isbinding) {
                    sessionUser = object.has("mobile") && !object.isNull("mobile") ? object.getString("mobile") : "";
                }
                getSharedPreferences().edit().putString(sessionUser+"_session", object.getString("sessionid")).apply();
            }
            if (object.has("schools")) {
                mSchools.clear();
                JSONArray jsonArray = object.getJSONArray("schools");
                for (int i = 0; i < jsonArray.length(); i++) {
                    SchoolModel model = new SchoolModel(jsonArray.getJSONObject(i));
                    mSchools.add(model);
                }
            }
            // userstate feeds getNewUserId: 0 keeps the login data's id, and any other value
            // switches to the newuserid stored here.
            if (object.has("userstate")) {
                if (!object.isNull("userstate")) {
                    setUserstate(object.getInt("userstate"));
                } else
                    setUserstate(0);
            } else
                setUserstate(0);
            if (object.has("userid")) {
                if (!object.isNull("userid")) {
                    setUserid(object.getString("userid"));
                } else
                    setUserid("");
            } else
                setUserid("");
            if (object.has("newuserid")) {
                if (!object.isNull("newuserid")) {
                    setNewuserid(object.getString("newuserid"));
                } else
                    setNewuserid("");
            } else
                setNewuserid("");
            if (object.has("useravatar")) {
                if (!object.isNull("useravatar")) {
                    setUseravatar(object.getString("useravatar"));
                } else
                    setUseravatar("");
            } else
                setUseravatar("");
            if (object.has("username")) {
                if (!object.isNull("username")) {
                    setUsername(object.getString("username"));
                } else
                    setUsername("");
            } else
                setUsername("");
            if (object.has("useraddress")) {
                if (!object.isNull("useraddress")) {
                    setUseraddres(object.getString("useraddress"));
                } else
                    setUseraddres("");
            } else
                setUseraddres("");
            // Stored separately from the login data's signature, which is what getSignature
            // returns.
            if (object.has("signature")) {
                if (!object.isNull("signature")) {
                    setUnaudited_signature(object.getString("signature"));
                } else
                    setUnaudited_signature("");
            } else
                setUnaudited_signature("");
            // Only with iswx or isbinding set does the user name come from the response mobile,
            // and LoginUtil.user is updated with it. A null or missing mobile clears only
            // mUserName.
            if (iswx||isbinding) {
                if (object.has("mobile")) {
                	if (!object.isNull("mobile")) {
						setUserName(object.getString("mobile"));
                        LoginUtil.user = object.getString("mobile");
                    } else
                        setUserName("");
                } else
                    setUserName("");
            }
			// openid, aliUserId and unionid are overwritten only by non-empty values, so earlier
			// values survive a response that omits them. openid and aliUserId are also saved to
			// preferences.
			if (object.has("openid")) {
				if (!object.isNull("openid")) {
					String openid = object.getString("openid");
					if (openid.isEmpty() == false) {
						setOpenid(openid);
						RenvivoPreferences preferences = RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication());
						preferences.getPreferences().edit().putString("wx_openid", openid).apply();
					}
				}
			}
			if (object.has("info")) {
				if (!object.isNull("info")) {
					JSONObject info = object.getJSONObject("info");
					if (info.has("aliUserId")) {
						if (!info.isNull("aliUserId")) {
							String aliUserId = info.getString("aliUserId");
							if (aliUserId.isEmpty() == false) {
								setAliUserId(aliUserId);
								RenvivoPreferences preferences = RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication());
								preferences.put("ali_user_id",aliUserId);
							}
						}
					}
				}
			}
			if (object.has("unionid")) {
				if (!object.isNull("unionid")) {
					String unionid = object.getString("unionid");
					if (unionid.isEmpty() == false) {
						setUnionid(unionid);
					}
				}
			}
			// Each binding flag falls back to its unbound default when absent or null, so every
			// response restates all of them.
			if (object.has("isbind")) {
				if (!object.isNull("isbind")) {
					setBind(object.getString("isbind"));
				} else
					setBind("0");
			} else
				setBind("0");

            if (object.has("isbindwx")) {
                if (!object.isNull("isbindwx")) {
                    setBindwx(object.getString("isbindwx"));
                } else
                    setBindwx(WX_UNBOUND);
            } else
				setBindwx(WX_UNBOUND);

            if (object.has("isFocusMp")) {
                if (!object.isNull("isFocusMp")) {
                    setFocusMp(object.getString("isFocusMp"));
                } else
                    setFocusMp(WX_fOCUS_GZH);
            } else
				setFocusMp(WX_fOCUS_GZH);

            if (object.has("isbindali")) {
                if (!object.isNull("isbindali")) {
                    setBindAli(object.getString("isbindali"));
                } else
                    setBindAli(ALI_UNBOUND);
            } else
				setBindAli(ALI_UNBOUND);

            if (object.has("isshowwxsafetip")) {
                if (!object.isNull("isshowwxsafetip")) {
                    setIsshowwxsafetip(object.getString("isshowwxsafetip"));
                } else
                    setIsshowwxsafetip("0");
            } else
				setIsshowwxsafetip("0");

            // The student list is rebuilt from scratch. Each entry copies only the keys that are
            // present and keeps the StudentModel defaults for the rest.
            if (object.has("students")) {
                mStudents.clear();
                //学生列表
                JSONArray jsonArray = object.getJSONArray("students");
                for (int i = 0; i < jsonArray.length(); i++) {
                    StudentModel student = new StudentModel();
                    JSONObject studentObject = jsonArray.getJSONObject(i);
                    if (studentObject.has("avatarurl")) {
                        student.setAvatarurl(studentObject.getString("avatarurl"));
                    }
                    if (studentObject.has("studentname")) {
                        student.setName(studentObject.getString("studentname"));
                    }
                    if (studentObject.has("studentid")) {
                        student.setId(studentObject.getString("studentid"));
                    }
                    // org.json's isNull is also true for a missing key, so isgraduate is read only
                    // when it is present and not null.
                    if (!studentObject.isNull("isgraduate")) {
                        if (studentObject.has("isgraduate")) {
                            student.setIsgraduate(studentObject.getString("isgraduate"));
                        }
                    }
                    mStudents.add(student);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
	 * Builds the role-specific login data, saves login preferences, runs the chat check, registers
	 * push and writes the data to per-user storage, returning true on success. A parent whose
	 * relationship is "0" is sent to AddChildInfoActivity and false is returned. In that case the
	 * parent data is already set in memory, but the editor is never applied, so no preference from
	 * this call is written.
	 */
	@SuppressLint("ApplySharedPref")
    public boolean initLoginData(JSONObject object, String sb) {
        try {
            // Clears any user level left from a previous login.
            mDataInitConfig.mUserLevel = null;
            SharedPreferences.Editor editor = getSharedPreferences().edit();
            // A null raw response is turned into an empty string before the factories receive it.
            if (sb == null) sb = new String();
            LoginData loginData;
            if (RenvivoAppction.isParentApp) {
                loginData = ParentLoginData.getInstance(object, sb);
            	setParentLoginData((ParentLoginData)loginData);
                // The session must already be set, usually by initwxSchools, for the login data to
                // carry it.
                getParentLoginData().sessionid = getSession();

                editor.putString("LoginType", "Parent");
                editor.putString("login_studentid", ((ParentLoginData)loginData).Baby.id);


                if("0".equals(((ParentLoginData) loginData).relationship)){

                    AddChildInfoActivity.launch(mContext,loginData);
                    MobclickAgent.onEvent(mContext, "e_b_skip_add_child_info");
                    return false;
                }
            } else {
                loginData = TeacherLoginData.getInstance(object, sb);

            	setTeacherLoginData((TeacherLoginData)loginData);
                getTeacherLoginData().sessionid = getSession();
                editor.putString("LoginType", "Teacher");
                editor.putString("login_schoolid", ((TeacherLoginData)loginData).schoolid);

            }

            // The saved credentials and Autologin flag are what isAutoLogin reads. SchoolName is
            // taken from the login data set just above, so this step must follow it.
            editor.putString("UserName", getUserName());
            editor.putString("Password", getPassWord());
            editor.putBoolean("Autologin", true);
            editor.putString("SchoolName", getCurrentSchoolName());
            editor.apply();
            // hxLoginV311 reads hxLoginModel, so the chat decision uses whatever model was set
            // before this call.
            if (mDataInitConfig != null) {
                //注册云信
                hxLoginV311();
            }
            updatePushNotify(mContext.getApplicationContext());

            // Written under a directory derived from the user id and "changeConfigv5". Any
            // exception here lands in the catch below and yields false, after the preferences have
            // already been applied.
            StorageHelper.writeSerializable(
                    StorageHelper.getStorageDir(mContext, getUserId(), "changeConfigv5").getAbsolutePath(), loginData);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 得到唯一的一个序列号;
     *
     * @return
     */
    public String getUUID() {
        // Device id from DeviceIdUtils; it forms the part of the identity header after the "/".
        return DeviceIdUtils.getDeviceId(RenvivoAppction.getApplication());
    }

    /**
     * 加载Assets中"project.config"文件的键值对的值;
     *
     * @return
     */
    private Properties getProperties() {
        // A missing or unreadable asset leaves this empty, and an empty map makes getValue retry
        // the load on every call.
        Properties properties = new Properties();
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(mContext.getAssets().open("project.config"));
            properties.load(reader);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the asset stream is released even when loading fails.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return properties;
    }

    /**
     * 获取"project.config"文件的键值对的值;
     *
     * @param key
     * @return type:String
     */
    public String getValue(String key) {
        // server_address is never read from the file; it always resolves to the PHP_SERVER module
        // domain.
        if ("server_address".equals(key)) {
            return UrlModule.getModuleDomain("PHP_SERVER");
        }


        // Loads the config lazily, covering calls made before initializeInstance has run.
        if (mConfigMap == null || mConfigMap.size() <= 0) {
            initializeInstance();
        }
        String value = mConfigMap.getProperty(key);
        // Values are trimmed, and a missing key gives "" rather than null.
        if (value != null) return value.trim();

        return "";
    }

    /**
     * The config value is a path. UrlModule derives the module key from it, and that module's
     * domain is prefixed with no separator added, e.g. domain "D/" and path "api/x" give
     * "D/api/x".
     */
    public String getUrl(String urlName) {
        String value = getValue(urlName);
        String key = UrlModule.getModuleKeyForCompat(value);
        return getHttpUrl(key, value);
    }

    /**
     * Same as above, but the caller names the module key instead of having it derived from the
     * path.
     */
    public String getUrl(String key, String urlName) {
        return getHttpUrl(key, getValue(urlName));
    }

    public String getHttpUrl(String key, String url) {
        return String.format("%s%s", UrlModule.getModuleDomain(key), url);
    }

    /**
     * 返回DataInitConfig是否是DeBug模式;
     *
     * @return type:Boolean
     */
    public static boolean isDeBug() {
        return isDeBug;
    }

    public ArrayList<SchoolModel> getmSchools() {
        return mSchools;
    }

    /**
     * Replaces the list reference, so a later clearUserData empties the list the caller passed in.
     */
    public void setmSchools(ArrayList<SchoolModel> mSchools) {
        this.mSchools = mSchools;
    }

    public ArrayList<StudentModel> getStudents() {
        return mStudents;
    }

    public void setStudents(ArrayList<StudentModel> mStudents) {
        this.mStudents = mStudents;
    }

    public InternetConfig getInternetConfig() {
        return mInternetConfig;
    }

    public String getUserName() {
        return mUserName;
    }

    /**
     * Recomputes the identity header immediately, unlike setPassWord, which only stores the value.
     */
    public void setUserName(String username) {
        mUserName = username;
        mInternetConfig.setUserIdentity(MD5.getMD5(username) + "/" + getUUID());
    }

    public void setBind(String isbind) {
        this.isbind = isbind;
    }

    public String getBind() {
        return isbind;
    }

    /**
     * True for any value except "0", including null.
     */
    public boolean isBind() {
        if ("0".equals(isbind)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isBindwx() {
        return !WX_UNBOUND.equals(isbindwx);
    }

    public void setBindwx(String isbindwx) {
        this.isbindwx = isbindwx;
    }

    public void setFocusMp(String isFocusMp) {
        this.isFocusMp = isFocusMp;
    }

    public boolean isFocusMp() {
        return !WX_fOCUS_GZH.equals(isFocusMp);
    }

    public boolean isBindAli() {
        return !ALI_UNBOUND.equals(isBindAli);
    }

    public void setBindAli(String isBindAli) {
        this.isBindAli = isBindAli;
    }

    /**
     * False only when both flags equal their unbound value "0".
     */
    public boolean isBindWxOrAliPay() {
        return !(WX_UNBOUND.equals(isbindwx) && ALI_UNBOUND.equals(isBindAli));
    }

    public boolean isShowwxSafetip() {
        return SAFETIP_SHOW.equals(isshowwxsafetip);
    }

    public void setIsshowwxsafetip(String isshowwxsafetip) {
        this.isshowwxsafetip = isshowwxsafetip;
    }

    public String getPassWord() {
        return mPassWord;
    }

    public void setPassWord(String password) {
        mPassWord = password;
    }

    public UnreadlistModel getUnreadList() {
        return unreadList;
    }

    public void setUnreadList(UnreadlistModel unreadList) {
        this.unreadList = unreadList;
    }

    /**
     * A teacher build, or a parent build without parent data, falls through to the teacher data.
     * The result is null when neither exists.
     */
    public ArrayList<Suduku> getSudukus() {
        if (isParentLogin() && getParentLoginData() != null) {
            return getParentLoginData().suduku;
        } else if (getTeacherLoginData() != null)
            return getTeacherLoginData().suduku;
        else
            return null;
    }


    /**
     * 拿到服务器生成的session;
     *
     * @return type:String
     */
    public String getSession() {
        return mSessionid;
    }

    /**
     * Rebuilds the request headers so they follow the new session.
     */
    public void setSession(String sessionid) {
        mSessionid = sessionid;
        setRequesHead();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns null while no context has been captured, even if data is set. getLoginData reads the
     * fields directly and skips this check.
     */
    public TeacherLoginData getTeacherLoginData() {
        if (mContext != null) {
            if (mTeacherLoginData != null)
                return mTeacherLoginData;
        }
        return null;
    }
    public LoginData getLoginData() {
        if( RenvivoAppction.isParentApp)
        {
            return mParentLoginData;
        }
        else
            return mTeacherLoginData;
    }

    /**
     * A null relationship maps to "", and the teacher app always gets "".
     */
    public String getRelationship() {
        if (RenvivoAppction.isParentApp)
        {
            if(mParentLoginData.relationship==null)
            {
                return  "";
            }
            return mParentLoginData.relationship;
        }
        return "";
    }


    public void setTeacherLoginData(TeacherLoginData mTeacherLoginData) {
        this.mTeacherLoginData = mTeacherLoginData;
    }

    public ParentLoginData getParentLoginData() {
        if (mContext != null) {
            if (mParentLoginData != null)
                return mParentLoginData;
        }
        return null;
    }

    public void setParentLoginData(ParentLoginData mParentLoginData) {
        this.mParentLoginData = mParentLoginData;
    }

    /**
     * When the login data is missing, the dereference fails inside the try and "" is returned.
     * getName, getAvatar and getCommentClose follow the same pattern.
     */
    public String getSchoolID() {
        try {
            if( RenvivoAppction.isParentApp)
            {
                return getParentLoginData().schoolid;
            }
            else
            {
                return  getTeacherLoginData().schoolid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getUserAddress() {
        try {
            if (RenvivoAppction.isParentApp)
            {
                if(getParentLoginData()!=null)
                return getParentLoginData().useraddress;
            }
            else
            {
                if(getTeacherLoginData()!=null)
                return  getTeacherLoginData().useraddress;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public void setUserAddress(String address)
    {
        try {
            if (RenvivoAppction.isParentApp)
            {
                if(getParentLoginData()!=null)
                    getParentLoginData().useraddress=address;
            }
            else
            {
                if(getTeacherLoginData()!=null)
                    getTeacherLoginData().useraddress=address;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public String getName() {
        try {
            if( RenvivoAppction.isParentApp){
                return getParentLoginData().parentname;
            }
            else{
                return getTeacherLoginData().name;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Relationship codes "1" to "6" each pick a suffix string appended to the baby's name, e.g.
     * "2" gives the name followed by dynamic_relationship_mother. Any other code, including "" for
     * a missing one, uses the generic parent suffix. Teachers get their own name plus the director
     * or teacher suffix, chosen by isDirector.
     */
    public String getNameForRelationship() {
        if( RenvivoAppction.isParentApp) {
            String name="";
            String babyName = getBabyName();
            String relationship = getRelationship();
            switch (relationship) {
                case "1":
                    name = babyName + RenvivoAppction.getApplication().getString(R.string.dynamic_relationship_father);
                    break;
                case "2":
                    name = babyName + RenvivoAppction.getApplication().getString(R.string.dynamic_relationship_mother);
                    break;
                case "3":
                    name = babyName + RenvivoAppction.getApplication().getString(R.string.dynamic_relationship_grandpa);
                    break;
                case "4":
                    name = babyName + RenvivoAppction.getApplication().getString(R.string.dynamic_relationship_grandma);
                    break;
                case "5":
                    name = babyName + RenvivoAppction.getApplication().getString(R.string.dynamic_relationship_grandfather);
                    break;
                case "6":
                    name = babyName + RenvivoAppction.getApplication().getString(R.string.dynamic_relationship_grandmother);
                    break;
                default:
                    name = babyName + RenvivoAppction.getApplication().getString(R.string.dynamic_relationship_parent);
                    break;
            }


            return name;
        }
        else{
            return getTeacherLoginData().name+ ( isDirector() ?  RenvivoAppction.getApplication().getString(R.string.dynamic_relationship_director)
                    : RenvivoAppction.getApplication().getString(R.string.dynamic_relationship_teacher));
        }
    }

    /**
     * Returns "" in the teacher app, or when the baby or its name is null.
     */
    public String getBabyName() {
        if( RenvivoAppction.isParentApp && getParentLoginData().Baby!=null && getParentLoginData().Baby.name!=null){
            return getParentLoginData().Baby.name;
        }
        return "";
    }
    public String getAvatar() {
        try {
            if( RenvivoAppction.isParentApp){
                return getParentLoginData().pavatarurl;
            }
            else{
                return getTeacherLoginData().avatarurl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public String getCommentClose() {
        try {
            if( RenvivoAppction.isParentApp){
                return getParentLoginData().commentClose;
            }
            else{
                return getTeacherLoginData().commentClose;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public void setCommentClose(String commentClose) {
        try {
            if( RenvivoAppction.isParentApp){
                getParentLoginData().commentClose = commentClose;
            }
            else{
                getTeacherLoginData().commentClose = commentClose;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the int stored in the login data; setProtected writes 1 for true and 0 for false.
     */
    public int isProtected() {
        if( RenvivoAppction.isParentApp){
            return getParentLoginData().isprotected;
        }
        else{
            return getTeacherLoginData().isprotected;
        }
    }
    public void setProtected(boolean isprotected) {
        if( RenvivoAppction.isParentApp){
            getParentLoginData().isprotected = isprotected?1:0;
        }
        else{
            getTeacherLoginData().isprotected = isprotected?1:0;
        }
    }
    public String getSignature() {
        if( RenvivoAppction.isParentApp){
            return getParentLoginData().signature;
        }
        else{
            return getTeacherLoginData().signature;
        }
    }

    /**
     * Returns "" when the login data or its schoolInfo is missing; a null schoolInfo throws inside
     * the try and is caught.
     */
    public String getCurrentSchoolName() {
        try {
            if (RenvivoAppction.isParentApp) {
                if (getParentLoginData() != null)
                    return getParentLoginData().schoolInfo.fullname;
            } else if (getTeacherLoginData() != null)
                return getTeacherLoginData().schoolInfo.fullname;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * -1000 marks that no login data is loaded, which keeps it apart from real counts.
     * setExpireDays accepts only counts of zero or more.
     */
    public int getExpireDays(){
        if( RenvivoAppction.isParentApp){
            ParentLoginData parentLoginData = getParentLoginData();
            int expireDay=-1000;
            if (parentLoginData != null) {
                expireDay=parentLoginData.expiredays;
            }
            return expireDay;
        }
        else{
            TeacherLoginData teacherLoginData = getTeacherLoginData();
            int expireDay=-1000;
            if (teacherLoginData != null) {
                expireDay=teacherLoginData.expiredays;
            }
            return expireDay;
        }
    }
    /**
     * Negative values are ignored, and so is a call made with no login data loaded.
     */
    public void setExpireDays(int expiredays){
        if( RenvivoAppction.isParentApp){
            ParentLoginData parentLoginData = getParentLoginData();
            if (parentLoginData != null && expiredays>=0) {
                parentLoginData.expiredays=expiredays;
            }
        }
        else{
            TeacherLoginData teacherLoginData = getTeacherLoginData();
            if (teacherLoginData != null && expiredays>=0) {
                teacherLoginData.expiredays=expiredays;
            }

        }
    }
    /**
     * Returns the value just written to the login data.
     */
    public String setSignature(String signature) {
        if( RenvivoAppction.isParentApp){
            getParentLoginData().signature = signature;
            return getParentLoginData().signature;
        }
        else{
            getTeacherLoginData().signature = signature;
            return getTeacherLoginData().signature;
        }
    }

    /**
     * Parents get "babyId,parentId", e.g. baby "12" and parent "34" give "12,34", or "" without
     * data or a baby. Teachers get their teacher id or "". updatePushNotify saves the result as
     * PushUserId.
     */
    public String getPushUserId() {
        if( RenvivoAppction.isParentApp){
            String userid="";
            if(this.mParentLoginData!=null&&this.mParentLoginData.Baby!=null){
                userid=this.mParentLoginData.Baby.id + ","+this.mParentLoginData.parentid;
            }
            return userid;
        }
        else{
            String userid=this.mTeacherLoginData!=null?this.mTeacherLoginData.teacherid:"";
            return userid;
        }
    }

    /**
     * Parent id or teacher id of the current role, or "" without login data. initLoginData uses it
     * to pick the storage directory.
     */
    public String getUserId() {
        if( RenvivoAppction.isParentApp){
            String userid="";
            ParentLoginData parentLoginData = getParentLoginData();
            if(parentLoginData!=null){
                userid=parentLoginData.parentid;
            }
            return userid;
        }
        else{
            String userid="";
            TeacherLoginData teacherLoginData = getTeacherLoginData();
            if(teacherLoginData!=null){
                userid=teacherLoginData.teacherid;
            }
            return userid;
        }
    }

    /**
     * With userstate 0 the id comes from the parent login data. Any other state uses the newuserid
     * that initwxSchools stored. The teacher app always gets "".
     */
    public String getNewUserId() {
        if( RenvivoAppction.isParentApp){
            String userid="";
            if(getUserstate()==0){
                ParentLoginData parentLoginData = getParentLoginData();
                if(parentLoginData!=null){
                    userid=parentLoginData.newuserid;
                }
            }else{
                userid=getNewuserid();
            }
            return userid;
        }
        else{
            return "";
        }
    }

    /**
     * Reads the camerainfo credentials. The result is "" when camerainfo is null, or when login
     * data is missing and the dereference is caught. getRenvivoUserPwd works the same way for the
     * password.
     */
    public String getRenvivoUserName() {
        try {
            if (RenvivoAppction.isParentApp) {
                if (mDataInitConfig.mParentLoginData.camerainfo == null)
                    return "";
                return mDataInitConfig.mParentLoginData.camerainfo.username;
            } else {
                if (mDataInitConfig.mTeacherLoginData.camerainfo == null)
                    return "";
                return mDataInitConfig.mTeacherLoginData.camerainfo.username;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getRenvivoUserPwd() {
        try {
            if (RenvivoAppction.isParentApp) {
                if (mDataInitConfig.mParentLoginData.camerainfo == null)
                    return "";
                return mDataInitConfig.mParentLoginData.camerainfo.password;
            } else {
                if (mDataInitConfig.mTeacherLoginData.camerainfo == null)
                    return "";
                return mDataInitConfig.mTeacherLoginData.camerainfo.password;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Cache for getApkUpdateAddr; it stays null until the first call.
     */
    private String mApkUpdateAddr = null;


    /**
     * Computed once and then cached. The loginType string resource, trimmed and compared ignoring
     * case, picks the teacher or the parent config key.
     */
    public String getApkUpdateAddr() {
        if (mApkUpdateAddr != null) {
            return mApkUpdateAddr;
        }
        if (mContext.getResources().getString(R.string.loginType).trim().equalsIgnoreCase("teacher")) {
            mApkUpdateAddr = getValue("apk_update_addr_teacher");
        } else {
            mApkUpdateAddr = getValue("apk_update_addr_parent");
        }
        return mApkUpdateAddr;
    }

    /**
     * Cleared on logout by clearUserData.
     */
    public HashMap<String, String> mLinks = new HashMap<String, String>();

    public int mDynamicCheckState = 0;

    /**
     * Teachers with a class selected get that id. With "-1", they get all class ids joined by
     * commas, e.g. "3" and "7" give "3,7", or "" with no classes. Parents get the baby's class id,
     * and any failure gives "".
     */
    public String getCurrentClassesIdOfSet() {
        try {
            if (!RenvivoAppction.isParentApp) {
                if (!currentClasses.equals("-1"))
                    return currentClasses;
                String classid = new String();
                for (int i = 0; getTeacherLoginData().classes.size() > i; i++) {
                    if (i == 0)
                        classid = getTeacherLoginData().classes.get(i).id;
                    else
                        classid = classid + "," + getTeacherLoginData().classes.get(i).id;
                }
                return classid;
            } else
                return getParentLoginData().Baby.classid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the static TeacherLoginData.classes directly, with no check for teacher login data.
     * Every id is joined with commas, and no classes gives "".
     */
    public String getAllNormalTeacherClassId() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; TeacherLoginData.classes.size() > i; i++) {
            if (i == 0)
                stringBuilder.append(TeacherLoginData.classes.get(i).id);
            else
                stringBuilder.append(",").append(TeacherLoginData.classes.get(i).id);
        }
        return stringBuilder.toString();
    }

    /**
     * With no class chosen, a teacher gets only the first class id, or "" with none, unlike the
     * comma-joined getters. Parents get the baby's class id, or "" when it is missing.
     */
    public String getCurrentClassesHWorkId() {
        if (!RenvivoAppction.isParentApp) {
            if (!currentClasses.equals("-1"))
                return currentClasses;
            String classid = new String();
            if (TeacherLoginData.classes.size() > 0)
                classid = TeacherLoginData.classes.get(0).id;
            return classid;
        } else {
            ParentLoginData parentLoginData = getParentLoginData();
            if (parentLoginData != null && parentLoginData.Baby != null) {
                return parentLoginData.Baby.classid;
            }
        }
        return "";
    }

    /**
     * Ignores the current selection and always joins every teacher class id. Parents get the
     * baby's class id, or "" when there is no baby.
     */
    public String getClassesIdOfSet() {
        if (!RenvivoAppction.isParentApp) {
            String classid = new String();

            ArrayList<ClassData> classes = getTeacherLoginData().classes;
            for (int i = 0; classes.size() > i; i++) {
                if (i == 0)
                    classid = getTeacherLoginData().classes.get(i).id;
                else
                    classid = classid + "," + getTeacherLoginData().classes.get(i).id;

            }
            return classid;
        } else
            if (getParentLoginData().Baby == null)
                return "";
            else
                return getParentLoginData().Baby.classid;
    }

    /**
     * Teachers get the raw selection, which may be the "-1" marker.
     */
    public String getCurrentClassesId() {
        if (!RenvivoAppction.isParentApp)
            return currentClasses;
        else
            return getParentLoginData().Baby.classid;
    }

    /**
     * With "-1", every class name is followed by "、" and the trailing one is cut off, e.g. "A、B、"
     * becomes "A、B". A selected id returns its class name, or "" when no class matches.
     */
    public String getCurrentClassesNameOfSet() {
        if (RenvivoAppction.isParentApp)
            return getParentLoginData().Baby.classname;
        else {
            if ("-1".equals(currentClasses)) {
                StringBuffer sb = new StringBuffer();
                for (ClassData classData : getTeacherLoginData().classes) {
                    sb.append(classData.name + "、");
                }
                if (!TextUtils.isEmpty(sb.toString()))
                    return sb.toString().subSequence(0, sb.toString().length() - 1).toString();
                else
                    return "";
            } else
                for (int i = 0; getTeacherLoginData().classes.size() > i; i++) {
                    if (currentClasses.equals(getTeacherLoginData().classes.get(i).id))
                        return getTeacherLoginData().classes.get(i).name;
                }
        }
        return "";
    }

    /**
     * Pass "-1" to return to all classes; clearUserData also resets the selection to "-1".
     */
    public void setCurrentClasses(String classesid) {
        currentClasses = classesid;
    }

    private String currentClasses = "-1";
    /**
     * Saves the push user id and director flag, and makes sure JPush is running. It then queues an
     * alias operation and a tag operation through TagAliasOperatorHelper, each with a fresh
     * sequence number. Finally it registers the JPush registration id with the server.
     */
    public void updatePushNotify(Context context) {

        RenvivoPreferences.getRenvivoPreferences(context).put("PushUserId", getPushUserId());
        RenvivoPreferences.getRenvivoPreferences(context).put("PushIsLeader", isDirector());
        JPushInterface.requestPermission(
                RenvivoAppction.getApplication()
        );

        // Resumes push when MyPushProcess reports it as stopped, before the alias step below.
        if (MyPushProcess.getInstance().isPushStopped(RenvivoAppction.getApplication())) {
            JPushInterface.resumePush(RenvivoAppction.getApplication());
        }
        ALog.dToFile("DatainitConfig", "设备不支持OPPO推送,走极光推送");


        // The alias is the login user name, passed on even when it is null.
        String alias=getUserName();

        // Both branches queue the same alias-setting action; the stopped branch resumes push
        // first.
        if(!JPushInterface.isPushStopped(RenvivoAppction.getApplication())){
            TagAliasOperatorHelper.TagAliasBean alias_action = new TagAliasOperatorHelper.TagAliasBean();
            alias_action.setAction(2);//设置别名
            alias_action.setAlias(alias);
            alias_action.setAliasAction(true);
            // Each operation takes the next sequence number. On a fresh instance the alias gets
            // 101 and the tags get 102.
            optTagsSquence++;
            TagAliasOperatorHelper.getInstance().handleAction(RenvivoAppction.getApplication(), optTagsSquence, alias_action);
            ALog.dToFile("PushDebug","设置极光别名1:"+alias+",optTagsSquence:"+optTagsSquence);
        }else{
            JPushInterface.resumePush(RenvivoAppction.getApplication());
            TagAliasOperatorHelper.TagAliasBean alias_action = new TagAliasOperatorHelper.TagAliasBean();
            alias_action.setAction(2);//设置别名
            alias_action.setAlias(alias);
            alias_action.setAliasAction(true);
            optTagsSquence++;
            TagAliasOperatorHelper.getInstance().handleAction(RenvivoAppction.getApplication(), optTagsSquence, alias_action);
            ALog.dToFile("PushDebug","设置极光别名2:"+alias+",optTagsSquence:"+optTagsSquence);
        }

        //----- JPush -----//
        Set<String> tags = new HashSet<>();
        // Every device gets user_all and user_android plus exactly one role tag, chosen in the
        // order parent, director, teacher. The HashSet drops duplicates among the extra tags.
        tags.add("user_all");
        tags.add("user_android");
        if (mDataInitConfig.isParentLogin()) {
            tags.add("user_parent");
        } else if (mDataInitConfig.isDirector()) {
            tags.add("user_leader");
        } else {
            tags.add("user_teacher");
        }
        // Extra tags come from the static addPushTag of the current role as a comma-separated
        // list, e.g. "a,b" adds a and b. An empty or null value adds nothing.
        if (RenvivoAppction.isParentApp) {
            String addPushTag = ParentLoginData.addPushTag;
            if (!TextUtils.isEmpty(addPushTag)) {
                tags.addAll(Arrays.asList(addPushTag.split(",")));
            }
        } else {
            String addPushTag = TeacherLoginData.addPushTag;
            if (!TextUtils.isEmpty(addPushTag)) {
                tags.addAll(Arrays.asList(addPushTag.split(",")));
            }
        }

        TagAliasOperatorHelper.TagAliasBean tags_action = new TagAliasOperatorHelper.TagAliasBean();
        tags_action.setAction(2);//设置tag标签
        tags_action.setTags(tags);
        tags_action.setAliasAction(false);
        optTagsSquence++;
        TagAliasOperatorHelper.getInstance().handleAction(RenvivoAppction.getApplication(), optTagsSquence, tags_action);

        ALog.dToFile("PushDebug","设置极光TAG:"+tags_action.toString()+",optTagsSquence:"+optTagsSquence);
        // The server registration happens only once JPush has issued a registration id; an empty
        // id skips it.
        String id = JPushInterface.getRegistrationID(mContext);
        if (!TextUtils.isEmpty(id)){
            registerPushId(1,id);
        }

    }

    /**
     * Shared counter for tag and alias operations. Nothing here resets it, so the numbers keep
     * rising across logins.
     */
    private int optTagsSquence = 100;


    /**
     * 停止推送;
     */
    public void clearXGpush() {
        // Cancels every notification of the app, queues an alias operation with action code 3
        // while push is running, and then blanks the saved PushUserId.
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        if (!JPushInterface.isPushStopped(RenvivoAppction.getApplication())) {
            TagAliasOperatorHelper.TagAliasBean alias_action = new TagAliasOperatorHelper.TagAliasBean();
            alias_action.setAction(3);

            optTagsSquence++;
            alias_action.setAliasAction(true);
            TagAliasOperatorHelper.getInstance().handleAction(RenvivoAppction.getApplication(), optTagsSquence, alias_action);

        }
        RenvivoPreferences.getRenvivoPreferences(mContext).put("PushUserId", "");

    }

	public HashMap<String, Points> getPoints() {
		return points;
	}

	public void addPoints(String key, Points points){
		this.points.put(key, points);
	}

    public StudentModel getCurrentStudent() {
        return currentStudent;
    }

    public void setCurrentStudent(StudentModel currentStudent) {
        this.currentStudent = currentStudent;
    }

    /**
     * 向服务器注册推送clientid;
     */
    public void registerPushId(final int requestType, final String clientId) {
        // Returns silently without a session, or without login data for the current role. The
        // server's answer reaches only the SETDEVICEID branch of mCallback, which logs it.
        if(TextUtils.isEmpty(mSessionid) ) return;
        if(mDataInitConfig.isParentLogin()){
            if(null == mDataInitConfig.mParentLoginData) return;
        }else{
            if (null == mDataInitConfig.mTeacherLoginData) return;
        }
        Log.i("PushDebug", "ClentId:" + clientId);
        pushEvent(new SetDeviceIdController(), RenvivoMessage.SETDEVICEID,
				requestType, clientId);
    }

    public void addRequest() {
    }

    /**
     * Binds the controller to this instance and the shared handler, so its reply is delivered to
     * mCallback. loca is the request code, and args are passed through unchanged.
     */
    public void pushEvent(BaseController controller, int loca, Object... args) {
        controller.init(mDataInitConfig, mBasehandler);
        controller.contentRequest(loca, args);
    }

    /**
     * True for exactly eight type codes: 0, 1, 5, 6, 10, 17, 19 and 43.
     */
    public static boolean isNeedUnreadDot(int type) {
        boolean isNeedDot = type == 0 || type == 1
                || type == 5 || type == 6
                || type == 10 || type == 17
                || type == 19 || type == 43;
        return isNeedDot;
    }

    /**
     * Returns the index of the first item whose imgId matches. 0 comes back both for a match at
     * index 0 and when nothing matches or there is no list.
     */
    public int getSudukuIndex(int ResId) {
        ArrayList<Suduku> sudukus2 = getSudukus();
        if (sudukus2 != null) {
            int size = sudukus2.size();
            if (size > 0)
                for (int i = 0; i < size; i++) {
                    if (sudukus2.get(i).imgId == ResId) {
                        return i;
                    }
                }
        }
        return 0;
    }

    /**
     * Returns the name of the first item whose imgId matches, or "" when none matches or there is
     * no list.
     */
    public String getSudukuName(int ResId) {
        ArrayList<Suduku> sudukus2 = getSudukus();
        if (sudukus2 != null) {
            int size = sudukus2.size();
            if (size > 0)
                for (int i = 0; i < size; i++) {
                    if (sudukus2.get(i).imgId == ResId) {
                        return sudukus2.get(i).name;
                    }
                }
        }
        return "";
    }

    boolean isLoginSucceed = false;

    /**
     * Decides whether the Netease IM service runs. It sets isLoginSucceed to false and returns
     * that flag, and any exception also yields false.
     */
    private boolean hxLoginV311() {
        try {
            isLoginSucceed = false;
            if (mDataInitConfig == null) {
                return false;
            }
            HxLoginModel hxLoginModel = mDataInitConfig.getHxLoginModel();
            // The service starts only when chat is enabled, chatMode is "1", the build is the
            // teacher app and TeacherLoginData.isFirstLogin is set; that flag is then cleared, so
            // later calls stop the service. Chat disabled or any other mode stops it, while a
            // parent build with chat enabled and mode "1" does neither.
            if ("1".equals(hxLoginModel.enableChat)) {
                if ("1".equals(hxLoginModel.chatMode)) {
                    if(!RenvivoAppction.isParentApp){
                        if(TeacherLoginData.isFirstLogin) {
                            NeteaseIMService.Companion.startInitNeteaseIM();
                            TeacherLoginData.isFirstLogin = false;
                        } else {
                            NeteaseIMService.Companion.stopNeteaseIM();
                        }
                    }

                } else {
                    NeteaseIMService.Companion.stopNeteaseIM();
                }
            } else {
                NeteaseIMService.Companion.stopNeteaseIM();
            }


            return isLoginSucceed;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public HashMap<String, ArrayList<Date>> attendanceHistoryDays = new HashMap<>();

    /**
     * initLoginData resets this to null at the start of each login.
     */
    public UserLevel mUserLevel = null;
    /**
     *
     * 返回服务器时间时间戳
     *
     * @return
     */
    public long getServerTimeL() {
        // Example: an offset of 5000 returns the device time plus 5000 ms, and the unset marker
        // adds nothing.
        long diff = serverTimeDiff == Long.MIN_VALUE ? 0 : serverTimeDiff;
        return Calendar.getInstance().getTime().getTime() + diff;
    }

    /**
     * Passes the server time and the zone text to DateUtil, e.g. "+8" becomes "GMT+8".
     * getServerTimeDaymm does the same with DateUtil.getDaymm.
     */
    public long getServerTimeDayL() {
        return DateUtil.getDayL(getServerTimeL(), "GMT" + getSchoolTimeZone());
    }
    public long getServerTimeDaymm() {
        return DateUtil.getDaymm(getServerTimeL(), "GMT" + getSchoolTimeZone());
    }
    /**
     * Defaults to "+8" when login data or school info is missing. Otherwise the school's stored
     * value is returned unchanged.
     */
    public String getSchoolTimeZone(){
        try {
            String schooltimezone="+8";
            if (RenvivoAppction.isParentApp) {
                if(mParentLoginData != null && mParentLoginData.schoolInfo!=null){
                    schooltimezone = mParentLoginData.schoolInfo.school_local_timezone;
                }
            } else {
                if(mTeacherLoginData != null && mTeacherLoginData.schoolInfo!=null) {
                    schooltimezone = mTeacherLoginData.schoolInfo.school_local_timezone;
                }
            }
            return schooltimezone;

        }catch (Exception e){
            e.printStackTrace();
        }
        return "+8";
    }

    /**
     * Set by initwxSchools, with 0 when the field is absent or null, and read by getNewUserId.
     */
    public int getUserstate() {
        return userstate;
    }

    public void setUserstate(int userstate) {
        this.userstate = userstate;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNewuserid() {
        return newuserid;
    }

    public void setNewuserid(String newuserid) {
        this.newuserid = newuserid;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    public String getUseraddres() {
        return useraddres;
    }

    public void setUseraddres(String useraddres) {
        this.useraddres = useraddres;
    }

    public String getUnaudited_signature() {
        return unaudited_signature;
    }

    public void setUnaudited_signature(String unaudited_signature) {
        this.unaudited_signature = unaudited_signature;
    }

    private int userstate = 0;//0:正式用户 1待审核

    /**
     * 获取审核中用户信息起
     */
    private String userid;//用户id
    private String newuserid;//如果是审核中的用户 新id
    private String useravatar;//头像
    private String username;//名字
    private String useraddres;//地址
    /**
     * 获取审核中用户信息止
     */


}
