/*
 * A compound view that plays one audio URL, caching the file on external storage before playback.
 * A tap on the play button looks for a cached file named from the URL's MD5 hash in a "voice"
 * folder under the app's external cache directory. If that file is there, the view plays it;
 * otherwise it swaps the button for a progress image and runs a download task on the shared thread
 * pool. The task posts a success or error message to the view's handler, which restores the button
 * and passes either the local path or the URL to AudioPlayer.startPlayer. setAudioSoure must set
 * url and time before a tap.
 */
package com.renvivo.parents.video.AudioPlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.utils.ThreadPoolManager;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AudioPlayView extends LinearLayout {
    private ProgressBar skbProgress;
    private TextView mTimeText;
    private ImageView process_view;
    private ImageView btnPlay;
    /**
     * Empty until setAudioSoure is called; the cache file name and the playback source are both
     * derived from it.
     */
    String url = "";
    /**
     * Duration in seconds, the unit getTime in this class expects.
     */
    long time;
    public AudioPlayView(Context context) {
        super(context);
        initView();
    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AudioPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.audio_play_view, this, true);
        btnPlay = (ImageView) findViewById(R.id.btnPlayUrl);
        btnPlay.setOnClickListener(new ClickEvent());
        skbProgress = (ProgressBar) findViewById(R.id.skbProgress);
        //获取组件

        mTimeText = (TextView) findViewById(R.id.time_count);
        process_view= (ImageView) findViewById(R.id.process_view);

    }

    /***
     * 设置播放路径
     *
     * @param url
     */
    public void setAudioSoure(String url, long time) {
        this.url = url;
        this.time = time;
        // Shows the full length before playback, e.g. time 75 gives "01:15".
        mTimeText.setText(getTime(time));
        skbProgress.setProgress(0);
    }
    public void setAudioSoure(String url, long time,int tag) {
        this.url = url;
        this.time = time;
        mTimeText.setText(getTime(time));
        // AudioPlayer compares this tag with the previous label's tag to decide between resuming
        // the paused source and reloading it.
        mTimeText.setTag(tag);
        skbProgress.setProgress(0);
    }

    /**
     * Message codes exchanged between the download task and the handler; as constant values they
     * can serve as case labels.
     */
    public final  int DOWN_LOAD_SUCCEED=16;
    public final  int DOWN_LOAD_ERROR=17;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case DOWN_LOAD_SUCCEED:
                    process_view.setVisibility(GONE);
                    btnPlay.setVisibility(VISIBLE);
                    // The download task builds this as outPath + "/" + fileName, the final cache
                    // name.
                    String path= (String) msg.obj;

                    // The rename's result is not checked, so the file may be absent; in that case
                    // the view's current url is streamed instead.
                    if (new File(path).exists()) {
                        AudioPlayer.startPlayer(skbProgress, path, mTimeText, btnPlay,getContext());
                    }else {
                        AudioPlayer.startPlayer(skbProgress, url, mTimeText, btnPlay,getContext());
                    }


                    break;
                case DOWN_LOAD_ERROR:
                    String failedUrl = (String) msg.obj;
                    // Recomputes the same folder and name as the click handler so the matching
                    // ".tmp" file can be found from the URL carried in the message.
                    File dirs = new File(FileUtils.getExternalCacheDir(RenvivoAppction.getApplication()).getAbsolutePath(), "voice");
                    if (!dirs.exists()) {
                        dirs.mkdirs();
                    }
                    String fileName = createVoiceName(failedUrl);
                    File voide = new File(dirs.getAbsolutePath(), fileName + ".tmp");
                    // A failed download can leave a partial temporary file. It is deleted here;
                    // the cache name only ever holds complete files. Playback then streams the
                    // URL directly if this view still shows that URL.
                    if (voide.exists()) { // 表示文件已经存在，将其删除
                        voide.delete();
                    }
                    process_view.setVisibility(INVISIBLE);
                    btnPlay.setVisibility(VISIBLE);
                    if (TextUtils.equals(failedUrl, url)) {
                        AudioPlayer.startPlayer(skbProgress, url, mTimeText, btnPlay, getContext());
                    }
                    break;
            }
        };
    };
    class ClickEvent implements OnClickListener{
        @Override
        public void onClick(View v) {

            if(v==btnPlay){
                    // Creates the cache folder on first use so the existence check and the
                    // download share one location.
                    File dirs = new File(FileUtils.getExternalCacheDir(RenvivoAppction.getApplication()).getAbsolutePath(), "voice");
                    if (!dirs.exists()) {
                        dirs.mkdirs();
                    }
                    String fileName = createVoiceName(url);
                    File voide = new File(dirs.getAbsolutePath(), fileName);
                    // Only an existing file counts as cached, because downloads get the cache
                    // name only once complete.
                    if (voide.exists()) { // 表示文件已经存在，
                        btnPlay.setVisibility(VISIBLE);
                        process_view.setVisibility(GONE);
                        AudioPlayer.startPlayer(skbProgress, voide.getAbsolutePath(), mTimeText, btnPlay, getContext());
                    }else{
                        btnPlay.setVisibility(INVISIBLE);
                        process_view.setVisibility(VISIBLE);
                        // The url and file name are captured at tap time, so a later setAudioSoure
                        // does not change which file this download writes.
                        ThreadPoolManager.getInstance().execute(new DownloadFileThread(url, dirs.getAbsolutePath(), fileName));
                    }

            }
        }
    }


    /**
     * Returns the same name for the same URL, so repeated taps reuse the cached file; an empty URL
     * gives "".
     */
    public static String createVoiceName(String url){
        if (!TextUtils.isEmpty(url)) {
            return MD5.stringToMD5(url) + ".aac";
        } else {
            return "";
        }
    }



    // time 以秒为单位
    public String getTime(long time) {
        // Non-positive input gives "00:00". Example: 3725 gives _s=5 and _t=62, then _min=2 and
        // _h=1, so the result is "1:02:05"; hours appear only when nonzero.
        if (time <= 0) {
            return "00:00";
        }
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

    /**
     * 下载文件
     *
     */
    private class DownloadFileThread extends Thread {

        /**
         * Source URL, target folder and final file name; the temporary file is the same name plus
         * ".tmp".
         */
        private String urlPath;
        private String outPath;
        private String fileName;
        public DownloadFileThread(String urlPath, String outPath,String fileName) {
            this.urlPath = urlPath;
            this.outPath = outPath;
            this.fileName = fileName;
        }

        /**
         * 外部存储(sdcard)可用时下载到 outPath，完成或失败后通知 handler
         */
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // Without mounted external storage nothing is fetched and an error message is
                // sent, so the handler falls back to streaming.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    URL url = new URL(urlPath);
                    conn = (HttpURLConnection) url
                            .openConnection();
                    // Connect and read each wait up to 60 seconds before throwing, which lands in
                    // the catch block below.
                    conn.setConnectTimeout(60000);
                    conn.setReadTimeout(60000);
                    conn.connect();
                    // 获取文件大小
                    conn.getContentLength();

                    is = conn.getInputStream();
                    File file1 = new File(outPath);
                    if (!file1.exists()) {
                        file1.mkdirs();
                    }
                    // 输出的文件流
                    File file = new File(outPath, fileName);
                    // This writes to a temporary name and renames it to the cache name once the
                    // download ends.
                    File tmp = new File(outPath, fileName + ".tmp");
                    fos = new FileOutputStream(tmp);
                    // 创建数据缓冲区
                    byte[] buf = new byte[1024];
                    int ch;
                    // 写入到文件中
                    while ((ch = is.read(buf)) != -1) {
                        fos.write(buf, 0, ch);
                    }
                    // The streams are closed before the rename so all written bytes are on disk
                    // under the temporary name first; closeQuietly in the finally block covers
                    // paths where an exception skips these lines.
                    fos.close();
                    is.close();
                    tmp.renameTo(file);
                    Message message = Message.obtain();
                    message.obj = outPath + "/" + fileName;
                    message.what = DOWN_LOAD_SUCCEED;
                    handler.sendMessage(message);
                }else{
                    Message message = Message.obtain();
                    message.obj = urlPath;
                    message.what = DOWN_LOAD_ERROR;
                    handler.sendMessage(message);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Message message = Message.obtain();
                message.obj = urlPath;
                message.what = DOWN_LOAD_ERROR;
                handler.sendMessage(message);
            } finally {
                closeQuietly(fos);
                closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    /**
     * Swallows close errors so cleanup in finally cannot replace the outcome already reported to
     * the handler.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
