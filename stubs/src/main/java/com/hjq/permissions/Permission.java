// Stand-in for XXPermissions (not served): the permission names the app asks for.
package com.hjq.permissions;

/**
 * Defines just nine permission names and one group, while XXPermissions defines many more, special
 * ones such as SYSTEM_ALERT_WINDOW among them.
 */
public final class Permission {
    public static final String CAMERA = "android.permission.CAMERA";
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    public static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";
    public static final String READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO";
    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    private Permission() {
    }

    public static final class Group {
        public static final String[] BLUETOOTH = {
            "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", ACCESS_FINE_LOCATION
        };

        private Group() {
        }
    }
}
