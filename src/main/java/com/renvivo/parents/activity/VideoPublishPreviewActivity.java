/*
 * Plays a recorded video in a loop and overlays animated sticker views on it, showing each sticker
 * only while playback time is inside that sticker's start/end window. The activity reads the video
 * path and OutVideoInfo from the intent that launch builds. It creates one CoreStickerView per
 * CoreStickerParm in list order and keeps them in model, so index i in model matches index i in
 * coreStickerParms. A handler message with what 1 polls the player position, first at once and
 * then every 500 ms, and toggles sticker visibility. onDestroy removes pending messages before it
 * stops playback and drops the views.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.VideoView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.CoreStickerParm;
import com.renvivo.parents.data.OutVideoInfo;
import com.renvivo.parents.view.CoreStickerView;
import com.renvivo.parents.view.VideoPublishPreview;
import com.elrefen.ffmpeg.GifModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class VideoPublishPreviewActivity extends BaseActivity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {

  private String videoPath;
  private OutVideoInfo outVideoInfo;
  private ArrayList<GifModel> gifModels;

  private ArrayList<CoreStickerParm> coreStickerParms;
  private VideoPublishPreview container;
  /**
   * Sticker views in the same order as coreStickerParms; checkCurrrntTimeIsexistGif relies on that
   * shared index.
   */
  public List<CoreStickerView> model = new ArrayList<CoreStickerView>();
  private VideoView videoView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_preview);
    initView();
  }

  @Override public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  private void initView() {
    Intent intent = getIntent();
    if (intent.hasExtra("video_path")) {
      videoPath = intent.getStringExtra("video_path");
    }
    if (intent.hasExtra("out_video_info")) {
      outVideoInfo = intent.getParcelableExtra("out_video_info");
    }

    container = (VideoPublishPreview) findViewById(R.id.container);
    videoView = (VideoView) findViewById(R.id.video_compile_vps);
    // Both lists come from outVideoInfo, so the intent must carry "out_video_info" for this to
    // run.
    gifModels = outVideoInfo.gifModels;
    coreStickerParms = outVideoInfo.coreStickerParms;

    videoView.setVideoPath(videoPath);
    videoView.setOnPreparedListener(this);
    videoView.setOnCompletionListener(this);
    if (null!=coreStickerParms){
      // The first poll is queued before the loop adds views, but the handler is handled on the
      // main thread only after initView returns, so model is filled by then.
      mHandler.sendEmptyMessage(1);
      for (int i = 0; i < coreStickerParms.size(); i++) {
        CoreStickerView trackView = new CoreStickerView(VideoPublishPreviewActivity.this);
        container.addView(trackView);
        trackView.setStickerImage(coreStickerParms.get(i).gifPath);
        trackView.setPositionForView(coreStickerParms.get(i).left, coreStickerParms.get(i).top);
        trackView.setScaleForView(coreStickerParms.get(i).scale);
        // Each sticker takes its position and scale straight from the saved parameters, is shown
        // with its edit box hidden and starts its animation at once.
        trackView.hideStickerEditBox(true);
        trackView.startGifRun();
        model.add(trackView);
      }
    }
  }

  /**
   * Starts the preview with the extras that initView reads back under the same keys,
   * "out_video_info" and "video_path".
   */
  public static void launch(Activity from, OutVideoInfo outVideoInfo, String videoPath) {
    Intent intent = new Intent(from, VideoPublishPreviewActivity.class);
    intent.putExtra("out_video_info", outVideoInfo);
    intent.putExtra("video_path", videoPath);
    from.startActivity(intent);
  }

  @Override public void onPrepared(MediaPlayer mp) {
    videoView.start();
  }

  /**
   * Restarting on completion makes playback loop; the poll keeps working across loops because it
   * reads the position fresh each time.
   */
  @Override public void onCompletion(MediaPlayer mp) {
    videoView.start();
  }

  /**
   * Shows sticker i when time, in ms from getCurrentPosition, lies within startTime..endTime
   * inclusive, and hides it otherwise. Example: with a window of 1000 to 3000, time 3000 shows the
   * sticker and time 3500 hides it.
   */
  public void checkCurrrntTimeIsexistGif(int time) {
    if(coreStickerParms==null){
      return;
    }
    for (int i = 0; i < coreStickerParms.size(); i++) {
      int startTime = (int) coreStickerParms.get(i).startTime;
      int endTime = (int) coreStickerParms.get(i).endTime;
      if ((time >= startTime) && (time <= endTime)) {
        model.get(i).setVisibility(View.VISIBLE);
      } else {
        model.get(i).setVisibility(View.GONE);
      }
    }
  }

  /**
   * Each message 1 schedules the next one 500 ms later, so the loop runs until
   * removeCallbacksAndMessages in onDestroy.
   */
  private Handler mHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 1) {
        int time = videoView.getCurrentPosition();
        checkCurrrntTimeIsexistGif(time);
        mHandler.sendEmptyMessageDelayed(1, 500);
      }
    }
  };

  @Override protected void onDestroy() {
    super.onDestroy();
    // Pending polls are removed first, so none runs against the stopped player or the cleared
    // model list.
    mHandler.removeCallbacksAndMessages(null);
    videoView.stopPlayback();
    model.clear();
    model = null;
  }
}
