// Stand-in for the EZVIZ SDK (not served): its constants.
package com.videogo.openapi;

public class EZConstants {
    public enum EZVideoRecordType { EZ_VIDEO_RECORD_TYPE_ALL, EZ_VIDEO_RECORD_TYPE_TIMING, EZ_VIDEO_RECORD_TYPE_EVENT }

    /** Handler messages of a player. */
    public static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
    public static final int MSG_REALPLAY_PLAY_FAIL = 103;
    public static final int MSG_VIDEO_SIZE_CHANGED = 134;
    public static final int MSG_REMOTEPLAYBACK_PLAY_SUCCUSS = 205;
    public static final int MSG_REMOTEPLAYBACK_PLAY_FINISH = 201;
}
