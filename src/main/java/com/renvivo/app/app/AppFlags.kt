package com.renvivo.app.app

/* The flags of App.kt in the call form that part of the code uses (isParentApp() for isParentApp ...). */

fun isPalmBabyApp() = isPalmBabyApp

fun isNotPalmBabyApp() = isNotPalmBabyApp

fun isParentApp() = isParentApp

fun isTeacherApp() = isTeacherApp

fun isDebug() = isDebug

fun setCloudMobileDataTips(tips: Boolean?) {
    isCloudMobileDataTips = tips
}

var cloudMobileDataTips: Boolean?
    @JvmName("cloudMobileDataTips") get() = isCloudMobileDataTips
    @JvmName("cloudMobileDataTips") set(value) {
        isCloudMobileDataTips = value
    }
