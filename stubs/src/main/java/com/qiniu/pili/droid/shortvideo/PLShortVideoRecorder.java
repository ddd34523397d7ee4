// Stand-in for the Qiniu short-video recorder (camera and encoder are a device, not rebuilt): it keeps the sections' times, reports them to the listener, and its concatenated video is an empty file at the set path.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PLShortVideoRecorder {
    private PLRecordStateListener listener;
    private PLRecordSetting recordSetting;
    private final List<Long> sections = new ArrayList<>();
    private long sectionStart = -1;
    private boolean prepared;
    private double speed = 1;

    public void setRecordStateListener(PLRecordStateListener listener) {
        this.listener = listener;
    }

    /** No camera here: nothing focuses, so the listener hears nothing. */
    public void setFocusListener(PLFocusListener listener) {
    }

    /** No preview renderer here: no texture reaches the listener. */
    public void setVideoFilterListener(PLVideoFilterListener listener) {
    }

    /** No camera here: no preview frames reach the listener. */
    public void setCameraPreviewListener(PLCameraPreviewListener listener) {
    }

    public void prepare(GLSurfaceView preview, PLCameraSetting camera, PLMicrophoneSetting microphone,
                        PLVideoEncodeSetting videoEncode, PLAudioEncodeSetting audioEncode, PLRecordSetting record) {
        recordSetting = record;
        prepared = true;
    }

    /** The form with beauty settings (no beauty filter here). */
    public void prepare(GLSurfaceView preview, PLCameraSetting camera, PLMicrophoneSetting microphone,
                        PLVideoEncodeSetting videoEncode, PLAudioEncodeSetting audioEncode,
                        PLFaceBeautySetting faceBeauty, PLRecordSetting record) {
        prepare(preview, camera, microphone, videoEncode, audioEncode, record);
    }

    /** Opens the camera preview; the recorder is then ready. */
    public void resume() {
        if (prepared && listener != null) listener.onReady();
    }

    public void pause() {
    }

    public void switchCamera() {
    }

    public void setRecordSpeed(double speed) {
        this.speed = speed;
    }

    private long total() {
        long sum = 0;
        for (long s : sections) sum += s;
        return sum;
    }

    public boolean beginSection() {
        if (!prepared || sectionStart >= 0 || total() >= recordSetting.getMaxRecordDuration()) return false;
        sectionStart = SystemClock.elapsedRealtime();
        if (listener != null) listener.onRecordStarted();
        return true;
    }

    public boolean endSection() {
        if (sectionStart < 0) return false;
        long duration = (long) ((SystemClock.elapsedRealtime() - sectionStart) / speed);
        sectionStart = -1;
        sections.add(duration);
        if (listener != null) {
            listener.onRecordStopped();
            listener.onSectionIncreased(duration, total(), sections.size());
            if (total() >= recordSetting.getMaxRecordDuration()) listener.onRecordCompleted();
        }
        return true;
    }

    public boolean deleteLastSection() {
        if (sections.isEmpty()) return false;
        long duration = sections.remove(sections.size() - 1);
        if (listener != null) listener.onSectionDecreased(duration, total(), sections.size());
        return true;
    }

    public boolean deleteAllSections() {
        while (deleteLastSection()) {
            // each removal is reported
        }
        return true;
    }

    /** Joins the sections into the video file set in the record settings. */
    public void concatSections(PLVideoSaveListener saveListener) {
        String path = recordSetting == null ? null : recordSetting.getVideoFilepath();
        if (path == null || sections.isEmpty()) {
            saveListener.onSaveVideoFailed(FileCopy.ERROR_IO);
            return;
        }
        File out = new File(path);
        try {
            File dir = out.getParentFile();
            if (dir != null) dir.mkdirs();
            out.createNewFile();
        } catch (IOException e) {
            saveListener.onSaveVideoFailed(FileCopy.ERROR_IO);
            return;
        }
        saveListener.onProgressUpdate(1f);
        saveListener.onSaveVideoSuccess(path);
    }

    public void destroy() {
        destroy(false);
    }

    public void destroy(boolean clearSections) {
        if (clearSections) sections.clear();
        prepared = false;
    }
}
