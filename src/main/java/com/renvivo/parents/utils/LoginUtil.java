/*
 * Drives sign-in for both the parent and the teacher builds of the app. It posts password, wx or
 * ali login requests through a BaseController, and the inner Callback routes each response by
 * message type and result code. A successful login loads server data into the shared
 * DataInitConfig, then picks a student (parent login) or a school (teacher login), either from the
 * id saved in SharedPreferences or through a chooser dialog, and sends a second change request.
 * The change response is cached on disk per id and reused as request input and as an offline
 * fallback. Static flags and one static progress dialog are shared by all instances, and the
 * calling Activity is held only through a weak reference.
 */
package com.renvivo.parents.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.AliLoginVerificationNumberActivity;
import com.renvivo.parents.activity.BaseActivity;
import com.renvivo.parents.activity.ChangePassActivity;
import com.renvivo.parents.activity.GetVerifyCodeActivity;
import com.renvivo.parents.activity.StartActivity;
import com.renvivo.parents.activity.WxLoginVerificationNumberActivity;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.data.SchoolModel;
import com.renvivo.parents.data.StudentModel;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.data.UserLevel;
import com.renvivo.parents.event.LoginStateChangeEvent;
import com.renvivo.parents.fragments.BaseFragment;
import com.renvivo.parents.fragments.DynamicFragment;
import com.renvivo.parents.fragments.OwnParentFragment;
import com.renvivo.parents.fragments.OwnTeacherFragment;
import com.renvivo.parents.fragments.ParentHomePageFragment;
import com.renvivo.parents.fragments.ParentQuickNotificationFragment;
import com.renvivo.parents.fragments.TeacherHomePageFragment;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.service.NeteaseIMService;
import com.renvivo.parents.storage.StorageHelper;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ChooseSchoolDialog;
import com.renvivo.parents.view.ChooseStudentDialog;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.SecurityRiskActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtil {

	  /**
	   * Country code for the current request. It is written to preferences as "countryCode" only
	   * once a response arrives with one of the codes that store it.
	   */
	  private String mcountryCode;
	  
	  /**
	   * Optional gates set by the caller. It is null for the shorter constructors, which turns off
	   * both the security-risk check and the bind-wx check in loginBack.
	   */
	  private LoginBehavior mLoginBehavior;
	  
	  /**
	   * Receives jumpToBindActivity when a parent's user state is not 0, 1 or 2. It is replaced
	   * only when a non-null listener is passed in.
	   */
	  private OnLoginListener onLoginLister;
	  
	  /**
	   * When set, a successful student or school change starts this timer instead of opening the
	   * main screen.
	   */
	  private StartActivity.OnStartTimnerLienter onStartTimerListener;
	  
	  /**
	   * Set through the chooser dialogs. When present, its initData runs after login data is
	   * reloaded, and in offline() it also stops the main screen from being launched.
	   */
	  LoadHome loadHome;
	  
	  private boolean isHaveAdvertisingImg = false;
	  
	  /**
	   * When true, failed password logins send the user back to the start flow via
	   * startActivity(). The default is false.
	   */
	  private boolean isFailToLoginActivity = false;
	  
	  /**
	   * Holds -1 while a password login is pending or after it fails, 1 after a server success,
	   * and 0 when the cached login response was used instead.
	   */
	  public static int curLoginStatus = -1;

	  /**
	   * Defaults to true and is cleared by exit(). While it is false, a network failure (8004) on
	   * password login does not fall back to the cached response.
	   */
	  public static boolean isOffLine = true;
	  
	  /**
	   * Cleared when a password login request is sent, and set back to true on most failure paths.
	   */
	  public static boolean isLoginRequest = true;
	  
	  /**
	   * Decides whether the RSA-encrypted password is sent as encyptPassword. The start-page login
	   * sets it to false, so an empty value is sent instead. Because the field is static, the
	   * value persists for later instances.
	   */
	  public static boolean isFromLoginPage = true;
	  
	  /**
	   * One loading dialog shared by all instances. hideDialogView nulls it, so the next show
	   * builds a fresh one.
	   */
	  private static ProgressDialog progressDialogForBlock;
	  
	  public static final String KEY_USER = "UserName";
	  
	  public static final String KEY_PWD = "Password";
	  
	  public static final String KEY_AUTO_LOGIN = "Autologin";
	  
	  public static final String KEY_NEWTIME = "newtime";
	  
	  /**
	   * Last path segment of every on-disk login cache file used by this class.
	   */
	  public static final String KEY_CHANGE_CONFIG = "changeConfigv5";	  
  
	  public static final String KEY_LOGIN_STUDENTID = "login_studentid";
	  
	  public static final String KEY_LOGIN_SCHOOLID = "login_schoolid";
	  
	  public static final String KEY_LOGIN_TYPE = "LoginType";
	 
	  public static final String KEY_SCHOOLNAME = "SchoolName";
	  
	  /**
	   * Static, so the account name carries over between instances. The no-argument logins read it
	   * from preferences only when it is empty.
	   */
	  public static String user;
	  
	  /**
	   * Password for the current attempt. It is saved to preferences under KEY_PWD after a
	   * successful server login.
	   */
	  private static String pwd = "";
	  
	  /**
	   * School id of the pending change request. It is written to KEY_LOGIN_SCHOOLID when the
	   * CHANGESCHOOL response succeeds.
	   */
	  private String schoolId;
	  
	  DataInitConfig config;
	  
	  BaseController controller;
	  
	  /**
	   * Student id of the pending change request. It is written to KEY_LOGIN_STUDENTID and used as
	   * the cache key when the CHANGESTUDENT response succeeds.
	   */
	  private String studentid;
	  
	  /**
	   * Weak reference, so this helper does not keep the Activity alive. Every dialog and launch
	   * uses whatever it currently returns.
	   */
	  private WeakReference<Activity> wrfCtx;
	  
	  Callback mCallback;
	  
	  /**
	   * A LoginHandler for the wx constructor flag, otherwise a plain RenvivoHandler. Both hand
	   * responses to mCallback.
	   */
	  RenvivoHandler mHandler;
	  
	  SharedPreferences preferences;
	  
	  /**
	   * One editor shared by exit() and the change response handlers.
	   */
	  SharedPreferences.Editor edit;
	  
	  /**
	   * Passed on to FrameActivity when the main screen is opened.
	   */
	  private String pushExtras;
	  
	  /**
	   * JSON template used for parents with user state 2. It holds a footernav array and a suduku
	   * array of index/isshow/name entries, all shown except the last. loginBack overlays profile
	   * fields from config on top of it.
	   */
	  private String  simulationModel = "{\n" +
              "    \"footernav\": [\n" +
              "        {\n" +
              "            \"index\": \"0\",\n" +
              "            \"isshow\": \"1\",\n" +
              "            \"name\": \"幼儿园\"\n" +
              "        },\n" +
              "        {\n" +
              "            \"index\": \"1\",\n" +
              "            \"isshow\": \"1\",\n" +
              "            \"name\": \"动态\"\n" +
              "        }\n" +
              "    ],\n" +
              "    \"suduku\": [\n" +
              "        {\n" +
              "            \"index\": \"0\",\n" +
              "            \"isshow\": \"1\",\n" +
              "            \"name\": \"校园之窗\"\n" +
              "        },\n" +
              "        {\n" +
              "            \"index\": \"1\",\n" +
              "            \"isshow\": \"1\",\n" +
              "            \"name\": \"班级通知\"\n" +
              "        },\n" +
              "        {\n" +
              "            \"index\": \"2\",\n" +
              "            \"isshow\": \"1\",\n" +
              "            \"name\": \"宝宝考勤\"\n" +
              "        },\n" +
              "        {\n" +
              "            \"index\": \"3\",\n" +
              "            \"isshow\": \"1\",\n" +
              "            \"name\": \"宝贝饮食\"\n" +
              "        },\n" +
              "        {\n" +
              "            \"index\": \"4\",\n" +
              "            \"isshow\": \"1\",\n" +
              "            \"name\": \"周计划\"\n" +
              "        },\n" +
              "        {\n" +
              "            \"index\": \"5\",\n" +
              "            \"isshow\": \"1\",\n" +
              "            \"name\": \"班级作业\"\n" +
              "        },\n" +
              "        {\n" +
              "            \"index\": \"6\",\n" +
              "            \"isshow\": \"1\",\n" +
              "            \"name\": \"班级活动\"\n" +
              "        },\n" +
              "        {\n" +
              "            \"index\": \"7\",\n" +
              "            \"isshow\": \"1\",\n" +
              "            \"name\": \"宝贝在线\"\n" +
              "        },\n" +
              "        {\n" +
              "            \"index\": \"15\",\n" +
              "            \"isshow\": \"1\",\n" +
              "            \"name\": \"健康\"\n" +
              "        },\n" +
              "        {\n" +
              "            \"index\": \"16\",\n" +
              "            \"isshow\": \"1\",\n" +
              "            \"name\": \"校车\"\n" +
              "        },\n" +
              "        {\n" +
              "            \"index\": \"17\",\n" +
              "            \"isshow\": \"1\",\n" +
              "            \"name\": \"点评\"\n" +
              "        },\n" +
              "        {\n" +
              "            \"index\": \"13\",\n" +
              "            \"isshow\": \"1\",\n" +
              "            \"name\": \"班级相册\"\n" +
              "        },\n" +
              "        {\n" +
              "            \"index\": \"23\",\n" +
              "            \"isshow\": \"0\",\n" +
              "            \"name\": \"学生安全\"\n" +
              "        }\n" +
              "    ]\n" +
              "}";
	  
	  /**
	   * The controller is bound to the chosen handler, so every request sent from this instance is
	   * answered in Callback.callbackMessages.
	   */
	  public LoginUtil(Activity ctx, boolean isWeixinLogin,LoginBehavior lb) {
		wrfCtx = new WeakReference<Activity>(ctx);
		config = DataInitConfig.getDataInitConfig(RenvivoAppction.getApplication());
		mCallback = new Callback();
		// Only the wx flag selects LoginHandler, which turns a 3001 result into a toast before
		// dispatch.
		if(isWeixinLogin){
			mHandler = new LoginHandler(mCallback);				
		}else{
			mHandler = new RenvivoHandler(mCallback);				
		}
		mLoginBehavior = lb;
		controller = new BaseController(config, mHandler);
		preferences = config.getSharedPreferences();
		edit = preferences.edit();	
	}
	
	/**
	 * 带推送参数的初始化，进入主界面时传递推送参数
	 * @param ctx
	 * @param pushExtras
	 */
	public LoginUtil( Activity ctx,String pushExtras) {
		this(ctx, false, null);
		this.pushExtras = pushExtras;
	}
	
	/**
	 * @param ctx
	 */
	public LoginUtil( Activity ctx ) {
		this(ctx, false, null);
	}
	/**
	 * @param b 登录失败时是否跳转到启动流程
	 * @return
	 */
	public LoginUtil setFailToLoginActivity(boolean b) {
		isFailToLoginActivity = b;
		return this;
	}
	
	/**
	 * 本地账号再登陆
	 */
	public void login(){	
		// Keeps an in-memory user name if one exists. The password is always reread, and the
		// country code defaults to "86" when none was saved.
		if (TextUtils.isEmpty(user)) {
			user = preferences.getString(KEY_USER, "");
		}
		pwd = preferences.getString(KEY_PWD, "");
		mcountryCode=preferences.getString("countryCode", "86");
		login(mcountryCode, user,pwd,null);		
	}
	
	public static interface LoadHome
	{
        public void initData();
	}
	
	/**
	 * 启动页
	 * @param isHaveAdvertisingImg 
	 * @param onTimerListener 
	 * @param listener 
	 */
	public void login(boolean isHaveAdvertisingImg,StartActivity.OnStartTimnerLienter onTimerListener,OnLoginListener listener) {
		if (listener!=null) {
			onLoginLister=listener;
		}
		this.onStartTimerListener=onTimerListener;
		this.isHaveAdvertisingImg=isHaveAdvertisingImg;
		if (TextUtils.isEmpty(user)) {
			user = preferences.getString(KEY_USER, "");
		}
		pwd = preferences.getString(KEY_PWD, "");		
		mcountryCode=preferences.getString("countryCode", "86");
		isFromLoginPage=false;
		login(mcountryCode, user,pwd,null);
	}
	
	/**
	 * 登陆
	 * @param countryCode
	 * @param userName
	 * @param password
	 * @param onLoginListener 
	 */
	public void login(String countryCode,String userName,String password,OnLoginListener onLoginListener){
		login(countryCode, userName, password, false, onLoginListener);
	}
	
	/**
	 * 登陆
	 * @param countryCode
	 * @param userName
	 * @param password
	 * @param showDialog
	 * @param onLoginListener 
	 */
	public void login(String countryCode,String userName,String password,boolean showDialog,OnLoginListener onLoginListener){
		if (onLoginListener!=null) {
			onLoginLister=onLoginListener;
		}
		if (showDialog) {
			showDialogView();
		}		
		isLoginRequest=false;
		JSONObject param = new JSONObject();		
		mcountryCode = countryCode;
		user = userName;
		pwd = password;
		// Empty credentials end here, and config is left untouched.
		if (user.isEmpty() || pwd.isEmpty()) {
			startActivity();
			return;
		}
		config.setUserName(user);
		config.setPassWord(pwd);
		try {
			param.put("userName", user);
			// The password is sent MD5-hashed as userPassword. The RSA form is added only for
			// logins started from the login page, with line breaks stripped from the encoded
			// output.
			param.put("userPassword", MD5.stringToMD5(pwd));
			if (isFromLoginPage) {
				param.put("encyptPassword", RSAEncryptUtils.rsaEncrypt(pwd).replaceAll("\r|\n", ""));
			}else {
				param.put("encyptPassword", "");
			}
			// Every plus sign is dropped, so "+86" is sent as "86".
			param.put("countryCode", mcountryCode.replace("+", ""));
		} catch (JSONException e) {
			hideDialogView();
			e.printStackTrace();
		}
		// Parent and teacher accounts use different endpoints, chosen by config.isParentLogin().
		if (config.isParentLogin()) {
			controller.send(config.getUrl("openparent_parentlogin"), param, false, 200);
		} else {
			controller.send(config.getUrl("openteacher_login"), param, false, 200);
		}
	}
	
	/**
	 * 切换学校
	 */
	private void changeShool() {
		String schoolID = preferences.getString(KEY_LOGIN_SCHOOLID, "");
		if (config.getmSchools().size()==1) {
			controllerSchool(config.getmSchools().get(0).getSchoolid());
		}else {
			boolean isFlag = false;
			if (schoolID.isEmpty()) {
				isFlag = false;
			}else {
				for (SchoolModel schoolmodel : config.getmSchools()) {
					if (schoolmodel.getSchoolid().equals(schoolID)) {				
						isFlag = true;
						break;
					}else {
						isFlag = false;
					}
				}
			}
			if (isFlag) {
				controllerSchool(schoolID);
			}else {
				showSchoolDialog(wrfCtx.get(),null,null);
			}
		}
	}
	
	/**
	 * 切换学生
	 */
	private void changeStudent() {
		String studentID = preferences.getString(KEY_LOGIN_STUDENTID, "");
		if (config.getStudents().size()==1) {
			controllerStudent(config.getStudents().get(0).getId());
			config.setIsgraduate(config.getStudents().get(0).getIsgraduate());
		}else {
			boolean isFlag = false;
			if (studentID.isEmpty()) {
				isFlag = false;
			}else {
				for (StudentModel studentModel : config.getStudents()) {
					if (studentModel.getId().equals(studentID)) {
						this.config.setCurrentStudent(studentModel);
						isFlag = true;
						break;
					}else {
						isFlag = false;
					}
				}
			}
			if (isFlag) {
				// 如果没有学校，则走这个流程，直接请求切换学生
				if(config.getmSchools().size()==0)
				{
					if(TextUtils.isEmpty(studentID)){//本地存studentID为空
						studentID=config.getStudents().get(0).getId();//默认取第一个孩子
						if (config.getStudents().size() > 2) {
							showStudentDialog(wrfCtx.get(),null,null);
							return;
						}
					}
					// Copies the matched student's graduate flag into config before the change
					// request is sent.
					ArrayList<StudentModel> data = config.getStudents();
					for (int i=0;i<data.size();i++){
						StudentModel model = data.get(i);
						if (studentID.equals(model.getId())) {
							config.setIsgraduate(model.getIsgraduate());
							controllerStudent(studentID);
							return;
						}
					}
					controllerStudent(studentID);					
					
				}else
				// 否则弹出切换学生的对话框
				{
					showStudentDialog(wrfCtx.get(),null,null);
				}
				
			}else {
				showStudentDialog(wrfCtx.get(),null,null);
			}
		}
	}	
	
	/**
	 * Shared by the chooser dialog. For parent logins, the picked student becomes config's current
	 * student before the change request goes out.
	 */
	private ChooseStudentDialog.ChooseStudentCallBack chooseStudentCallBack=new ChooseStudentDialog.ChooseStudentCallBack() {					
		@Override
		public void select(StudentModel studentmodel) {
			if (config.isParentLogin()) {
				config.setCurrentStudent(studentmodel);
				config.setIsgraduate(studentmodel.getIsgraduate());				
			}
			controllerStudent(studentmodel.getId());					
		}
	};
	
	private ChooseSchoolDialog.ChooseSchoolCallBack chooseSchoolCallBack=new ChooseSchoolDialog.ChooseSchoolCallBack() {		
		@Override
		public void select(SchoolModel schoolModel) {
			controllerSchool(schoolModel.getSchoolid());
		}
	};
	
	private ChooseStudentDialog mStudentDialog = null;
	private ChooseSchoolDialog mSchoolDialog = null;
	private BaseFragment fragmentCurrent = null;
	/**
	 * Hides the loading dialog first. The fragment given here shows and hides a wait dialog around
	 * the next change request; passing null clears it. The dialog is constructed only on the first
	 * call, with the current student at that time, and is reused afterwards.
	 */
	synchronized public void showStudentDialog(Context ctx,LoadHome loadHome,BaseFragment fragmentCurrent) {
		hideDialogView();
		this.fragmentCurrent = fragmentCurrent;
		if (loadHome!=null) {
			this.loadHome=loadHome;						
		}
		
		if (mStudentDialog == null) {
			mStudentDialog = new ChooseStudentDialog(wrfCtx.get(), config.getCurrentStudent());
			mStudentDialog.setChooseStudentCallBack(chooseStudentCallBack);
		}
		mStudentDialog.show();
	}

	/**
	 * Same pattern as showStudentDialog. The chooser is built once, with the school id config
	 * holds at that moment.
	 */
	synchronized public void showSchoolDialog(Context ctx,LoadHome loadHome,BaseFragment fragmentCurrent) {
		hideDialogView();
		this.fragmentCurrent = fragmentCurrent;
		if (loadHome!=null) {
			this.loadHome=loadHome;						
		}
		if (mSchoolDialog == null) {
			mSchoolDialog = new ChooseSchoolDialog(wrfCtx.get());
			mSchoolDialog.setChooseSchoolCallBack(chooseSchoolCallBack, config.getSchoolID());
		}
		mSchoolDialog.show();
	}
	
	/**
	 * 切换学校
	 * @param id
	 */
	public void controllerSchool(String id) {
		// Kept for the response handler, which saves it and uses it as the cache key.
		this.schoolId = id;
		// Loads config.cacheString, which offline() also relies on if this request fails with
		// 8004.
		readCache(id+"v1");
		JSONObject params = new JSONObject();
		try {
			JSONObject cache;
			if (TextUtils.isEmpty(config.cacheString)) {
				params = new JSONObject();
			}else {
				cache = new JSONObject(config.cacheString);
				if (cache.has(KEY_NEWTIME) && !cache.isNull(KEY_NEWTIME)) {
					params = cache.getJSONObject(KEY_NEWTIME);
				}else {
					params = new JSONObject();
				}
			}
			if (isFromLoginPage&&!TextUtils.isEmpty(pwd)) {
				params.put("encyptPassword", RSAEncryptUtils.rsaEncrypt(pwd).replaceAll("\r|\n", ""));
			}else {
				params.put("encyptPassword", "");
			}
			params.put("schoolid", id);
		} catch (JSONException e) {
			hideDialogView();
			e.printStackTrace();
		}
		if (fragmentCurrent!=null) {
			fragmentCurrent.showWaitDialog("", true);
		}		
		// When isFirstLogin is false in the teacher app, NeteaseIMService is stopped and the flag
		// set to true, so a second change does not stop it again.
		if(!RenvivoAppction.isParentApp&&!TeacherLoginData.isFirstLogin){
			NeteaseIMService.Companion.stopNeteaseIM();
			TeacherLoginData.isFirstLogin=true;
		}
		
		try {
			String encodeParams = URLEncoder.encode(params.toString(), "UTF-8");
			controller.send(config.getUrl("openteacher_changeschoolidsbymodify"),
					encodeParams, false, 223);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 切换学生
	 * @param id
	 */
	public void controllerStudent(String  id) {
		this.studentid = id;
		readCache(id + "v1");
		JSONObject params = new JSONObject();
		try {
			JSONObject cache;
			if (TextUtils.isEmpty(config.cacheString)) {
				params = new JSONObject();
			}else {
				cache = new JSONObject(config.cacheString);
				if (cache.has(KEY_NEWTIME) && !cache.isNull(KEY_NEWTIME)) {
					params = cache.getJSONObject(KEY_NEWTIME);
				}else {
					params = new JSONObject();
				}
			}			
			params.put("studentid", id);
			if (isFromLoginPage&&!TextUtils.isEmpty(pwd)) {				
				params.put("encyptPassword", RSAEncryptUtils.rsaEncrypt(pwd).replaceAll("\r|\n", ""));
			}else {
				params.put("encyptPassword", "");
			}
		} catch (JSONException e) {
			hideDialogView();
			e.printStackTrace();
		}
		if (fragmentCurrent!=null) {
			fragmentCurrent.showWaitDialog("", true);
		}
		
		try {
			String encodeParams = URLEncoder.encode(params.toString(), "UTF-8");
			controller.send(config.getUrl("openparent_changestudentv4"),
					encodeParams, false, 239);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 退出登录
	 */
	public void exit(){
		isOffLine = false;
		edit.remove(KEY_PWD);
		edit.putBoolean(KEY_AUTO_LOGIN, false);
		edit.commit();
        Contants.SERVER_ADDRESS_IP="";
		config.setSession(null);
	}
	
	/**
	 *读取缓存
	 * @param cacheKey
	 */
	public void readCache(String cacheKey){
		File ff = StorageHelper.getStorageDir(RenvivoAppction.getApplication(), "logininfo", cacheKey, KEY_CHANGE_CONFIG);
		config.cacheString=StorageHelper.readString(ff.getAbsolutePath());
	}

	/**
	 * Writes to the same path readCache uses for that key, so keys must match exactly, including
	 * the "v1" or "v2" suffix.
	 */
	public void writeCache(String cacheKey,String string){
		File ff = StorageHelper.getStorageDir(RenvivoAppction.getApplication(), "logininfo", cacheKey, KEY_CHANGE_CONFIG);
		StorageHelper.writeString(ff.getAbsolutePath(), string);
	}
	
	/**
	 * 重新初始化数据
	 * @param sid
	 * @param relationship1
	 * @param name
	 * @param sex
	 * @param birth
	 * @param babyAvatar
	 */
	public void repetitionInitLoginData(String sid ,String relationship1,String name,String sex,String birth,String babyAvatar
			){
		readCache(sid+"v2");
		if (!TextUtils.isEmpty(config.cacheString)) {
			try {
				JSONObject cache=new JSONObject(config.cacheString);
				cache.put("relationship", relationship1);
				// A cache without a Baby object throws here and ends in the catch block.
				JSONObject baby = cache.getJSONObject("Baby");
				baby.put("name", name);
				// Empty sex, birth or avatar strings leave the cached value unchanged, while name
				// is always overwritten.
				if (!"".equals(sex)) {
					baby.put("sex", sex);
				}
				if (!"".equals(birth)) {
					baby.put("birth",birth);
				}
				if (!"".equals(babyAvatar)) {
					baby.put("avatarurl", babyAvatar);
				}
				boolean isSucess = config.initLoginData(cache, config.cacheString);
				if(isSucess) {
                    if (!TextUtils.isEmpty(cache.toString())) {
                        writeCache(sid+"v1", cache.toString());
                    }
                    launcherToMainActivity(wrfCtx.get());
				}
				if (isSucess&&loadHome!=null) {
					loadHome.initData();
				}			
			} catch (JSONException e) {
				hideDialogView();
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 登陆成功回调的接口
	 *
	 */
	public static interface OnLoginListener{        
	    /**
	     * 跳轉到綁定頁面
	     * @param isRegistered
	     */
	    public void jumpToBindActivity(boolean isRegistered);
	}
	
	
	
	/**
	 * 登陆一类行为的行为，从不同的页面接入到登陆，跳转
	 */
	public static class LoginBehavior{		
		/**
		 * When true, loginBack opens SecurityRiskActivity for a result if config asks for the
		 * safety tip and wx is not bound.
		 */
		public boolean isSecurityRisk;
		
		/**
		 * When true and wx is not bound, loginBack opens the wx verification screen instead of
		 * continuing.
		 */
		public boolean isBindWx;
		
		public LoginBehavior(boolean isSecurityRisk, boolean isBindWx) {
			this.isSecurityRisk = isSecurityRisk;
			this.isBindWx = isBindWx;
		}		
	}
	
	/**
	 * A JSON reply whose "result" is "3001" shows a password error toast and goes straight to
	 * Callback as a regrouped message, skipping the base handling. Any other reply, or one that
	 * fails to parse, goes to the base handler.
	 */
	private class LoginHandler extends RenvivoHandler{

		public LoginHandler(RenvivoHandler.Callback paramCallback) {
			super(paramCallback);
		}

		@Override
		public boolean handleMessage(Message paramMessage) {
			Object obj = paramMessage.obj;
			if (null != obj) {
				try {
					JSONObject jSONObject = null;
					jSONObject = new JSONObject(obj.toString());
					String string = jSONObject.getString("result");
					if (String.valueOf(3001).equals(string)) {
						RenvivoToast.showFailure(RenvivoAppction.getApplication().getString(R.string.user_pwd_err));
						Message regroupMessage = regroupMessage(paramMessage);
						mCallback.callbackMessages(regroupMessage);
						return false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return super.handleMessage(paramMessage);
		}
		
	}
	
	/**
	 * Receives every response for this instance. what selects the request type, and arg1 carries
	 * the result code, with 0 meaning success.
	 */
	class Callback implements RenvivoHandler.Callback,RenvivoHandler.ErrorCodeCallback
	{

		@Override
		public boolean callbackMessages(Message msg) {			
			int what = msg.what;
			int arg1 = msg.arg1;
			// Concatenation turns a null obj into the text "null".
			String result = "" + msg.obj;
			switch (what) {
			case RenvivoMessage.LOGIN_ACTION:	// 通过用户名密码进行首次登录
				if (wrfCtx.get() instanceof BaseActivity) {
					((BaseActivity)wrfCtx.get()).hideDialog();
				}
				// Reset first; only the 0 and 8004 branches set a final value.
				curLoginStatus = -1;
				if (arg1 == 0) {	
					
					config.getSharedPreferences().edit().putString("countryCode", mcountryCode).apply();
					curLoginStatus = 1;
					// The raw response is saved under a path keyed by MD5 of the user and of
					// user+password, so the 8004 branch can reuse it only for the same
					// credentials.
					File ff = StorageHelper.getStorageDir(RenvivoAppction.getApplication(),MD5.stringToMD5(user),MD5.stringToMD5(user+pwd), KEY_CHANGE_CONFIG);
					config.getSharedPreferences().edit().putString(KEY_PWD, pwd).apply();
					StorageHelper.writeString(ff.getAbsolutePath(), result.toString());
					
					loginBack(false,false,result);
				}else if (arg1==3034) {
					hideDialogView();
					ConfirmDialog2 dialog = new ConfirmDialog2(wrfCtx.get());
					dialog.setCancelable(true);
					dialog.setRightBtnText(R.string.setting_text);
					dialog.setRigthBtnColor(Color.parseColor("#0D7AFF"));
					dialog.setText(RenvivoAppction.getApplication().getString(R.string.pwd_simple_reset));
					dialog.setCallback(new ConfirmDialog2.DialogCallback() {

						@Override
						public void submit() {
							ChangePassActivity.launch(wrfCtx.get(),false);
						}

						@Override
						public void cancel() {
						}
						
					});
					dialog.show();
				} else if (arg1 == 3035) {
					hideDialogView();
					config.getSharedPreferences().edit().putString("countryCode", mcountryCode).apply();
					String name = TextUtils.isEmpty(config.getUserName())?user : config.getUserName();
					GetVerifyCodeActivity.launch((Context) wrfCtx.get(),name,true);
				}else if (arg1==3033) {
					hideDialogView();
					RenvivoToast.showFailure(RenvivoAppction.getApplication().getString(R.string.pwd_max_err));
				}else if (arg1 == 3020) {
					config.getSharedPreferences().edit().putString("countryCode", mcountryCode).apply();
					String name = TextUtils.isEmpty(config.getUserName())?user : config.getUserName();
					hideDialogView();
					GetVerifyCodeActivity.launch(wrfCtx.get(),name);
					isLoginRequest = true;
				}else if(arg1==8004){
					if (!isOffLine) {
						isLoginRequest = true;
						ToastUtils.showShortToast(R.string.network_disconnect);
						hideDialogView();
						if(isFailToLoginActivity){
							startActivity();
						}
						return false;
					}
					File fi = StorageHelper.getStorageDir(RenvivoAppction.getApplication(),MD5.stringToMD5(user),MD5.stringToMD5(user+pwd), KEY_CHANGE_CONFIG);
					String readString = StorageHelper.readString(fi.getAbsolutePath());
					if(TextUtils.isEmpty(readString)){
						hideDialogView();
						isLoginRequest = true;
						ToastUtils.showShortToast(R.string.network_disconnect);
						if(isFailToLoginActivity){
							startActivity();
						}
						return false;
					}else {
						isLoginRequest = true;
					}
					loginBack(false,false,readString);
					curLoginStatus = 0;
				}else if (arg1 == 3002) {
					config.getSharedPreferences().edit().putString(KEY_PWD, "").apply();
					hideDialogView();
					if(isFailToLoginActivity){
						startActivity();
					}
				}else {
					isLoginRequest = true;
					hideDialogView();
					if(isFailToLoginActivity){
						startActivity();
					}
				}				
				break;
			// School change. Success saves the id and applies the response. 8004 falls back to the
			// cache loaded by controllerSchool. Any other non-zero code except 3034 restarts the
			// app flow.
			case RenvivoMessage.CHANGESCHOOL:		// 切换学校
				if (fragmentCurrent != null){
				    fragmentCurrent.hideDialog();
                }
				if (arg1 == 0) {					
					edit.putString(KEY_LOGIN_SCHOOLID, schoolId);
					edit.apply();
					changes(result, schoolId);
				}else if (arg1==3034) {
					hideDialogView();
					ConfirmDialog2 dialog = new ConfirmDialog2(wrfCtx.get());
					dialog.setCancelable(true);
					dialog.setRightBtnText(R.string.setting_text);
					dialog.setRigthBtnColor(Color.parseColor("#0D7AFF"));
					dialog.setText(RenvivoAppction.getApplication().getString(R.string.pwd_simple_reset));
					dialog.setCallback(new ConfirmDialog2.DialogCallback() {							
						@Override
						public void submit() {
							ChangePassActivity.launch(wrfCtx.get(),false);
						}								
						@Override
						public void cancel() {																	
						}							
					});
					dialog.show();
				}else if(arg1==8004){
					offline(schoolId);
				} else {
					startActivity();
				}
				break;
			// Same handling as the school change, using the pending student id.
			case RenvivoMessage.CHANGESTUDENT:			// 切换学生
				if (fragmentCurrent != null){
				    fragmentCurrent.hideDialog();
                }
				if (arg1 == 0) {
					edit.putString(KEY_LOGIN_STUDENTID, studentid);
					edit.apply();
					changes(result, studentid);					
				}else if(arg1==3034){
					hideDialogView();
					ConfirmDialog2 dialog = new ConfirmDialog2(wrfCtx.get());
					dialog.setCancelable(true);
					dialog.setRightBtnText(R.string.setting_text);
					dialog.setRigthBtnColor(Color.parseColor("#0D7AFF"));
					dialog.setText(RenvivoAppction.getApplication().getString(R.string.pwd_simple_reset));
					dialog.setCallback(new ConfirmDialog2.DialogCallback() {							
						@Override
						public void submit() {
							ChangePassActivity.launch(wrfCtx.get(),false);
						}								
						@Override
						public void cancel() {																	
						}							
					});
					dialog.show();
				}else if(arg1==8004){
					offline(studentid);
				} else {
					startActivity();
				}
				break;
			// wx login. Success loads data with isRefresh true. 3020 sets the wx auto login flag
			// inside loginBack, which returns right after, and then opens GetVerifyCodeActivity.
			case RenvivoMessage.WX_LOGIN_ACTION:			// wx使用
				if (wrfCtx.get() instanceof BaseActivity) {
					((BaseActivity)wrfCtx.get()).hideDialog();
				}
				curLoginStatus = -1;
				if (arg1 == 0) {
					config.getSharedPreferences().edit().putString("countryCode", mcountryCode).apply();
					loginBack(false,true,result);
				}else if (arg1 == 3020) {
					loginBack(true,true,result);
					config.getSharedPreferences().edit().putString("countryCode", mcountryCode).apply();
					String name = TextUtils.isEmpty(config.getUserName())?user : config.getUserName();
					hideDialogView();
					GetVerifyCodeActivity.launch(wrfCtx.get(),name);
					isLoginRequest = true;
				}else {
				    hideDialogView();
				    startActivity();
				}
				break;			
			// ali login hides both dialogs first. 80016 reads info.aliUserId and info.aliNickname
			// from the first array element, opens AliLoginVerificationNumberActivity and saves
			// both values. Other codes leave the screen as it is.
			case RenvivoMessage.ALI_LOGIN:
				 if(wrfCtx.get() instanceof BaseActivity) {
                     ((BaseActivity) wrfCtx.get()).hideDialog();
                 }
	                hideDialogView();
	                if (arg1==0){
	                	//自动登陆
	                	loginBackByAli(false,true,result);
	                }else if(arg1==3020){
						loginBackByAli(true,true,result);
						config.getSharedPreferences().edit().putString("countryCode", mcountryCode).apply();
						String name = TextUtils.isEmpty(config.getUserName())?user : config.getUserName();
						hideDialogView();
						GetVerifyCodeActivity.launch(wrfCtx.get(),name);
						isLoginRequest = true;
	                }  else if(arg1 == 80016){
	                	//绑定手机号码
	                	try{
		                	JSONArray array=new JSONArray(result);
		                	JSONObject jsonObject1=array.getJSONObject(0);
		                	if(jsonObject1.has("info")){
		                		JSONObject object2=jsonObject1.getJSONObject("info");
		                		if(object2.has("aliUserId")){
		                			String aliUserId=object2.getString("aliUserId");   
		                			AliLoginVerificationNumberActivity.launch(wrfCtx.get(),aliUserId);
		                			RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).put("ali_user_id", aliUserId);
		                		}
		                		if(object2.has("aliNickname")){
		                			String aliNickname=object2.getString("aliNickname");
		                			config.getSharedPreferences().edit().putString("aliNickname", aliNickname).commit();
		                		}
		                	}		                	
	                	}catch(JSONException e){
	                		e.printStackTrace();
	                	}
	                }
				break;
			case RenvivoMessage.POINTSYSTEM:
				break;
			default:
				break;
			}
			return false;
		}	
		/**
		 * 切换学校或学生后处理返回数据
		 * @param result
		 * @param id			学校或学生ID，用作本地缓存的键
		 */
		public void changes(String result, String id) {
			hideDialogView();
			JSONObject cacheAce = null;
			try {
				JSONArray array = new JSONArray(result);
				cacheAce = array.getJSONObject(0);
				// The shared cacheString passed here holds whatever readCache loaded last,
				// normally the id+"v1" cache read by the change request.
				boolean isSucess = config.initLoginData(cacheAce, DataInitConfig.cacheString);
				notifyLoginStateChange();
				if (config.isParentLogin()) {
					// The v2 copy is written before the success check, so repetitionInitLoginData
					// finds it even when initLoginData reports failure.
					if (!TextUtils.isEmpty(cacheAce.toString())) {
						writeCache(id + "v2", cacheAce.toString());
					}
				}
				if (isSucess) {
					ALog.dToFile("LoginUtil", "changes: login succeed"+user);
					if (!TextUtils.isEmpty(cacheAce.toString())) {
						writeCache(id+"v1", cacheAce.toString());
					}
					// Either value of isHaveAdvertisingImg leads to the same steps. A set timer is
					// started. Otherwise the main screen opens and, when the Activity is a
					// FrameActivity, tab "0" or "5" is selected for landPageFlag 1 or 2.
					if (isHaveAdvertisingImg) {
						if (onStartTimerListener!=null) {
							onStartTimerListener.startTimer();
						}else {
							launcherToMainActivity(wrfCtx.get());
							if (FrameActivity.landPageFlag == 1) {
								if ( wrfCtx.get() instanceof FrameActivity) {
									FrameActivity.mBottomFragment.selectFragment(
											(FrameActivity) wrfCtx.get(), "0");
								}								 
							}else if (FrameActivity.landPageFlag == 2) {
								if ( wrfCtx.get() instanceof FrameActivity) {
									FrameActivity.mBottomFragment.selectFragment(
											(FrameActivity) wrfCtx.get(), "5");
								}
							}							
						}	
					}else {
						if (onStartTimerListener!=null) {
							onStartTimerListener.startTimer();
						}else {
							launcherToMainActivity(wrfCtx.get());
							if (FrameActivity.landPageFlag == 1) {
								if ( wrfCtx.get() instanceof FrameActivity) {
									FrameActivity.mBottomFragment.selectFragment(
											(FrameActivity) wrfCtx.get(), "0");
								}
							}
							else if (FrameActivity.landPageFlag == 2) {
								if ( wrfCtx.get() instanceof FrameActivity) {
									FrameActivity.mBottomFragment.selectFragment(
											(FrameActivity) wrfCtx.get(), "5");
								}
							}							
						}
						
					}					
				}
				// loadHome, set through a chooser dialog, refreshes its own data after the switch.
				if (isSucess&&loadHome!=null) {                        
					loadHome.initData();
				}				
			} catch (JSONException e) {
				hideDialogView();
				e.printStackTrace();
			}		
		}
		/**
		 * 登陆后回调
		 * @param isWXAutoLogin
		 * @param isRefresh
		 * @param jsonData
		 */
		private void loginBack(boolean isWXAutoLogin,boolean isRefresh,String jsonData){
			// Only the password login knows a password, so only it stores credentials in config.
			if (!isRefresh) {
				config.setUserName(user);
				config.setPassWord(pwd);
			}
			config.initwxSchools(isRefresh,jsonData);
			// The analytics sign-in is recorded only for a non-empty user name.
			if (!TextUtils.isEmpty(user)) {
				MobclickAgent.onProfileSignIn(user);
				Log.d("DEBUG_USER", "user:"+user);
			}
			if(isWXAutoLogin){
				RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().
					edit().putBoolean("wx_auto_login", true).apply();
				return;
			}
			if(config.isShowwxSafetip()&&!config.isBindwx()&&mLoginBehavior!=null&&mLoginBehavior.isSecurityRisk){
				hideDialogView();
				Activity activity = wrfCtx.get();
				activity.startActivityForResult(new Intent(activity, SecurityRiskActivity.class), 1);
				return;
			}

			if(!config.isBindwx()&&mLoginBehavior!=null&&mLoginBehavior.isBindWx){
				hideDialogView();
				ALog.dToFile("LoginUtil" ,"绑定状态是0,进入到验证码验证界面");
				WxLoginVerificationNumberActivity.launch(wrfCtx.get());
				return;
			}
			
			// For wx logins, a bind value of "0" sends the user to verification, while "1" marks
			// wx as bound, enables wx auto login and continues.
			if(isRefresh&&"0".equals(config.getBind())){
				hideDialogView();
				ALog.dToFile("LoginUtil" ,"绑定状态是0,进入到验证码验证界面");
				WxLoginVerificationNumberActivity.launch(wrfCtx.get());
				return;
			}
			if(isRefresh&&"1".equals(config.getBind())){
				config.setBindwx("1");
				ALog.dToFile("LoginUtil" ,"绑定状态是1,标记微信自动登录未true");
				RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().
						edit().putBoolean("wx_auto_login", true).apply();
			}
			// The login kind is reported as "2" for wx and "1" for password. A wx login also sends
			// a bind_wx point request through mHandler.
			if(isRefresh) {
				PointSystemController controller = new PointSystemController();
				controller.init(config, mHandler);
				// 正常上报逻辑，从服务器登陆成功上报
				controller.contentRequest(RenvivoMessage.POINTSYSTEM_WX_BIND, "bind_wx");
				AppDataReportUtil.Companion.getInstance().useLoginDataReport("2");
			}else {
				AppDataReportUtil.Companion.getInstance().useLoginDataReport("1");
			}
				// Parent user states 0 or 1 pick a student, and state 2 enters without a student
				// using simulationModel. Any other state hands off to the listener's bind page,
				// with true for states 3 and 4. Teacher logins pick a school.
				if (config.isParentLogin()) {
					if(config.getUserstate()==0||config.getUserstate()==1){
						// 切换学校并请求学生信息
						changeStudent();
					}else if(config.getUserstate()==2){
						// 自由访问
						try {
							// Free access. The template becomes ParentLoginData with profile
							// values from config, and graduate is forced to "0". User name,
							// password and auto login are saved before the main screen opens.
							ParentLoginData parentLoginData = ParentLoginData.getInstance(new JSONObject(simulationModel), "");		
							parentLoginData.parentid = config.getUserid();
							parentLoginData.signature = config.getUnaudited_signature();
							parentLoginData.pavatarurl = config.getUseravatar();
							parentLoginData.parentname = config.getUsername();
							parentLoginData.useraddress = config.getUseraddres();
							parentLoginData.newuserid = config.getNewuserid();
							config.setParentLoginData(parentLoginData);
							config.updatePushNotify(RenvivoAppction.getApplication());
							config.setIsgraduate("0");
							UserLevel userLevel = new UserLevel();
							userLevel.avatarurl = config.getUseravatar();
							userLevel.name = config.getUsername();
							config.mUserLevel = userLevel;
							SharedPreferences.Editor editor = config.getSharedPreferences().edit();
							editor.putString(KEY_USER,user);
							editor.putString(KEY_PWD,pwd);
							editor.putBoolean(KEY_AUTO_LOGIN, true);
							editor.apply();
							launcherToMainActivity(wrfCtx.get());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else{
						// Without a listener, this state ends the flow here.
						if (onLoginLister!=null) {
		            		hideDialogView();
		            		if (config.getUserstate()==3
		            			||config.getUserstate()==4) {
		            			onLoginLister.jumpToBindActivity(true);//已经注册，注册跳转过来
		            		}else {
		            			onLoginLister.jumpToBindActivity(false);
		            		}	            		
		            	}
					}				
				} else {
					changeShool();
				}
		}
		/**
		 * 支付宝登录后，回调函数
         * @param isWXAutoLogin
         * @param isRefresh
         * @param jsonData
		 */
		private void loginBackByAli(boolean isWXAutoLogin,boolean isRefresh, String jsonData){
			if (!isRefresh) {
				config.setUserName(user);
				config.setPassWord(pwd);
			}
			config.initwxSchools(false,isRefresh,jsonData);
			if (!TextUtils.isEmpty(user)) {
				MobclickAgent.onProfileSignIn(user);
				Log.d("DEBUG_USER", "user:"+user);
			}
			if(isWXAutoLogin){
				RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().
						edit().putBoolean("ali_auto_login", true).apply();
				return;
			}
			if(config.isShowwxSafetip()&&!config.isBindwx()&&mLoginBehavior!=null&&mLoginBehavior.isSecurityRisk){
				hideDialogView();
				Activity activity = wrfCtx.get();
				activity.startActivityForResult(new Intent(activity, SecurityRiskActivity.class), 1);
				return;
			}

			if(!config.isBindwx()&&mLoginBehavior!=null&&mLoginBehavior.isBindWx){
				hideDialogView();
				ALog.dToFile("LoginUtil" ,"绑定状态是0,进入到验证码验证界面");
				WxLoginVerificationNumberActivity.launch(wrfCtx.get());
				return;
			}

			// A bind value of "1" marks ali as bound and enables ali auto login.
			if(isRefresh&&"1".equals(config.getBind())){
				config.setBindAli("1");
				ALog.dToFile("LoginUtil" ,"绑定状态是1,标记支付宝自动登录未true");
				RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().
						edit().putBoolean("ali_auto_login", true).apply();
			}
			if(isRefresh) {
				// 正常上报逻辑，从服务器登陆成功上报
				AppDataReportUtil.Companion.getInstance().useLoginDataReport("3");
			}
			
			if (config.isParentLogin()) {
				if(config.getUserstate()==0||config.getUserstate()==1){
					// 切换学校并请求学生信息
					changeStudent();
				}else if(config.getUserstate()==2){
					// 自由访问
					try {
						ParentLoginData parentLoginData = ParentLoginData.getInstance(new JSONObject(simulationModel), "");		
						parentLoginData.parentid = config.getUserid();
						parentLoginData.signature = config.getUnaudited_signature();
						parentLoginData.pavatarurl = config.getUseravatar();
						parentLoginData.parentname = config.getUsername();
						parentLoginData.useraddress = config.getUseraddres();
						parentLoginData.newuserid = config.getNewuserid();
						config.setParentLoginData(parentLoginData);
						config.updatePushNotify(RenvivoAppction.getApplication());
						config.setIsgraduate("0");
						UserLevel userLevel = new UserLevel();
						userLevel.avatarurl = config.getUseravatar();
						userLevel.name = config.getUsername();
						config.mUserLevel = userLevel;
						SharedPreferences.Editor editor = config.getSharedPreferences().edit();
						editor.putString(KEY_USER,user);
						editor.putString(KEY_PWD,pwd);
						editor.putBoolean(KEY_AUTO_LOGIN, true);
						editor.apply();
						launcherToMainActivity(wrfCtx.get());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					if (onLoginLister!=null) {
						hideDialogView();
						if (config.getUserstate()==3
								||config.getUserstate()==4) {
							onLoginLister.jumpToBindActivity(true);//已经注册，注册跳转过来
						}else {
							onLoginLister.jumpToBindActivity(false);
						}
					}
				}
			} else {
				changeShool();
			}
		}

		/**
		 * Supplies the login error text for code 8000, and null for every other code.
		 */
		@Override
		public String getErrorText(int errorCode,String text) {
			if (errorCode == 8000) {
				return RenvivoAppction.getApplication().getString(R.string.login_err);
			}
			return null;
		}	
		
		/**
		 * Fallback for a change that failed over the network. It reuses config.cacheString loaded
		 * by the preceding controllerSchool or controllerStudent. The main screen opens only when
		 * no loadHome is set; a set loadHome gets initData instead, even when the cache was empty.
		 * An empty cache also sends the user back to the start flow.
		 */
		public void offline(String studentID){
			try {
				if (!TextUtils.isEmpty(config.cacheString)) {
					JSONObject cacheAce = new JSONObject(config.cacheString);
					boolean isSucess=config.initLoginData(cacheAce, config.cacheString);
					if (isSucess&&loadHome==null) {
						launcherToMainActivity(wrfCtx.get());	
					}
				}else {
					ToastUtils.showShortToast(R.string.login_cache_empty);
					RenvivoAppction.startActivity();
				}
				if (loadHome!=null) {
					loadHome.initData();
				}
			} catch (JSONException e) {
				hideDialogView();
				e.printStackTrace();
			}
		
		}
		
	}
	
	/**
	 * 跳转到MAinactivity
	 */
	private void launcherToMainActivity(Context context) {
		// Extras from the push constructor go to FrameActivity only when they are non-empty.
		if (TextUtils.isEmpty(pushExtras)) {
			FrameActivity.launch(context);
		}else {
			FrameActivity.launch(context, pushExtras);	
		}
		
	}
	
	/**
	 * 显示加载框
	 */
	private void showDialogView() {
        // Shows the shared blocking dialog unless the Activity is gone or finishing, there is no
        // network, or a dialog is already showing. Any failure while building it is printed and
        // the dialog is hidden again.
        if (!(wrfCtx.get() instanceof Activity) || wrfCtx.get().isFinishing()) {
            return;
        }
		if (!NetworkConnected.isNetworkConnected(RenvivoAppction.getApplication())) {
			return;
		}
		if (progressDialogForBlock != null && progressDialogForBlock.isShowing()) {
			return;
		}
		try {
			progressDialogForBlock = new ProgressDialog(wrfCtx.get(), R.style.AlertDialogBGT);
			View m_view = LayoutInflater.from(wrfCtx.get()).inflate(R.layout.dialog_loading2, null);
			progressDialogForBlock.setCancelable(false);
			progressDialogForBlock.show();
			// Content is set after show(), replacing the default content ProgressDialog builds
			// when it is first shown.
			progressDialogForBlock.setContentView(m_view, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			WindowManager.LayoutParams windowManager = progressDialogForBlock.getWindow().getAttributes();
			windowManager.gravity = Gravity.CENTER;
		} catch (Exception e) {
			e.printStackTrace();
			hideDialogView();
		}
	}	
	/**
	 * 隐藏加载框
	 */
	public static void hideDialogView() {
		try {
			if (progressDialogForBlock != null && progressDialogForBlock.isShowing()) {
				progressDialogForBlock.hide();
				progressDialogForBlock.dismiss();
				progressDialogForBlock = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Hides the loading dialog, then hands off to the application's start flow.
	 */
	private void startActivity() {
		hideDialogView();
		RenvivoAppction.startActivity();
	}
	
	public static void hideLoading(){
		hideDialogView();
	}
    /**
     * 登录状态切换的时候会通知一次EventBUS
     */
	public static void notifyLoginStateChange() {
		DynamicFragment.isRefresh = true;
		OwnTeacherFragment.isRefresh = true;
		OwnParentFragment.isRefresh = true;
		ParentQuickNotificationFragment.isRefresh = true;
		TeacherHomePageFragment.isRefresh = true;
		ParentHomePageFragment.isRefresh = true;
		// 通知通过EventBus监听登录状态的页面
		EventBus.getDefault().post(new LoginStateChangeEvent());
	}
	
	/**
	 * 微信自动登录
	 * @param isOpenID
	 * @param code
	 * @param wxOpenID
	 * @param onTimerListener 启动界面的微信登录  必须控制 启动的时长 定时器
	 */
	public void wxAutoLogin(boolean isOpenID,String code,String wxOpenID,StartActivity.OnStartTimnerLienter onTimerListener) {
		wxAutoLogin(isOpenID,code,wxOpenID,false,onTimerListener);
	}
	/**
	 * 微信自动登录
	 * @param isOpenID
	 * @param code
	 * @param wxOpenID
	 * @param showDialog	是否显示加载对话框
	 * @param onTimerListener 
	 */
	public void wxAutoLogin(boolean isOpenID,String code,String wxOpenID,boolean showDialog, StartActivity.OnStartTimnerLienter onTimerListener) {
		wxAutoLogin(isOpenID,code,wxOpenID,null,showDialog,onTimerListener);
	}
	
	/**
	 * 微信自动登录
	 * @param isOpenID
	 * @param code
	 * @param wxOpenID
	 * @param mobile		手机号码
	 * @param onTimerListener 启动界面的微信登录  必须控制 启动的时长 定时器
	 */
	public void wxAutoLogin(boolean isOpenID,String code,String wxOpenID,String mobile,StartActivity.OnStartTimnerLienter onTimerListener) {
		wxAutoLogin(isOpenID,code,wxOpenID,mobile,false,onTimerListener);
	}
	/**
	 * 微信自动登录
	 * @param isOpenID
	 * @param code
	 * @param wxOpenID
	 * @param mobile		手机号码
	 * @param showDialog	是否显示加载对话框
	 * @param onTimerListener
	 */
	public void wxAutoLogin(boolean isOpenID,String code,String wxOpenID,String mobile,boolean showDialog,StartActivity.OnStartTimnerLienter onTimerListener) {
		try {
			this.onStartTimerListener = onTimerListener;
			if (isOpenID) {
				wxOpenID = RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().getString("wx_openid", "");
			}
			if (showDialog) {
				showDialogView();
			}
			HashMap<String, Object> params = new HashMap<String, Object>();
			if (!TextUtils.isEmpty(code)) {
				params.put("code", code);		
			}else {
				params.put("code", "");
			}			
			if (!TextUtils.isEmpty(wxOpenID)) {
				params.put("openid", wxOpenID);
			}else {
				params.put("openid", "");
			}					
			if (RenvivoAppction.isParentApp) {
				params.put("type", "1");
			}else {
				params.put("type", "2");
			}
			if (!TextUtils.isEmpty(mobile)){
				params.put("mobile", mobile);
			}
			controller.send(config.getUrl("wx_login_inteface"), params, 1008);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Sends the ali code and user id, with a bid naming the parent or teacher app, under request
	 * id 1064. Exceptions are printed and swallowed.
	 */
	public void aliAutoLogin(String mAliCode,String mAliUserId,boolean showDialog, StartActivity.OnStartTimnerLienter onTimerListener) {
		try {
			this.onStartTimerListener = onTimerListener;
			if (showDialog) {
				showDialogView();
			}
		    String url=controller.getUrl("KEY_ALI_LOGIN", "ali_login");
		    JSONObject jsonObj=new JSONObject();
			if (RenvivoAppction.isParentApp) {
				jsonObj.put("bid", "PB_PARENT_APP");
			}else {
				jsonObj.put("bid", "PB_TEACHER_APP");
			}
			jsonObj.put("aliCode", mAliCode);
			jsonObj.put("aliUserId", mAliUserId);
			controller.send(url,jsonObj.toString(), false 
					, 1064);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
