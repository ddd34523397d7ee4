/*
 * Settings screen offering cache clearing, the verified device list, the about page, app update
 * checking and download, and two switches that depend on the user's role. Creating the view wires
 * the controls and starts an update check. The check result arrives in onCheckResult and sets
 * isNew, which the update row's click reads to choose between the update dialog and a message.
 * Accepting an update opens a download dialog that onDownloadProgress feeds and onDownloadResult
 * closes, then either installs or offers a retry. The dynamic-check switch sends a request through
 * pushEvent, and the reply in callbackMessages either stores the new state or restores the switch.
 */
package com.renvivo.parents.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.VerifyDeviceListActivity;
import com.renvivo.parents.controller.SetSettingStateController;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.shuttlenotice.PartitionBroadcastService;
import com.renvivo.parents.update.UpdateManager;
import com.renvivo.parents.update.UpdateManagerListen;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.FragmentUtil;
import com.renvivo.parents.utils.Loger;
import com.renvivo.parents.utils.afinal.FinalBitmap;
import com.renvivo.parents.utils.myTopListener;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.SwitchButton;
import com.renvivo.parents.view.UpdateTipDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingFragment extends BaseFragment implements UpdateManagerListen {
	View v = null;
	private TextView cleanTxt;
	private TextView aboutTxt;
	private TextView versionTxt;
	/**
	 * Progress bar of the current download dialog. It is set to null whenever that dialog is
	 * dismissed, so onDownloadProgress ignores progress reports that arrive afterwards.
	 */
	private ProgressBar mProgress;
	private TextView versionInfoTxt;
	private RelativeLayout cleanlayout;
	private RelativeLayout aboutUsLayout;
	private RelativeLayout updateLayout;
	private RelativeLayout protectedSwitch;
	private UpdateManager updateManger;
	private ImageView versionTip;
	private SwitchButton pb_switch;
	private SwitchButton checkdynamic_switch;
	private Dialog downloadDialog;
	/**
	 * Update check state: -1 until onCheckResult runs, then 1 when a newer version exists and 0
	 * otherwise. updateOnclick switches on this value.
	 */
	private int isNew = -1;
	/**
	 * Update text from the last positive check, shown in the update dialog.
	 */
	private String updateTitle = "";

	/**
	 * Created on the main thread, so the cache-clearing worker can post back through it to close
	 * the wait dialog on the UI thread.
	 */
	private Handler mHandler;

	public SettingFragment(FrameActivity activity, String groupName) {
		super(activity, groupName);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,

	Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_setting, container, false);
		initView();
		checkVersion();
		// This is assigned after initView, but it is only used once the cache dialog is confirmed,
		// which happens after onCreateView has returned.
		mHandler = new Handler();
		return v;
	}

	private void initView() {
		cleanTxt = (TextView) v.findViewById(R.id.cleanCacheId);
		aboutTxt = (TextView) v.findViewById(R.id.aboutUsId);
		versionTxt = (TextView) v.findViewById(R.id.versionId);
		versionInfoTxt = (TextView) v.findViewById(R.id.versionInfoTxt);

		cleanlayout = (RelativeLayout) v.findViewById(R.id.cleanlayoutId);
		protectedSwitch = (RelativeLayout) v.findViewById(R.id.protectedSwitch);
		aboutUsLayout = (RelativeLayout) v.findViewById(R.id.aboutUslayoutId);
		updateLayout = (RelativeLayout) v.findViewById(R.id.updatelayoutId);
		versionTip = (ImageView) v.findViewById(R.id.version_info_pic);
		pb_switch = (SwitchButton) v.findViewById(R.id.pb_switch);
		checkdynamic_switch = (SwitchButton) v.findViewById(R.id.checkdynamic_switch);

		mDataInitConfig.getValue("version_date");
		String versionName = getAppVersionName(getActivity());
		// A version name of "1.2" is shown as "V1.2". If the lookup fails, getAppVersionName
		// returns an empty string and only "V" is shown.
		versionInfoTxt.setText("V" + versionName);

		cleanlayout.setOnClickListener(cleanOnclick);
		protectedSwitch.setOnClickListener(protectedOnclick);

		aboutUsLayout.setOnClickListener(abouUsOnclick);
		updateLayout.setOnClickListener(updateOnclick);

		pb_switch.setOnBackgroundColor(Color.parseColor("#3fdab8"));
		pb_switch.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
			@Override
			public void toggleToOn() {
				// The choice is saved under PartitionBroadcasting, and turning the switch on
				// starts the service with the teacher login's class list.
				DataInitConfig.getInstance().getSharedPreferences()
						.edit().putBoolean("PartitionBroadcasting", true).commit();

				PartitionBroadcastService.Start(getActivity(), DataInitConfig.getInstance().getTeacherLoginData().classes);

			}

			@Override
			public void toggleToOff() {
				DataInitConfig.getInstance().getSharedPreferences()
						.edit().putBoolean("PartitionBroadcasting", false).commit();
				PartitionBroadcastService.Stop(getActivity());
			}
		});
		// With no saved value the switch starts on. The row is hidden for parent logins, but the
		// saved preference is left unchanged.
		boolean ispb = DataInitConfig.getInstance().getSharedPreferences()
				                     .getBoolean("PartitionBroadcasting", true);
		pb_switch.setState(ispb);
		if (DataInitConfig.getInstance().isParentLogin()) {
			v.findViewById(R.id.pb_layout).setVisibility(View.GONE);
		}

		checkdynamic_switch.setOnBackgroundColor(Color.parseColor("#3fdab8"));
		checkdynamic_switch.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
			@Override
			public void toggleToOn() {
				// Sends 1 for on and 0 for off as a SETSETTINGSTATE request. mDynamicCheckState
				// changes only when the reply reaches callbackMessages.
				pushEvent(new SetSettingStateController(), RenvivoMessage.SETSETTINGSTATE, 1);
			}

			@Override
			public void toggleToOff() {
				pushEvent(new SetSettingStateController(), RenvivoMessage.SETSETTINGSTATE, 0);
			}
		});
		checkdynamic_switch.setState(mDataInitConfig.mDynamicCheckState == 1);
		// Only directors see this row.
		if (!DataInitConfig.getInstance().isDirector()) {
			v.findViewById(R.id.checkdynamic_layout).setVisibility(View.GONE);
		}
	}

	/**
	 * Reads versionName from the package info of the context's own package. It returns an empty
	 * string when the name is null or empty, or when the lookup throws, in which case the
	 * exception is logged.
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
			Loger.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	/**
	 * The fragment registers itself as listener before the check starts, so the check result and
	 * the later download callbacks all come back to the methods below. The check address is taken
	 * from mDataInitConfig.
	 */
	private void checkVersion() {
		updateManger = new UpdateManager(getActivity());
		updateManger.setUpdateListen(this);
		String address = mDataInitConfig.getApkUpdateAddr();
		updateManger.checkUpdate(address);

	}

	@Override
	public void onCheckResult(Boolean isNew, Boolean forceupdate, String updateInfo) {
		// A newer version shows the tip image and keeps updateInfo for the dialog. Otherwise the
		// tip is made invisible, which keeps its space in the layout.
		if (isNew) {
			this.isNew = 1;
			updateTitle = updateInfo;
			versionTip.setVisibility(View.VISIBLE);
			versionTip.setImageResource(R.drawable.update_info_bg);
		} else {
			versionTip.setVisibility(View.INVISIBLE);
			this.isNew = 0;
		}
	}

	private void showUpdateDialog() {
		UpdateTipDialog dialog = new UpdateTipDialog(getActivity(), updateTitle, true);
		dialog.setCallback(new UpdateTipDialog.DialogCallback() {
			@Override
			public void cancel() {
			}

			@Override
			public void submit() {
				startUpdate();
			}
		});
		dialog.show();
	}

	/**
	 * A new dialog and progress bar are built on every call, so a retry from onDownloadResult
	 * starts with a fresh dialog. Touching outside the dialog does not close it; only its cancel
	 * button does, which dismisses it, clears mProgress and cancels the download.
	 */
	private void startUpdate() {
		downloadDialog = new Dialog(getActivity(), R.style.AlertDialog);
		downloadDialog.setContentView(R.layout.dialog_update_dialog);
		downloadDialog.setCanceledOnTouchOutside(false);

		mProgress = (ProgressBar) downloadDialog.findViewById(R.id.progressBar);
		downloadDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				downloadDialog.dismiss();
				mProgress = null;
				updateManger.cancelUpdate();
			}
		});
		// mProgress is already assigned at this point, so progress reported before the dialog
		// appears still updates the bar.
		updateManger.startUpdate();
		downloadDialog.show();
	}

	@Override
	public void onDownloadProgress(int progress) {
		if (mProgress != null) {
			mProgress.setProgress(progress);
		}
	}

	@Override
	public void onDownloadResult(boolean result) {
		// On success the dialog is dismissed and installApk is called. On failure the dialog is
		// dismissed and a confirm dialog is shown whose submit button retries through startUpdate.
		if (result) {
			downloadDialog.dismiss();
			mProgress = null;
			updateManger.installApk();
		} else {
			downloadDialog.dismiss();
			mProgress = null;
			ConfirmDialog dialog = new ConfirmDialog(getActivity());
			dialog.setCancelable(true);
			dialog.setRightBtnText(android.R.string.ok);
			dialog.setLeftBtnText(android.R.string.no);
			dialog.setText("升级遇到点小麻烦，选择重试或者点击www.appsite.example/download.html进行下载安装");
			dialog.setCallback(new ConfirmDialog.DialogCallback() {

				@Override
				public void submit() {
					startUpdate();
				}

				@Override
				public void cancel() {
				}
			});
			dialog.show();
		}
	}

	View.OnClickListener protectedOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			VerifyDeviceListActivity.launch(getActivity());
		}


	};


	View.OnClickListener cleanOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(getActivity(), "e_s_clean");
			showClearCacheDialog();
		}
	};

	View.OnClickListener abouUsOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(getActivity(), "e_ab_view");
			FragmentUtil.addFragmentCenterBack(mActivity,
					new AboutUsFragment(mActivity, getGroupFragment())); // 跳转关于我们fragment
		}
	};

	View.OnClickListener updateOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(getActivity(), "e_a_update");
			// A click before onCheckResult has run finds -1 and only shows a message saying the
			// check is still in progress.
			switch (isNew) {
			// 更新版本
				case 1:
					showUpdateDialog();
					break;
				// 当前为最新版本
				case 0:
					show("你安装的已经是最新版本了");
					break;
				// 还没有检查结果
				case -1:
					show("正在检测新版本中。。");
					break;
			}
		}
	};

	private void showClearCacheDialog() {
		ConfirmDialog.DialogCallback callback = new ConfirmDialog.DialogCallback() {
			@Override
			public void cancel() {
			}

			@Override
			public void submit() {
				//删除缓存
				showWaitDialog("正在清空缓存", false);
				// The disk image cache and the files directly inside the app's external "compress"
				// directory are removed on a worker thread. The wait dialog opened above stays up
				// until the worker posts hideDialog back through mHandler.
				new Thread(new Runnable() {
					@Override
					public void run() {
						FinalBitmap finalBitmap = FinalBitmap.getInstance();

						if (null != finalBitmap) {
							finalBitmap.clearDiskCache();
						}
						File compress = RenvivoAppction.getApplication().getExternalFilesDir("compress");
						// getExternalFilesDir can return null and listFiles returns null for a
						// missing directory; in either case nothing is deleted. Each entry gets
						// one File.delete call.
						File[] files = compress != null ? compress.listFiles() : null;
						if (files!=null){
							for (int i=0;i<files.length;i++){
								files[i].delete();
							}
						}
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								hideDialog();
							}
						});
					}
				}).start();

			}
		};
		ConfirmDialog babyDialog = new ConfirmDialog(getActivity());
		babyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		babyDialog.setText("确认要清空缓存吗？");
		babyDialog.setCallback(callback);
		babyDialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		mActivity.getTopFragment().setCenterText(R.string.palmbaby_setting);
		hideButtomFragment(true);

		mActivity.getTopFragment().setLeftImage(R.drawable.selector_return_tab);
		mActivity.getTopFragment().setTopListener(new myTopListener() {
			@Override
			public void onClickLeft(View v) {
				super.onClickLeft(v);
				mActivity.onBackPressed();
			}
		});

	}

	@Override
	public boolean callbackMessages(Message msg) {
		// Only SETSETTINGSTATE is handled. An arg1 of 0 takes msg.obj as a JSON array and stores
		// the first object's state field as the cached dynamic check state; for example,
		// [{"state":1}] stores 1. Any other arg1 shows a failure message and sets the switch back
		// to the cached state, which undoes the user's toggle.
		super.callbackMessages(msg);
		int what = msg.what;
		int arg1 = msg.arg1;

		switch (what) {
			case RenvivoMessage.SETSETTINGSTATE:

				if (arg1 == 0) {
					try {
						// A null obj becomes the text "null", which fails to parse; the exception
						// is only printed, and the cached state keeps its old value.
						JSONArray json = new JSONArray("" + msg.obj);
						JSONObject jo = json.getJSONObject(0);
						mDataInitConfig.mDynamicCheckState = jo.getInt("state");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					show("设置失败,请重试");
					checkdynamic_switch.setState(mDataInitConfig.mDynamicCheckState == 1);
				}
				break;

		}
		// Returns true for every message, including ones this method does not handle.
		return true;
	}
}
