/*
 * Each property is a top-level val whose getter calls the matching get function on every read.
 * Nothing is cached, so a read always gives what that function returns at that moment. Keep the
 * value in a local when it is needed many times in a row.
 */
package com.renvivo.app.app.ext

/* The user data (UserExt) and the app's folders (FileExt) as properties, the form part of the code reads them in. */

val accID get() = getAccID()

val albumDownloadDir get() = getAlbumDownloadDir()

val apkDownloadFileName get() = getApkDownloadFileName()

val areaName get() = getAreaName()

val babyOnlinePackageDuration get() = getBabyOnlinePackageDuration()

val cacheDownloadDir get() = getCacheDownloadDir()

val cityName get() = getCityName()

val cloudCacheDir get() = getCloudCacheDir()

val cloudDownloadDir get() = getCloudDownloadDir()

val gender get() = getGender()

val hasAgent get() = getHasAgent()

val homePageType get() = getHomePageType()

val listeningRecorderDir get() = getListeningRecorderDir()

val logFileDir get() = getLogFileDir()

val logZipFileDir get() = getLogZipFileDir()

val meetingRecorderDir get() = getMeetingRecorderDir()

val mobile get() = getMobile()

val momentCacheDir get() = getMomentCacheDir()

val momentPhotoDir get() = getMomentPhotoDir()

val parentID get() = getParentID()

val pblCacheDir get() = getPblCacheDir()

val provinceName get() = getProvinceName()

val roleName get() = getRoleName()

val salesName get() = getSalesName()

val schoolCode get() = getSchoolCode()

val schoolId get() = getSchoolId()

val schoolName get() = getSchoolName()

val schoolType get() = getSchoolType()

val staffID get() = getStaffID()

val studentID get() = getStudentID()

val studentName get() = getStudentName()

val studentRelation get() = getStudentRelation()

val teacherName get() = getTeacherName()

val userData get() = getUserData()

val userID get() = getUserID()

val userName get() = getUserName()
/**
 * An extension on String: "a.mp4".mimeTypeForUrl is getMimeTypeForUrl("a.mp4"), worked out again
 * on each read.
 */
val String.mimeTypeForUrl: String get() = getMimeTypeForUrl(this)
