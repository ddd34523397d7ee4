// Stand-in for the EZVIZ SDK (not served): one quality level of a camera.
package com.videogo.openapi.bean;

public class EZVideoQualityInfo {
    private String videoQualityName;
    private int videoLevel;
    private int streamType;

    public String getVideoQualityName() {
        return videoQualityName;
    }

    public int getVideoLevel() {
        return videoLevel;
    }

    public int getStreamType() {
        return streamType;
    }
}
