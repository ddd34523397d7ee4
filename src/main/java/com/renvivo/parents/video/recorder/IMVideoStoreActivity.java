/*
 * Hosts two pages of videos, device videos and drafts, and fills both from a background scan.
 * onCreate reads the launch flags, builds both fragments with matching newInstance overloads,
 * starts AsyncLoadVideo and registers two receivers. On a worker thread, the task queries the
 * media store and lists the video directory into mLocalList and mDarftList. It then posts message
 * 1, so that mUIHandler hands both lists to the fragments on the main thread. The title buttons
 * and the pager stay in step through setTitleSeleted, and onActivityResult is forwarded to the
 * page being shown.
 */
package com.renvivo.parents.video.recorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.BaseActivity;
import com.renvivo.parents.data.VideoFileModel;
import com.renvivo.parents.fragments.UserInfoBaseFragment;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.log.ALog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IMVideoStoreActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener{
	
	public ViewPager viewpager;
	private ProgressBar progress;
	private Dialog creatingProgress;

	private boolean isResult;
	private String resultAction;
	private boolean isFromSubmitJob;
	private boolean isFromFlowerPage;
	private int videoCutTiME;
	
	/**
	 * Filled on the AsyncLoadVideo worker thread and read on the main thread only after
	 * onPostExecute posts message 1.
	 */
	private ArrayList<VideoFileModel> mLocalList=new ArrayList<VideoFileModel>();;//设备资源视频
	/**
	 * Draft videos found directly inside Util.getVideoDir.
	 */
	private ArrayList<VideoFileModel> mDarftList=new ArrayList<VideoFileModel>();;//草稿箱视频
	private View centerLeftBtnMark,centerRightBtnMark;
	private View centerLeftBtn,centerRightBtn;
	private IMLocalFragment mLocalFragment;
	private IMDarftFragment mDarftFragment;
	private MyFragmentPagerAdapter adapter;
	public static final String actionClearData="renvivo.video.cleardata";

	/**
	 * Created on the main thread, so handleMessage runs there. Message 1 passes both lists to the
	 * fragments. onDestroy sets the handler to null, so anything that sends to it must check for
	 * null first.
	 */
	Handler mUIHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==1) {
				mLocalFragment.addList(mLocalList);
				mDarftFragment.addList(mDarftList);
			}
		}
		
	};

	BroadcastReceiver finishReceiver=new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			IMVideoStoreActivity.this.finish();
		}
		
	};

	BroadcastReceiver clearDataReceiver=new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			mLocalFragment.clearData();
			mDarftFragment.clearData();
		}
		
	};
	
	/**
	 * Each overload sets only the extras it takes. Any missing boolean reads as false in onCreate.
	 */
	public static void launch(Activity activity,boolean isResult,String resultAction,boolean isFromSubmitJob){
		Intent intent = new Intent(activity, IMVideoStoreActivity.class);
		intent.putExtra("isResult", isResult);
		intent.putExtra("resultAction", resultAction);
		intent.putExtra("isFromSubmitJob", isFromSubmitJob);
		activity.startActivity(intent);
	}
	public static void launch(Activity activity,boolean isResult,String resultAction,boolean isFromSubmitJob,boolean isFromFlowerPage){
		Intent intent = new Intent(activity, IMVideoStoreActivity.class);
		intent.putExtra("isResult", isResult);
		intent.putExtra("resultAction", resultAction);
		intent.putExtra("isFromSubmitJob", isFromSubmitJob);
		intent.putExtra("isFromFlowerPage", isFromFlowerPage);
		activity.startActivity(intent);
	}
	public static void launch(Activity activity,boolean isResult,String resultAction){
		Intent intent = new Intent(activity, IMVideoStoreActivity.class);
		intent.putExtra("isResult", isResult);
		intent.putExtra("resultAction", resultAction);
		activity.startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the call in onPause, so the analytics agent sees when this screen is active.
		MobclickAgent.onResume(this);
	};
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_store);
		isResult = getIntent().getBooleanExtra("isResult", false);
		isFromSubmitJob = getIntent().getBooleanExtra("isFromSubmitJob", false);
		isFromFlowerPage = getIntent().getBooleanExtra("isFromFlowerPage", false);
		videoCutTiME = getIntent().getIntExtra("videoCutTiME", 6000*60);
		resultAction = getIntent().getStringExtra("resultAction");
		initView();
		initTitle();
		// "renvivo.video.finish" closes this screen, and actionClearData empties both grids. Both
		// receivers are unregistered in onDestroy.
		registerReceiver(finishReceiver, new IntentFilter("renvivo.video.finish"));
		registerReceiver(clearDataReceiver, new IntentFilter(actionClearData));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
		unregisterReceiver(clearDataReceiver);
		// Drops a queued message 1 and clears the handler. A task that finishes after destroy then
		// finds it null in onPostExecute and sends nothing.
		mUIHandler.removeMessages(1);
		mUIHandler=null;
	}

	//一下两个方法为初始化
	private void initView() {
		progress = (ProgressBar) findViewById(R.id.progress);
		progress.setVisibility(View.VISIBLE);
		// The scan starts before the fragments are created. Its results reach them only through
		// the handler message, by which time both fragments exist.
		new AsyncLoadVideo().execute();
        // Submit-job launches give the local page a cut time of 1000*59 = 59000. Flower-page
        // launches use the flower variants, and all others use the two-argument ones.
        if (isFromSubmitJob) {
        	mLocalFragment = IMLocalFragment.newInstance(isResult, resultAction,1000*59,isFromSubmitJob);
        	mDarftFragment = IMDarftFragment.newInstance(isResult, resultAction,isFromSubmitJob);
		}else if (isFromFlowerPage) {
        	mLocalFragment = IMLocalFragment.newInstance(isResult, resultAction,true);
        	mDarftFragment = IMDarftFragment.newInstance(isResult, resultAction,false,true);
		}else {
        	mLocalFragment = IMLocalFragment.newInstance(isResult, resultAction);
        	mDarftFragment = IMDarftFragment.newInstance(isResult, resultAction);
		}
		viewpager = (ViewPager) findViewById(R.id.mViewPager);
		ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
		fragmentsList.add(mLocalFragment);
		fragmentsList.add(mDarftFragment);

		// This order makes index 0 the local page and the last index the drafts page. The title
		// buttons and onPageSelected rely on that order.
		adapter = new MyFragmentPagerAdapter( getSupportFragmentManager(), fragmentsList);
		
		viewpager.setAdapter(adapter);
		viewpager.setCurrentItem(0);
		viewpager.setOnPageChangeListener(this);
	}
	private void initTitle() {
		View title = findViewById(R.id.title1);
		title.findViewById(R.id.top_left).setOnClickListener(titleOnClickListener);
		title.findViewById(R.id.top_center_radio_button).setVisibility(View.VISIBLE);
		centerLeftBtn = title.findViewById(R.id.left_btn);
		centerLeftBtnMark = title.findViewById(R.id.left_btn_mark);
		centerRightBtn = title.findViewById(R.id.right_btn);
		centerRightBtnMark = title.findViewById(R.id.right_btn_mark);
		
		title.findViewById(R.id.left_btn_layout).setOnClickListener(titleOnClickListener);
		title.findViewById(R.id.right_btn_layout).setOnClickListener(titleOnClickListener);
		
		setTitleSeleted(true);
	}
	
	private View.OnClickListener titleOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.top_left:
				finish();
				break;
			case R.id.right_btn_layout:
				// With the two pages here, getCount()-1 is 1, the drafts page.
				viewpager.setCurrentItem(adapter.getCount()-1);
				break;
			case R.id.left_btn_layout:
				viewpager.setCurrentItem(0);
				break;
			case R.id.top_right:
				Fragment fragment = adapter.getItem(viewpager.getCurrentItem());
				if(fragment instanceof UserInfoBaseFragment){
					((UserInfoBaseFragment)fragment).onRightTitleClick(v);
				}
				break;
			}
		}
	};
	
	/**
	 * Exactly one of the two title buttons is selected at a time, and only that one shows its
	 * mark.
	 */
	private void setTitleSeleted(boolean isLeft){
		centerLeftBtn.setSelected(isLeft);
		centerRightBtn.setSelected(!isLeft);
		if(isLeft){
			centerLeftBtnMark.setVisibility(View.VISIBLE);
			centerRightBtnMark.setVisibility(View.GONE);
		}else{
			centerLeftBtnMark.setVisibility(View.GONE);
			centerRightBtnMark.setVisibility(View.VISIBLE);
		}
	}

	//一下三个为滑动接口
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Guards against a page callback that arrives before initTitle has looked up the title
		// buttons.
		if(centerLeftBtn==null)
			return;
		
		// Page 0 selects the left button, and any other page selects the right one.
		if(arg0==0){
			setTitleSeleted(true);
		}else{
			setTitleSeleted(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The result goes only to the fragment on the current page. getItem returns that instance
		// from fragmentsList rather than creating a new one.
		adapter.getItem(viewpager.getCurrentItem()).onActivityResult(requestCode, resultCode, intent);
	}
	
	/**
	 * The scan runs in doInBackground. The progress bar is shown before the scan and hidden when
	 * the task ends or is cancelled. Cancelling also closes the screen.
	 */
	public class AsyncLoadVideo extends AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			getlocadVideo();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			progress.setVisibility(View.GONE);
			if(mUIHandler!=null) mUIHandler.sendEmptyMessage(1);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			progress.setVisibility(View.GONE);
			finish();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			
		}
	}

	/**
	 * The order matters, because getlocadVideo reads the columns by index 0 to 4 in exactly this
	 * order.
	 */
	private static final String[] STORE_IMAGES = { 
		MediaStore.Video.Media.DISPLAY_NAME,//视频文件名称
		MediaStore.Video.Media.DATA,//视频绝对路径
		MediaStore.Video.Media._ID,//视频ID   
	    MediaStore.Video.Media.DATE_TAKEN,//视频Date
	    MediaStore.Video.Media.DURATION//视频时间
	    };
	/**
	 * Runs on the worker thread, appends to both lists, then sorts each one newest first. A null
	 * cursor returns at once, which skips the draft scan and the sorting.
	 */
	private void getlocadVideo() {
		Cursor cursor = MediaStore.Video.query(getContentResolver(),
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES);
		if (null == cursor) {
			return;
		}
		// Device videos whose path contains videoDir are kept out of the local list, because that
		// directory is scanned for drafts below.
		String videoDir = Util.getVideoDir(this);
		while (cursor.moveToNext()) {
			VideoFileModel item = new VideoFileModel();
			String videoName = cursor.getString(0);
			String thumbnail = cursor.getString(1);
			// The second column holds the file path even though the variable is named thumbnail. A
			// row is kept only if its name ends in mp4 or MP4 and that path exists, so clip.mov or
			// a deleted clip.mp4 is dropped.
			if(videoName==null||!(videoName.endsWith("mp4")||videoName.endsWith("MP4"))||!new File(thumbnail).exists()){
				continue;
			}
				String _id = cursor.getString(2);
				String date = cursor.getString(3);
				long time = cursor.getLong(4);
				item.setLocalpath(thumbnail);
				item.setId(_id);
				item.setVideoName(videoName);
				item.setDate(date);
				item.setTime(time);

				if(!item.getLocalpath().contains(videoDir)){
					mLocalList.add(item);
				}
			}
		cursor.close();
		
		try {
			File draftDir=new File(videoDir);
			// Only files directly inside videoDir are read, and subfolders are skipped.
			if(draftDir.isDirectory()&&draftDir.exists()){
				for(File file:draftDir.listFiles()){
					if(file.isDirectory()){
						continue;
					}
					String videoName=file.getAbsolutePath();
					// Files that are not mp4 are skipped, and so is any path containing TEMP, such
					// as a TEMP_1.mp4.
					if(!(videoName.endsWith("mp4")||videoName.endsWith("MP4"))||videoName.contains("TEMP")){
						continue;
					}
					// getPlayTime returns "0" when no duration can be read, so parseLong always
					// gets digits from it. A 12.5 s file gives 12500.
					String str_lengthh = getPlayTime(videoName);
					VideoFileModel fileModel = new VideoFileModel();
					fileModel.setLocalpath(videoName);
					// Drafts get an empty id and an empty date, and the comparator treats an empty
					// date as missing.
					fileModel.setId("");
					fileModel.setVideoName(videoName);
					ALog.d("PublishVideo", "时长:"+str_lengthh);
					fileModel.setDate("");
					fileModel.setTime(Long.parseLong(str_lengthh));
					
					for(VideoFileModel astule:mDarftList){
						if(videoName.equals(astule.getLocalpath())){
							break;
						}
					}
					
					mDarftList.add(fileModel);
					
				}
			}
		
		} catch (Exception e) {
			// A failure anywhere in the draft scan ends it here. Drafts found so far are kept, and
			// the sorting below still runs.
			e.printStackTrace();
		}
		pictureTimeComparator(mDarftList);
		pictureTimeComparator(mLocalList);
	}
	/**
	 * Returns the duration in milliseconds as a string, or "0" for a null path, missing metadata
	 * or a read error.
	 */
	private String getPlayTime(String localUrl) {
		String duration = "0";
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		try {
			if (localUrl != null) {
				mmr.setDataSource(localUrl);
				String time = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				if (null !=  time) {
					duration = time;
				}
		   }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try { mmr.release(); } catch (Exception ignored) { } // release() throws IOException since API 29
		}
		return duration;
	}
	/**
	 * Sorts the given list in place.
	 */
	private void pictureTimeComparator(List<VideoFileModel> list) {
		Collections.sort(list, new Comparator<VideoFileModel>() {

			@Override
			public int compare(VideoFileModel lhs, VideoFileModel rhs) {
				// This sorts newest first by comparing DATE_TAKEN as a number. A missing or
				// unreadable date sorts last.
				return Long.compare(DateUtil.dateTakenValue(rhs.getDate()), DateUtil.dateTakenValue(lhs.getDate()));
			}
		});

	}

	/**
	 * Serves a fixed list of fragment instances, so getItem returns the same objects every time.
	 */
	private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public int getCount() {
			return list.size();
		}

	}
	
	/**
	 * Shows a dialog when the media scanner starts and cancels it when the scan finishes. count
	 * ends as the change in audio rows between the two queries.
	 */
	public class ScanSdReceiver extends BroadcastReceiver {

		private int count;
		private int count1;
		private int count2;
		private AlertDialog.Builder builder = null;
		private AlertDialog ad = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (android.content.Intent.ACTION_MEDIA_SCANNER_STARTED
					.equals(action)) {
				ContentResolver cr = context.getContentResolver();
				Cursor cursor = cr.query(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Audio.Media.TITLE,
								MediaStore.Audio.Media.DURATION,
								MediaStore.Audio.Media.ARTIST,
								MediaStore.Audio.Media._ID,
								MediaStore.Audio.Media.DISPLAY_NAME }, null,
						null, null);
				count1 = cursor.getCount();
				System.out.println("count:" + count);
				builder = new AlertDialog.Builder(context);
				builder.setMessage(getString(R.string.scan_sd));
				ad = builder.create();
				ad.show();
			} else if (android.content.Intent.ACTION_MEDIA_SCANNER_FINISHED
					.equals(action)) {

				ContentResolver cr = context.getContentResolver();
				Cursor cursor = cr.query(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Audio.Media.TITLE,
								MediaStore.Audio.Media.DURATION,
								MediaStore.Audio.Media.ARTIST,
								MediaStore.Audio.Media._ID,
								MediaStore.Audio.Media.DISPLAY_NAME }, null,
						null, null);
				count2 = cursor.getCount();
				// For example, 120 rows at the start and 125 at the end give a count of 5.
				count = count2 - count1;
				// Relies on the started broadcast having come first, since ad is created only in
				// that branch.
				ad.cancel();
			}
		}
	}
	
	private void scanSdCard() {
	}
	
 }
