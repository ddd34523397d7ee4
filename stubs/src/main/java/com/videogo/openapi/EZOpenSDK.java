// Stand-in for the EZVIZ open SDK (a camera cloud, not served): players for a camera, no cloud covers, no device info and no card records.
package com.videogo.openapi;

import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EZOpenSDK {
    private static final EZOpenSDK INSTANCE = new EZOpenSDK();
    private final Map<String, Integer> videoLevels = new HashMap<>();

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial, cameraNo);
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo, boolean lowLatency) {
        return new EZPlayer(deviceSerial, cameraNo);
    }

    /** A cover picture from the cloud; none without the camera cloud. */
    public String captureCamera(String deviceSerial, int cameraNo) {
        return null;
    }

    /** Facts of a device from the cloud; none without the camera cloud. */
    public EZDeviceInfo getDeviceInfo(String deviceSerial) {
        return null;
    }

    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) {
        videoLevels.put(deviceSerial + "/" + cameraNo, videoLevel);
        return true;
    }

    /** Record files on the camera's card in a time span; none without the device. */
    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar start, Calendar end,
                                                               EZConstants.EZVideoRecordType type) {
        return new ArrayList<>();
    }
}
