/*
 * Builds the settings screen: every row calls onClick, which mostly checks audit status, logs an
 * analytics event and opens the matching screen. When audit passes at creation, a version check
 * through UpdateManager2 reports to onCheckResult, which sets isNew and the version badge. A later
 * tap on the update row reads isNew to show a toast or offer the update dialog, and the download
 * callbacks drive the progress bar, then install or offer a retry. Clearing cache asks for
 * confirmation, deletes caches and logs on a worker thread and reports back on the UI thread.
 * Confirming logout sends a LOGOUT request, and callbackMessages answers it with logout(), which
 * resets shared login state and finishes the activity.
 */
package com.renvivo.parents.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.LogoutController;
import com.renvivo.parents.data.HxLoginModel;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.event.CloseFrameActivityEvent;
import com.renvivo.parents.http.OkHttpClientHelp;
import com.renvivo.parents.service.NeteaseIMService;
import com.renvivo.parents.storage.StorageHelper;
import com.renvivo.parents.update.UpdateManager2;
import com.renvivo.parents.update.UpdateManagerListen;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.LoginUtil;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.UserStateUtils;
import com.renvivo.parents.utils.afinal.FinalBitmap;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.utils.publish.PublishDynamicUtils;
import com.renvivo.parents.video.recorder.Util;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.UpdateTipDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 */
public class SettingSysActivity extends BaseActivity implements UpdateManagerListen, View.OnClickListener {

	/**
	 * Badge beside the version text; made visible only when onCheckResult reports a newer version.
	 */
	private ImageView versionTip;
	/**
	 * Assigned only in checkVersion; startUpdate and the download callbacks reach it only after
	 * the check has reported a new version.
	 */
	private UpdateManager2 updateManger;
	/**
	 * A new download dialog is built on each startUpdate call; the cancel button or
	 * onDownloadResult dismisses it.
	 */
	private Dialog downloadDialog;
	/**
	 * Set to null on cancel or on a result, so progress that arrives late no longer touches a
	 * dismissed dialog.
	 */
	private ProgressBar mProgress;
	private boolean isFirstShow = true;

	//版本检查结果: -1 未检查或失败, 0 已是最新, 1 有新版本
	private int isNew = -1;
	//更新日志
	private String updateTitle = "";

	// 小点点
	private View viewSettingDot;

	/**
	 * Starts the screen from any Context with no extras.
	 */
	public static void launch(Context context) {
		context.startActivity(new Intent(context, SettingSysActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settingsys);
		initView();
		// The check runs once per creation and only when audit passes; otherwise isNew stays -1
		// and the update row shows the check-failed toast.
		if (UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)){
			checkVersion();
		}
	}

	private void initView()
	{
		// This activity is the click listener for every row, so each id registered here needs a
		// case in onClick.
		findViewById(R.id.rl_announcement).setOnClickListener(this);
		findViewById(R.id.ll_usehelp).setOnClickListener(this);
		findViewById(R.id.ll_feedback).setOnClickListener(this);
		findViewById(R.id.logout_btn).setOnClickListener(this);
		findViewById(R.id.ll_language).setOnClickListener(this);

		viewSettingDot = findViewById(R.id.view_setting_dot);

		// The avatar and student picker row is shown and clickable only for a parent login;
		// otherwise its case is never reached.
		if (mDataInitConfig.isParentLogin()){
			LinearLayout pickPeopleView = (LinearLayout) findViewById(R.id.set_pick_avatar);
			pickPeopleView.setBackgroundResource(R.drawable.selector_button_transparent);
			pickPeopleView.setVisibility(View.VISIBLE);
			pickPeopleView.setOnClickListener(this);
		}

		TextView versionTextview = (TextView) findViewById(R.id.versionInfoTxt);
		versionTip = (ImageView) findViewById(R.id.version_info_pic);
		String versionName = getAppVersionName(SettingSysActivity.this);
		// The localized format string receives versionName, which is "" when the package lookup
		// fails.
		versionTextview.setText(String.format(RenvivoAppction.getApplication().getString(R.string.app_version_name), versionName));

		// 添加IM消息保护开关按钮事件和账号绑定事件
		findViewById(R.id.ll_protectedSwitch).setOnClickListener(this);
		findViewById(R.id.ll_wx_bind).setOnClickListener(this);

		findViewById(R.id.rl_cleanlayoutId).setOnClickListener(this);
		findViewById(R.id.rl_aboutUslayoutId).setOnClickListener(this);
		findViewById(R.id.rl_updatelayoutId).setOnClickListener(this);

		// When the static isHideLaosModel flag is set, the binding row is hidden; its listener
		// stays set but cannot be tapped.
		if (DataInitConfig.isHideLaosModel){
			findViewById(R.id.ll_wx_bind).setVisibility(View.GONE);
		}
	}


	@Override
	public void onClick(View v) {
		// Most rows warn and return when audit status fails. The update, avatar picker and IM
		// protection rows apply that check only in the parent app, and clear cache, language and
		// logout are never checked.
		switch (v.getId()) {
			case R.id.rl_announcement://公告
			{
				if (!UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)){
					RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING, getString(R.string.setting_unaudit), getString(R.string.setting_audit_pass));
					return;
				}
				UMengUtils.pushEvent( "settings_bulletin");
				AnnouncementActivity.launch(this);
			}
			break;
			case R.id.rl_cleanlayoutId://清除缓存
			{
				MobclickAgent.onEvent(this, "settings_clearCache");
				showClearCacheDialog();
			}
			break;
			case R.id.rl_updatelayoutId://软件更新
			{
				if (RenvivoAppction.isParentApp&&!UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)){
					RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING, getString(R.string.setting_unaudit), getString(R.string.setting_audit_pass));
					return;
			}
				MobclickAgent.onEvent(this, "e_a_update");
				// isNew holds the last onCheckResult outcome: 1 offers the dialog with
				// updateTitle, 0 means up to date, and -1 means onCheckResult has not run.
				switch (isNew){
					case 0:
					{
						//最新版本
						ToastUtils.showShortToast(getString(R.string.setting_install_new_versation));
					}
					break;
					case -1:
					{
						//检查失败
						ToastUtils.showShortToast(getString(R.string.setting_check_versation_tips));
					}
					break;
					case 1:
					{
						//显示弹窗
						showUpdateDialog();
					}
					break;
					default:
						break;
				}
			}
			break;
			case R.id.rl_aboutUslayoutId://关于我们
			{
				if (!UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)){
					RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING, getString(R.string.setting_unaudit), getString(R.string.setting_audit_pass));
					return;
				}
				MobclickAgent.onEvent(this, "settings_aboutUs");
				startActivity(new Intent(this, com.renvivo.app.ui.my.activity.AboutUsActivity.class));
			}
			break;
			case R.id.ll_language: { // 语言切换
				SetLanguageActivity.Companion.launch(this);
				break;
			}
			case R.id.set_pick_avatar://头像与学生选择
			{
				if (RenvivoAppction.isParentApp&&!UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)){
					RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING, getString(R.string.setting_unaudit), getString(R.string.setting_audit_pass));
					return;
				}
				UMengUtils.pushEvent( "settings_addAvatar");
				SetPickPeopleActivity.launch(this);
			}
			break;

			// Local cleanup does not happen here; it waits for the LOGOUT message handled in
			// callbackMessages.
			case R.id.logout_btn://退出登录

				UMengUtils.pushEvent("settings_logout");
				ConfirmDialog confirmDialog = new ConfirmDialog(this);
				confirmDialog.setCancelable(true);
				confirmDialog.setRightBtnText(android.R.string.ok);
				confirmDialog.setLeftBtnText(android.R.string.no);
				confirmDialog.setText(getString(R.string.setting_logout_account));
				confirmDialog.setCallback(new ConfirmDialog.DialogCallback() {
					@Override
					public void submit() {
						// The request is sent tagged RenvivoMessage.LOGOUT, and callbackMessages
						// answers that tag by calling logout().
						pushEvent(new LogoutController(), RenvivoMessage.LOGOUT);
					}

					@Override
					public void cancel() {

					}
				});
				confirmDialog.show();
				break;
			case R.id.ll_feedback:// 意见反馈
			{
				if (!UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)){
					RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING, getString(R.string.setting_unaudit), getString(R.string.setting_audit_pass));
					return;
				}
				MobclickAgent.onEvent(this, "settings_feedback");
				FeedbackActivity.launch(this);
			}
			break;
			case R.id.ll_usehelp:// 使用帮助
			{
				if (!UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)){
					RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING, getString(R.string.setting_unaudit), getString(R.string.setting_audit_pass));
					return;
				}
				MobclickAgent.onEvent(this, "settings_help");
				// A fixed help page, opened in WebViewActivity under the localized help title.
				String url = "https://help.vendor.example/help/userHelp/";
				WebViewActivity.launch(this, url, getString(R.string.setting_help));
			}
			break;
			case R.id.ll_wx_bind:// 账号绑定
			{
				if (!UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)){
					RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING, getString(R.string.setting_unaudit), getString(R.string.setting_audit_pass));
					return;
				}
				UMengUtils.pushEvent("settings_bind");
				SocialAccountActivity.launch(this);
			}
			break;
			case R.id.ll_protectedSwitch:// IM消息保护开关, 如果使用家长身份, 未审核通过的情况下, 不允许进入账号安全页面
			{
				if (RenvivoAppction.isParentApp&&!UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)){
					RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING, getString(R.string.setting_unaudit), getString(R.string.setting_audit_pass));
					return;
				}
				startActivity(new Intent(this, com.renvivo.app.ui.my.activity.AccountSecurityActivity.class));
				UMengUtils.pushEvent("settings_accSecurity");
			}
			break;

			default:
				break;
		}
	}

	/**
	 * Reads versionName from this app's own package info, returning "" when it is null or empty,
	 * or when the lookup throws (the exception is logged).
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			ALog.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// 是否展示小点点
		if (RenvivoAppction.isParentApp) {
			if (!mDataInitConfig.isBindWxOrAliPay()) {
				if (isFirstShow) {
					isFirstShow = false;
				}
				viewSettingDot.setVisibility(View.VISIBLE);
			} else {
				viewSettingDot.setVisibility(View.GONE);
			}
		} else {
			if (!mDataInitConfig.isBindWxOrAliPay()) {
				if (isFirstShow) {
					isFirstShow = false;
				}
				viewSettingDot.setVisibility(View.VISIBLE);
			} else {
				viewSettingDot.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Gives the base class the title text and turns on the left title button.
	 */
	@Override
	protected void initActivityAttribute(
			TitleHelp.ActivityAttribute activityAttribute) {
		super.initActivityAttribute(activityAttribute);
		activityAttribute.titleContentText = getString(R.string.setting_text);
		activityAttribute.isTitleLeftButton = true;
	}

	//=====================更新==================================
	private void checkVersion(){
		String userId = mDataInitConfig.getUserId();
		// appType is "3" in the parent app; otherwise it is "1" when isDirector() is true and "2"
		// for anyone else. It goes to UpdateManager2 together with the user id.
		String appType = RenvivoAppction.isParentApp ? "3":mDataInitConfig.isDirector() ? "1" : "2";
		updateManger = new UpdateManager2(this,userId,appType);
		updateManger.setUpdateListen(this);
		// The result comes back through onCheckResult, because this activity was registered as the
		// listener before the check started.
		updateManger.checkUpdate();
	}
	@Override
	public void onCheckResult(Boolean isOk, Boolean isForce, String updateTitle) {
		// isOk true stores the update log for showUpdateDialog and shows the badge. Otherwise
		// isNew becomes 0 and the badge is made INVISIBLE, so it keeps its layout space. isForce
		// is not read.
		if (isOk){
			isNew = 1;
			this.updateTitle = updateTitle;
			versionTip.setVisibility(View.VISIBLE);
			versionTip.setImageResource(R.drawable.update_info_bg);
		} else {
			versionTip.setVisibility(View.INVISIBLE);
			isNew = 0;
		}
	}
	private void showUpdateDialog(){
		// Shows the stored update log; submit starts the download and cancel does nothing.
		UpdateTipDialog updateDialog = new UpdateTipDialog(this,updateTitle,true);
		updateDialog.setCallback(new UpdateTipDialog.DialogCallback() {
			@Override
			public void submit() {
				startUpdate();
			}

			@Override
			public void cancel() {

			}
		});
		updateDialog.show();
	}

	private void startUpdate()
	{
		// Touching outside cannot dismiss the dialog, so the cancel button is the only way to stop
		// the download from here.
		downloadDialog = new Dialog(this, R.style.AlertDialog);
		downloadDialog.setContentView(R.layout.dialog_update_dialog);
		downloadDialog.setCanceledOnTouchOutside(false);
		// 获取相关控件对象
		mProgress = (ProgressBar) downloadDialog.findViewById(R.id.progressBar);
		View btnCancel = downloadDialog.findViewById(R.id.btn_cancel);
		// 为按钮绑定事件
		btnCancel.setOnClickListener(v->{
			downloadDialog.dismiss();
			mProgress = null;
			updateManger.cancelUpdate();
		});
		// mProgress is assigned before the download starts, so even the first progress callback
		// finds the bar.
		updateManger.startUpdate();
		downloadDialog.show();
	}

	@Override
	public void onDownloadProgress(int progress) {
		// Null after cancel or after a result, in which case progress is dropped.
		if (mProgress != null){
			mProgress.setProgress(progress);
		}
	}
	@Override
	public void onDownloadResult(boolean isSuccess) {
		// Always dismisses the dialog first. On success the manager installs the file; on failure
		// a retry dialog appears whose submit calls startUpdate again, which builds a new progress
		// dialog.
		if (downloadDialog != null){
			downloadDialog.dismiss();
			mProgress = null;
		}
		if (isSuccess){
			updateManger.installApk();
		} else {
			ConfirmDialog confirmDialog = new ConfirmDialog(this);
			confirmDialog.setCancelable(true);
			confirmDialog.setRightBtnText(android.R.string.ok);
			confirmDialog.setLeftBtnText(android.R.string.no);
			confirmDialog.setText(getString(R.string.upgrade_tips));
			confirmDialog.setCallback(new ConfirmDialog.DialogCallback() {
				@Override
				public void submit() {
					startUpdate();
				}

				@Override
				public void cancel() {
				}
			});
			confirmDialog.show();
		}
	}
	//=====================缓存清理==================================
	private void showClearCacheDialog(){
		ConfirmDialog.DialogCallback callback = new ConfirmDialog.DialogCallback() {
			@Override
			public void submit() {
				// The wait dialog stays up until the worker thread posts hideDialog back to the UI
				// thread.
				showWaitDialog(getString(R.string.setting_clean_cache),false);
				try {
					// All deletion runs on a new thread so file I/O stays off the UI thread.
					new Thread(
							() -> {
								FinalBitmap instance = FinalBitmap.getInstance();
								// The FinalBitmap disk cache is cleared only when getInstance
								// returns an instance.
								if (instance != null) {
									instance.clearDiskCacheForBackgroud();
								}

								StorageHelper.clearAllStorage(RenvivoAppction.getApplication());

								//删除压缩文件
								StorageHelper.clearAppInternalAllStorage(SettingSysActivity.this);
								File externalFilesDir = RenvivoAppction.getApplication().getExternalFilesDir("compress");
								if (externalFilesDir != null) {
									// listFiles returns null for a missing or unreadable
									// directory, hence the checks. Only direct entries are
									// deleted, and delete results are not checked.
									File[] compressFile = externalFilesDir.listFiles();
									if (compressFile != null) {
										for (File file : compressFile) {
											file.delete();
										}
									}
								}

								// 清除视频缓存
								File sdCache = RenvivoAppction.getApplication().getExternalCacheDir();
								final String cacheDir = "video-cache";
								File videoCacheDir = new File(sdCache, cacheDir);
								// The video cache is the "video-cache" folder under the external
								// cache dir, e.g. <externalCache>/video-cache.
								File[] videoFiles = videoCacheDir.listFiles();
								if (videoFiles != null) {
									for (File file : videoFiles) {
										file.delete();
									}
								}
								// The news resource folder under
								// Android/data/<package>/newsresource is cleared only in the
								// non-parent app.
								if (!RenvivoAppction.isParentApp) {
									//删除新闻缓存
									String resFileStr = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName() + "/newsresource";
									File resFile = new File(resFileStr);
									if (resFile.exists()) {
										FileUtils.deleteFolderFile(resFile.getAbsolutePath(), false);
									}
								}

								// 移除音频缓存
								File cacheLog_File = new File(FileUtils.getExternalCacheDir(RenvivoAppction.getApplication()).getAbsolutePath(), "voice");
								if (cacheLog_File.exists()) {
									FileUtils.deleteFolderFile(cacheLog_File.getAbsolutePath(), false);
								}

								// 没有待发布的动态时移除视频目录
								if (PublishDynamicUtils.publishListIsEmpty()) {
									String dataDir = Util.getVideoDir(RenvivoAppction.getApplication());
									File file = new File(dataDir);
									if (file.exists()) {
										FileUtils.deleteFolderFile(file.getAbsolutePath(), false);
									}
								}

								// 移除log等日志文件
								File logDir = new File(FileUtils.getAppInternalLogPath());
								if (logDir.exists()) {
									FileUtils.deleteFolderFile(logDir.getAbsolutePath(), false);
								}
								File teamLogPathDir = new File(FileUtils.getAppTeamLogLogPath());
								if (teamLogPathDir.exists()) {
									FileUtils.deleteFolderFile(teamLogPathDir.getAbsolutePath(), false);
								}

								// Only hiding the wait dialog and the finish toast touch UI, so
								// only these go back through runOnUiThread.
								runOnUiThread(() -> {
									hideDialog();
									ToastUtils.showShortToast( getString(R.string.setting_clean_finish));
								});
							}
					).start();
				} catch (Exception e) {
					// This catch covers only creating and starting the thread; it does not catch
					// exceptions thrown inside the worker.
					e.printStackTrace();
				}
			}

			@Override
			public void cancel() {

			}
		};

		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		// The confirm dialog is shown without a title bar and with the cache warning as its text.
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setText(getString(R.string.setting_clean_chche_tips));
		confirmDialog.setCallback(callback);
		confirmDialog.show();
	}

	@Override
	public boolean callbackMessages(Message msg) {
		super.callbackMessages(msg);
		// arg1 equal to 0 counts as success for every message handled below.
		boolean isOK = msg.arg1 == 0;
		switch (msg.what) {
		//检查动态信息状态
		case RenvivoMessage.SETSETTINGSTATE:
		{
			if (isOK){
				try {
					// The reply is a JSON array; the "state" int of its first object becomes
					// mDynamicCheckState. On a parse error the trace is printed and the old value
					// is kept.
					JSONArray msgJson = new JSONArray(msg.obj + "");
					JSONObject objJson = msgJson.getJSONObject(0);
					mDataInitConfig.mDynamicCheckState = objJson.getInt("state");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				ToastUtils.showShortToastSafe( getString(R.string.setting_error));
			}
		}
		break;
		// 退出登录请求返回
		case RenvivoMessage.LOGOUT:
		{
			// logout() runs whether or not arg1 reported success, so local sign-out happens even
			// when the server call failed.
			logout();
		}
		break;

			default:
				break;
		}
		// Always returns true after the base class has handled the message.
		return true;
	}

	//退出登录
	private void logout(){
		//关闭MainFrameActivity
		EventBus.getDefault().post(new CloseFrameActivityEvent());
		// Closing the main frame through EventBus comes first, then analytics sign-off, then the
		// IM service stops.
		MobclickAgent.onProfileSignOff();
		NeteaseIMService.Companion.stopNeteaseIM();
		if (!RenvivoAppction.isParentApp){
			TeacherLoginData.isFirstLogin = true;
		}
		// Static login flags are reset so the next start does not log in automatically.
		StartActivity.isAutoLogin = false;
		LoginUtil.isLoginRequest = true;
		// 停止动态发布
		PublishDynamicUtils.stopPublish();
		//清空历史登录账号密码头像
		SharedPreferences preptr = this.getSharedPreferences("Bitpic", Context.MODE_PRIVATE);
		// Blanks the saved avatar, avatar URL and password in the "Bitpic" preferences; apply
		// writes them in the background.
		preptr.edit()
				.putString("pic", "")
				.putString("pic_url", "")
				.apply();
		preptr.edit().putString("Password", "").apply();
		// Parent login data and links are cleared only in the parent app; teacher data was reset
		// above through isFirstLogin.
		if (RenvivoAppction.isParentApp){
			ParentLoginData.model = null;
			mDataInitConfig.mParentLoginData = null;
			mDataInitConfig.mLinks.clear();
		}
		mDataInitConfig.clearXGpush();
		DataInitConfig.isHideLaosModel = false;
		// Blanks the per-user session key, e.g. user "u1" gives key "u1_session".
		mDataInitConfig.getSharedPreferences().edit().putString(mDataInitConfig.getUserName()+"_session", "").apply();
		mDataInitConfig.setHxLoginModel(new HxLoginModel());
		//清除班级
		mDataInitConfig.setCurrentClasses("-1");
		RenvivoAppction.setCurrntSelectClass(null);
		LoginUtil loginUtil = new LoginUtil(SettingSysActivity.this);
		loginUtil.exit();//登出

		// The entry activity starts before this one finishes, so the task still has a screen.
		RenvivoAppction.startActivity();

		// Resets "pwdExpired" to false for the next login.
		DataInitConfig.getInstance().getSharedPreferences().edit().putBoolean("pwdExpired",false).apply();

		// Cancels every in-flight OkHttp call, then empties the Glide, LoadBitmap and Fresco
		// memory caches before finishing.
		OkHttpClientHelp.getInstance().getHttpClient().dispatcher().cancelAll();
		Glide.get(RenvivoAppction.getApplication()).clearMemory();
		LoadBitmap.clearMemoryCache();
		Fresco.getImagePipeline().clearCaches();
		finish();
	}
}
