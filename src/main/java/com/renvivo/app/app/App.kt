/*
 * Build-variant flags tested on fixed channel and package strings, each worked out lazily once,
 * plus mutable app-wide switches for the mobile-data tips.
 */
package com.renvivo.app.app

/** 渠道名以 baby 开头即为掌上宝贝版本 */
val isPalmBabyApp: Boolean by lazy { "babyParent".startsWith("baby") }

val isNotPalmBabyApp: Boolean by lazy { !"babyParent".startsWith("baby") }

/**
 * The suffix test ignores case, so "babyParent" counts as the parent app.
 */
val isParentApp: Boolean by lazy { "babyParent".endsWith("parent", true) }

val isTeacherApp: Boolean by lazy { "babyParent".endsWith("teacher", true) }

/** 包名以 debug 结尾即为调试版本 */
val isDebug: Boolean by lazy { "com.renvivo.parents".endsWith("debug", true) }

var isMobileDataTips = true

/**
 * Null until something sets it, for example the setters in AppFlags.kt.
 */
var isCloudMobileDataTips: Boolean? = null

var isShotLeaveApp = false
