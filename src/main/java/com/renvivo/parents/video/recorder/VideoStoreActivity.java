/*
 * Loads the device's MP4 videos from MediaStore and the MP4 files in the app's own video folder on
 * a background AsyncTask, then hands them to two pager fragments as the local list and the draft
 * list. getlocadVideo fills mLocalList and mDarftList off the main thread. onPostExecute then
 * hides the progress bar and sends message 1 to MyHandler, which calls addList on both fragments
 * on the main thread, so the lists are read only after the background fill has ended. The task and
 * the handler both hold the activity weakly, and onDestroy cancels the task and drops pending
 * messages. The title bar's two buttons and the pager are kept in step through onPageSelected and
 * the click listener.
 */
package com.renvivo.parents.video.recorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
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
import com.renvivo.parents.event.QnVideoPublicEvent;
import com.renvivo.parents.fragments.UserInfoBaseFragment;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.log.ALog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the local page (index 0) and the draft page (index 1) and loads both lists in the
 * background. Closes on the "renvivo.video.finish" broadcast or a QnVideoPublicEvent.
 */
public class VideoStoreActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Closes the screen on any broadcast with the finish action registered in onCreate; it is
     * unregistered in onDestroy.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            finish();
        }
    };
    public ViewPager viewpager;
    /**
     * Action that makes clearDataReceiver empty both grids.
     */
    public static final String actionClearData = "renvivo.video.cleardata";

    private View centerLeftBtn;
    private View centerLeftBtnMark;
    private View centerRightBtn;
    private View centerRightBtnMark;
    private int SOURCE_TAG;

    /**
     * Column order matters: getlocadVideo reads name, path, id, date taken and duration by index 0
     * to 4.
     */
    private static final String[] STORE_IMAGES = new String[]{
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Video.Media.DURATION
    };
    private MyFragmentPagerAdapter adapter;

    BroadcastReceiver clearDataReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Both fragments' adapters must exist, meaning their views must already have been
            // created, since clearData reads them without a null check.
            mLocalFragment.clearData();
            mDarftFragment.clearData();
        }
    };
    private AsyncLoadVideo asyncLoadVideo;
    private DarftFragment mDarftFragment;
    private LocalFragment mLocalFragment;
    /**
     * Filled on the background thread by getlocadVideo and read on the main thread only after the
     * task ends, when it is passed to the fragments' addList.
     */
    private ArrayList<VideoFileModel> mLocalList = new ArrayList<>();
    private ArrayList<VideoFileModel> mDarftList = new ArrayList<>();
    private MyHandler mUIHandler;
    private ProgressBar progress;

    /**
     * The tag is read back in onCreate, defaulting to -1 when absent, and passed to both
     * fragments.
     */
    public static void launch(Activity activity,int tag){
        Intent intent = new Intent(activity,VideoStoreActivity.class);
        intent.putExtra("REQUST_SOURCE_TAG",tag);
        activity.startActivity(intent);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_store);
        // Read before initView, because both fragments are created there with this tag.
        SOURCE_TAG = getIntent().getIntExtra("REQUST_SOURCE_TAG",-1);
        initView();
        initTitle();
        // The handler can be created after the task starts, because onPostExecute runs on the main
        // thread and so cannot run until onCreate has returned.
        registerReceiver(finishReceiver, new IntentFilter("renvivo.video.finish"));
        registerReceiver(clearDataReceiver, new IntentFilter(actionClearData));
        mUIHandler = new MyHandler(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Message 1 delivers both loaded lists to the fragments, and other codes are ignored. The weak
     * reference lets a queued message find the activity gone instead of keeping it reachable.
     */
    static class MyHandler extends Handler {
        WeakReference<VideoStoreActivity> reference;
        MyHandler(VideoStoreActivity activity){
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                VideoStoreActivity activity = reference.get();
                if (activity != null){
                    activity.mLocalFragment.addList(activity.mLocalList);
                    activity.mDarftFragment.addList(activity.mDarftList);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        unregisterReceiver(clearDataReceiver);
        // Pending deliveries are dropped and the field is nulled, so onPostExecute, which checks
        // it, sends nothing after destruction.
        if (mUIHandler != null){
            mUIHandler.removeMessages(1);
            mUIHandler = null;
        }
        if (asyncLoadVideo != null){
            // Cancelling makes AsyncTask call onCancelled instead of onPostExecute once
            // doInBackground returns.
            asyncLoadVideo.cancel(true);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; a video chosen for publishing closes this screen unless it is
     * already destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSelcetVideoEvent(QnVideoPublicEvent event){
        if (!isDestroyed()){
            finish();
        }
    }

    private void initView() {
        progress = findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        // The task starts before the fragments exist. This works because its result is delivered
        // on the main thread only after initView and onCreate finish.
        asyncLoadVideo = new AsyncLoadVideo(this);
        asyncLoadVideo.execute();
        mLocalFragment = LocalFragment.newInstance(SOURCE_TAG);
        mDarftFragment = DarftFragment.newInstance(SOURCE_TAG);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(mLocalFragment);
        list.add(mDarftFragment);
        // Page 0 is the local list and page 1 the drafts; the title buttons and onPageSelected
        // rely on this order.
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), list);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        viewpager.addOnPageChangeListener(this);
    }

    private void initTitle() {
        View titleLayout = findViewById(R.id.title1);
        titleLayout.findViewById(R.id.top_left).setOnClickListener(titleOnClickListener);
        titleLayout.findViewById(R.id.top_center_radio_button).setVisibility(View.VISIBLE);
        centerLeftBtn = titleLayout.findViewById(R.id.left_btn);
        centerLeftBtnMark = titleLayout.findViewById(R.id.left_btn_mark);
        centerRightBtn = titleLayout.findViewById(R.id.right_btn);
        centerRightBtnMark = titleLayout.findViewById(R.id.right_btn_mark);
        titleLayout.findViewById(R.id.left_btn_layout).setOnClickListener(titleOnClickListener);
        titleLayout.findViewById(R.id.right_btn_layout).setOnClickListener(titleOnClickListener);
        setTitleSeleted(true);
    }

    /**
     * Handles the back button and the two title tabs. The right tab jumps to the last page, which
     * is index 1 with the two pages added in initView.
     */
    private View.OnClickListener titleOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.top_left:
                    finish();
                    break;
                case R.id.top_right:
                    // The click is forwarded only when the current page is a UserInfoBaseFragment.
                    Fragment item = adapter.getItem(viewpager.getCurrentItem());
                    if (item instanceof UserInfoBaseFragment){
                        ((UserInfoBaseFragment) item).onRightTitleClick(v);
                    }
                    break;
                case R.id.left_btn_layout:
                    viewpager.setCurrentItem(0);
                    break;
                case R.id.right_btn_layout:
                    viewpager.setCurrentItem(adapter.getCount()-1);
                    break;
            }
        }
    };

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Marks exactly one of the two title buttons as selected and shows only its mark.
     */
    private void setTitleSeleted(boolean isLeft) {
        centerLeftBtn.setSelected(isLeft);
        centerRightBtn.setSelected(!isLeft);
        if (isLeft) {
            centerLeftBtnMark.setVisibility(View.VISIBLE);
            centerRightBtnMark.setVisibility(View.GONE);
        } else {
            centerLeftBtnMark.setVisibility(View.GONE);
            centerRightBtnMark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // Ignores page callbacks that arrive before initTitle has looked up the title views.
        if (centerLeftBtn == null)
            return;
        // Page 0 selects the left title, and every other page selects the right.
        if (arg0 == 0) {
            setTitleSeleted(true);
        } else {
            setTitleSeleted(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the fragment on the current page, taken from the adapter's stored
        // list.
        Fragment item = adapter.getItem(viewpager.getCurrentItem());
        item.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static, with a weak reference, so the running task does not keep the activity reachable;
     * each callback does nothing once the activity is gone.
     */
    public static class AsyncLoadVideo extends AsyncTask<Void, Integer, Void> {

        WeakReference<VideoStoreActivity> reference;

        AsyncLoadVideo(VideoStoreActivity activity){
            reference = new WeakReference<>(activity);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            VideoStoreActivity activity = reference.get();
            if (activity != null){
                activity.progress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            VideoStoreActivity activity = reference.get();
            if (activity != null){
                // The whole query and the folder scan run on the background thread.
                activity.getlocadVideo();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            VideoStoreActivity activity = reference.get();
            if (activity != null){
                activity.progress.setVisibility(View.GONE);
                if (activity.mUIHandler != null){
                    // Skipped when onDestroy has already cleared the handler.
                    activity.mUIHandler.sendEmptyMessage(1);
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            VideoStoreActivity activity = reference.get();
            if (activity != null){
                activity.progress.setVisibility(View.GONE);
                activity.finish();
            }
        }
    }
    /**
     * 查询媒体库
     */
    @SuppressWarnings("deprecation")
    private void getlocadVideo() {
        // A null cursor returns at once, leaving both lists empty and without the camera entry.
        Cursor cursor = MediaStore.Video.query(this.getContentResolver(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES);

        if (cursor == null){
            return;
        }

        String videoTempPath = Util.getVideoDir(this);
        // The camera entry is added before any row from the cursor.
        VideoFileModel model = new VideoFileModel();
        model.setCamera(true);
        mLocalList.add(model);

        while (cursor.moveToNext()) {
            model = new VideoFileModel();
            String videoName = cursor.getString(0);//视频名称
            String path = cursor.getString(1);//本地地址
            // Only names ending in mp4 or MP4 are taken, so clip.Mp4 is skipped. The file must
            // also still exist on disk.
            if (videoName != null
                    && (videoName.endsWith("mp4") || videoName.endsWith("MP4"))) {
                File file = new File(path);
                if(file.exists()){
                String id = cursor.getString(2);
                String date = cursor.getString(3);
                long duration = cursor.getLong(4);

                model.setLocalpath(path);
                model.setId(id);
                model.setVideoName(videoName);
                model.setDate(date);
                model.setTime(duration);
                // Files inside the app's video folder are left out here; the folder scan below
                // lists them as drafts instead.
                if (!model.getLocalpath().contains(videoTempPath)){
                    mLocalList.add(model);
                }
                }
            }
        }
        cursor.close();
        try {
            File fileStore = new File(videoTempPath);
            // A failed listing or any other exception ends the scan but keeps the drafts found so
            // far, and sorting still runs.
            if (fileStore.isDirectory() && fileStore.exists()) {
                File[] files = fileStore.listFiles();
                for (File file : files) {
                    if (!file.isDirectory()) {
                        String absolutePath = file.getAbsolutePath();
                        // Paths containing TEMP are skipped along with non-MP4 files.
                        if ((absolutePath.endsWith("mp4") || absolutePath.endsWith("MP4")) && !absolutePath.contains("TEMP")) {
                            String playTime = getPlayTime(absolutePath);
                            model = new VideoFileModel();
                            model.setLocalpath(absolutePath);
                            model.setId("");
                            model.setVideoName(absolutePath);
                            ALog.d("PublishVideo", "时长:" + playTime);
                            model.setDate("");
                            // A null or non-numeric duration skips only this file; the folder
                            // scan goes on with the rest.
                            try {
                                model.setTime(Long.parseLong(playTime));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                continue;
                            }
                            for (VideoFileModel localModel : mDarftList) {
                                if (absolutePath.equals(localModel.getLocalpath())) {
                                    break;
                                }
                            }
                            mDarftList.add(model);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both lists are sorted in place, newest first, after all adds have finished.
        pictureTimeComparator(mDarftList);//按时间排序
        pictureTimeComparator(mLocalList);
    }
    /**
     * Returns the duration text from the file's metadata: "0" for a null path or when reading
     * fails, and otherwise whatever extractMetadata gives, which can be null.
     */
    private String getPlayTime(String path) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        String duration = "0";
        try {
            try {
                if (path != null) {
                    retr.setDataSource(path);
                    duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            try { retr.release(); } catch (Exception ignored) { } // release() throws IOException since API 29
        }
        return duration;
    }
    /**
     * 时间排序
     */
    private void pictureTimeComparator(List<VideoFileModel> mList) {
        // Sorts in place with the comparator below. Collections.sort is stable, so entries with
        // equal dates keep their scan order.
        Collections.sort(mList, new Comparator<VideoFileModel>() {
            @Override
            public int compare(VideoFileModel o1, VideoFileModel o2) {
                // Newest first by DATE_TAKEN as a number; a missing or unreadable date sorts last.
                return Long.compare(DateUtil.dateTakenValue(o2.getDate()), DateUtil.dateTakenValue(o1.getDate()));
            }
        });
    }

    /**
     * Counts audio entries when a media scan starts and again when it ends, showing a dialog in
     * between; the difference is kept in count.
     */
    public class ScanSdReceiver extends BroadcastReceiver {

        private int count;
        /**
         * Audio row count taken when the scan started.
         */
        private int count1;
        private AlertDialog ad = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();

                if (Intent.ACTION_MEDIA_SCANNER_STARTED.equals(action)) {
                    Cursor aCur = context.getContentResolver().query(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            new String[]{
                                    MediaStore.MediaColumns.TITLE,
                                    MediaStore.MediaColumns.DURATION,
                                    MediaStore.MediaColumns.ARTIST,
                                    MediaStore.MediaColumns._ID,
                                    MediaStore.MediaColumns.DISPLAY_NAME

                            }, null, null, null);
                    count1 = aCur.getCount();
                    aCur.close();
                    System.out.println("count:" + count);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(getString(R.string.scan_sd));
                    ad = builder.create();
                    ad.show();

                } else if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)) {
                    Cursor aCur = context.getContentResolver().query(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            new String[]{
                                    MediaStore.MediaColumns.TITLE,
                                    MediaStore.MediaColumns.DURATION,
                                    MediaStore.MediaColumns.ARTIST,
                                    MediaStore.MediaColumns._ID,
                                    MediaStore.MediaColumns.DISPLAY_NAME

                            }, null, null, null);
                    // Entries added during the scan; for example, 120 after minus 100 before gives
                    // 20.
                    this.count = aCur.getCount() - count1;
                    aCur.close();
                    // Closes the dialog shown at the start. Any failure here, including a missing
                    // dialog, is caught and printed below.
                    ad.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Serves the fixed list of fragments built in initView, returning the same instances by index.
     */
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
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
}
