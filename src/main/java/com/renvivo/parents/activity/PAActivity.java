/*
 * Runs a dialog-style screen pinned to the bottom that captures microphone audio and plays it
 * straight back as a live loop (8000 Hz mono 16-bit PCM), but only while a Bluetooth A2DP device
 * is connected. A click calls record(), which lazily builds the AudioRecord and AudioTrack and
 * starts a LoopPlaybackThread; a second click interrupts that thread. When the thread ends, its
 * message reaches handler, which restores the idle UI and clears isPlaying. The static
 * isA2DPConnect flag is written by the profile listener, the broadcast receiver and onDestroy, and
 * read by onClick and by the loop on each pass.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothProfile.ServiceListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.log.ALog;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class PAActivity extends BaseActivity implements View.OnClickListener {

    TextView patext;
    ImageView pabtn, paanima;
    int recBufSize, playBufSize;
    AudioRecord audioRecord;
    AudioTrack audioTrack;
    /**
     * Static, so it outlives this instance; it returns to false only in handler or onDestroy.
     */
    private static boolean isPlaying;
    /**
     * Read by the loop thread on every pass, so clearing it from the main thread stops a running
     * loop; onClick refuses to start while it is false.
     */
    private static boolean isA2DPConnect;
    // 音频输入输出源
    static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    static final int frequency = 8000;
    AnimationDrawable animationDrawable;
    LoopPlaybackThread mLoopPlayback = null;
    private BluetoothA2dp bluetoothA2dpProfile;
    private BTBroadcastReceiver btBroadcastReceiver;

    /**
     * Any message resets the idle state. The loop thread sends what 1 from its own thread when it
     * ends, so these view changes run on the main thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            isPlaying = false;
            patext.setText(R.string.paa_click_speak);
            pabtn.setImageResource(R.drawable.pa_start_btn);
            paanima.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pa);
        Window window = getWindow();
        // Full width, content height, bottom gravity and close-on-outside-touch together make the
        // activity behave like a bottom sheet.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.DialogActivityAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(params);
        setFinishOnTouchOutside(true);

        initView();

        // The frame animation keeps running while hidden; onClick and handler only toggle its
        // visibility.
        animationDrawable.start();
        paanima.setVisibility(View.GONE);
        // Created here but not started; record() starts it, or replaces it once it has terminated.
        mLoopPlayback = new LoopPlaybackThread(handler);
        // BT
        IntentFilter intentFilter = new IntentFilter(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        btBroadcastReceiver = new BTBroadcastReceiver();
        registerReceiver(btBroadcastReceiver, intentFilter);
        // A2dp
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter != null && btAdapter.isEnabled()) {
            // The proxy arrives asynchronously, so the flag is set only once onServiceConnected
            // runs or the receiver reports a connection. An empty connected-device list leaves the
            // flag as it was. With Bluetooth off no proxy is requested and bluetoothA2dpProfile
            // stays null.
            btAdapter.getProfileProxy(this, new ServiceListener() {
                @Override
                public void onServiceDisconnected(int profile) {
                    isA2DPConnect = false;
                }

                @Override
                public void onServiceConnected(int profile, BluetoothProfile proxy) {
                    if (profile == BluetoothProfile.A2DP) {
                        bluetoothA2dpProfile = (BluetoothA2dp) proxy;
                        if (bluetoothA2dpProfile.getConnectedDevices().size() > 0) {
                            isA2DPConnect = true;
                        }
                    }
                }
            }, BluetoothProfile.A2DP);
        }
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

    /**
     * The context is cast to Activity for the slide-in transition, so it must be an Activity; any
     * other Context throws ClassCastException.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PAActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    private void initView() {
        patext = (TextView) findViewById(R.id.pa_text);
        pabtn = (ImageView) findViewById(R.id.pa_btn);
        paanima = (ImageView) findViewById(R.id.pa_anima);
        pabtn.setOnClickListener(this);
        animationDrawable = (AnimationDrawable) paanima.getBackground();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.push_bottom_out);// 活动关闭效果
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super returns true only when a touch outside the window finishes the activity, so the
        // exit slide is applied just in that case.
        boolean result = super.onTouchEvent(event);
        if (result) {
            overridePendingTransition(0, R.anim.push_bottom_out);// 活动关闭效果
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Without an A2DP device the loop would exit at once, so the click is refused. Stopping
        // only interrupts the thread; isPlaying and the UI stay in the playing state until the
        // thread's finish message reaches handler.
        if (!isPlaying) {// 判断是否播放
            if (!isA2DPConnect) {
                Toast.makeText(PAActivity.this, R.string.paa_toast_b, Toast.LENGTH_SHORT).show();
                return;
            }
            isPlaying = true;
            patext.setText(R.string.paa_speak);
            pabtn.setImageResource(R.drawable.pa_stop_btn);
            paanima.setVisibility(View.VISIBLE);
            record();
        } else {
            mLoopPlayback.interrupt();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isA2DPConnect = false;
        // The thread can only have started if record() ran, which is also when audioRecord was
        // created. Joining before release makes sure the loop has stopped touching the recorder
        // and track.
        mLoopPlayback.interrupt();
        if (audioRecord != null) {
            try {
                mLoopPlayback.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            audioRecord.release();
            audioTrack.release();
        }
        unregisterReceiver(btBroadcastReceiver);
        isPlaying = false;
        // Drops a finish message the thread may already have posted, so handler does not update
        // views of this destroyed activity.
        handler.removeMessages(1);
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter != null) {
            btAdapter.closeProfileProxy(BluetoothProfile.A2DP, bluetoothA2dpProfile);
        }

    }

    private void record() {
        // 用响应的缓冲创建了一系列的变量
        if (audioRecord == null) {
            // Both sizes come from the platform minimum for these settings. The recorder gets ten
            // times its minimum, while run() reads one minimum per pass.
            recBufSize = AudioRecord.getMinBufferSize(frequency, AudioFormat.CHANNEL_IN_MONO, audioEncoding);
            playBufSize = AudioTrack.getMinBufferSize(frequency, AudioFormat.CHANNEL_OUT_MONO, audioEncoding);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency, AudioFormat.CHANNEL_IN_MONO, audioEncoding, recBufSize * 10);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency, AudioFormat.CHANNEL_OUT_MONO, audioEncoding, playBufSize, AudioTrack.MODE_STREAM);
        }
        // A Thread can be started only once, so a finished loop is swapped for a fresh one. A
        // thread that is still running is neither replaced nor started again.
        if (mLoopPlayback.getState() == Thread.State.TERMINATED) {
            mLoopPlayback.interrupt();
            mLoopPlayback = null;
            mLoopPlayback = new LoopPlaybackThread(handler);
        }
        if (!mLoopPlayback.isAlive() && mLoopPlayback.getState() == Thread.State.NEW) {
            mLoopPlayback.start();
        }

    }

    class LoopPlaybackThread extends Thread {

        WeakReference<Handler> wrHandler;

        public LoopPlaybackThread(Handler mHandler) {
            wrHandler = new WeakReference<>(mHandler);
        }

        public void run() {
            try {
                // 缓冲
                byte[] audioData = new byte[recBufSize];

                audioRecord.startRecording();
                audioTrack.play();

                // Thread.interrupted() also clears the interrupt status. The loop ends on an
                // interrupt from onClick or onDestroy, or when the A2DP flag turns false.
                while (!Thread.interrupted()) {
                    if (isA2DPConnect) {
                        // 从MIC保存数据到缓冲区
                        int readLen = audioRecord.read(audioData, 0, recBufSize);
                        // 拷贝音频数据缓冲区
                        byte[] audioData_fin = new byte[readLen];
                        System.arraycopy(audioData, 0, audioData_fin, 0, readLen);
                        // 写入数据即播放
                        audioTrack.write(audioData_fin, 0, audioData_fin.length);
                    } else
                        break;
                }
                audioTrack.stop();
                audioRecord.stop();
            } catch (Throwable t) {
                t.printStackTrace();
                ALog.e(getName(), t.toString());
            }
            // Placed after the catch, so the UI is reset through handler even when recording or
            // playback threw.
            wrHandler.get().sendEmptyMessage(1);
        }
    }

    public class BTBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread; clearing the flag here makes a running loop leave on its
            // next pass.
            String action = intent.getAction();
            if (action.equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
                int connectState = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, 0);
                // CONNECTED sets the flag; DISCONNECTING, DISCONNECTED and a missing extra (0) clear
                // it. CONNECTING leaves it as it was.
                if (connectState == BluetoothA2dp.STATE_CONNECTED) {
                    ALog.e("BTBroadcastReceiver", "static BluetoothA2dp.STATE_CONNECTED");
                    isA2DPConnect = true;
                } else if (connectState == BluetoothA2dp.STATE_DISCONNECTING
                        || connectState == BluetoothA2dp.STATE_DISCONNECTED) {
                    ALog.e("BTBroadcastReceiver", "static BluetoothA2dp.STATE_DISCONNECTING");
                    isA2DPConnect = false;
                }
            }
        }
    }
}
