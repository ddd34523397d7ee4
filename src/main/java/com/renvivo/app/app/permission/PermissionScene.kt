package com.renvivo.app.app.permission

/**
 * desc   : 权限说明场景
 */
enum class PermissionScene {
    /** 相机权限 */
    CAMERA,

    /** 录音权限 */
    RECORD_AUDIO,

    /** 下载文件夹权限 */
    DOWNLOAD_FILE,

    /** 媒体权限 */
    STORAGE_MEDIA,

    /** 文件读写权限 */
    STORAGE_FILE,

    /** 蓝牙功能权限 */
    BLUETOOTH,

    /** 定位功能权限 */
    LOCATION
}
