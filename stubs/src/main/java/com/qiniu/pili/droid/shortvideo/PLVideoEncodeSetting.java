// Stand-in for the Qiniu short-video SDK's video encoding settings (native SDK, not served).
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

/**
 * Only stores what it is given and ignores the Context; the bitrate stays 0 and the size level
 * 720P_3 until they are set.
 */
public class PLVideoEncodeSetting {
    public enum VIDEO_ENCODING_SIZE_LEVEL { VIDEO_ENCODING_SIZE_LEVEL_480P_1, VIDEO_ENCODING_SIZE_LEVEL_720P_1, VIDEO_ENCODING_SIZE_LEVEL_720P_3, VIDEO_ENCODING_SIZE_LEVEL_1080P_1 }

    private VIDEO_ENCODING_SIZE_LEVEL encodingSizeLevel = VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_720P_3;
    private int encodingBitrate;
    private boolean hwCodecEnabled;
    private boolean constFrameRateEnabled;

    public PLVideoEncodeSetting(Context context) {
    }

    public PLVideoEncodeSetting setEncodingSizeLevel(VIDEO_ENCODING_SIZE_LEVEL level) {
        encodingSizeLevel = level;
        return this;
    }

    public VIDEO_ENCODING_SIZE_LEVEL getEncodingSizeLevel() {
        return encodingSizeLevel;
    }

    public PLVideoEncodeSetting setEncodingBitrate(int bitrate) {
        encodingBitrate = bitrate;
        return this;
    }

    public int getEncodingBitrate() {
        return encodingBitrate;
    }

    public PLVideoEncodeSetting setHWCodecEnabled(boolean enabled) {
        hwCodecEnabled = enabled;
        return this;
    }

    public boolean isHWCodecEnabled() {
        return hwCodecEnabled;
    }

    public PLVideoEncodeSetting setConstFrameRateEnabled(boolean enabled) {
        constFrameRateEnabled = enabled;
        return this;
    }

    public boolean isConstFrameRateEnabled() {
        return constFrameRateEnabled;
    }
}
