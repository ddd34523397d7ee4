/*
 * Plays one video full screen and offers a bottom menu to save or share it. The launch overloads
 * pack the video path, save flag, preview image URL and share URL into the intent. initView reads
 * these back, builds a looping VideoPlaySystem as the whole content view and hands it the path and
 * save flag. A single tap closes the screen with a shrink animation. A long press opens the menu
 * only when the player reports a file path. Saving first asks for storage permissions, then stores
 * the file and asks the media scanner to index it.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.VideoController;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.StringUtil;
import com.renvivo.parents.view.VideoPlaySystem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏播放视频的界面
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {
	public static final String INTENT_KEY_VIDEO_NETWORK = "INTENT_KEY_VIDEO_NETWORK";
	public static final String INTENT_KEY_VIDEO_PATH = "INTENT_KEY_VIDEO_PATH";
	// 是否保存视频
	public static final String INTENT_KEY_VIDEO_SAVE = "INTENT_KEY_VIDEO_SAVE";
	/**
	 * Key for the preview image URL, which is set only by the five-argument launch.
	 */
	private static final String INTENT_KEY_VIDEO_IMG = "INTENT_KEY_VIDEO_IMG";
	private boolean isSave = false;
	
	// 传入的视频分享的url
	private static final String INTENT_KEY_VIDEO_SHARE_URL = "INTENT_KEY_VIDEO_SHARE_URL";
	private String shareUrl = null;
	
	//主要类
	private VideoPlaySystem mPlayView;
	private String videoPath;
	private String imgUrl;
	static boolean mShareGone = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initView();
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}



	private void initView() {

		Intent intent = getIntent();
		videoPath = intent.getStringExtra(INTENT_KEY_VIDEO_PATH);
		isSave = intent.getBooleanExtra(INTENT_KEY_VIDEO_SAVE, false);
		imgUrl = intent.getStringExtra(INTENT_KEY_VIDEO_IMG);
		shareUrl = intent.getStringExtra(INTENT_KEY_VIDEO_SHARE_URL);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mPlayView = new VideoPlaySystem(this);
		// The player is created in code and fills the whole window, with no layout resource.
		setContentView(mPlayView, params);
		mPlayView.setOnLongClickListener(this);
		mPlayView.setOnClickListener(this);
		mPlayView.setLoopPlay();


		// The save flag from the intent defaults to false when the launch overload does not set
		// it.
		mPlayView.initView(videoPath,isSave);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Playback is stopped when the screen is destroyed so the player does not keep running.
		mPlayView.stopPlayback();
	}


	/**
	 * 
	 * @param context
	 * @param videoPath
	 *            视频文件路径
	 */
	public static void launch(Activity context, String videoPath) {
		mShareGone = true;
		Intent intent = new Intent(context, VideoPlayActivity.class);
		intent.putExtra(INTENT_KEY_VIDEO_PATH, videoPath);
		context.startActivity(intent);
		// This enter animation pairs with the narrow_fade_out exit in onBackPressed.
		context.overridePendingTransition(R.anim.enlarge_fade_in, R.anim.activity_defult);
	}
	
	
	
	/**
	 * 
	 * @param context
	 * @param videoPath
	 *            视频文件路径
	 * @param isSave
	 *            是否是保存视频
	 */
	public static void launch(Activity context, String videoPath, boolean isSave) {
		mShareGone = false;
		Intent intent = new Intent(context, VideoPlayActivity.class);
		intent.putExtra(INTENT_KEY_VIDEO_PATH, videoPath);
		intent.putExtra(INTENT_KEY_VIDEO_SAVE, isSave);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.enlarge_fade_in, R.anim.activity_defult);
	}
	
	
	/**
	 * 
	 * @param context
	 * @param videoPath
	 *            视频文件路径
	 * @param imgUrl
	 *            视频预览图
	 * @param isSave
	 *            是否是保存视频
	 * @param shareUrl
	 *            视频分享的url
	 */
	public static void launch(Activity context, String videoPath,String imgUrl, boolean isSave,String shareUrl) {
		mShareGone = true;
		Intent intent = new Intent(context, VideoPlayActivity.class);
		intent.putExtra(INTENT_KEY_VIDEO_PATH, videoPath);
		intent.putExtra(INTENT_KEY_VIDEO_SAVE, isSave);
		intent.putExtra(INTENT_KEY_VIDEO_IMG, imgUrl);
		intent.putExtra(INTENT_KEY_VIDEO_SHARE_URL, shareUrl);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.enlarge_fade_in, R.anim.activity_defult);
	}
	
	
	/**点击退出*/
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after the base call finishes the activity, so this exit animation replaces the
		// default one.
		overridePendingTransition(0, R.anim.narrow_fade_out);
	}

	@Override
	public void onClick(View v) {
		// Any single tap on the player closes the screen, as Back does.
		onBackPressed();
		
	}

	@Override
	public boolean onLongClick(View v) {
		if (mPlayView.getFilePath() != null)
			showMenuDialog(mPlayView.getFilePath());
		// Returns true only when a file path exists, consuming the long press; with no path the
		// long press is left unconsumed.
		return mPlayView.getFilePath() != null;

	}
	

	private VideoController mVideoController;
	/**
	 * @param path
	 *            视频本地地址
	 */
	private void showMenuDialog(final String path) {
		final Dialog dialog = new Dialog(this, R.style.AlertDialog);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_image_menu);
		WindowManager.LayoutParams params = window.getAttributes();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.DynamicBottomDialogAnim);
		Button btnRecord = (Button)window.findViewById(R.id.btn_add_record);
		Button btnCancel = (Button) window.findViewById(R.id.btnCancel);
		Button bt = (Button) window.findViewById(R.id.img_save);
		Button btnShare = (Button) window.findViewById(R.id.browse_image_dialog_share);
		// The first two launch overloads never set a share URL, so in those cases share is hidden.
		if (TextUtils.isEmpty(shareUrl)) {
            btnShare.setVisibility(View.GONE);
        }
		// The record button is always hidden, so the menu shows save, share and cancel.
		btnRecord.setVisibility(View.GONE);
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int id = view.getId();
				if(id==R.id.btn_add_record){
					showWaitDialog(null, false);
					mVideoController = new VideoController(mDataInitConfig, mBasehandler);
					List<String> videoList = new ArrayList<String>();
					videoList.add(videoPath);
					videoList.add(imgUrl);
					mVideoController.sendRecordVideo("", videoList, 814);
				}else if(id==R.id.img_save){
					// Saving runs only when both storage permissions are held or granted. If the
					// user refused and chose not to be asked again, a dialog pointing to settings
					// is shown instead.
					PermissionUtil.checkPermission(VideoPlayActivity.this, new PermissionUtil.PermissionRequestSuccessCallBack() {
						@Override
						public void onHasPermission() {
							if (!StringUtil.stringIsNull(path)) {
								// The returned path is where the video was stored; it is both
								// scanned and shown in the success toast.
								String videoPath = FileUtils.saveVideo(path);
								// The scan broadcast makes the gallery pick up the newly stored
								// file.
								sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + videoPath)));// 通知系统相册有新的视频放入
								Toast.makeText(
										VideoPlayActivity.this,
										getResources().getString(R.string.fragment_browse_image_save_succeed)
												+ videoPath,
										Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(
										VideoPlayActivity.this,
										getResources().getString(R.string.fragment_browse_image_save_unsucceed),
										Toast.LENGTH_LONG).show();
							}
						}
						
						@Override
						public void onUserHasAlreadyTurnedDownAndDontAsk() {
							// The message template is filled with the app's name.
							String string = String.format(RenvivoAppction.getApplication().getString(R.string.no_stotage_permission),RenvivoAppction.getApplication().getString(R.string.app_name));
							SetttingPermissionsDialogUtils.showGotoSettingDialog(VideoPlayActivity.this,string);
						}
					},Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
				
			
				}
				// The dialog closes after any of these buttons, including cancel; the permission
				// callback may therefore run after it is gone.
				dialog.dismiss();
			}
		};
		btnCancel.setOnClickListener(click);
		btnRecord.setOnClickListener(click);
		bt.setOnClickListener(click);
		btnShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Share has its own listener, which does not dismiss the menu.
				ShareDialogActivity.launch(VideoPlayActivity.this,0,shareUrl,false,imgUrl,"","","",false);
			}
		});
		params.x = 0;
		params.y = -1000;
		// The menu sits at the bottom of the screen and spans its width, as set by setLayout
		// above.
		params.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(params);
		dialog.show();

	}

}
