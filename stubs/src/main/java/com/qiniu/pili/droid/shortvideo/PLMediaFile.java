// Stand-in for the Qiniu short-video SDK's media file (native, not served): reads the video's facts and frames through Android's MediaMetadataRetriever.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class PLMediaFile {
    private final String filepath;
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private boolean opened;

    public PLMediaFile(String filepath) {
        this.filepath = filepath;
        try {
            retriever.setDataSource(filepath);
            opened = true;
        } catch (RuntimeException e) {
            opened = false;
        }
    }

    private int intOf(int key) {
        if (!opened) return 0;
        String value = retriever.extractMetadata(key);
        try {
            return value == null ? 0 : (int) Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getFilepath() {
        return filepath;
    }

    public long getDurationMs() {
        if (!opened) return 0;
        String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        return value == null ? 0 : Long.parseLong(value);
    }

    public int getVideoWidth() {
        return intOf(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public int getVideoHeight() {
        return intOf(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    public int getVideoRotation() {
        return intOf(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
    }

    public int getVideoBitrate() {
        return intOf(MediaMetadataRetriever.METADATA_KEY_BITRATE);
    }

    public int getVideoFrameRate() {
        // This reads the capture frame rate tag, which many ordinary videos lack, so it often
        // gives 0 where the Qiniu SDK reports the video's frame rate.
        return intOf(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
    }

    /** The frame at timeMs, scaled to width x height; an empty frame when the file has none. */
    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean keyFrame, int width, int height) {
        Bitmap frame = opened ? retriever.getFrameAtTime(timeMs * 1000,
                keyFrame ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST) : null;
        int w = Math.max(width, 1);
        int h = Math.max(height, 1);
        return new PLVideoFrame(frame == null ? Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                : Bitmap.createScaledBitmap(frame, w, h, true));
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
        opened = false;
    }
}
