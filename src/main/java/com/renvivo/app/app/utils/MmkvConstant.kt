/*
 * Collects the key names under which the app stores settings and per-user data. Fixed keys are
 * compile-time constants. Keys built from the user ID, the student or staff ID, the mobile number
 * or the date are getters that are evaluated anew on each access. The same property therefore
 * yields a different key once the user or the day changes, so callers should read it when they
 * need it rather than caching it.
 */
package com.renvivo.app.app.utils

import com.renvivo.app.app.ext.getCurrentTimeStamp
import com.renvivo.app.app.ext.getMobile
import com.renvivo.app.app.ext.getStudentIdOrStaffId
import com.renvivo.app.app.ext.getUserID
import com.renvivo.app.app.ext.millis2String

object MmkvConstant {
    const val TOKEN = "token"
    const val IS_PASS_LOGIN = "isPassLogin"
    const val ACCOUNT_NAME = "account_name"
    const val ACCOUNT_PASS = "account_pass"
    const val STUDENT_ID = "studentId"
    const val SCHOOL_ID = "schoolId"

    const val IS_AGREE_USER_PRIVACY = "is_agree_user_privacy"
    const val IS_WECHAT_LOGIN = "isWechatLogin"

    const val KEY_UPLOAD_STATE = "uploadState"
    const val KEY_DOWNLOAD_STATE = "downloadState"
    const val KEY_USER_DATA = "userData"
    const val KEY_PUSH_IS_LEADER = "pushIdLeader"
    const val KEY_VIP_SERVICE = "vipServiceInfo"
    const val KEY_YS_DEVICE_QUALITY_CONFIG = "ysDeviceQualityConfig"
    const val KEY_HW_UPLOAD_TOKEN = "hwUploadToken"
    const val KEY_HW_CLOUD_UPLOAD_TOKEN = "hwCloudUploadToken"
    const val KEY_AD_OAID = "adOaid"

    /**
     * Gives a separate key for each meeting; for example, meetingId "42" gives
     * "meetingRecodingInfo_42".
     */
    fun getMeetingInfoKey(meetingId: String): String {
        return "meetingRecodingInfo_${meetingId}"
    }

    /**
     * Follows the same pattern as the meeting key, with the listeningRecodingInfo_ prefix.
     */
    fun getListeningInfoKey(listeningId: String): String {
        return "listeningRecodingInfo_${listeningId}"
    }

    val KEY_UPLOAD_PBL_FILE_TASK_DATA: String
        get() = "uploadPblFileList_${getUserID()}"

    const val KEY_HINA_DATA_REPORT = "hinaDataReport"

    const val KEY_SCHOOL_NAME = "schoolName"

    const val KEY_LAUNCH_SCREEN_FILE_NAME = "launchScreen"

    const val FIRST_OPEN = "first_open"

    /**
     * The date part uses the yyyy-MM-dd pattern, so a new key is produced each calendar day.
     */
    val TODAY_OPEN_APP_COUNT: String
        get() = "today_open_app_count_${millis2String(getCurrentTimeStamp(), "yyyy-MM-dd")}"

    val MOMENT_SEARCH_HISTORY_DATA: String
        get() = "dynamicSearchHistoryData_${getStudentIdOrStaffId()}"

    val KEY_PUBLISH_MOMENT: String
        get() = "publishMoment_${getUserID()}"

    val KEY_PUBLISH_MOMENT_DRAFT: String
        get() = "publishMomentDraft_${getUserID()}"

    /**
     * Unlike the other user keys, this one ends with an underscore after the user ID.
     */
    val KEY_OPERATIONAL_ACTIVITIES_DIALOG: String
        get() = "operationalActivitiesDialog_${getUserID()}_"

    val KEY_UPLOAD_CLOUD_FILE_TASK_DATA: String
        get() = "uploadCloudFileList_${getUserID()}"

    val KEY_DOWNLOAD_CLOUD_FILE_TASK_DATA: String
        get() = "downloadCloudFileList_${getUserID()}"

    val KEY_CLOUD_SEARCH_HISTORY_DATA: String
        get() = "cloudSearchHistoryData_${getUserID()}"

    const val USER_PRIVACY = "user_privacy"

    const val KEY_MOBILE = "mobile"

    const val KEY_IS_OPENED_FRIENDS_OF_WEEK = "isOpenedFriendsOfWeek"

    const val KEY_AD_CLOSE_COUNT = "adCloseCount"

    val KEY_CLOUD_PREPARATION_FIRST_ENTRY: String
        get() = "cloudPreparationFirstEntry_${getUserID()}"

    val KEY_TEACHER_CAMPUS_GUIDE: String
        get() = "firstOpenTeacherCampus_${getMobile()}"

    const val AD_PLATFORM = "adPlatform"

    /**
     * Takes its date from TimeAsyncManager.getCurrentTimeStamp, not from the imported
     * getCurrentTimeStamp that the other dated keys use.
     */
    val KEY_INVITE_STUDENT: String
        get() = "inviteStudent_${millis2String(TimeAsyncManager.getCurrentTimeStamp(), "yyyy-MM-dd")}"

    /**
     * Scoped by both the student or staff ID and the day; for example, ID 7 gives
     * keyBabyOnLineRetainDialogShow_7_ followed by the yyyy-MM-dd date.
     */
    val KEY_BABY_ONLINE_RETAIN_DIALOG_SHOW: String
        get() = "keyBabyOnLineRetainDialogShow_${getStudentIdOrStaffId()}_${millis2String(getCurrentTimeStamp(), "yyyy-MM-dd")}"

    const val KEY_PUSH_USER_ID = "pushUserId"
}
