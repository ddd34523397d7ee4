// Stand-in for the EZVIZ SDK (not served): a device's facts with its cameras.
package com.videogo.openapi.bean;

import java.util.ArrayList;
import java.util.List;

public class EZDeviceInfo {
    private int cameraNum;
    private final List<EZCameraInfo> cameraInfoList = new ArrayList<>();

    public int getCameraNum() {
        return cameraNum;
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }
}
