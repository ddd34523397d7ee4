/*
 * A single process-wide MediaPlayer driven entirely through static state, shared by every
 * AudioPlayView. startPlayer pauses when the same URL is already playing. Otherwise it points the
 * static progress bar, label and button at the caller's widgets and either resumes the current
 * source or resets and prepares the new one asynchronously. The listener callbacks on the one
 * AudioPlayer instance then set the bar's range, start playback and reset the widgets at the end.
 * UpHandler polls every 500 ms while running to move the bar and show the remaining time. stop()
 * releases the player; the next startPlayer builds a new instance, whose constructor creates a
 * fresh MediaPlayer.
 */
package com.renvivo.parents.video.AudioPlay;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.http.NetworkConnected;

import java.io.IOException;
import java.util.Timer;

public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    public static MediaPlayer mediaPlayer;
    private static ProgressBar skbProgress;
    private static Timer mTimer = new Timer();
    private static TextView mTimeText ;
    private static ImageView btnPlay ;
    /**
     * Created at class load; its constructor assigns mediaPlayer, so the player exists before any
     * static method runs.
     */
    private static AudioPlayer mPlayer = new AudioPlayer();
    /**
     * Source currently loaded in mediaPlayer; "" means the next start must reload.
     */
    private static String url = "";
    /**
     * Created at class load, so it binds to the looper of the thread that first uses this class.
     */
    private static UpHandler upHandler=new UpHandler();

    /**
     * Pauses rather than stops, keeping url and position so a later start with the same URL and
     * label tag resumes.
     */
    public synchronized static void stopPlayer() {

        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }

        if (btnPlay != null) {
            btnPlay.setImageResource(R.drawable.play_voice_start);
        }
        if (upHandler!=null){
            upHandler.stop();
        }

    }

    /**
     * Clearing url forces the next startPlayer to reload even for the same URL.
     */
    public static synchronized void clear() {
        url = "";
        stopPlayer();
    }

    public synchronized static void startPlayer(ProgressBar skbProgress1,
                                                final String url1, TextView mTimeText1, ImageView btnPlay1, Context context) {
        if (url.equals(url1) && mediaPlayer.isPlaying()) {
            AudioPlayer.stopPlayer();
            return;
        }
        // 网络不可用时不播放
        if(NetworkConnected.offState(context))
            return;

        if (mPlayer == null) {
            mPlayer = new AudioPlayer();
        }

        // Resets the icon on the previous view's button before the static references move to the
        // new view.
        if (btnPlay != null) {
            btnPlay.setImageResource(R.drawable.play_voice_start);
        }

        // Reads the previous label's tag before rebinding, so the resume check compares the old
        // and new labels; with no previous label it defaults to 0.
        Object tag = 0;
        if (mTimeText != null) {
            tag = mTimeText.getTag();
        }
        skbProgress = skbProgress1;
        mTimeText = mTimeText1;
        btnPlay = btnPlay1;

        btnPlay.setImageResource(R.drawable.voice_pause);
        // The bar holds milliseconds once a source is prepared, e.g. max 90000 and progress 30000
        // show "01:00" remaining.
        mTimeText.setText(getTime(skbProgress.getMax()- skbProgress.getProgress()));
        upHandler.start();
        try {
            // Resume only when both the URL and the label tag match. Otherwise reload.
            // prepareAsync() calls onPrepared when ready, which seeks and starts.
            if (AudioPlayer.url.equals(url1)
                    && (tag == null ? mTimeText.getTag() == null : tag.equals(mTimeText.getTag()))) {
                mediaPlayer.start();
            } else {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url1);
                mediaPlayer.prepareAsync();
            }
            // Reached only when no exception was thrown; on failure onPlayFailed leaves url empty
            // instead.
            AudioPlayer.url = url1;

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            onPlayFailed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            onPlayFailed();
        } catch (IOException e) {
            e.printStackTrace();
            onPlayFailed();
        }

    }

    private static void onPlayFailed() {
        url = "";
        if (btnPlay != null) {
            btnPlay.setImageResource(R.drawable.play_voice_start);
        }
        upHandler.stop();
    }

    /**
     * Registers the instance as the completion, buffering and prepared listener, so those
     * callbacks drive the static widgets.
     */
    private AudioPlayer() {
        try {
            /*
             * 设置播放完毕、缓冲进度和准备完成的监听器
			 */
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // onCompletion.
                    onPlayFailed();
                    return true;
                }
            });

        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
        }
    }

    /**
     * After release, mediaPlayer and mPlayer are null; startPlayer recreates both through the
     * constructor.
     */
    public static void stop() {
        if (mediaPlayer != null) {

            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mPlayer = null;
            url = "";
        }
    }

    public void onPrepared(MediaPlayer arg0) {
        skbProgress.setMax(arg0.getDuration());
        // Seeks to the bar's current progress so a reloaded source continues where the bar stands;
        // a fresh view's bar is 0.
        arg0.seekTo(skbProgress.getProgress());
        arg0.start();

    }

    public void onCompletion(MediaPlayer arg0) {

        if (skbProgress != null) {
            skbProgress.setProgress(0);
        }

        if (btnPlay != null) {
            btnPlay.setImageResource(R.drawable.play_voice_start);
        }
        arg0.seekTo(0);
        if (mTimeText != null) {
            mTimeText.setText(getTime(arg0.getDuration()));
        }
        if (upHandler!=null){
            upHandler.stop();
        }
    }

    public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
        // Turns the buffered percentage into milliseconds, e.g. max 200000 at 50 gives 100000; the
        // long cast keeps max*percent from overflowing int.
        skbProgress.setSecondaryProgress((int) ((long) skbProgress.getMax() * bufferingProgress / 100));
    }

    // time 以毫秒为单位
    public static String getTime(long time) {
        // Takes milliseconds and truncates to whole seconds, e.g. 125000 gives "02:05", then
        // formats like AudioPlayView.getTime.
        if (time <=0) {
            return "00:00";
        }
        time /= 1000;
        String _ms;
        String _m;
        long _s;
        long _min;
        long _h;
        long _t;
        _s = time % 60;
        _t = time / 60;
        if (_s > 9) {
            _ms = ":" + _s;
        } else {
            _ms = ":0" + _s;
        }
        _min = _t % 60;
        if (_min > 9) {
            _m = _min + _ms;
        } else {
            _m = "0" + _min + _ms;
        }
        _h = _t / 60;
        if (_h > 0) {
            return _h + ":" + _m;
        } else {
            return _m;
        }
    }

    public static int getTag(){
        if (mTimeText!=null){
            // Parses the current label's tag as an int; 0 when no label has been bound yet.
            return Integer.valueOf(mTimeText.getTag().toString());
        }else {
            return  0;
        }

    }

     /**
      * Serves as both the repeating task and the message target: run posts message 0 while
      * playing, and handleMessage applies it.
      */
     static class UpHandler extends Handler implements Runnable {
         boolean isRun=true;
        public UpHandler(){

        }
         /**
          * 更新播放进度和剩余时间
          *
          * @param msg
          */
         @Override
         public void handleMessage(Message msg) {
             super.handleMessage(msg);
             int position = mediaPlayer.getCurrentPosition();
             int duration = mediaPlayer.getDuration();
             if (duration > 0) {
                 skbProgress.setProgress(position);
                 mTimeText.setText(getTime(duration - position));
             }
         }
         public void  start(){
             // Setting isRun before posting lets run keep rescheduling itself every 500 ms.
             isRun=true;
             post(this);
         }
         public void stop(){
             // Clearing isRun keeps run from reposting itself, and removing message 0 drops any
             // update still queued.
             isRun=false;
             removeMessages(0);
         }
         @Override
         public void run() {
             // A released player ends the polling loop without rescheduling.
             if(mediaPlayer==null)
                 return;
             // No update is sent while the bar is pressed, so the displayed position is not moved
             // underneath the user.
             if(mediaPlayer.isPlaying()&& !skbProgress.isPressed()){
                 sendEmptyMessage(0);
             }
             if (isRun){
                 postDelayed(this,500);
             }
         }
     }
}
