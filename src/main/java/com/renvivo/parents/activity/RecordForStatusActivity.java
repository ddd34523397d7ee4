/*
 * Shows a bottom-anchored, dialog-styled screen where the user holds a button to record a voice
 * clip, and returns the clip's path and duration to the caller through setResult. Touches on
 * startR go to VoiceRecorderView, which calls back through recorderCallback into startRecording,
 * stopRecoding and discardRecording; those drive VoiceAudioRecorder and a screen-dim wake lock
 * that is held only while a recording runs. The maximum duration given to launch is read in init
 * and passed to the recorder, and when the recorder reports that limit the view is told to stop or
 * discard. Every way out finishes with a slide-out animation, and onDestroy discards through the
 * recorder.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.CheckAudioPermission;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.VoiceAudioRecorder;
import com.renvivo.parents.view.VoiceRecorderView;
import com.umeng.analytics.MobclickAgent;

public class RecordForStatusActivity extends BaseActivity {
    private ImageView startR;
    private VoiceRecorderView recorderView;
    private int maxRecordTime = 0;

    /**
     * The caller gets its answer in onActivityResult under requestCode; on RESULT_OK the data
     * carries "path" and "time" extras.
     */
    public static void launch(Activity activity, int requestCode, int maxRecordTime) {
        Intent intent = new Intent(activity, RecordForStatusActivity.class);
        intent.putExtra("maxRecordTime", maxRecordTime);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_record_status);
        // Full width, height of the content, pinned to the bottom with the dialog animation;
        // onWindowAttributesChanged applies the edited params.
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.DialogActivityAnim);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(wl);
        setFinishOnTouchOutside(true);

        // init has to run before the record_content listener below, because that listener reads
        // voiceRecorder, which init creates.
        init();
        // onBackPressed only calls finish, so the setup after this check still runs when
        // permission is missing.
        if (!CheckAudioPermission.isHasPermission(this)) {
            ToastUtils.showLongToastSafe(R.string.record_permission_err);
            onBackPressed();
        }
        findViewById(R.id.record_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the content area closes the screen only while idle, so it cannot cut
                // off a recording in progress.
                if (!voiceRecorder.isRecording()) {
                    onBackPressed();
                }
            }
        });
    }

    private void checkSelfPermission() {
        // Requests RECORD_AUDIO under code 1103 only when it is not already granted; the answer
        // arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1103);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 1103 is handled, and a denial just shows a toast.
        if (requestCode == 1103) {
            boolean status = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (!status) {
                showToast(getString(R.string.record_unable_permission));
            }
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

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Bridge that the view calls into; it is attached again on every ACTION_DOWN of startR.
     */
    VoiceRecorderView.VoiceRecorderCallback recorderCallback = new VoiceRecorderView.VoiceRecorderCallback() {
        @Override
        public void onVoiceRecordComplete(int duration) {
            // A duration of 2 or more returns the file path and duration and closes the screen, so
            // 2 is accepted and 1 gets the too-short toast.
            if (duration >= 2) {
                String voiceFilePath = getVoiceFilePath();
                Intent intent = new Intent();
                intent.putExtra("path", voiceFilePath);
                intent.putExtra("time", duration);
                RecordForStatusActivity.this.setResult(RESULT_OK, intent);
                onBackPressed();
            } else if (duration == -401) {
                Toast.makeText(RecordForStatusActivity.this, R.string.Recording_without_permission, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(RecordForStatusActivity.this, R.string.The_recording_time_is_too_short, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public boolean onStartRecording() {
            return RecordForStatusActivity.this.startRecording();
        }

        @Override
        public void onDiscardRecording() {
            RecordForStatusActivity.this.discardRecording();
        }

        @Override
        public int onStopRecoding() {
            return RecordForStatusActivity.this.stopRecoding();

        }
    };

    private void init() {
        // Defaults to 0 when the launching intent has no "maxRecordTime" extra.
        maxRecordTime = getIntent().getIntExtra("maxRecordTime", 0);
        startR = (ImageView) findViewById(R.id.startR);
        recorderView = (VoiceRecorderView) findViewById(R.id.voice_view);
        // The recorder reports through the view's mic status handler, so the view can follow the
        // microphone state.
        voiceRecorder = new VoiceAudioRecorder(recorderView.getMicStatusHandler());
        voiceRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
                // When the limit is reached the press state is cleared, and the view discards when
                // its status is 1 and stops otherwise.
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    showToast(getString(R.string.record_time_max));
                    startR.setPressed(false);
                    if (recorderView.getStatus() == 1) {
                        recorderView.discardRecording();
                    } else {
                        recorderView.stopRecoding();
                    }
                }
            }
        });
        voiceRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mediaRecorder, int what, int extra) {
                // Only error code -402 is acted on: a failure toast, then a discard through the
                // view.
                if (what == -402) {
                    showToast(R.string.recoding_fail);
                    recorderView.discardRecording();
                }
            }
        });
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created once here; startRecording acquires it, and the stop, discard and failure paths
        // release it only when isHeld.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        startR.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The callback is set before the view handles the touch, and the view's return
                // value decides whether the event is consumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    recorderView.setRecorderCallback(recorderCallback);
                }
                return recorderView.onPressToSpeakBtnTouch(v, event, startR);
            }
        });
    }


    protected VoiceAudioRecorder voiceRecorder;
    protected PowerManager.WakeLock wakeLock;

    /**
     * 开始录音
     *
     */
    public boolean startRecording() {
        // Without mounted external storage a toast is shown and false is returned, so the
        // recording is not started.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, R.string.Send_voice_need_sdcard_support, Toast.LENGTH_SHORT).show();
            return false;
        }

        try {
            // The lock is taken before starting; an empty path from the recorder means the start
            // did not happen, so the lock is released and false is returned.
            wakeLock.acquire();
            String voiceFilePath = voiceRecorder.startRecording(this, maxRecordTime);
            if (TextUtils.isEmpty(voiceFilePath)) {
                if (wakeLock.isHeld())
                    wakeLock.release();
                return false;
            }
        } catch (Exception e) {
            // On any exception the lock is released, the partial recording is discarded and a
            // failure toast is shown.
            e.printStackTrace();
            if (wakeLock != null && wakeLock.isHeld())
                wakeLock.release();
            if (voiceRecorder != null)
                voiceRecorder.discardRecording();
            Toast.makeText(this, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 放弃录音
     *
     */
    public void discardRecording() {
        // The lock is released before the discard call, so it is freed even if the discard throws;
        // the exception is swallowed so onDestroy still completes.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        try {
            voiceRecorder.discardRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止录音
     *
     */
    public int stopRecoding() {
        // Releases the lock, then hands the recorder's return value back to the view through
        // onStopRecoding.
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
        return voiceRecorder.stopRecoding();
    }


    public String getVoiceFilePath() {
        return voiceRecorder.getVoiceFilePath();
    }

    public String getVoiceFileName() {
        return voiceRecorder.getVoiceFileName();
    }

    public boolean isRecording() {
        return voiceRecorder.isRecording();
    }

    @Override
    public void onBackPressed() {
        // No enter animation; the window leaves with the push_bottom_out animation.
        finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases a held wake lock and discards through the recorder whichever way the screen
        // closes.
        discardRecording();
    }
}
