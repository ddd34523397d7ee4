/*
 * Lets the user pick a time window of a local video, then passes it on as a trimmed file or as the
 * source file unchanged. init loads the video into the VideoView, works out how many milliseconds
 * one track pixel stands for, and starts a worker thread that saves JPEG frames and posts them to
 * handler, which fills the thumbnail strip and sizes the selection window relative1. Dragging the
 * left and right handles resizes relative1, and scrolling the strip moves its base offset;
 * sendVideo turns those pixel offsets back into a seek time. Confirming runs AsyncCutVideo, which
 * converts the same offsets into a millisecond range, trims or reuses the source, and calls
 * registerVideo to route the result by broadcast, by activity or through SubmitVideoProcessUtils.
 * init depends on Ppath from getContentViewId and on width and the intent extras from findViews,
 * so both must run before it.
 */
package com.renvivo.parents.video.recorder;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.VideoSendActivity;
import com.renvivo.parents.data.OutVideoInfo;
import com.renvivo.parents.data.VideoFileModel;
import com.renvivo.parents.event.PublishNewsSelectVideoEvent;
import com.renvivo.parents.utils.SubmitVideoProcessUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.VideoHandUtils;
import com.renvivo.parents.utils.log.ALog;
import com.github.ybq.android.spinkit.animation.AnimationUtils;
import com.elrefen.ffmpeg.MyFFmpeg;
import com.elrefen.ffmpeg.VideoInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频剪切 .
 */

public class VideoCutActivity extends BActivity {

    /**
     * Video picked by the caller, read from the "model" parcelable in initGetData; its getTime
     * (milliseconds) and getLocalpath drive the track scale, the thumbnails and the trim.
     */
    private VideoFileModel bean;
    //视频预览
    private VideoView videoView;
    private ImageView previre_play;
    private MyRecyclerView recyclerView;

    /**
     * Renders the thumbnail file paths held in list; handler appends to list and notifies it.
     */
    private VideoCutAdapter adapter;


    private ArrayList<String> list; //视频截取后的图片集合
    /**
     * Starts at 360 s, is replaced by the videoCutTime extra in findViews, and is then clamped to
     * the video length in init; the full screen width of the track spans this many milliseconds.
     */
    public int MAX_TIME = 360 * 1000; //最大时长

    /**
     * Milliseconds per track pixel, MAX_TIME / width. Example: 360000 ms over a 1080 px screen
     * gives about 333.3 ms per pixel.
     */
    private float picture = 0;//一个像素总时长
    /**
     * Seconds between thumbnails: the window length in seconds divided by how many 60 dp cells fit
     * across the screen. Example: 360 s, 1080 px and 60 dp = 180 px gives 6 cells, so one frame
     * every 60 s.
     */
    private float second_Z;
    private ImageView img_left; //左拖标
    private ImageView img_right; //右拖标
    /**
     * Raw x at touch down, shared by both handles; each move is measured from it.
     */
    private float DownX;
    private Button txt_left; //左拖拽区域
    private Button txt_right; //右拖拽区域
    private Button img_back; //后退按钮
    private TextView txt_enter; //确认按钮
    /**
     * 最短时长
     */
    public static final int MIN_TIME = 10 * 1000; //10sec
    private String savePath; //保存地址
    /**
     * Layout params of the shade being dragged, taken at ACTION_DOWN and set to null at ACTION_UP,
     * so the move methods ignore moves outside a drag.
     */
    private RelativeLayout.LayoutParams layoutParams_yin;
    /**
     * Layout params of relative1, the selected window; its width times picture is the chosen
     * duration, and AsyncCutVideo reads it, which is why the confirm button reloads it.
     */
    private RelativeLayout.LayoutParams layoutParams_progress;
    private RelativeLayout relative1;
    private RelativeLayout relative;
    private TextView txt_time;
    private boolean isResult; //是否需要返回结果
    private Thread cutImageThread;
    private int width; //屏幕宽度
    private int width_progress = 0; //进度栏的之前宽度
    private int Margin_progress = 0;//进度栏的左边之前距离
    private int width1_progress = 0;//阴影栏的之前宽度
    /**
     * Lowest right margin the right handle may reach; handler sets it to 0 when the whole video
     * fits on screen.
     */
    private int right_margin = 0;
    /**
     * Pixel width the whole video takes on the track, capped at the screen width.
     */
    private int img_widthAll = 0;
    private ProgressBar progress;
    /**
     * Minimum window width in pixels, equal to MIN_TIME; the handles cannot shrink the window
     * below it.
     */
    private int last_length = 0;
    /**
     * Width of the left shade, which is the window's start offset in pixels within the visible
     * track.
     */
    private int left_lenth = 0; //左图标移动长度
    /**
     * Pixels the thumbnail strip has been scrolled; added to left_lenth it gives the window start
     * across the whole video.
     */
    private int Scroll_lenth = 0; //列表滚动长度
    private String resultAction; //结果广播名字
    private String Ppath = null; //临时文件目录

    /**
     * Updated on every handle move, in milliseconds.
     */
    int chooseTime = MAX_TIME;//选择的时长
    /**
     * Set by any handle move; while it stays false, a video within the limit is passed on without
     * trimming.
     */
    private boolean isDrag = false;
    private boolean isTranscoding;  //是否转码
    private boolean isDeleteSrc;    //是否删除源文件
    private AsyncCutVideo mAsyncCutVideo;

    /**
     * Set in onDestroy; the frame loop checks it on each pass and stops, releasing the retriever.
     */
    private boolean isThread = false;

    /**
     * Defaults to 360 s when the caller does not pass videoCutTime.
     */
    private int videoCutTime;//视频截取时间限制
    private boolean isFromSubmitjob;//是否从提交作业进来,如果是,最大60秒

    private boolean isFromFlowerPage;//是否从花堂进来


    @Override
    protected int getContentViewId() {
        // Trailing slash lets temp file names be appended directly.
        Ppath = Util.getVideoDir(this) + "/";
        return R.layout.activity_video_new_cut;
    }

    @Override
    protected void findViews() {
        img_back = (Button) findViewById(R.id.video_new_img_back);
        txt_enter = (TextView) findViewById(R.id.video_new_txt_enter);
        recyclerView = (MyRecyclerView) findViewById(R.id.recyclerview_horizontal);

        videoView = (VideoView) findViewById(R.id.video_new_cut_videoview);
        previre_play = (ImageView) findViewById(R.id.previre_play);
        img_left = (ImageView) findViewById(R.id.video_new_cut_img_left);
        img_right = (ImageView) findViewById(R.id.video_new_cut_img_right);
        relative = (RelativeLayout) findViewById(R.id.video_new_cut_relative);
        txt_time = (TextView) findViewById(R.id.video_new_cut_txt_time);
        relative1 = (RelativeLayout) findViewById(R.id.video_new_cut_relative1);
        txt_left = (Button) findViewById(R.id.video_new_cut_txt_left);
        txt_right = (Button) findViewById(R.id.video_new_cut_txt_right);
        // Screen width in pixels, the base of every time-to-pixel conversion; the preview area is
        // then made square at this size.
        width = getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams _params = (RelativeLayout.LayoutParams) relative.getLayoutParams();
        _params.height = _params.width = width;
        relative.setLayoutParams(_params);

        //设置布局显示方向
        LinearLayoutManager _manager = new LinearLayoutManager(this);
        _manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(_manager);
        list = new ArrayList<String>();
        adapter = new VideoCutAdapter(list);
        progress = (ProgressBar) findViewById(R.id.progress);

        Intent _intent = getIntent();
        isResult = _intent.getBooleanExtra("isResult", false);
        isTranscoding = _intent.getBooleanExtra("isTranscoding", true);
        isDeleteSrc = _intent.getBooleanExtra("isDeleteSrc", false);
        // Same default as MAX_TIME, so leaving the extra out keeps a 360 s limit.
        videoCutTime = _intent.getIntExtra("videoCutTime", 360 * 1000);
        isFromSubmitjob = _intent.getBooleanExtra("isFromSubmitjob", false);
        isFromFlowerPage = _intent.getBooleanExtra("isFromFlowerPage", false);


        MAX_TIME = videoCutTime;
        resultAction = _intent.getStringExtra("resultAction");
        // Unregistered in onDestroy; finishReceiver lets other screens close this one.
        registerReceiver(finishReceiver, new IntentFilter("renvivo.video.finish"));
        // Stays disabled until the last thumbnail message, the one with arg2 set to 10, arrives.
        recyclerView.setEnabled(false);


    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Stops the frame worker and cancels any running trim, dropping the reference so the next
        // confirm starts a new task.
        if (cutImageThread != null) cutImageThread.interrupt();
        if(mAsyncCutVideo!=null&&!mAsyncCutVideo.isCancelled()) {
            mAsyncCutVideo.cancel(true);
            mAsyncCutVideo =null;
        }
    }

    @Override
    protected void onStop() {
        AnimationUtils.stop();
        super.onStop();
    }

    @Override
    protected void initGetData() {
        super.initGetData();
        if (getIntent().getExtras() != null) {
            bean = (VideoFileModel) getIntent().getExtras().getParcelable("model");
        }
    }

    @Override
    protected void init() {
        File file = new File(Ppath);
        // Creates one directory level for the thumbnails and trimmed files.
        if (!file.exists()) file.mkdir();
        recyclerView.setAdapter(adapter);
        try {
            videoView.setVideoPath(bean.getLocalpath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView.requestFocus();
        //设置时间大小
        MAX_TIME = (int) Math.min(MAX_TIME, bean.getTime());
        picture = MAX_TIME / (float) width;
        //每张缩略图间隔的秒数
        second_Z = MAX_TIME / 1000.0f / (width / (float) DisplayUtil.dip2px(this, 60));
        //开始截取图像

        getBitmapsFromVideo(bean.getLocalpath(), (int) bean.getTime());

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        txt_enter.setEnabled(true);
    }

    /**
     * Runs on a worker thread and hands each saved frame to handler, as UI changes must happen on
     * the main thread.
     */
    public void getBitmapsFromVideo(final String dataPath, final int lenth) {
        cutImageThread = new Thread(new Runnable() {
            @SuppressLint({"NewApi", "ShowToast"})
            @Override
            public void run() {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    // If the file cannot be opened, the screen closes and no track sizing is
                    // posted.
                    mmr.setDataSource(dataPath);
                } catch (Exception e) {
                    finish();
                    e.printStackTrace();
                    releaseRetriever(mmr);
                    return;
                }
                int seconds = lenth / 1000;      //视频秒数
                int index = 0;
                // Whole seconds are posted first so handler sizes the track and minimum width
                // before any thumbnail arrives.
                Message message_img = handler.obtainMessage();
                message_img.what = 2;
                message_img.arg1 = seconds;
                handler.sendMessage(message_img);
                // Samples at second_Z, 2·second_Z and so on up to the length. Example: a 120 s
                // video with second_Z 60 gives frames at 60 s and 120 s, so index ends at 2.
                for (float i = second_Z; i <= seconds; i = i + second_Z) {
                    try {
                        if (isThread) { releaseRetriever(mmr); return; }
                        // getFrameAtTime takes microseconds, so seconds are multiplied by a
                        // million; OPTION_CLOSEST_SYNC returns the nearest key frame.
                        Bitmap bitmap = mmr.getFrameAtTime((long) (i * 1000 * 1000), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (bitmap == null) {
                            ToastUtils.showLongToastSafe(getString(R.string.video_error));
                            finish();
                            releaseRetriever(mmr);
                            return;
                        }
                        // The millisecond timestamp keeps names apart as long as two frames are
                        // not saved within the same millisecond.
                        String _savePath = Ppath + "TEMP" + System.currentTimeMillis() + ".jpg";
                        FileOutputStream out = new FileOutputStream(_savePath);
                        // Quality 10 keeps the thumbnail files small.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, out);
                        out.close();

                        if (bitmap != null && !bitmap.isRecycled())
                            bitmap.recycle();//回收bitmap空间
                        Message _Mess = handler.obtainMessage();
                        _Mess.what = 1;
                        _Mess.obj = _savePath;
                        // arg1 carries the item position that handler passes to
                        // notifyItemInserted.
                        _Mess.arg1 = index;
                        handler.sendMessage(_Mess);
                        index++;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // With fewer than six thumbnails, one more frame is taken 500 ms before the end at
                // quality 80; only this message sets arg2 to 10, which enables scrolling.
                if(index<6){
                    // Video time is in milliseconds; minus 500 ms, times 1000, gives microseconds.
                    Bitmap bitmap = mmr.getFrameAtTime((bean.getTime() - 500) * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (bitmap == null) {
                        ToastUtils.showLongToastSafe(getString(R.string.video_error));
                        finish();
                        releaseRetriever(mmr);
                        return;
                    }
                    String _savePath = Ppath + "TEMP" + System.currentTimeMillis() + ".jpg";
                    FileOutputStream out;
                    try {
                        out = new FileOutputStream(_savePath);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        out.close();
                        Message _Mess = handler.obtainMessage();
                        _Mess.what = 1;
                        _Mess.obj = _savePath;
                        _Mess.arg2 = 10;
                        _Mess.arg1 = index;
                        handler.sendMessage(_Mess);
                        index++;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                ALog.e("second_Z>>>>>", index + "");
                releaseRetriever(mmr);
            }
        });
        cutImageThread.start();

    }

    /**
     * Swallows release errors so cleanup on any exit path of the worker cannot throw.
     */
    private static void releaseRetriever(MediaMetadataRetriever mmr) {
        try {
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void widgetListener() {

        //设置recycleview点击
        adapter.setOnClickListener(new VideoCutAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Seeks to the right edge of the tapped cell. Example: position 0 with 180 px
                // cells and 333.3 ms per pixel seeks to 60000 ms.
                sendVideo((position + 1) * view.getWidth());
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txt_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels an earlier trim before starting a new one.
                if(mAsyncCutVideo!=null&&!mAsyncCutVideo.isCancelled()) {
                    mAsyncCutVideo.cancel(true);
                    mAsyncCutVideo =null;
                }
                // Reloaded here because ACTION_UP sets this field to null, and doInBackground
                // reads its width.
                layoutParams_progress = (RelativeLayout.LayoutParams) relative1.getLayoutParams();
                mAsyncCutVideo = new AsyncCutVideo();
                mAsyncCutVideo.execute();
                // Blocks double taps while trimming; onResume enables the button again.
                txt_enter.setEnabled(false);
            }
        });

        PlayListener pl = new PlayListener();
        relative.setOnClickListener(pl);
        previre_play.setOnClickListener(pl);
        //拖动线监听
        txt_left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        DownX = event.getRawX();
                        // 取当前的布局参数
                        layoutParams_progress = (RelativeLayout.LayoutParams) relative1.getLayoutParams();
                        layoutParams_yin = (RelativeLayout.LayoutParams) img_left.getLayoutParams();
                        width_progress = layoutParams_progress.width;
                        Margin_progress = layoutParams_progress.leftMargin;
                        width1_progress = layoutParams_yin.width;
                        break;
                    case MotionEvent.ACTION_UP:

                        // Releasing the left handle seeks the preview to the new window start; the
                        // right handle's release does not seek.
                        sendVideo();
                        layoutParams_progress = null;
                        layoutParams_yin = null;

                        break;
                    case MotionEvent.ACTION_MOVE:

                        isDrag = true;
                        // Positive when dragging right, which moves the start inward and narrows
                        // the window.
                        float moveX = event.getRawX() - DownX;
                        LeftMoveLayout(moveX);
                        break;
                }
                // Returning false leaves the event unconsumed.
                return false;
            }
        });

        txt_right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        DownX = event.getRawX();
                        // 取当前的布局参数
                        layoutParams_progress = (RelativeLayout.LayoutParams) relative1.getLayoutParams();
                        layoutParams_yin = (RelativeLayout.LayoutParams) img_right.getLayoutParams();
                        width_progress = layoutParams_progress.width;
                        Margin_progress = layoutParams_progress.rightMargin;
                        width1_progress = layoutParams_yin.width;

                        break;
                    case MotionEvent.ACTION_UP:
                        layoutParams_progress = null;
                        layoutParams_yin = null;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isDrag = true;
                        // Sign reversed so dragging left is positive, which pulls the end inward.
                        float moveX = DownX - event.getRawX();

                        RightMoveLayout(moveX);
                        break;
                }
                return false;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                // Drops the pending auto-pause once playback reaches the end.
                handler.removeCallbacks(runnable);
            }
        });

        //移动监听
        recyclerView.setOnItemScrollChangeListener(new MyRecyclerView.OnItemScrollChangeListener() {
            @Override
            public void onChange(View view, int position) {
                //左边移动的距离
                Scroll_lenth = position * view.getWidth() - view.getLeft();
                if (Scroll_lenth <= 0) Scroll_lenth = 0;
            }

            @Override
            public void onChangeState(int int_1) {
                // When the reported state is 0, the preview seeks to the window start.
                if (int_1 == 0) sendVideo();
            }
        });
    }


    //左边拖动
    private void LeftMoveLayout(float leftMargin) {
        // Both params are null outside a drag, so moves then do nothing.
        if (layoutParams_progress == null) return;
        if (layoutParams_yin == null) return;
        // The window's left margin must stay above 0.
        if (Margin_progress + (int) leftMargin <= 0) return; //超过左边
        // The window may not shrink to MIN_TIME's width or less.
        if (width_progress - (int) leftMargin <= last_length) return;
        // Window width, left margin and shade width change together by the same offset, so the
        // window's right edge stays in place.
        layoutParams_progress.width = width_progress - (int) leftMargin;
        layoutParams_progress.leftMargin = Margin_progress + (int) leftMargin;
        layoutParams_yin.width = width1_progress + (int) leftMargin;
        relative1.setLayoutParams(layoutParams_progress);
        img_left.setLayoutParams(layoutParams_yin);
        // Rounds tenths of a millisecond, then integer division drops the tenth. Example: 540 px
        // at 333.33 ms gives 179998 ms.
        chooseTime = (Math.round(layoutParams_progress.width * picture * 10)) / 10;
        // Keeps the start offset for sendVideo and AsyncCutVideo.
        left_lenth = layoutParams_yin.width;
    }

    //右边拖动
    private void RightMoveLayout(float rightMargin) {
        if (layoutParams_progress == null) return;
        if (layoutParams_yin == null) return;
        // The right margin must stay above right_margin.
        if (Margin_progress + (int) rightMargin <= right_margin) return; //超过右边
        if (width_progress - (int) rightMargin <= last_length) return;
        layoutParams_progress.width = width_progress - (int) rightMargin;
        layoutParams_progress.rightMargin = Margin_progress + (int) rightMargin;
        // left_lenth is not touched, so the window start and seek position stay the same.
        layoutParams_yin.width = width1_progress + (int) rightMargin;
        chooseTime = (Math.round(layoutParams_progress.width * picture * 10)) / 10;
        relative1.setLayoutParams(layoutParams_progress);
        img_right.setLayoutParams(layoutParams_yin);
    }

    //重新定位，视频进度
    private void sendVideo() {
        if (!videoView.isShown()) videoView.setVisibility(View.VISIBLE);
        if (videoView.isPlaying()) videoView.pause();
        handler.removeCallbacks(runnable);
        //        第一步：移除延时暂停任务
        //        第二步：获取左进度与滚动栏的像素  （*图像切换像素 = 时间 然后 videoView.seekTo()
        videoView.seekTo((int) ((Scroll_lenth + left_lenth) * picture));
    }

    //指定位置
    private void sendVideo(int item) {
        if (!videoView.isShown()) videoView.setVisibility(View.VISIBLE);
        if (videoView.isPlaying()) videoView.pause();
        handler.removeCallbacks(runnable);
        // item is a pixel offset measured from the start of the strip.
        videoView.seekTo((int) (item * picture));
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Stops the frame loop at its next check before the thumbnail files are deleted.
        isThread = true;
        deleteFile();
        unregisterReceiver(finishReceiver);

    }

    /**
     * 删除截取的临时图片
     */
    private void deleteFile() {
        // Deletes only the thumbnail paths in list.
        for (int i = 0; i < list.size(); i++) {
            File mFile = new File(list.get(i));
            if (mFile.exists()) mFile.delete();
        }
    }

    /**
     * This runs on the main thread, where what 1 adds one thumbnail and what 2 sizes the
     * selection track.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                // 此处进行UI操作
                list.add((String) msg.obj);
                // arg1 is the position, matching the order in which the paths were added.
                adapter.notifyItemInserted(msg.arg1);
                // The first thumbnail seeks the preview to one cell's width in time, the moment
                // that thumbnail shows.
                if (msg.arg1 == 0) sendVideo(DisplayUtil.dip2px(VideoCutActivity.this, 60));
                if(msg.arg2==10) {
                    recyclerView.setEnabled(true);
                }
            } else if (msg.what == 2) {
                // Pixels the whole video needs. Example: 120500 ms with a 360 s limit gives
                // MAX_TIME 120500 and about 111.6 ms per pixel, so 120 s needs about 1075 px of a
                // 1080 px screen.
                img_widthAll = (int) (msg.arg1 * 1000 / picture);
                // Example: at 333.3 ms per pixel, 10 s gives 30 px.
                last_length = (int) (MIN_TIME / picture);//最短选择宽度
                // The video is narrower than the screen: the right shade covers the unused width,
                // and the window spans the screen with no right margin.
                if (img_widthAll < width) {
                    right_margin = 0;
                    RelativeLayout.LayoutParams layoutParams_right = (RelativeLayout.LayoutParams) img_right.getLayoutParams();
                    // In the 1075 px example the shade is 5 px wide.
                    layoutParams_right.width = width - img_widthAll;
                    img_right.setLayoutParams(layoutParams_right);

                    layoutParams_progress = (RelativeLayout.LayoutParams) relative1.getLayoutParams();
                    layoutParams_progress.width = width;
                    layoutParams_progress.rightMargin = 0;
                    relative1.setLayoutParams(layoutParams_progress);
                    // Whole seconds only, because arg1 was truncated to seconds.
                    chooseTime = msg.arg1 * 1000;
                } else {
                    // A longer video is capped at screen width; the rest is reached by scrolling
                    // the strip.
                    img_widthAll = width;
                    layoutParams_progress = (RelativeLayout.LayoutParams) relative1.getLayoutParams();
                    layoutParams_progress.width = width;
                    relative1.setLayoutParams(layoutParams_progress);
                }
            }
        }

    };

    /**
     * Leaves videoCutTime at its 360 s default and isFromSubmitjob false.
     */
    public static void launch(Context context, VideoFileModel bean_main, boolean isCompressVideo, boolean isDeleteSrc, boolean isResult, String resultAction) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", bean_main);
        Intent intent = new Intent(context, VideoCutActivity.class);
        intent.putExtra("isResult", isResult);
        intent.putExtra("resultAction", resultAction);
        intent.putExtra("isTranscoding", isCompressVideo);
        intent.putExtra("isDeleteSrc", isDeleteSrc);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Adds a custom cut limit and the submit-job routing flag.
     */
    public static void launch(Context context, VideoFileModel bean_main, boolean isCompressVideo, boolean isDeleteSrc, boolean isResult, String resultAction, int videoCutTime, boolean isFromSubmitjob) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", bean_main);
        Intent intent = new Intent(context, VideoCutActivity.class);
        intent.putExtra("isResult", isResult);
        intent.putExtra("resultAction", resultAction);
        intent.putExtra("isTranscoding", isCompressVideo);
        intent.putExtra("isDeleteSrc", isDeleteSrc);
        intent.putExtra("videoCutTime", videoCutTime);
        intent.putExtra("isFromSubmitjob", isFromSubmitjob);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Adds the flag that registerVideo forwards to VideoSendActivity.
     */
    public static void launch(Context context, VideoFileModel bean_main, boolean isCompressVideo, boolean isDeleteSrc, boolean isResult, String resultAction, int videoCutTime, boolean isFromSubmitjob,boolean isFromFlowerPage) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", bean_main);
        Intent intent = new Intent(context, VideoCutActivity.class);
        intent.putExtra("isResult", isResult);
        intent.putExtra("resultAction", resultAction);
        intent.putExtra("isTranscoding", isCompressVideo);
        intent.putExtra("isDeleteSrc", isDeleteSrc);
        intent.putExtra("videoCutTime", videoCutTime);
        intent.putExtra("isFromSubmitjob", isFromSubmitjob);
        intent.putExtra("isFromFlowerPage", isFromFlowerPage);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Called from doInBackground on a worker thread, which is why the wait dialog goes through
     * runOnUiThread; savePath is either the trimmed file or the source.
     */
    private void registerVideo() {
        Util.videoContentValues = null;
        VideoHandUtils.INSTANCE.saveVideoImg(savePath);
        // Submit-job path: broadcasts the file, its duration from MyFFmpeg (times 1000, as a
        // string) and the output settings, then sends the finish broadcast, which closes this
        // screen along with any other screen listening for it.
        if(isFromSubmitjob){
            VideoInfo inputInfo=new MyFFmpeg().getLocalVideoInfo(savePath);
            OutVideoInfo outputInfo=new OutVideoInfo();
            outputInfo.isCompressVideo=isTranscoding;
            outputInfo.isDeleteSrc=isDeleteSrc;
            outputInfo= VideoHandUtils.INSTANCE.getOutSize(inputInfo,outputInfo);
            Intent intent = new Intent();
            intent.setPackage(RenvivoAppction.getApplication().getPackageName());
            intent.setAction("com.renvivo.parents.sendtosubmitjob");
            intent.putExtra("video",savePath);
            intent.putExtra("time", ""+inputInfo.duration*1000);
            intent.putExtra("outvideoinfo",outputInfo);
            sendBroadcast(intent);
            Intent intent_finish = new Intent("renvivo.video.finish");
            intent_finish.setPackage(RenvivoAppction.getApplication().getPackageName());
            sendBroadcast(intent_finish);
            finish();
        }else {
            VideoInfo inputInfo=new MyFFmpeg().getLocalVideoInfo(savePath);
            OutVideoInfo outputInfo=new OutVideoInfo();
            outputInfo.isCompressVideo=isTranscoding;
            outputInfo.isDeleteSrc=isDeleteSrc;
            outputInfo= VideoHandUtils.INSTANCE.getOutSize(inputInfo,outputInfo);
            // Publish-news action: processing runs through SubmitVideoProcessUtils and
            // videoProcessHandle closes the screen later, so no result is sent here.
            if (!TextUtils.isEmpty(resultAction)&&"com.renvivo.teacher.publishnews.select.video".equals(resultAction)){
                //发布圈子视频压缩
                runOnUiThread(() -> {
                    showWaitDialog(RenvivoAppction.getApplication().getString(R.string.video_complie_tips), true);
                });
                SubmitVideoProcessUtils.getInstace().processAndPublishVideo(savePath, outputInfo, videoProcessHandle, null);
                return;
            }
            // Without isResult the video goes to VideoSendActivity, marked with type 2.
            if (!isResult) {
                Intent intent = new Intent(VideoCutActivity.this, VideoSendActivity.class);
                intent.putExtra("INTENT_KEY_VIDEO_PATH", savePath);
                intent.putExtra("INTENT_KEY_VIDEO_TIME", "" + inputInfo.duration*1000);
                intent.putExtra("OUTVIDEOINFO ", outputInfo);
                intent.putExtra("type", 2);
                intent.putExtra("IS_FROM_FLWER_PAGE", isFromFlowerPage);
                startActivity(intent);
                finish();
            } else {
                // With isResult the video is broadcast on the caller's action inside this app's
                // package.
                Intent intent = new Intent(resultAction);
                intent.setPackage(RenvivoAppction.getApplication().getPackageName());
                intent.putExtra("video", savePath);
                intent.putExtra("time", "" + inputInfo.duration*1000);
                intent.putExtra("outvideoinfo",outputInfo);
                sendBroadcast(intent);
                Intent intent_finish = new Intent("renvivo.video.finish");
                intent_finish.setPackage(RenvivoAppction.getApplication().getPackageName());
                sendBroadcast(intent_finish);
                finish();
            }
        }
    }

    /**
     * Trims in the background between a progress bar shown before and hidden after; doInBackground
     * turns the window's pixel offsets into a millisecond range and calls registerVideo itself.
     */
    public class AsyncCutVideo extends AsyncTask<Void, Integer, Void> {
        //执行前显示进度条
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setVisibility(View.VISIBLE);
        }

        //该方法运行后台线程，这里主要完成耗时操作
        @Override
        protected Void doInBackground(Void... params) {
                try {
                    // A new mp4 name; kept only if a trim actually runs.
                    savePath = Ppath + "TEMP" + System.currentTimeMillis() + ".mp4";
                    // Start and end in milliseconds, from scroll plus shade offset, and from those
                    // plus window width, times picture.
                    double from_f = ((Scroll_lenth + left_lenth) * picture);
                    double end_f = ((Scroll_lenth + left_lenth + layoutParams_progress.width) * picture);
                    double time_1 = bean.getTime();
                    // time_2 is the chosen length and time_3 how much would be cut off.
                    double time_2 = end_f - from_f;
                    double time_3 = time_1 - time_2;
                    if(!isFromSubmitjob) {

                        // An undragged video no longer than the cut limit is sent as is. isDeleteSrc
                        // is turned off because savePath now points at the source file itself.
                        if (!isDrag && bean.getTime() <= videoCutTime) {
                            savePath = bean.getLocalpath();
                            isDeleteSrc = false;
                            registerVideo();
                        } else {//开始裁剪
                            // Trims when more than 1 s would be removed. Example: a 30000 ms video
                            // with a 25000 ms window leaves 5000 ms, so it is trimmed.
                            if (time_3 > 1000) {//裁剪X-1秒钟视频
                                if (FUckTest.startTrim(new File(bean.getLocalpath()), new File(savePath), from_f, end_f)) {
                                    registerVideo();
                                } else finish();
                            } else if (bean.getTime() > 360 * 1000 && time_2 == 360 * 1000) {
                                //裁剪X-1秒钟视频
                                if (FUckTest.startTrim(new File(bean.getLocalpath()), new File(savePath), from_f, end_f)) {
                                    registerVideo();
                                } else finish();
                            } else {
                                savePath = bean.getLocalpath();
                                isDeleteSrc = false;
                                registerVideo();
                            }

                        }
                    }else{
                        // The submit-job path applies a fixed 60 s limit in place of videoCutTime.
                        if (!isDrag && bean.getTime() <= 60000) {
                            savePath = bean.getLocalpath();
                            isDeleteSrc = false;
                            registerVideo();
                        } else {//开始裁剪
                            if (time_3 > 1000) {//裁剪X-1秒钟视频
                                if (FUckTest.startTrim(new File(bean.getLocalpath()), new File(savePath), from_f, end_f)) {
                                    registerVideo();
                                } else finish();
                            } else if (bean.getTime() > 60000 && time_2 == 60000) {
                                //裁剪X-1秒钟视频
                                if (FUckTest.startTrim(new File(bean.getLocalpath()), new File(savePath), from_f, end_f)) {
                                    registerVideo();
                                } else finish();
                            } else {
                                savePath = bean.getLocalpath();
                                isDeleteSrc = false;
                                registerVideo();
                            }

                        }
                    }
                } catch (IOException e) {
                    // Only logged; onPostExecute still hides the progress bar and the screen stays
                    // open.
                    e.printStackTrace();
                }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progresses) {
        }

        //任务完成后在主线程中执行
        @Override
        protected void onPostExecute(Void result) {
            // Hides the progress bar on success or failure.
            progress.setVisibility(View.GONE);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Also hides it when onPause or a new confirm cancels the task.
            progress.setVisibility(View.GONE);
        }
    }


    /**
     * 视频合成
     */
    @SuppressLint("HandlerLeak")
    private Handler videoProcessHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int state = msg.arg1;
            // Only arg1 values below -4 count as failure; any other value, including -1 to -4, is
            // treated as success, with msg.obj taken as the output path.
            if (state < 0 && state < -4) {
                hideDialog();
                showToast(getString(R.string.submit_video_handler_err));
                Intent i = new Intent("renvivo.video.finish");//发送广播结束拍摄页面
                i.setPackage(RenvivoAppction.getApplication().getPackageName());
                sendBroadcast(i);
                VideoCutActivity.this.finish();
            } else {
                String button_path = (String) msg.obj;
                // The processed path is published on EventBus, and the finish broadcast closes
                // this screen along with any other screen listening for it.
                PublishNewsSelectVideoEvent event=new PublishNewsSelectVideoEvent();
                event.setVideoOutPath(button_path);
                EventBus.getDefault().post(event);
                Intent i = new Intent("renvivo.video.finish");//发送广播结束拍摄页面
                i.setPackage(RenvivoAppction.getApplication().getPackageName());
                sendBroadcast(i);
                VideoCutActivity.this.finish();
            }
        }
    };


    /**
     * Toggles preview playback from the preview area or the play icon.
     */
    class PlayListener implements View.OnClickListener {

        @Override
        public void onClick(View paramView) {
            if (videoView.isPlaying()) {
                previre_play.setImageResource(R.drawable.play_start);
                videoView.pause();
                handler.removeCallbacks(runnable);
            } else {
                videoView.setVisibility(View.VISIBLE);
                videoView.start();
                previre_play.setImageResource(R.drawable.play_stop);
                layoutParams_progress = (RelativeLayout.LayoutParams) relative1.getLayoutParams();
                // Playback starts where sendVideo last seeked, the window start, and auto-pauses
                // after the window's duration plus 500 ms.
                handler.postDelayed(runnable, (long) (layoutParams_progress.width * picture) + 500);
            }
        }
    }


    /**
     * Pauses at the end of the window and seeks back to its start, so the next play repeats the
     * selection.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                videoView.pause();
                sendVideo();
            }
        }

    };

    /**
     * This closes the screen whenever anything in the app sends renvivo.video.finish, this activity
     * included.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

}
