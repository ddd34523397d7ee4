// Stand-in for the EZVIZ SDK (not served): a camera of a device and its quality levels.
package com.videogo.openapi.bean;

import java.util.ArrayList;
import java.util.List;

public class EZCameraInfo {
    private String deviceSerial;
    private int cameraNo;
    private final List<EZVideoQualityInfo> videoQualityInfos = new ArrayList<>();

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public List<EZVideoQualityInfo> getVideoQualityInfos() {
        return videoQualityInfos;
    }
}
